package com.ralnoro.net.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.net.crypto.jce.JceCrypto;
import com.ralnoro.net.crypto.sas.SasCrypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Random;

import org.junit.Test;

public class CryptoProvidersTest {

    @Test
    public void sasProprietaryCipherRoundTripsDataOfSeveralLengths() throws Exception {
        Crypto crypto = Crypto.getCrypto("sasproprietary", new Properties());
        assertTrue(crypto instanceof SasCrypto);
        assertEquals("SASPROPRIETARY", crypto.getName());
        CipherInterface cipher = crypto.openCipher();
        Random random = new Random(11);
        // 65535 bytes is the largest block SasCrypto encrypts at once
        for (int len : new int[] { 0, 1, 3, 4, 100, 65535, 65536, 140000 }) {
            byte[] data = new byte[len];
            random.nextBytes(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int cipherLen = cipher.encrypt(data, 0, len, out);
            assertEquals(cipher.getCipherTextLength(len), cipherLen);
            assertEquals(cipherLen, out.size());
            byte[] plain = new byte[cipher.getMaxPlainTextLength(cipherLen)];
            int plainLen = cipher.decrypt(new ByteArrayInputStream(out.toByteArray()), cipherLen, plain, 0);
            assertArrayEquals("length " + len, data, Arrays.copyOf(plain, plainLen));
        }
        cipher.close();
    }

    @Test
    public void picksTheProviderFromItsList() throws Exception {
        // the default list names SasCrypto, RsaCrypto (not in this library, passed over) and JceCrypto
        Crypto aes = Crypto.getCrypto("aes", new Properties());
        assertTrue(aes instanceof JceCrypto);
        assertEquals("AES", aes.getName());
        assertTrue(Crypto.getCrypto("TripleDES", new Properties()) instanceof JceCrypto);
        // an algorithm no provider supports, and a list that leaves the supporting provider out
        assertNull(Crypto.getCrypto("BLOWFISH", new Properties()));
        assertNull(Crypto.getCrypto(null, new Properties()));
        Properties jceOnly = new Properties();
        jceOnly.setProperty("encryptionProviders", "com.ralnoro.net.crypto.jce.JceCrypto");
        assertNull(Crypto.getCrypto("SASPROPRIETARY", jceOnly));
        // a list naming a class that is not there goes on to the next one
        Properties withMissing = new Properties();
        withMissing.setProperty("encryptionProviders", "no.such.Crypto,com.ralnoro.net.crypto.sas.SasCrypto");
        assertTrue(Crypto.getCrypto("SASPROPRIETARY", withMissing) instanceof SasCrypto);
    }
}
