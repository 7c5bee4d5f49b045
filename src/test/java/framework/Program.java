package framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import framework.tasks.TaskPool;

/**
 * Starts the program as a user does, on a collection and a catalogue that it writes, and drives
 * its window. Each test class runs in a JVM of its own, so each starts the program once.
 */
public class Program {

    /** Artist, album, year, disc, track, title. */
    public static final String COLLECTION = "The Glass Harbour\tNorthern Lights\t2001\t1\t1\tLanterns\n"
	    + "The Glass Harbour\tNorthern Lights\t2001\t1\t2\tCold Water\n"
	    + "Marla Quinn\tCity of Echoes\t1998\t1\t1\tOverture\n"
	    + "Marla Quinn\tCity of Echoes\t1998\t2\t1\tUnderground\n"
	    + "Orbit Avenue\tPaper Satellites\t\t1\t1\tLaunch\n"
	    + "Orbit Avenue\tPaper Satellites\t\t1\t2\tPaper Moon\n"
	    + "The Velvet Tides\tSummer Static\t2009\t1\t1\tHeatwave\n"
	    + "The Velvet Tides\tSummer Static\t2009\t1\t2\tRadio Silense\n"
	    + "The Velvet Tides\tSummer Static\t2009\t1\t5\tSalt and Sand\n"
	    + "Unknown Signal\tBasement Tapes\t2015\t\t1\tHiss\n";

    /** Title, artist, release date, image, disc, track, title. */
    public static final String CATALOG = "Northern Lights\tThe Glass Harbour\t2001-03-12\t%s\t1\t1\tLanterns\n"
	    + "Northern Lights\tThe Glass Harbour\t2001-03-12\t%s\t1\t2\tCold Water\n"
	    + "City of Echoes\tMarla Quinn\t1998-09-01\t\t1\t1\tOverture\n"
	    + "City of Echoes\tMarla Quinn\t1998-09-01\t\t2\t1\tUnderground\n"
	    + "City of Echoes.\tMarla Quinn\t2004-05-20\t\t1\t1\tOverture\n"
	    + "City of Echoes.\tMarla Quinn\t2004-05-20\t\t1\t2\tEchoes (Live)\n"
	    + "Paper Satellites\tOrbit Avenue\t2005-06-30\t\t1\t1\tLaunch\n"
	    + "Paper Satellites\tOrbit Avenue\t2005-06-30\t\t1\t2\tPaper Moon\n"
	    + "Paper Satellites\tOrbit Avenue\t2005-06-30\t\t1\t3\tGravity\n"
	    + "Summer Static\tThe Velvet Tides\t2010-07-04\t\t1\t1\tHeatwave\n"
	    + "Summer Static\tThe Velvet Tides\t2010-07-04\t\t1\t2\tRadio Silence\n"
	    + "Summer Static\tThe Velvet Tides\t2010-07-04\t\t1\t3\tSalt and Sand\n";

    /** The settings file, in the build folder while testing. */
    public static final File SETTINGS = new File(System.getProperty("user.home"), "framework.properties");

    /** The folder the files are written to. */
    public static File dir_;

    /**
     * Writes the files, clears the settings and calls main, with the collection file or none.
     */
    public static void start(boolean collection) throws Exception {
	SETTINGS.delete();
	File cover = new File(dir(), "cover.png");
	ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", cover);
	System.setProperty("a2s.catalog", write("catalog.tsv", CATALOG.replace("%s", cover.toURI().toString())).getPath());
	ApolloFramework.main(collection ? new String[] { write("collection.tsv", COLLECTION).getPath() } : new String[0]);
    }

    /** @return the settings file's contents */
    public static Properties settings() throws Exception {
	Properties p = new Properties();
	if (SETTINGS.exists())
	    try (InputStream in = new FileInputStream(SETTINGS)) {
		p.load(in);
	    }
	return p;
    }

    /** Clicks Validate and waits for the validation to end. */
    public static void validate() throws Exception {
	edt(() -> {
	    ((AbstractButton) ApolloFramework.instance().getWindow().getWindowToolBar().getComponent(0)).doClick();
	    return null;
	});
	waitForTasks();
    }

