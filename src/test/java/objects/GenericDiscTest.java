/*
 * Checks that a GenericDisc subclass has its name, year and tracks once its constructor returns.
 * The disc wraps an AlbumInfo, and each of its SongInfo objects is wrapped in a GenericTrack.
 */
package objects;

import static org.junit.Assert.assertEquals;

import collection.AlbumInfo;
import collection.SongInfo;

import org.junit.Test;

public class GenericDiscTest {

    /**
     * The subclass fills GenericTrack's protected number_ and title_ fields, which getNumber and
     * getTitle read back below.
     */
    private static class Song extends GenericTrack<SongInfo> {
	Song(SongInfo song) {
	    number_ = song.getTrack();
	    title_ = song.getTitle();
	}
    }

    private static class Album extends GenericDisc<AlbumInfo, Song> {
	Album(AlbumInfo album) {
	    super(album);
	}

	/**
	 * Nothing in the test calls this method. The assertions right after construction rely on
	 * GenericDisc's constructor invoking it with object_ already set to the wrapped album.
	 */
	protected void buildTrackList() {
	    name_ = object_.getName();
	    year_ = object_.getAlbumYear();
	    for (SongInfo song : object_.getSongs())
		tracks_.add(new Song(song));
	}
    }

    @Test
    public void aWrappedAlbumHasItsTracksOnceConstructed() {
	AlbumInfo album = new AlbumInfo("Northern Lights");
	album.setAlbumYear(2001);
	SongInfo song = new SongInfo("Aurora");
	song.setTrack(3);
	album.addSong(song);
	Album disc = new Album(album);
	assertEquals("Northern Lights", disc.getName());
	assertEquals(2001, disc.getYear());
	assertEquals(1, disc.getTracks().size());
	assertEquals("Aurora", disc.getTracks().get(0).getTitle());
	assertEquals(3, disc.getTracks().get(0).getNumber());
    }
}
