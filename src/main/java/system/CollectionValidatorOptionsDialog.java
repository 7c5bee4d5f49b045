/*
 * Builds a dialog holding a 0–100 slider for the shared prediction threshold, shown as a
 * percentage. OK stores the slider value back through the settings singleton and then closes the
 * dialog, while Cancel only closes it.
 */
package system;

import basic_gui.BasicDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSlider;

/**
 * CollectionValidatorOptionsDialog
 * 
 * Allow users to configure options for Collection Validation
 */
public class CollectionValidatorOptionsDialog extends BasicDialog {
	/**
	 * Dialog Properties
	 */
	private static final String TITLE = "Validator Configuration Options";
	private static final int WIDTH = 500;
	private static final int HEIGHT = 250;
	private static final String INSTRUCTIONS = "Configure validating options";
	
	// Prediction Threshold
	private JSlider prediction_threshold_;
	
	/**
	 * Constructor
	 */
	public CollectionValidatorOptionsDialog() {
		super(TITLE, WIDTH, HEIGHT, INSTRUCTIONS);
		
		// Set up components
		prediction_threshold_ = new JSlider(JSlider.HORIZONTAL);
		// The stored fraction is scaled by 100 and truncated, so .25 shows as 25 and 0.257 also
		// shows as 25. JSlider's default range is already 0–100, so setting the value first stays
		// in range.
		prediction_threshold_.setValue((int)(CollectionValidatorSettings.instance().getPredictionThreshold()*100));
		prediction_threshold_.setMaximum(100);
		prediction_threshold_.setMinimum(0);
		this.addFormItem("Prediction Similarity Threshold %", prediction_threshold_, 250, 20);
		
		// OK button
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
				CollectionValidatorOptionsDialog.this.dispose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CollectionValidatorOptionsDialog.this.dispose();
			}
		});
		this.addButton(cancel, 1.0f, false);
		this.addButton(ok, 1.0f, true);
	}
	
	/**
	 * Called when OK button is pressed
	 * Stores the chosen prediction threshold
	 */
	public void apply() {
		// Casting to double before dividing keeps the fraction, so a slider at 40 stores 0.4
		// instead of 0 from integer division.
		double value = (double)prediction_threshold_.getValue()/100;
		CollectionValidatorSettings.instance().setPredictionThreshold(value);
	}
}
