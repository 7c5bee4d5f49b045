/*
 * Drives the two Options menu dialogs and checks that what is chosen in them reaches both the
 * stored properties and the settings singletons. slide opens the general validator dialog and sets
 * its slider on the event thread through edt. It then closes the dialog with the named button, so
 * each test goes menu item, dialog, control, button, then assertions on the saved keys.
 * Program.SETTINGS is deleted once all tests of the class have run.
 */
package system;

import static framework.Program.clickLater;
import static framework.Program.dialog;
import static framework.Program.edt;
import static framework.Program.find;
import static framework.Program.menuItem;
import static framework.Program.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import amazon.AmazonSettings;

import com.amazonaws.a2s.AmazonA2SLocale;

import framework.Program;


import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSlider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {

    @BeforeClass
    public static void start() throws Exception {
	Program.start(false);
    }

    @AfterClass
    public static void clearSettings() {
	Program.SETTINGS.delete();
    }

    /**
     * Returns null while the key has never been stored, since Properties.getProperty answers null
     * for an absent key.
     */
    private static String saved(String key) throws Exception {
	return Program.settings().getProperty(key);
    }

    private static void slide(String button) throws Exception {
	clickLater(menuItem("Options", "General Validator Options..."));
	JDialog d = dialog("Validator Configuration Options");
	edt(() -> {
	    // A slider value of 40 is expected back as "0.4" in the properties, that is the value
	    // divided by 100.
	    find(d, JSlider.class, null).setValue(40);
	    return null;
	});
	press(d, button);
    }

    @Test
    public void generalOptionsStoreTheThresholdOnOkOnly() throws Exception {
	String key = "framework.validator.general.prediction-threshold";
	// Cancel runs first, so the key must still be unset here; an OK from an earlier run in the
	// same class would break the null check.
	slide("Cancel");
	assertNull(saved(key));
	slide("OK");
	assertEquals("0.4", saved(key));
	// The singleton must report the same 0.4 exactly, with no tolerance.
	assertEquals(0.4, CollectionValidatorSettings.instance().getPredictionThreshold(), 0);
    }

    @Test
    public void amazonOptionsStoreTheLocale() throws Exception {
	clickLater(menuItem("Options", "Amazon Validator Options..."));
	JDialog d = dialog("Amazon Validator Options");
	edt(() -> {
	    find(d, JComboBox.class, null).setSelectedItem(AmazonA2SLocale.DE);
	    return null;
	});
	press(d, "OK");
	// The locale is stored by its enum constant name, DE becoming "DE".
	assertEquals("DE", saved("framework.builder.amazon.validator.locale"));
	assertEquals(AmazonA2SLocale.DE, AmazonSettings.instance().getLocale());
    }
}
