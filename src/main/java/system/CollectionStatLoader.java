/*
 * Lazily created singleton module system for CollectionStatAnalyzer modules, which it reads from
 * the "collection_stat/" directory. The first call to instance() runs the constructor, which adds
 * an empty "Statistics" menu to the framework window's menu bar and a bottom-tabbed pane as a
 * "Statistics" tab in the window's main tabbed pane. The framework window must therefore exist
 * before that first call. getStatPanel returns that pane. The install, uninstall and update hooks
 * do nothing, and checkForUpdate always reports no update.
 */
package system;

import framework.ApolloFramework;
import framework.ui.FrameworkImplWindow;
import framework.ui.WindowMenuBar;

import java.util.jar.JarFile;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import module_system.ModuleSystem;

/**
 * The CollectionStatLoader is for loading the different types of statistics
 * available for the collection
 * 
 */
public class CollectionStatLoader extends ModuleSystem<CollectionStatAnalyzer> {
    private static CollectionStatLoader this_;
    private JTabbedPane stats_;

    protected CollectionStatLoader() {
	WindowMenuBar menu_bar = ApolloFramework.instance().getWindow()
		.getWindowMenuBar();
	JMenu statistics = new JMenu("Statistics");
	// Inserting at getMenuCount() - 1 places the new menu just before whichever menu is currently
	// last.
	menu_bar.add(statistics, menu_bar.getMenuCount() - 1);

	stats_ = new JTabbedPane();
	stats_.setTabPlacement(JTabbedPane.BOTTOM);

	FrameworkImplWindow window = ApolloFramework.instance().getWindow();
	window.getTabbedPane().addTab("Statistics", stats_);
    }

    public JTabbedPane getStatPanel() {
	return stats_;
    }

    @Override
    public String getDirectory() {
	return "collection_stat/";
    }

    @Override
    public void runInstallScript(JarFile f) {
    }

    @Override
    public void runUninstallScript(JarFile f) {
    }

    /**
     * Later calls return the same object, so the menu and tab are added only once.
     */
    public static CollectionStatLoader instance() {
	if (this_ == null)
	    this_ = new CollectionStatLoader();
	return this_;
    }

    @Override
    public boolean checkForUpdate() {
	return false;
    }

    @Override
    public String getName() {
	return "Collection Statistic Analyzers Loader";
    }

    @Override
    public String getChildType() {
	return "Collection Statistic Analyzer";
    }

    @Override
    public boolean isHidden() {
	return false;
    }

    @Override
    public void update() {
    }
}
