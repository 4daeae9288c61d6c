package com.ralnoro.nls.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class EncodingTest
{
	/** SAS encoding names map (case-insensitively) to Java charsets and to Flex names; the Java name is usable. */
	@Test
	public void sasNamesToJavaAndFlex() throws Exception
	{
		// SAS names are matched without regard to case: "WLatin1" and "wlatin1" give the same Java
		// name.
		assertEquals( "Cp1252", Encoding.getJavaEncoding( "WLatin1" ) );
		// The Java name has to be one the running JDK can resolve. Charset.forName turns the alias
		// Cp1252 into its canonical name.
		assertEquals( "windows-1252", Charset.forName( Encoding.getJavaEncoding( "wlatin1" ) ).name() );
		// The same SAS name can map to different spellings for Java and for Flex, here MS932 and
		// shift_jis.
		assertEquals( "MS932", Encoding.getJavaEncoding( "shift-jis" ) );
		assertEquals( "shift_jis", Encoding.getFlexEncoding( "shift-jis" ) );
		assertEquals( "Windows-1252", Encoding.javaToFlexEncoding( "Cp1252" ) );
		assertEquals( "Cp1252", Encoding.getJavaEncodingFromCEI( 62 ) );
		// utf-16le is a SAS encoding but no session encoding
		assertTrue( Encoding.isValidSASEncoding( "utf-16le" ) );
		assertFalse( Encoding.isValidSessionEncoding( "utf-16le" ) );
		assertTrue( Encoding.isValidSessionEncoding( "UTF-8" ) );
	}

	/** Unknown names: exceptions for SAS and Java names, null for null and for unmapped CEI numbers. */
	@Test
	public void unknownNames() throws Exception
	{
		// Unknown SAS and Java names throw the checked exception. A null name gives false or null
		// instead, with no exception.
		try {
			Encoding.getJavaEncoding( "klingon" );
			fail();
		} catch ( UnsupportedEncodingException expected ) {
		}
		try {
			Encoding.javaToFlexEncoding( "klingon" );
			fail();
		} catch ( UnsupportedEncodingException expected ) {
		}
		assertFalse( Encoding.isValidSASEncoding( null ) );
		assertNull( Encoding.javaToFlexEncoding( null ) );
		// A CEI number without an entry gives null rather than an exception.
		assertNull( Encoding.getJavaEncodingFromCEI( 1 ) );
	}

	/** The encodings of a locale's family, then the Unicode ones, with display names from the bundle. */
	@Test
	public void encodingListsForLocale()
	{
		List<String> names = Encoding.getEncodingNameList( Locale.GERMAN );
		List<String> shown = Encoding.getEncodingDisplayNameList( Locale.GERMAN );
		assertEquals( "IBM01141", names.get( 0 ) );
		assertEquals( "UTF-8", names.get( names.indexOf( "CESU-8" ) + 1 ) );
		assertEquals( names.size(), shown.size() );
		assertEquals( "Unicode (UTF-8)", shown.get( names.indexOf( "UTF-8" ) ) );
		// Chinese of Taiwan and Hong Kong gets the traditional family, other Chinese the simplified one
		assertEquals( "x-IBM948", Encoding.getEncodingNameList( Locale.TRADITIONAL_CHINESE ).get( 0 ) );
		assertEquals( "x-IBM948", Encoding.getEncodingNameList( new Locale( "zh", "HK" ) ).get( 0 ) );
		assertEquals( "GB18030", Encoding.getEncodingNameList( Locale.SIMPLIFIED_CHINESE ).get( 0 ) );
		assertNull( Encoding.getEncodingNameList( new Locale( "xx" ) ) );
	}

	/** Bytes per character: the table's value where it has one, else the charset encoder's. */
	@Test
	public void maxBytesPerCharacter()
	{
		// EUC-JP comes from the table. The encoder's own maximum may differ, so this value must
		// not be read from the charset.
		assertEquals( 3f, Encoding.getMaxBytesPerCharacter( Charset.forName( "EUC-JP" ) ), 0f );
		assertEquals( 4f, Encoding.getMaxBytesPerCharacter( Charset.forName( "UTF-8" ) ), 0f );
		assertEquals( 1f, Encoding.getMaxBytesPerCharacter( Charset.forName( "ISO-8859-1" ) ), 0f );
	}
}
