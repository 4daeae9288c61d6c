package com.ralnoro.net.crypto.jce;

import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.Crypto;
import com.ralnoro.net.crypto.CryptoException;
import com.ralnoro.util.log.CommonLoggerFactory;
import com.ralnoro.util.log.CommonLoggerInterface;

import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;

public class JceCrypto extends Crypto
{
	/**
	 * Construct an algorithm instance.
	 *
	 * @param parameters A Properties object containing the configuration parameters; they are not used.
	 */
	public JceCrypto(final Properties parameters)
	{
    }

	/**
	 * Create a cipher instance for the algorithm returned by getName().
	 *
	 * @return A cipher instance.
	 *
	 * @exception IllegalArgumentException The algorithm is not supported.
	 */
	public CipherInterface openCipher() throws CryptoException
	{
        String algorithm = getName();
        if (_logger.isDebugEnabled())
            _logger.debug("opening cipher for algorithm "+algorithm);
        int keyType = algorithmToKeyType(algorithm);
        JceCipher cipher = new JceCipher();
        cipher.setJceServices(_jceServices);
        cipher.setSkcsKeyType(keyType);
		return cipher;
	}

    public String getSupportedNames()
    {
        return _algorithms;
    }

    // Columns: SKCS algorithm name, JCE algorithm name, SKCS key type, minimum key size in bits.
    private static final String[][] _skcsAlgorithmTable = new String[][] {
        {"AES", "AES", Integer.toString(26128), "256" },
        {"DES", "DES", Integer.toString(26113), "0" },
        {"RC2", "RC2", Integer.toString(26114), "40" },
        {"RC4", "ARCFOUR", Integer.toString(26625), "40" },
        {"TRIPLEDES", "DESEDE", Integer.toString(26115), "0" },
    };

    private static final CommonLoggerInterface _logger = CommonLoggerFactory.getLogger(JceCrypto.class);
    private static final JceServices _jceServices = JceServices.getInstance();
    private static final String _algorithms = getSupportedAlgorithms(_jceServices);


    /**
     * Get the supported algorithms as a comma-separated String.
     *
     * @param jceServices A JceServices instance.
     *
     * @return the supported algorithms.
     */
    private static String getSupportedAlgorithms(final JceServices jceServices)
    {
        Set<String> cipherAlgorithmSet = jceServices.getAlgorithms("Cipher", false);
        Set<String> supportedAlgorithmSet = new HashSet<String>();
        for (String[] skcsAlgorithmEntry : _skcsAlgorithmTable) {
            if (cipherAlgorithmSet.contains(skcsAlgorithmEntry[1])) {
                int minimumKeySize = Integer.parseInt(skcsAlgorithmEntry[3]);
                int maximumKeySize = getMaximumKeySize(skcsAlgorithmEntry[1]);
                if (minimumKeySize < maximumKeySize)
                    supportedAlgorithmSet.add(skcsAlgorithmEntry[0]);
                else if (_logger.isDebugEnabled())
                    _logger.debug("ignoring algorithm "+skcsAlgorithmEntry[0]+" because the maximum key size is "+maximumKeySize);
            }
        }
        StringBuffer algBuf = new StringBuffer();
        for (String alg : supportedAlgorithmSet) {
            if (algBuf.length() > 0)
                algBuf.append(",");
            algBuf.append(alg);
        }
        String algs = algBuf.toString();
        if (_logger.isDebugEnabled())
            _logger.debug("supported algorithms: "+algs);
        return algs;
    }
    /**
     * Convert an algorithm name to a SKCS key type.
     *
     * @param algorithm The algorithm name.
     *
     * @return the SKCS key type.
     */
    private static int algorithmToKeyType(final String algorithm)
    {
        for (String[] skcsAlgorithmEntry : _skcsAlgorithmTable) {
            if (skcsAlgorithmEntry[0].equals(algorithm))
                return Integer.parseInt(skcsAlgorithmEntry[2]);
        }
        throw new IllegalArgumentException("Unsupported algorithm "+algorithm);
    }
    /**
     * Get the maximum key size for an algorithm, in bits.
     *
     * @param algorithm The algorithm name.
     *
     * @return the maximum key size.
     *
     * @exception IllegalStateException The algorithm is not supported.
     */
    private static int getMaximumKeySize(final String algorithm)
    {
        try {
            return Cipher.getMaxAllowedKeyLength(algorithm);
        } catch (NoSuchAlgorithmException nsae) {
            throw new IllegalStateException(nsae);
        }
    }

}
