package system;

import framework.FrameworkProperties;

/**
 * Settings for the Collection Validator
 */
public class CollectionValidatorSettings {
	private final static String PREDICTION_THRESHOLD = "framework.validator.general.prediction-threshold";
	
	// Singleton instance
	private static CollectionValidatorSettings this_;
	
	// Setting for how simiar a suggestion must be in order to be shown
	private double prediction_threshold_;
	
	// FrameworkProperties
	private FrameworkProperties p_ = FrameworkProperties.instance();
	
	/**
	 * Constructor
	 */
	protected CollectionValidatorSettings() {
		// Load prediction threshold
		prediction_threshold_ = Double.valueOf(p_.getProperty(PREDICTION_THRESHOLD, ".25"));
	}
	
	/**
	 * Get prediction threshold
	 * How similar a prediction must be in order to be shown
	 */
	public double getPredictionThreshold() {
		return prediction_threshold_;
	}
	
	/**
	 * Set prediction threshold
	 * How similar a prediction must be in order to be shown
	 */
	public void setPredictionThreshold(double d) {
		// Persisted first, then cached. The value gates both title similarity and the final match
		// score.
		p_.setProperty(PREDICTION_THRESHOLD, String.valueOf(d));
		prediction_threshold_ = d;
	}
	
	/**
	 * Get settings
	 * 
	 * @return Global instance of this class
	 */
	public static CollectionValidatorSettings instance() {
		if (this_ == null)
			this_ = new CollectionValidatorSettings();
		return this_;
	}
}
