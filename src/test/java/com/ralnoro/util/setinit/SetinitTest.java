package com.ralnoro.util.setinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SetinitTest
{
	/** No verifier is shipped: the licence check refuses rather than pass. */
	@Test
	public void validatorIsNotAvailableWithoutTheVerifierResource() throws Exception
	{
		try
		{
			Setinit.getSetinitValidator( "any setinit text" );
			fail( "a validator was created" );
		}
		catch ( ClassNotFoundException e )
		{
			// Only a ClassNotFoundException with this message passes; any other exception fails
			// the test.
			assertEquals( "Setinit", e.getMessage() );
		}
	}
}
