package com.ralnoro.net.crypto.sas;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.crypto.CipherInterface;
import com.ralnoro.net.crypto.Crypto;
import com.ralnoro.net.crypto.CryptoException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Implements digital data encryption/decryption using proprietary approach.<p>
 * 
 * The implementation is not intended to provide strong security: anyone who knows the
 * key and power parameters configured in the properties can decrypt the data.<p>
 * <i>  
 * SasCrypto class realizes <code>CipherInterface</code>.<br>
 * The major methods used are <code>encrypt()</code> and <code>decrypt()</code> methods. <br>
 * The <code>openCipher()</code> and <code>close()</code> methods don't do any real work and are present just for consistency.<br>
 * Methods <code>getCipherTextLength()</code> and <code>getMaxPlainTextLength()</code> are used by the clients who need to explicitly allocate output buffer before calling the <code>encrypt()</code> or <code>decrypt()</code> methods.<br>
 * Method <code>getSupportedNames()</code> retrieves the cipher name string ("SASPROPRIETARY").<br>
 * Method <code>toString()</code> returns the Crypto approach string ("SASPROPRIETARY").<br>
 * The <code>keyExchange()</code> method does nothing and is here for the consistency.<br>
 * The constructor takes optional Properties that define key, power and radix for encryption operations. Default values are applied when a property is missing:<br>
 * <ul>
 * <li>KEY(<code>SasCrypto.PROPERTYNAME_KEY</code>) = 1625277439</li>
 * <li>POWER(<code>SasCrypto.PROPERTYNAME_POWER</code>) = 1083423147</li>
 * <li>RADIX(<code>SasCrypto.PROPERTYNAME_RADIX</code>) = 10</li>
 * </ul></i>
 * @see com.ralnoro.net.crypto.CipherInterface
 * @see com.ralnoro.net.crypto.Crypto
 * @see com.ralnoro.net.crypto.CryptoException
 */

@SASScope("ALL")

public final class SasCrypto extends Crypto implements CipherInterface { 
	
	/**
	 * Property keyword for key to use to encode or decode.
	 */
	public static final String PROPERTYNAME_KEY = SasCrypto.class.getPackage().getName() + ".KEY";

	/**
	 * Property keyword for power to use to encode.
	 */
	public static final String PROPERTYNAME_POWER = SasCrypto.class.getPackage().getName() + ".POWER";

	/**
	 * Property keyword for radix of the key and power property values.
	 */
	public static final String PROPERTYNAME_RADIX = SasCrypto.class.getPackage().getName() + ".RADIX";
	/**
	 * Cipher name.
	 */
	private static final String name = "SASPROPRIETARY";
	/**
	 * Integer mask.
	 */
	private static final long intMask = 4294967295L;
	/**
	 * Short mask.
	 */
	private static final long shortMask = 65535L;
	/**
	 * Byte mask.
	 */
	private static final long byteMask = 255L;
	/**
	 * Default power for encryption.
	 */
	private static final int encryptPower = 1083423147;
	/**
	 * Power to be used by <code>decrypt()</code> method.
	 */
	private static final int decryptPower = 3;
	/**
	 * The largest number of bytes to encrypt at one time.
	 */
	private static final int maxPlain = 0xffff;
	/**
	 * The largest number of bytes to decrypt at one time.
	 */
	private static final int maxCipher = (0xffff + 5) / 3 * 4;
	/**
	 * The minimum size of buffers to use when encrypting and decrypting.
	 */
	private static final int minBuffer = 0x400;
	/**
	 * Encryption buffer.
	 */
	private byte[] encodeBuffer = new byte[minBuffer];
	/**
	 * Decryption buffer.
	 */
	private byte[] decodeBuffer = new byte[minBuffer];
	/**
	 * Locks guarding the buffers, which are replaced when they grow.
	 */
	private final Object encodeLock = new Object();
	private final Object decodeLock = new Object();
	/**
	 * Key to be used by <code>decrypt()</code> and <code>encrypt()</code> methods.
	 * @see SasCrypto#PROPERTYNAME_KEY
	 */
	private int key;
	/**
	 * Power to be used by <code>encrypt()</code> method.
	 * @see SasCrypto#PROPERTYNAME_POWER
	 */
	private int power;

