package collection;

import java.io.Serializable;

/**
 * One song of the collection or of a comparison album. Songs have no equals or hashCode of
 * their own: the validators match them by identity.
 */
public class SongInfo implements Serializable {

    private String title_;
    private String album_;
    private String artist_;
    private int disc_;
    private int track_;
    private int year_;

    /**
     * Creates a song with no fields set.
     */
    public SongInfo() {
    }

    /**
     * Creates a song with the given title.
     */
    public SongInfo(String title) {
	title_ = title;
    }

    /** @return the song's title */
    public String getTitle() {
	return title_;
    }

    /** @param title the song's title */
    public void setTitle(String title) {
	title_ = title;
    }

    /** @return the name of the album the song is on */
    public String getAlbum() {
	return album_;
    }

    /** @param album the name of the album the song is on */
    public void setAlbum(String album) {
	album_ = album;
    }

    /** @return the song's artist */
    public String getArtist() {
	return artist_;
    }

    /** @param artist the song's artist */
    public void setArtist(String artist) {
	artist_ = artist;
    }

    /** @return the disc number, 0 when unknown */
    public int getDisc() {
	return disc_;
    }

    /** @param disc the disc number, 0 when unknown */
    public void setDisc(int disc) {
	disc_ = disc;
    }

    /** @return the track number, 0 when unknown */
    public int getTrack() {
	return track_;
    }

    /** @param track the track number, 0 when unknown */
    public void setTrack(int track) {
	track_ = track;
    }

    /** @return the year, 0 when unknown */
    public int getYear() {
	return year_;
    }

    /** @param year the year, 0 when unknown */
    public void setYear(int year) {
	year_ = year;
    }

    /**
     * @return a new song holding the same values as this one
     */
    public SongInfo clone() {
	SongInfo copy = new SongInfo(title_);
	copy.setAlbum(album_);
	copy.setArtist(artist_);
	copy.setDisc(disc_);
	copy.setTrack(track_);
	copy.setYear(year_);
	return copy;
    }
}
