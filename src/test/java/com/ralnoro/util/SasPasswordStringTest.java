/*
 * Checks SasPasswordString, which writes a password as "{scheme}data". isEncoded checks that
 * shape, isEncodedAndSupported also checks the scheme, and decode and decodeWithResult reverse the
 * encoding, reporting why when they can't. The scheme tag keeps the case it was given.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SasPasswordStringTest {

    /**
     * The passwords cover a single character, accented Latin, CJK, a surrogate pair and a long
     * phrase with spaces and punctuation.
     */
    private static final String[] PASSWORDS = {
        "secret", "x", "p\u00e4ssw\u00f6rd \u00df", "\u65e5\u672c\u8a9e\u30d1\u30b9", "\uD83D\uDE00 a longer one with spaces, 1234567890!" };

    @Test
    public void encodesAndDecodesInEachScheme() throws Exception {
        for (String scheme : new String[] { "sas001", "base64", "sas002", "sasenc", "SAS002" }) {
            for (String password : PASSWORDS) {
                String encoded = SasPasswordString.encode(scheme, password);
                // The tag is copied as given, so "SAS002" stays upper case, and every password
                // must decode back exactly.
                assertTrue(encoded, encoded.startsWith("{" + scheme + "}"));
                assertTrue(SasPasswordString.isEncodedAndSupported(encoded));
                assertEquals(password, SasPasswordString.decode(encoded));
            }
        }
        // sas001 and base64 are Base64 of UTF-8; the default scheme is sas002, with SasCrypto's default key
        assertEquals("{sas001}c2VjcmV0", SasPasswordString.encode("sas001", "secret"));
        assertEquals("{sas002}D6BA3C1E1B5DF23F3BF272C1", SasPasswordString.encode("secret"));
        // Decoding accepts the upper-case tag with the same data.
        assertEquals("secret", SasPasswordString.decode("{SAS002}D6BA3C1E1B5DF23F3BF272C1"));
    }

    @Test
    public void reportsTextThatIsNotEncodedOrIsDamaged() throws Exception {
        assertFalse(SasPasswordString.isEncoded("secret"));
        // A tag alone is not encoded text; data must follow it.
        assertFalse(SasPasswordString.isEncoded("{sas002}"));  // a tag without data
        assertTrue(SasPasswordString.isEncoded("{sas003}ABCD"));
        // An unknown scheme such as sas003 has the encoded shape but is not supported.
        assertFalse(SasPasswordString.isEncodedAndSupported("{sas003}ABCD"));

        assertReason(SasPasswordString.DecodeResult.REASON_NOT_ENCODED, "secret");
        assertReason(SasPasswordString.DecodeResult.REASON_NOT_SUPPORTED, "{sas003}ABCD");
        assertReason(SasPasswordString.DecodeResult.REASON_NOT_DECODABLE, "{sas001}@@@@");        // not Base64
        assertReason(SasPasswordString.DecodeResult.REASON_NOT_DECODABLE, "{sas002}D6BA3C1E1B5"); // odd number of hex digits
        assertReason(SasPasswordString.DecodeResult.REASON_NOT_DECODABLE, "{sas002}D6BA3C1EXYZW");// not hex
        assertReason(SasPasswordString.DecodeResult.REASON_NOT_DECODABLE, "{sas002}D6BA3C1F1B5DF23F3BF272C1"); // header damaged
        // decode gives back what it can not decode unchanged
        assertEquals("{sas002}D6BA3C1F1B5DF23F3BF272C1", SasPasswordString.decode("{sas002}D6BA3C1F1B5DF23F3BF272C1"));
    }

    @Test
    public void encodeLeavesEncodedOrEmptyTextAndRefusesUnknownSchemes() throws Exception {
        // Text already carrying a tag is returned unchanged, even under another scheme, and empty
        // text stays empty.
        assertEquals("{sas001}abc", SasPasswordString.encode("sas002", "{sas001}abc"));
        assertEquals("", SasPasswordString.encode("sas002", ""));
        // A null scheme is refused like an unknown name, with SasPasswordEncodingException.
        for (String scheme : new String[] { "rot13", null }) {
            try {
                SasPasswordString.encode(scheme, "secret");
                fail(scheme);
            } catch (SasPasswordEncodingException expected) {
            }
        }
    }

    /**
     * The input text is the assertion message, so a failing case names itself; for every reason
     * other than REASON_OK the value must also be the input unchanged.
     */
    private static void assertReason(int reason, String text) throws Exception {
        SasPasswordString.DecodeResult result = SasPasswordString.decodeWithResult(text);
        assertEquals(text, reason, result.getReason());
        if (reason != SasPasswordString.DecodeResult.REASON_OK)
            assertEquals(text, result.getValue());
    }
}