	/**
	 * Encrypts or decrypts data according to the parameters.
	 * @param k the modulus; its top byte also determines the padding mask.
	 * @param b the exponent applied to each block.
	 * @param ib input data buffer of characters to encrypt or decrypt.
	 * @param io index into the input data buffer to begin processing.
	 * @param iLen the number of characters to process from the input data buffer.
	 * @param decrypt 'true' if characters are to be decrypted, 'false' if to be encrypted.
	 * @param ob the output data buffer for processed characters.
	 * @param oO index into the output data buffer to begin writing processed characters.
	 * @return the number of encrypted or decrypted bytes.
	 */
	private static int zscode(int k, final int b, final byte[] ib, int io, final int iLen,
			final boolean decrypt, final byte[] ob, int oO) {
		/*
		 * modulus = k as unsigned value
		 */
		final long m = k & intMask;
		/*
		 * exponent as unsigned value
		 */
		final long p = b & intMask;
		/*
		 * top byte of k
		 */
		k >>>= 16;
		k >>>= 8;
		long k2 = 1;
		// This extra shift makes k2 one bit shorter. For a top byte of 0x60 (7 bits), the loop
		// ends with k2 = 63.
		k >>>= 1;
		while (k != 0) { 
			k >>>= 1;
			k2 <<= 1;
		}
		k2 -= 1; 
		// k2 is a mask of ones one bit shorter than the top byte of the key

		int d = 0, ol = 0, bi = 0, bo = 0;
		long t = 0L;
		byte[] ib2 = new byte[4];

		/*
		 * init for decryption or encryption
		 */
		long r = 0L;
		long pad = 0L;
		long prod[] = new long[2];
		long qmt[] = new long[2];
		if (decrypt) {
			/*
			 * the 4-byte header holds the segment length and the padding seed
			 */
			d = 3;
			t = 0;
			while (d >= 0) {
				t <<= 8;
				t += (ib[d + io] & byteMask);
				d -= 1;
			}
			// Decryption always uses exponent 3, whatever POWER says. A configured POWER must pair
			// with 3 for the same KEY, or decrypted text will not match the input.
			r = zpowmod(t, p, m, prod, qmt) & intMask;
			// The low 16 bits of the decoded header are this segment's plain length, which limits
			// how many bytes are written below.
			ol = (int) (r & shortMask);
			pad = ol & byteMask;
			bi = io + 4;
			bo = oO;
		} else {
			// The header packs the middle input byte above the 16-bit length, so a segment holds
			// at most 0xffff bytes. iLen must be at least 1 because that byte is read.
			t = ib[io + (iLen >>> 1)] & byteMask;
			t <<= 16;
			t += iLen;
			r = zpowmod(t, p, m, prod, qmt);
			r &= intMask;
			// The output is four header bytes plus four bytes per three input bytes, rounded up.
			// For example, 10 input bytes give (15 / 3) << 2 = 20.
			ol = ((iLen + 5) / 3) << 2;
			/*
			 * the encrypted header (middle input byte and length) is prepended to the output
			 */
			for (d = 0; d < 4; d += 1) {
				ob[d + oO] = (byte) (r & byteMask);
				r >>= 8;
			}
			pad = ob[oO] & byteMask;
			bi = io;
			bo = oO + 4;
		}

		final int ol2 = ol + oO;
		/* encrypt or decrypt */
		while (bi < io + iLen) {
			// When encrypting, the block's leading byte is the previous output byte cut down by
			// k2. That keeps it below the key's top byte, so the 32-bit block stays smaller than
			// the modulus. Decryption gets that byte back as the top byte and drops it.
			r = (decrypt) ? ib[bi++] & byteMask : k2 & pad;
			for (d = 0; d < 3; d += 1) {
				r <<= 8;
				r += ((bi < io + iLen) ? ib[bi++] & byteMask : 0);
			}
			r = zpowmod(r, p, m, prod, qmt);
			/* convert result to reverse byte form */
			for (d = 0; d < 4; d += 1) {
				ib2[d] = (byte) (r & byteMask);
				r >>= 8;
			}
			/* the highest byte is only written when encrypting */
			if (!decrypt)
				ob[bo++] = ib2[3];
			// When decrypting, ol2 marks the end of the plain text, so the zero fill of the last
			// block is not written. When encrypting, every block writes all four bytes.
			if (bo < ol2)
				ob[bo++] = ib2[2];
			if (bo < ol2)
				ob[bo++] = ib2[1];
			if (bo < ol2) {
				pad = ib2[0];
				ob[bo++] = ib2[0];
			}
		}
		return ol;
	}

