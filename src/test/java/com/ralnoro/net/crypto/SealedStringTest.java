package com.ralnoro.net.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SealedStringTest
{
	/** The secret comes back as sealed; neither the source array nor a returned copy can change it later. */
	@Test
	public void sealsAndGivesBack()
	{
		assertEquals( "s3cret!", new String( new SealedString( "s3cret!" ).getCharacters() ) );

		char[] source = "pass word".toCharArray();
		SealedString sealed = new SealedString( source );
		source[0] = 'X';
		char[] first = sealed.getCharacters();
		first[1] = 'Y';
		assertArrayEquals( "pass word".toCharArray(), sealed.getCharacters() );
	}
}
