package system;

import basic_gui.FileChooserDialog;

import collection.AlbumInfo;
import collection.SongInfo;
import collection.analyzers.Analyzer;

import framework.ApolloFramework;
import framework.tasks.Task;
import framework.tasks.TaskPool;
import framework.ui.CollectionTableModel;
import framework.ui.FrameworkImplWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * A special analyzer that attempts to auto update collection results based on
 * automatically generated comparison results.
 *
 */
public class CollectionValidatorAutoUpdate extends Analyzer<CollectionValidatorInfo>
{
	/*
	 * Caches the original collection song and the rating containing the collection
	 * song so that changes can be undone.
	 * 
	 */
	private Hashtable<SongInfo, CollectionValidatorSongRating> log_;
	
	/**
	 * log_ lives as long as this analyzer, so undo records from every analyzed album pile up here
	 * for the change log built in done().
	 */
	public CollectionValidatorAutoUpdate()
	{
		super("Auto correcting");
		
		log_ = new Hashtable<SongInfo, CollectionValidatorSongRating>();
	}
	
	@SuppressWarnings("unchecked")
	public void init()
	{
		// The run walks every comparator info of the currently selected validator; length_ is
		// their count.
		CollectionValidator cv = CollectionValidatorLoader.instance().getSelectedValidator();
		Hashtable<String, CollectionValidatorInfo> data = cv.getComparatorInfo();
		
		iterator_ = data.values().iterator();
		length_ = data.size();
		
		// iterator_ and length_ are assigned before the base init runs.
		super.init();
	}
	
	public void done()
	{
		super.done();
		
		FrameworkImplWindow main = ApolloFramework.instance().getWindow();
		JTabbedPane tabs = main.getTabbedPane();
		
		// Any previous Change Log tab is dropped first so only one exists; the new view reads log_
		// as it stands at this point.
		int index = tabs.indexOfTab("Change Log");
		if(index >= 0)
			tabs.removeTabAt(index);
		
		tabs.addTab("Change Log", new LogView());
	}
	
	/**
	 * Get the best of the comparison suggestions for each song and correct the validator's
	 * current song to match the comparator suggestion.
	 */
	public void analyze(CollectionValidatorInfo cvi)
	{
		// With a threshold of 0.0, any rating scoring above zero and below 1.0 is applied, and
		// years are never copied.
		applyBestSuggestions(cvi, 0.0, false);

		cvi.fireChangedEvent();
	}
	
	/**
	 * Apply the best of the comparator song suggestions to the collection
	 * validator.  
	 * @param cvi - InfoClass Havin the suggestions you want to apply
	 * @param threshold - Minimum score a song suggestion must have to apply a 
	 * suggestion
	 * @param year - If true we will also update the validator collection 
	 * song year to match the suggestion.
	 */
	public void applyBestSuggestions(CollectionValidatorInfo cvi, double threshold, boolean year)
	{
		/* Find the best album match to use since the collection is organized into albums
		 * and using the absolute best album match decreases match errors. */
		AlbumInfo best = cvi.getBestComparisonAlbum();
		// No best album means no ratings to apply; nothing is changed or logged.
		if(best == null)
			return;
		
		Collection<CollectionValidatorSongRating> ratings = cvi.getComparisonRatings(best);
		
		/* Update the validators collection song with the best suggested value match
		 * for every rating scoring above the threshold and below a full match.
		 * The year from the comparison song is only copied when requested.
		 */
		for(CollectionValidatorSongRating rating : ratings)
		{
			if(cvi.isNull(rating.getCollectionSong()))
				continue;
			
			// Both bounds are strict: with threshold 0.25, a score of 0.25 is skipped, 0.8 is
			// applied, and 1.0 (already a full match) is left alone.
			if(rating.getScore() > threshold && rating.getScore() < 1.0)
			{
				// The clone is taken before the suggestion is applied, so it keeps the pre-change
				// values that undo restores.
				SongInfo old = rating.getCollectionSong().clone();
				cvi.applyBestSuggestion(rating.getComparatorSong(), rating.getCollectionSong());
				
				if(year)
					rating.getCollectionSong().setYear(rating.getComparatorSong().getYear());
				
				// Key is the pre-change copy, value is the rating now holding the changed song;
				// undo puts the key back into that rating.
				log_.put(old, rating);
			}
		}
	}
	
	/**
	 * View to show the changes being made to the collection database
	 * compared to the original collection database.  Changes can be undone
	 * to roll the collection database back to its original state.
	 *
	 */
	private class LogView extends JPanel
	{
		private ArrayList<RowFilter<CollectionTableModel, Integer>> filters_;
		private JTable table_;
		
