package framework.tasks;

import framework.ApolloFramework;

/**
 * A named job that the TaskPool runs in the background.
 */
public abstract class Task implements Runnable {

    private String name_;

    /**
     * Creates a task of the given name.
     */
    public Task(String name) {
	name_ = name;
    }

    /** @return the task's name */
    public String getName() {
	return name_;
    }

    /**
     * Does the task's work, off the event thread.
     */
    public abstract void run();

    /**
     * Called on the event thread after run() has ended; does nothing unless overridden.
     */
    public void done() {
    }

    /**
     * Shows "name: note" in the main window's status bar.
     */
    public void setNote(String note) {
	ApolloFramework.instance().getWindow().setStatus(name_ + ": " + note);
    }
}
