/*
 * STAND-IN: the server's side of the JCE session encryption that
 * com.ralnoro.net.crypto.jce.JceCipher speaks. In real use the peer of
 * JceCipher.keyExchange is a SAS server, which can not be had here; the exchange
 * is not symmetric (the server answers each record and adds the phase 2 hash),
 * so two JceCiphers can not talk to each other. This peer speaks the server's
 * records, written from what JceCipher sends and expects, with the JDK's JCE:
 *   SIZ  sizes and features (the server adds MAC and its hash capabilities),
 *   PUB  RSA public keys,
 *   SEC  IVs and two secret keys each way, RSA-encrypted, plus the phase 2 hash,
 *   then the client's phase 3 hash;
 * and then the records of JceCipher.encrypt / decrypt: salt 1, salt 2, the
 * encrypted hash of the record, the cipher text.
 * Like a SAS server it is configured with the encryption algorithm it uses.
 */
package com.ralnoro.net.crypto.jce.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server side of JceCipher's key exchange and records.
 */
public class SasServerCipherPeer
{
    private static final int SHA1CAP_C = 0x00000080;
    private static final int SHA256CAP_C = 0x00000100;
    private static final int SHA512CAP_C = 0x00000200;
    private static final int SHA1CAP_S = 0x00000400;
    private static final int SHA256CAP_S = 0x00000800;
    private static final int SHA512CAP_S = 0x00001000;
    private static final int MAC = 0x00000001;
    private static final int RSA_KEY_TYPE = 41984;

    // name, key type, JCE algorithm, transformation, IV size, key generator size in bits (0: negotiated)
    private static final Object[][] ALGORITHMS = {
        { "AES", 26128, "AES", "AES/CBC/PKCS5Padding", 16, 256 },
        { "TRIPLEDES", 26115, "DESede", "DESede/CBC/PKCS5Padding", 8, 168 },
        { "RC4", 26625, "ARCFOUR", "ARCFOUR", 8, 0 },
    };

    private final int keyType;
    private final String jceAlgorithm;
    private final String transformation;
    private final int ivSize;
    private final int keyGenSize;
    private final int maxSkcsKeySize;
    private final int maxPkcsKeySize;
    private final SecureRandom random = new SecureRandom();

    // agreed in the key exchange
    private String hashAlgorithm;
    private int keyDataSize;
    private int saltSize;
    private byte[] serverKey1, serverKey2, clientKey1, clientKey2;
    private byte[] serverIv1, serverIv2, clientIv1, clientIv2;

    /**
     * @param algorithm the encryption algorithm the server is configured for:
     *            AES, TRIPLEDES or RC4
     */
    public SasServerCipherPeer(String algorithm) {
        this(algorithm, Integer.MAX_VALUE, 2048);
    }

    /**
     * @param algorithm the encryption algorithm the server is configured for
     * @param maxSkcsKeySize the largest key size in bits the server allows for the
     *            variable-length keys of RC4 (the client fills the rest of its
     *            key with salt sent along with each record)
     * @param maxPkcsKeySize the largest RSA key size in bits the server allows
     */
    public SasServerCipherPeer(String algorithm, int maxSkcsKeySize, int maxPkcsKeySize) {
        Object[] entry = null;
        for (Object[] e : ALGORITHMS) {
            if (e[0].equals(algorithm.toUpperCase()))
                entry = e;
        }
        if (entry == null)
            throw new IllegalArgumentException("Unsupported algorithm " + algorithm);
        keyType = (Integer) entry[1];
        jceAlgorithm = (String) entry[2];
        transformation = (String) entry[3];
        ivSize = (Integer) entry[4];
        keyGenSize = (Integer) entry[5];
        this.maxSkcsKeySize = maxSkcsKeySize;
        this.maxPkcsKeySize = maxPkcsKeySize;
    }

    /** @return the hash algorithm agreed in the key exchange */
    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    /** @return the number of salt bytes each record carries per key */
    public int getSaltSize() {
        return saltSize;
    }

