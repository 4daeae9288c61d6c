package com.ralnoro.io;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * A StreamTokenizer that also reads whole objects from a list written as
 * text: quoted text ("..." or '...', with backslash escapes) is a String,
 * a bare number (also with an exponent, as Double.toString writes it) a
 * Double, the bare word null is null and any other bare word a String.
 * Blanks between the items are skipped.
 */
public class ObjectTokenizer extends StreamTokenizer {
	/**
	 * The token nextObject returns when it has read an object; the object is
	 * then in getLastObject().
	 */
	public static final int TT_OBJECT = -600;

	private Object lastObject;

	public ObjectTokenizer(Reader reader) {
		super(reader);
		resetSyntax();
		wordChars('a', 'z');
		wordChars('A', 'Z');
		wordChars('0', '9');
		wordChars('_', '_');
		wordChars('.', '.');
		wordChars('-', '-');
		wordChars('+', '+');
		wordChars(160, 0xFFFF);
		whitespaceChars(0, ' ');
		quoteChar('"');
		quoteChar('\'');
	}

	/**
	 * Reads the next object.
	 * @param delimiters the characters that end an item; each is returned as
	 * a token of its own, from here on also by nextToken().
	 * @param convertNumbers whether a bare number is read as a Double; if
	 * false it is read as its String.
	 * @return TT_OBJECT if an object was read, else the token read instead:
	 * a delimiter, TT_EOF or another character.
	 */
	public int nextObject(String delimiters, boolean convertNumbers) throws IOException {
		for (int i = 0; i < delimiters.length(); i++)
			ordinaryChar(delimiters.charAt(i));
		int token = nextToken();
		if ((token == '"') || (token == '\'')) {
			lastObject = sval;
			return TT_OBJECT;
		}
		if (token != TT_WORD)
			return token;
		if ("null".equals(sval)) {
			lastObject = null;
			return TT_OBJECT;
		}
		lastObject = sval;
		char first = sval.charAt(0);
		if (convertNumbers && (Character.isDigit(first) || (first == '-') || (first == '+') || (first == '.'))) {
			try {
				nval = Double.parseDouble(sval);
				lastObject = new Double(nval);
			} catch (NumberFormatException e) {
				// not a number after all: keep the word
			}
		}
		return TT_OBJECT;
	}

	/**
	 * @return the object nextObject read last.
	 */
	public Object getLastObject() {
		return lastObject;
	}
}
