/*
 * Tests how CollectionValidatorInfo picks the best catalogue album and binds catalogue songs to
 * collection songs. It covers binding by song match and by custom binding, and checks that each
 * collection song backs at most one suggestion. The helpers build songs that differ only in title
 * and track, and an info over any number of comparators.
 */
package system;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import collection.AlbumInfo;
import collection.SongInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CollectionValidatorInfoTest {

    /**
     * Artist and disc are fixed, so matches turn on title and track alone.
     */
    static SongInfo song(AlbumInfo album, String title, int track) {
	SongInfo s = new SongInfo(title);
	s.setArtist("Orbit Avenue");
	s.setDisc(1);
	s.setTrack(track);
	album.addSong(s);
	return s;
    }

    static CollectionValidatorInfo info(AlbumInfo album, AlbumInfo... comparators) {
	// The trailing braces make an anonymous subclass, and the comparators go into a new ArrayList.
	return new CollectionValidatorInfo(new ArrayList<AlbumInfo>(Arrays.asList(comparators)), album) {
	};
    }

    @Test
    public void theBestAlbumMatchesMostSongsAndUnmatchedSongsHaveNone() {
	AlbumInfo album = new AlbumInfo("Paper Satellites");
	SongInfo launch = song(album, "Launch", 1);
	song(album, "Gravity", 2);
	AlbumInfo good = new AlbumInfo("Paper Satellites");
	good.setAlbumYear(2005);
	SongInfo catalogueLaunch = song(good, "Launch", 1);
	song(good, "Gravity", 2);
	AlbumInfo poor = new AlbumInfo("Paper Satellites");
	SongInfo unrelated = song(poor, "Zzyzx Road", 7);
	CollectionValidatorInfo cvi = info(album, poor, good);
	// Good matches both songs, and poor matches none.
	assertSame(good, cvi.getBestComparisonAlbum());
	assertSame(launch, cvi.getBestCollectionSongMatch(good, catalogueLaunch));
	// Asked twice, the unmatched song still gets null.
	assertNull(cvi.getBestCollectionSongMatch(poor, unrelated));
	assertNull(cvi.getBestCollectionSongMatch(poor, unrelated));
    }

    @Test
    public void laterMatchesDoNotOutweighTheBonusesAndEarlierMatches() {
	AlbumInfo album = new AlbumInfo("Paper Satellites");
	song(album, "Launch", 1);
	song(album, "Gravity", 2);
	AlbumInfo matching = new AlbumInfo("Paper Satellites");
	song(matching, "Launch", 1);
	song(matching, "Gravity", 2);
	AlbumInfo dated = new AlbumInfo("Paper Satellites");
	dated.setAlbumYear(2005);
	song(dated, "Zzyzx Road", 7);
	song(dated, "Gravity", 2);
	// Matching has both songs; dated has a year but only Gravity. The two matched songs win over
	// one match plus a year.
	assertSame(matching, info(album, dated, matching).getBestComparisonAlbum());
    }

    @Test
    public void aCachedBindingWinsOverRescoring() {
	AlbumInfo album = new AlbumInfo("Paper Satellites");
	song(album, "Launch", 1);
	SongInfo gravity = song(album, "Gravity", 2);
	AlbumInfo catalogue = new AlbumInfo("Paper Satellites");
	SongInfo launch = song(catalogue, "Launch", 1);
	CollectionValidatorInfo cvi = info(album, catalogue);
	// The custom binding ties Launch to Gravity and overrides the title match with the
	// collection's Launch.
	cvi.setCustomSongBinding(catalogue, launch, gravity);
	assertSame(gravity, cvi.getBestCollectionSongMatch(catalogue, launch));
    }

    @Test
    public void oneCollectionSongBacksOnlyTheBestScoringSuggestion() {
	AlbumInfo album = new AlbumInfo("Northern Lights");
	SongInfo aurora = song(album, "Aurora", 1);
	AlbumInfo catalogue = new AlbumInfo("Northern Lights");
	SongInfo weaker = song(catalogue, "Aurora Borealis", 1);
	SongInfo best = song(catalogue, "Aurora", 1);
	SongInfo later = song(catalogue, "Auroras", 1);
	CollectionValidatorInfo cvi = info(album, catalogue);
	// Aurora backs only the exact "Aurora", which rates highest; "Aurora Borealis" before it and
	// "Auroras" after it both get null.
	assertNull(cvi.getBestCollectionSongMatch(catalogue, weaker));
	assertSame(aurora, cvi.getBestCollectionSongMatch(catalogue, best));
	assertNull(cvi.getBestCollectionSongMatch(catalogue, later));
    }
}
