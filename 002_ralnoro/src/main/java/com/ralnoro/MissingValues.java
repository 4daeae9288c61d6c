package com.ralnoro;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Countable;
import com.ralnoro.util.transforms.MissingValuesToStringTransform;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Locale;

/**
 * Enumeration of the special numeric and character missing values.
 * Each constant carries the raw bit pattern of its double representation.
 */
@SASScope("ALL")
public final class MissingValues extends com.ralnoro.util.Enum implements Countable, Serializable
{
    private static final long serialVersionUID = 3156997940011565966L;
    
    /**
     * One float bit pattern shared by every constant, so the float form keeps no letter:
     * A.getFloatValue() goes back through toMissingValue(float) as Dot.
     */
    private static final int FLOAT_MISSING_VALUE = 0xFFD10000;  // -3080192

    /**
     * Raw bits of this constant's double. toMissingValue(double) matches on them, so no two
     * constants may share a pattern.
     */
    private long longValue;

    public final int count()
    {
	return count;
    }
    
    public final MissingValues getNext()
    {
	return (MissingValues)next;
    }

    public final com.ralnoro.util.Enum getNextEnum()
    {
	return next;
    }

    public final int getIndex()
    {
	return getIndex(this,first);
    }

    public static final MissingValues get(int index)
    {
	return (MissingValues)get(index,first);
    }

    public static final MissingValues getEnum(int value)
    {
	return (MissingValues)getEnum(value,first);
    }

    public static final MissingValues get(String name)
    {
	MissingValues enumer = (MissingValues)get(name,first);

	// Fallbacks run only after the plain name lookup fails; a null name is returned as null.
	if ((enumer == null) && (name != null)) {
	    // "." and "._" are tested before the two-character rule. Otherwise "._" would recurse as
	    // "_" and resolve to nothing.
	    if (".".equals(name)) {
		enumer = Dot;
	    }
	    else if ("._".equals(name)) {
		enumer =  UNDERSCORE;
	    }
	    else if ((name.startsWith(".")) && (name.length() == 2)) {
		// ".a" or ".A" retries as "A", which finds the letter constant.
		enumer = get(name.substring(1,2).toUpperCase());
	    }
	    else {
                String upperName = name.toUpperCase();

                // Retry only when upper-casing changed the name, which keeps the recursion from
                // looping on the same string.
                if (!upperName.equals(name)) {
                    enumer = get(upperName);
                }
	    }
	}

	return enumer;
    }

    public static final MissingValues toMissingValue(float floatValue)
    {
	int rawValue = Float.floatToRawIntBits(floatValue);

	// Only this exact pattern matches; any other float, including other NaNs, gives null.
	if (rawValue == FLOAT_MISSING_VALUE) {
	    return Dot;
	}
	else {
	    return null;
	}
    }

    public static final MissingValues toMissingValue(double doubleValue)
    {
	// Every constant's bits form a NaN, so any other double can be rejected before walking the
	// chain.
	if (!Double.isNaN(doubleValue)) {
	    return null;
	}

	// Raw bits are needed because doubleToLongBits collapses all NaNs into one pattern, which
	// would hide which constant was stored.
	long rawValue = Double.doubleToRawLongBits(doubleValue);
	// Linear walk over the 29 linked constants, from _BLANK_ up to Z.
	MissingValues e = getFirst();

	while (e != null) {
	    if (e.longValue == rawValue) {
		return e;
	    }
	    e = e.getNext();
	}

	return null;
    }

    public final float getFloatValue()
    {
	return Float.intBitsToFloat(FLOAT_MISSING_VALUE);
    }

    public final double getDoubleValue()
    {
	return Double.longBitsToDouble(longValue);
    }

    public final void write(ObjectOutputStream os) throws IOException
    {
	os.writeInt(getValue());
    }

    public static final MissingValues read(ObjectInputStream is) throws IOException
    {
	int value = is.readInt();
	// An int that names no constant fails the read instead of returning null.
	MissingValues enumer = getEnum(value);

	if (enumer == null) {
	    throw new IOException();
	}
	else {
	    return enumer;
	}
    }

    public static final MissingValues getFirst()
    {
	return first;
    }

    public static final MissingValues[] getEnums()
    {
	// Relies on count equalling the chain length. A constant added without raising count overflows
	// this array.
	MissingValues[] enums = new MissingValues[count];
	MissingValues e = getFirst();
	int i = 0;

	while (e != null) {
	    enums[i++] = e;
	    e = e.getNext();
	}

	return enums;
    }

    /**
     * This instance carries Dot's value and bits but is never linked into the chain, so get,
     * getEnum and getEnums never return it.
     */
    @SASScope
    public MissingValues()
    {
	super("Dot", 2);
	longValue = -2199023255552L;
    }

