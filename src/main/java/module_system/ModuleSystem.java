package module_system;

import basic_gui.BasicDialog;

import framework.ApolloFramework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.jar.JarFile;

import javax.swing.JMenuItem;

/**
 * Loads and keeps the modules of one kind.
 * 
 * @param <T> the kind of module
 */
public abstract class ModuleSystem<T extends Module> {

    private ArrayList<T> modules_ = new ArrayList<T>();

    /** @return the folder the modules are installed in */
    public abstract String getDirectory();

    /** Runs a module jar's install script. */
    public abstract void runInstallScript(JarFile jar);

    /** Runs a module jar's uninstall script. */
    public abstract void runUninstallScript(JarFile jar);

    /** @return true when an update is available */
    public abstract boolean checkForUpdate();

    /** @return the system's name */
    public abstract String getName();

    /** @return the name of the kind of module loaded */
    public abstract String getChildType();

    /** @return true when the system is hidden from the user */
    public abstract boolean isHidden();

    /** Updates the system. */
    public abstract void update();

    /**
     * Keeps the module and, when it has options, adds "name Options..." to the Options menu.
     */
    public void addModule(final T module) {
	modules_.add(module);
	BasicDialog dialog = module.getOptionsDialog();
	if (dialog == null)
	    return;
	dialog.dispose();
	JMenuItem item = new JMenuItem(module.getName() + " Options...", module.getIcon());
	item.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		module.getOptionsDialog().display();
	    }
	});
	ApolloFramework.instance().getWindow().getWindowMenuBar().getMenuByTitle("Options").add(item);
    }

    /** @return the modules added */
    public ArrayList<T> getModules() {
	return modules_;
    }
}
