package com.ralnoro.net.crypto.jce;

import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.CryptoException;
import com.ralnoro.util.log.CommonLoggerFactory;
import com.ralnoro.util.log.CommonLoggerInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements CipherInterface using JCE, with an RSA-based key exchange.
 */
public class JceCipher implements CipherInterface
  {
  /**
   * Package-private constructor.
   * @exclude
   */
  JceCipher() {}

  /**
   * Runs the handshake in a fixed order: size record, public-key record, secret-key record with
   * the peer's phase 2 hash, then our phase 3 hash. Each step blocks on the peer's reply, so both
   * sides must run the same sequence. It sets the MAC, FIPS, salt, IV and key fields that encrypt
   * and decrypt rely on.
   */
  public void keyExchange(final InputStream iStream, final OutputStream oStream)
      throws IOException, CryptoException
    {
    int feature1 = getClientFeatureSet1();

    // determine client PKCS key encryption algorithm, transformation, and key size
    int pkcsKeyType = getPkcsKeyType();
    String pkcsAlgorithm = getAlgorithm(pkcsKeyType);
    String pkcsTransformation = getTransformation(pkcsKeyType);
    byte[] pkcsKeyMagic = getKeyMagic(pkcsKeyType);
    int pkcsAlgorithmKeySizeLimit = JceServices.keyTypeToKeySizeLimit(pkcsKeyType);
    int pkcsJurisdictionKeySizeLimit = getJurisdictionKeySizeLimit(pkcsTransformation);
    // getMaxAllowedKeyLength returns Integer.MAX_VALUE when policy sets no limit, so the min then
    // keeps the algorithm limit.
    int pkcsKeySize = Math.min(pkcsAlgorithmKeySizeLimit, pkcsJurisdictionKeySizeLimit);

    // determine client SKCS encryption algorithm, transformation, and key size
    int skcsAlgorithmKeySizeLimit = JceServices.keyTypeToKeySizeLimit(_skcsKeyType);
    int skcsJurisdictionKeySizeLimit = getJurisdictionKeySizeLimit(_skcsTransformation);
    int skcsKeySize = Math.min(skcsAlgorithmKeySizeLimit, skcsJurisdictionKeySizeLimit);
    int skcsKeyDataBufferSize = skcsKeySize / 8; // key data plus salt

    // negotiate PKCS and SKCS key sizes with peer
    SizePhase sizePhase = new SizePhase();
    sizePhase.setFeature1(feature1);
    sizePhase.setPkcsKeySize(pkcsKeySize);
    sizePhase.setSkcsKeySize(skcsKeySize);
    sizePhase.transmit(iStream, oStream);
    
    // use the PKCS and SKCS key sizes returned by the peer
    feature1 = sizePhase.getFeature1();
    pkcsKeySize = sizePhase.getPkcsKeySize();
    if (_logger.isDebugEnabled())
      {
      _logger.debug("client and server agreed on PKCS key size "+pkcsKeySize);
      }
    // Fixed-length SKCS types keep the local size; only variable-length types take the peer's
    // value.
    if (isSkcsVariableKeyLength(_skcsKeyType))
      {
      skcsKeySize = sizePhase.getSkcsKeySize();
      if (_logger.isDebugEnabled())
        {
        _logger.debug("client and server agreed on SKCS key size "+skcsKeySize);
        }
      }
    // the salt fills the rest of the key buffer beyond the negotiated key data
    _skcsKeyDataSize = skcsKeySize / 8;
    // The salt size is the gap between the locally allowed key buffer and the agreed key data. For
    // example, a local limit of 128 bits gives a 16-byte buffer; if the peer agrees on 40 bits, 5
    // bytes are key data and 11 bytes are salt. When both sizes are equal the salt is zero and
    // records carry no salt at all.
    _skcsKeySaltSize = skcsKeyDataBufferSize - _skcsKeyDataSize;
    
    // determine remaining security options from negotiated features
    _mac = isUsingMac(feature1);
    _fipsMode = isFipsMode(feature1);

    // This must follow the FIPS decision, because getSecureRandom and every later provider lookup
    // read _fipsMode. _random must also exist before getKeyPair, getCipher and getKeyGenerator use
    // it.
    _random = getSecureRandom();  // initialize the PRNG
    
    // create the client PKCS keypair and exchange public keys with peer
    KeyPair pkcsKeyPair = getKeyPair(pkcsAlgorithm, pkcsKeySize);
    PublicKey pkcsPublicKey = pkcsKeyPair.getPublic();
    KeySpec pkcsKeySpec = getPkcsKeySpecForKey(pkcsPublicKey);
    byte[] pkcsKeyData = null;
    int pkcsKeyExponent = 0;
    if (pkcsKeySpec instanceof RSAPublicKeySpec)
      {
      RSAPublicKeySpec rsaPublicKeySpec = (RSAPublicKeySpec)pkcsKeySpec;
      BigInteger keyModulus = rsaPublicKeySpec.getModulus();
      int keyLength = keyModulus.bitLength();
      // The generated modulus must have exactly the agreed bit length. The length field in the
      // public-key record and the payload size the peer reads are both derived from pkcsKeySize.
      if (keyLength != pkcsKeySize) 
        {
        throw new IllegalStateException("Unexpected PKCS key size");
        }

      byte[] twosComplementKeyData = keyModulus.toByteArray();
      // BigInteger.toByteArray adds a leading zero sign byte when the top bit of the magnitude is
      // set, and that is always so for a modulus whose bit length is a multiple of 8. For example,
      // a 1024-bit modulus yields 129 bytes, and the first one is dropped so that 128 are sent.
      // For other lengths the top bit of the first byte is clear, so no sign byte is added.
      if (keyLength%8 == 0)
        {
        // key modulus is byte-aligned: remove the extra byte at the beginning used to avoid 
        // interpreting key data as a negative integer
        int keyDataL = twosComplementKeyData.length - 1;
        pkcsKeyData = new byte[keyDataL];
        System.arraycopy(twosComplementKeyData, 1, pkcsKeyData, 0, keyDataL);
        }
      else
        {
        pkcsKeyData = twosComplementKeyData;
        }
      // The exponent is sent as a 4-byte int, so only exponents that fit in an int survive this
      // conversion.
      pkcsKeyExponent = rsaPublicKeySpec.getPublicExponent().intValue();

      PublicKeyPhase publicKeyPhase = new PublicKeyPhase();
      publicKeyPhase.setKeyType(pkcsKeyType);
      publicKeyPhase.setKeyMagic(pkcsKeyMagic);
      publicKeyPhase.setKeyData(pkcsKeyData);
      publicKeyPhase.setKeyExponent(pkcsKeyExponent);
      publicKeyPhase.setKeyLength(pkcsKeySize);

      publicKeyPhase.transmit(iStream, oStream);
      // get the server PKCS key type and public key, and create a public key for that KeySpec
      int peerPkcsKeyType = publicKeyPhase.getKeyType();
      byte[] peerPkcsKeyData = publicKeyPhase.getKeyData();
      String peerPkcsAlgorithm = getAlgorithm(peerPkcsKeyType);
      String peerPkcsTransformation = getTransformation(peerPkcsKeyType);
      KeySpec peerPkcsKeySpec = null;
      // Only this PKCS key type is accepted from the peer. Any other aborts the exchange before
      // our session keys are sent.
      if (peerPkcsKeyType == 41984)
        {
        BigInteger peerExponent = 
          BigInteger.valueOf(publicKeyPhase.getKeyExponent());
        int keyLength1 = publicKeyPhase.getKeyLength();
        byte[] twosComplementPeerKeyData = null;
        // Only a payload of exactly keyLength1/8 bytes gets a zero byte in front. Without it, new
        // BigInteger would read the set top bit as a negative sign. For example, 128 bytes for a
        // 1024-bit key become 129 bytes starting with zero.
        if (keyLength1%8 == 0 && peerPkcsKeyData.length*8 == keyLength1)
          {
          // key modulus is byte-aligned: insert a byte at the beginning to avoid 
          // interpreting this key data as a negative integer
          int twosComplementPeerKeyDataL = peerPkcsKeyData.length + 1;
          twosComplementPeerKeyData = new byte[twosComplementPeerKeyDataL];
          twosComplementPeerKeyData[0] = 0;
          System.arraycopy(peerPkcsKeyData, 0, twosComplementPeerKeyData, 1, peerPkcsKeyData.length);
          }
        else
          {
          twosComplementPeerKeyData = peerPkcsKeyData;
          }
        BigInteger peerModulus =
          new BigInteger(twosComplementPeerKeyData);
        peerPkcsKeySpec = new RSAPublicKeySpec(peerModulus, peerExponent);
        }
      else
        {
        String msgIndex = "JceCipher.pkcs.keytype.unsupported.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      PublicKey peerPublicKey = getPkcsKeyForKeySpec(peerPkcsAlgorithm, peerPkcsKeySpec);
      _logger.debug("created peer public key for algorithm "+peerPkcsAlgorithm);

      SecretKeyPhase secretKeyPhase = new SecretKeyPhase();
      // create random initialization vectors and send them to peer;
      // the second IV is only filled if MAC is being computed for the session
      byte[] encryptCipherIV1 = new byte[_skcsBlockSize];
      byte[] encryptCipherIV2 = new byte[_skcsBlockSize];
      // For non-block types the IV arrays stay all zero and no parameter spec is set. They are
      // still sent, because the secret-key record requires both IVs. The second IV is random only
      // when MAC is on.
      if (isSkcsBlockCipher(_skcsKeyType))
        {
        _random.nextBytes(encryptCipherIV1);
        _encryptCipherParamSpec1 = getSkcsParameterSpec(encryptCipherIV1);
        if (_mac)
          {
          _random.nextBytes(encryptCipherIV2);
          _encryptCipherParamSpec2 = getSkcsParameterSpec(encryptCipherIV2);
          }
        }
      secretKeyPhase.setInitVector1(encryptCipherIV1);
      secretKeyPhase.setInitVector2(encryptCipherIV2);

      // wrap-encrypt client SKCS keys using peer PKCS public key
      Cipher peerPublicKeyEncryptCipher = 
          getCipher(peerPkcsTransformation, peerPublicKey, Cipher.ENCRYPT_MODE, null);

      // generate client SKCS keys, convert to generic KeySpec, encrypt, and send to peer
      KeyGenerator keyGen = getKeyGenerator(_skcsKeyType,skcsKeySize);
      SecretKey skcsEncryptKey1 = keyGen.generateKey();
      KeySpec skcsKeySpec1 = getSkcsKeySpecForKey(skcsEncryptKey1);
      byte[] skcsKeyData1 = JceServices.keySpecToKeyData(skcsKeySpec1);
      // allocate a buffer for the full local key size and copy the generated key data to its head;
      // the tail is left for the salt added to each record.
      _encryptCipherKeyData1 = new byte[skcsKeyDataBufferSize];
      System.arraycopy(skcsKeyData1, 0, _encryptCipherKeyData1, 0, skcsKeyData1.length);
      // The reversed copy is taken from the unpadded generated key, not from the buffer. It
      // prefixes every record hash computed in encrypt.
      _encryptCipherKeyData1Reversed = reverseBuffer(skcsKeyData1);
      // The same cipher instance is reused for the second key, since doFinal returns it to its
      // initialized state.
      byte[] encryptedSkcsKeyData1 = applyCipher(peerPublicKeyEncryptCipher,skcsKeyData1);
      secretKeyPhase.setEncryptedKeyData1(encryptedSkcsKeyData1);
      
      SecretKey skcsEncryptKey2 = null;
      byte[] skcsKeyData2 = null;
      if (_mac)
        {
        // second key, used to encrypt the record hash
        skcsEncryptKey2 = keyGen.generateKey();
        KeySpec skcsKeySpec2 = getSkcsKeySpecForKey(skcsEncryptKey2);
        skcsKeyData2 = JceServices.keySpecToKeyData(skcsKeySpec2);
        // same buffer layout as the first key
        _encryptCipherKeyData2 = new byte[skcsKeyDataBufferSize];
        System.arraycopy(skcsKeyData2, 0, _encryptCipherKeyData2, 0, skcsKeyData2.length);
        byte[] encryptedSkcsKeyData2 = applyCipher(peerPublicKeyEncryptCipher,skcsKeyData2);
        secretKeyPhase.setEncryptedKeyData2(encryptedSkcsKeyData2);
        }
      // buffers have now been filled and encrypted for transmission to peer

      _hashAlgorithm = getHashAlgorithm(feature1);
      MessageDigest messageDigest = getMessageDigest(_hashAlgorithm);
      int hashSize = messageDigest.getDigestLength();

      // send encrypted SKCS keys to peer and receive encrypted keys from peer        
      secretKeyPhase.setHashSize(hashSize);
      secretKeyPhase.setKeyType(_skcsKeyType);
      secretKeyPhase.setKeyEncryptionType(peerPkcsKeyType);
      // Both fields hold the peer's PKCS type. Outgoing subrecords are tagged with it and incoming
      // ones are checked against it. This holds because only one PKCS key type is accepted, so the
      // key encryption types on both sides are equal.
      secretKeyPhase.setPeerKeyEncryptionType(peerPkcsKeyType);

      // The reply is read using the lengths of our own outgoing record plus hashSize. The peer's
      // IVs and encrypted keys must therefore have exactly the same sizes as ours.
      secretKeyPhase.transmit(iStream, oStream);
      byte[] decryptCipherIV1 = secretKeyPhase.getPeerInitVector1();
      byte[] decryptCipherIV2 = secretKeyPhase.getPeerInitVector2();
      byte[] peerSkcsEncryptedKeyData1 = secretKeyPhase.getPeerEncryptedKeyData1();
      byte[] peerSkcsEncryptedKeyData2 = secretKeyPhase.getPeerEncryptedKeyData2();

      if (isSkcsBlockCipher(_skcsKeyType))
        {
        _decryptCipherParamSpec1 = getSkcsParameterSpec(decryptCipherIV1);
        if (_mac)
          _decryptCipherParamSpec2 = getSkcsParameterSpec(decryptCipherIV2);
        }

      // decrypt peer SKCS keys using our PKCS private key
      Cipher privateKeyDecryptCipher = 
        getCipher(pkcsTransformation, pkcsKeyPair.getPrivate(), Cipher.DECRYPT_MODE, null);
      byte[] peerSkcsKeyData1 = applyCipher(privateKeyDecryptCipher, peerSkcsEncryptedKeyData1);
      _decryptCipherKeyData1Reversed = reverseBuffer(peerSkcsKeyData1);
      // alloc buffer for full allowed size (as in client, see comment above).
      _decryptCipherKeyData1 = new byte[skcsKeyDataBufferSize];
      System.arraycopy(peerSkcsKeyData1, 0, _decryptCipherKeyData1, 0, peerSkcsKeyData1.length);
      byte[] peerSkcsKeyData2 = null;
      // A second peer key is read only if we sent one ourselves, so it is null exactly when MAC is
      // off.
      if (peerSkcsEncryptedKeyData2 != null)
        {
        peerSkcsKeyData2 = applyCipher(privateKeyDecryptCipher, peerSkcsEncryptedKeyData2);
        // alloc buffer for full allowed size (as in client, see comment above).
        _decryptCipherKeyData2 = new byte[skcsKeyDataBufferSize];
        System.arraycopy(peerSkcsKeyData2, 0, _decryptCipherKeyData2, 0, peerSkcsKeyData2.length);
        }

      // verify the phase 2 hash sent by the peer
      byte[] phase2 = { (byte)'p', (byte)'h', (byte)'a', (byte)'s', (byte)'e', (byte)' ', (byte)'2' };
      byte[] skcsKeyData1Reversed = reverseBuffer(skcsKeyData1);
      byte[] peerSkcsKeyData1Reversed = reverseBuffer(peerSkcsKeyData1);
      byte [] secretKeyPhaseHash = null;
      if (_mac)
        {
        byte[] skcsKeyData2Reversed = reverseBuffer(skcsKeyData2);
        byte[] peerSkcsKeyData2Reversed = reverseBuffer(peerSkcsKeyData2);
        // digest() resets the MessageDigest, so the same instance can be reused for the phase 3
        // hash.
        secretKeyPhaseHash = 
            computeHash(messageDigest,
                        skcsKeyData1Reversed,
                        skcsKeyData2Reversed,
                        pkcsKeyData,
                        peerSkcsKeyData1Reversed,
                        peerSkcsKeyData2Reversed,
                        peerPkcsKeyData,
                        phase2);
        }
      else
        {
        secretKeyPhaseHash = 
            computeHash(messageDigest,
                        skcsKeyData1Reversed,
                        pkcsKeyData,
                        peerSkcsKeyData1Reversed,
                        peerPkcsKeyData,
                        phase2);
        }
      byte[] peerSecretKeyPhaseHash = secretKeyPhase.getPeerHash();
      // compare local hash and peer hash and raise an exception if they don't match
      if (!MessageDigest.isEqual(secretKeyPhaseHash, peerSecretKeyPhaseHash))
        {
          String msgIndex = "JceCipher.skcs.auth.failed.txt";
          String msg = RB.getStringResource(msgIndex);
          throw new CryptoException(msg);
        }

      // compute the phase 3 hash using the peer keys, and send it to the peer
      byte[] phase3 = { (byte)'p', (byte)'h', (byte)'a', (byte)'s', (byte)'e', (byte)' ', (byte)'3' };
      byte[] phase3Hash = null;
      if (_mac)
        {
        byte[] peerSkcsKeyData2Reversed = reverseBuffer(peerSkcsKeyData2);
        phase3Hash = computeHash(messageDigest,
                                 peerSkcsKeyData1Reversed,
                                 peerSkcsKeyData2Reversed,
                                 pkcsKeyData,
                                 peerPkcsKeyData,
                                 phase3);
        }
      else
        {
        phase3Hash = computeHash(messageDigest,
                                 peerSkcsKeyData1Reversed,
                                 pkcsKeyData,
                                 peerPkcsKeyData,
                                 phase3);
        }              
      // The phase 3 hash is written raw with no record header, so the peer reads exactly hashSize
      // bytes after the secret-key record.
      oStream.write(phase3Hash);
      oStream.flush();
      
      // determine the size of an encrypted record hash using a salted second key
      if (_mac)
        {
        // A salted key of full length is built only to ask the cipher for its output size. For
        // example, a 32-byte hash with an 8-byte block and PKCS5 padding gives 40 bytes; without
        // padding the size equals the hash size.
        byte[] encryptCipherKeyData2 = 
            getKeyDataWithRandomSalt(_encryptCipherKeyData2,_skcsKeyDataSize,_skcsKeySaltSize);
        KeySpec encryptCipherKeySpec2 = getSkcsKeySpecForKeyData(encryptCipherKeyData2);
        SecretKey encryptKey2 = getSkcsKeyForKeySpec(encryptCipherKeySpec2);
        Cipher encryptCipher2 = getCipher(_skcsTransformation, encryptKey2, Cipher.ENCRYPT_MODE,
                                           _encryptCipherParamSpec2);
        _encryptedHashSize = encryptCipher2.getOutputSize(hashSize);
        }
      }
    else
      {
      throw new IllegalStateException("Unsupported KeySpec type " + pkcsKeySpec.getClass().getName());
      }
    }

  public int getCipherTextLength(final int plainTextLength)
    {
    checkState();
    int cipherTextLen = _skcsKeySaltSize;  // random number appended to first key
    // The mask rounds up to a multiple of the block size, which requires a power-of-two block
    // size. Padding always adds 1 to blockSize bytes. For example, with an 8-byte block, 13 bytes
    // give 16, 16 bytes give 24, and 0 bytes give 8.
    if (isSkcsBlockCipher(_skcsKeyType))
      {
      // padding adds up to one full block; result is a multiple of the block size
      cipherTextLen += ((plainTextLength+_skcsBlockSize) & ~(_skcsBlockSize-1));
      }
    else
      {
        cipherTextLen += plainTextLength;
      }
    if (_mac)
      {
      // encrypted hash
      cipherTextLen += _encryptedHashSize;
      // random number appended to second key
      cipherTextLen += _skcsKeySaltSize;
      }
    return cipherTextLen;
    }

  public int getMaxPlainTextLength(final int cipherTextLength)
    {
    checkState();
    int plainTextL = cipherTextLength;
    plainTextL -= _skcsKeySaltSize;
    if (_mac)
      {
      plainTextL -= _skcsKeySaltSize;
      plainTextL -= _encryptedHashSize;
      }
    // This is an upper bound, because block padding is not subtracted. Lengths shorter than the
    // salts plus the hash give 0.
    return Math.max(plainTextL, 0);
    }

  /**
   * The record layout is: the first salt, then, if MAC is on, the second salt and the encrypted
   * hash of reversed key 1 plus the plaintext, then the ciphertext. decrypt reads the same fields
   * in the same order, and getCipherTextLength returns the total written here. Each record builds
   * new Ciphers from the stored key data plus fresh salt, with the IVs fixed at key exchange.
   */
  public int encrypt(final byte[] plainText, final int offset, final int length, final OutputStream oStream)
      throws IOException, CryptoException
    {
    checkState();
    int cipherTextL = 0;

    // include first salt
    byte[] encryptCipherKeyData1 = 
        getKeyDataWithRandomSalt(_encryptCipherKeyData1,_skcsKeyDataSize,_skcsKeySaltSize);
    // With zero salt nothing is written, matching decrypt, which then reads nothing.
    if (_skcsKeySaltSize > 0)
      {
      oStream.write(encryptCipherKeyData1, _skcsKeyDataSize, _skcsKeySaltSize);
      cipherTextL += _skcsKeySaltSize;
      }
        
    if (_mac)
      {
      // include second salt
      byte[] encryptCipherKeyData2 = 
        getKeyDataWithRandomSalt(_encryptCipherKeyData2,_skcsKeyDataSize,_skcsKeySaltSize);
      if (_skcsKeySaltSize > 0)
        {
        oStream.write(encryptCipherKeyData2, _skcsKeyDataSize, _skcsKeySaltSize);
        cipherTextL += _skcsKeySaltSize;
        }

      // compute and send encrypted record hash
      ByteBuffer element1 = ByteBuffer.wrap(_encryptCipherKeyData1Reversed);
      ByteBuffer element2 = ByteBuffer.wrap(plainText, offset, length);
      byte[] hash = computeHash(element1,element2);
      KeySpec encryptCipherKeySpec2 = getSkcsKeySpecForKeyData(encryptCipherKeyData2);
      SecretKey encryptCipherKey2 = getSkcsKeyForKeySpec(encryptCipherKeySpec2);
      Cipher encryptCipher2 = getCipher(_skcsTransformation, encryptCipherKey2, Cipher.ENCRYPT_MODE,
                                         _encryptCipherParamSpec2);
      byte[] encryptedHash = applyCipher(encryptCipher2, hash);
      oStream.write(encryptedHash);
      cipherTextL += encryptedHash.length;
      }

    // send encrypted plaintext buffer
    KeySpec encryptCipherKeySpec1 = getSkcsKeySpecForKeyData(encryptCipherKeyData1);
    SecretKey encryptCipherKey1 = getSkcsKeyForKeySpec(encryptCipherKeySpec1);
    Cipher encryptCipher1 = getCipher(_skcsTransformation, encryptCipherKey1, Cipher.ENCRYPT_MODE,
                                       _encryptCipherParamSpec1);
    byte[] cipherText = applyCipher(encryptCipher1, plainText, offset, length);
    oStream.write(cipherText);
    oStream.flush();
    cipherTextL += cipherText.length;
    
    return cipherTextL;
    }

  /**
   * cipherTextLength must be the whole record as written by encrypt, salts and encrypted hash
   * included, and exactly that many bytes are consumed. buffer needs room from offset for at least
   * the ciphertext body, which getMaxPlainTextLength bounds.
   */
  public int decrypt(final InputStream iStream, final int cipherTextLength, final byte[] buffer, final int offset)
      throws IOException, CryptoException
    {
    checkState();
    int remaining = cipherTextLength;
    
    byte[] decryptCipherKeyData1 = 
        getKeyDataWithSaltFromPeer(_decryptCipherKeyData1,_skcsKeyDataSize,_skcsKeySaltSize,iStream);
    remaining -= _skcsKeySaltSize;
  
    byte[] peerHash = null;
    if (_mac)
      {
      byte[] decryptCipherKeyData2 = 
          getKeyDataWithSaltFromPeer(_decryptCipherKeyData2,_skcsKeyDataSize,_skcsKeySaltSize,iStream);
      remaining -= _skcsKeySaltSize;
      
      // read peer encrypted hash
      byte[] encryptedPeerHash = new byte[_encryptedHashSize];
      readFully(iStream, encryptedPeerHash);
      remaining -= _encryptedHashSize;
      
      // decrypt received hash using the second key
      KeySpec decryptCipherKeySpec2 = getSkcsKeySpecForKeyData(decryptCipherKeyData2);
      SecretKey decryptCipherKey2 = getSkcsKeyForKeySpec(decryptCipherKeySpec2);
      Cipher decryptCipher2 = getCipher(_skcsTransformation, decryptCipherKey2, Cipher.DECRYPT_MODE,
                                         _decryptCipherParamSpec2);
      peerHash = applyCipher(decryptCipher2, encryptedPeerHash);
      }
  
    // decrypt values to output buffer as needed
    KeySpec decryptCipherKeySpec1 = getSkcsKeySpecForKeyData(decryptCipherKeyData1);
    SecretKey decryptCipherKey1 = getSkcsKeyForKeySpec(decryptCipherKeySpec1);
    Cipher decryptCipher1 = getCipher(_skcsTransformation, decryptCipherKey1, Cipher.DECRYPT_MODE,
                                       _decryptCipherParamSpec1);
    // decrypt in chunks of up to 8K to limit memory use for large messages
    int chunkSize = 8192;
    int chunkBufferSize = Math.min(chunkSize,remaining);
    byte[] chunkBuffer = new byte[chunkBufferSize];
    int plainTextL = 0;
    try
      {
      while (remaining > chunkSize)
        {
        readFully(iStream, chunkBuffer, 0, chunkSize);
        remaining -= chunkSize;
        // update may hold back the last block, so the output for a chunk can be shorter than its
        // input. plainTextL tracks what was actually written.
        int p = decryptCipher1.update(chunkBuffer, 0, chunkSize, buffer, offset+plainTextL);
        plainTextL += p;
        }
      // final partial buffer
      readFully(iStream, chunkBuffer, 0, remaining);
      int l = decryptCipher1.doFinal(chunkBuffer, 0, remaining, buffer, offset+plainTextL);
      plainTextL += l;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    
    // compute the local hash over the decrypted data
    ByteBuffer element1 = ByteBuffer.wrap(_decryptCipherKeyData1Reversed);
    ByteBuffer element2 = ByteBuffer.wrap(buffer, offset, plainTextL);
    byte[] hash = computeHash(element1,element2);
      
    if (_mac && !MessageDigest.isEqual(peerHash, hash))
      {
      String msgIndex = "JceCipher.decrypt.auth.failed.txt";
      String msg = RB.getStringResource(msgIndex);
      throw new CryptoException(msg);
      }

    return plainTextL;
    }

  public void close() throws CryptoException
    {
    // nothing to release
    }

  /**
   * Holds a cached key pair shared across threads.
   */
  private static final class KeyPairHolder extends BaseHolder<KeyPair>
    {
    private int _keySize;
    
    private KeyPairHolder(final String algorithm, final boolean fipsMode, final int keySize)
      {
      super(algorithm, fipsMode);
      _keySize = keySize;
      }
    
    private boolean match(final String algorithm, final boolean fipsMode, final int keySize)
      {
      return super.match(algorithm, fipsMode) && _keySize == keySize;
      }
    }

  /**
   * Holds a cached SecureRandom seed generator shared across threads.
   */
  private static final class SecureRandomHolder extends BaseHolder<SecureRandom>
    {
    private SecureRandomHolder(final String algorithm, final boolean fipsMode)
      {
      super(algorithm, fipsMode);
      }
    }

  /**
   * There is no equals or hashCode override, so the holder sets compare by identity and lookups
   * scan with match.
   */
  private abstract static class BaseHolder<T>
    {
    private String _algorithm;
    private boolean _fipsMode;
    private T _item;
    
    BaseHolder(final String algorithm, final boolean fipsMode)
      {
      _algorithm = algorithm;
      _fipsMode = fipsMode;
      }
    
    void set(T item)
      {
      _item = item;
      }
    
    T get()
      {
      return _item;
      }
    
    boolean has()
      {
      return (_item != null);
      }
    
    boolean match(final String algorithm, final boolean fipsMode)
      {
      return (_algorithm.equals(algorithm)
              && _fipsMode == fipsMode);
      }
    }

  private static abstract class BasePhase
    {
    private byte[] _recordId;

    /**
     * Stores the record id for readHeader, so a phase must write before it reads. The header is
     * the id bytes, one version byte and a zero 4-byte status.
     */
    final void writeHeader(final DataOutputStream dataOut, final byte[] recordId, final int recordVersion)
        throws IOException
      {
      _recordId = recordId;
      dataOut.write(recordId);
      dataOut.write(recordVersion);
      dataOut.writeInt(0); // status
      }

    final int readHeader(final DataInputStream dataIn)
        throws IOException, CryptoException
      {
      byte[] recordId = new byte[_recordId.length];
      dataIn.readFully(recordId);
      // The reply must carry the same record id and a zero status, or the exchange aborts with a
      // CryptoException.
      if (!Arrays.equals(_recordId, recordId))
        {
        String msgIndex = "JceCipher.bad.record.id.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      int recordVersion = dataIn.read();
      int status = dataIn.readInt();
      if (status != 0)
        {
        String msgIndex = "JceCipher.bad.status.id.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      return recordVersion;
      }

    final void send(final OutputStream oStream, final ByteArrayOutputStream data)
        throws IOException
      {
      data.writeTo(oStream);
      oStream.flush();
      }

    /**
     * The whole record is buffered before parsing, so a short stream fails here with EOFException
     * rather than partway through a field.
     */
    final DataInputStream recv(final InputStream iStream, final int dataL)
        throws IOException
      {
      byte[] dataBuf = new byte[dataL];
      int bytesRead = 0;
      while (bytesRead < dataL)
        {
        int r = iStream.read(dataBuf, bytesRead, dataL-bytesRead);
        if (r < 0) throw new EOFException();
        bytesRead += r;
        }
      return new DataInputStream(new ByteArrayInputStream(dataBuf));
      }

    abstract void transmit(InputStream iStream, OutputStream oStream)
        throws IOException, CryptoException;
    }

  private static final class SizePhase extends BasePhase
    {
    private static final byte[] _sizeRecordId = { 'S', 'I', 'Z' };
    private static final int _sizeRecordVersion = 0;

    private int _feature1;
    private int _pkcsKeySize;
    private int _skcsKeySize;

    void transmit(final InputStream iStream, final OutputStream oStream)
        throws IOException, CryptoException
      {
      // 28 bytes: a 3-byte id, 1 version byte and a 4-byte status, then five 4-byte ints.
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream(28);
      DataOutputStream dataOut = new DataOutputStream(byteOut);
      writeHeader(dataOut, _sizeRecordId, _sizeRecordVersion);
      // write sizes
      dataOut.writeInt(_pkcsKeySize);
      dataOut.writeInt(_skcsKeySize);
      dataOut.writeInt(0);
      // write features
      dataOut.writeInt(_feature1);
      dataOut.writeInt(0);
      dataOut.flush();
      send(oStream, byteOut);

      // read reply
      final DataInputStream dataIn = recv(iStream, 28);
      int sizeRecordVersion = readHeader(dataIn);
      if (sizeRecordVersion != _sizeRecordVersion)
        {
        String msgIndex = "JceCipher.bad.size.record.version.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      _pkcsKeySize = dataIn.readInt();
      _skcsKeySize = dataIn.readInt();
      dataIn.readInt();
      _feature1 = dataIn.readInt();
      dataIn.readInt();
      }

    private void setFeature1(final int feature1) { _feature1 = feature1; }
    private int getFeature1() { return _feature1; }
    private void setPkcsKeySize(final int pkcsKeySize) { _pkcsKeySize = pkcsKeySize; }
    private int getPkcsKeySize() { return _pkcsKeySize; }
    private void setSkcsKeySize(final int skcsKeySize) { _skcsKeySize = skcsKeySize; }
    private int getSkcsKeySize() { return _skcsKeySize; }
    }

  private static final class PublicKeyPhase extends BasePhase
    {
    private static final byte[] _publicKeyRecordId = { 'P', 'U', 'B' };
    private static final int _publicKeyRecordVersion = 1;
    private static final int _publicKeyBlob = 0x0006;
    private static final int _blobVersion = 0x02;

    private int _keyType;
    private byte[] _keyMagic;
    private int _keyLength;
    private int _keyExponent;
    private byte[] _keyData;

    void transmit(final InputStream iStream, final OutputStream oStream)
        throws IOException, CryptoException
      {
      // 28 fixed bytes: 8 header bytes, blob type, blob version, 2 reserved bytes, then key type,
      // 4-byte magic, length and exponent. The magic must be exactly 4 bytes, because the reply
      // skips it with one readInt.
      int bufL = 28 + _keyData.length;
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream(bufL);
      DataOutputStream dataOut = new DataOutputStream(byteOut);
      writeHeader(dataOut, _publicKeyRecordId, _publicKeyRecordVersion);
      // write(int) emits only the low byte.
      dataOut.write(_publicKeyBlob);
      dataOut.write(_blobVersion);
      dataOut.writeShort(0); // reserved
      dataOut.writeInt(_keyType);
      dataOut.write(_keyMagic);
      dataOut.writeInt(_keyLength);
      dataOut.writeInt(_keyExponent);
      dataOut.write(_keyData);
      dataOut.flush();
      send(oStream, byteOut);

      DataInputStream dataHeaderIn = recv(iStream, 28);
      int publicKeyRecordVersion = readHeader(dataHeaderIn);
      if (publicKeyRecordVersion != _publicKeyRecordVersion)
        {
        String msgIndex = "JceCipher.bad.pkcs.record.version.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      // One int spans blob type, blob version and the reserved short.
      dataHeaderIn.readInt(); // blob type, blob version, reserved
      _keyType = dataHeaderIn.readInt();
      dataHeaderIn.readInt(); // skip keyMagic
      _keyLength = dataHeaderIn.readInt();
      _keyExponent = dataHeaderIn.readInt();
      int keyDataL = (_keyLength/8)+((_keyLength%8==0)?0:1);
      DataInputStream dataPayloadIn = recv(iStream, keyDataL);
      _keyData = new byte[keyDataL];
      dataPayloadIn.readFully(_keyData);
      }

    private void setKeyType(final int keyType) { _keyType = keyType; }
    private int getKeyType() { return _keyType; }
    private void setKeyMagic(final byte[] keyMagic) { _keyMagic = keyMagic; }
    private void setKeyLength(final int keyLength) { _keyLength = keyLength; }
    private int getKeyLength() { return _keyLength; }
    private void setKeyExponent(final int keyExponent) { _keyExponent = keyExponent; }
    private int getKeyExponent() { return _keyExponent; }
    private void setKeyData(final byte[] keyData) { _keyData = keyData; }
    private byte[] getKeyData() { return _keyData; }
    }

  private static final class SecretKeyPhase extends BasePhase
    {
    private static final byte[] _secretKeyRecordId = { 'S', 'E', 'C' };
    private static final int _secretKeyRecordVersion = 1;
    private static final int _simpleBlob = 0x01;
    private static final int _blobVersion = 0x02;

    private byte[] _iv1;
    private byte[] _iv2;
    private byte[] _peerIv1;
    private byte[] _peerIv2;
    private byte[] _encryptedKeyData1;
    private byte[] _encryptedKeyData2;
    private byte[] _peerEncryptedKeyData1;
    private byte[] _peerEncryptedKeyData2;
    private byte[] _peerHash;
    private int _keyType;
    private int _keyEncryptionType;
    private int _peerKeyEncryptionType;
    private int _hashSize;

    void transmit(final InputStream iStream, final OutputStream oStream)
        throws IOException, CryptoException
      {
      if (_encryptedKeyData1 == null)
        throw new IllegalStateException("no key to send");

      // Both IVs must be present even when one is unused, because their lengths are written and
      // also size the reply.
      if (_iv1 == null || _iv2 == null)
        throw new IllegalStateException("initialization vectors cannot be null");

      int bufL = 0;
      bufL += 8;                      // header size
      bufL += _iv1.length;            // iv1 size
      bufL += _iv2.length;            // iv2 size
      // Each subrecord adds a 12-byte header: blob type, blob version, 2 reserved bytes, then key
      // type and key encryption type as ints.
      bufL += _encryptedKeyData1.length + 12;
      if (_encryptedKeyData2 != null) // optional key data 2 size
        bufL += _encryptedKeyData2.length + 12;

      ByteArrayOutputStream byteOut = new ByteArrayOutputStream(bufL);
      DataOutputStream dataOut = new DataOutputStream(byteOut);
      writeHeader(dataOut, _secretKeyRecordId, _secretKeyRecordVersion);
      dataOut.write(_iv1);
      dataOut.write(_iv2);

      writeSubrecord(dataOut, _encryptedKeyData1);
      if (_encryptedKeyData2 != null)
        {
        writeSubrecord(dataOut, _encryptedKeyData2);
        }
      dataOut.flush();
      send(oStream, byteOut);

      // The reply has our own layout followed by the peer's hash.
      int inBufL = bufL + _hashSize;
      DataInputStream dataIn = recv(iStream, inBufL);

      int secretKeyRecordVersion = readHeader(dataIn);
      if (secretKeyRecordVersion != _secretKeyRecordVersion)
        {
        String msgIndex = "JceCipher.bad.skcs.record.version.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }

      _peerIv1 = new byte[_iv1.length];
      dataIn.readFully(_peerIv1);
      _peerIv2 = new byte[_iv2.length];
      dataIn.readFully(_peerIv2);
      _peerEncryptedKeyData1 = readSubrecord(dataIn, _encryptedKeyData1.length);
      if (_encryptedKeyData2 != null)
        _peerEncryptedKeyData2 = readSubrecord(dataIn, _encryptedKeyData2.length);

      _peerHash = new byte[_hashSize];
      dataIn.readFully(_peerHash);
      }

    private void setInitVector1(final byte[] iv1) { _iv1 = iv1; }
    private void setInitVector2(final byte[] iv2) { _iv2 = iv2; }

    private void setEncryptedKeyData1(final byte[] encryptedKeyData1)
      {
      _encryptedKeyData1 = encryptedKeyData1;
      }

    private void setEncryptedKeyData2(final byte[] encryptedKeyData2)
      {
      _encryptedKeyData2 = encryptedKeyData2;
      }

    private void setKeyType(final int keyType) { _keyType = keyType; }
    private void setKeyEncryptionType(final int keyEncryptionType) { _keyEncryptionType = keyEncryptionType; }
    private void setPeerKeyEncryptionType(final int peerKeyEncryptionType) { _peerKeyEncryptionType = peerKeyEncryptionType; }
    private void setHashSize(final int hashSize) { _hashSize = hashSize; }
    private byte[] getPeerInitVector1() { return _peerIv1; }
    private byte[] getPeerInitVector2() { return _peerIv2; }
    private byte[] getPeerEncryptedKeyData1() { return _peerEncryptedKeyData1; }
    private byte[] getPeerEncryptedKeyData2() { return _peerEncryptedKeyData2; }
    private byte[] getPeerHash() { return _peerHash; }

    private void writeSubrecord(final DataOutputStream dataOut, final byte[] keyData)
        throws IOException
      {
      dataOut.write(_simpleBlob);
      dataOut.write(_blobVersion);
      dataOut.writeShort(0); // reserved
      dataOut.writeInt(_keyType);
      dataOut.writeInt(_keyEncryptionType);
      dataOut.write(keyData);
      }

    private byte[] readSubrecord(final DataInputStream dataIn, final int keyDataL)
        throws IOException, CryptoException
      {
      int blobType = dataIn.read();
      if (blobType != _simpleBlob)
        {
        String msgIndex = "JceCipher.bad.skcs.subrecord.type.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      int blobVersion = dataIn.read();
      if (blobVersion != _blobVersion)
        {
        String msgIndex = "JceCipher.bad.skcs.subrecord.version.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      dataIn.readShort(); // reserved
      int keyType = dataIn.readInt();
      // The peer's key type must equal ours, and its key encryption type must equal
      // _peerKeyEncryptionType.
      if (keyType != _keyType)
        {
        String msgIndex = "JceCipher.bad.skcs.type.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      int keyEncryptionType = dataIn.readInt();
      if (keyEncryptionType != _peerKeyEncryptionType)
        {
        String msgIndex = "JceCipher.bad.skcs.encryption.type.txt";
        String msg = RB.getStringResource(msgIndex);
        throw new CryptoException(msg);
        }
      byte[] keyData = new byte[keyDataL];
      dataIn.readFully(keyData);
      return keyData;
      }
    }

// ============================= variables ====================================

  // Cached KeyPairs, kept for reuse in subsequent key exchanges.
  private static final Set<KeyPairHolder> _pkcsKeySet = new HashSet<>();

  // Cached seed generators, one per PRNG algorithm and FIPS mode.
  private static final Set<SecureRandomHolder> _prngSeedGeneratorSet = new HashSet<>();

  private static final CommonLoggerInterface _logger = CommonLoggerFactory.getLogger(JceCipher.class);

  /**
   * Only the bits ending in _C are ever set by this class. The _S bits, FIPS1402REQ_S and MAC come
   * only from the peer's reply to the size record.
   */
  private static final int FIPS1402CAP_C  = 0x00000008;
  private static final int FIPS1402CAP_S  = 0x00000020;
  private static final int FIPS1402REQ_S  = 0x00000040;
  private static final int SHA1CAP_C      = 0x00000080;
  private static final int SHA256CAP_C    = 0x00000100;
  private static final int SHA512CAP_C    = 0x00000200;
  private static final int SHA1CAP_S      = 0x00000400;
  private static final int SHA256CAP_S    = 0x00000800;
  private static final int SHA512CAP_S    = 0x00001000;
  private static final int MAC            = 0x00000001;

  private static final byte[] _keyMagicRSA = { (byte)'R', (byte)'S', (byte)'A', (byte)'1' };

  /**
   * Several names map to one bit, so order and duplicates here do not matter; each bit is ORed in
   * if the provider lists the name.
   */
  private static final String[][] _hashCapabilityTable = {
    { "SHA",     Integer.toString(SHA1CAP_C)   },
    { "SHA1",    Integer.toString(SHA1CAP_C)   },
    { "SHA256",  Integer.toString(SHA256CAP_C) },
    { "SHA512",  Integer.toString(SHA512CAP_C) },
    { "SHA-256", Integer.toString(SHA256CAP_C) },
    { "SHA-512", Integer.toString(SHA512CAP_C) }
  };

  /**
   * List of PRNG algorithms in preference order.
   */
  private static final String[] _csprngArr = {
      "FIPS186PRNG",
      "IBMSecureRandom",
    };
  
  /** JCE services provider */
  private JceServices _jceServices;  
  
  /** Random number generator used for creating IVs, session keys, and salt */
  private SecureRandom _random;

  /** Feature: message authentication */
  private boolean _mac;
  
  /** Feature: FIPS 140-2 */
  private boolean _fipsMode;
  
  /** Hash algorithm used for MAC */
  private String _hashAlgorithm;
  
  /** Size in bytes of encrypted record hashes */
  private int _encryptedHashSize;

  /** SKCS key type */
  private int _skcsKeyType;
  
  /** SKCS block size */
  private int _skcsBlockSize;

  /** SKCS key data size in bytes */
  private int _skcsKeyDataSize;

  /** SKCS key salt size in bytes */
  private int _skcsKeySaltSize;
  
  /** SKCS algorithm */
  private String _skcsAlgorithm;
  
  /** SKCS transformation */
  private String _skcsTransformation;

  private AlgorithmParameterSpec _encryptCipherParamSpec1;
  private AlgorithmParameterSpec _encryptCipherParamSpec2;
  private AlgorithmParameterSpec _decryptCipherParamSpec1;
  private AlgorithmParameterSpec _decryptCipherParamSpec2;

  private byte[] _encryptCipherKeyData1Reversed;
  private byte[] _encryptCipherKeyData1;
  private byte[] _encryptCipherKeyData2;
  private byte[] _decryptCipherKeyData1Reversed;
  private byte[] _decryptCipherKeyData1;
  private byte[] _decryptCipherKeyData2;

// ============================= methods =======================================

  void setJceServices(final JceServices jceServices)
    {
    _jceServices = jceServices;
    }
  
  /**
   * Must be called before keyExchange, which reads the algorithm, transformation and block size
   * set here.
   */
  void setSkcsKeyType(final int skcsKeyType)
    {
    _skcsKeyType = skcsKeyType;
    _skcsAlgorithm = getAlgorithm(skcsKeyType);
    if (_logger.isDebugEnabled())
      {
      _logger.debug("using JCE cipher name "+_skcsAlgorithm);
      }
    _skcsTransformation = getTransformation(skcsKeyType);
    _skcsBlockSize = getBlockSize(skcsKeyType);
    }

  /**
   * Throws an exception if the key exchange has not happened yet.
   */
  private void checkState()
    {
    if (_encryptCipherKeyData1 == null)
      throw new IllegalStateException("cipher key exchange has not happened yet");
    }

  /**
   * Creates a set of flags indicating the capabilities of the client.
   * @return the list of capabilities.
   */
  private int getClientFeatureSet1()
    {
    // The unfiltered list is used because FIPS mode has not been negotiated yet.
    Set<String> hashAlgorithmSet = _jceServices.getAlgorithms("MessageDigest", false);
    int feature1 = 0;
    for (String[] hashCapabilityEntry : _hashCapabilityTable)
      {
      if (hashAlgorithmSet.contains(hashCapabilityEntry[0]))
        {
        feature1 |= Integer.parseInt(hashCapabilityEntry[1]);
        if (_logger.isDebugEnabled())
          {
          _logger.debug("client supports hash algorithm "+hashCapabilityEntry[0]);
          }
        }
      }
    if (feature1 != 0           // need one common
        && _jceServices.supportsFips()
        && 26128 == _skcsKeyType)
      {
      // advertise FIPS 140-2 capability
      feature1 |= FIPS1402CAP_C;
      if (_logger.isDebugEnabled())
        {
        _logger.debug("client supports FIPS 140-2 operation");
        }
      }
    return feature1;
  }

  /**
   * Gets the PKCS key type. The key type must match the key magic in getKeyMagic().
   * @return the PKCS key type.
   * @see com.ralnoro.net.crypto.jce.JceCipher#getKeyMagic(int)
   */
  private int getPkcsKeyType()
    {
    return 41984;
    }

  /**
   * Gets the name of the JCE algorithm that corresponds to the specified key type.
   * @param keyType the key type.
   * @return the name of the corresponding JCE algorithm.
   */
  private String getAlgorithm(final int keyType)
    {
    return JceServices.keyTypeToAlgorithm(keyType);
    }

  /**
   * Gets the name of the JCE transformation that corresponds to the specified key type.
   * @param keyType the key type.
   * @return the name of the corresponding JCE transformation.
   */
  private String getTransformation(final int keyType)
    {
    String algorithm = getAlgorithm(keyType);
    String feedbackMode = null;
    String paddingType = null;
    switch (keyType)
      {
      case 26113:
      case 26114:
      case 26115:
      case 26128:
        feedbackMode = "CBC";
        paddingType = "PKCS5Padding";
        break;
      case 41984:
        // RSA key encryption uses an explicit mode and padding
        feedbackMode = "ECB";
        paddingType = "PKCS1Padding";
        break;
      case 26625:
        // no feedback mode or padding for this key type
        break;
      default:
        throw JceServices.unknownKeyType(keyType);
      }
    StringBuffer buf = new StringBuffer();
    buf.append(algorithm);
    // Mode and padding are appended only as a pair. For 26625 both are null, so the bare algorithm
    // name is the transformation.
    if (feedbackMode != null && paddingType != null)
      {
      buf
          .append("/")
          .append(feedbackMode);
      buf
          .append("/")
          .append(paddingType);
      }
    String transformation = buf.toString();
    if (_logger.isDebugEnabled())
      {
      _logger.debug("transformation for algorithm "+algorithm+" is "+transformation);
      }
    return transformation;
    }

  /**
   * Gets the byte-array key magic that corresponds to the specified key type.
   * The key magic must agree with PKCSKeyType in getPkcsKeyType().
   * @param keyType the key type.
   * @return the byte-array key magic corresponding to the specified key type.
   * @see #getPkcsKeyType()
   */
  private byte[] getKeyMagic(final int keyType)
    {
    byte[] keyMagic = null;
    switch (keyType)
      {
      case 41984: keyMagic = _keyMagicRSA; break;
      default: throw JceServices.unknownKeyType(keyType);
      }
    return keyMagic;
    }

  private int getJurisdictionKeySizeLimit(final String transformation)
      throws CryptoException
    {
    int maxKeySize = 0;
    try
      {
      maxKeySize = javax.crypto.Cipher.getMaxAllowedKeyLength(transformation);
      }
    catch (GeneralSecurityException gse)
      {
      _logger.error("could not get max allowed key size for "+transformation, gse);
      throw new CryptoException(gse);
      }
    if (_logger.isDebugEnabled())
      {
      _logger.debug("max allowed key size for "+transformation+": "+maxKeySize);
      }
    return maxKeySize;
    }

  /**
   * Gets the block size for the Cipher based on the key type.
   * @param keyType the key type.
   * @return the block size.
   */
  private int getBlockSize(final int keyType)
    {
    // 26625 gets 8 without consulting keyTypeToBlockSize. The value sizes the IV fields of the
    // secret-key record.
    return (keyType == 26625)
      ? 8
      : JceServices.keyTypeToBlockSize(keyType);
    }

  /**
   * Gets an initialized Cipher for the specified transformation, Key, and operation mode.
   * @param transformation the transformation.
   * @param key the key.
   * @param opMode the operation mode, either javax.crypto.Cipher.ENCRYPT_MODE
   *               or javax.crypto.Cipher.DECRYPT_MODE.
   * @param algParams the algorithm parameters spec, or null.
   * @return an initialized Cipher for the specified transformation, Key, and operation mode.
   * @throws CryptoException if an exception occurred.
   */
  private Cipher getCipher(final String transformation,
                           final Key key, final int opMode,
                           final AlgorithmParameterSpec algParams) throws CryptoException
    {
    try
      {
      Cipher cipher = _jceServices.getCipher(transformation, _fipsMode);
      if (algParams != null)
        cipher.init(opMode, key, algParams, _random);
      else
        cipher.init(opMode, key, _random);
      return cipher;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets the name of the hash algorithm based on negotiated features.
   * @param feature1 the negotiated feature set.
   * @return the name of the hash algorithm to use.
   */
  private String getHashAlgorithm(final int feature1)
    {
    Set<String> hashAlgorithmSet = _jceServices.getAlgorithms("MessageDigest", _fipsMode);
    String hashAlgorithm = null;
    // The strongest hash flagged by both sides wins, and it needs both the client and the server
    // bit. With no common SHA bit, MD5 is used. The undashed name is tried first against the
    // FIPS-filtered provider list.
    if ((feature1 & SHA512CAP_C) != 0 && (feature1 & SHA512CAP_S) != 0)
      {
      hashAlgorithm = hashAlgorithmSet.contains("SHA512")
          ? "SHA512"
          : "SHA-512";
      }
    else if ((feature1 & SHA256CAP_C) != 0 && (feature1 & SHA256CAP_S) != 0)
      {
      hashAlgorithm = hashAlgorithmSet.contains("SHA256")
          ? "SHA256"
          : "SHA-256";
      }
    else if ((feature1 & SHA1CAP_C) != 0 && (feature1 & SHA1CAP_S) != 0)
      {
      hashAlgorithm = hashAlgorithmSet.contains("SHA1")
          ? "SHA1"
          : "SHA";
      }
    else
      {
      hashAlgorithm = "MD5";
      }
    if (_logger.isDebugEnabled())
      {
      _logger.debug("client and server agreed on hash algorithm "+hashAlgorithm);
      }
    return hashAlgorithm;
    }

  /**
   * Gets an initialized MessageDigest for the specified algorithm.
   * @param hashAlgorithm the hash algorithm.
   * @return an initialized MessageDigest for the specified algorithm.
   * @throws CryptoException if an exception occurred.
   */
  private MessageDigest getMessageDigest(final String hashAlgorithm) throws CryptoException
    {
    try
      {
      return _jceServices.getMessageDigest(hashAlgorithm, _fipsMode);
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Computes a hash value for given set of elements.
   * @param messageDigest the message digest.
   * @param elements the elements to hash.
   * @return the computed hash value.
   */
  private byte[] computeHash(final MessageDigest messageDigest, final byte[]... elements)
    {
    for (byte[] element : elements)
      messageDigest.update(element);
    byte[] hash = messageDigest.digest();
    return hash;
    }

  /**
   * Computes a hash value for given set of elements.
   * @param elements the elements to hash.
   * @return the computed hash value.
   * @throws CryptoException if an exception occurred.
   */
  private byte[] computeHash(final ByteBuffer... elements) throws CryptoException
    {
    MessageDigest messageDigest = getMessageDigest(_hashAlgorithm);
    for (ByteBuffer element : elements)
      messageDigest.update(element);
    byte[] hash = messageDigest.digest();
    return hash;
    }

  /**
   * Gets a KeyPair for the specified algorithm and size.
   * @param pkcsAlgorithm the PKCS algorithm.
   * @param pkcsKeySize the PKCS key size.
   * @return a KeyPair for the specified algorithm and size.
   * @throws CryptoException if an exception occurs.
   */
  private KeyPair getKeyPair(final String pkcsAlgorithm, final int pkcsKeySize)
      throws CryptoException
    {
    KeyPairHolder keyPairHolder = null;
    boolean generate = false;
    // The set lock is held only long enough to find or register the holder. Key generation runs
    // under the holder's own lock, so exchanges that need other key sizes are not blocked. Pairs
    // stay cached for later exchanges with the same algorithm, FIPS mode and size.
    synchronized (_pkcsKeySet)
      {
      for (KeyPairHolder kph : _pkcsKeySet)
        {
        if (kph.match(pkcsAlgorithm, _fipsMode, pkcsKeySize))
          {
          keyPairHolder = kph;
          break;
          }
        }
      if (keyPairHolder == null)
        {
        generate = true;
        keyPairHolder = new KeyPairHolder(pkcsAlgorithm, _fipsMode, pkcsKeySize);
        _pkcsKeySet.add(keyPairHolder);
        }
      }
    synchronized (keyPairHolder)
      {
      if (generate)
        {
        try
          {
          KeyPairGenerator keyPairGenerator = _jceServices.getKeyPairGenerator(pkcsAlgorithm, _fipsMode);
          keyPairGenerator.initialize(pkcsKeySize, _random);
          KeyPair keyPair = keyPairGenerator.genKeyPair();
          keyPairHolder.set(keyPair);
          keyPairHolder.notifyAll();
          }
        catch (GeneralSecurityException gse)
          {
          throw new CryptoException(gse);
          }
        finally
          {
          // This runs after a failed generation. The holder is withdrawn from the set and waiters
          // are woken, so they find it missing and fail instead of waiting forever. After a
          // success has() is true and nothing happens.
          if (!keyPairHolder.has())
            {
            synchronized (_pkcsKeySet)
              {
              _pkcsKeySet.remove(keyPairHolder);
              }
            keyPairHolder.notifyAll();
            }
          }
        }
      else
        {
        // Before each wait, a waiting thread checks that the holder is still in the set; a removed
        // holder means generation failed.
        while (!keyPairHolder.has())
          {
          synchronized (_pkcsKeySet)
            {
            if (!_pkcsKeySet.contains(keyPairHolder))
              throw new CryptoException(RB.getStringResource("JceCipher.keygen.failed.txt"));
            }
          try
            {
            keyPairHolder.wait();
            }
          catch (InterruptedException ie)
            {
            String msgIndex = "JceCipher.keygen.interrupted.txt";
            String msg = RB.getStringResource(msgIndex);
            throw new CryptoException(msg, ie);
            }
          }
        }
      return keyPairHolder.get();
      }
    }

  /**
   * Determine whether feature set specifies use of MAC.
   * @param feature1 the desired feature set.
   * @return true if MAC desired, and false otherwise.
   */
  private boolean isUsingMac(final int feature1)
    {
    return (feature1 & MAC) != 0;
    }

  /**
   * Gets whether the feature set specifies use of FIPS 140-2.
   * @param feature1 the desired feature set.
   * @return true if FIPS 140-2 desired, and false otherwise.
   */
  private boolean isFipsMode(final int feature1)
    {
    // FIPS mode needs the client bit plus either the server capability bit or the server
    // requirement bit.
    return (feature1 & FIPS1402CAP_C) != 0
           && ((feature1 & FIPS1402CAP_S) != 0 || (feature1 & FIPS1402REQ_S) != 0);
    }

  /**
   * A type counts as a block cipher exactly when keyTypeToBlockSize returns without an
   * IllegalArgumentException. IVs and parameter specs are used only for such types.
   */
  private boolean isSkcsBlockCipher(final int keyType)
    {
    boolean blockCipher;
    try
      {
      JceServices.keyTypeToBlockSize(keyType);
      blockCipher = true;
      }
    catch (IllegalArgumentException iae)
      {
      blockCipher = false;
      }
    return blockCipher;
    }
  
  /**
   * A type counts as variable-length exactly when keyTypeToKeySize throws an
   * IllegalArgumentException. Only then are the negotiated SKCS size and the caller's size passed
   * to the KeyGenerator.
   */
  private boolean isSkcsVariableKeyLength(final int keyType)
    {
    boolean variableKeyLength;
    try
      {
      JceServices.keyTypeToKeySize(keyType);
      variableKeyLength = false;
      }
    catch (IllegalArgumentException iae)
      {
      variableKeyLength = true;
      }
    return variableKeyLength;
    }

  /**
   * Gets a KeySpec for the specified key.
   * @param key the key.
   * @return a KeySpec for the specified key.
   * @throws CryptoException if an exception occurred.
   */
  private KeySpec getPkcsKeySpecForKey(final Key key) throws CryptoException
    {
    try
      {
      String algorithm = key.getAlgorithm();
      KeyFactory keyFactory = _jceServices.getKeyFactory(algorithm, _fipsMode);
      // Only keys whose factory can produce an RSAPublicKeySpec pass here. The branch in
      // keyExchange depends on that spec type.
      return keyFactory.getKeySpec(key, RSAPublicKeySpec.class);
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets a public key for the specified KeySpec.
   * @param algorithm the algorithm of the key.
   * @param keySpec the KeySpec.
   * @return a public key for the specified KeySpec.
   * @throws CryptoException if an exception occurred.
   */
  private PublicKey getPkcsKeyForKeySpec(final String algorithm, final KeySpec keySpec)
      throws CryptoException
    {
    try
      {
      KeyFactory keyFactory = _jceServices.getKeyFactory(algorithm, _fipsMode);
      PublicKey key = keyFactory.generatePublic(keySpec);
      return key;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets a KeySpec for the specified key.
   * @param key the key.
   * @return a KeySpec for the specified key.
   * @throws CryptoException if an exception occurred.
   */
  private KeySpec getSkcsKeySpecForKey(final SecretKey key) throws CryptoException
    {
    try
      {
      Class<?> keySpecClass = _jceServices.getKeySpecClass(_skcsAlgorithm, _fipsMode);
      SecretKeyFactory keyFactory = _jceServices.getSecretKeyFactory(_skcsAlgorithm, _fipsMode);
      KeySpec keySpec = keyFactory.getKeySpec(key, keySpecClass);
      return keySpec;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets a KeySpec for the specified key bytes.
   * @param keyData the key bytes.
   * @return a KeySpec for the specified key bytes.
   */
  private KeySpec getSkcsKeySpecForKeyData(final byte[] keyData) throws CryptoException
    {
    try
      {
      switch (_skcsKeyType)
        {
        case 26113:
          {
          // DESKeySpec and DESedeKeySpec read only the leading 8 and 24 bytes. On shorter data
          // they throw InvalidKeyException, which is wrapped here.
          return new DESKeySpec(keyData);
          }
        case 26115:
          {
          return new DESedeKeySpec(keyData);
          }
        default:
          {
          SecretKeySpec spec = new SecretKeySpec(keyData, _skcsAlgorithm);
          return spec;
          }
        }
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets a key for the specified KeySpec.
   * @param keySpec the KeySpec
   * @return a key for the specified KeySpec.
   * @throws CryptoException if an exception occurred.
   */
  private SecretKey getSkcsKeyForKeySpec(final KeySpec keySpec) throws CryptoException
    {
    try
      {
      SecretKeyFactory keyFactory = _jceServices.getSecretKeyFactory(_skcsAlgorithm, _fipsMode);
      SecretKey key = keyFactory.generateSecret(keySpec);
      return key;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets an AlgorithmParameterSpec that can be used to initialize
   * a Cipher for Cipher Block Chaining.
   * @param iv the initialization vector as bytes (block size long).
   * @return an AlgorithmParameterSpec initialized with IV bytes.
   */
  private AlgorithmParameterSpec getSkcsParameterSpec(final byte[] iv)
    {
    switch (_skcsKeyType)
      {
      case 26113:
      case 26115:
      case 26128:
        {
        return new IvParameterSpec(iv);
        }
      // The effective bit count covers the whole buffer, data plus salt. For example, 5 data bytes
      // and 11 salt bytes give 128 bits.
      case 26114:
        {
        // the effective key size in bits includes the salt appended to the key data
        return new RC2ParameterSpec((_skcsKeyDataSize + _skcsKeySaltSize) * 8, iv);
        }
      // Reached only for types without an IV; keyExchange calls this method only for block-cipher
      // types.
      default:
        {
        throw new IllegalArgumentException(_skcsAlgorithm);
        }
      }
    }

  /**
   * Appends random salt to the key data.
   * @param keyData the existing key data.
   * @param keyDataSize the number of key data bytes to keep.
   * @param keySaltSize the number of salt bytes to append.
   * @return the key data followed by random salt, or keyData itself if there is no salt.
   */
  private byte[] getKeyDataWithRandomSalt(final byte[] keyData, final int keyDataSize, final int keySaltSize)
      throws CryptoException
    {
    // nothing to do without salt
    if (keySaltSize == 0)
      return keyData;
    byte[] salt = new byte[keySaltSize];
    _random.nextBytes(salt);
    return getKeyDataWithSalt(keyData, keyDataSize, salt);    
    }

  /**
   * Appends salt read from the peer to the key data.
   * @param keyData the existing key data.
   * @param keyDataSize the number of key data bytes to keep.
   * @param keySaltSize the number of salt bytes to read.
   * @param iStream the stream to read the salt from.
   * @return the key data followed by the peer's salt, or keyData itself if there is no salt.
   */
  private byte[] getKeyDataWithSaltFromPeer(final byte[] keyData,
                                            final int keyDataSize,
                                            final int keySaltSize,
                                            final InputStream iStream)
      throws IOException
    {
    // nothing to do without salt
    if (keySaltSize == 0)
      return keyData;
    byte[] salt = new byte[keySaltSize];
    readFully(iStream, salt);
    return getKeyDataWithSalt(keyData, keyDataSize, salt);    
    }

  /**
   * Builds a new array of keyDataSize plus salt.length bytes, so keyData must hold at least
   * keyDataSize bytes. With zero salt the callers skip this and return the stored buffer itself,
   * so the result must not be modified.
   */
  private byte[] getKeyDataWithSalt(final byte[] keyData,
                                    final int keyDataSize,
                                    final byte[] salt)
    {
    int keySaltSize = salt.length;
    int keyBufferSize = keyDataSize + keySaltSize;
    byte[] keyDataWithSalt = new byte[keyBufferSize];
    // keep data at start of keyData array
    System.arraycopy(keyData, 0, keyDataWithSalt, 0, keyDataSize);
    // set salt in tail of keyData array
    System.arraycopy(salt, 0, keyDataWithSalt, keyDataSize, keySaltSize);
    return keyDataWithSalt;
    }

  /**
   * Gets a freshly seeded PRNG SecureRandom object.
   * @return the SecureRandom object initialized according to default selection logic.
   */
  private SecureRandom getSecureRandom() throws CryptoException
    {
    Set<String> prngAlgorithmSet = _jceServices.getAlgorithms("SecureRandom", _fipsMode);
    String prngAlgorithmDefault = "";
    String prngAlgorithm = null;
    // The first algorithm in _csprngArr that the FIPS-filtered provider list contains wins.
    for (String alg : _csprngArr)
      {
      if (prngAlgorithmSet.contains(alg))
        {
        prngAlgorithm = alg;
        break;
        }
      }
    // With no preferred algorithm available, the empty name selects new SecureRandom() at both
    // creation points below, and that name also keys the cached holder.
    if (prngAlgorithm == null)
      prngAlgorithm = prngAlgorithmDefault;

    // re-use an existing seed generator if the algorithm matches, otherwise create a new one
    SecureRandomHolder prngSeedGeneratorHolder = null;
    boolean generate = false;
    synchronized (_prngSeedGeneratorSet)
      {
      for (SecureRandomHolder srh : _prngSeedGeneratorSet)
        {
        if (srh.match(prngAlgorithm, _fipsMode))
          {
          prngSeedGeneratorHolder = srh;
          break;
          }
        }
      if (prngSeedGeneratorHolder == null)
        {
        generate = true;
        prngSeedGeneratorHolder = new SecureRandomHolder(prngAlgorithm, _fipsMode);
        _prngSeedGeneratorSet.add(prngSeedGeneratorHolder);
        }
      }
    synchronized (prngSeedGeneratorHolder)
      {
      if (generate)
        {
        try
          {
          SecureRandom prngSeedGenerator = ""
            .equals(prngAlgorithm)
              ? new SecureRandom()
              : _jceServices.getSecureRandom(prngAlgorithm, _fipsMode);
          if (_logger.isDebugEnabled())
            {
            _logger.debug("random number generator algorithm is "+prngSeedGenerator.getAlgorithm());
            }
          // The seed generator draws one seed before it is published. If anything here throws,
          // has() stays false and the finally block withdraws the holder.
          prngSeedGenerator.generateSeed(8);
          // store the generator and notify any thread waiting on the holder
          prngSeedGeneratorHolder.set(prngSeedGenerator);
          prngSeedGeneratorHolder.notifyAll();
          }
        catch (GeneralSecurityException gse)
          {
          throw new CryptoException(gse);
          }
        finally
          {
          if (!prngSeedGeneratorHolder.has())
            {
            synchronized (_prngSeedGeneratorSet)
              {
              _prngSeedGeneratorSet.remove(prngSeedGeneratorHolder);
              }
            prngSeedGeneratorHolder.notifyAll();
            }
          }
        }
      else
        {
        // wait for the thread creating the seed generator to store it
        while (!prngSeedGeneratorHolder.has())
          {
          synchronized (_prngSeedGeneratorSet)
            {
            if (!_prngSeedGeneratorSet.contains(prngSeedGeneratorHolder))
              throw new CryptoException(RB.getStringResource("JceCipher.prng.failed.txt"));
            }
          try
            {
            prngSeedGeneratorHolder.wait();
            }
          catch (InterruptedException ie)
            {
            String msgIndex = "JceCipher.prng.interrupted.txt";
            String msg = RB.getStringResource(msgIndex);
            throw new CryptoException(msg, ie);
            }
          }
        }
      }
    SecureRandom prngSeedGenerator = prngSeedGeneratorHolder.get();

    // Each exchange gets its own new SecureRandom, seeded with 8 bytes from the shared generator,
    // so the shared instance only supplies seeds.
    byte[] seed = prngSeedGenerator.generateSeed(8);

    try
      {
      SecureRandom random = ""
        .equals(prngAlgorithm)
          ? new SecureRandom()
          : _jceServices.getSecureRandom(prngAlgorithm, _fipsMode);
      random.setSeed(seed);
      return random;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Gets a KeyGenerator that can generate a key for the specified key type and number of bits in the key.
   * @param keyType the key type.
   * @param keySize the number of bits in the key.
   * @return a KeyGenerator that can generate a random key.
   * @throws CryptoException if an exception occurs.
   */
  private KeyGenerator getKeyGenerator(final int keyType, final int keySize) throws CryptoException
    {
    try
      {
      String algorithm = getAlgorithm(keyType);
      KeyGenerator keyGen = _jceServices.getKeyGenerator(algorithm, _fipsMode);
      // Fixed-length types ignore keySize and use their own size.
      int ks = isSkcsVariableKeyLength(keyType) ? keySize : JceServices.keyTypeToKeySize(keyType);
      keyGen.init(ks, _random);
      return keyGen;
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  private byte[] applyCipher(final Cipher cipher, final byte[] data) throws CryptoException
    {
    return applyCipher(cipher, data, 0, data.length);
    }

  private byte[] applyCipher(final Cipher cipher, final byte[] data, final int offset, final int length)
      throws CryptoException
    {
    try
      {
      // doFinal returns the cipher to its initialized state. One instance can therefore process
      // several independent inputs, as keyExchange does for the two session keys.
      return cipher.doFinal(data, offset, length);
      }
    catch (GeneralSecurityException gse)
      {
      throw new CryptoException(gse);
      }
    }

  /**
   * Returns a reversed copy of the given array.
   * @param buf the buffer to reverse.
   * @return a reversed array.
   */
  private static byte[] reverseBuffer(final byte[] buf)
    {
    int bufL = buf.length;
    byte[] r = new byte[bufL];
    // Returns a new array and leaves buf unchanged.
    for (int i = 0; i < bufL; i++)
      r[i] = buf[(bufL - i - 1)];
    return r;
    }

  /** @see #readFully(InputStream,byte[],int,int) */
  private static void readFully(final InputStream iStream, final byte[] buffer) throws IOException
    {
    readFully(iStream, buffer, 0, buffer.length);
    }

  /**
   * Calls read() on the specified InputStream until len bytes have been read.
   * @param iStream the InputStream to read bytes from.
   * @param buffer the buffer to hold the read data
   * @param off the offset into the buffer
   * @param len the number of bytes to read.
   * @throws IOException if an exception occurred.
   */
  private static void readFully(final InputStream iStream, final byte[] buffer, final int off, final int len)
      throws IOException
    {
    int bytesRead = 0;
    // A read of zero bytes just repeats the loop; read throws EOFException at end of stream.
    while (bytesRead < len)
      {
      int r = read(iStream, buffer, off + bytesRead, len - bytesRead);
      bytesRead += r;
      }
    }

  /**
   * Reads from the specified input stream. This method differs from InputStream.read in that it throws an exception
   * if the stream has reached its end.
   * @param iStream the stream to read from.
   * @param buffer the buffer to hold the read data.
   * @param off the offset into the buffer.
   * @param len the maximum number of bytes to read.
   * @return the actual number of bytes read.
   * @throws IOException if an I/O error occurs.
   * @throws EOFException if end of file reached.
   */
  private static int read(final InputStream iStream, final byte[] buffer, final int off, final int len)
      throws IOException
    {
    int r = iStream.read(buffer, off, len);
    if (r < 0)
      {
      throw new EOFException();
      }
    return r;
    }
  }
