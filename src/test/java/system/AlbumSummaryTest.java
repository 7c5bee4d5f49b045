package system;

import static framework.Program.cell;
import static framework.Program.edt;
import static framework.Program.find;
import static framework.Program.popupItem;
import static framework.Program.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.ApolloFramework;
import framework.Program;

import gui.TableFooterPanel;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.RepaintManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Validates the sample collection once for the class and drives the album summary in the table
 * footer: choosing another catalogue album as best, the table repaint that follows, and tile
 * colours after double-clicks and custom bindings. All tests share one program and one validation
 * result, so each reads state the others may have changed.
 */
public class AlbumSummaryTest {

    private static TableFooterPanel footer_;

    @BeforeClass
    public static void validate() throws Exception {
	Program.start(true);
	Program.validate();
	// A null text matches the first TableFooterPanel found below the window.
	footer_ = find(ApolloFramework.instance().getWindow(), TableFooterPanel.class, null);
    }

    /** Selects the album's row and returns its view row. */
    private static int select(String album) throws Exception {
	// Runs on the event thread and returns the selected row, which is the album's row only if a
	// row matched.
	return edt(() -> {
	    JTable t = table();
	    for (int row = 0; row < t.getRowCount(); row++)
		if (album.equals(t.getValueAt(row, 0)))
		    t.setRowSelectionInterval(row, row);
	    return t.getSelectedRow();
	});
    }

    /** Clicks the tile of that track and returns its colour after the summary is rebuilt. */
    private static Color click(String track, int button, int count) throws Exception {
	return edt(() -> {
	    JLabel tile = find(footer_, JLabel.class, track);
	    // Button 0 skips the click and only reads the tile's colour.
	    if (button != 0)
		tile.dispatchEvent(new MouseEvent(tile, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false, button));
	    // The tile is looked up again because the click rebuilds the summary, which can replace
	    // the tile that was clicked.
	    return find(footer_, JLabel.class, track).getBackground();
	});
    }

    @Test
    public void choosingAnotherAlbumAsBestValidatesAgainstIt() throws Exception {
	int row = select("City of Echoes");
	edt(() -> {
	    // City of Echoes has two catalogue entries; this radio button picks the 2004 one as the
	    // best comparison.
	    find(footer_, JRadioButton.class, "City of Echoes. (2004)").doClick();
	    return null;
	});
	// The Validity cell is then recomputed against the 2004 album.
	assertEquals("1/0", cell(row, "Validity"));
    }

    @Test
    public void aChangeInTheSummaryRepaintsTheTable() throws Exception {
	select("City of Echoes");
	assertTrue(edt(() -> {
	    final JTable t = table();
	    // An array lets the anonymous manager set a flag that the lambda returns.
	    final boolean[] dirty = new boolean[1];
	    RepaintManager old = RepaintManager.currentManager(t);
	    // A RepaintManager subclass that records whether the table itself was marked dirty.
	    RepaintManager.setCurrentManager(new RepaintManager() {
		@Override
		public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
		    dirty[0] |= c == t;
		    super.addDirtyRegion(c, x, y, w, h);
		}
	    });
	    try {
		JRadioButton b = find(footer_, JRadioButton.class, "City of Echoes. (2004)");
		(b.isSelected() ? find(footer_, JRadioButton.class, "City of Echoes (1998)") : b).doClick();
	    } finally {
		// The old manager is restored in finally, so a failure does not leave the recording
		// manager installed for the other tests.
		RepaintManager.setCurrentManager(old);
	    }
	    return dirty[0];
	}));
    }

    @Test
    public void doubleClickingATileAppliesItsSuggestion() throws Exception {
	select("Summer Static");
	// The only track 3 is the catalogue's Salt and Sand, which the collection holds as track 5;
	// before any click its tile is yellow.
	assertEquals(Color.YELLOW, click("3", 0, 0));
	// A double left click applies the suggestion, and the tile turns green.
	assertEquals(Color.GREEN, click("3", MouseEvent.BUTTON1, 2));
    }

    @Test
    public void aCustomBindingAndItsRemovalRecolourTheTile() throws Exception {
	select("Northern Lights");
	// The right click opens the tile's popup; the colour read back is still green.
	assertEquals(Color.GREEN, click("1", MouseEvent.BUTTON3, 1));
	popupItem("1/2 Cold Water");
	// Binding tile 1 to Cold Water, track 1/2, turns it yellow; removing that binding leaves it
	// red.
	assertEquals(Color.YELLOW, click("1", MouseEvent.BUTTON3, 1));
	popupItem("Remove Binding");
	assertEquals(Color.RED, click("1", 0, 0));
    }
}
