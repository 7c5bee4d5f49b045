package collection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album: its name, its year and its songs in the order they were added.
 */
public class AlbumInfo implements Serializable {

    private String name_;
    private int year_;
    private ArrayList<SongInfo> songs_ = new ArrayList<SongInfo>();

    /**
     * Creates an empty album.
     * 
     * @param name the album's name
     */
    public AlbumInfo(String name) {
	name_ = name;
    }

    /** @return the album's name */
    public String getName() {
	return name_;
    }

    /** @return the album's songs, in the order added */
    public ArrayList<SongInfo> getSongs() {
	return songs_;
    }

    /** @param song the song to append */
    public void addSong(SongInfo song) {
	songs_.add(song);
    }

    /** @return the album's year, 0 when unknown */
    public int getAlbumYear() {
	return year_;
    }

    /** @param year the album's year, 0 when unknown */
    public void setAlbumYear(int year) {
	year_ = year;
    }

    /**
     * @return the artist that all the songs share, "Various Artists" when they differ, or null
     *         when the album has no songs
     */
    public String getAlbumArtist() {
	String artist = null;
	for (SongInfo song : songs_) {
	    if (artist == null)
		artist = song.getArtist();
	    else if (!artist.equals(song.getArtist()))
		return "Various Artists";
	}
	return artist;
    }
}
