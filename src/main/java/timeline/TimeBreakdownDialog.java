package timeline;

import amazon.AmazonAlbum;
import amazon.AmazonValidator;

import basic_gui.BasicDialog;

import collection.AlbumInfo;

import framework.ApolloFramework;
import framework.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import system.CollectionValidator;
import system.CollectionValidatorInfo;

/**
 * Dialog to display the data from a TimeBreakdown job.
 *
 */
public class TimeBreakdownDialog extends BasicDialog { 
	
	/**
	 * Fetches one album cover off the event thread, scales it to 100x100, puts it on its label and
	 * advances the progress bar.
	 */
	private class AlbumArtWorker extends SwingWorker<ImageIcon, Void> { 

		/**
		 * Placeholder scaled to the same 100x100 as the fetched covers.
		 */
		private ImageIcon unavailable_icon_ = new ImageIcon(ImageLoader.instance().getImageIcon(AlbumArtWorker.class, "resources/unavailable.gif").getImage().getScaledInstance(100, 100, Image.SCALE_SMOOTH));

		private JLabel image_label_;
		private AlbumInfo album_;

		public AlbumArtWorker(JLabel image_label, AlbumInfo album) { 
			image_label_ = image_label;
			album_ = album;
		}

		@Override
		public ImageIcon doInBackground() {
			String url = getImageForAlbum(album_);
			// With no URL the album counts as a failure and shows the placeholder.
			if (url == null) { 
				incrementFailures();
				return unavailable_icon_;
			}
			else { 
				try {
					Image img = new ImageIcon(new URL(url)).getImage().getScaledInstance(100, 100, Image.SCALE_FAST);
					return new ImageIcon(img);
				} catch (MalformedURLException e1) {
					// A malformed URL leaves the label without an icon and does not count as a
					// failure.
					return null;
				}
			}
		}

		@Override
		public void done() { 
			
			try {
				// Cached under the same "albumcovers." key the row builder checks, so the dialog
				// can reuse covers on a later run.
				ImageLoader.instance().putImageIcon("albumcovers." + album_.getName(), get());
				image_label_.setIcon(get());
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (CancellationException e) {
				// A worker cancelled by close has no cover to show.
			}

			// Advanced for every finished worker, failed or not. Rows whose cover was already
			// cached never start a worker and never advance the bar.
			progress_.setValue(progress_.getValue() + 1);
		}

		public String getImageForAlbum(AlbumInfo album) { 
			try { 
				// first check the comparator info
				CollectionValidator cv = ApolloFramework.instance().getProject().getCollectionValidator();
				// Validator info is keyed by album name.
				CollectionValidatorInfo cvi = cv.getComparatorInfo().get(album.getName());
				// check if the data is valid
				if (cvi == null || !(cvi.getBestComparisonAlbum() instanceof AmazonAlbum)) { 
					// look the album up on Amazon
					cvi = AmazonValidator.instance().getComparisonInfo(album);
					// The looked-up info is stored only when the project's validator is the Amazon
					// one.
					if (cv instanceof AmazonValidator) { 
						cv.putComparatorInfo(cvi);
					}
				}

				// retrieve the image
				AmazonAlbum ai = (AmazonAlbum) cvi.getBestComparisonAlbum();
				return ai.getImageURL();
			}
			catch (Exception e) { 
				return null;
			}
		}

	}

	private JProgressBar progress_;
	private JLabel failed_label_;
	private int failed_count_;
	
    private int year_index_ = 0;
    private ArrayList<JLabel> year_labels_;
	/**
	 * Create a new music timeline dialog
	 * @param results the results from the analyzer
	 */
	public TimeBreakdownDialog(ArrayList<AlbumInfo> results) { 
		// initialize the dialog
		super("Music Timeline", 500, 500);

		// The title bar's close control disposes the dialog, and windowClosed then stops the rest.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() { 
			public void windowClosed(WindowEvent e) { 
				// Sets the flag that stops the row-building thread.
				close_ = true;
				close();
			}
		});
		close_ = false;

		workers_ = new ArrayList<>();

        // create objects for tracking progress
        progress_ = new JProgressBar(0, results.size());
        progress_.setPreferredSize(new Dimension(100, 25));
        progress_.setStringPainted(true);
        failed_label_ = new JLabel();
        year_labels_ = new ArrayList<>();

		album_count_ = results.size();

