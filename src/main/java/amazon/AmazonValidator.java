/*
 * Looks an album up in the Amazon music search and turns each relevant result into an AmazonAlbum
 * of SongInfo tracks, returned in an AmazonInfo for comparison with the collection's own album.
 * getComparisonInfo first asks the superclass and only searches when that gives null. The search
 * client is kept between calls and rebuilt whenever the locale in AmazonSettings differs from the
 * one it was built with. The class also supplies its icon and options dialog, reports that no
 * update is available, and offers a shared instance.
 */
package amazon;

import basic_gui.BasicDialog;

import collection.AlbumInfo;
import collection.SongInfo;

import com.amazonaws.a2s.AmazonA2S;
import com.amazonaws.a2s.AmazonA2SClient;
import com.amazonaws.a2s.AmazonA2SLocale;
import com.amazonaws.a2s.model.Disc;
import com.amazonaws.a2s.model.Item;
import com.amazonaws.a2s.model.ItemSearchRequest;
import com.amazonaws.a2s.model.ItemSearchResponse;
import com.amazonaws.a2s.model.Items;
import com.amazonaws.a2s.model.Track;

import framework.SimilarComparator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import system.CollectionValidator;
import system.CollectionValidatorInfo;

/**	Validates that the track names in the collection match the track names
 *	on amazon, also an example of how to intergrate a remote data source with
 *	this framework.
 */

public class AmazonValidator extends CollectionValidator {
    
    /**
     * Backs instance().
     */
    private static AmazonValidator this_;
	
	/**
	 * Excluded from serialization and built on the first search, together with locale_.
	 */
	private transient AmazonA2S service_;
	
	// The locale service_ was built with; null until the first search builds it.
	private transient AmazonA2SLocale locale_;
    
    public AmazonValidator() { 
        super("Amazon Validator");
    }
    
    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(this.getClass().getResource("resources/icon-amazon.png"));
    }
    
    @Override
    public CollectionValidatorInfo getComparisonInfo(AlbumInfo info) throws Exception {
        // A non-null result from the superclass is returned as it is and no remote search is made.
        CollectionValidatorInfo retval=super.getComparisonInfo(info);
        if (retval!=null)
            return retval;
        
        
        String artist=info.getAlbumArtist();
        
        ItemSearchRequest isr=new ItemSearchRequest();
        
        String keywords=info.getName();
        // Keywords are the album name, with the artist appended unless it is null or "Various
        // Artists"; for example name "Abbey Road" and artist "The Beatles" give "Abbey Road The
        // Beatles".
        if (artist!=null && !artist.equals("Various Artists"))
            keywords+=" "+artist;
        
        isr.setKeywords(keywords);
        

        // Asks for track lists, images and item attributes, which the loop below reads for the
        // tracks, the large image, the title and the release date.
        List<String> rg=new ArrayList<String>();
        rg.add("Tracks");
        rg.add("Images");
        rg.add("ItemAttributes");

        isr.setSearchIndex("Music");
        isr.setResponseGroup(rg);
        // The client is built on the first search, and again when the locale has changed in the
        // options dialog since.
        if (locale_!=AmazonSettings.instance().getLocale()) {
            locale_=AmazonSettings.instance().getLocale();
            service_=new AmazonA2SClient("YOUR_ACCESS_KEY_ID","YOUR_ASSOCIATE_TAG",locale_);
        }
        // One request is sent, and only the first Items block of the response is read.
        ItemSearchResponse response=service_.itemSearch(new ItemSearchRequest[] { isr } );
        Items items=response.getItems().get(0);
        
        List<Item> itemlist=items.getItem();
        ArrayList<AmazonAlbum> comparators=new ArrayList<AmazonAlbum>();

        
        // An item is kept only if it has a track list and its title is similar to the collection
        // album's name; otherwise it is skipped, so the list may end up empty.
        for (Item item : itemlist) {
            String title=item.getItemAttributes().getTitle();
            
            
            //make sure that the results are somewhat relevant
            if (item.getTracks()!=null && SimilarComparator.isSimilar(title, info.getName())) {
                
                AmazonAlbum comparison=new AmazonAlbum(title);
                
                // Every track on every disc becomes a SongInfo with Amazon's disc number, track
                // number and title. The album is set to the Amazon title, while the artist comes
                // from the collection album.
                for (Disc d: item.getTracks().getDisc()) {
                    
                    int disc_num=d.getNumber().intValue();
                    List<Track> tracks=d.getTrack();
                    for (Track track : tracks) {
                        int track_num=track.getNumber().intValue();
                        SongInfo s=new SongInfo();
                        s.setTitle(track.getValue());
                        s.setAlbum(title);
                        s.setArtist(artist);
                        s.setDisc(disc_num);
                        s.setTrack(track_num);
                        comparison.addSong(s);
                    }
                }
                
                // The year is the first four characters of the release date parsed as an integer.
                // It stays 0 when there is no date, which the summary panel shows as "?".
                int date=0;
                if (item.getItemAttributes().isSetReleaseDate())
                    date=Integer.valueOf(item.getItemAttributes().getReleaseDate().substring(0,4));
                
                // The image URL stays null when the item has no large image.
                String image=null;
                if (item.isSetLargeImage())
                    image=item.getLargeImage().getURL();
    
                comparison.setAlbumYear(date);
                comparison.setImageURL(image);
                comparators.add(comparison);
                
                
            }
        }
        
        // The result pairs the possibly empty list of comparators with the album that was searched
        // for.
        return new AmazonInfo(comparators,info);

    }

    /**
     * A new dialog is built on each call, so it always opens on the locale stored at that moment.
     */
    @Override
    public BasicDialog getOptionsDialog() {
    	return new AmazonOptionsDialog();
    }

	/**
	 * Always reports that no update is available, and update does nothing.
	 */
	@Override
	public boolean checkForUpdate() {
		return false;
	}

	@Override
	public void update() {
	}

	public void frameworkOpening() {
	}

	public void frameworkOpened() {
	}
	
	/**	Gets the one and only instance. 
	 * 
	 * 	@return an instance.
	 */
	
	public static AmazonValidator instance() {    
	    // Created on first call and kept for the whole run.
	    if (this_==null)
	    	this_=new AmazonValidator();
	    return this_;
	}


}
