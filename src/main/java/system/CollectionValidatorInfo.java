package system;

import collection.AlbumInfo;
import collection.SongInfo;

import framework.SimilarComparator;

import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

/**
 * Collection Validator Info
 * 
 * Acts as the basic for all Collection Validators
 */
public abstract class CollectionValidatorInfo implements Serializable {
	/**
	 * Sentinel for "checked, no match", told apart by identity. Storing it keeps the decision in
	 * the bindings, so a later lookup returns null without rescoring. Lookups that meet a null
	 * binding would rescore instead.
	 */
	private static SongInfo NULL_SONG = new SongInfo("##NULL##");
	
	// Objects being compared to collection
	// Hashtable maps object to best match
	private Hashtable<AlbumInfo, Hashtable<SongInfo, CollectionValidatorSongRating>> comparators_;
	
	// List of ItemListeners
	private ArrayList<ItemListener> listeners_ = new ArrayList<ItemListener>();
	
	// Album associated with this validator
	private AlbumInfo album_;
	
	// Best comparison
	private AlbumInfo best_;
	
	// Validation specific flags
	private boolean marked_complete_, marked_skip_;
	
	/**
	 * Constructor
	 * 
	 * @param compares Data to compare collection against (MusicBrainz, WikiPedia, etc)
	 * @param album Album associated with this validator
	 */
	public CollectionValidatorInfo(ArrayList<? extends AlbumInfo> compares, AlbumInfo album) {
		// The map and album_ must be set before calculateBestComparison runs, since it reads both
		// through getBestCollectionSongMatch.
		comparators_ = new Hashtable<AlbumInfo, Hashtable<SongInfo, CollectionValidatorSongRating>>();
		for (AlbumInfo compare : compares)
			comparators_.put(compare, new Hashtable<SongInfo, CollectionValidatorSongRating>());
		album_ = album;
		// As a side effect this caches a binding for every song of every comparator album.
		best_ = this.calculateBestComparison();
	}
	
	/**
	 * Add an ItemChangeListener
	 * Called when a song name is suggested, which album to validate against is changed, etc
	 * 
	 * @param cvil
	 */
	public void addCVIListener(ItemListener cvil) {
		listeners_.add(cvil);
	}
	
	/**
	 * Remove all ItemListeners
	 */
	public void removeCVIListeners() {
		listeners_.clear();
	}
	
	/**
	 * Fire change event
	 */
	public void fireChangedEvent() {
		// Listeners get a null event, so they must not read anything from it.
		for (ItemListener l : listeners_)
			l.itemStateChanged(null);
	}
	
	public boolean isNull(SongInfo s) {
		return (s == null || s == NULL_SONG);
	}
	
	public AlbumInfo getAlbumInfo() {
		return album_;
	}
	
	/**
	 * Get list of AlbumInfo objects used to compare collection with
	 */
	public ArrayList<? extends AlbumInfo> getComparators() {
		// A new list each call. Hashtable key order is unspecified, so callers should not rely on
		// it.
		return Collections.list(comparators_.keys());
	}
	
	/**
	 * Is this validator marked complete?
	 */
	public boolean isMarkedComplete() {
		return marked_complete_;
	}
	
	/**
	 * Is this validator marked skipped?
	 */
	public boolean isMarkedSkip() {
		return marked_skip_;
	}
	
	/**
	 * Get collection of CollectionValidatorSongRating objects associated with given comparison item
	 */
	public Collection<CollectionValidatorSongRating> getComparisonRatings(AlbumInfo compare_album) {
		// compare_album must be one passed to the constructor; otherwise get returns null and this
		// throws NullPointerException.
		return comparators_.get(compare_album).values();
	}
	
	/**
	 * Get rating between given song on given album and collection
	 */
	public double getComparisonRating(AlbumInfo compare_album, SongInfo compare_song) {
		Collection<CollectionValidatorSongRating> ratings = this.getComparisonRatings(compare_album);
		for (CollectionValidatorSongRating r : ratings) {
			// Songs are matched by identity, not equality. A song with no rating scores 0.
			if (r.getComparatorSong() == compare_song)
				return r.getScore();
		}
		return 0;
	}

