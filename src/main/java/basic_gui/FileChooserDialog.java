package basic_gui;

import framework.ApolloFramework;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks the user for a file.
 */
public class FileChooserDialog {

    /**
     * The kinds of dialog.
     */
    public enum Type {
	SAVE
    }

    private File selected_;

    /**
     * Shows the dialog and waits for the user.
     * 
     * @param directories true to choose folders, false files
     */
    public void showDialog(Type type, boolean directories) {
	JFileChooser chooser = new JFileChooser();
	chooser.setFileSelectionMode(directories ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
	int result = chooser.showSaveDialog(ApolloFramework.instance().getWindow());
	selected_ = result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** @return the file chosen, or null when cancelled */
    public File getSelectedFile() {
	return selected_;
    }
}
