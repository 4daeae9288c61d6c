package com.ralnoro.net.crypto;

import com.ralnoro.codepolicy.SASScope;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A Crypto object serves as the base class upon which specific user defined
 * encryption algorithms are implemented by derivation. A Crypto object supports 
 * the following functions:
 * <ul>
 * <li><code>getCrypto</code>static method to obtain a concrete implementation
 * of a CRYPTO specifier reference in a property based upon the method encoded 
 * in the prefix portion of the CRYPTO property.</li>
 * <li><code>getName</code>instance method to obtain the prefix string of the 
 * encryption method to be used.</li>
 * <li><code>openCipher</code>instance method to obtain an object reference
 * that enables the caller to encrypt or decrypt a character stream.</li>
 * </ul>
 * <p>
 * The Crypto class is abstract and must be derived for each supported encryption
 * mechanism. Programmers wishing to add their own encryption mechanism to the
 * Crypto class must derive a class from Crypto that overrides the
 * <code>openCipher</code> method and constructor methods, as well as providing
 * an additional method <code>getSupportedNames</code> to provide the list
 * of encryption method strings that are supported by the derived class.
 * </p>
 * <p>
 * The static method <code>getCrypto</code> will only attempt to instantiate the 
 * three following classes by default, in the specified order, by calling the 
 * constructor methods:
 * </p>
 * <ul>
 * <li>com.ralnoro.net.crypto.sas.SasCrypto</li>
 * <li>com.ralnoro.net.crypto.rsa.RsaCrypto</li>
 * <li>com.ralnoro.net.crypto.jce.JceCrypto</li>
 * </ul>
 * <p>
 * The following JVM property will change the default behavior to move JCE crypto 
 * to be tested before RSA crypto:
 * </p>
 * <ul>
 * <li>com.ralnoro.net.crypto.preferJceCrypto=true</li>
 * </ul>
 * <p>
 * Users of third party integration environments can override the search order as well,
 * by creating a properties file for use as a properties object on the getCrypto 
 * call. <b>That will replace that property list</b>. Using a different properties file on each getCrypto
 * call allows for a properties file to contain properties for a variety of 
 * connections. Property keys are shown in the following table.
 * </p>
 * <table border="1" cellpadding="5">
 * <tr><td><strong>key</strong></td><td><strong>value</strong></td></tr>
 * <tr><td>encryptionProviders</td><td>A comma delimited list of class names
 * that provide implementations of the Crypto class.</td></tr>
 * </table>
 * <p>
 * Here is an example of such a list:
 * com.ralnoro.net.crypto.jce.JceCrypto,com.ralnoro.net.crypto.sas.SasCrypto,com.ralnoro.net.crypto.rsa.RsaCrypto
 * </p>
 * 
 * @see com.ralnoro.net.crypto.CipherInterface
 */
@SASScope("ALL")
public abstract class Crypto {
	private static final Logger _logger = LogManager.getLogger(Crypto.class);

    // The default list of Crypto classes to be tested when looking
    // for a provider of a CRYPTO specifier reference
    private static final String _sasCryptoName = "com.ralnoro.net.crypto.sas.SasCrypto";
    private static final String _rsaCryptoName = "com.ralnoro.net.crypto.rsa.RsaCrypto";
    private static final String _jceCryptoName = "com.ralnoro.net.crypto.jce.JceCrypto";
    private static final String _defaultProviders =
        _sasCryptoName + "," +
    	_rsaCryptoName + "," +
    	_jceCryptoName;
    private static final String _defaultProvidersJcePreferred =
	    _sasCryptoName + "," +
	    _jceCryptoName + "," +
    	_rsaCryptoName;

    // Instances of this class represent a
    // specific encryption mechanism. The encryption mechanism
    // represented by name.
    private String name = null;

    /**
     * Get the prefix string value of this encryption specification in order 
     * to determine the implementation that is to be used.
     * 
     * @return the prefix encryption specification
     */
    public String getName() {
	return name;
    }

    /**
     * 
     * Set the prefix string value for this encryption specification.
     * 
     * @param name
     *            the prefix encryption specification
     */
    public void setName(String name) {
    	this.name = name.toUpperCase();
    }

    /**
     * Opens a cipher. This method performs the necessary initialization and
     * returns a cipher that is ready to read in characters and return
     * corresponding encrypted characters. The parameters to the cipher (e.g.,
     * keys, initialization vectors) are negotiated byte the calling program.
     * Once cipher opens, no further negotiation takes place. Once the cipher is
     * in use, the cipher context is remembered in the cipher instance until or
     * unless reset. The initialization is done in preparation only, the
     * characters arrive later.
     * 
     * @return the cipher
     * @throws CryptoException
     */
    public abstract CipherInterface openCipher() throws CryptoException;

    /**
     * 
     * Gets supported encryption methods as a comma delimited list of strings.
     * These strings may be used to specify one particular cipher to be returned
     * using the getCrypto static method.
     * 
     * @return the names of the supported algorithms as a comma delimited list 
     * of strings
     */
    public abstract String getSupportedNames();

