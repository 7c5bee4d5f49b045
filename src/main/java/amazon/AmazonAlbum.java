package amazon;

import collection.AlbumInfo;

/**   A class used to represent a album from Amazon. Inherits almost
 *    everything from basic info, and only adds an image location.
 */

public class AmazonAlbum extends AlbumInfo {
    
    private String image_;
    
    public AmazonAlbum(String title) {
        super(title);
    }
    
    /**
     * Holds the link exactly as given; it stays null for items that had no large image.
     */
    public void setImageURL(String image) {
        image_=image;
    }
    
    /**
     * Returns null until setImageURL has been called.
     */
    public String getImageURL() {
        return image_;
    }

}