	/**
	 * Supports the <code>zscode()</code> method: modular exponentiation.
	 * @param r base value
	 * @param b power used to encode
	 * @param m modulus used to encode
	 * @param prod scratch array used by zmod4
	 * @param qmt scratch array used by zmod4
	 * @return r raised to the power b, modulo m
	 */
	private static long zpowmod(long r, long b, final long m, long prod[],
			long qmt[]) {
		long t = 1;
		if (b == 0)
			return t;
		for (;;) {
			// Squaring a value above 2^31 - 1 can exceed a signed long, so such values go through
			// zmod4. Below that limit, r * r stays under 2^62.
			if (r > 0x7fffffff) {
				/* prevent overflow */
				if ((b & 1) != 0) {
					t = zmod4(t, r, m, prod, qmt);
					if (b == 1)
						return (t &= intMask);
					b -= 1;
				}
				r = zmod4(r, r, m, prod, qmt);
			} else {
				/* we know it is safe this way */
				if ((b & 1) != 0) {
					/* if result too large for 31 bit arithmetic */
					if (t > 2147483647)
						t = zmod4(t, r, m, prod, qmt);
					else
						t = t * r % m;
					if (b == 1)
						return (t &= intMask);
					b -= 1;
				}
				r = r * r % m;
			}
			b /= 2;
		}
	}

	/**
	 * Supports the <code>zpowmod()</code> method: computes a * b mod m for unsigned 32-bit values.
	 * @param a multiplicand
	 * @param b multiplier
	 * @param m the modulus
	 * @param qmt scratch array receiving the 64-bit product being reduced
	 * @param prod scratch array receiving the partial quotient times the modulus
	 * @return a * b mod m
	 */
	private static long zmod4(long a, long b, long m, final long qmt[],
			final long prod[]) {
		int il, m2, shift;
		shift = 0;
		for (il = 0; il < qmt.length; il += 1)
			qmt[il] = 0;
		for (il = 0; il < prod.length; il += 1)
			prod[il] = 0;
		long s = 0;
		long qr = 0;
		a &= 0xffffffffL;
		b &= 0xffffffffL;
		m &= 0xffffffffL;
		zprod4(a, b, prod);
		prod[0] &= 0xffffffffL;
		// Reducing the high word first keeps each 16-bit quotient digit in range. A zero modulus
		// makes this % throw ArithmeticException.
		prod[0] %= m;
		/* normalize the modulus so that its top bit is set */
		for (shift = 0; (m & 0x80000000L) == 0; shift += 1) {
			m &= 0xffffffffL;
			prod[0] <<= 1;
			prod[0] &= 0xffffffffL;
			if ((prod[1] & 0x80000000L) != 0) {
				prod[0] += 1;
				prod[0] &= 0xffffffffL;
			}
			prod[1] <<= 1;
			prod[1] &= 0xffffffffL;
			m <<= 1;
		}

		// The modulus now has its top bit set, so each of the two passes divides by its top 16
		// bits to estimate one 16-bit quotient digit. The remainder is shifted back by shift at
		// the end.
		for (il = 0; il < 2; il += 1) {
			s = prod[0];
			if (il == 1) {
				s <<= 16;
				s &= 0xffffffffL;
				s += prod[1] >>> 16;
				s &= 0xffffffffL;
			}
			m2 = (int) (m >>> 16) & 0xffff;
			s &= 0xffffffffL;
			m2 &= 0xffffffffL;
			a = s / m2;
			if (il == 0)
				a <<= 16;
			a &= 0xffffffffL;
			zprod4(a, m, qmt);
			if (qmt[1] > prod[1]) {
				qr = (qmt[0] & prod[0]) & (qmt[0] ^ prod[0]);
				qr = ~qr;
				qr = (qr >>> 31) & 1;
				// This borrows one from the high word when the low-word subtraction wraps.
				prod[0] -= qr;
				prod[0] &= 0xffffffffL;
			}
			prod[1] -= qmt[1];
			prod[1] &= 0xffffffffL;
			prod[0] -= qmt[0];
			prod[0] &= 0xffffffffL;
			// A trial quotient can be too large. While the high word is negative, the modulus is
			// added back, carrying into the high word whenever the low word wraps.
			while ((prod[0] & 0x80000000L) != 0) {
				prod[1] += m;
				prod[1] &= 0xffffffffL;
				if (prod[1] < m) {
					prod[0] += 1;
					prod[0] &= 0xffffffffL;
				}
			}
		}
		qr = prod[1];
		qr >>>= shift;
		qr &= 0xffffffffL;
		return qr;
	}

