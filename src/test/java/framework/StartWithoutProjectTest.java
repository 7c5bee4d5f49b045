/*
 * Starts the program with no collection argument and checks that no project is loaded, the table
 * is empty and the Validate button is disabled.
 */
package framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartWithoutProjectTest {

    @Test
    public void startingWithoutACollectionLeavesValidateDisabled() throws Exception {
	Program.start(false);
	assertNull(ApolloFramework.instance().getProject());
	assertEquals(0, Program.table().getRowCount());
	assertFalse(ApolloFramework.instance().getWindow().getWindowToolBar().getComponent(0).isEnabled());
    }
}
