/*
 * Tests the task machinery. An Analyzer walking an iterator stops once setDone(true) is called.
 * TaskPool runs queued tasks in order and calls done on the event thread, and a task whose run
 * throws does not stop the next one.
 */
package framework.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import collection.analyzers.Analyzer;

import framework.Program;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TaskPoolTest {

    @Test
    public void setDoneStopsTheRunAfterTheCurrentItem() {
	List<Integer> seen = new ArrayList<Integer>();
	// The analyzer would consume items 1 to 4; setting done while handling 2 leaves 3 and 4
	// unread.
	new Analyzer<Integer>("Count", Arrays.asList(1, 2, 3, 4).iterator()) {
	    protected void analyze(Integer next) {
		seen.add(next);
		if (next == 2)
		    setDone(true);
	    }
	}.run();
	assertEquals(Arrays.asList(1, 2), seen);
    }

    private static Task task(List<String> log, String name) {
	// Each task logs its name when run and logs where done was called, so the log shows both the
	// order and the thread.
	return new Task(name) {
	    public void run() {
		log.add(name);
		if (name.equals("fails"))
		    throw new IllegalStateException(name);
	    }

	    public void done() {
		log.add(name + (SwingUtilities.isEventDispatchThread() ? " done on the event thread" : " done elsewhere"));
	    }
	};
    }

    @Test
    public void tasksRunInOrderAndAFailureDoesNotStopTheNext() throws Exception {
	// The list is synchronised because run and done add to it from different threads.
	List<String> log = Collections.synchronizedList(new ArrayList<String>());
	TaskPool.instance().addTask(task(log, "first"));
	TaskPool.instance().addTask(task(log, "fails"));
	TaskPool.instance().addTask(task(log, "last"));
	Program.waitForTasks();
	// First's done line is removed separately because it runs on the event thread while later
	// tasks may already be logging, so its place in the log is not fixed.
	assertTrue(log.remove("first done on the event thread"));
	// The remaining log has no done line for "fails": its run threw, and "last" still ran after
	// it.
	assertEquals(Arrays.asList("first", "fails", "last", "last done on the event thread"), log);
    }
}
