/*
 * Shows a form with one combo box listing every Amazon locale, preselected with the locale that
 * AmazonSettings currently holds. OK copies the chosen locale into the settings through apply and
 * then closes the dialog; Cancel closes it without changing the settings.
 */
package amazon;

import basic_gui.BasicDialog;

import com.amazonaws.a2s.AmazonA2SLocale;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**	Options dialog for configuring Amazon, currently
 *	only locale. 
 */

public class AmazonOptionsDialog extends BasicDialog {
    
    private final static String TITLE="Amazon Validator Options";
    private final static int WIDTH=500;
    private final static int HEIGHT=250;
    private final static String INSTRUCTIONS="Configure Amazon options";
    
    private JComboBox<AmazonA2SLocale> locale_;

    public AmazonOptionsDialog() {
        super(TITLE,WIDTH, HEIGHT, INSTRUCTIONS);
        
        
        // The combo is filled from the enum's values, so it only ever holds AmazonA2SLocale
        // entries.
        locale_=new JComboBox<AmazonA2SLocale>(AmazonA2SLocale.values());
        // Starts on the stored locale so that opening and confirming without a change keeps the
        // current setting.
        locale_.setSelectedItem(AmazonSettings.instance().getLocale());
        addFormItem("Amazon Locale",locale_,200,10);
        
        
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The choice is stored before the window is disposed.
                apply();
                dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        
        addButton(cancel, 1,false);
        addButton(ok, 1,true);
        
        
        
    }
    
    public void apply() {
        
        // setLocale writes the locale's name to the framework properties as well as to the shared
        // settings, so the choice is read back the next time the settings are created. The cast
        // holds because the combo contains only locale values.
        AmazonSettings.instance().setLocale((AmazonA2SLocale) locale_.getSelectedItem());
        
    }

}