	/**
	 * Get the comparison album with the highest rating against collection
	 */
	public AlbumInfo getBestComparisonAlbum() {
		return best_;
	}
	
	/**
	 * Set the best album this collection will compare against
	 */
	public void setBestComparisonAlbum(AlbumInfo a) {
		best_ = a;
	}
	
	/**
	 * Set custom binding
	 * 
	 * @param comparator Comparator album
	 * @param suggestion Suggestion song
	 * @param collection Collection song
	 */
	public void setCustomSongBinding(AlbumInfo comparator, SongInfo suggestion, SongInfo collection) {
		// A null collection song (Remove Binding) rates 0 and is stored as NULL_SONG below.
		this.setCustomSongBinding(comparator, suggestion, collection, collection == null ? 0 : SimilarComparator.getSimilarityRating(suggestion.getTitle(), collection.getTitle()));
	}
	
	/**
	 * Set custom binding
	 * 
	 * @param comparator Comparator album
	 * @param suggestion Suggestion song
	 * @param collection Collection song
	 * @param score Score for how good "match" is between suggestion and collection
	 */
	public void setCustomSongBinding(AlbumInfo comparator, SongInfo suggestion, SongInfo collection, double score) {
		Hashtable<SongInfo, CollectionValidatorSongRating> custom_bindings = comparators_.get(comparator);
		// A null collection song is stored as NULL_SONG so the "no match" is remembered. This
		// replaces any earlier binding for the same suggestion.
		if (collection == null)
			collection = NULL_SONG;
		custom_bindings.put(suggestion, new CollectionValidatorSongRating(suggestion, collection, score));
	}
	
	/**
	 * Apply best suggestion to collection song
	 */
	public void applyBestSuggestion(SongInfo suggestion, SongInfo collection) {
		if (suggestion == null || collection == null)
			return;
		// Only title and track are copied; the disc number is left as it was.
		collection.setTitle(suggestion.getTitle());
		collection.setTrack(suggestion.getTrack());
	}
	
