package framework;

/**
 * Rates how alike two titles are.
 */
public class SimilarComparator {

    private final static double SIMILAR = 0.8;

    /**
     * Rates two titles after normalising them to lower case letters, digits and single spaces.
     * 
     * @return 1.0 when the normalised titles are equal, else 1 - their Levenshtein distance /
     *         the length of the longer; 0 when either is null
     */
    public static double getSimilarityRating(String a, String b) {
	if (a == null || b == null)
	    return 0;
	a = normalise(a);
	b = normalise(b);
	if (a.equals(b))
	    return 1.0;
	return 1.0 - (double) distance(a, b) / Math.max(a.length(), b.length());
    }

    /**
     * @return true when the rating of the two titles is at least 0.8
     */
    public static boolean isSimilar(String a, String b) {
	return getSimilarityRating(a, b) >= SIMILAR;
    }

    private static String normalise(String s) {
	return s.toLowerCase().replaceAll("[^\\p{L}\\p{Nd}\\s]", "").replaceAll("\\s+", " ").trim();
    }

    private static int distance(String a, String b) {
	int[] previous = new int[b.length() + 1];
	int[] current = new int[b.length() + 1];
	for (int j = 0; j <= b.length(); j++)
	    previous[j] = j;
	for (int i = 1; i <= a.length(); i++) {
	    current[0] = i;
	    for (int j = 1; j <= b.length(); j++) {
		int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
		current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
	    }
	    int[] swap = previous;
	    previous = current;
	    current = swap;
	}
	return previous[b.length()];
    }
}
