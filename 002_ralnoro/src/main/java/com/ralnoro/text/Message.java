package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
* <code>Message</code> is a subclass of <code>MessageFormat</code>. It is similar
* to <code>MessageFormat</code>, but differs in the following ways:
* <ul>
* <li>Creating a getter and setter for attribute `args`. The `getValues` and `setValues`
* methods make it easier to change the placeholder values from the pattern.</li>
* <li>Adding additional `toString(Object[])` and `toString(Object, ...)`
*  methods that do not require the placeholder values be passed into the constructor.</li>
* <li>Adding the ability to create a new Message object based on a ResourceBundle and search
* key value to retrieve the pattern.</li>
* </ul>
*/
public final class Message extends MessageFormat {

    /** placeholder values **/
    Object[] args;

    public Message(String pattern) {
        this(pattern, null);
    }

    public void setValues(Object[] newValues) {
        args = newValues;
    }

    public void setValues(int i, Object arg) {
        args[i] = arg;
    }

    public Object[] getValues() {
        return args;
    }

    public Object getValues(int i) {
        return args[i];
    }

    public Message(String pattern, Object[] args) {
        super(pattern);
        this.args = args;
    }

    public Message(String pattern, Object arg0) {
        this(pattern, new Object[]{arg0});
    }

    public Message(String pattern, Object arg0, Object arg1) {
        this(pattern, new Object[]{arg0, arg1});
    }

    public Message(String pattern, Object arg0, Object arg1, Object arg2) {
        this(pattern, new Object[]{arg0, arg1, arg2});
    }

    public Message(String pattern, Object arg0, Object arg1, Object arg2, Object arg3) {
        this(pattern, new Object[]{arg0, arg1, arg2, arg3});
    }

    public Message(String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        this(pattern, new Object[]{arg0, arg1, arg2, arg3, arg4});
    }

    public Message(String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        this(pattern, new Object[]{arg0, arg1, arg2, arg3, arg4, arg5});
    }

    public Message(ResourceBundle rb, String pattern) {
        super(rb.getString(pattern));
    }

    public Message(ResourceBundle rb, String pattern, Object[] args) {
        super(rb.getString(pattern));
        this.args = args;
    }

    public Message(ResourceBundle rb, String pattern, Object arg0) {
        this(rb.getString(pattern), new Object[]{arg0});
    }

    public Message(ResourceBundle rb, String pattern, Object arg0, Object arg1) {
        this(rb.getString(pattern), new Object[]{arg0, arg1});
    }

    public Message(ResourceBundle rb, String string, Object arg0, Object arg1, Object arg2) {
        this(rb.getString(string), new Object[]{arg0, arg1, arg2});
    }

    public Message(ResourceBundle rb, String string, Object arg0, Object arg1, Object arg2, Object arg3) {
        this(rb.getString(string), new Object[]{arg0, arg1, arg2, arg3});
    }

    public Message(ResourceBundle rb, String string, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        this(rb.getString(string), new Object[]{arg0, arg1, arg2, arg3, arg4});
    }

    public Message(ResourceBundle rb, String string, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        this(rb.getString(string), new Object[]{arg0, arg1, arg2, arg3, arg4, arg5});
    }


    /** Formats with existing arguments */
    @Override
    public String toString() {
        return toString(this.args);
    }

    /** Formats with arguments passed in */
    public String toString(Object[] args) {
        synchronized (this) {
            StringBuffer sb = new StringBuffer();
            sb = this.format(args, sb, null);
            this.args = args;

            return sb.toString();
        }
    }

    /** Formats with arguments passed in */
    public String toString(Object arg0) {
        return toString(new Object[]{arg0});
    }

    /** Formats with arguments passed in */
    public String toString(Object arg0, Object arg1) {
        return toString(new Object[]{arg0, arg1});
    }

    /** Formats with arguments passed in */
    public String toString(Object arg0, Object arg1, Object arg2) {
        return toString(new Object[]{arg0, arg1, arg2});
    }

    /** Formats with arguments passed in */
    public String toString(Object arg0, Object arg1, Object arg2, Object arg3) {
        return toString(new Object[]{arg0, arg1, arg2, arg3});
    }

    /** Formats with arguments passed in */
    public String toString(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return toString(new Object[]{arg0, arg1, arg2, arg3, arg4});
    }

    /** Formats with arguments passed in */
    public String toString(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return toString(new Object[]{arg0, arg1, arg2, arg3, arg4, arg5});
    }


    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object[] args) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, args);
    }

    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object arg0) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, arg0);
    }

    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object arg0, Object arg1) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, arg0, arg1);
    }

    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object arg0, Object arg1, Object arg2) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, arg0, arg1, arg2);
    }

    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object arg0, Object arg1, Object arg2, Object arg3) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, arg0, arg1, arg2, arg3);
    }

    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, arg0, arg1, arg2, arg3, arg4);
    }

    /** ResourceBundle and pattern key are supplied with arguments */
    public static String format(ResourceBundle rb, String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        pattern = rb.getString(pattern);
        return MessageFormat.format(pattern, arg0, arg1, arg2, arg3, arg4, arg5);
    }


    public static String format(String pattern, Object arg0) {
        return MessageFormat.format(pattern, arg0);
    }

    public static String format(String pattern, Object arg0, Object arg1) {
        return MessageFormat.format(pattern, arg0, arg1);
    }

    public static String format(String pattern, Object arg0, Object arg1, Object arg2) {
        return MessageFormat.format(pattern, arg0, arg1, arg2);
    }

    public static String format(String pattern, Object arg0, Object arg1, Object arg2, Object arg3) {
        return MessageFormat.format(pattern, arg0, arg1, arg2, arg3);
    }

    public static String format(String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return MessageFormat.format(pattern, arg0, arg1, arg2, arg3, arg4);
    }

    public static String format(String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return MessageFormat.format(pattern, arg0, arg1, arg2, arg3, arg4, arg5);
    }

}
