/*
 * Checks the defaults of three settings singletons when no settings are stored, then that each
 * setter writes its value into Program.settings() under its own key.
 */
package system;

import static org.junit.Assert.assertEquals;

import amazon.AmazonSettings;

import com.amazonaws.a2s.AmazonA2SLocale;

import framework.Program;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

public class SettingsTest {

    @AfterClass
    public static void clearSettings() {
	Program.SETTINGS.delete();
    }

    @Test
    public void settingsStartAtTheirDefaultsAndStoreWhatIsSet() throws Exception {
	// The stored settings are deleted before the instances are taken, so the default assertions
	// depend on no values left by other tests.
	Program.SETTINGS.delete();
	CollectionValidatorSettings general = CollectionValidatorSettings.instance();
	AmazonSettings amazon = AmazonSettings.instance();
	CollectionValidatorAutoUpdateSettings update = CollectionValidatorAutoUpdateSettings.instance();
	assertEquals(0.25, general.getPredictionThreshold(), 0);
	assertEquals(AmazonA2SLocale.UK, amazon.getLocale());
	// The seven auto-update values are joined into one string so that a single assertion compares
	// them all, in the order threshold, title, track, album, artist, disc, year.
	assertEquals("0.25 true true false false false false",
		update.getPredictionThreshold() + " " + update.getAutoUpdateTitle() + " " + update.getAutoUpdateTrack() + " "
			+ update.getAutoUpdateAlbum() + " " + update.getAutoUpdateArtist() + " " + update.getAutoUpdateDisc() + " "
			+ update.getAutoUpdateYear());

	general.setPredictionThreshold(0.5);
	amazon.setLocale(AmazonA2SLocale.JP);
	update.setPredictionThreshold(0.7);
	update.setAutoUpdateTitle(false);
	update.setAutoUpdateYear(true);
	Properties p = Program.settings();
	// The two thresholds use different keys, prediction-threshold for the general settings and
	// autoupdate-threshold for the auto-update settings, so 0.5 and 0.7 are both expected.
	assertEquals("0.5 JP 0.7 false true",
		p.getProperty("framework.validator.general.prediction-threshold") + " "
			+ p.getProperty("framework.builder.amazon.validator.locale") + " "
			+ p.getProperty("framework.validator.general.autoupdate-threshold") + " "
			+ p.getProperty("framework.validator.general.autoupdate-title") + " "
			+ p.getProperty("framework.validator.general.autoupdate-year"));
    }
}
