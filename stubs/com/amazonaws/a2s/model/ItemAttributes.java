// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

/**
 * An item's title and release date.
 */
public class ItemAttributes {

    private String title_;
    private String release_date_;

    public ItemAttributes(String title, String releaseDate) {
	title_ = title;
	release_date_ = releaseDate;
    }

    public String getTitle() {
	return title_;
    }

    public boolean isSetReleaseDate() {
	return release_date_ != null && !release_date_.isEmpty();
    }

    public String getReleaseDate() {
	return release_date_;
    }
}
