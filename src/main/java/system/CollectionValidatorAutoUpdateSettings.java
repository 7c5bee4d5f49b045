/*
 * Keeps one shared cache of the auto update threshold and six per-field flags, read once from
 * FrameworkProperties when the first instance() call builds the object. Each getter returns its
 * cached field without consulting the properties again. Each setter writes the new value as text
 * to the properties and then to the cache, so the two stay equal as long as every change goes
 * through these setters.
 */
package system;

import framework.FrameworkProperties;

/**
 * Cache of settings for the Collection Validator particular to auto updating a
 * collection to match the generated suggestions.
 * 
 *
 */
public class CollectionValidatorAutoUpdateSettings
{
	/*
	 * Settings for auto updating the collection to match suggestion results.
	 */
	private static final String AUTO_UPDATE_THRESHOLD = "framework.validator.general.autoupdate-threshold";
	private static final String AUTO_UPDATE_ARTIST = "framework.validator.general.autoupdate-artist";
	private static final String AUTO_UPDATE_DISC = "framework.validator.general.autoupdate-disc";
	private static final String AUTO_UPDATE_ALBUM = "framework.validator.general.autoupdate-album";
	private static final String AUTO_UPDATE_TRACK = "framework.validator.general.autoupdate-track";
	private static final String AUTO_UPDATE_TITLE = "framework.validator.general.autoupdate-title";
	private static final String AUTO_UPDATE_YEAR = "framework.validator.general.autoupdate-year";
	
	/**
	 * Created lazily by instance(); because the constructor is protected, subclasses and code in
	 * the same package can still build other copies.
	 */
	private static CollectionValidatorAutoUpdateSettings this_;
	
    private double autoupdate_threshold_;
    private boolean autoupdate_artist_;
    private boolean autoupdate_disc_;
    private boolean autoupdate_album_;
    private boolean autoupdate_track_;
    private boolean autoupdate_title_;
    private boolean autoupdate_year_;

    private FrameworkProperties p_;
    
    protected CollectionValidatorAutoUpdateSettings()
    {
    	p_ = FrameworkProperties.instance();
    	// Properties hold text, so the threshold is parsed; a missing key gives .25. Text that is
    	// not a number makes Double.valueOf throw NumberFormatException, so the instance() call
    	// that builds this object fails.
    	autoupdate_threshold_ = Double.valueOf(p_.getProperty(AUTO_UPDATE_THRESHOLD, ".25"));
		// Boolean.valueOf yields true only for "true" in any letter case, so any other stored text
		// reads as false. Missing keys default to on for track and title and to off for the rest.
		autoupdate_artist_ = Boolean.valueOf(p_.getProperty(AUTO_UPDATE_ARTIST, "false"));
		autoupdate_disc_ = Boolean.valueOf(p_.getProperty(AUTO_UPDATE_DISC, "false"));
		autoupdate_album_ = Boolean.valueOf(p_.getProperty(AUTO_UPDATE_ALBUM, "false"));
		autoupdate_track_ = Boolean.valueOf(p_.getProperty(AUTO_UPDATE_TRACK, "true"));
		autoupdate_title_ = Boolean.valueOf(p_.getProperty(AUTO_UPDATE_TITLE, "true"));
		autoupdate_year_ = Boolean.valueOf(p_.getProperty(AUTO_UPDATE_YEAR, "false"));
    }
    public double getPredictionThreshold()
    {
    	return autoupdate_threshold_;
    }
    public void setPredictionThreshold(double threshold)
    {
    	// String.valueOf of a double gives text that Double.valueOf reads back, so 0.4 is stored
    	// as "0.4" and loads as 0.4 when the constructor next reads it.
    	p_.setProperty(AUTO_UPDATE_THRESHOLD, String.valueOf(threshold));
    	autoupdate_threshold_ = threshold;
    }
    public boolean getAutoUpdateArtist()
    {
    	return autoupdate_artist_;
    }
    public void setAutoUpdateArtist(boolean enabled)
    {
    	p_.setProperty(AUTO_UPDATE_ARTIST, String.valueOf(enabled));
    	autoupdate_artist_ = enabled;
    }
    public boolean getAutoUpdateAlbum()
    {
    	return autoupdate_album_;
    }
    public void setAutoUpdateAlbum(boolean enabled)
    {
    	p_.setProperty(AUTO_UPDATE_ALBUM, String.valueOf(enabled));
    	autoupdate_album_ = enabled;
    }
    public boolean getAutoUpdateDisc()
    {
    	return autoupdate_disc_;
    }
    public void setAutoUpdateDisc(boolean enabled)
    {
    	p_.setProperty(AUTO_UPDATE_DISC, String.valueOf(enabled));
    	autoupdate_disc_ = enabled;
    }
    public boolean getAutoUpdateTitle()
    {
    	return autoupdate_title_;
    }
    public void setAutoUpdateTitle(boolean enabled)
    {
    	p_.setProperty(AUTO_UPDATE_TITLE, String.valueOf(enabled));
    	autoupdate_title_ = enabled;
    }
    public boolean getAutoUpdateTrack()
    {
    	return autoupdate_track_;
    }
    public void setAutoUpdateTrack(boolean enabled)
    {
    	p_.setProperty(AUTO_UPDATE_TRACK, String.valueOf(enabled));
    	autoupdate_track_ = enabled;
    } 
    public boolean getAutoUpdateYear()
    {
    	return autoupdate_year_;
    }
    public void setAutoUpdateYear(boolean enabled)
    {
    	p_.setProperty(AUTO_UPDATE_YEAR, String.valueOf(enabled));
    	autoupdate_year_ = enabled;
    }    
    
    public static CollectionValidatorAutoUpdateSettings instance()
	{
		// The first call builds the instance, and every later call returns that same object, so
		// all callers share one cache.
		if(this_ == null)
			this_ = new CollectionValidatorAutoUpdateSettings();
		
		return this_;
	}
}
