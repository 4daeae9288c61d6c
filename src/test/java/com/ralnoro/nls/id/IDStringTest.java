package com.ralnoro.nls.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import org.junit.Test;

public class IDStringTest
{
	/**
	 * The encodings come from the bundle, so an encoding added there is checked by the loop below
	 * without changing this test.
	 */
	private static String[] sessionEncodings()
	{
		return ResourceBundle.getBundle( "com.ralnoro.nls.id.sas_session_encodings" ).getString( "encoding" ).split( "," );
	}

	/** A long target is cut so that target + suffix is at most 32 bytes in every session encoding. */
	@Test
	public void createsIdsThatFitEverySessionEncoding() throws Exception
	{
		IDString ids = new IDString();
		// A 27-character target plus the 5-byte suffix gives 32 bytes, exactly the limit.
		assertEquals( "Quarterly_Sales_Report_For__0001", ids.createIDString( "Quarterly_Sales_Report_For_All_Regions", "_0001" ) );
		assertEquals( "short_0001", ids.createIDString( "short", "_0001" ) );
		// A null target gives the suffix alone.
		assertEquals( "_0001", ids.createIDString( null, "_0001" ) );

		// Each of these characters takes 3 bytes in UTF-8, so ten would need 30 + 5 = 35 bytes,
		// over the limit.
		String id = ids.createIDString( "\u58f2\u4e0a\u5831\u544a\u66f8\u58f2\u4e0a\u5831\u544a\u66f8\u58f2\u4e0a\u5831\u544a\u66f8", "_0001" );
		assertEquals( "\u58f2\u4e0a\u5831\u544a\u66f8\u58f2\u4e0a\u5831\u544a_0001", id ); // 9 characters: 27 bytes in UTF-8
		for ( String encoding : sessionEncodings() ) {
			assertTrue( encoding, id.getBytes( encoding ).length <= IDString.MAX_LENGTH );
		}
		// A call that succeeds leaves no error message.
		assertNull( ids.getErrorMessage() );
	}

	/** A surrogate pair at the cut is removed whole. */
	@Test
	public void keepsSurrogatePairsWhole()
	{
		// U+20BB7 lies outside the BMP. It is two Java chars and four UTF-8 bytes, so cutting
		// between its halves would leave a lone surrogate.
		String pair = new String( Character.toChars( 0x20BB7 ) );
		String target = "ab";
		for ( int i = 0; i < 10; i++ ) {
			target += pair;
		}
		// UTF-8: 2 + 6 * 4 = 26 bytes fit into 32 - 5
		assertEquals( "ab" + pair + pair + pair + pair + pair + pair + "_0001", new IDString().createIDString( target, "_0001" ) );
	}

	/** A unique string that is missing, empty, longer than 32 bytes or not valid in a session encoding gives null and a message. */
	@Test
	public void badUniqueStrings()
	{
		IDString ids = new IDString();
		// A failure returns null, and the message of the latest call replaces the one before.
		assertNull( ids.createIDString( "target", null ) );
		assertEquals( "Unique String should not be nullable.", ids.getErrorMessage() );
		assertNull( ids.createIDString( "target", "" ) );
		assertEquals( "Length of unique string must be greater than zero.", ids.getErrorMessage() );
		// An underscore and 33 digits make 34 bytes, two more than allowed.
		assertNull( ids.createIDString( "target", "_123456789012345678901234567890123" ) );
		assertEquals( "Unique String length is greater than 32 bytes.", ids.getErrorMessage() );
		// é has no byte in at least one session encoding. The message names the first charset that
		// fails.
		assertNull( ids.createIDString( "target", "_\u00e9" ) );
		assertTrue( ids.getErrorMessage(), ids.getErrorMessage().startsWith( "Unique String cannot be transcoded correctly in the charset " ) );
	}
}
