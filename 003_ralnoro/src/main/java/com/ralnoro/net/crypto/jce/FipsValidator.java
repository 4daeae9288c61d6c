package com.ralnoro.net.crypto.jce;

import java.security.Provider;

public abstract class FipsValidator {
    // *** Abstract Methods *** //
    protected abstract String doGetProviderName();
    protected abstract boolean doValidate(final Provider provider); 

    /*
     * Retrieve the name of the provider that this validator is interested in.
     */
    public final String getProviderName() {
        String providerName = doGetProviderName();
        if (providerName == null)
            throw new IllegalStateException("FipsValidator returned null provider name.");
        return providerName;
    }
    /*
     * Perform FIPS-specific checks for an instance of the provider identified by getProviderName.
     */
    public final boolean validate(final Provider provider) {
        String expectedProviderName = getProviderName();
        String actualProviderName = provider.getName();
        if (!expectedProviderName.equals(actualProviderName))
            throw new IllegalArgumentException("Expected provider name was "+expectedProviderName+" but actual name was "+actualProviderName);
        else
            return doValidate(provider);
    }
}
