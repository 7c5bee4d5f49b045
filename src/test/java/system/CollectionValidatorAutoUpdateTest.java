/*
 * Tests CollectionValidatorAutoUpdate.applyBestSuggestions on hand-made custom bindings with fixed
 * scores. Only suggestions scoring strictly between the lower bound and 1.0 replace a collection
 * song's track and title, and they replace its year too when the flag is set.
 */
package system;

import static org.junit.Assert.assertEquals;

import collection.AlbumInfo;
import collection.SongInfo;

import org.junit.Test;

public class CollectionValidatorAutoUpdateTest {

    @Test
    public void suggestionsScoringStrictlyBetweenTheBoundsAreApplied() {
	AlbumInfo album = new AlbumInfo("Summer Static");
	AlbumInfo catalogue = new AlbumInfo("Summer Static");
	SongInfo[] songs = new SongInfo[4];
	SongInfo[] suggestions = new SongInfo[4];
	// Song i has track i+1; its suggestion has track i+5, another title and year 2010, so an
	// applied suggestion shows in every field.
	for (int i = 0; i < 4; i++) {
	    songs[i] = CollectionValidatorInfoTest.song(album, "Song " + i, i + 1);
	    suggestions[i] = CollectionValidatorInfoTest.song(catalogue, "Title " + i, i + 5);
	    suggestions[i].setYear(2010);
	}
	CollectionValidatorInfo cvi = CollectionValidatorInfoTest.info(album, catalogue);
	// Scores 0.25, 0.8 and 1.0 sit at the lower bound, between the bounds and at the upper bound;
	// the fourth suggestion is bound to no collection song.
	cvi.setCustomSongBinding(catalogue, suggestions[0], songs[0], 0.25);
	cvi.setCustomSongBinding(catalogue, suggestions[1], songs[1], 0.8);
	cvi.setCustomSongBinding(catalogue, suggestions[2], songs[2], 1.0);
	cvi.setCustomSongBinding(catalogue, suggestions[3], null);

	CollectionValidatorAutoUpdate update = new CollectionValidatorAutoUpdate();
	// With a bound of 0.25 only the 0.8 binding applies: song 1 becomes track 6, "Title 1". Its
	// year stays 0 because the flag is false.
	update.applyBestSuggestions(cvi, 0.25, false);
	assertEquals("1 Song 0 0;6 Title 1 0;3 Song 2 0;4 Song 3 0;", songs(album));
	// Applying again with the flag set to true also copies the year 2010.
	update.applyBestSuggestions(cvi, 0.25, true);
	assertEquals("1 Song 0 0;6 Title 1 2010;3 Song 2 0;4 Song 3 0;", songs(album));
    }

    private static String songs(AlbumInfo album) {
	String s = "";
	for (SongInfo song : album.getSongs())
	    s += song.getTrack() + " " + song.getTitle() + " " + song.getYear() + ";";
	return s;
    }
}
