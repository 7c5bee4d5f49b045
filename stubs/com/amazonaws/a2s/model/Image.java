// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

/**
 * An image's address.
 */
public class Image {

    private String url_;

    public Image(String url) {
	url_ = url;
    }

    public String getURL() {
	return url_;
    }
}
