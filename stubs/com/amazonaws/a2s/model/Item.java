// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

/**
 * One catalogue item, carrying what the response groups asked for.
 */
public class Item {

    private ItemAttributes attributes_;
    private Image large_image_;
    private Tracks tracks_;

    public Item(ItemAttributes attributes, Image largeImage) {
	attributes_ = attributes;
	large_image_ = largeImage;
    }

    public ItemAttributes getItemAttributes() {
	return attributes_;
    }

    /** @return the track list, or null when the item has none */
    public Tracks getTracks() {
	return tracks_;
    }

    public void setTracks(Tracks tracks) {
	tracks_ = tracks;
    }

    public boolean isSetLargeImage() {
	return large_image_ != null;
    }

    public Image getLargeImage() {
	return large_image_;
    }
}
