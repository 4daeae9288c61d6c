package com.ralnoro;

import com.ralnoro.codepolicy.SASScope;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Locale;

/**
 * Special values that a data type accepts beside its ordinary values:
 * {@link #ALL} (all values) and {@link #OTHER} (the other values).
 * Each has a name (its text form, e.g. <code>_ALL_</code>) and a display
 * text read from the resource bundle.
 */
@SASScope("ALL")
public final class SpecialValues implements Serializable
{
    private static final long serialVersionUID = 6391527026448118253L;

    private final String name;

    private SpecialValues(String name)
    {
        this.name = name;
    }

    /** All values. */
    public static final SpecialValues ALL = new SpecialValues("_ALL_");

    /** The other values. */
    public static final SpecialValues OTHER = new SpecialValues("_OTHER_");

    /**
     * @return the text form of this special value, e.g. <code>_ALL_</code>.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets the special value with the text form input, in upper or lower case.
     *
     * @param input the text form, e.g. <code>_ALL_</code>.
     * @return the special value, or null if input is none.
     */
    public static SpecialValues valueOf(String input)
    {
        if (input == null)
            return null;
        if (ALL.name.equalsIgnoreCase(input))
            return ALL;
        if (OTHER.name.equalsIgnoreCase(input))
            return OTHER;
        return null;
    }

    /**
     * @return the display text of this special value for a locale.
     */
    public String toString(Locale locale)
    {
        return RB.getStringResource("SpecialValues." + name + ".txt", locale);
    }

    /**
     * @return the display text of input for a locale, or null if input is null.
     */
    public static String toDisplayString(SpecialValues input, Locale locale)
    {
        return (input == null) ? null : input.toString(locale);
    }

    public String toString()
    {
        return name;
    }

    /**
     * Resolves a deserialized instance to the constant with the same name.
     */
    protected Object readResolve() throws ObjectStreamException
    {
        return valueOf(name);
    }
}