		/**
		 * Each row holds six cells: album, original, updated, score, undo flag, and at index 5 the
		 * log entry itself. The model reports only five columns, so the entry stays hidden but
		 * lets Undo Selected find what to restore.
		 */
		public LogView()
		{
			setLayout(new BorderLayout());
			
			filters_ = new ArrayList<RowFilter<CollectionTableModel, Integer>>();
			
			/* Also store a CSV version for exporting to a spreadsheet */
			String csv_string = "Original,Updated,Score,Undo\n";
			final Vector<Vector> rowdata = new Vector<Vector>();
			
			/* Fill the table with the changes made to the collection
			 * database to match the comparator.
			 */
			for(Map.Entry<SongInfo,CollectionValidatorSongRating> e : log_.entrySet())
			{
				Vector row = new Vector();
				
				SongInfo original = e.getKey();
				CollectionValidatorSongRating change = e.getValue();
				// The Updated column shows the comparator song, whose values were applied to the
				// collection song.
				SongInfo suggestion = change.getComparatorSong();
				
				row.add(suggestion.getAlbum());
				row.add(original.getTrack() + " " + original.getTitle());
				row.add(suggestion.getTrack() + " " + suggestion.getTitle());
				row.add(String.valueOf(change.getScore()));
				// Starts unchecked; column 4 is the only editable cell, and Undo Selected acts
				// only on rows whose flag is true.
				row.add(new Boolean(false));
				row.add(e);
				
				rowdata.add(row);
				
				// Track and title are wrapped in double quotes so commas inside a title stay in
				// one CSV field; a quote inside a title is doubled.
				csv_string += "\"";
				csv_string += (original.getTrack() + " " + original.getTitle()).replace("\"", "\"\"");
				csv_string += "\",";
				
				csv_string += "\"";
				csv_string += (suggestion.getTrack() + " " + suggestion.getTitle()).replace("\"", "\"\"");
				csv_string += "\",";
				
				csv_string += change.getScore();
				csv_string += "\n";
			}
			
			DefaultTableModel table_model = new DefaultTableModel() {
				private String[] columns_ = {
					"Album", "Original", "Updated", "Score", "Undo"
				};
				
				public boolean isCellEditable(int row, int column)
				{
					if(column == 4) return true;
					else return false;
				}
				public void removeRow(int row)
				{
					// Rows live in rowdata rather than the base model's storage, so removal and
					// every read and write go through that vector.
					rowdata.remove(row);
					fireTableRowsDeleted(row, row);
				}
				public int getColumnCount()
				{
					return 5;
				}
				public int getRowCount()
				{
					return rowdata.size();
				}
				public Class<?> getColumnClass(int column)
				{
					// The column class comes from the first row's value, so the Boolean undo
					// column renders as a checkbox. An empty log has no row to ask.
					return rowdata.isEmpty() ? Object.class : getValueAt(0, column).getClass();
				}
				public String getColumnName(int column)
				{
					return columns_[column];
				}
				public Object getValueAt(int row, int column)
				{
					return rowdata.get(row).get(column);
				}
				public void setValueAt(Object value, int row, int column)
				{
					rowdata.get(row).set(column, value);
				}
			};
			table_ = new JTable(table_model);
			
			/*
			 * Allow the table to be sorted either ascending or descending when
			 * any column header is clicked.
			 */
			table_.setRowSorter(new TableRowSorter<>(table_.getModel()));
					
			// scroll the jtable
			JScrollPane log_scroll = new JScrollPane(table_);
			add(log_scroll, BorderLayout.CENTER);
			
			/*
			 * Tools to filter contents of the table using various filters
			 * provided by the dialog.
			 */
			JPanel filter_panel = createFiltersPanel();
			
				/* Keyword filter (filter for results by entering certain words) */
				final JTextField keyword_field = new JTextField(20);
				final RowFilter keyword_filter = new RowFilter<DefaultTableModel, Integer>() {
					public boolean include(Entry<? extends DefaultTableModel, 
                                         ? extends Integer> e) {
						
						// An empty search box lets every row through.
						if(keyword_field.getText().equals(""))
							return true;
						
						DefaultTableModel m = e.getModel();
				    int item = e.getIdentifier();
				    for (int i = 0; i < m.getColumnCount(); i++) 
				    {
				      Object o = m.getValueAt(item, i);
				      // A null cell counts as a match.
				      if(o == null)
				      	return true;
				      
				      String data = String.valueOf(o);
				      // Case-sensitive substring match over the five visible columns; one matching
				      // column keeps the row.
				      if(data.contains(keyword_field.getText()))
				        return true;
				    }
				    return false;
				  }
				};
				keyword_field.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						// Removing before adding keeps the filter in filters_ at most once and
						// makes the sorter re-evaluate with the new text.
						removeFilter(keyword_filter);
						addFilter(keyword_filter);
					}
				});
				JPanel keyword_panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				keyword_panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
				keyword_panel.add(new JLabel("<html><b>Search</b></html>"));
				keyword_panel.add(keyword_field);
				filter_panel.add(keyword_panel);
				
				/* Creates a filter that will allow users to search for
				 * only matches with scores that fit the filter. (Also provided through
				 * field sorts).  Filter can be set for greater than, less than, equal to,
				 * a value.
				 */
				final JTextField score_filter_value = new JTextField(20);
				// Entry order is the operator index the score filter switches on: 0 blank, 1 "=",
				// 2 "<", 3 "<=", 4 ">", 5 ">=", 6 "NOT".
				final JComboBox score_filter_operator = new JComboBox(new String[] {"",  "=", 
						"<", "<=", ">", ">=", "NOT"});
				final RowFilter score_filter = new RowFilter<DefaultTableModel, Integer>() {
					public boolean include(Entry<? extends DefaultTableModel, 
                                         ? extends Integer> e) {
					
						if(score_filter_value.getText().equals(""))
							return true;
						
						DefaultTableModel m = e.getModel();
				    int item = e.getIdentifier();
				    
				    Object o = m.getValueAt(item, 3);
				    if(o == null)
				     	return true;
				      
						/* Score is stored in column 3. */
				    double score = Double.parseDouble(String.valueOf(o));
				    // The bound text is parsed for every row; text that is not a number yet, such
				    // as a lone minus sign, keeps every row as an empty box does.
				    double bound;
				    try {
				    	bound = Double.parseDouble(score_filter_value.getText());
				    } catch (NumberFormatException nfe) {
				    	return true;
				    }
				    int operator = score_filter_operator.getSelectedIndex();
				    
				    switch(operator)
				    {
				    	// A blank operator keeps every row even when a value is entered.
				    	case 0:
				    	{
				    		return true;
				    	}
				    	case 1:
				    	{
				    		if(score == bound)
				    			return true;
				    		else
				    			return false;
				    	}
				    	case 2:
				    	{
				    		if(score < bound)
				    			return true;
				    		else
				    			return false;
				    	}
				    	case 3:
				    	{	
				    		if(score <= bound)
				    			return true;
				    		else
				    			return false;
				    	}
				    	case 4:
				    	{
				    		if(score > bound)
				    			return true;
				    		else
				    			return false;
				    	}
				    	case 5:
				    	{
				    		if(score >= bound)
				    			return true;
				    		else
				    			return false;
				    	}
				    	// NOT keeps rows whose score differs from the bound.
				    	case 6:
				    	{
				    		if(score != bound)
				    			return true;
				    		else
				    			return false;
				    	}
				    	default:
				    	{
				    		return false;
				    	}
				    }
				  }
				};
				score_filter_value.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						removeFilter(score_filter);
						addFilter(score_filter);
					}
				});
				// Changing the operator re-applies the filter the same way editing the value does.
				score_filter_operator.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						removeFilter(score_filter);
						addFilter(score_filter);
					}
				});
				JPanel score_panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				score_panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
				score_panel.add(new JLabel("<html><b>Score</b></html>"));
				score_panel.add(score_filter_operator);
				score_panel.add(score_filter_value);
				filter_panel.add(score_panel);
			
			/*
			 * Add the filter panel to the top of the table
			 */
			add(filter_panel, BorderLayout.NORTH);
			
			/*
			 * Buttons below the table for exporting suggestions to a
			 * CSV file, undoing all suggestions and undoing selected
			 * suggestions.
			 */
			String final_csv_string = csv_string;
			// The CSV text was built once when the view was created, so later undos do not change
			// what is exported.
			JButton export = new JButton("Export CSV");
			export.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					FileChooserDialog bfcd = new FileChooserDialog();
					bfcd.showDialog(FileChooserDialog.Type.SAVE, false);
					
					File f = bfcd.getSelectedFile();
					// Cancelling the save dialog leaves no file selected, and nothing is written.
					if(f == null)
						return;
					
					// The stream is closed whether or not the write succeeds.
					try (FileOutputStream fos = new FileOutputStream(f))
					{
						// getBytes encodes with the platform default charset.
						fos.write(final_csv_string.getBytes());
					} 
					catch (Exception e1)
					{
						e1.printStackTrace();
						JOptionPane.showMessageDialog(LogView.this, "The CSV file could not be saved: " + e1.getMessage(),
								"Export CSV", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
			JButton undo_all = new JButton("Undo All");
			undo_all.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					Task t = new Task("Undo Operation") {
						public void run() {
							
							for(Map.Entry<SongInfo,CollectionValidatorSongRating> e : log_.entrySet())
							{
								// Putting the pre-change clone back into the rating restores the
								// song as it was before auto update.
								e.getValue().setCollectionSong(e.getKey());
			
								// The comparator info is looked up by the album of the pre-change
								// song.
								CollectionValidator cv = CollectionValidatorLoader.instance().getSelectedValidator();
								CollectionValidatorInfo cvi = cv.getComparatorInfo().get(e.getKey().getAlbum());
								
								// Fired per entry so each affected album's views refresh.
								cvi.fireChangedEvent();
							}
						}
						
						public void done() {
							FrameworkImplWindow main = ApolloFramework.instance().getWindow();
							JTabbedPane tabs = main.getTabbedPane();
							
							// Once everything is undone the change log no longer applies, so its
							// tab is removed.
							int index = tabs.indexOfTab("Change Log");
							if(index >= 0)
								tabs.removeTabAt(index);
						}
						
					};
					TaskPool.instance().addTask(t);
				}
			});
			
			JButton undo_selected = new JButton("Undo Selected");
			undo_selected.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Task t = new Task("Undo Operation") {
						public void run() {
							DefaultTableModel model = (DefaultTableModel)table_.getModel();
							// Removing through the iterator lets rows be dropped from rowdata
							// while it is being walked.
							Iterator<Vector> rowiter = rowdata.iterator();
							while(rowiter.hasNext())
							{
								Vector row = rowiter.next();
								if((Boolean)row.get(4))
								{
									Map.Entry<SongInfo,CollectionValidatorSongRating> e = (Map.Entry<SongInfo,CollectionValidatorSongRating>)row.get(5);
									e.getValue().setCollectionSong(e.getKey());
									CollectionValidator cv = CollectionValidatorLoader.instance().getSelectedValidator();
									CollectionValidatorInfo cvi = cv.getComparatorInfo().get(e.getKey().getAlbum());
									
									cvi.fireChangedEvent();
									rowiter.remove();
								}
							}
							// One refresh after the loop, since rows were removed from rowdata
							// directly rather than through removeRow.
							model.fireTableDataChanged();
						}
					};
					TaskPool.instance().addTask(t);
				}
			});
			
			JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
			options.add(export);
			options.add(undo_all);
			options.add(undo_selected);
			
			add(options, BorderLayout.SOUTH);
		}
		
		private void addFilter(RowFilter filter)
		{
			// Active filters are ANDed: a row shows only if every filter includes it, and with no
			// filters left all rows show.
			filters_.add(filter);
			((TableRowSorter)table_.getRowSorter()).setRowFilter(RowFilter.andFilter(filters_));
		}
		private void removeFilter(RowFilter filter)
		{
			filters_.remove(filter);
			((TableRowSorter)table_.getRowSorter()).setRowFilter(RowFilter.andFilter(filters_));
		}
		
		/**
		 * Create a filters panel that can be attached to any component and will
		 * enact a filter on some data structure to show only the data that matches
		 * the filter attributes.  Default configuration for this panel is that it
		 * only shows a header element (to show and hide the filter elements).  This
		 * makes it possible to dynamically add filter elements to the panel depending
		 * on the type of collection serialization and data being filtered
		 * @return JPanel for use as a filter panel with default configuration set
		 */
		private JPanel createFiltersPanel()
		{
			// Component 0 is the clickable header; every later component is a filter row that a
			// header click shows or hides.
			final JPanel filters = new JPanel();
			
			/* Tools panel with one main tool used to show/hide filter contents upon
			 * click.
			 */
			final JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
			tools.setBorder(new BevelBorder(BevelBorder.RAISED));
			tools.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			
			/* Add mouse listener to tools so that when clicked it will result in
			 * the hidden/shown status of the filters panel to toggle.
			 */
			tools.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					 /* The componant at location 0 is the tools component so don't
					  * care if it is hidden or not obviously and don't toggle it. */
					
					for(int i = 1; i < filters.getComponentCount(); i++) 
					{	
						Component c = filters.getComponent(i);
						c.setVisible(!c.isVisible());
					}
					// Re-layout after the visibility changes so the panel resizes.
					filters.validate();
				}
			});
			
			filters.setLayout(new BoxLayout(filters, BoxLayout.Y_AXIS));
			JLabel filter_label = new JLabel("<html><b>Filters</b></html>");
			tools.add(filter_label);
			filters.add(tools);	
			
			return filters;
		}
	}
}
