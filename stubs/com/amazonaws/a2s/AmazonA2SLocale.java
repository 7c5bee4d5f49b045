// Stand-in for the Amazon Associates web service client, which cannot be had here: it answers from a catalogue file.
package com.amazonaws.a2s;

/**
 * The catalogue's locales.
 */
public enum AmazonA2SLocale {
    US, UK, DE, FR, CA, JP
}
