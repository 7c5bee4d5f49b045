/*
 * Tests the Amazon validator's comparison lookup against a tab-separated catalogue file named by
 * the a2s.catalog system property. One test stores an AmazonInfo and expects the identical object
 * back. The other writes a small catalogue, looks up an album of two songs, and checks which rows
 * become AmazonAlbum comparators and what their fields read.
 */
package amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import collection.AlbumInfo;
import collection.SongInfo;

import framework.Program;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.Test;

import system.CollectionValidatorInfo;

public class AmazonValidatorTest {

    private static void song(AlbumInfo album, String artist, String title) {
	SongInfo s = new SongInfo(title);
	s.setArtist(artist);
	album.addSong(s);
    }

    @Test
    public void aStoredResultIsReturnedWithoutASearch() throws Exception {
	// The property names no existing file, so assertSame can hold only when getComparisonInfo
	// returns the info stored by putComparatorInfo.
	System.setProperty("a2s.catalog", "no such catalogue");
	AmazonValidator v = new AmazonValidator();
	AlbumInfo album = new AlbumInfo("Summer Hits");
	AmazonInfo stored = new AmazonInfo(new ArrayList<AmazonAlbum>(), album);
	v.putComparatorInfo(stored);
	assertSame(stored, v.getComparisonInfo(album));
    }

    @Test
    public void relevantItemsWithTracksBecomeComparisonAlbums() throws Exception {
	// Rows follow Program.CATALOG's layout. The expected set below keeps only the two rows titled
	// like the album that carry tracks, and drops the Deluxe, trackless and Winter rows.
	File catalog = Program.write("catalog.tsv", "Summer Hits\tAssorted\t2003-05-01\thttp://covers/1.jpg\t1\t1\tSunny\n"
		+ "Summer Hits Volume Two Deluxe\tAssorted\t2004-01-01\t\t1\t1\tSunny\n"
		+ "Summer Hits\tAssorted\t2005-01-01\t\t\t\t\n"
		+ "Summer Hits!\tAssorted\t\t\t2\t4\tRain\n"
		+ "Winter Hits\tAssorted\t2006-01-01\t\t1\t1\tSnow\n");
	System.setProperty("a2s.catalog", catalog.getPath());
	AlbumInfo album = new AlbumInfo("Summer Hits");
	song(album, "Ann", "Sunny");
	song(album, "Bob", "Rain");

	CollectionValidatorInfo cvi = new AmazonValidator().getComparisonInfo(album);
	// A TreeSet sorts the summaries, so the assertion does not depend on the order of
	// getComparators.
	TreeSet<String> found = new TreeSet<String>();
	for (AlbumInfo a : cvi.getComparators()) {
	    SongInfo s = a.getSongs().get(0);
	    found.add(a.getName() + " " + a.getAlbumYear() + " " + ((AmazonAlbum) a).getImageURL() + " " + a.getSongs().size() + " "
		    + s.getDisc() + "/" + s.getTrack() + " " + s.getTitle() + " " + s.getArtist());
	}
	// A release date yields only its year, here 2003, or 0 when empty; an empty image reads as
	// null; each song's artist reads "Various Artists", not the catalogue's "Assorted".
	assertEquals("[Summer Hits 2003 http://covers/1.jpg 1 1/1 Sunny Various Artists, Summer Hits! 0 null 1 2/4 Rain Various Artists]",
		found.toString());
    }
}
