package system;

import static framework.Program.clickLater;
import static framework.Program.dialog;
import static framework.Program.edt;
import static framework.Program.find;
import static framework.Program.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazon.AmazonValidator;

import collection.AlbumInfo;
import collection.SongInfo;

import framework.ApolloFramework;
import framework.Program;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Runs Tools > Automatically Correct Collection from end to end, once before validation and once
 * after. It then filters the Change Log tab's table, exports it to CSV, and undoes one change and
 * then all of them, checking the Summer Static songs at each step. bound() reads the current
 * bindings from AmazonValidator's stored comparison info, so it reflects each undo.
 */
public class AutoCorrectTest {

    private static String songs(List<SongInfo> songs) {
	String s = "";
	for (SongInfo song : songs)
	    s += song.getTrack() + " " + song.getTitle() + ";";
	return s;
    }

    /** The Summer Static songs that the validation binds now, as the album summary shows them. */
    private static String bound() {
	// AmazonValidator keeps its comparison info by album name; this is the result of the last
	// validation.
	CollectionValidatorInfo cvi = AmazonValidator.instance().getComparatorInfo().get("Summer Static");
	AlbumInfo best = cvi.getBestComparisonAlbum();
	List<SongInfo> bound = new ArrayList<SongInfo>();
	// For each song of the best catalogue album, the collection song bound to it.
	for (SongInfo song : best.getSongs())
	    bound.add(cvi.getBestCollectionSongMatch(best, song));
	return songs(bound);
    }

    private static int filter(JTextField field, String text) throws Exception {
	return edt(() -> {
	    field.setText(text);
	    // Setting the text fires no key event, so the key release that the filter listens for is
	    // sent by hand.
	    for (KeyListener l : field.getKeyListeners())
		l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
	    // The table sits three containers above the field, in the same log panel.
	    return find(field.getParent().getParent().getParent(), JTable.class, null).getRowCount();
	});
    }

    /** Runs auto correct, ticking Auto Update Year in its dialog, and returns the change log's table. */
    private static JTable correct() throws Exception {
	// The click goes through clickLater because the dialog is modal and a blocking click would not
	// return.
	clickLater(Program.menuItem("Tools", "Automatically Correct Collection..."));
	JDialog d = dialog("Auto Update Configuration");
	// The checkboxes share one form, and the last of them is Auto Update Year.
	Container form = find(d, JCheckBox.class, null).getParent();
	edt(() -> {
	    ((JCheckBox) form.getComponent(form.getComponentCount() - 1)).setSelected(true);
	    return null;
	});
	press(d, "OK");
	// The corrections run as tasks; the log table is read once they and their done calls have
	// ended.
	Program.waitForTasks();
	JTabbedPane tabs = ApolloFramework.instance().getWindow().getTabbedPane();
	return find((Container) tabs.getComponentAt(tabs.indexOfTab("Change Log")), JTable.class, null);
    }

    @Test
    public void autoCorrectFixesTheSongsLogsThemAndUndoes() throws Exception {
	Program.start(true);
	// Without a validation there is nothing to correct, so the log is empty.
	JTable empty = correct();
	// Ticking the box is saved to the settings file.
	assertEquals("true", Program.settings().getProperty("framework.validator.general.autoupdate-year"));
	assertEquals(0, empty.getRowCount());
	edt(() -> {
	    empty.getRowSorter().toggleSortOrder(3);
	    return null;
	});
	Program.validate();
	// After validation the correction has catalogue matches to apply.
	JTable table = correct();
	AlbumInfo summer = ApolloFramework.instance().getProject().getCollectionInfo().getCollection().get("Summer Static");
	// Radio Silense becomes Radio Silence, and Salt and Sand moves from track 5 to track 3, as in
	// the catalogue.
	assertEquals("1 Heatwave;2 Radio Silence;3 Salt and Sand;", songs(summer.getSongs()));

	JTabbedPane tabs = ApolloFramework.instance().getWindow().getTabbedPane();
	Container log = table.getParent().getParent().getParent();
	// The whole collection yields nine logged changes.
	assertEquals(9, table.getRowCount());
	JTextField search = find(log, JTextField.class, null);
	assertEquals(1, filter(search, "Radio"));
	assertEquals(9, filter(search, ""));
	JComboBox<?> operator = find(log, JComboBox.class, null);
	edt(() -> {
	    operator.setSelectedItem("<");
	    return null;
	});
	JTextField score = find(operator.getParent(), JTextField.class, null);
	// With "<", only rows scoring below 0.65 remain: two, one of them the Radio row at 0.615. A
	// score that is not a number, or an empty one, shows all nine again.
	assertEquals(2, filter(score, "0.65"));
	assertEquals(9, filter(score, "-"));
	assertEquals(9, filter(score, ""));

	// Program.dir_ is public so that the export lands beside the other written files.
	File csv = new File(Program.dir_, "log.csv");
	clickLater(find(log, JButton.class, "Export CSV"));
	JFileChooser chooser = find(dialog("Save"), JFileChooser.class, null);
	edt(() -> {
	    chooser.setSelectedFile(csv);
	    chooser.approveSelection();
	    return null;
	});
	// Saving runs after the chooser closes, so the test polls for up to about five seconds.
	for (int i = 0; i < 100 && !csv.exists(); i++)
	    Thread.sleep(50);
	String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
	assertTrue(text.startsWith("Original,Updated,Score,Undo\n"));
	// Texts are quoted, and the score is written as 0.615.
	assertTrue(text.contains("\"2 Radio Silense\",\"2 Radio Silence\",0.615"));

	edt(() -> {
	    for (int row = 0; row < table.getModel().getRowCount(); row++)
		if ("2 Radio Silense".equals(table.getModel().getValueAt(row, 1)))
		    table.getModel().setValueAt(true, row, 4);
	    find(log, JButton.class, "Undo Selected").doClick();
	    return null;
	});
	Program.waitForTasks();
	// The undone change leaves the log, which now has eight rows.
	assertEquals(8, table.getRowCount());
	// Radio Silense is back, while Salt and Sand keeps its corrected track 3.
	assertEquals("1 Heatwave;2 Radio Silense;3 Salt and Sand;", bound());

	edt(() -> {
	    find(log, JButton.class, "Undo All").doClick();
	    return null;
	});
	Program.waitForTasks();
	// Undo All reverts the remaining changes and closes the Change Log tab, and Salt and Sand
	// returns to track 5.
	assertEquals(-1, tabs.indexOfTab("Change Log"));
	assertEquals("1 Heatwave;2 Radio Silense;5 Salt and Sand;", bound());
    }
}
