// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s.model;

import java.math.BigInteger;

/**
 * One track: its number and, as its value, its title.
 */
public class Track {

    private BigInteger number_;
    private String value_;

    public Track(BigInteger number, String value) {
	number_ = number;
	value_ = value;
    }

    public BigInteger getNumber() {
	return number_;
    }

    public String getValue() {
	return value_;
    }
}
