// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A search: its keywords, the index searched and the response groups asked for.
 */
public class ItemSearchRequest {

    private String keywords_ = "";
    private String search_index_;
    private List<String> response_group_ = new ArrayList<String>();

    public String getKeywords() {
	return keywords_;
    }

    public void setKeywords(String keywords) {
	keywords_ = keywords;
    }

    public String getSearchIndex() {
	return search_index_;
    }

    public void setSearchIndex(String searchIndex) {
	search_index_ = searchIndex;
    }

    public List<String> getResponseGroup() {
	return response_group_;
    }

    public void setResponseGroup(List<String> responseGroup) {
	response_group_ = responseGroup;
    }
}
