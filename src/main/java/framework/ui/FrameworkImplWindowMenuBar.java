package framework.ui;

import javax.swing.JMenu;

/**
 * The main window's menu bar, which starts with the Options menu.
 */
public class FrameworkImplWindowMenuBar extends WindowMenuBar {

    public FrameworkImplWindowMenuBar() {
	add(new JMenu("Options"));
    }
}
