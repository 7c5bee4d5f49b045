/*
 * Abstract analyzer that walks the current project's albums, looks up a stored
 * CollectionValidatorInfo for each one, and shows a per-disc validity summary in a "Validity"
 * column of the framework's collection table. run reloads the collection info from the project and
 * calls init, which points the inherited iterator and length at the album entries. It then
 * installs the column and its renderer before calling super.run. analyze reads the info that
 * putComparatorInfo stored under the album's name and writes it into the album's table row.
 * projectChanged sets a flag that makes the next analyze call ask the user whether to continue.
 */
package system;

import basic_gui.BasicDialog;

import collection.AlbumInfo;
import collection.CollectionInfo;
import collection.SongInfo;
import collection.analyzers.Analyzer;

import framework.ApolloFramework;
import framework.SimilarComparator;
import framework.ui.CollectionTable;
import framework.ui.CollectionTableColumn;
import framework.ui.CollectionTableModel;
import framework.ui.FrameworkImplWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import module_system.Module;

import project.Project;

/**
 * A CollectionValidator is a class that will ensure that the collection is
 * valid according to the set rules
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class CollectionValidator extends
	Analyzer<Map.Entry<String, AlbumInfo>> implements Module {
    /**
     * Results keyed by album name; a later put under the same name replaces the earlier one.
     */
    private Hashtable<String, CollectionValidatorInfo> data_;
    protected CollectionInfo info_;
    /**
     * Set by projectChanged and cleared by the next analyze call once it has asked the user.
     */
    private boolean new_project_flag_;

    protected CollectionValidator(String module_name) {
	super(module_name, null);
	data_ = new Hashtable<String, CollectionValidatorInfo>();
    }

    /**
     * Put a CollectionValidatorInfo object into this worker
     * 
     * @param cvi
     */
    public void putComparatorInfo(CollectionValidatorInfo cvi) {
	data_.put(cvi.getAlbumInfo().getName(), cvi);
    }

    /**
     * Gets the comparator info that this worker has retrieved
     * 
     * @return the comparator info keyed by album name
     */
    public Hashtable<String, CollectionValidatorInfo> getComparatorInfo() {
	return data_;
    }

    @Override
    public void init() {
	// init needs info_ from setCollectionInfo, run or projectChanged; without it this throws
	// before the inherited iterator is touched.
	if (info_ == null)
	    throw new NullPointerException("CollectionInfo not set");
	iterator_ = info_.getCollection().entrySet().iterator();
	length_ = info_.getAlbumCount();
	super.init();
    }

    public void setCollectionInfo(CollectionInfo info) {
	info_ = info;
    }

    @Override
    public void run() {
	info_ = ApolloFramework.instance().getProject().getCollectionInfo();
	init();

	// With an empty collection, run stops after init, so no column or renderer is installed and
	// super.run is not called.
	if (info_.getCollection().isEmpty())
	    return;

	// The same getClass() value is passed here and used below as the default-renderer key.
	CollectionTableColumn status = new CollectionTableColumn("Validity",
		new Object[info_.getAlbumCount()], getClass()) {
	    private CollectionValidatorInfo[] complete_;

	    {
		// Sized to the album count when the column is created, so an index outside 0 to count-1
		// throws.
		complete_ = new CollectionValidatorInfo[info_.getAlbumCount()];
	    }

	    @Override
	    public Object getItem(int index) {
		return complete_[index];
	    }

	    public void setItem(Object o, int index) {
		complete_[index] = (CollectionValidatorInfo) o;
	    }
	};

	FrameworkImplWindow f = ApolloFramework.instance().getWindow();
	CollectionTable table = f.getTable();
	final CollectionTableModel model = table.getTableModel();
	model.replaceColumn(status);
	model.update();
	// Built components are cached per model row in label_; the listener added for each info
	// rebuilds only its own row.
	table.getTable().setDefaultRenderer(getClass(), new TableCellRenderer() {
	    private Hashtable<Integer, JComponent> label_;

	    // Tallies each disc of the best comparison album in a Point, where x counts songs with no
	    // collection match and y counts matches whose title is not similar or whose track number
	    // differs. For example, a disc of 10 songs with 2 unmatched and 1 on the wrong track shows
	    // 2/1 on red. Missing songs set the colour before mismatches do, and green means 0/0.
	    private void createLabel(CollectionValidatorInfo cvi, int row) {
		AlbumInfo best = cvi.getBestComparisonAlbum();
		// The TreeMap keeps discs in ascending order, so the grid's cells run from the lowest disc
		// number up.
		TreeMap<Integer, Point> data = new TreeMap<Integer, Point>();
		for (SongInfo song : best.getSongs()) {
		    int disc = song.getDisc();
		    Point info = data.get(disc);
		    if (info == null) {
			info = new Point();
			data.put(disc, info);
		    }

		    SongInfo collection_song = cvi.getBestCollectionSongMatch(
			    best, song);
		    if (collection_song == null) {
			info.x++;
		    } else {
			boolean similar = SimilarComparator.isSimilar(
				collection_song.getTitle(), song.getTitle());
			if (similar) {
			    if (collection_song.getTrack() != song.getTrack()) {
				info.y++;
			    }
			} else {
			    info.y++;
			}
		    }
		}
		JPanel albumsummary = new JPanel(new GridLayout(1, data.size()));
		for (Map.Entry<Integer, Point> e : data.entrySet()) {
		    int missing = e.getValue().x;
		    int mismatch = e.getValue().y;
		    JLabel l = new JLabel(missing + "/" + mismatch);
		    l.setOpaque(true);
		    l.setHorizontalAlignment(JLabel.CENTER);
		    l.setBorder(new LineBorder(Color.BLACK, 2));
		    if (missing > 0)
			l.setBackground(Color.RED);
		    else if (mismatch > 0)
			l.setBackground(Color.YELLOW);
		    else
			l.setBackground(Color.GREEN);
		    albumsummary.add(l);
		}

		label_.put(row, albumsummary);
	    }

	    @Override
	    public Component getTableCellRendererComponent(JTable table,
		    Object value, boolean selected, boolean hasFocus,
		    int rowIndex, int column) {
		// Mapping the view row to the model row keeps the cache and listener tied to the album
		// after sorting; this needs a row sorter on the table.
		rowIndex = table.getRowSorter().convertRowIndexToModel(rowIndex);
		CollectionValidatorInfo cvi = (CollectionValidatorInfo) value;
		// A null info or one with no comparators gets a fresh label that is not cached.
		if (cvi == null || cvi.getComparators().size() == 0) {
		    return new JLabel(" No Matches");
		}
		final int row = rowIndex;
		if (label_ == null)
		    label_ = new Hashtable<Integer, JComponent>();
		JComponent label = label_.get(rowIndex);
		if (label == null) {
		    // Old listeners are dropped first so that each info rebuilds only this row's label
		    // when it changes, then repaints the table to show it.
		    cvi.removeCVIListeners();
		    cvi.addCVIListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
			    label_.remove(row);
			    createLabel(cvi, row);
			    table.repaint();
			}
		    });
		    createLabel(cvi, rowIndex);
		    label = label_.get(rowIndex);
		}

		return label;
	    }
	});

	// Runs only after the column and renderer are installed; setting the note and firing the
	// project change follow its return.
	super.run();
	setNote("Done.");
	ApolloFramework.instance().fireProjectChanged();

    }

    @Override
    protected void analyze(Map.Entry<String, AlbumInfo> next) {
	// Only a No answer ends the run via setDone; Yes or Cancel continue, and the flag is cleared
	// either way, so the question is asked once per change.
	if (new_project_flag_) {
	    // Ask the user if they would like to continue
	    int ret = JOptionPane
		    .showConfirmDialog(ApolloFramework.instance().getWindow(),
			    "The project has changed, continue?",
			    "Project Changed", JOptionPane.YES_NO_CANCEL_OPTION,
			    JOptionPane.ERROR_MESSAGE);
	    if (ret == JOptionPane.NO_OPTION)
		setDone(true);
	    new_project_flag_ = false;
	}

	FrameworkImplWindow f = ApolloFramework.instance().getWindow();
	CollectionTable table = f.getTable();
	CollectionTableModel model = table.getTableModel();

	String album = next.getKey();
	AlbumInfo info = next.getValue();
	setNote(album);

	try {
	    // Looks up by the album's own name, while the put below stores under the entry's key.
	    CollectionValidatorInfo cvi = getComparisonInfo(info);

	    if (cvi != null) {
		// Set value in table!
		data_.put(album, cvi);
		int status_column = model.getColumnIndex("Validity");
		CollectionTableColumn albums = model
			.getColumnByName("Album Name");
		Object[] albuminfo_arr = albums.getData();
		// Linear search of the Album Name column for the entry's key; if no row matches, the table
		// is left unchanged.
		int row = -1;
		for (int i = 0; i < albuminfo_arr.length; i++) {
		    String album_name = (String) albuminfo_arr[i];
		    if (album.equals(album_name)) {
			row = i;
			break;
		    }
		}
		if (row >= 0)
		    model.setValueAt(cvi, row, status_column);
	    }
	} catch (Exception e) {
	    // Any exception, including one from a missing column, is counted in failures_ instead of
	    // propagating.
	    failures_++;
	}

    }

    /**
     * A null project keeps the current info but still raises the flag.
     */
    public void projectChanged(Project p) {
	if (p != null) {
	    info_ = p.getCollectionInfo();
	}
	new_project_flag_ = true;
    }

    /**
     * Retrieves the stored CollectionValidatorInfo for the given album
     * 
     * @param info
     *            The album to look up by name
     * @return the stored info, or null if there is none
     */
    public CollectionValidatorInfo getComparisonInfo(AlbumInfo info)
	    throws Exception {
	return data_.get(info.getName());
    }

    public boolean close() {
	return true;
    }

    public abstract ImageIcon getIcon();

    public abstract BasicDialog getOptionsDialog();

    public abstract boolean checkForUpdate();

    @Override
    public abstract void update();
}
