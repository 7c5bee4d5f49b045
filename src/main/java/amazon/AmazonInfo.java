package amazon;

import collection.AlbumInfo;

import java.util.ArrayList;

import system.CollectionValidatorInfo;

/**	Represents any amazon-verified information about an album. This is just a holder for
 *	the albums returned by amazon.
 */

public class AmazonInfo extends CollectionValidatorInfo {
	
	/**
	 * Passes the Amazon results and the collection album they were searched for to the base
	 * holder.
	 */
	public AmazonInfo(ArrayList<AmazonAlbum> albums, AlbumInfo ai) {
	    super(albums, ai);
	}
}
