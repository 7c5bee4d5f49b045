package framework;

import amazon.AmazonValidator;

import collection.AlbumInfo;
import collection.CollectionInfo;

import framework.ui.CollectionTableColumn;
import framework.ui.FrameworkImplWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import module_system.Module;

import project.Project;

import system.CollectionStatLoader;
import system.CollectionValidatorLoader;

import timeline.StatLoader;

/**
 * The program: its main window, its project and the listeners told when the project changes.
 */
public class ApolloFramework {

    private static ApolloFramework this_;

    private FrameworkImplWindow window_;
    private Project project_;
    private ArrayList<ApolloFrameworkListener> listeners_ = new ArrayList<ApolloFrameworkListener>();

    protected ApolloFramework() {
	window_ = new FrameworkImplWindow();
    }

    /**
     * @return the framework, created with its window on first call
     */
    public static ApolloFramework instance() {
	if (this_ == null)
	    this_ = new ApolloFramework();
	return this_;
    }

    /** @return the main window */
    public FrameworkImplWindow getWindow() {
	return window_;
    }

    /** @return the current project, or null */
    public Project getProject() {
	return project_;
    }

    /**
     * Shows the project's albums in the collection table and tells the listeners.
     */
    public void setProject(Project p) {
	project_ = p;
	CollectionInfo info = p == null ? new CollectionInfo() : p.getCollectionInfo();
	int count = info.getAlbumCount();
	Object[] names = new Object[count];
	Object[] artists = new Object[count];
	Object[] years = new Object[count];
	int row = 0;
	for (AlbumInfo album : info.getCollection().values()) {
	    names[row] = album.getName();
	    artists[row] = album.getAlbumArtist();
	    years[row++] = album.getAlbumYear();
	}
	window_.getTable().getTableModel().setColumns(new CollectionTableColumn("Album Name", names, String.class),
		new CollectionTableColumn("Album Artist", artists, String.class),
		new CollectionTableColumn("Album Year", years, Integer.class));
	fireProjectChanged();
    }

    /**
     * Adds a listener told of every project change.
     */
    public void addApolloFrameworkListener(ApolloFrameworkListener l) {
	listeners_.add(l);
    }

    /**
     * Tells every listener the current project.
     */
    public void fireProjectChanged() {
	for (ApolloFrameworkListener l : listeners_)
	    l.projectChanged(project_);
    }

    /**
     * Starts the program, with the collection file named by the first argument as its project.
     */
    public static void main(String[] args) throws IOException {
	ApolloFramework framework = instance();
	CollectionValidatorLoader validators = CollectionValidatorLoader.instance();
	framework.addApolloFrameworkListener(validators);
	CollectionStatLoader stats = CollectionStatLoader.instance();
	StatLoader.instance();

	validators.addModule(AmazonValidator.instance());
	validators.setValidator(AmazonValidator.instance());
	stats.addModule(StatLoader.instance());

	final ArrayList<Module> modules = new ArrayList<Module>(validators.getModules());
	modules.addAll(stats.getModules());
	for (Module m : modules)
	    m.frameworkOpening();
	framework.getWindow().addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		for (Module m : modules)
		    if (!m.close())
			return;
		System.exit(0);
	    }
	});
	framework.getWindow().setVisible(true);
	for (Module m : modules)
	    m.frameworkOpened();

	if (args.length > 0) {
	    Project p = new Project(new File(args[0]));
	    p.setCollectionValidator(AmazonValidator.instance());
	    framework.setProject(p);
	}
    }
}
