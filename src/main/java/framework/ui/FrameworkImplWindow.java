package framework.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The main window: the menu bar, a tool bar above the tabs, the Collection tab with the
 * collection table, and a status bar at the bottom.
 */
public class FrameworkImplWindow extends JFrame {

    private FrameworkImplWindowMenuBar menu_bar_;
    private JToolBar tool_bar_;
    private JTabbedPane tabs_;
    private CollectionTable table_;
    private JLabel status_;
    private JProgressBar progress_;

    public FrameworkImplWindow() {
	super("Collection Validator");
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	setSize(900, 650);

	menu_bar_ = new FrameworkImplWindowMenuBar();
	setJMenuBar(menu_bar_);

	tool_bar_ = new JToolBar();
	tabs_ = new JTabbedPane();
	table_ = new CollectionTable();
	tabs_.addTab("Collection", table_);

	JPanel status_bar = new JPanel(new BorderLayout());
	status_ = new JLabel(" ");
	progress_ = new JProgressBar();
	progress_.setPreferredSize(new Dimension(150, 16));
	status_bar.add(status_, BorderLayout.CENTER);
	status_bar.add(progress_, BorderLayout.EAST);

	getContentPane().add(tool_bar_, BorderLayout.NORTH);
	getContentPane().add(tabs_, BorderLayout.CENTER);
	getContentPane().add(status_bar, BorderLayout.SOUTH);
    }

    /** @return the menu bar */
    public WindowMenuBar getWindowMenuBar() {
	return menu_bar_;
    }

    /** @return the tool bar above the tabs */
    public JToolBar getWindowToolBar() {
	return tool_bar_;
    }

    /** @return the tabs; the first holds the collection table */
    public JTabbedPane getTabbedPane() {
	return tabs_;
    }

    /** @return the collection table */
    public CollectionTable getTable() {
	return table_;
    }

    /**
     * Shows the text in the status bar; may be called off the event thread.
     */
    public void setStatus(final String text) {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		status_.setText(text);
	    }
	});
    }

    /**
     * Shows the progress of a task in the status bar; may be called off the event thread.
     */
    public void setProgress(final int done, final int length) {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		progress_.setMaximum(length);
		progress_.setValue(done);
	    }
	});
    }
}
