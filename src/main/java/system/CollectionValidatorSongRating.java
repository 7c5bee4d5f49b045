package system;

import collection.SongInfo;

/**
 * CollectionValidatorSongRating
 * 
 * Contains information about the rating between two songs and includes a score for how good that 
 * rating is
 */
public class CollectionValidatorSongRating {
	// Songs being compared
	private SongInfo comparator_, collection_;
	
	// Score for how well these songs match up
	private double score_;
	
	/**
	 * Constructor
	 * 
	 * @param comparator Comparator SongInfo object
	 * @param collection Collection SongInfo object
	 * @param score Score for how well these songs are considered a match
	 */
	public CollectionValidatorSongRating(SongInfo comparator, SongInfo collection, double score) {
		comparator_ = comparator;
		// May be NULL_SONG, meaning the comparator song was checked and no collection song
		// matched.
		collection_ = collection;
		score_ = score;
	}
	
	/**
	 * Get collection SongInfo object
	 */
	public SongInfo getCollectionSong() {
		return collection_;
	}
	
	/**
	 * Get Comparator SongInfo object
	 */
	public SongInfo getComparatorSong() {
		return comparator_;
	}
	
	/**
	 * Get score for rating between two songs
	 * 
	 * @return Score for how good the match is between the two songs
	 */
	public double getScore() {
		return score_;
	}
	
	/**
	 * Set song on collection object
	 * 
	 * @param song Actual song in collection
	 */
	public void setCollectionSong(SongInfo song) {
		// Only the collection side changes after construction. A lower-scoring binding is cleared
		// this way and keeps its old score.
		collection_ = song;
	}
}
