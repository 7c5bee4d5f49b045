/*
 * Opens the Music Timeline dialog and records whether any row is added to the scrolled album panel
 * off the event dispatch thread. It waits for the progress bar to reach 4, then checks the listed
 * text, the cover icons and the failure label. Next it checks that Prev and Next scroll the view.
 * Finally it checks that the dialog closes both from its Close button and from a window-closing
 * event after being reopened.
 */
package timeline;

import static framework.Program.dialog;
import static framework.Program.edt;
import static framework.Program.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import framework.Program;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TimelineTest {

    @Test
    public void timelineListsTheDatedAlbumsByYearAndItsButtonsWork() throws Exception {
	Program.start(true);
	Program.clickLater(Program.menuItem("Statistics", "View Music Timeline..."));
	JDialog d = dialog("Music Timeline");
	Container albums = (Container) find(d, JScrollPane.class, null).getViewport().getView();
	// The flag is set only from false, so a single off-thread addition stays recorded whatever
	// later additions report.
	AtomicBoolean offEventThread = new AtomicBoolean();
	edt(() -> {
	    albums.addContainerListener(new ContainerAdapter() {
		public void componentAdded(ContainerEvent e) {
		    offEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread());
		}
	    });
	    return null;
	});
	JProgressBar progress = find(d, JProgressBar.class, null);
	// The wait is bounded at 300 sleeps of 50 ms, about 15 s, and ends as soon as the bar reaches
	// 4; if it never does, the assertions below fail.
	for (int i = 0; i < 300 && progress.getValue() < 4; i++)
	    Thread.sleep(50);
	assertFalse("a row was added off the event thread", offEventThread.get());
	// Tags are replaced by spaces and runs of whitespace collapsed, which leaves the years in
	// ascending order, each followed by its album and artist.
	assertEquals("1998 City of Echoes By: Marla Quinn 2001 Northern Lights By: The Glass Harbour "
		+ "2009 Summer Static By: The Velvet Tides 2015 Basement Tapes By: Unknown Signal",
		edt(() -> Program.texts(albums).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()));
	// Counts the child panels whose first label carries an icon; all four albums must have one.
	int covers = 0;
	for (Component c : albums.getComponents())
	    if (c instanceof JPanel && find((JPanel) c, JLabel.class, null).getIcon() != null)
		covers++;
	assertEquals(4, covers);
	assertEquals("Failed: 3/4", find(d, JLabel.class, "Failed: 3/4").getText());

	JViewport view = find(d, JScrollPane.class, null).getViewport();
	int y = edt(() -> {
	    // The dialog is laid out first so that the year headers have real positions before the
	    // buttons scroll the view.
	    d.validate();
	    find(d, JButton.class, "<< Prev").doClick();
	    find(d, JButton.class, "Next >>").doClick();
	    return view.getViewPosition().y;
	});
	// Next from the first year shows the second year's header, as far as the view scrolls.
	int second = find(albums, JLabel.class, "<html><b>2001</b></html>").getY();
	// The expected position is capped at the furthest the viewport can scroll: with the header at
	// 300, a panel 500 high and 400 visible, the view stops at 100.
	assertEquals(Math.min(second, albums.getHeight() - view.getExtentSize().height), y);

	Program.press(d, "Close");
	assertFalse(d.isShowing());

	Program.clickLater(Program.menuItem("Statistics", "View Music Timeline..."));
	JDialog again = dialog("Music Timeline");
	edt(() -> {
	    // Sends the same closing event a window manager would send, so closing is checked without
	    // the Close button.
	    again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING));
	    return null;
	});
	assertFalse(again.isShowing());
    }
}
