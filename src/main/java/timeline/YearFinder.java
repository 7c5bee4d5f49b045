/*
 * Looks up each album through the Amazon validator, keeps the suggested year for each album, and
 * counts missing, mismatched and unfound years. After the run, done prints a tab-separated
 * comparison and puts an editable Album Year column into the main collection table. That column's
 * renderer colours each cell by comparing the stored year with the suggestion. init must run
 * before analyzeAlbum, since it creates the map and zeroes the counters.
 */
package timeline;

import amazon.AmazonValidator;

import collection.AlbumInfo;
import collection.CollectionInfo;
import collection.analyzers.AlbumAnalyzer;

import framework.ApolloFramework;
import framework.ui.CollectionTable;
import framework.ui.CollectionTableColumn;
import framework.ui.CollectionTableModel;
import framework.ui.FrameworkImplWindow;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import system.CollectionValidatorInfo;

public class YearFinder extends AlbumAnalyzer {

	// suggested (Amazon) year for each album
	private Hashtable<AlbumInfo, Integer> data_;
	
	// counters for album status
	private int missing_year_, album_not_found_, mismatch_year_;
	
	/**
	 * Create a new YearFinder analyzer.
	 */
	public YearFinder() {
		super("Year Finder");
	}

	public void done() {
		
		System.out.println("Album\t\tYear\tYear (Amazon)");
		for (Map.Entry<AlbumInfo,Integer> e: data_.entrySet()) { 
			System.out.println(e.getKey().getName() + "\t\t" + e.getKey().getAlbumYear() + "\t" + e.getValue());
		}
		
		CollectionInfo info = ApolloFramework.instance().getProject().getCollectionInfo();
		
		FrameworkImplWindow window = ApolloFramework.instance().getWindow();
		CollectionTable t = window.getTable();
		CollectionTableModel m = t.getTableModel();
		
		// Rows follow the order of the collection's values at this point; the renderer rebuilds
		// the same array for each cell to find a row's album.
		final Object[] albums = info.getCollection().values().toArray();
		CollectionTableColumn year = new CollectionTableColumn("Album Year", albums, this.getClass()) { 
			
			public Object getItem(int row) { 

				try { 
					// This data_ is the column's own array field, indexed by row, not the
					// Hashtable, which is reached through YearFinder.this.
					AlbumInfo a  = (AlbumInfo) data_[row];
					
					// An album with no map entry, such as one whose lookup threw, gives null here,
					// and unboxing it throws, so the cell shows 0.
					int sugg_year = YearFinder.this.data_.get(a); 
					int a_year = a.getAlbumYear();
					
					if (a_year == 0) { 
						return sugg_year;
					}
					else if (a_year != sugg_year)  {
						return sugg_year;
					}
					else { 
						return sugg_year;
					}
				}
				catch (RuntimeException e) { 
					return 0;
				}
				
			}


			public boolean isEditable() {
				return true;
			}

			public void setItem(Object value, int row) {
				AlbumInfo a = (AlbumInfo) data_[row];
				a.setAlbumYear(Integer.valueOf( (String) value));
			}

		
		};
		
		m.replaceColumn(year);
		t.getTable().setDefaultRenderer(this.getClass(), new TableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Integer year = (Integer) value;
				// The view row is converted to the model row, which follows the collection's value
				// order, the same order used to build the column.
				AlbumInfo a = (AlbumInfo) info.getCollection().values().toArray()[table.convertRowIndexToModel(row)];
				JLabel label = new JLabel();
				label.setOpaque(true);
				// Year 0 gets bold green text, a different year a yellow background, and a match a
				// green background; e.g. stored 1999 against suggested 2001 shows 2001 in bold on
				// yellow.
				if (a.getAlbumYear() == 0) { 
					label.setForeground(Color.GREEN);
					label.setText("<html><b>" + year);
				}
				else if (a.getAlbumYear() != year) { 
					label.setBackground(Color.YELLOW);
					label.setText("<html><b>" + year);
				}
				else { 
					label.setBackground(Color.green);
					label.setText(year + "");
				}
				return label;
			}

		});
		
	}

	@Override
	public void init() {
		super.init();
		data_ = new Hashtable<>();
		album_not_found_ = 0;
		mismatch_year_ = 0;
		missing_year_ = 0;
	}

	protected void analyzeAlbum(AlbumInfo next) {

		try { 
			CollectionValidatorInfo cvi = AmazonValidator.instance().getComparisonInfo(next);

			if (cvi != null) { 
				int year = cvi.getBestComparisonAlbum().getAlbumYear();
				// Only albums that were found are compared; a found album with year 0 counts as
				// missing, not mismatched.
				if (next.getAlbumYear() == 0) { 
					missing_year_++;
				} 
				else if (next.getAlbumYear() != year) { 
					mismatch_year_++;
				}
				data_.put(next, year);
			}
			else {
				album_not_found_++;
				data_.put(next, 0);
			}

		}
		catch (Exception e) { 
			// A lookup that throws counts as not found but leaves no map entry.
			album_not_found_++;
		}
	}

}
