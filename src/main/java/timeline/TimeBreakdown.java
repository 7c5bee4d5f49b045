package timeline;

import collection.AlbumInfo;
import collection.analyzers.Analyzer;

import framework.ApolloFramework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Computes a breakdown of a collection by album year. 
 * Albums without a year are left out.
 *
 */
public class TimeBreakdown extends Analyzer<AlbumInfo> {

    // array list for album year sorting
    private ArrayList<AlbumInfo> results_ = new ArrayList<>();

    /**
     * Create a new TimeBreakdown analyzer
     */
	public TimeBreakdown() {
	// use the album iterator
	super("Music Timeline", ApolloFramework.instance().getProject().getCollectionInfo().getCollection().values().iterator());
    }

    /**
     * Sorts by ascending year and then shows the dialog. Collections.sort is stable, so albums
     * from the same year keep their collection order.
     */
    @Override
    public void done() {
    	Comparator<AlbumInfo> comparator = new Comparator<AlbumInfo>() {
			@Override
			public int compare(AlbumInfo a1, AlbumInfo a2) {
				if (a1.getAlbumYear() == a2.getAlbumYear())
					return 0;
				// Only years above 0 are kept, so the difference stays small, e.g. 1999 vs 2004
				// gives -5.
				return a1.getAlbumYear() - a2.getAlbumYear();
			}
    	};
		Collections.sort(results_, comparator );
    	// display the results
    	TimeBreakdownDialog abd = new TimeBreakdownDialog(results_);
    	abd.display();
    }

    @Override
    public void init() {
    	// get the collection info
    	length_ = ApolloFramework.instance().getProject().getCollectionInfo().getAlbumCount();
    	// Cleared so that running init again does not duplicate albums.
    	results_.clear();
    	// initialize the analyzer
    	super.init();
    }

    @Override
    public void analyze(AlbumInfo next) {
    	int year = next.getAlbumYear();
    	// A year of 0 or below counts as missing, and that album is skipped.
    	if (year > 0) {
    		results_.add(next);
    	}
    	
    }

}
