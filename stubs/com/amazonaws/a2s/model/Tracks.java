// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An item's track list, a Disc a disc.
 */
public class Tracks {

    private List<Disc> disc_ = new ArrayList<Disc>();

    public List<Disc> getDisc() {
	return disc_;
    }
}
