// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s;

import com.amazonaws.a2s.model.Disc;
import com.amazonaws.a2s.model.Image;
import com.amazonaws.a2s.model.Item;
import com.amazonaws.a2s.model.ItemAttributes;
import com.amazonaws.a2s.model.ItemSearchRequest;
import com.amazonaws.a2s.model.ItemSearchResponse;
import com.amazonaws.a2s.model.Items;
import com.amazonaws.a2s.model.Track;
import com.amazonaws.a2s.model.Tracks;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the catalogue file named by the system property a2s.catalog (default
 * stubs/catalog.tsv), read at each search. One line a track, tab-separated: album title, artist,
 * release date (yyyy-mm-dd or empty), large image URL (or empty), disc, track, track title.
 * Consecutive lines with the same title and artist make one item; a line whose disc, track and
 * track title are empty is an item without tracks.
 */
public class AmazonA2SClient implements AmazonA2S {

    /**
     * The key, tag and locale are taken and not used: every locale answers from the one file.
     */
    public AmazonA2SClient(String accessKeyId, String associateTag, AmazonA2SLocale locale) {
    }

    public ItemSearchResponse itemSearch(ItemSearchRequest[] requests) throws IOException {
	List<String> lines = Files.readAllLines(Paths.get(System.getProperty("a2s.catalog", "stubs/catalog.tsv")),
		StandardCharsets.UTF_8);
	ItemSearchResponse response = new ItemSearchResponse();
	for (ItemSearchRequest request : requests) {
	    Items items = new Items();
	    if ("Music".equals(request.getSearchIndex()))
		search(lines, request, items.getItem());
	    response.getItems().add(items);
	}
	return response;
    }

    private static void search(List<String> lines, ItemSearchRequest request, List<Item> found) {
	List<String> groups = request.getResponseGroup();
	String[] keywords = request.getKeywords().toLowerCase().trim().split("\\s+");
	String key = null;
	Tracks tracks = null;
	for (String line : lines) {
	    if (line.trim().isEmpty())
		continue;
	    String[] f = line.split("\t", -1);
	    String item_key = f[0] + "\t" + f[1];
	    if (!item_key.equals(key)) {
		key = item_key;
		tracks = null;
		if (!matches((f[0] + " " + f[1]).toLowerCase(), keywords))
		    continue;
		Item item = new Item(groups.contains("ItemAttributes") ? new ItemAttributes(f[0], f[2]) : null,
			groups.contains("Images") && !f[3].isEmpty() ? new Image(f[3]) : null);
		if (groups.contains("Tracks") && !f[6].isEmpty()) {
		    tracks = new Tracks();
		    item.setTracks(tracks);
		}
		found.add(item);
	    }
	    if (tracks != null)
		add(tracks, f);
	}
    }

    private static boolean matches(String text, String[] keywords) {
	for (String keyword : keywords)
	    if (!text.contains(keyword))
		return false;
	return true;
    }

    private static void add(Tracks tracks, String[] f) {
	BigInteger number = new BigInteger(f[4].trim());
	Disc disc = null;
	for (Disc d : tracks.getDisc())
	    if (d.getNumber().equals(number))
		disc = d;
	if (disc == null) {
	    disc = new Disc(number);
	    tracks.getDisc().add(disc);
	}
	disc.getTrack().add(new Track(new BigInteger(f[5].trim()), f[6]));
    }
}