	/**
	 * Supports the <code>zmod4()</code> method.
	 * Result is in w[0] (high level bits) and w[1] (low level bits)
	 * @param a multiplicand
	 * @param b multiplier
	 * @param w receives the 64-bit product
	 */
	private static void zprod4(long a, long b, long w[]) {
		long x = 0L;
		long y = 0L;
		long z = 0L;
		long d0 = 0L;
		long h = 0L;
		b &= 0xffffffffL;
		h = b >>> 16; /* = b shifted right 16 bits */
		x = b - (h << 16 & 0xffffffffL); /* = b & 0xffff */
		x &= 0xffffffffL;
		z = a >>> 16; /* z = upper 16 bits of a */
		d0 = a - (z << 16 & 0xffffffffL); /* d0 = lower 16 bits of a */
		y = x * d0;
		d0 *= h;
		h *= z;
		z *= x;
		d0 &= 0xffffffffL;
		h &= 0xffffffffL;
		z &= 0xffffffffL;
		y &= 0xffffffffL;
		// The two cross products sit 16 bits up, so a carry out of their 32-bit sum is worth
		// 0x10000 in the high word.
		z += d0;
		z &= 0xffffffffL;
		if (z < d0)
			h += 0x10000;
		h &= 0xffffffffL;
		d0 = z >>> 16;
		x = z - (d0 << 16 & 0xffffffffL);
		x &= 0xffffffffL;
		x <<= 16;
		x &= 0xffffffffL;
		y += x;
		y &= 0xffffffffL;
		if (y < x)
			h += 1;
		h &= 0xffffffffL;
		h += d0;
		h &= 0xffffffffL;
		w[0] = h;
		w[1] = y;
		w[0] &= 0xffffffffL;
		w[1] &= 0xffffffffL;
	}

	/**
	 * Constructor with optional Properties that define key, power and radix.
	 * @param properties the properties to read the settings from, may be null.
	 */
	public SasCrypto(final Properties properties) {
		String radixS = properties != null ? properties.getProperty(PROPERTYNAME_RADIX) : null;
		int radix = radixS != null ? Integer.parseInt(radixS) : 10;
		String keyS = properties != null ? properties.getProperty(PROPERTYNAME_KEY) : null;
		// Key and power are parsed as signed ints in the given radix, so a value above 0x7fffffff
		// must be written in negative form. Text that does not parse throws NumberFormatException.
		key = keyS == null ? 1625277439 : Integer.parseInt(keyS, radix); 
		String powerS = properties != null ? properties.getProperty(PROPERTYNAME_POWER) : null;
		power = powerS == null ? 1083423147 : Integer.parseInt(powerS, radix); 
	}

	@Override
	public String getSupportedNames() {
		return name;
	}

	@Override
	public CipherInterface openCipher() throws CryptoException {
		return this;
	}

	@Override
	public void keyExchange(InputStream is, OutputStream os) throws IOException, CryptoException {
	}

