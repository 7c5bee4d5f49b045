package collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The albums of a collection, keyed by album name in the order they were first met.
 */
public class CollectionInfo {

    private LinkedHashMap<String, AlbumInfo> albums_ = new LinkedHashMap<String, AlbumInfo>();

    /**
     * @return the albums keyed by name, in the order added
     */
    public Map<String, AlbumInfo> getCollection() {
	return albums_;
    }

    /** @return the number of albums */
    public int getAlbumCount() {
	return albums_.size();
    }

    /**
     * Puts the song into the album of its album name; a new album takes the song's year.
     * 
     * @param song the song to add
     */
    public void addSong(SongInfo song) {
	AlbumInfo album = albums_.get(song.getAlbum());
	if (album == null) {
	    album = new AlbumInfo(song.getAlbum());
	    album.setAlbumYear(song.getYear());
	    albums_.put(song.getAlbum(), album);
	}
	album.addSong(song);
    }
}
