package system;

import collection.AlbumInfo;
import collection.SongInfo;

import framework.ApolloFramework;
import framework.ApolloFrameworkListener;
import framework.SimilarComparator;
import framework.tasks.TaskPool;
import framework.ui.CollectionTable;
import framework.ui.CollectionTableColumn;
import framework.ui.CollectionTableModel;
import framework.ui.FrameworkImplWindow;
import framework.ui.FrameworkImplWindowMenuBar;

import gui.TableFooterPanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.RowFilter;

import module_system.ModuleSystem;

import project.Project;

/**
 * CollectionValidatorLoader
 * 
 * Module loader for collection validators
 */
public class CollectionValidatorLoader extends ModuleSystem<CollectionValidator> implements ApolloFrameworkListener {
	// Singleton instance
	private static CollectionValidatorLoader this_;
	
	// Button that starts validation
	private JButton validate_;
	
	// Selected validator
	private CollectionValidator selected_validator_;
		
	/**
	 * Constructs a CollectionValidatorLoader to handle CollectionValidators
	 */
	protected CollectionValidatorLoader() {
		// Get table
		final CollectionTable table = ApolloFramework.instance().getWindow().getTable();
		
		// Create Complete Status Filter
		RowFilter<CollectionTableModel, Integer> c_status_filter = new RowFilter<CollectionTableModel, Integer>() {
			// Keeps rows judged complete. Rows with no Validity column, no info or no best album
			// are hidden.
			public boolean include(RowFilter.Entry<? extends CollectionTableModel, ? extends Integer> e) {
				CollectionTableModel m = e.getModel();
				int item = e.getIdentifier();
			
				// Cull non collection validators
				CollectionTableColumn c = m.getColumnByName("Validity");
				if (c == null)
					return false;
				
				CollectionValidatorInfo cvi = (CollectionValidatorInfo)c.getItem(item);
				if (cvi == null)
					return false;
				
				// Cull incomplete albums (Those w/ no hit LEDs)
				AlbumInfo best = cvi.getBestComparisonAlbum();
				if (best == null)
					return false;
				
				// The manual mark skips the per-song check.
				if (cvi.isMarkedComplete())
					return true;
				
				// Otherwise make sure all song titles align w/ given validator
				for (SongInfo song : best.getSongs()) {
					// This call caches bindings, so filtering also fills in matches.
					SongInfo collection_song = cvi.getBestCollectionSongMatch(best, song);
					
					// Probably will never get called, but just in case, if the song doesn't have a match
					// then it hasn't been configured so its incomplete
					if (collection_song == null)
						return false;
					
					// Check to see if songs are similar
					// If not, then we are incomplete
					if (!SimilarComparator.isSimilar(collection_song.getTitle(), song.getTitle()))
						return false;
				}
				
				return true;
			}
		};
		
		// Create InComplete Status filter
		RowFilter<CollectionTableModel, Integer> ic_status_filter = new RowFilter<CollectionTableModel, Integer>() {
			// Mirror of the complete filter, but rows without validator data are kept rather than
			// hidden.
			public boolean include(RowFilter.Entry<? extends CollectionTableModel, ? extends Integer> e) {
				CollectionTableModel m = e.getModel();
				int item = e.getIdentifier();
			
				// Pass non collection validators
				CollectionTableColumn c = m.getColumnByName("Validity");
				if (c == null)
					return true;
				
				CollectionValidatorInfo cvi = (CollectionValidatorInfo)c.getItem(item);
				if (cvi == null)
					return true;
				
				// Pass incomplete albums (Those w/ no hit LEDs)
				AlbumInfo best = cvi.getBestComparisonAlbum();
				if (best == null)
					return true;
				
				if (cvi.isMarkedComplete())
					return false;
				
				// Otherwise make sure any song titles DONT align w/ given validator
				for (SongInfo song : best.getSongs()) {
					SongInfo collection_song = cvi.getBestCollectionSongMatch(best, song);
				
					// Probably will never get called, but just in case, if the song doesn't have a match
					// then it hasn't been configured so its not complete
					if (collection_song == null)
						return true;
					
					// Check to see if songs are similar
					// If not, then we are incomplete
					if (!SimilarComparator.isSimilar(collection_song.getTitle(), song.getTitle()))
						return true;
				}
				
				return false;
			}
		};
		
		// Add Status Filters to table
		JPanel status_filter_panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		status_filter_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		status_filter_panel.add(new JLabel("<html><b>Status</b></html>"));
		// Both boxes start checked, with no filter added. Clearing a box hides its albums by adding
		// the filter that keeps the others; checking it again removes that filter.
		JCheckBox status_complete = new JCheckBox("Complete", true);
		status_complete.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				JCheckBox cb = (JCheckBox)e.getSource();
				if (cb.isSelected())
					table.removeFilter(ic_status_filter);
				else
					table.addFilter(ic_status_filter);
			}
		});
		JCheckBox status_incomplete = new JCheckBox("Incomplete", true);
		status_incomplete.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				JCheckBox cb = (JCheckBox)e.getSource();
				if (cb.isSelected())
					table.removeFilter(c_status_filter);
				else
					table.addFilter(c_status_filter);
			}
		});
		status_filter_panel.add(status_complete);
		status_filter_panel.add(status_incomplete);
		
		// Get main window
		FrameworkImplWindow w = ApolloFramework.instance().getWindow();
		
		// Add validate button to tool bar
		validate_ = new JButton(new ImageIcon(this.getClass().getResource("resources/edit-find.png")));
		// Stays disabled until projectChanged sees a project that has a validator.
		validate_.setEnabled(false);
		validate_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project p = ApolloFramework.instance().getProject();
				// The button is only enabled while the project has a validator, so clicks arrive
				// with p set.
				if (p.getCollectionValidator() != null) {
					CollectionValidator cv = p.getCollectionValidator();

				
					// Add a new task to the pool associated with this validator
					TaskPool.instance().addTask(cv);
					System.out.println(TaskPool.instance().getTaskCount());
				}

			}
		});
		w.getWindowToolBar().add(validate_);
		
		// Add Validator Configuration menu item
		FrameworkImplWindowMenuBar wmb = (FrameworkImplWindowMenuBar)w.getWindowMenuBar();
		// Assumes the menu bar already has an Options menu.
		JMenu options = wmb.getMenuByTitle("Options");
		options.addSeparator();
		JMenuItem validation_options = new JMenuItem("General Validator Options...");
		validation_options.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CollectionValidatorOptionsDialog d = new CollectionValidatorOptionsDialog();
				d.setVisible(true);
			}
		});
		options.add(validation_options);
		
		JMenu tools = wmb.getMenuByTitle("Tools");
		if (tools == null) {
			tools = new JMenu("Tools");
			// Inserted before the last menu bar component, not appended.
			wmb.add(tools, wmb.getComponentCount()-1);
		}
		
		JMenuItem autofill = new JMenuItem("Automatically Correct Collection...");
		autofill.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ApolloFramework.instance().getProject() == null || selected_validator_ == null)
					return;
				CollectionValidatorAutoUpdateOptionsDialog caud = new CollectionValidatorAutoUpdateOptionsDialog();
				caud.setVisible(true);
				
				// The update task is queued whatever the dialog outcome.
				CollectionValidatorAutoUpdate cva = new CollectionValidatorAutoUpdate();
				TaskPool.instance().addTask(cva);
			}
		});
		tools.add(autofill);
		
		// Add status bar
		JPanel infopanel = w.getTable().getInfoPanel();
		// Index 0 puts the footer ahead of the info panel's other components.
		infopanel.add(new TableFooterPanel(w.getTable()), 0);
		infopanel.add(status_filter_panel);
	}
	
	public void setValidationData(Hashtable<String, CollectionValidatorInfo> info) {
		
	}

	@Override
	public String getDirectory() {
		return "collection_validators/";
	}

	@Override
	public void runInstallScript(JarFile jar) {
		
	}

	@Override
	public void runUninstallScript(JarFile jar) {
		
	}

  	/**
	 * Get single global instance of this singleton
	 */
	public static CollectionValidatorLoader instance() {
		// Created on first call, which requires the framework window and its table to exist.
		if (this_ == null)
			this_ = new CollectionValidatorLoader();
		return this_;
	}
	
	@Override
	public boolean checkForUpdate() {
		return false;
	}

	@Override
	public String getName() {
		return "Collection Validator Loader";
	}

	@Override
	public String getChildType() {
		return "Collection Validator";
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public void update() {
	
	}

	@Override
	public void projectChanged(Project p) {
		validate_.setEnabled(p != null && p.getCollectionValidator() != null);
	}
	
	/**
	 * Get the selected validator
	 * 
	 * @return Selected Collection Validator
	 */
	public CollectionValidator getSelectedValidator() {
		return selected_validator_;
	}
	
	/**
	 * Set the selected validator
	 * 
	 * @param validator Selected Collection Validator
	 */
	public void setValidator(CollectionValidator validator) {
		selected_validator_ = validator;
	}
}
