/*
 * Adds the default statistic tools to the main window's menus: a music timeline under Statistics
 * and a missing-year filler under Tools. Each menu item, when clicked, builds a new TimeBreakdown
 * or YearFinder and hands it to the shared TaskPool to run. One StatLoader is created lazily
 * through instance(), and its constructor needs the framework window and its menus to exist
 * already.
 */
package timeline;

import basic_gui.BasicDialog;

import framework.ApolloFramework;
import framework.tasks.TaskPool;
import framework.ui.WindowMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import system.CollectionStatAnalyzer;

/**
 * Class which defines the statistical analyzers included
 * in the application by default.
 *
 */
public class StatLoader extends CollectionStatAnalyzer {

    private static StatLoader this_;

    /**
     * Reached through instance() on first use, so along that path each menu item is added once;
     * the menus are found by their titles.
     */
    protected StatLoader() { 

	// add analyzers
	WindowMenuBar wmb = ApolloFramework.instance().getWindow().getWindowMenuBar();
	JMenu stats_menu = wmb.getMenuByTitle("Statistics");

	// view music timeline
	JMenuItem timeline_item = new JMenuItem("View Music Timeline...");
	timeline_item.addActionListener(new ActionListener() {
		// A fresh analyzer for each click, so every run starts with its own empty results.
		public void actionPerformed(ActionEvent e) {
		    TimeBreakdown tb = new TimeBreakdown();
		    TaskPool.instance().addTask(tb);
		}
	    });
	stats_menu.add(timeline_item);


	JMenu tools_menu = wmb.getMenuByTitle("Tools");
	
	// add missing album years
	JMenuItem fill_year = new JMenuItem("Fill in Missing Album Years");
	fill_year.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    YearFinder yf = new YearFinder();
		    TaskPool.instance().addTask(yf);
		}
	    });
	tools_menu.add(fill_year);
    }

    /**
     * Retrieve the singleton instance
     * @return the singleton instance
     */
    public static StatLoader instance() { 
	if (this_ == null) { 
	    this_ = new StatLoader();
	}
	return this_;
    }

    public boolean checkForUpdate() { 
	return false; 
    }

    public boolean close() { 
	return true; 
    }


    public String getName() { 
	return "Basic Statistic Analyzers";
    }

    public BasicDialog getOptionsDialog() { 
	return null; 
    }


    public void update() { 
    }

    public ImageIcon getIcon() {
	// The relative path is resolved against this class's package.
	return new ImageIcon(getClass().getResource("resources/time.png"));
    }

    public void frameworkOpened() {}

    public void frameworkOpening() {}

}
