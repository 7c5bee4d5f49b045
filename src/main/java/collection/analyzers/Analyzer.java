package collection.analyzers;

import framework.ApolloFramework;
import framework.tasks.Task;

import java.util.Iterator;

/**
 * A task that analyzes the items of an iterator one at a time, showing its progress in the
 * window's status bar.
 * 
 * @param <T> the type of item analyzed
 */
public abstract class Analyzer<T> extends Task {

    protected Iterator<T> iterator_;
    protected int length_;
    protected int failures_;

    private int count_;
    private volatile boolean done_;

    /**
     * Creates an analyzer whose subclass sets the iterator in init().
     */
    public Analyzer(String name) {
	this(name, null);
    }

    /**
     * Creates an analyzer over the given items.
     */
    public Analyzer(String name, Iterator<T> iterator) {
	super(name);
	iterator_ = iterator;
    }

    /**
     * Resets the count of items done, the failures and the stop flag. Subclasses set iterator_
     * and length_ before they call it.
     */
    public void init() {
	count_ = 0;
	failures_ = 0;
	done_ = false;
    }

    /**
     * @param done true stops the run after the item being analyzed
     */
    public void setDone(boolean done) {
	done_ = done;
    }

    /**
     * Calls init(), then analyze for each item until the iterator ends or setDone(true) is
     * called.
     */
    @Override
    public void run() {
	init();
	while (!done_ && iterator_.hasNext()) {
	    analyze(iterator_.next());
	    count_++;
	    ApolloFramework.instance().getWindow().setProgress(count_, length_);
	}
    }

    /**
     * Analyzes one item.
     */
    protected abstract void analyze(T next);
}
