// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s;

import com.amazonaws.a2s.model.ItemSearchRequest;
import com.amazonaws.a2s.model.ItemSearchResponse;

/**
 * Searches the catalogue.
 */
public interface AmazonA2S {

    /**
     * @return one Items for each request, in request order
     */
    ItemSearchResponse itemSearch(ItemSearchRequest[] requests) throws Exception;
}
