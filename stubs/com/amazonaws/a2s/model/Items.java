// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The items found for one request.
 */
public class Items {

    private List<Item> item_ = new ArrayList<Item>();

    public List<Item> getItem() {
	return item_;
    }
}