    /**
     * Answers the client's key exchange.
     *
     * @param in the stream from the client
     * @param out the stream to the client
     * @throws IOException if a record of the client is not what the server expects
     * @throws GeneralSecurityException if the keys can not be made or the client's
     *             phase 3 hash is wrong
     */
    public void keyExchange(InputStream in, OutputStream out) throws IOException, GeneralSecurityException {
        // SIZ
        DataInputStream din = new DataInputStream(in);
        readHeader(din, "SIZ", 0);
        int clientPkcsKeySize = din.readInt();
        int clientSkcsKeySize = din.readInt();
        din.readInt();
        int clientFeatures = din.readInt();
        din.readInt();
        int pkcsKeySize = Math.min(clientPkcsKeySize, maxPkcsKeySize);
        int skcsKeySize = keyGenSize == 0 ? Math.min(clientSkcsKeySize, maxSkcsKeySize) : clientSkcsKeySize;
        int features = (clientFeatures & (SHA1CAP_C | SHA256CAP_C | SHA512CAP_C))
                | SHA1CAP_S | SHA256CAP_S | SHA512CAP_S | MAC;
        hashAlgorithm = (features & SHA512CAP_C) != 0 ? "SHA-512"
                : (features & SHA256CAP_C) != 0 ? "SHA-256"
                : (features & SHA1CAP_C) != 0 ? "SHA-1" : "MD5";
        keyDataSize = skcsKeySize / 8;
        saltSize = clientSkcsKeySize / 8 - keyDataSize;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(buf);
        writeHeader(dout, "SIZ", 0);
        dout.writeInt(pkcsKeySize);
        dout.writeInt(skcsKeySize);
        dout.writeInt(0);
        dout.writeInt(features);
        dout.writeInt(0);
        send(buf, out);

        // PUB
        readHeader(din, "PUB", 1);
        din.readInt(); // blob type, blob version, reserved
        if (din.readInt() != RSA_KEY_TYPE)
            throw new IOException("client public key is not an RSA key");
        din.readInt(); // key magic
        int clientKeyLength = din.readInt();
        int clientExponent = din.readInt();
        byte[] clientPkcsKeyData = new byte[(clientKeyLength + 7) / 8];
        din.readFully(clientPkcsKeyData);
        PublicKey clientPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(1, clientPkcsKeyData), BigInteger.valueOf(clientExponent)));

        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(pkcsKeySize, random);
        KeyPair keyPair = kpg.generateKeyPair();
        RSAPublicKey serverPublicKey = (RSAPublicKey) keyPair.getPublic();
        byte[] serverPkcsKeyData = serverPublicKey.getModulus().toByteArray();
        if (pkcsKeySize % 8 == 0)
            serverPkcsKeyData = Arrays.copyOfRange(serverPkcsKeyData, 1, serverPkcsKeyData.length);
        writeHeader(dout, "PUB", 1);
        dout.write(0x06);
        dout.write(0x02);
        dout.writeShort(0);
        dout.writeInt(RSA_KEY_TYPE);
        dout.write(new byte[] { 'R', 'S', 'A', '1' });
        dout.writeInt(pkcsKeySize);
        dout.writeInt(serverPublicKey.getPublicExponent().intValue());
        dout.write(serverPkcsKeyData);
        send(buf, out);

        // SEC
        readHeader(din, "SEC", 1);
        clientIv1 = new byte[ivSize];
        din.readFully(clientIv1);
        clientIv2 = new byte[ivSize];
        din.readFully(clientIv2);
        int encryptedKeySize = serverPkcsKeyData.length;
        Cipher rsaDecrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaDecrypt.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        clientKey1 = rsaDecrypt.doFinal(readSubrecord(din, encryptedKeySize));
        clientKey2 = rsaDecrypt.doFinal(readSubrecord(din, encryptedKeySize));

        KeyGenerator keyGen = KeyGenerator.getInstance(jceAlgorithm);
        keyGen.init(keyGenSize == 0 ? skcsKeySize : keyGenSize, random);
        serverKey1 = keyGen.generateKey().getEncoded();
        serverKey2 = keyGen.generateKey().getEncoded();
        serverIv1 = new byte[ivSize];
        serverIv2 = new byte[ivSize];
        if (!"ARCFOUR".equals(jceAlgorithm)) {
            random.nextBytes(serverIv1);
            random.nextBytes(serverIv2);
        }
        Cipher rsaEncrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaEncrypt.init(Cipher.ENCRYPT_MODE, clientPublicKey, random);
        MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
        byte[] phase2Hash = hash(md, reverse(clientKey1), reverse(clientKey2), clientPkcsKeyData,
                reverse(serverKey1), reverse(serverKey2), serverPkcsKeyData, "phase 2".getBytes("US-ASCII"));
        writeHeader(dout, "SEC", 1);
        dout.write(serverIv1);
        dout.write(serverIv2);
        writeSubrecord(dout, rsaEncrypt.doFinal(serverKey1));
        writeSubrecord(dout, rsaEncrypt.doFinal(serverKey2));
        dout.write(phase2Hash);
        send(buf, out);

        // the client's phase 3 hash
        byte[] phase3Hash = new byte[md.getDigestLength()];
        din.readFully(phase3Hash);
        byte[] expected = hash(md, reverse(serverKey1), reverse(serverKey2), clientPkcsKeyData, serverPkcsKeyData,
                "phase 3".getBytes("US-ASCII"));
        if (!MessageDigest.isEqual(expected, phase3Hash))
            throw new GeneralSecurityException("the client's phase 3 hash is wrong");
    }

    /**
     * Encrypts a record for the client, as JceCipher.encrypt does.
     *
     * @return the number of bytes written
     */
    public int encrypt(byte[] data, int offset, int length, OutputStream out)
            throws IOException, GeneralSecurityException {
        byte[] salt1 = new byte[saltSize];
        byte[] salt2 = new byte[saltSize];
        random.nextBytes(salt1);
        random.nextBytes(salt2);
        MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
        md.update(reverse(serverKey1));
        md.update(data, offset, length);
        byte[] encryptedHash = cipher(Cipher.ENCRYPT_MODE, serverKey2, salt2, serverIv2).doFinal(md.digest());
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, serverKey1, salt1, serverIv1).doFinal(data, offset, length);
        out.write(salt1);
        out.write(salt2);
        out.write(encryptedHash);
        out.write(cipherText);
        out.flush();
        return salt1.length + salt2.length + encryptedHash.length + cipherText.length;
    }

    /**
     * Decrypts a record of the client, as JceCipher.decrypt does.
     *
     * @return the number of plain text bytes
     * @throws GeneralSecurityException if the record can not be decrypted or its hash is wrong
     */
    public int decrypt(InputStream in, int length, byte[] buffer, int offset)
            throws IOException, GeneralSecurityException {
        DataInputStream din = new DataInputStream(in);
        byte[] salt1 = new byte[saltSize];
        din.readFully(salt1);
        byte[] salt2 = new byte[saltSize];
        din.readFully(salt2);
        // the hash is padded to whole blocks, except by the stream cipher
        int hashSize = MessageDigest.getInstance(hashAlgorithm).getDigestLength();
        byte[] encryptedHash = new byte["ARCFOUR".equals(jceAlgorithm) ? hashSize : (hashSize / ivSize + 1) * ivSize];
        din.readFully(encryptedHash);
        byte[] hash = cipher(Cipher.DECRYPT_MODE, clientKey2, salt2, clientIv2).doFinal(encryptedHash);
        byte[] cipherText = new byte[length - 2 * saltSize - encryptedHash.length];
        din.readFully(cipherText);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, clientKey1, salt1, clientIv1).doFinal(cipherText);
        MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
        md.update(reverse(clientKey1));
        md.update(plain);
        if (!MessageDigest.isEqual(md.digest(), hash))
            throw new GeneralSecurityException("the record's hash is wrong");
        System.arraycopy(plain, 0, buffer, offset, plain.length);
        return plain.length;
    }

    private Cipher cipher(int mode, byte[] keyData, byte[] salt, byte[] iv) throws GeneralSecurityException {
        byte[] key = new byte[keyDataSize + salt.length];
        System.arraycopy(keyData, 0, key, 0, keyDataSize);
        System.arraycopy(salt, 0, key, keyDataSize, salt.length);
        AlgorithmParameterSpec params = null;
        if (!"ARCFOUR".equals(jceAlgorithm))
            params = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key, jceAlgorithm), params, random);
        return cipher;
    }

    private byte[] readSubrecord(DataInputStream din, int keyDataLength) throws IOException {
        if (din.read() != 0x01 || din.read() != 0x02)
            throw new IOException("bad secret key subrecord");
        din.readShort();
        if (din.readInt() != keyType)
            throw new IOException("the client's secret key type is not the server's");
        if (din.readInt() != RSA_KEY_TYPE)
            throw new IOException("the client's secret key is not encrypted with RSA");
        byte[] data = new byte[keyDataLength];
        din.readFully(data);
        return data;
    }

    private void writeSubrecord(DataOutputStream dout, byte[] encryptedKey) throws IOException {
        dout.write(0x01);
        dout.write(0x02);
        dout.writeShort(0);
        dout.writeInt(keyType);
        dout.writeInt(RSA_KEY_TYPE);
        dout.write(encryptedKey);
    }

    private static void readHeader(DataInputStream din, String id, int version) throws IOException {
        byte[] recordId = new byte[3];
        din.readFully(recordId);
        if (!id.equals(new String(recordId, "US-ASCII")))
            throw new IOException("expected a " + id + " record");
        if (din.read() != version || din.readInt() != 0)
            throw new IOException("bad " + id + " record version or status");
    }

    private static void writeHeader(DataOutputStream dout, String id, int version) throws IOException {
        dout.write(id.getBytes("US-ASCII"));
        dout.write(version);
        dout.writeInt(0);
    }

    private static void send(ByteArrayOutputStream buf, OutputStream out) throws IOException {
        buf.writeTo(out);
        out.flush();
        buf.reset();
    }

    private static byte[] hash(MessageDigest md, byte[]... elements) {
        for (byte[] e : elements)
            md.update(e);
        return md.digest();
    }

    private static byte[] reverse(byte[] b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++)
            r[i] = b[b.length - 1 - i];
        return r;
    }
}
