/*
 * Starts the program, runs validation once for the whole class, and then reads the main table.
 * names joins the first column of every visible row. toggle clicks a named status checkbox in the
 * main window on the event thread, after asserting that it is showing. Each test toggles a box
 * twice to bring the table back to its full list, because all the tests share one validated table.
 */
package system;

import static framework.Program.cell;
import static framework.Program.edt;
import static framework.Program.find;
import static framework.Program.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.ApolloFramework;
import framework.Program;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class ValidateTest {

    @BeforeClass
    public static void validate() throws Exception {
	Program.start(true);
	Program.validate();
    }

    private static String names() throws Exception {
	return edt(() -> {
	    JTable t = table();
	    String s = "";
	    // Every row name is followed by ";", so an empty table gives "" and five rows give five
	    // separators.
	    for (int row = 0; row < t.getRowCount(); row++)
		s += t.getValueAt(row, 0) + ";";
	    return s;
	});
    }

    private static void toggle(String box) throws Exception {
	edt(() -> {
	    JCheckBox b = find(ApolloFramework.instance().getWindow(), JCheckBox.class, box);
	    assertTrue(b.isShowing());
	    b.doClick();
	    return null;
	});
    }

    @Test
    public void validateCountsMissingAndMismatchedSongsPerDisc() throws Exception {
	String cells = "";
	for (int row = 0; row < 5; row++)
	    cells += cell(row, "Validity") + ";";
	// The second album shows two disc counts separated by a space, one count for each disc.
	assertEquals("0/0;0/0 0/0;1/0;0/1;No Matches;", cells);
    }

    @Test
    public void statusBoxesHideTheirAlbumsWhileCleared() throws Exception {
	String all = names();
	toggle("Complete");
	// Clearing Complete leaves two albums and clearing Incomplete leaves three, together the five
	// rows read above.
	assertEquals("Paper Satellites;Basement Tapes;", names());
	toggle("Complete");
	assertEquals(all, names());
	toggle("Incomplete");
	assertEquals("Northern Lights;City of Echoes;Summer Static;", names());
	toggle("Incomplete");
	assertEquals(all, names());
    }

    @Test
    public void aStatusBoxClearedWithTheLastRowSelectedHidesItsAlbums() throws Exception {
	String all = names();
	// Once a box has been used, the table keeps its selection through each later filter.
	toggle("Complete");
	toggle("Complete");
	edt(() -> {
	    // Row 4 is the last of the five rows, and the filter that follows must still hide albums
	    // with that row selected.
	    table().setRowSelectionInterval(4, 4);
	    return null;
	});
	toggle("Complete");
	assertEquals("Paper Satellites;Basement Tapes;", names());
	toggle("Complete");
	assertEquals(all, names());
    }
}
