package framework.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The collection table's model: a row an album, a CollectionTableColumn a column.
 */
public class CollectionTableModel extends AbstractTableModel {

    private ArrayList<CollectionTableColumn> columns_ = new ArrayList<CollectionTableColumn>();

    public int getRowCount() {
	return columns_.isEmpty() ? 0 : columns_.get(0).getData().length;
    }

    public int getColumnCount() {
	return columns_.size();
    }

    @Override
    public String getColumnName(int column) {
	return columns_.get(column).getName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
	return columns_.get(column).getType();
    }

    public Object getValueAt(int row, int column) {
	return columns_.get(column).getItem(row);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
	columns_.get(column).setItem(value, row);
	fireTableCellUpdated(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
	return columns_.get(column).isEditable();
    }

    /**
     * @return the index of the column of that name, or -1
     */
    public int getColumnIndex(String name) {
	return findColumn(name);
    }

    /**
     * @return the column of that name, or null
     */
    public CollectionTableColumn getColumnByName(String name) {
	int index = findColumn(name);
	return index < 0 ? null : columns_.get(index);
    }

    /**
     * Replaces all the columns, as for a new project.
     */
    public void setColumns(CollectionTableColumn... columns) {
	columns_ = new ArrayList<CollectionTableColumn>(Arrays.asList(columns));
	update();
    }

    /**
     * Replaces the column of the same name, or appends it.
     */
    public void replaceColumn(CollectionTableColumn column) {
	int index = findColumn(column.getName());
	if (index < 0)
	    columns_.add(column);
	else
	    columns_.set(index, column);
	update();
    }

    /**
     * Tells the table that the columns changed; the table's columns match when this returns.
     */
    public void update() {
	if (SwingUtilities.isEventDispatchThread()) {
	    fireTableStructureChanged();
	    return;
	}
	try {
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    fireTableStructureChanged();
		}
	    });
	} catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	} catch (InvocationTargetException e) {
	    throw new IllegalStateException(e.getCause());
	}
    }
}
