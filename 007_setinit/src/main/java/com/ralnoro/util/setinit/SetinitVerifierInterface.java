package com.ralnoro.util.setinit;

/**
 * The type of the verifier that {@link Setinit} loads to evaluate a given
 * Setinit hash.
 */
public interface SetinitVerifierInterface
{
}