    /** @return dir_, made when first needed */
    private static File dir() throws Exception {
	if (dir_ == null)
	    dir_ = Files.createTempDirectory("collection").toFile();
	return dir_;
    }

    /** Writes a UTF-8 file into dir_. */
    public static File write(String name, String text) throws Exception {
	File f = new File(dir(), name);
	Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	return f;
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T edt(final Callable<T> call) throws Exception {
	final AtomicReference<T> result = new AtomicReference<T>();
	SwingUtilities.invokeAndWait(() -> {
	    try {
		result.set(call.call());
	    } catch (Exception e) {
		throw new RuntimeException(e);
	    }
	});
	return result.get();
    }

    /** Waits until the task pool is idle and the tasks' done() calls have run. */
    public static void waitForTasks() throws Exception {
	// A listener that queues a task after a modal dialog closes finishes first.
	edt(() -> null);
	Thread.sleep(200);
	edt(() -> null);
	for (int i = 0; i < 300 && TaskPool.instance().getTaskCount() > 0; i++)
	    Thread.sleep(50);
	edt(() -> null);
    }

    /** Clicks the button from the event thread without waiting, as a click that opens a modal dialog must be. */
    public static void clickLater(AbstractButton b) {
	SwingUtilities.invokeLater(b::doClick);
    }

    /** @return the item of the menu bar's menu */
    public static JMenuItem menuItem(String menu, String item) throws Exception {
	return find(ApolloFramework.instance().getWindow().getWindowMenuBar().getMenuByTitle(menu).getPopupMenu(),
		JMenuItem.class, item);
    }

    /** @return the first component of that type below root whose text is text, or any with null */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
	for (Component c : root.getComponents()) {
	    if (type.isInstance(c) && (text == null || text.equals(text(c))))
		return (T) c;
	    if (c instanceof Container) {
		T found = find((Container) c, type, text);
		if (found != null)
		    return found;
	    }
	}
	return null;
    }

    private static String text(Component c) {
	return c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : null;
    }

    /** @return the main window's table */
    public static JTable table() {
	return ApolloFramework.instance().getWindow().getTable().getTable();
    }

    /** @return the component that renders the cell */
    public static Component rendered(int viewRow, String column) throws Exception {
	return edt(() -> {
	    JTable t = table();
	    int c = t.getColumnModel().getColumnIndex(column);
	    return t.prepareRenderer(t.getCellRenderer(viewRow, c), viewRow, c);
	});
    }

    /** @return the texts of the labels that render the cell, space-separated */
    public static String cell(int viewRow, String column) throws Exception {
	return texts(rendered(viewRow, column)).trim();
    }

    /** @return the texts of the labels in c, each behind a space */
    public static String texts(Component c) {
	String s = c instanceof JLabel ? " " + ((JLabel) c).getText() : "";
	if (c instanceof Container)
	    for (Component child : ((Container) c).getComponents())
		s += texts(child);
	return s;
    }

    /** Clicks the showing menu item of that text, in whichever window its popup is, and closes the popup. */
    public static void popupItem(String text) throws Exception {
	edt(() -> {
	    for (Window w : Window.getWindows()) {
		JMenuItem item = find(w, JMenuItem.class, text);
		if (item != null && item.isShowing()) {
		    item.doClick();
		    MenuSelectionManager.defaultManager().clearSelectedPath();
		    return null;
		}
	    }
	    throw new AssertionError("no menu item " + text);
	});
    }

    /** Waits for the showing dialog of that title. */
    public static JDialog dialog(String title) throws Exception {
	for (int i = 0; i < 200; i++) {
	    for (Window w : Window.getWindows())
		if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
		    return (JDialog) w;
	    Thread.sleep(50);
	}
	throw new AssertionError("no dialog " + title);
    }

    /** Presses the dialog's button of that text and waits for the dialog to close. */
    public static void press(JDialog d, String button) throws Exception {
	edt(() -> {
	    find(d, JButton.class, button).doClick();
	    return null;
	});
	for (int i = 0; i < 100 && d.isShowing(); i++)
	    Thread.sleep(50);
    }
}
