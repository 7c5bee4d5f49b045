package framework.tasks;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

/**
 * Runs the queued tasks one after another on one background thread. After a task's run()
 * returns, its done() is called on the event thread.
 */
public class TaskPool {

    private static TaskPool this_;

    private LinkedBlockingQueue<Task> queue_ = new LinkedBlockingQueue<Task>();
    private AtomicInteger count_ = new AtomicInteger();

    protected TaskPool() {
	Thread worker = new Thread(new Runnable() {
	    public void run() {
		while (true) {
		    final Task task;
		    try {
			task = queue_.take();
		    } catch (InterruptedException e) {
			return;
		    }
		    try {
			task.run();
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				task.done();
			    }
			});
		    } catch (RuntimeException e) {
			// A failing task is reported and the next one runs.
			e.printStackTrace();
		    }
		    count_.decrementAndGet();
		}
	    }
	}, "TaskPool");
	worker.setDaemon(true);
	worker.start();
    }

    /**
     * Queues a task behind those already queued.
     */
    public void addTask(Task task) {
	count_.incrementAndGet();
	queue_.add(task);
    }

    /**
     * @return the number of tasks queued or running
     */
    public int getTaskCount() {
	return count_.get();
    }

    /**
     * @return the one pool, created on first call
     */
    public static synchronized TaskPool instance() {
	if (this_ == null)
	    this_ = new TaskPool();
	return this_;
    }
}