		final JPanel albums = new JPanel();
		albums.setLayout(new BoxLayout(albums, BoxLayout.Y_AXIS));
		
		// Adds one album row about every 300 ms, on the event thread, where Prev, Next and close
		// read the rows and workers. close_ is checked before each row, so closing stops the build
		// part-way through.
		Thread t = new Thread(new Runnable() { 
			public void run() { 
				int pyear = 0;
				for (final AlbumInfo a : results) {
					if (close_ == true) { 
						close();
						return;
					}
					final int year = a.getAlbumYear();
					// A year header is added whenever the year changes. This relies on results
					// being sorted by year. pyear starts at 0 and kept years are above 0, so the
					// first album always gets a header.
					final boolean new_year = year != pyear;
					pyear = year;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// A row queued before close starts no worker after it.
							if (close_ == true)
								return;
							JPanel album = new JPanel();
							if (new_year) { 
								JLabel year_lbl = new JLabel("<html><b>" + year + "</b></html>");
								albums.add(year_lbl);
								year_labels_.add(year_lbl);
							}
							JLabel label = new JLabel("<html>" + a.getName() + "<br><i>By: " + a.getAlbumArtist() + "</html>");					
							label.setPreferredSize(new Dimension(250, 100));
					
							JLabel image_label = new JLabel();
							image_label.setBorder(new LineBorder(Color.BLACK));
							image_label.setPreferredSize(new Dimension(100, 100));
										
							// A cached cover is shown directly and no worker is started.
							if (ImageLoader.instance().containsImageIcon("albumcovers." + a.getName())) { 
								image_label.setIcon(ImageLoader.instance().getImageIcon("albumcovers." + a.getName()));
							}
							else { 
								AlbumArtWorker w = new AlbumArtWorker(image_label, a);
								w.execute();
								workers_.add(w);
							}
							album.add(image_label);
							album.add(label);
							albums.add(album);
							// Lays the new row out, whether or not its cover was cached.
							albums.revalidate();
						}
					});
					try {
						// Paces row creation. An interrupt is ignored and the loop goes on.
						Thread.sleep(300);
					} catch (InterruptedException ie) {
						// do nothing
					}
				}
			}
		});

		t.start();

		JScrollPane time_view = new JScrollPane(albums, 
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		time_view.setWheelScrollingEnabled(true);
		// One wheel or arrow step scrolls 75 pixels.
		time_view.getVerticalScrollBar().setUnitIncrement(75);

		// create the close button
		final JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				close_ = true;
				close();
			}
		});
		

		JPanel year_nav = new JPanel(new FlowLayout(FlowLayout.CENTER));

		JButton prev = new JButton("<< Prev");
		prev.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) { 

				// Scrolls the previous year header to the top, stopping at the first header.
				year_index_ = Math.max(year_index_ - 1, 0);
				int y = (int) year_labels_.get(year_index_).getLocation().getY();
				time_view.getViewport().setViewPosition(new Point(0, y));
				
			}

		});
		year_nav.add(prev);

		JButton next = new JButton("Next >>");
		next.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) { 

				// Scrolls the next year header to the top, stopping at the last header.
				year_index_ = Math.min(year_index_ + 1, year_labels_.size() - 1);
				int y = (int) year_labels_.get(year_index_).getLocation().getY();
				time_view.getViewport().setViewPosition(new Point(0, y));

			}

		});
		year_nav.add(next);

		// add the elements to the GUI
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().setBorder(new EmptyBorder(10, 10, 10, 10));
		getMainPanel().add(time_view, BorderLayout.CENTER);
		getMainPanel().add(year_nav, BorderLayout.SOUTH);
		addButton(close, 1.0f, true);
		addButton(progress_, 0.0f, false);
		addButton(failed_label_, 0.0f, false);
	}

	/** 
	 * Increments the failure count, on the event thread, from any worker. 
	 */
	public void incrementFailures() { 
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				failed_count_++;
				// Failures are reported against the total number of albums passed in.
				failed_label_.setText("Failed: " + failed_count_ + "/" + album_count_);
			}
		});
	}
	
	private volatile boolean close_;
	private int album_count_;

	private ArrayList<AlbumArtWorker> workers_;

	/** 
	 * Cancel any pending album art workers and dispose of the dialog.
	 */
	protected void close() {

		for (AlbumArtWorker w: workers_) { 
			// cancel(true) also interrupts workers that are already running. dispose follows.
			w.cancel(true);
		}
		
		dispose();
	}

}
