// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * One disc of a track list.
 */
public class Disc {

    private BigInteger number_;
    private List<Track> track_ = new ArrayList<Track>();

    public Disc(BigInteger number) {
	number_ = number;
    }

    public BigInteger getNumber() {
	return number_;
    }

    public List<Track> getTrack() {
	return track_;
    }
}
