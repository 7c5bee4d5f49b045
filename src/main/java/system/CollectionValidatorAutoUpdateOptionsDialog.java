/*
 * Shows a form with one slider and six checkboxes for auto update options, each filled from the
 * current settings when the dialog is built. The slider works in whole percent from 0 to 100,
 * while the stored threshold is a fraction, so the value is scaled on the way in and on the way
 * out. Only OK calls apply, which writes the threshold to CollectionValidatorSettings and the six
 * field flags to CollectionValidatorAutoUpdateSettings before the dialog closes. Cancel closes the
 * dialog without writing anything.
 */
package system;

import basic_gui.BasicDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * Options for configuring auto correct of the Comparator View comparison
 * results.
 * 
 */
public class CollectionValidatorAutoUpdateOptionsDialog extends BasicDialog
{
	/* Settings */
	private static final String TITLE = "Auto Update Configuration";
	private static final int WIDTH = 500;
	private static final int HEIGHT = 350;
	private static final String INSTRUCTIONS = "Configure automatic update options";
	
	/*
	 * Update thresholds that will have an effect on the auto updating/correcting
	 * of a collection.
	 */
	private JSlider autoupdate_threshold_;
	
	/*
	 * Song fields that the auto updating/correcting of a collection
	 * may change.
	 */
	private JCheckBox autoupdate_artist_;
	private JCheckBox autoupdate_disc_;
	private JCheckBox autoupdate_title_;
	private JCheckBox autoupdate_track_;
	private JCheckBox autoupdate_album_;
	private JCheckBox autoupdate_year_;
	
	public CollectionValidatorAutoUpdateOptionsDialog()
	{
		super(TITLE, WIDTH, HEIGHT, INSTRUCTIONS);
		autoupdate_threshold_ = new JSlider(SwingConstants.HORIZONTAL);
		// The stored fraction is scaled to a percent and cast to int, which drops any remainder:
		// 0.25 gives 25, and 0.257 also gives 25. The value is set while the slider still has the
		// JSlider default range of 0 to 100, which the next two lines set again.
		autoupdate_threshold_.setValue((int)(CollectionValidatorSettings.instance().getPredictionThreshold() * 100));
		autoupdate_threshold_.setMaximum(100);
		autoupdate_threshold_.setMinimum(0);
		
		addFormItem("Similarity Threshold %", autoupdate_threshold_, 250, 20);
		
		autoupdate_title_ = new JCheckBox();
		// Each checkbox starts from its cached flag, so reopening the dialog shows the last
		// applied choices.
		autoupdate_title_.setSelected(CollectionValidatorAutoUpdateSettings.instance().getAutoUpdateTitle());
		addFormItem("Auto Update Title", autoupdate_title_, 250, 50);
		
		autoupdate_track_ = new JCheckBox();
		autoupdate_track_.setSelected(CollectionValidatorAutoUpdateSettings.instance().getAutoUpdateTrack());
		addFormItem("Auto Update Track", autoupdate_track_, 250, 80);
		
		autoupdate_album_ = new JCheckBox();
		autoupdate_album_.setSelected(CollectionValidatorAutoUpdateSettings.instance().getAutoUpdateAlbum());
		addFormItem("Auto Update Album", autoupdate_album_, 250, 110);
		
		autoupdate_artist_ = new JCheckBox();
		autoupdate_artist_.setSelected(CollectionValidatorAutoUpdateSettings.instance().getAutoUpdateArtist());
		addFormItem("Auto Update Artist", autoupdate_artist_, 250, 140);
		
		autoupdate_disc_ = new JCheckBox();
		autoupdate_disc_.setSelected(CollectionValidatorAutoUpdateSettings.instance().getAutoUpdateDisc());
		addFormItem("Auto Update Disc", autoupdate_disc_, 250, 170);
		
		autoupdate_year_ = new JCheckBox();
		autoupdate_year_.setSelected(CollectionValidatorAutoUpdateSettings.instance().getAutoUpdateYear());
		addFormItem("Auto Update Year", autoupdate_year_, 250, 200);
		
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Settings change only on this path; closing through Cancel leaves both settings
				// objects as they were.
				apply();
				dispose();
			}
		});
		
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		
		addButton(cancel, 1.0f, false);
		addButton(ok, 1.0f, true);
	}
	
	public void apply()
	{
		// Converts back to a fraction: slider 40 gives 0.4. The checkbox states are written
		// with it.
		double value = autoupdate_threshold_.getValue() / 100.0;
		// The threshold goes to CollectionValidatorSettings, the same object the constructor read
		// it from. It does not go to the threshold kept by CollectionValidatorAutoUpdateSettings.
		CollectionValidatorSettings.instance().setPredictionThreshold(value);
		CollectionValidatorAutoUpdateSettings settings = CollectionValidatorAutoUpdateSettings.instance();
		settings.setAutoUpdateTitle(autoupdate_title_.isSelected());
		settings.setAutoUpdateTrack(autoupdate_track_.isSelected());
		settings.setAutoUpdateAlbum(autoupdate_album_.isSelected());
		settings.setAutoUpdateArtist(autoupdate_artist_.isSelected());
		settings.setAutoUpdateDisc(autoupdate_disc_.isSelected());
		settings.setAutoUpdateYear(autoupdate_year_.isSelected());
	}
}
