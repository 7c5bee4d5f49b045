/*
 * Reads a small collection file through Project and checks how its lines become albums: grouping
 * by album name in first-seen order, numeric fields, and the album artist and year that AlbumInfo
 * derives.
 */
package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import collection.AlbumInfo;
import collection.SongInfo;

import framework.Program;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class ProjectTest {

    @Test
    public void aCollectionFileIsReadIntoAlbumsInFileOrder() throws Exception {
	// The blank line and the line of spaces are skipped, and Bob's empty year, disc and track read
	// as 0.
	File file = Program.write("collection.tsv", "Ann\tDuets\t1999\t1\t1\tFirst\n\n   \n"
		+ "Bob\tSolo\t\t\t\tLone\n"
		+ "Ann\tDuets\t1999\t2\t3\tSecond\n"
		+ "Cat\tDuets\t2001\t2\t4\tThird\n");
	Map<String, AlbumInfo> albums = new Project(file).getCollectionInfo().getCollection();
	// Keys follow first appearance, not alphabetical order.
	assertEquals("[Duets, Solo]", albums.keySet().toString());

	AlbumInfo duets = albums.get("Duets");
	String songs = "";
	for (SongInfo s : duets.getSongs())
	    songs += s.getArtist() + " " + s.getYear() + " " + s.getDisc() + "/" + s.getTrack() + " " + s.getTitle() + ";";
	assertEquals("Ann 1999 1/1 First;Ann 1999 2/3 Second;Cat 2001 2/4 Third;", songs);
	// Duets mixes songs from 1999 and 2001, and the album year reads 1999, the first song's year.
	assertEquals(1999, duets.getAlbumYear());
	// Two artists on one album give "Various Artists". Solo's single artist is used as it is, and
	// an album with no songs has no artist.
	assertEquals("Various Artists", duets.getAlbumArtist());

	AlbumInfo solo = albums.get("Solo");
	SongInfo lone = solo.getSongs().get(0);
	assertEquals("0 0/0", lone.getYear() + " " + lone.getDisc() + "/" + lone.getTrack());
	assertEquals("Bob", solo.getAlbumArtist());
	assertNull(new AlbumInfo("Empty").getAlbumArtist());
    }
}