	@Override
	public int getCipherTextLength(int plainTextLength) {
		if (plainTextLength == 0)
			return 0;
		int m = plainTextLength / maxPlain;
		int r = plainTextLength % maxPlain;
		// A full 0xffff-byte segment yields maxCipher = 87384 bytes. For example, 70000 bytes give
		// 87384 + (4470 / 3) * 4 = 93344.
		return m * maxCipher + ((r != 0) ? ((r + 5) / 3) * 4 : 0);
	}

	@Override
	public int getMaxPlainTextLength(int cipherTextLength) {
		if (cipherTextLength < 4)
			return 0;
		int m = cipherTextLength / maxCipher;
		int r = cipherTextLength % maxCipher;
		return m * maxPlain + ((r > 4) ? (r - 4) * 3 / 4 : 0);
	}

	@Override
	public int encrypt(byte[] buff, int offset, int len, OutputStream os) throws IOException, CryptoException {
		if (len == 0)
			return 0;
		// Each segment gets its own header because the length field holds only 16 bits. The shared
		// buffer only ever grows and is reused under encodeLock.
		int bufferSize = len >= maxPlain ? maxCipher : getCipherTextLength(len);
		int nBlocks = len / maxPlain;
		/* total cipher text length */
		int ctl = 0;
		int ctl2 = 0;
		synchronized (encodeLock) {
			if (encodeBuffer.length < bufferSize)
				encodeBuffer = new byte[bufferSize];
			for (int i = 0; i < nBlocks; i++) {
				ctl2 = zscode(key, power, buff, offset, maxPlain, false, encodeBuffer, 0);
				os.write(encodeBuffer, 0, ctl2);
				ctl += ctl2;
				offset += maxPlain;
				len -= maxPlain;
			}
			if (len > 0) {
				ctl2 = zscode(key, power, buff, offset, len, false, encodeBuffer, 0);
				os.write(encodeBuffer, 0, ctl2);
				ctl += ctl2;
			}
			os.flush();
		} // synchronized
		return ctl;
	}

	@Override
	public int decrypt(InputStream is, int len, byte[] buff, int offset) throws IOException, CryptoException {
		if (len < 4)
			return 0;
		/* overwrite the rest of the output buffer */
		for (int i = offset; i < buff.length; i++)
			buff[i] = (byte) 'x';
		int nBlocks = len / maxCipher;
		/* total plain text length */
		int ptl = 0;
		int ptl2 = 0;
		// len must be the whole cipher text from encrypt, split at maxCipher the same way, or the
		// segment headers are read from the wrong places.
		int bufferSize = len > maxCipher ? maxCipher : len;
		synchronized (decodeLock) {
			if (decodeBuffer.length < bufferSize)
				decodeBuffer = new byte[bufferSize];
			for (int i = 0; i < nBlocks; i++) {
				readFully(is, decodeBuffer, 0, maxCipher);
				len -= maxCipher;
				ptl2 = zscode(key, decryptPower, decodeBuffer, 0, maxCipher, true, buff, offset);
				ptl += ptl2;
				// The next segment's plain text is written directly after this one.
				offset += ptl2;
			}
			if (len > 0) {
				readFully(is, decodeBuffer, 0, len);
				ptl2 = zscode(key, decryptPower, decodeBuffer, 0, len, true, buff, offset);
				ptl += ptl2;
			}
		} //synchronized
		return ptl;
	}

	@Override
	public void close() throws CryptoException {
	}

	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Forces read completion.
	 * @param is input stream to decrypt.
	 * @param buff buffer to place result to.
	 * @param offset place to start placing in the buffer.
	 * @param len number of bytes to read.
	 * @throws IOException IO Exception is thrown by parameter input stream.
	 */
	private static void readFully(InputStream is, byte[] buff, int offset, int len) throws IOException {
		int cin = 0;
		do {
			// A read may return fewer bytes than asked, so the loop continues until len bytes have
			// arrived. End of stream throws EOFException.
			int ct = is.read(buff, offset + cin, len - cin);
			if (ct < 0)
				throw new EOFException();
			cin += ct;
		} while (cin < len);
	}
}
