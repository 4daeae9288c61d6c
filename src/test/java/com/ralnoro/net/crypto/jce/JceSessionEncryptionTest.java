/*
 * Runs JceCipher clients from Crypto.getCrypto against SasServerCipherPeer instances over loopback
 * sockets, and checks records sent both ways. The exchange helper starts the peer's keyExchange on
 * a worker thread, connects the client, runs the client's keyExchange and waits for the peer, so
 * each cipher is used only after both sides have agreed keys. Other tests tamper with encrypted
 * records and feed the client hand-built reply records through sizeReply and assertExchangeFails.
 * The last test drives FipsValidator and JceServices directly.
 */
package com.ralnoro.net.crypto.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.Crypto;
import com.ralnoro.net.crypto.CryptoException;
import com.ralnoro.net.crypto.jce.stub.SasServerCipherPeer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * JceCipher against the stand-in of the SAS server's side of the exchange
 * (stubs/.../SasServerCipherPeer), over a loopback socket.
 */
public class JceSessionEncryptionTest {

    @Test(timeout = 120000)
    public void agreesKeysWithTheServerAndRoundTripsRecords() throws Exception {
        // AES: block cipher, one key size. RC4: stream cipher, with a server that allows only
        // 40-bit keys, so that each record carries 11 bytes of salt for the rest of the key.
        String[] algorithms = { "AES", "RC4" };
        // The peer array lines up by index with algorithms and saltSizes; only the RC4 peer gets
        // the 40-bit key limit that gives it a salt.
        SasServerCipherPeer[] servers = { new SasServerCipherPeer("AES"), new SasServerCipherPeer("RC4", 40, 2048) };
        int[] saltSizes = { 0, 11 };
        Random random = new Random(5);
        for (int i = 0; i < algorithms.length; i++) {
            SasServerCipherPeer server = servers[i];
            CipherInterface client = exchange(algorithms[i], server);
            // After the exchange the peer reports what was agreed: SHA-512 as the hash for both
            // algorithms, and a salt only where the key limit calls for one.
            assertEquals("SHA-512", server.getHashAlgorithm());
            assertEquals(saltSizes[i], server.getSaltSize());
            // The lengths cover an empty record, one byte, exactly one 16-byte AES block, one byte
            // past it, and a longer record.
            for (int len : new int[] { 0, 1, 16, 17, 8193 }) {
                byte[] data = new byte[len];
                random.nextBytes(data);
                // client to server
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int cipherLen = client.encrypt(data, 0, len, out);
                // The returned length has to match both the predicted cipher text length and the
                // bytes actually written, because the peer is handed cipherLen as the amount to
                // read.
                assertEquals(client.getCipherTextLength(len), cipherLen);
                assertEquals(cipherLen, out.size());
                byte[] atServer = new byte[len];
                // The peer must give back exactly len bytes into a buffer of exactly that size.
                assertEquals(len, server.decrypt(new ByteArrayInputStream(out.toByteArray()), cipherLen, atServer, 0));
                assertArrayEquals(data, atServer);
                // server to client
                out.reset();
                cipherLen = server.encrypt(data, 0, len, out);
                // Math.max keeps the client's buffer at least one byte long for the empty record,
                // whatever getMaxPlainTextLength answers for its cipher text.
                byte[] atClient = new byte[Math.max(client.getMaxPlainTextLength(cipherLen), 1)];
                int plainLen = client.decrypt(new ByteArrayInputStream(out.toByteArray()), cipherLen, atClient, 0);
                assertArrayEquals(algorithms[i] + " " + len, data, Arrays.copyOf(atClient, plainLen));
            }
            client.close();
        }
    }

    @Test(timeout = 120000)
    public void refusesDamagedCipherText() throws Exception {
        SasServerCipherPeer server = new SasServerCipherPeer("TRIPLEDES");
        CipherInterface client = exchange("TRIPLEDES", server);
        byte[] data = "some session data".getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cipherLen = server.encrypt(data, 0, data.length, out);
        // damage the encrypted record hash, then the cipher text (its first block, so that the
        // padding stays good and only the record hash tells)
        for (int at : new int[] { 0, cipherLen - 24 }) {
            // Each round damages a fresh copy, so only one byte differs from what the peer wrote.
            byte[] damaged = out.toByteArray();
            // XOR with 0x10 flips a single bit of that byte.
            damaged[at] ^= 0x10;
            try {
                client.decrypt(new ByteArrayInputStream(damaged), cipherLen, new byte[cipherLen], 0);
                fail("damaged at " + at);
            } catch (CryptoException expected) {
                // Damage at offset 0 may be caught at any step, so only the exception type is
                // checked there; damage in the cipher text must reach the record hash check and
                // carry its message.
                if (at > 0)
                    assertEquals(RB.getStringResource("JceCipher.decrypt.auth.failed.txt"), expected.getMessage());
            }
        }
    }

