package com.ralnoro.util;

import java.beans.PropertyEditorSupport;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the enumeration classes: each constant has a name and an int value,
 * and the constants of a class are chained through <code>next</code>, starting
 * at the first one the subclass keeps.
 */
public abstract class Enum
{
    private String name;
    private int value;

    /** The next constant of the same class, or null for the last one. */
    protected Enum next;

    protected Enum()
    {
    }

    protected Enum(String name, int value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * @return the next constant, or null for the last one.
     */
    public abstract Enum getNextEnum();

    /**
     * @return the name of this constant.
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the int value of this constant.
     */
    public int getValue()
    {
        return value;
    }

    protected void setValue(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return name;
    }

    /**
     * @return the position of e in the chain that starts at first, or -1.
     */
    protected static int getIndex(Enum e, Enum first)
    {
        int index = 0;
        for (Enum cur = first; cur != null; cur = cur.next, index++) {
            if (cur == e)
                return index;
        }
        return -1;
    }

    /**
     * @return the constant at position index in the chain that starts at
     *   first, or null.
     */
    protected static Enum get(int index, Enum first)
    {
        if (index < 0)
            return null;
        Enum cur = first;
        for (int i = 0; cur != null && i < index; i++)
            cur = cur.next;
        return cur;
    }

    /**
     * @return the constant with the int value in the chain that starts at
     *   first, or null.
     */
    protected static Enum getEnum(int value, Enum first)
    {
        for (Enum cur = first; cur != null; cur = cur.next) {
            if (cur.value == value)
                return cur;
        }
        return null;
    }

    /**
     * @return the constant with the name in the chain that starts at
     *   first, or null.
     */
    protected static Enum get(String name, Enum first)
    {
        for (Enum cur = first; cur != null; cur = cur.next) {
            if (cur.name.equals(name))
                return cur;
        }
        return null;
    }

    /**
     * Property editor for an Enum property: offers the constants by their
     * display text, read from resources() under classKey() + name + ".txt"
     * (the name itself where the bundle has no text).
     */
    public static abstract class Editor extends PropertyEditorSupport
    {
        /** @return the key prefix of the display texts, e.g. "HowChanged.". */
        public abstract String classKey();

        /** @return the bundle holding the display texts. */
        public abstract ResourceBundle resources();

        /** @return the first constant of the chain edited. */
        public abstract Enum first();

        protected String displayText(Enum e)
        {
            try {
                return resources().getString(classKey() + e.getName() + ".txt");
            }
            catch (MissingResourceException ex) {
                return e.getName();
            }
        }

        public String[] getTags()
        {
            int n = 0;
            for (Enum e = first(); e != null; e = e.getNextEnum())
                n++;
            String[] tags = new String[n];
            int i = 0;
            for (Enum e = first(); e != null; e = e.getNextEnum())
                tags[i++] = displayText(e);
            return tags;
        }

        public String getAsText()
        {
            Enum e = (Enum) getValue();
            return (e == null) ? null : displayText(e);
        }

        public void setAsText(String text) throws IllegalArgumentException
        {
            for (Enum e = first(); e != null; e = e.getNextEnum()) {
                if (displayText(e).equals(text) || e.getName().equals(text)) {
                    setValue(e);
                    return;
                }
            }
            throw new IllegalArgumentException(text);
        }

        public String getJavaInitializationString()
        {
            Enum e = (Enum) getValue();
            return (e == null) ? "null" : e.getClass().getName() + "." + e.getName();
        }
    }
}
