/*
 * Runs the tool that fills in missing album years, waits for its tasks, and sorts the main table
 * by name. It then checks the Album Year cells and their renderer colours. Last, it types a year
 * into one cell and checks that the value reaches the collection and the table.
 */
package timeline;

import static framework.Program.cell;
import static framework.Program.edt;
import static framework.Program.rendered;
import static framework.Program.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.ApolloFramework;
import framework.Program;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class YearFinderTest {

    @Test
    public void yearColumnShowsTheCatalogueYearsAndTakesATypedYear() throws Exception {
	Program.start(true);
	edt(() -> {
	    Program.menuItem("Tools", "Fill in Missing Album Years").doClick();
	    return null;
	});
	Program.waitForTasks();
	JTable t = table();
	// Sorted by name: Basement Tapes, City of Echoes, Northern Lights, Paper Satellites, Summer Static.
	edt(() -> {
	    // The first toggle on column 0 sorts it ascending.
	    t.getRowSorter().toggleSortOrder(0);
	    return null;
	});
	String years = "";
	for (int row = 0; row < 5; row++)
	    years += cell(row, "Album Year") + ";";
	// Rows 0, 3 and 4 come back with a bold HTML prefix; rows 1 and 2 are plain.
	assertEquals("<html><b>0;1998;2001;<html><b>2005;<html><b>2010;", years);
	// Row 2 must be opaque, otherwise its green background would not be painted.
	Component same = rendered(2, "Album Year");
	assertTrue(same.isOpaque());
	assertEquals(Color.GREEN, same.getBackground());
	assertEquals(Color.YELLOW, rendered(4, "Album Year").getBackground());
	assertEquals(Color.GREEN, rendered(3, "Album Year").getForeground());

	edt(() -> {
	    // editCellAt takes a view column index, so it is looked up from the column model; row 3 is
	    // Paper Satellites.
	    assertTrue(t.editCellAt(3, t.getColumnModel().getColumnIndex("Album Year")));
	    ((JTextField) t.getEditorComponent()).setText("2005");
	    return t.getCellEditor().stopCellEditing();
	});
	// The typed text reaches the collection entry for the album as the number 2005.
	assertEquals(2005, ApolloFramework.instance().getProject().getCollectionInfo().getCollection().get("Paper Satellites").getAlbumYear());
	// After the edit the cell reads plain "2005", without the bold prefix it had before.
	assertEquals("2005", cell(3, "Album Year"));
    }
}
