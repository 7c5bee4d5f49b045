package objects;

import java.io.Serializable;

/**
 * A GenericTrack is a more generic Track object that can be wrapped around a
 * track object to make interfacing easier with the framework
 */
public abstract class GenericTrack<T> implements Serializable {
    /**
     * Subclasses set these; until they do, the number is 0 and the title null.
     */
    protected int number_;
    protected String title_;

    public int getNumber() {
	return number_;
    }

    public String getTitle() {
	return title_;
    }
}
