/*
 * Checks SimilarComparator's static title rating and threshold: titles are normalised before
 * comparing, the rating falls with edit distance, and isSimilar draws its line at four fifths.
 */
package framework;

import static framework.SimilarComparator.getSimilarityRating;
import static framework.SimilarComparator.isSimilar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimilarComparatorTest {

    @Test
    public void titlesAreComparedInLowerCaseWithoutPunctuationOrExtraSpaces() {
	assertEquals(1.0, getSimilarityRating("  Don't  Stop -- NOW! ", "dont stop now"), 0);
    }

    @Test
    public void ratingIsOneLessTheEditDistanceOverTheLongerTitle() {
	// "abcdefgh" and "abcdefxy" differ in 2 of 8 characters, so 1 − 2/8 = 0.75; "abcd" against
	// "ab" needs 2 deletions over length 4, so 1 − 2/4 = 0.5. A null on either side rates 0.
	assertEquals(0.75, getSimilarityRating("abcdefgh", "abcdefxy"), 1e-9);
	assertEquals(0.5, getSimilarityRating("abcd", "ab"), 1e-9);
	assertEquals(0, getSimilarityRating(null, "abcd"), 0);
	assertEquals(0, getSimilarityRating("abcd", null), 0);
    }

    @Test
    public void titlesAreSimilarFromFourFifths() {
	// One change in five rates 0.8 and counts as similar; one change in four rates 0.75 and does
	// not.
	assertTrue(isSimilar("abcde", "abcdx"));
	assertFalse(isSimilar("abcd", "abcx"));
    }
}
