package framework;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Loads images from resources and caches icons by name.
 */
public class ImageLoader {

    private static ImageLoader this_;

    private HashMap<String, ImageIcon> icons_ = new HashMap<String, ImageIcon>();

    /**
     * @return the icon of the resource at path, relative to c's package
     */
    public ImageIcon getImageIcon(Class<?> c, String path) {
	return new ImageIcon(c.getResource(path));
    }

    /**
     * @return the icon cached under key, or null
     */
    public synchronized ImageIcon getImageIcon(String key) {
	return icons_.get(key);
    }

    /**
     * Caches the icon, which may be null, under key.
     */
    public synchronized void putImageIcon(String key, ImageIcon icon) {
	icons_.put(key, icon);
    }

    /**
     * @return true when an icon, even a null one, is cached under key
     */
    public synchronized boolean containsImageIcon(String key) {
	return icons_.containsKey(key);
    }

    /**
     * @return the loader, created on first call
     */
    public static ImageLoader instance() {
	if (this_ == null)
	    this_ = new ImageLoader();
	return this_;
    }
}
