package framework.ui;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A menu bar whose menus can be looked up by their titles.
 */
public class WindowMenuBar extends JMenuBar {

    /**
     * @return the menu with that text, or null
     */
    public JMenu getMenuByTitle(String title) {
	for (int i = 0; i < getMenuCount(); i++) {
	    JMenu menu = getMenu(i);
	    if (menu != null && title.equals(menu.getText()))
		return menu;
	}
	return null;
    }
}