    private MissingValues(String name, int value, long rawValue)
    {
	super(name, value);
	longValue = rawValue;
	// Prepends to the chain. Because Z is built first and _BLANK_ last, the chain runs from value
	// 0 up to 28.
	next = first;
	first = this;
    }

    /**
     * Must stay above the constants. Static fields initialise in textual order, and a later "first
     * = null" would wipe the chain already built.
     */
    private static MissingValues first = null;

    /**
     * Each letter's bits equal -value * 1099511627776, e.g. Z: -28 * 1099511627776 =
     * -30786325577728; _BLANK_ alone uses -1.
     */
    public static final MissingValues Z = new MissingValues("Z", 28, -30786325577728L);

    public static final MissingValues Y = new MissingValues("Y", 27, -29686813949952L);

    public static final MissingValues X = new MissingValues("X", 26, -28587302322176L);

    public static final MissingValues W = new MissingValues("W", 25, -27487790694400L);

    public static final MissingValues V = new MissingValues("V", 24, -26388279066624L);

    public static final MissingValues U = new MissingValues("U", 23, -25288767438848L);

    public static final MissingValues T = new MissingValues("T", 22, -24189255811072L);

    public static final MissingValues S = new MissingValues("S", 21, -23089744183296L);

    public static final MissingValues R = new MissingValues("R", 20, -21990232555520L);

    public static final MissingValues Q = new MissingValues("Q", 19, -20890720927744L);

    public static final MissingValues P = new MissingValues("P", 18, -19791209299968L);

    public static final MissingValues O = new MissingValues("O", 17, -18691697672192L);

    public static final MissingValues N = new MissingValues("N", 16, -17592186044416L);

    public static final MissingValues M = new MissingValues("M", 15, -16492674416640L);

    public static final MissingValues L = new MissingValues("L", 14, -15393162788864L);

    public static final MissingValues K = new MissingValues("K", 13, -14293651161088L);

    public static final MissingValues J = new MissingValues("J", 12, -13194139533312L);

    public static final MissingValues I = new MissingValues("I", 11, -12094627905536L);

    public static final MissingValues H = new MissingValues("H", 10, -10995116277760L);

    public static final MissingValues G = new MissingValues("G", 9, -9895604649984L);

    public static final MissingValues F = new MissingValues("F", 8, -8796093022208L);

    public static final MissingValues E = new MissingValues("E", 7, -7696581394432L);

    public static final MissingValues D = new MissingValues("D", 6, -6597069766656L);

    public static final MissingValues C = new MissingValues("C", 5, -5497558138880L);

    public static final MissingValues B = new MissingValues("B", 4, -4398046511104L);

    public static final MissingValues A = new MissingValues("A", 3, -3298534883328L);

    public static final MissingValues Dot = new MissingValues("Dot", 2, -2199023255552L);

    public static final MissingValues UNDERSCORE = new MissingValues("UNDERSCORE", 1, -1099511627776L);

    public static final MissingValues _BLANK_ = new MissingValues("_BLANK_", 0, -1L);

    /**
     * Must match the number of constants above (_BLANK_, UNDERSCORE, Dot and A to Z).
     */
    public static final int count = 1 + 28;

    /**
     * Gets the missing values enum with the String representation 
     * input.  Returns the missing values enum that is represented by the String
     * input in either lower of upper case.
     *
     * @param input - The String representation of a MissingValues
     *                enum.
     * @return the MissingValues enum to which input corresponds.
     */
    @SASScope
    public static MissingValues getCharacterMissingValues(String input) {
        MissingValues retVal = null;

        if (null != input) {
            input = input.toUpperCase();
        }

        // Only _BLANK_ is a character missing value here, matched in any case; everything else,
        // including null, gives null.
        if ("_BLANK_".equals(input)) {
            retVal = MissingValues._BLANK_;
        }

        return retVal;
    }

