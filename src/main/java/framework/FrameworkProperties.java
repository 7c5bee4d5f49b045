package framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings, kept in framework.properties in the user's home folder.
 */
public class FrameworkProperties {

    private static FrameworkProperties this_;

    private Properties properties_ = new Properties();
    private File file_;

    protected FrameworkProperties() {
	file_ = new File(System.getProperty("user.home"), "framework.properties");
	if (file_.exists()) {
	    try (InputStream in = new FileInputStream(file_)) {
		properties_.load(in);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * @return the stored value, or def when the key is unset
     */
    public String getProperty(String key, String def) {
	return properties_.getProperty(key, def);
    }

    /**
     * Stores the value and saves the settings file.
     */
    public void setProperty(String key, String value) {
	properties_.setProperty(key, value);
	try (OutputStream out = new FileOutputStream(file_)) {
	    properties_.store(out, null);
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    /**
     * @return the settings, loaded on first call
     */
    public static FrameworkProperties instance() {
	if (this_ == null)
	    this_ = new FrameworkProperties();
	return this_;
    }
}