    /**
     * Static method to return a Crypto instance to instantiate the CRYPTO 
     * reference by the CRYPTO property key.
     * The algorithm selection string to be
     * located is the prefix portion of the prefix.name value of a CRYPTO
     * property, for example, the value <code>SSL</code> for a CRYPTO reference
     * of:
     * <p>
     * SSL::Technology:Gold:Riot
     * </p>
     * <p>
     * The space character is an alternative prefix delimiter and is considered
     * to be equivalent to the above <code>::</code> delimiter, e.g.:
     * </p>
     * <p>
     * SSL Technology:Gold:Riot
     * </p>
     * <p>
     * The selection string needs to be searched for case insensitively.
     * </p>
     * <p>
     * The properties object provides access to the list of providers. If the call 
     * for a provider fails, the properties object is needed to continue testing the
     * next name.
     * </p>
     * <p>
     * The list of providers default to
     * <ol>
     * <li>com.ralnoro.net.crypto.sas.SasCrypto</li>
     * <li>com.ralnoro.net.crypto.rsa.RsaCrypto</li>
     * <li>com.ralnoro.net.crypto.jce.JceCrypto</li>
     * </ol>
     * A JVM property may be used to reorder these default providers so that JCE support
     * is searched before RSA support.
     * </p>
     * <p>
     * The method first scans each enabled Crypto instance searching for a
     * supported name that matches the selection string. If none matches the
     * selection string, then a null Crypto object is returned. The method may
     * partially load classes even if it is not successful finding a name match.
     * 
     * @param algorithm the selection string (may be null)
     * @param properties the properties object
     * @return the Crypto instance that resolves the selection string (null
     * if none resolves)
     */
    public static Crypto getCrypto(String algorithm, Properties properties) {
	if (algorithm == null) return null;

	if (_logger.isDebugEnabled()) {
		_logger.debug("seeking provider for algortihm " + algorithm);
		_logger.debug("properties: " + properties);
	}
	String s;
	int i = 0;

	// get property value as to whether we default to JCE or RSA. If the property is null or anything other than
	// "true", we default to RSA.
	String propname = "com.ralnoro.net.crypto.preferJceCrypto";
	boolean useJceCrypto = Boolean.getBoolean(propname);

	if (_logger.isDebugEnabled()){
		_logger.debug(propname + " is " + useJceCrypto);
	}
	
	// get default provider list
	String defaultProviderList = useJceCrypto? _defaultProvidersJcePreferred : _defaultProviders;

	// get the list of providers from the supplied property.  If we don't
	// have such a property then use the default.
	String providers = 
		properties.getProperty("encryptionProviders", defaultProviderList);
					
	if (_logger.isDebugEnabled()){
		_logger.debug("providers: " + providers);
	}

	String classname = null;
	
	Class<?> clazz = null;
	Constructor<?> cons = null;
	Crypto cryp = null;
	Class<?>[] constArgsTypes = new Class[1];
	Object[] constArgs = new Object[1];
	
	for (;; i++) {
		
		 classname = getNameFromList(providers, ',', i);
		 if (classname == null) break;
		 
		if (_logger.isDebugEnabled()) {
			_logger.debug("trying provider " + classname);
		}
		
		// Load the provider class, get its Properties constructor and create the provider object.  
		// We need the provider object in order to fetch its supported list.
		try {
			// load the specified class
			clazz = Class.forName(classname);
		
			// get the constructor for this class
			constArgsTypes[0] = Properties.class;
			cons = clazz.getConstructor(constArgsTypes);
		
			// now create the provider object
			constArgs[0] = properties;
			cryp = (Crypto) cons.newInstance(constArgs);
			
		} catch (ClassNotFoundException e1) {
			if (classname.equals(_rsaCryptoName)) {
				// Provide no logging for this common exception for default list entry RSA provider
				if (_logger.isDebugEnabled())
					_logger.debug(_rsaCryptoName + " not found in classpath");
			}
			else {
					_logger.warn(classname + " not found in classpath");
			}			
			continue;
		} catch (NoSuchMethodException e2) {
			_logger.warn(classname + " is missing a required constructor");
			continue;					
		} catch (InstantiationException e3) {
			_logger.warn(classname + " could not be instantiated");
			continue;								
		} catch (IllegalAccessException e4) {
			_logger.warn(classname + " could not be accessed");
			continue;
		} catch (InvocationTargetException e5) {
			_logger.warn(classname + " constructor threw an exception", e5.getCause());
			continue;			
		}
		
		// we have the provider so we can ask for its supported list
		// and there the name.
		s = cryp.getSupportedNames();
		
		if (_logger.isDebugEnabled()){
			_logger.debug("supported names: " + s);
		}
		

		String name = null;
		int j;
		for (j = 0;; j++) {
			
			// walk supported list looking for the desired provider
			name = getNameFromList(s, ',', j);
			if (name == null) {
				break;
			}
			
			if (algorithm.equalsIgnoreCase(name)) {
				if (_logger.isDebugEnabled())
					_logger.debug("found provider for " + algorithm);
				
				cryp.setName(name);
				return cryp;
			}
		}
	} // for
	return null;
    }

    private static String getNameFromList(String s, char d, int n) {
		if (s == null)
		    return null;
		int i = 0; // start of substring
		int j = 0; // end of string index
		int i_max = s.length();
		int k;
		int chari;
	
		/*
		 * May need to visit m string elements to find n'th, but be careful of
		 * running off end.
		 */
		for (k = 0; k < n; k++) {
		    for (; i < i_max; i++) {
				chari = s.charAt(i);
				if (chari == d) {
				    i++;
				    break;
				}
		    }
		}
		if (i >= i_max)
		    return null;
		j = i;
	
		/* May need to accumulate several characters */
		for (; j < i_max; j++) {
		    chari = s.charAt(j);
		    if (chari == d) {
				break;
		    }
		}
		if ((j - i) == 0)
		    return null; // empty
		return s.substring(i, j) ;
    }
}