    /**
     * Gets the missing values enum with the String representation 
     * input.  Returns the missing values enum that is represented by the String
     * input in either lower of upper case.
     *
     * @param input - The String representation of a MissingValues
     *                enum.
     * @return the MissingValues enum to which input corresponds.
     */
    @SASScope
    public static MissingValues getNumericMissingValues(String input) {
        MissingValues retVal = null;

        if (null != input) {
            input = input.toUpperCase();
        }

        // _BLANK_ is never returned here; only "." , ".A" to ".Z" and "._" are numeric missing
        // values.
        if (".".equals(input)) {
            retVal = Dot;
        } else if (".A".equals(input)) {
            retVal = A;
        } else if (".B".equals(input)) {
            retVal = B;
        } else if (".C".equals(input)) {
            retVal = C;
        } else if (".D".equals(input)) {
            retVal = D;
        } else if (".E".equals(input)) {
            retVal = E;
        } else if (".F".equals(input)) {
            retVal = F;
        } else if (".G".equals(input)) {
            retVal = G;
        } else if (".H".equals(input)) {
            retVal = H;
        } else if (".I".equals(input)) {
            retVal = I;
        } else if (".J".equals(input)) {
            retVal = J;
        } else if (".K".equals(input)) {
            retVal = K;
        } else if (".L".equals(input)) {
            retVal = L;
        } else if (".M".equals(input)) {
            retVal = M;
        } else if (".N".equals(input)) {
            retVal = N;
        } else if (".O".equals(input)) {
            retVal = O;
        } else if (".P".equals(input)) {
            retVal = P;
        } else if (".Q".equals(input)) {
            retVal = Q;
        } else if (".R".equals(input)) {
            retVal = R;
        } else if (".S".equals(input)) {
            retVal = S;
        } else if (".T".equals(input)) {
            retVal = T;
        } else if (".U".equals(input)) {
            retVal = U;
        } else if (".V".equals(input)) {
            retVal = V;
        } else if (".W".equals(input)) {
            retVal = W;
        } else if (".X".equals(input)) {
            retVal = X;
        } else if (".Y".equals(input)) {
            retVal = Y;
        } else if (".Z".equals(input)) {
            retVal = Z;
        } else if ("._".equals(input)) {
            retVal = UNDERSCORE;
        }

        return retVal;
    }

    /**
     * Returns a String value for a MissingValues enum suitable for display.
     * Blank and dot missing values are shown as a localized "missing" text.
     *
     * @param input The MissingValues enum for which a String representation is
     *              attempted.
     * @param locale The Locale to be used for localization of the result.
     * @return The display String for the MissingValues enum, or null if input is null.
     */

    @SASScope
    public static String toDisplayString(final MissingValues input, final Locale locale)
    {
        String retVal = null;

        if (null != input) {
            // _BLANK_ and Dot share the same localized text, so the display string cannot tell
            // them apart.
            if (!input.equals(MissingValues._BLANK_) && !input.equals(MissingValues.Dot)) {
                retVal = (String) com.ralnoro.util.transforms.MissingValuesToStringTransform.defaultInstance.transform(input);
            } else {
                retVal = RB.getStringResource("MissingValues.missing.forUserInterface.txt", locale);
            }
        }

        return retVal;
    }

    /**
     * Returns a String value for a MissingValues enum that can be used
     * in a query.  The blank missing value is returned as a single space.
     *
     * @param input The MissingValues enum for which a String representation is
     *              attempted.
     * @return The String representation for a MissingValues enum that is valid for
     *          construction of a By Group or Where clause string.
     */
    @SASScope
    public static String toQueryString(final MissingValues input)
    {
        String retVal = null;

        if (null != input) {
            if (input.equals(MissingValues._BLANK_)) {
                // A single space stands for the blank value in query text.
                retVal = " ";
            } else{
                retVal = (String) com.ralnoro.util.transforms.MissingValuesToStringTransform.defaultInstance.transform(input);
            }
        }

        return retVal;
        
    }

    /**
     * Resolves a deserialized instance to the constant with the same value.
     */
     protected Object readResolve( ) throws ObjectStreamException {
      int value = getValue();
      // Swaps a deserialized copy for the matching constant so identity comparisons keep working.
      // An unknown value resolves to null.
      if(value == 0)
         return _BLANK_;
      if(value == 1)
         return UNDERSCORE;
      if(value == 2)
         return Dot;
      if(value == 3)
         return A;
      if(value == 4)
         return B;
      if(value == 5)
         return C;
      if(value == 6)
         return D;
      if(value == 7)
         return E;
      if(value == 8)
         return F;
      if(value == 9)
         return G;
      if(value == 10)
         return H;
      if(value == 11)
         return I;
      if(value == 12)
         return J;
      if(value == 13)
         return K;
      if(value == 14)
         return L;
      if(value == 15)
         return M;
      if(value == 16)
         return N;
      if(value == 17)
         return O;
      if(value == 18)
         return P;
      if(value == 19)
         return Q;
      if(value == 20)
         return R;
      if(value == 21)
         return S;
      if(value == 22)
         return T;
      if(value == 23)
         return U;
      if(value == 24)
         return V;
      if(value == 25)
         return W;
      if(value == 26)
         return X;
      if(value == 27)
         return Y;
      if(value == 28)
         return Z;         
      return null;
     }

     private void writeObject( java.io.ObjectOutputStream out ) throws IOException {
      // The value is written after the default fields. readObject must read it at the same
      // position, and readResolve sees it only after that read.
      out.defaultWriteObject();
      out.writeInt(getValue());
     }

     private void readObject( java.io.ObjectInputStream in )
      throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      super.setValue(in.readInt());
     }

    
}