	/**
	 * Get collection song which is the best match for given suggestion song
	 * If null returned then no match exists
	 */
	public SongInfo getBestCollectionSongMatch(AlbumInfo comparator_album, SongInfo comparator_song) {
		// If comparator song is non-existent then return null
		if (comparator_song == null)
			return null;
		
		// Check if there is a custom binding between given suggestion and collection song
		Hashtable<SongInfo, CollectionValidatorSongRating> custom_bindings = comparators_.get(comparator_album);
		// A cached binding wins over rescoring. Keys are compared by identity, hence the scan
		// instead of get.
		for (Map.Entry<SongInfo, CollectionValidatorSongRating> e : custom_bindings.entrySet())
			if (e.getKey() == comparator_song) {
				SongInfo s = e.getValue().getCollectionSong();
				return s == NULL_SONG ? null : s;
			}
	
		// Find best match for the two songs on the actual collection
		SongInfo best_song = null;
		// Worked score with title similarity t = 0.9 and threshold 0.25: matching track adds 0.45,
		// matching disc adds 0.45, and t above the threshold adds 0.9, so (0.45+0.45+0.9)/3 = 0.6.
		// A mismatched non-zero track subtracts 1-0.45 = 0.55 instead. Track or disc 0 on the
		// collection song costs nothing. With t = 1 the most is 2/3.
		Collection<SongInfo> album_songs = album_.getSongs();
		double best_score = 0;
		for (SongInfo album_song : album_songs) {
			double score = 0;
			
			// Remove artist name from titles
			String albumsong_title = album_song.getTitle().replace(album_song.getArtist(), "");
			String comparatorsong_title = comparator_song.getTitle().replace(comparator_song.getArtist(), "");
			
			// Get title similarity
			double title_similarity = SimilarComparator.getSimilarityRating(albumsong_title, comparatorsong_title);
		
			// Add track number similarity
			if (album_song.getTrack() == comparator_song.getTrack())
				score += title_similarity/2;
			else if (album_song.getTrack() != 0)
				score -= (1-title_similarity/2);

			// Add disc number similarity
			if (album_song.getDisc() == comparator_song.getDisc())
				score += title_similarity/2;
			else if (album_song.getDisc() != 0)
				score -= (1-title_similarity/2);
			
			// Add title similarity
			if (title_similarity > CollectionValidatorSettings.instance().getPredictionThreshold())
				score += title_similarity;
			// The threshold is tested again after dividing by 3, so at 0.25 the raw sum must reach
			// 0.75.
			score /= 3;
			
			// If score is above prediction threshold and score is higher than previous score
			if (score >= CollectionValidatorSettings.instance().getPredictionThreshold() &&
				score > 0) {
				// Ties keep the song found first.
				if (score > best_score || best_song == null) {
					best_score = score;
					best_song = album_song;
				}
			}
		}
		
		// Check to see if another song on the comparator album is better suited for the best song
		// If so, then set the OTHER song's binding to NULL that way it at least receives another
		// match. If not, set the best song to NULL to keep things fair.
		if (best_song != null) {
			// One collection song should back one suggestion. If an earlier binding to best_song
			// scored lower, it drops to NULL_SONG and is not rescored. On a tie or a higher score,
			// the earlier binding keeps it and this suggestion gets NULL_SONG.
			for (Map.Entry<SongInfo, CollectionValidatorSongRating> e : custom_bindings.entrySet()) {
				CollectionValidatorSongRating r = e.getValue();
				// If the collection song on the binding matches the best song
				if (r.getCollectionSong() == best_song) {
					// If the current rating is less than the best score, set binding to NULL
					if (r.getScore() < best_score)
						r.setCollectionSong(NULL_SONG); 
					// If not, then set best song to NULL_SONG
					else
						best_song = NULL_SONG;
				}
			}
		
			// Caches the result, so repeat calls return it until the binding is replaced.
			this.setCustomSongBinding(comparator_album, comparator_song, best_song, best_score);
		} else
			this.setCustomSongBinding(comparator_album, comparator_song, CollectionValidatorInfo.NULL_SONG);
		
		// May be NULL_SONG rather than null when the conflict check gave the song away; use isNull
		// to test.
		return best_song;
	}
	
	/**
	 * Calculate best album this collection will compare against
	 * This will be done automatically thru SimilarComparator
	 * 
	 * @return Best AlbumInfo object this collection compares against
	 */
	protected AlbumInfo calculateBestComparison() {
		// Rating is +1 for a known year, +1 for an equal song count, and -1 per unmatched song.
		// Each matched song adds its score divided by the collection's song count, so the matches
		// add their mean score. With 2 songs: 2 + 0.6/2 + 0.6/2 gives 2.6.
		AlbumInfo best_info = null;
		double best_rating = 0;
		
		// Find best matching comparator
		for (AlbumInfo comparator : Collections.list(comparators_.keys())) {
			double rating = 0;
			
			// Check for publishing date (only if exists)
			if (comparator.getAlbumYear() > 0)
				rating += 1;
			
			// Check if number of songs are the same
			if (comparator.getSongs().size() == album_.getSongs().size())
				rating += 1;
			
			// Check each song
			for (SongInfo song : comparator.getSongs()) {
				SongInfo albumsong = this.getBestCollectionSongMatch(comparator, song);
				
				// If no song has this match, then we take that into account
				if (albumsong == CollectionValidatorInfo.NULL_SONG || albumsong == null)
					rating -= 1;
				else {
					// Get rating and factor it in
					for (Map.Entry<SongInfo, CollectionValidatorSongRating> e : comparators_.get(comparator).entrySet()) {
						if (e.getKey() == song) {
							rating += e.getValue().getScore() / album_.getSongs().size();
							break;
						}
					}
				}
			}
			
			// Set best comparator
			if (best_info == null || rating > best_rating) {
				best_info = comparator;
				best_rating = rating;
			}
		}
		
		return best_info;
	}
}