    @Test
    public void refusesAnUnknownAlgorithmAndWrongRecords() throws Exception {
        // Building JceCrypto directly skips the provider list, so openCipher is the point where
        // the unknown name is refused.
        JceCrypto crypto = new JceCrypto(new Properties());
        crypto.setName("BLOWFISH");
        try {
            crypto.openCipher();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // the server's answer to the client's size record: another record, a bad status, another version
        assertExchangeFails(sizeReply("PUB", 0, 0), "JceCipher.bad.record.id.txt");
        assertExchangeFails(sizeReply("SIZ", 0, 1), "JceCipher.bad.status.id.txt");
        assertExchangeFails(sizeReply("SIZ", 1, 0), "JceCipher.bad.size.record.version.txt");
    }

    @Test
    public void fipsValidatorChecksTheProviderByName() {
        // This validator accepts SunJCE when it offers AES; a provider with another name makes
        // validate throw IllegalArgumentException rather than return false.
        FipsValidator validator = new FipsValidator() {
            protected String doGetProviderName() { return "SunJCE"; }
            protected boolean doValidate(Provider provider) { return provider.getService("Cipher", "AES") != null; }
        };
        assertTrue(validator.validate(Security.getProvider("SunJCE")));
        try {
            validator.validate(Security.getProvider("SUN"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A validator that names no provider cannot check one, so validate throws
        // IllegalStateException.
        FipsValidator nameless = new FipsValidator() {
            protected String doGetProviderName() { return null; }
            protected boolean doValidate(Provider provider) { return true; }
        };
        try {
            nameless.validate(Security.getProvider("SunJCE"));
            fail();
        } catch (IllegalStateException expected) {
        }
        // no validator is registered here, so FIPS 140-2 mode is not offered
        assertFalse(JceServices.getInstance().supportsFips());
    }

    /** Runs the client's key exchange against the server peer over a loopback socket. */
    private static CipherInterface exchange(String algorithm, final SasServerCipherPeer server) throws Exception {
        // A single worker thread runs the peer side, because accept blocks until the client below
        // connects.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Port 0 lets the system pick a free port; the socket is bound to loopback with a backlog
        // of one, for the single client.
        try (final ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Future<Void> serverSide = executor.submit(() -> {
                try (Socket socket = serverSocket.accept()) {
                    // The read timeout makes a stalled exchange fail instead of hanging until the
                    // test timeout.
                    socket.setSoTimeout(60000);
                    server.keyExchange(new BufferedInputStream(socket.getInputStream()), socket.getOutputStream());
                }
                return null;
            });
            // The client cipher is opened before connecting; its keyExchange runs over the socket
            // while the peer answers on the worker thread.
            CipherInterface client = Crypto.getCrypto(algorithm, new Properties()).openCipher();
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), serverSocket.getLocalPort())) {
                socket.setSoTimeout(60000);
                client.keyExchange(new BufferedInputStream(socket.getInputStream()), socket.getOutputStream());
            }
            // get waits for the peer to finish and rethrows its failure wrapped in
            // ExecutionException, so the client is returned only after both sides completed.
            serverSide.get(60, TimeUnit.SECONDS);
            return client;
        } finally {
            // By now try-with-resources has closed the server socket, which ends a pending accept;
            // shutdownNow then stops the worker thread.
            executor.shutdownNow();
        }
    }

    /**
     * Builds a reply record as the client reads it: a three-letter ASCII id, one version byte
     * (write keeps only the low byte of the int), a status int and five further ints.
     */
    private static byte[] sizeReply(String recordId, int version, int status) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(recordId.getBytes("US-ASCII"));
        out.write(version);
        out.writeInt(status);
        out.writeInt(2048);
        out.writeInt(256);
        out.writeInt(0);
        out.writeInt(0x1f81);
        out.writeInt(0);
        return bytes.toByteArray();
    }

    /**
     * The reply is all the input the client gets, and its own records go to a buffer nobody reads,
     * so the exchange ends at the first check that fails; the message must be the text stored
     * under messageKey.
     */
    private static void assertExchangeFails(byte[] reply, String messageKey) throws Exception {
        CipherInterface client = Crypto.getCrypto("AES", new Properties()).openCipher();
        try {
            client.keyExchange(new ByteArrayInputStream(reply), new ByteArrayOutputStream());
            fail(messageKey);
        } catch (CryptoException expected) {
            assertEquals(RB.getStringResource(messageKey), expected.getMessage());
        }
    }
}
