/*
 * Starts the program on Program.COLLECTION and checks the main window it opens: the album table's
 * rows and columns, the enabled Validate button, the menu items and the first two tab titles.
 */
package framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import framework.ui.CollectionTableModel;
import framework.ui.FrameworkImplWindow;

import org.junit.Test;

public class StartTest {

    @Test
    public void startingWithACollectionListsItsAlbumsAndEnablesValidate() throws Exception {
	Program.start(true);
	FrameworkImplWindow w = ApolloFramework.instance().getWindow();
	CollectionTableModel m = w.getTable().getTableModel();
	assertTrue(w.isShowing());
	// The collection's ten songs make five albums, one row each, in file order.
	assertEquals(5, m.getRowCount());
	assertEquals("City of Echoes", m.getValueAt(1, m.getColumnIndex("Album Name")));
	assertEquals("Orbit Avenue", m.getValueAt(2, m.getColumnIndex("Album Artist")));
	// Paper Satellites' lines leave the year empty, which Project reads as 0.
	assertEquals(0, m.getValueAt(2, m.getColumnIndex("Album Year")));
	// Component 0 of the toolbar is the button that Program.validate clicks.
	assertTrue(w.getWindowToolBar().getComponent(0).isEnabled());
	assertNotNull(Program.menuItem("Statistics", "View Music Timeline..."));
	assertNotNull(Program.menuItem("Tools", "Automatically Correct Collection..."));
	assertNotNull(Program.menuItem("Tools", "Fill in Missing Album Years"));
	assertNotNull(Program.menuItem("Options", "General Validator Options..."));
	assertNotNull(Program.menuItem("Options", "Amazon Validator Options..."));
	assertEquals("Collection", w.getTabbedPane().getTitleAt(0));
	assertEquals("Statistics", w.getTabbedPane().getTitleAt(1));
    }
}
