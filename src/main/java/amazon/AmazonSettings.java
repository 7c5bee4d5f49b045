/*
 * Keeps the Amazon locale in one lazily created shared instance. The constructor reads the locale
 * from FrameworkProperties, and every setLocale writes it back there, so callers go through
 * instance() and never touch the property directly.
 */
package amazon;

import com.amazonaws.a2s.AmazonA2SLocale;

import framework.FrameworkProperties;

/**	Singleton for holding amazon options. Takes
 *	care of loading/saving from the properties files. 
 */

public class AmazonSettings {
    
    private final static String LOCALE="framework.builder.amazon.validator.locale";
    
    private static AmazonSettings this_;
    
    private AmazonA2SLocale locale_;
    
    private FrameworkProperties p_;
    
    protected AmazonSettings() {
        
        p_=FrameworkProperties.instance();
        
        // Falls back to "UK" when the property is absent. A stored value that is not an enum
        // constant name makes valueOf throw.
        locale_=AmazonA2SLocale.valueOf(p_.getProperty(LOCALE,"UK"));
        
    }
    
    public AmazonA2SLocale getLocale() { return locale_;} 
    
    public void setLocale(AmazonA2SLocale locale) {
        
        // Stores name() so that valueOf in the constructor can turn it back into the same
        // constant.
        p_.setProperty(LOCALE, locale.name());
        
        locale_=locale;
        
    }
    
    
    public static AmazonSettings instance() {
        
        // The first call creates the instance; later calls return that same one.
        if (this_==null)
            this_=new AmazonSettings();
        return this_;
        
    }

}
