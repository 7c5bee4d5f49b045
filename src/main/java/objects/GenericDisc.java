package objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A GenericDisc is a more generic Album object that can be wrapped around an
 * album object to make interfacing easier with the framework
 *
 */
public abstract class GenericDisc<A, T extends GenericTrack> implements
	Serializable {
    protected int year_;
    protected String name_;
    protected ArrayList<T> tracks_;
    /**
     * Transient, so after deserialization this is null while name, year and tracks are kept.
     */
    protected transient A object_;

    public GenericDisc(A object) {
	object_ = object;
	// The list must exist before buildTrackList runs, because subclasses fill it there before
	// their own field initializers have run.
	tracks_ = new ArrayList<T>();
	buildTrackList();
    }

    public ArrayList<T> getTracks() {
	return tracks_;
    }

    public String getName() {
	return name_;
    }

    public int getYear() {
	return year_;
    }

    protected abstract void buildTrackList();

}
