package module_system;

import basic_gui.BasicDialog;

import javax.swing.ImageIcon;

/**
 * A part of the program that a ModuleSystem loads.
 */
public interface Module {

    /** @return the module's name */
    String getName();

    /** @return the module's icon */
    ImageIcon getIcon();

    /** @return a new options dialog, or null when the module has no options */
    BasicDialog getOptionsDialog();

    /** @return true when an update is available */
    boolean checkForUpdate();

    /** Updates the module. */
    void update();

    /** @return true when the program may close */
    boolean close();

    /** Called before the main window is shown. */
    void frameworkOpening();

    /** Called after the main window is shown. */
    void frameworkOpened();
}
