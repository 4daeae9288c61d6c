package com.ralnoro.util;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static conversions between numbers and their text, and digit counts of
 * number text.
 */
public final class NumberUtil
{
    private NumberUtil()
    {
    }

    /**
     * @return the text of d: the shortest form that reads back as d, without
     *   a trailing ".0" for whole numbers.
     */
    public static String toString(double d)
    {
        String s = Double.toString(d);
        if (s.endsWith(".0"))
            s = s.substring(0, s.length() - 2);
        return s;
    }

    /**
     * @return the text of d as {@link #toString(double)}, or null if d is null.
     */
    public static String toString(Double d)
    {
        return (d == null) ? null : toString(d.doubleValue());
    }

    /**
     * @return the text of f: the shortest form that reads back as f, without
     *   a trailing ".0" for whole numbers.
     */
    public static String toString(float f)
    {
        String s = Float.toString(f);
        if (s.endsWith(".0"))
            s = s.substring(0, s.length() - 2);
        return s;
    }

    /**
     * @return the text of f as {@link #toString(float)}, or null if f is null.
     */
    public static String toString(Float f)
    {
        return (f == null) ? null : toString(f.floatValue());
    }

    /**
     * @return the text of d as {@link #toString(double)}, with the decimal
     *   separator and minus sign of the locale.
     */
    public static String toString(double d, Locale locale)
    {
        String s = toString(d);
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        return s.replace('.', symbols.getDecimalSeparator()).replace('-', symbols.getMinusSign());
    }

    /**
     * @return the double read from s.
     * @exception NumberFormatException if s is no number.
     */
    public static double doubleValueOf(String s)
    {
        return Double.parseDouble(s.trim());
    }

    /**
     * @return the float read from s.
     * @exception NumberFormatException if s is no number.
     */
    public static float floatValueOf(String s)
    {
        return Float.parseFloat(s.trim());
    }

    /**
     * Counts the significant digits of a number text: the digits of its
     * mantissa without leading zeros, and without trailing zeros after the
     * decimal separator of the locale.
     */
    public static int getPrecisionDigitCount(String number, Locale locale)
    {
        char sep = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
        String mantissa = mantissa(number);
        int sepPos = mantissa.indexOf(sep);
        String intPart = (sepPos < 0) ? mantissa : mantissa.substring(0, sepPos);
        String fracPart = (sepPos < 0) ? "" : mantissa.substring(sepPos + 1);
        String digits = digitsOf(intPart);
        String fracDigits = digitsOf(fracPart);
        int e = fracDigits.length();
        while (e > 0 && fracDigits.charAt(e - 1) == '0')
            e--;
        digits = digits + fracDigits.substring(0, e);
        int b = 0;
        while (b < digits.length() && digits.charAt(b) == '0')
            b++;
        return digits.length() - b;
    }

    /**
     * Counts the digits after the decimal separator of the locale in a
     * number text (0 if it has none).
     */
    public static int getDecimalDigitCount(String number, Locale locale)
    {
        char sep = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
        String mantissa = mantissa(number);
        int sepPos = mantissa.indexOf(sep);
        return (sepPos < 0) ? 0 : digitsOf(mantissa.substring(sepPos + 1)).length();
    }

    private static String mantissa(String number)
    {
        String s = number.trim();
        int ePos = s.toUpperCase().indexOf('E');
        return (ePos < 0) ? s : s.substring(0, ePos);
    }

    private static String digitsOf(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i)))
                sb.append(s.charAt(i));
        }
        return sb.toString();
    }
}
