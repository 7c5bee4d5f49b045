package framework.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * The collection table, sortable and filtered, with an info panel below it.
 */
public class CollectionTable extends JPanel {

    private JTable table_;
    private CollectionTableModel model_;
    private TableRowSorter<CollectionTableModel> sorter_;
    private JPanel info_panel_;
    private ArrayList<RowFilter<CollectionTableModel, Integer>> filters_ = new ArrayList<RowFilter<CollectionTableModel, Integer>>();

    public CollectionTable() {
	super(new BorderLayout());
	model_ = new CollectionTableModel();
	table_ = new JTable(model_);
	sorter_ = new TableRowSorter<CollectionTableModel>(model_);
	table_.setRowSorter(sorter_);
	table_.setRowHeight(24);
	// Every editable cell is edited as text, whatever its column class.
	table_.setDefaultEditor(Object.class, new DefaultCellEditor(new JTextField()));

	info_panel_ = new JPanel();
	info_panel_.setLayout(new BoxLayout(info_panel_, BoxLayout.Y_AXIS));

	add(new JScrollPane(table_), BorderLayout.CENTER);
	add(info_panel_, BorderLayout.SOUTH);
    }

    /** @return the table */
    public JTable getTable() {
	return table_;
    }

    /** @return the table's model */
    public CollectionTableModel getTableModel() {
	return model_;
    }

    /** @return the panel below the table */
    public JPanel getInfoPanel() {
	return info_panel_;
    }

    /**
     * Shows only the rows that this filter and every other one added include.
     */
    public void addFilter(RowFilter<CollectionTableModel, Integer> filter) {
	filters_.add(filter);
	sorter_.setRowFilter(RowFilter.andFilter(filters_));
    }

    /**
     * Drops a filter added before.
     */
    public void removeFilter(RowFilter<CollectionTableModel, Integer> filter) {
	filters_.remove(filter);
	sorter_.setRowFilter(RowFilter.andFilter(filters_));
    }
}
