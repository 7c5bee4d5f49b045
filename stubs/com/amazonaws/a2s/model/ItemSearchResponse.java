// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One Items for each request, in request order.
 */
public class ItemSearchResponse {

    private List<Items> items_ = new ArrayList<Items>();

    public List<Items> getItems() {
	return items_;
    }
}
