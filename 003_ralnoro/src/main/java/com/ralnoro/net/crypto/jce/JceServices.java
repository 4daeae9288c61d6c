package com.ralnoro.net.crypto.jce;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The JCE services that JceCipher uses: the facts of each key type of the
 * key exchange, and the JCE engines, either from any installed provider or,
 * in FIPS 140-2 mode, from the provider that a {@link FipsValidator} validates.
 * <p>
 * FIPS validators are found with {@link java.util.ServiceLoader}; without one
 * that validates an installed provider, FIPS 140-2 mode is not supported.
 */
final class JceServices
  {
  // Columns: key type, key size in bits (0: variable), key size limit in bits,
  // block size in bytes (0: not a block cipher). The JCE algorithms follow in the same order.
  private static final int[][] _keyTypeTable = {
    { 26113,   56,  64,  8 },
    { 26114,    0, 128,  8 },
    { 26115,  168, 192,  8 },
    { 26128,  256, 256, 16 },
    { 26625,    0, 128,  0 },
    { 41984,    0, 2048, 0 },
  };
  private static final String[] _keyTypeAlgorithms = { "DES", "RC2", "DESede", "AES", "ARCFOUR", "RSA" };

  private static final JceServices _instance = new JceServices();

  /** The FIPS 140-2 validated provider, or null */
  private final Provider _fipsProvider;

  private JceServices()
    {
    Provider fipsProvider = null;
    for (FipsValidator validator : ServiceLoader.load(FipsValidator.class))
      {
      Provider provider = Security.getProvider(validator.getProviderName());
      if (provider != null && validator.validate(provider))
        {
        fipsProvider = provider;
        break;
        }
      }
    _fipsProvider = fipsProvider;
    }

  static JceServices getInstance()
    {
    return _instance;
    }

// ============================= key types =====================================

  private static int keyTypeIndex(final int keyType)
    {
    for (int i = 0; i < _keyTypeTable.length; i++)
      {
      if (_keyTypeTable[i][0] == keyType)
        return i;
      }
    throw unknownKeyType(keyType);
    }

  /**
   * @param keyType the key type.
   * @return the exception to throw for a key type that is not known.
   */
  static IllegalArgumentException unknownKeyType(final int keyType)
    {
    return new IllegalArgumentException("Unknown key type " + keyType);
    }

  /**
   * @param keyType the key type.
   * @return the name of the JCE algorithm of the key type.
   */
  static String keyTypeToAlgorithm(final int keyType)
    {
    return _keyTypeAlgorithms[keyTypeIndex(keyType)];
    }

  /**
   * @param keyType the key type.
   * @return the key size in bits of a key type whose keys have one size.
   * @throws IllegalArgumentException if the keys of the key type have a variable size.
   */
  static int keyTypeToKeySize(final int keyType)
    {
    int keySize = _keyTypeTable[keyTypeIndex(keyType)][1];
    if (keySize == 0)
      throw new IllegalArgumentException("Variable key size for key type " + keyType);
    return keySize;
    }

  /**
   * @param keyType the key type.
   * @return the largest key size in bits of the key type; the size of the key data buffer.
   */
  static int keyTypeToKeySizeLimit(final int keyType)
    {
    return _keyTypeTable[keyTypeIndex(keyType)][2];
    }

  /**
   * @param keyType the key type.
   * @return the block size in bytes of the block cipher of the key type.
   * @throws IllegalArgumentException if the key type is not that of a block cipher.
   */
  static int keyTypeToBlockSize(final int keyType)
    {
    int blockSize = _keyTypeTable[keyTypeIndex(keyType)][3];
    if (blockSize == 0)
      throw new IllegalArgumentException("Not a block cipher key type " + keyType);
    return blockSize;
    }

  /**
   * @param keySpec a DESKeySpec, DESedeKeySpec or SecretKeySpec.
   * @return the key data of the KeySpec.
   */
  static byte[] keySpecToKeyData(final KeySpec keySpec)
    {
    if (keySpec instanceof DESKeySpec)
      return ((DESKeySpec)keySpec).getKey();
    if (keySpec instanceof DESedeKeySpec)
      return ((DESedeKeySpec)keySpec).getKey();
    if (keySpec instanceof SecretKeySpec)
      return ((SecretKeySpec)keySpec).getEncoded();
    throw new IllegalArgumentException("Unsupported KeySpec type " + keySpec.getClass().getName());
    }

// ============================= engines =======================================

  /**
   * @return true if a FIPS 140-2 validated provider is installed.
   */
  boolean supportsFips()
    {
    return _fipsProvider != null;
    }

  /**
   * Gets the names (and aliases) of the algorithms of a type of engine; the set
   * compares names ignoring case, as JCE does.
   * @param type the engine type, e.g. "Cipher" or "MessageDigest".
   * @param fipsMode true to list only the algorithms of the FIPS 140-2 provider.
   * @return the names of the algorithms.
   */
  Set<String> getAlgorithms(final String type, final boolean fipsMode)
    {
    Set<String> algorithms = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    Provider[] providers = fipsMode ? new Provider[] { _fipsProvider } : Security.getProviders();
    String aliasPrefix = "Alg.Alias." + type + ".";
    for (Provider provider : providers)
      {
      if (provider == null)
        continue;
      for (Provider.Service service : provider.getServices())
        {
        if (service.getType().equals(type))
          algorithms.add(service.getAlgorithm());
        }
      for (Object key : provider.keySet())
        {
        String name = key.toString();
        if (name.startsWith(aliasPrefix))
          algorithms.add(name.substring(aliasPrefix.length()));
        }
      }
    return algorithms;
    }

  Cipher getCipher(final String transformation, final boolean fipsMode) throws GeneralSecurityException
    {
    return fipsMode ? Cipher.getInstance(transformation, fipsProvider()) : Cipher.getInstance(transformation);
    }

  KeyGenerator getKeyGenerator(final String algorithm, final boolean fipsMode) throws GeneralSecurityException
    {
    return fipsMode ? KeyGenerator.getInstance(algorithm, fipsProvider()) : KeyGenerator.getInstance(algorithm);
    }

  KeyPairGenerator getKeyPairGenerator(final String algorithm, final boolean fipsMode)
      throws GeneralSecurityException
    {
    return fipsMode
      ? KeyPairGenerator.getInstance(algorithm, fipsProvider())
      : KeyPairGenerator.getInstance(algorithm);
    }

  KeyFactory getKeyFactory(final String algorithm, final boolean fipsMode) throws GeneralSecurityException
    {
    return fipsMode ? KeyFactory.getInstance(algorithm, fipsProvider()) : KeyFactory.getInstance(algorithm);
    }

  MessageDigest getMessageDigest(final String algorithm, final boolean fipsMode) throws GeneralSecurityException
    {
    return fipsMode ? MessageDigest.getInstance(algorithm, fipsProvider()) : MessageDigest.getInstance(algorithm);
    }

  SecureRandom getSecureRandom(final String algorithm, final boolean fipsMode) throws GeneralSecurityException
    {
    return fipsMode ? SecureRandom.getInstance(algorithm, fipsProvider()) : SecureRandom.getInstance(algorithm);
    }

  /**
   * Gets a SecretKeyFactory for the algorithm. Where no provider has one (e.g. for AES, RC2 or
   * ARCFOUR) the factory converts between SecretKeySpec and the key, which a SecretKeySpec is.
   * @param algorithm the algorithm.
   * @param fipsMode true to use the FIPS 140-2 provider.
   * @return the SecretKeyFactory.
   * @throws GeneralSecurityException if the FIPS 140-2 provider can not be had.
   */
  SecretKeyFactory getSecretKeyFactory(final String algorithm, final boolean fipsMode)
      throws GeneralSecurityException
    {
    try
      {
      return fipsMode
        ? SecretKeyFactory.getInstance(algorithm, fipsProvider())
        : SecretKeyFactory.getInstance(algorithm);
      }
    catch (NoSuchAlgorithmException nsae)
      {
      return new RawSecretKeyFactory(algorithm);
      }
    }

  /**
   * @param algorithm the algorithm.
   * @param fipsMode true in FIPS 140-2 mode (the KeySpec class is the same).
   * @return the class of the KeySpec that holds the key data of the algorithm.
   */
  Class<?> getKeySpecClass(final String algorithm, final boolean fipsMode)
    {
    if ("DES".equalsIgnoreCase(algorithm))
      return DESKeySpec.class;
    if ("DESede".equalsIgnoreCase(algorithm))
      return DESedeKeySpec.class;
    return SecretKeySpec.class;
    }

  private Provider fipsProvider() throws NoSuchAlgorithmException
    {
    if (_fipsProvider == null)
      throw new NoSuchAlgorithmException("No FIPS 140-2 validated provider");
    return _fipsProvider;
    }

  /**
   * A SecretKeyFactory for raw key data.
   */
  private static final class RawSecretKeyFactory extends SecretKeyFactory
    {
    private RawSecretKeyFactory(final String algorithm)
      {
      super(new RawSecretKeyFactorySpi(algorithm), null, algorithm);
      }
    }

  private static final class RawSecretKeyFactorySpi extends SecretKeyFactorySpi
    {
    private final String _algorithm;

    private RawSecretKeyFactorySpi(final String algorithm)
      {
      _algorithm = algorithm;
      }

    protected SecretKey engineGenerateSecret(final KeySpec keySpec) throws InvalidKeySpecException
      {
      if (!(keySpec instanceof SecretKeySpec))
        throw new InvalidKeySpecException("SecretKeySpec expected");
      return (SecretKeySpec)keySpec;
      }

    protected KeySpec engineGetKeySpec(final SecretKey key, final Class<?> keySpecClass)
        throws InvalidKeySpecException
      {
      if (!keySpecClass.isAssignableFrom(SecretKeySpec.class))
        throw new InvalidKeySpecException("SecretKeySpec expected");
      return new SecretKeySpec(key.getEncoded(), _algorithm);
      }

    protected SecretKey engineTranslateKey(final SecretKey key) throws InvalidKeyException
      {
      return new SecretKeySpec(key.getEncoded(), _algorithm);
      }
    }
  }
