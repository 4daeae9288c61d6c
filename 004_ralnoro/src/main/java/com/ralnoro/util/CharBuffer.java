package com.ralnoro.util;

/**
 * A growable buffer of characters.
 */
public class CharBuffer
{
    private final StringBuilder buffer = new StringBuilder();

    public CharBuffer()
    {
    }

    /**
     * Appends a character.
     */
    public CharBuffer append(char c)
    {
        buffer.append(c);
        return this;
    }

    /**
     * Appends a string; null is appended as "null".
     */
    public CharBuffer append(String s)
    {
        buffer.append(s);
        return this;
    }

    /**
     * @return the number of characters in the buffer.
     */
    public int length()
    {
        return buffer.length();
    }

    /**
     * @return true if the buffer holds no characters.
     */
    public boolean isEmpty()
    {
        return buffer.length() == 0;
    }

    /**
     * Removes the characters from start (inclusive) to end (exclusive).
     */
    public void remove(int start, int end)
    {
        buffer.delete(start, end);
    }

    public String toString()
    {
        return buffer.toString();
    }
}
