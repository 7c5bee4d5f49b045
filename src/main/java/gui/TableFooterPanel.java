/*
 * Shows, under the collection table, how the album of the selected row compares with each
 * comparator album a validator found. valueChanged reads the CollectionValidatorInfo in the row's
 * "Validity" column and hands it to setSummaryInfo. That method rebuilds one row per comparator: a
 * radio button that picks it as the best comparison, and a strip of coloured track labels grouped
 * by disc. Clicking labels applies a suggestion or sets a custom binding on the same info object,
 * fires its change event and rebuilds the summary. Clicking the header bar shows or hides the
 * summary.
 */
package gui;

import collection.AlbumInfo;
import collection.SongInfo;

import framework.SimilarComparator;
import framework.ui.CollectionTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import system.CollectionValidatorInfo;

/**	Panel for giving song comparison info. Panel will update whenever
 *	track selection changes are detected through the list listeners. 
 */

public class TableFooterPanel extends JPanel implements ListSelectionListener{
    
    /**
     * The info currently shown. It is compared by identity so that reselecting a row with the same
     * info object does not rebuild the panel.
     */
    private CollectionValidatorInfo current_;
    
    private JPanel comparisons_;
    private CollectionTable table_;
    
    
    public TableFooterPanel(CollectionTable table) {
        table_=table;
        // valueChanged casts the event source to DefaultListSelectionModel, so the table must use
        // that model.
        table_.getTable().getSelectionModel().addListSelectionListener(this);
        
        JPanel tools=new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.setBorder(new BevelBorder(BevelBorder.RAISED));
        tools.setAlignmentX(LEFT_ALIGNMENT);
        tools.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                comparisons_.setVisible(!comparisons_.isVisible());
            }
        });
        
        JLabel summary_label=new JLabel("<html><b>Album Summary</b></html>");
        tools.add(summary_label);
        
        // Any number of rows in one column with 5 pixels between them: a heading row plus one row
        // per comparator.
        comparisons_=new JPanel(new GridLayout(0,1,0,5));
        
        setLayout(new BorderLayout());
        
        add(tools,BorderLayout.NORTH);
        add(comparisons_,BorderLayout.CENTER);
    }
    
    public void setSummaryInfo(final CollectionValidatorInfo cvi) {
        // A null info leaves whatever summary was shown before.
        if (cvi==null)
            return;
        
        // Clearing first makes each call replace the rows instead of appending to them.
        comparisons_.removeAll();
        comparisons_.add(new JLabel("<html><b><u>"+cvi.getAlbumInfo().getName()+"</u></b> by "+cvi.getAlbumInfo().getAlbumArtist()+"</html>"));
        
        // The group makes the radio buttons mutually exclusive, so only one comparator can be
        // marked best.
        ButtonGroup bg=new ButtonGroup();
        
        
        //for every comparator, summarize
        for (final AlbumInfo comparator : cvi.getComparators()) {
            
            JPanel comparison=new JPanel(new GridLayout(1,2));
            
            
            // The label reads "name (year)", or "name (?)" when the year is 0 or less, as it is
            // for an Amazon item without a release date.
            JRadioButton is_best=new JRadioButton(comparator.getName()+" (" +(comparator.getAlbumYear()>0 ? comparator.getAlbumYear() : "?")+")");
            
            // Set before the listener is attached, so building the panel does not change the best
            // album.
            is_best.setSelected(comparator==cvi.getBestComparisonAlbum());
            // The listener ignores whether the button was selected or deselected. With the group,
            // the old button is deselected before the new one is selected, so the last call leaves
            // the newly chosen comparator as best.
            is_best.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    cvi.setBestComparisonAlbum(comparator);
                    cvi.fireChangedEvent();
                }
                
            });
            
            bg.add(is_best);
            
            comparison.add(is_best);
            
            
            //create our album summary, this is a list
            //of labels
            
            JPanel albumsummary=new JPanel();
            albumsummary.setLayout(new BoxLayout(albumsummary,BoxLayout.X_AXIS));
            
            
            
            //collate the songs into one panel per disc, ordered by disc number
            
            TreeMap<Integer, JPanel> alldiscs=new TreeMap<Integer,JPanel>();
            
            
            // Each song goes into the panel for its disc, created on first use. The TreeMap keeps
            // the panels in disc order, so songs from disc 2 listed before disc 1 still show disc
            // 1 first.
            for (SongInfo c_song : comparator.getSongs()) {
                
                String name=c_song.getTitle();
                int track=c_song.getTrack();
                int disc=c_song.getDisc();
                
                JPanel discsummary=alldiscs.get(Integer.valueOf(disc));
                if (discsummary==null) {
                    discsummary=new JPanel();
                    discsummary.setBorder(new LineBorder(Color.BLACK,2));
                    discsummary.setLayout(new BoxLayout(discsummary,BoxLayout.X_AXIS));
                    alldiscs.put(Integer.valueOf(disc),discsummary);
                }
                
                // Each label shows only the comparator's track number; the titles are in the
                // tooltip.
                JLabel l=new JLabel(track+"");
                l.setHorizontalAlignment(JLabel.CENTER);
                l.setMaximumSize(new Dimension(20,20));
                l.setOpaque(true);
                l.setBorder(new LineBorder(Color.BLACK,1));
                
                
                Color indicator=null;
                

                // A null result means no collection song was matched to this comparator song.
                SongInfo collection_song = cvi.getBestCollectionSongMatch(comparator, c_song);
                
                // Red means no match; green means a similar title and the same track number;
                // yellow covers the rest. For example, collection track 3 "Song" matched to
                // comparator track 4 "Song" is yellow.
                if (collection_song==null) {
                    indicator=Color.RED;
                } else {
                    boolean similar=SimilarComparator.isSimilar(collection_song.getTitle(), name);
                    if (similar) {
                        if (collection_song.getTrack()==c_song.getTrack())
                            indicator=Color.GREEN;
                        else
                            indicator=Color.YELLOW;
                    } else {
                        indicator=Color.YELLOW;
                    }
                }
                
                l.setBackground(indicator);
                // The tooltip lists the comparator track and title, the matched collection track
                // and title, and the comparison rating; an unmatched song shows only its own track
                // and title.
                if (collection_song!=null)
                    l.setToolTipText("<html>"+track+" "+name+"<br>"+collection_song.getTrack()+" "+collection_song.getTitle()+"<br>"+(cvi.getComparisonRating(comparator, c_song))+"</html>");
                else
                    l.setToolTipText("<html><b><i>"+track+" "+c_song.getTitle());
                
                // The listener may hold a null collection song, in which case a double-click does
                // nothing and only the right-click menu works.
                l.addMouseListener(new SuggestionApplyListener(cvi,comparator, collection_song, c_song));
                    
                discsummary.add(l);
                
                
            }
            
            // Disc panels are added in ascending disc number.
            for (Map.Entry<Integer, JPanel> e : alldiscs.entrySet())
                albumsummary.add(e.getValue());
                
            
            
            
            comparison.add(albumsummary);
            
            comparisons_.add(comparison);
            
            
            
        }
        
        
        table_.revalidate();
        
    }
    
    
    /**
     * Holds one label's info object, comparator album and song pair, and calls the enclosing
     * panel's setSummaryInfo to redraw after any change.
     */
    private class SuggestionApplyListener extends MouseAdapter {
        
        private CollectionValidatorInfo cvi_;
        private SongInfo collection_song_;
        private SongInfo comparison_song_;
        private AlbumInfo comparator_album_;
        
        public SuggestionApplyListener(CollectionValidatorInfo cvi, AlbumInfo comparator, SongInfo collection_song, SongInfo comparison_song) {
            cvi_=cvi;
            comparator_album_=comparator;
            collection_song_=collection_song;
            comparison_song_=comparison_song;
        }
        
        public void mouseClicked(MouseEvent e) {
            // A left double-click applies the comparator song as the suggestion for its matched
            // collection song, then fires the change event and rebuilds the summary so the colours
            // follow the new state.
            if (e.getClickCount()==2 && SwingUtilities.isLeftMouseButton(e)) {
                if (collection_song_!=null) {
                    cvi_.applyBestSuggestion(comparison_song_, collection_song_);
                    cvi_.fireChangedEvent();
                    setSummaryInfo(cvi_);
                }
                    
            } else if (SwingUtilities.isRightMouseButton(e)) {
                
                //menu item title
                JPopupMenu m=new JPopupMenu("Custom Binding");
                // A disabled header item that names the comparator song as disc/track and title.
                JMenuItem title=new JMenuItem("<html><i>Create Custom Binding</i><br>"+comparison_song_.getDisc()+"/"+comparison_song_.getTrack()+" "+comparison_song_.getTitle()+"</html>");
                title.setEnabled(false);
                m.add(title);
                
                
                m.addSeparator();
                
                
                
                // Removing passes null as the collection song for this comparator song.
                JMenuItem nullitem=new JMenuItem("Remove Binding");
                nullitem.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        cvi_.setCustomSongBinding(comparator_album_,comparison_song_,null);
                        cvi_.fireChangedEvent();
                        setSummaryInfo(cvi_);
                    }
                    
                });
                m.add(nullitem);
                
                m.addSeparator();
                
                
                
                // One item per collection song. The prefix is "disc/track " when both numbers are
                // positive, "track " when only the track is, and nothing otherwise; disc 1, track
                // 5, "X" gives "1/5 X", and disc 0, track 5 gives "5 X".
                for (final SongInfo album_song : cvi_.getAlbumInfo().getSongs()) {
                    String text="";
                    if (album_song.getDisc()>0 && album_song.getTrack()>0)
                        text+=album_song.getDisc()+"/"+album_song.getTrack()+" ";
                    else if (album_song.getTrack()>0)
                        text+=album_song.getTrack()+" ";
                    text+=album_song.getTitle();
                    
                    JMenuItem song=new JMenuItem(text);
                    song.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent event) {
                            cvi_.setCustomSongBinding(comparator_album_,comparison_song_,album_song);
                            cvi_.fireChangedEvent();
                            setSummaryInfo(cvi_);
                        }
                        
                    });
                    
                    m.add(song);
                }
    
                // The menu opens at the click point on the clicked label.
                m.show(e.getComponent(), e.getX(), e.getY());
                
            }
        }
        
    }

    public void valueChanged(ListSelectionEvent e) {
        
        
        DefaultListSelectionModel m=(DefaultListSelectionModel) e.getSource();
        int r=m.getLeadSelectionIndex();
        // Nothing selected leaves the summary as it is. A filter that drops rows clears the
        // selection but can leave the lead at an old view index, past the remaining rows.
        if (r<0 || m.isSelectionEmpty())
            return;
        // The lead index is a view index, so it is converted to a model index before reading the
        // model; this relies on the table having a row sorter.
        r=table_.getTable().getRowSorter().convertRowIndexToModel(r);
        
        // The column is found by its name, and a model without a "Validity" column leaves the
        // summary unchanged.
        int column=table_.getTableModel().getColumnIndex("Validity");
        if (column<0)
            return;
        
        CollectionValidatorInfo cvi = (CollectionValidatorInfo) table_.getTableModel().getValueAt(r, column);
                
        // Events fired while the selection is still adjusting are skipped, as is a row whose info
        // object is already shown.
        if ( (!m.getValueIsAdjusting()) && (current_==null || (current_!=cvi))) {
            current_=cvi;
            setSummaryInfo(cvi);
        }
        
    }
    

}
