package com.ralnoro.util;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.beans.ExtendedBeanInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleTemplate {

	public final static String RB_KEY = "SimpleTemplate.";
	protected String submit_string = "";
	protected String template_string = "";
	protected ArrayList text_and_token_string_array;
	protected ArrayList temp_string_array; // collects the resolved pieces when no writer is set
	protected boolean dirty = true;
	protected String vdelimiter; // use for detecting values
	protected char openc; // use for detecting format parameters
	protected char closec; // use for detecting format parameters
	protected transient String openStr; // use for detecting format parameters
	protected transient String closeStr; // use for detecting format parameters
	public Map dmapValues = null;
	protected Map dmapNames = null;
	protected boolean allowClassLoading = false;
	protected PrintWriter writer;

	// add-only toString cache to speed up repeated lookups of the same value objects
	protected Map _toStringCache = new HashMap();
	protected boolean _toStringCachingEnabled = true;
	// when set, the cache is cleared on every format() call so that changes in the
	// value objects are picked up by the template; it may be useful to disable this
	// flag for templates that are known to have unchanged values during their lifetime
	protected boolean _toStringCacheClearedOnFormat = true;

	//constructors
	public SimpleTemplate() {
		init("", null, '%', '(', ')', false);
	}

	public SimpleTemplate(String pattern) {
		init(pattern, null, '%', '(', ')', false);
	}

	public SimpleTemplate(String pattern, Map dictionary) {
		init(pattern, dictionary, '%', '(', ')', false);
	}

	public SimpleTemplate(
		String pattern,
		Map dictionary,
		char marker,
		char open,
		char close) {
		init(pattern, dictionary, marker, open, close, false);
	}

	public SimpleTemplate(String pattern, char marker, char open, char close) {
		init(pattern, null, marker, open, close, false);
	}

	public SimpleTemplate(Map dictionary) {
		init("", dictionary, '%', '(', ')', false);
	}

	public SimpleTemplate(boolean allowClassLoading) {
		init("", null, '%', '(', ')', allowClassLoading);
	}

	public SimpleTemplate(String pattern, boolean allowClassLoading) {
		init(pattern, null, '%', '(', ')', allowClassLoading);
	}

	public SimpleTemplate(
		String pattern,
		Map dictionary,
		char marker,
		char open,
		char close,
		boolean allowClassLoading) {
		init(pattern, dictionary, marker, open, close, allowClassLoading);
	}

	public SimpleTemplate(
		String pattern,
		char marker,
		char open,
		char close,
		boolean allowClassLoading) {
		init(pattern, null, marker, open, close, allowClassLoading);
	}

	public SimpleTemplate(Map dictionary, boolean allowClassLoading) {
		init("", dictionary, '%', '(', ')', allowClassLoading);
	}

	public static ExtendedBeanInfo getExtendedBeanInfo() {
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();

		ebi.shortDescription =
			RB.getStringResource(RB_KEY, "shortDescription.txt");

		return ebi;
	}

	protected void init(
		String pattern,
		Map dictionary,
		char marker,
		char open,
		char close,
		boolean allowClassLoading) {
		init(pattern, dictionary, marker, open, close, allowClassLoading, null);
	}
	
	protected void init(
		String pattern,
		Map dictionary,
		char marker,
		char open,
		char close,
		boolean allowClassLoading,
		List textAndTemplate) 
	{
		this.allowClassLoading = allowClassLoading;
		
		vdelimiter = new String(new char[] { marker });
		openc = open;
		openStr = new String(new char[] { open });
		closec = close;
		closeStr = new String(new char[] { close });

		this.dmapValues = dictionary;
		if (pattern == null) {
			template_string = "";
			
		} else
			template_string = pattern;
			
		// Supplied tokens are copied and marked clean, so tokenizeTemplate keeps them instead of
		// parsing the pattern.
		if( textAndTemplate != null )
		{
			text_and_token_string_array = new ArrayList(textAndTemplate.size());
			text_and_token_string_array.addAll(textAndTemplate);			
			this.dirty = false;
		}
		else
		{
			text_and_token_string_array = new ArrayList();
		}

		// getValue adds to this map during format(), and getNameDictionary hands out this same
		// instance.
		this.dmapNames = Collections.synchronizedMap(new HashMap());
		updateNamesDictionary();
	}

	private void nowDirty() {
		dirty = true;
		updateNamesDictionary();
	}
	/**
	 * Should never have to be called by user.
	 */
	public void updateNamesDictionary() {
		String pstring, vstring;
		int nsize, npos, pos;

		// Runs from init, so the names are available before format().
		tokenizeTemplate();

		/* Empties values from the last call, ultimately saves memory. */
		dmapNames.clear();

		nsize = text_and_token_string_array.size();
		for (npos = 0; npos < nsize; npos++) {
			pstring = (String) text_and_token_string_array.get(npos);
			// A lone marker is not a name. A name is the text after the marker up to the first
			// open delimiter, so "%Image(a,b)" gives Image.
			if (pstring.startsWith(vdelimiter) && pstring.length() > 1) {
				pos = pstring.indexOf(openc);
				if (pos == -1)
					vstring = pstring.substring(1);
				else
					vstring = pstring.substring(1, pos);
				if (!dmapNames.containsKey(vstring))
					dmapNames.put(vstring, null);
			}
		}
	}

	private void readObject(ObjectInputStream stream)
		throws IOException, ClassNotFoundException {

		stream.defaultReadObject();

	}

	/**
	 * Set the dictionary to lookup values for the compiled replacement names.
	 * @param dictionary Map<String, Object>
	 */
	public void setValueDictionary(Map dictionary) {
		this.dmapValues = dictionary;
		// Strings cached from the previous dictionary's values are dropped.
		clearToStringCache();
	}

	/**
	 * Get the Map used internally to store the values
	 * @return Map<String, Object> or null
	 */
	public Map getValueDictionary() {
		return dmapValues;
	}

	/**
	 * Get the Map used internally to store the names found in the compiled pattern
	 * @return Map<String, null>
	 */
	public Map getNameDictionary() {
		return dmapNames;
	}

	/**
	 * Returns the current setting of whether the class loading mode is enabled.
	 * By default this is disabled.
	 * @return boolean
	 */
	public boolean getClassLoading() {
		return allowClassLoading;
	}

	/**
	 * Allows the subclasses to call class loading methods. parseToken() method
	 * is expected to handle how this is used.
	 */
	public void setClassLoading(boolean enable) {
		allowClassLoading = enable;
		nowDirty();
	}

	/**
	 * Get the pattern used in this template.
	 * @return String The actual input that is attempted to be compiled
	 */
	public synchronized String getTemplate() {
		return template_string;
	}
	/**
	 * Sets the pattern used in this template; a null value is treated as an empty string.
	 * Re-compiles the pattern if it changed.
	 * @param string_val the new pattern
	 */
	public synchronized void setTemplate(String string_val) {
		if (string_val == null)
			string_val = "";

		// An unchanged pattern keeps the compiled tokens.
		if ( !string_val.equals(template_string) ) {
			template_string = string_val;
			nowDirty();
		}
	}

	/**
	 * Modify the marker symbol being used to find names and replacment specifiers.
	 * Re-compiles the pattern.
	 */
	public synchronized void setMarker(char marker) {
		char oldMarker = getMarker();
		if (oldMarker == marker) {
			return;
		}

		vdelimiter = new String(new char[] { marker });
		nowDirty();
	}

	/**
	 * Returns the current marker symbol being used to find variables in the pattern
	 * @return char default is '%'
	 */
	public char getMarker() {
		return vdelimiter.charAt(0);
	}

	/**
	 * This method allows the user to associate a PrintWriter with the given object
	 */
	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	 * Returns the associated PrintWriter;
	 */
	public PrintWriter getWriter() {
		return writer;
	}

	/**
	 * Modify the ending delimeter used to find a replacement specifier.
	 * Re-compiles the pattern.
	 */
	public synchronized void setClose(char close) {
		char oldClose = getClose();
		if (oldClose == close) {
			return;
		}

		closec = close;
		closeStr = new String(new char[] { close });
		nowDirty();
	}

	/**
	 * Returns the current ending delimeter being used to find replacement names in the pattern
	 * @return char default is ')'
	 */
	public char getClose() {
		return closec;
	}

	/**
	 * Modify the opening delimeter used to find a replacement specifier.
	 * Re-compiles the pattern.
	 */
	public synchronized void setOpen(char open) {
		char oldOpen = getOpen();
		if (oldOpen == open) {
			return;
		}

		openc = open;
		openStr = new String(new char[] { open });
		nowDirty();
	}

	/**
	 * Returns the current opening delimeter being used to find replacement names in the pattern
	 * @return char default is '('
	 */
	public char getOpen() {
		return openc;
	}

	public List getTextAndTokens() {
		// Shallow copy, so callers cannot change the compiled tokens.
		return (ArrayList) text_and_token_string_array.clone();
	}

	/**
	* Sets the compiled pattern directly.
	*/
	public synchronized void setTextAndTokens(List textAndTokens) {
		// The names dictionary is not rebuilt here. Names from these tokens are added only as
		// format() resolves them.
		text_and_token_string_array.clear();
		text_and_token_string_array.addAll(textAndTokens);
		dirty = false;
	}

	/**
	 * Used internally.  This routine returns the directives in the order of not-null value,
	 * null value and formatter class.
	 * The user-defined source string is parsed for these.  It is up to the subclasses to interpret
	 * what the values mean.
	 * The list of fields parsed and returned in the order found.  If a previous field is found,
	 * only up to the next comma is returned as the current field.
	 * @param nstring original source string
	 */
	protected String[] findVarDelimiter(String nstring) {
		String[] subvar = { null, null, null };
		String[] temp;
		int[] hpos;
		int[] cpos;

		cpos = Strings.positions(nstring, ',');
		if (cpos.length > 0) {

			// Each pass takes one field off the front and fills the slots in order. "yes,no" gives
			// {"yes", "no", null}, and ",no" gives {null, "no", null}.
			for (int i = 0; i < 3; i++) {
				// find next delimiters, if exist
				temp = parseFields(nstring);
				switch (i) {
					case 0 :
						subvar[0] = temp[0];
						break;
					case 1 :
						subvar[1] = temp[0];
						break;
					case 2 :
						subvar[2] = temp[0];
						break;
				}
				// if the rest of the string is not blank
				if (temp[1] != null)
					nstring = temp[1];
				else
					break;

			}

		} else {

			subvar[0] = nstring;
		}

		// remove double quotes if they exist in each format field
		for (int j = 0; j < 3; j++) {
			if (subvar[j] != null) {
				hpos = Strings.positions(subvar[j], '"');
				// Keeps the text between the first and last double quote, so "\"a b\"" becomes a
				// b. A field with a single quote is left as is.
				if (hpos.length >= 2) {
					subvar[j] = subvar[j].substring(hpos[0] + 1, hpos[hpos.length - 1]);
				}
			}
		}

		return subvar;
	}

	/**
	 * This will return the first field found (even a blank one) and the rest of the string
	 * returned in array position 0 and array position 1.  The first field can be blank if the
	 * string starts with a comma delimiter.
	 * @return String[]
	 */
	protected String[] parseFields(String mstring) {
		String[] holder = { null, null };
		String cstring;
		int[] cpos;
		int[] qpos;
		int mstringLength;
		int k;
		int[] openPositions;
		int[] closePositions;

		k = 0;
		cpos = Strings.positions(mstring, ',');
		int cposLength = cpos.length;

		// delimiter found
		if (cposLength > 0) {
			mstringLength = mstring.length();
			// k never advances, so each candidate is the whole prefix up to the j-th comma. The
			// first prefix with balanced open/close delimiters and not exactly one double quote
			// becomes the field. For "%f(x,y),z" the prefix "%f(x" is skipped, and "%f(x,y)" is
			// returned with "z" as the rest.
			for (int j = 0; j < cposLength; j++) {

				// a field with a single double quote is skipped
				cstring = mstring.substring(k, cpos[j]);
				qpos = Strings.positions(cstring, '"');
				if (qpos.length != 1) {
					// the field ends here only if its open and close delimiters balance

					int cstringLength = cstring.length();
					if (cstringLength > 0) {
						openPositions = positions(cstring, openStr);
						closePositions = positions(cstring, closeStr);
						if (openPositions.length == closePositions.length) {
							holder[0] = mstring.substring(k, cpos[j]);
							if (cpos[j] + 1 < mstringLength) // not at the end of the string
								holder[1] = mstring.substring(cpos[j] + 1);
							break;
						}
						holder[0] = mstring;
					} else
					// starts with a comma at 0 positions
					{
						// A leading comma stores no first field and returns only the rest, so
						// ",no" leaves slot 0 empty and hands "no" to the next pass.
						if (cpos[j] + 1 < mstringLength) { // not at the end of the string
							holder[1] = mstring.substring(cpos[j] + 1);
							break;
						}
					}

				}
			}
		}
		else // no delimiters found
		{
			holder[0] = mstring;
		}

		return holder;
	}

	/**
	 * This method will parse the pattern into name/directive tokens.
	 * The values to look for and optionally a format string for doing special
	 * things with the value that was found before returning it.
	 * <p>
	 * For example, 2 tokens will be stored "abc" and "%(def)" for a pattern like:
	 * "abc%(def)".
	 */
	protected boolean parseStringTokens(String fstring, ArrayList strname) {
		boolean kvalue = false;
		char c;
		int[] openPos;
		int[] closePos;
		int openPosLength;
		int closePosLength;
		int fstringLength;
		boolean flag;

		fstringLength = fstring.length();
		// An empty segment adds nothing and returns false.
		if (fstringLength > 0) {
			flag = true;

			// no tokenizing required
			if (!fstring.equals(vdelimiter)) {
				// Character 0 is taken as the marker or the start of text and is not examined.
				for (int i = 1; i < fstringLength; i++) {
					c = fstring.charAt(i);

					// check the first character of the name after the marker
					if (i == 1 && Character.isJavaIdentifierStart(c))
						flag = true;

					// check the rest of the name
					else if (i > 1 && Character.isJavaIdentifierPart(c))
						flag = true;

					// the name ends here and no open delimiter follows:
					// split out the remainder
					else if (c != openc) {
						// The name ends at the first character that is neither an identifier
						// character nor the open delimiter. "%name rest" gives "%name" and "
						// rest", and "%1x" gives "%" and "1x", where the lone marker is later
						// passed through as text.
						strname.add(fstring.substring(0, i));
						strname.add(fstring.substring(i));
						kvalue = true;

						flag = false;
						break;
					}

					// open delimiter found, e.g. %Image(abc,def)
					else {
						flag = false;

						// check now for well-formed complete string vars (must have both open and close delimiters)
						openPos = positions(fstring, openStr);
						closePos = positions(fstring, closeStr);

						openPosLength = openPos.length;
						closePosLength = closePos.length;

						// if there is an open delimiter but no close, nothing is added
						if (openPosLength > 0 && closePosLength > 0) {
							// only one pair of open/close delimiters
							if (openPosLength == 1 && closePosLength == 1) {
								// A single pair: "%Image(abc,def)rest" gives "%Image(abc,def)" and
								// "rest".
								strname.add(fstring.substring(0, closePos[0] + 1));

								if (closePos[0] + 1 <= fstringLength - 1)
								{
									strname.add(fstring.substring(closePos[0] + 1));
								}
								kvalue = true;
								break;
							}

							if (openPosLength > 1) {
								// the second open delimiter comes after the first close:
								// the directive ends at the first close delimiter
								if (openPos[1] > closePos[0])
								{
									// For "%a(x)(y)" the second open follows the first close,
									// giving "%a(x)" and "(y)".
									strname.add(fstring.substring(0, closePos[0] + 1)); // inclusive, e.g. (x,y))

									kvalue = true;

									if (closePos[0] + 1 <= fstringLength - 1) {
										strname.add(fstring.substring(closePos[0] + 1));
									}

									break;
								}

								else {
									// Unequal counts with the second open inside the first pair
									// add nothing and return false, so the caller retries with a
									// longer segment.
									if (openPosLength == closePosLength) {
										// nested delimiters: the directive ends at the last close delimiter
										strname.add(
											fstring.substring(
												0,
												closePos[closePosLength - 1] + 1));

										if (closePos[closePosLength - 1] + 1
											<= fstringLength - 1) {
											strname.add(
												fstring.substring(
													closePos[closePosLength - 1] + 1));
										}
										kvalue = true;
									}
								}
								break;
							}

							// trailing close delimiters are left in the remainder
							else if (openPosLength < closePosLength) {
								// "%a(x))" gives "%a(x)" and ")".
								strname.add(fstring.substring(0, closePos[0] + 1));

								if (closePos[0] + 1 <= fstringLength - 1) {
									strname.add(fstring.substring(closePos[0] + 1));
								}
								kvalue = true;
							}
						}

						break;
					}
				}

				// the whole string is a single name
				if (flag) {
					// Also covers plain text made only of identifier characters and one-character
					// segments.
					strname.add(fstring);
					kvalue = true;
				}
			}
			// just add vdelimiter
			else {
				strname.add(fstring);
				kvalue = true;
			}
		}
		return kvalue;
	}

	protected Object getValue(String vstring) {
		Object tempobj = null;

		// Every looked-up name is recorded, including names found only inside directive arguments,
		// so the name dictionary can grow during format().
		if (!dmapNames.containsKey(vstring))
			// add old key
			dmapNames.put(vstring, null);

		Map values = getValueDictionary();

		if (values != null) {
			//	key may or may not be present, but that's okay.
			tempobj = values.get(vstring);
		} else {
			// Without a value dictionary the names map holds only null values, so every lookup
			// yields null.
			tempobj = dmapNames.get(vstring);
		}

		// With caching on, non-String values come back already converted by toString().
		return checkToStringCache(tempobj);
	}

	/**
	 * Parses out the formatter and the value to perform an action to transform it before being returned.
	 * The default action of this method is really transparent.  It is essentially a NOP.
	 * @param pstring the string representing a variable or constant expression in the template pattern
	 * @return the transformed string
	 */
	protected String parseToken(String pstring) {
		String[] fieldParts;
		Object tempobj;
		int[] mpos;
		ArrayList fieldTokens;
		StringBuffer hold;
		int pos;
		String vstring;
		String nstring;
		String out;
		String resolvedString = null;
		int varStringArraySize;
		boolean firstSet = false;
		boolean secondSet = false;
		boolean thirdSet = false;

		if (pstring.startsWith(vdelimiter) && pstring.length() > 1) {
			pos = pstring.indexOf(openc);
			if (pos == -1)
				vstring = pstring.substring(1);
			else // name from position 1 up to the open delimiter
				vstring = pstring.substring(1, pos);

			// now vstring truncated to exclude the open/close format values string
			// Example 1:
			// pstring = %Image(Image_8, 100, 300)
			// vstring = Image
			// 
			// Example 2:
			// pstring = %test
			// vstring = test
			tempobj = getValue(vstring);

			// no arguments to specify
			if (pos == -1) {
				// time to call default
				resolvedString = formatWith(tempobj);
			} else {

				nstring = pstring.substring(pos + 1);
				mpos = Strings.positions(nstring, closec);
				// Arguments run to the last close delimiter, so nested directives stay inside.
				// "%a(x%b(y))" gives the argument "x%b(y)".
				nstring = nstring.substring(0, mpos[mpos.length - 1]);
				nstring = nstring.trim();

				// if nothing left over
				if (nstring.length() == 0) {
					resolvedString = formatWith(tempobj);
				} else {
					fieldParts = findVarDelimiter(nstring);

					fieldTokens = null;

					// Each field is tokenized and resolved recursively, so names inside arguments
					// are substituted before formatWith sees them. Parts that resolve to null are
					// dropped from the concatenation, and a field with no tokens becomes "".
					if (fieldParts[0] != null) {
						firstSet = true;
						fieldTokens = new ArrayList();
						tokenizeField(fieldParts[0], fieldTokens);

						if (fieldTokens.isEmpty())
							fieldParts[0] = "";
						else {
							hold = new StringBuffer(32);
							varStringArraySize = fieldTokens.size();
							for (int i = 0; i < varStringArraySize; i++) {
								out = parseToken((String) fieldTokens.get(i));
								if (out != null) {
									hold.append(out);
								}
							}
							fieldParts[0] = hold.toString();
						}
					}

					if (fieldParts[1] != null) {
						secondSet = true;

						if (fieldTokens == null)
							fieldTokens = new ArrayList();
						else
							fieldTokens.clear();

						tokenizeField(fieldParts[1], fieldTokens);

						if (fieldTokens.isEmpty())
							fieldParts[1] = "";
						else {
							hold = new StringBuffer(32);
							varStringArraySize = fieldTokens.size();
							for (int i = 0; i < varStringArraySize; i++) {
								out = parseToken((String) fieldTokens.get(i));
								if (out != null) {
									hold.append(out);
								}
							}
							fieldParts[1] = hold.toString();
						}
					}

					if (fieldParts[2] != null) {
						thirdSet = true;
						if (fieldTokens == null)
							fieldTokens = new ArrayList();
						else
							fieldTokens.clear();

						tokenizeField(fieldParts[2], fieldTokens);

						if (fieldTokens.isEmpty())
							fieldParts[2] = "";
						else {
							hold = new StringBuffer(32);
							varStringArraySize = fieldTokens.size();
							for (int i = 0; i < varStringArraySize; i++) {
								out = parseToken((String) fieldTokens.get(i));
								if (out != null) {
									hold.append(out);
								}
							}
							fieldParts[2] = hold.toString();
						}
					}

					// call the formatWith version matching the number of fields found
					if (thirdSet) {
						resolvedString =
							formatWith(
								tempobj,
								fieldParts[0],
								fieldParts[1],
								fieldParts[2]);
					}
					else if (secondSet) {
						// Field 0 can be null here after a leading comma and is passed on as
						// notNullValue. So "%x(,none)" prints none when x is null and nothing
						// otherwise.
						resolvedString = formatWith(tempobj, fieldParts[0], fieldParts[1]);
					}
					else if (firstSet) {
						resolvedString = formatWith(tempobj, fieldParts[0]);
					}
					// null token
					else {
						// No field was set, so the token resolves to null and processText skips
						// it.
						return null;
					}
				}
			}
		}
		else
		// return the original string since it is not a directive found in a map.
		{
			resolvedString = formatWith(pstring);
		}
		return resolvedString;
	}

	protected String formatValueObject(Object tObject) {
		String tstring = null;
		if (tObject != null)
			tstring = tObject.toString();
		return tstring;
	}

	// convert the value object to a string and delegate to the String versions below
	protected String formatWith(Object tObject) {
		return formatWith(formatValueObject(tObject));
	}

	protected String formatWith(Object tObject, String notNullValue) {
		return formatWith(formatValueObject(tObject), notNullValue);
	}

	protected String formatWith(
		Object tObject,
		String notNullValue,
		String isNullValue) {
		return formatWith(
			formatValueObject(tObject),
			notNullValue,
			isNullValue);
	}

	protected String formatWith(
		Object tObject,
		String notNullValue,
		String isNullValue,
		String formatterClass) {
		return formatWith(
			formatValueObject(tObject),
			notNullValue,
			isNullValue,
			formatterClass);
	}

	// return original string or null
	protected String formatWith(String origValue) {
		return origValue;
	}
	// return null if the value is null, otherwise notNullValue
	protected String formatWith(String origValue, String notNullValue) {
		// A present value yields notNullValue and a missing one yields null, which processText
		// skips. For example, "%x(yes)" prints yes only when x has a non-null value.
		if (origValue == null) {
			return null;
		} else
			return notNullValue;
	}
	// return isNullValue if the value is null, otherwise notNullValue
	protected String formatWith(
		String origValue,
		String notNullValue,
		String isNullValue) {
		if (origValue == null) {
			return isNullValue;
		} else
			return notNullValue;
	}
	// with class loading enabled, formats the value (or isNullValue) with an instance of formatterClass;
	// otherwise behaves like the three argument version

	protected String formatWith(
		String origValue,
		String notNullValue,
		String isNullValue,
		String formatterClass) {

		// With class loading on, notNullValue is ignored. The value, or isNullValue when the value
		// is null, is passed to a new instance of formatterClass used as a java.text.Format. A
		// class that cannot be found or instantiated yields null, which drops the token.
		if (allowClassLoading) {
			Format fd;
			String formatted;

			try {
				fd = (Format) GlobalInfoTable.loadClass(formatterClass).newInstance();
			} catch (InstantiationException e) {
				return null;
			} catch (IllegalAccessException e) {
				return null;
			} catch (ClassNotFoundException e) {
				return null;
			}

			if (origValue != null)
				formatted = fd.format(origValue);
			else
				formatted = fd.format(isNullValue);

			return formatted;

		} else
			return formatWith(origValue, notNullValue, isNullValue);
	}

	protected void processText() {
		boolean empty = true; // set to false when first string written to writer
		int nsize;
		int npos;
		int tempStringArraySize;
		String pstring;
		String tmp;

		tokenizeTemplate();

		// The list is reused across calls and created only once something must be buffered.
		if (temp_string_array != null) {
			temp_string_array.clear();
		}

		PrintWriter currentWriter = this.getWriter();

		int temp_string_array_totalstringlength = 0;
		nsize = text_and_token_string_array.size();
		for (npos = 0; npos < nsize; npos++) {
			pstring = (String) text_and_token_string_array.get(npos);

			tmp = parseToken(pstring);

			// append result found; null tokens are skipped
			if (tmp != null) {
				if (currentWriter != null) {
					empty = false;
					currentWriter.print(tmp);
				} else {
					if (temp_string_array == null) {
						temp_string_array = new ArrayList(nsize);
					}
					temp_string_array.add(tmp);
					temp_string_array_totalstringlength += tmp.length();
				}
			}
		}
		// With a writer, output goes straight to it and submit_string is not updated, so format()
		// returns the previous result.
		if (currentWriter != null) {
			if (empty)
				currentWriter.print("");

			// the writer is left open for the caller
			return;
		}

		if (temp_string_array == null) {
			submit_string = "";
			return;
		}

		tempStringArraySize = temp_string_array.size();

		// Presized to the summed lengths so appending never grows the buffer.
		StringBuffer temp_string_buffer =
			new StringBuffer(temp_string_array_totalstringlength);
		for (int k = 0; k < tempStringArraySize; k++) {
			temp_string_buffer.append(temp_string_array.get(k));
		}

		String temp_string = temp_string_buffer.toString();

		// replace all vdelimiter + vdelimiter with single vdelimiter
		if (!(temp_string.equals(submit_string))) {
			// Only the returned string is collapsed. The writer path returns before this, so
			// printed output keeps doubled markers.
			submit_string =
					Strings.replace(temp_string,
						0,
						-1,
						vdelimiter + vdelimiter,
						vdelimiter);
		}

	}

	/**
	 * One only variable is parsed at a time from a field or parameter field in a directive
	 * Directives are extracted from the field first so they gets transmogrified in the
	 * parseToken() method.
	 * @param strtemp source field pattern that may have a variable in question
	 * @param collname modified with the names and directive classes found
	 */
	protected void tokenizeField(String strtemp, ArrayList collname) {
		String fstring;

		int[] tpos;
		int tposLength;
		int k;
		boolean flag;

		// positions of the marker in the field
		tpos = positions(strtemp, vdelimiter);
		tposLength = tpos.length;

		// take one token at a time between the markers
		if (tposLength > 0) {
			k = 0;
			for (int j = 0; j < tposLength; j++) {
				// Same segment scheme as tokenizeTemplate. The argument "Image_%n" gives "Image_"
				// and "%n", which resolve to Image_ followed by the value of n.
				fstring = strtemp.substring(k, tpos[j]);
				flag = parseStringTokens(fstring, collname);

				// if tokens were added, move start position
				if (flag)
					k = tpos[j];
			}
			flag = parseStringTokens(strtemp.substring(k, strtemp.length()), collname);
		}
		// if the vdelimiter is not found, just append the entire string to the array
		else {
			collname.add(strtemp);
		}
	}

	/**
	 * Helper method for finding a string within another string and returning an array
	 * of match positions.
	 * @param source
	 * @param delimiter
	 * @return int[]
	 */
	private int[] positions(String source, String delimiter) {
		// A single-character delimiter uses the char overload.
		return (delimiter.length() == 1)
			? Strings.positions(source, delimiter.charAt(0))
			: Strings.positions(source, 0, -1, delimiter, false);
	}

	// splits the template into text and tokens when the pattern has changed
	protected void tokenizeTemplate() {
		String tempstring;
		int[] tpos;
		int tposLength;
		int k;
		boolean flag;
		String fstring;

		// Tokens are rebuilt only while dirty. setTextAndTokens clears the flag, so supplied
		// tokens survive until the pattern, marker, delimiters or class-loading mode change.
		if (!dirty) {
			return;
		}

		text_and_token_string_array.clear();
		flag = false;

		// positions of the marker in the template
		tpos = positions(template_string, vdelimiter);
		tempstring = template_string;

		tposLength = tpos.length;

		// take one token at a time between the markers
		if (tposLength > 0) {
			k = 0;
			// A segment that yields no tokens leaves k unchanged, so the next segment starts at
			// the same place and includes it. For "%a(x%b(y))" the segment "%a(x" has no close
			// delimiter and adds nothing. The retry then takes the whole string as one directive.
			// When the pattern starts with the marker, the first segment is empty and also adds
			// nothing.
			for (int j = 0; j < tposLength; j++) {
				fstring = tempstring.substring(k, tpos[j]);
				flag = parseStringTokens(fstring, text_and_token_string_array);

				// if tokens were added, move start position
				if (flag)
					k = tpos[j];
			}
			// add the remainder of the string
			flag =
				parseStringTokens(
					tempstring.substring(k, tempstring.length()),
					text_and_token_string_array);
		}
		// if the vdelimiter is not found, just append the entire string to the array
		else {
			// A pattern without markers is a single text token, and an empty pattern gives one
			// empty token.
			text_and_token_string_array.add(template_string);
		}

		dirty = false;
	}

	/**
	 * Applies the dictionary of name/value pairs to the template and returns the result.
	 * @return String the pattern as it looks after all the replacements are made
	 */
	public synchronized String format() {
		if( _toStringCacheClearedOnFormat ) clearToStringCache();
		processText();
		return submit_string;
	}

	/**
	 * This simply calls setValueDictionary with the input parameter and calls format().
	 * @param dictionary the pairs of name/value pairs that will be used to replace parts of the pattern
	 * @return String the pattern as it looks after all the replacements are made
	 */
	public String format(Map dictionary) {
		setValueDictionary(dictionary);
		return format();
	}

	/**
	 * Formats the pattern with the dictionary using a temporary template
	 * with the given marker and delimiters.
	 * @return String the pattern as it looks after all the replacements are made
	 */
	public static String format(
		String pattern,
		Map dictionary,
		char marker,
		char open,
		char close) {
		SimpleTemplate tmp = new SimpleTemplate(pattern, dictionary, marker, open, close);
		return tmp.format();
	}

	/**
	 * Formats the pattern with the dictionary using a temporary template
	 * with the given marker and delimiters, writing the result to the given writer.
	 */
	public static void format(
		String pattern,
		Map dictionary,
		char marker,
		char open,
		char close,
		PrintWriter out) {
		SimpleTemplate tmp = new SimpleTemplate(pattern, dictionary, marker, open, close);
		tmp.setWriter(out);
		// The returned string is discarded; the output goes only to out.
		tmp.format();
	}

	/**
	 * Formats the pattern with the dictionary using the default marker and delimiters.
	 * @return String the pattern as it looks after all the replacements are made
	 */
	public static String format(String pattern, Map dictionary) {
		return format(pattern, dictionary, '%', '(', ')');
	}

	/**
	 * Formats the pattern with the dictionary using the default marker and delimiters,
	 * writing the result to the given writer.
	 */
	public static void format(
		String pattern,
		Map dictionary,
		PrintWriter out) {
		format(pattern, dictionary, '%', '(', ')', out);
	}

	/**
	 * Class equivalent of getNameDictionary() that accepts char parameters
	 * for the parse settings.
	 */
	public static Map getNameDictionary(
		String pattern,
		char marker,
		char open,
		char close) {
		SimpleTemplate tmp = new SimpleTemplate(pattern, marker, open, close);
		return tmp.getNameDictionary();
	}

	/**
	 * A convenience method for extracting the names of the replacement tokens directly from a string.
	 * This is useful for doing a preliminary viewing of the names without having to set them all.
	 * @return Map<String, null> with replacement names as keys/entries
	 */
	public static Map getNameDictionary(String pattern) {
		return getNameDictionary(pattern, '%', '(', ')');
	}

	/**
	 * Returns true if there are names in the dictionary do to not having all the values for the names. 
	 * @return boolean true value if there are names found that don't have a value to use 
	 */
	public boolean notFound() {
		return !(getNotFoundNames().isEmpty());
	}

	/**
	 * Returns a Set&lt;String> of the names in the name dictionary that have no key
	 * in the value dictionary.
	 */
	public Set getNotFoundNames() {
		Map mapNames = getNameDictionary();

		// Copied, so removing value keys does not alter the names dictionary. A name mapped to
		// null in the values counts as found, and with no value dictionary every name is reported.
		HashSet setNameKeys = new HashSet(mapNames.keySet());
		Map mapValues = getValueDictionary();

		if (mapValues != null) {
			Set setValueKeys = mapValues.keySet();
			setNameKeys.removeAll(setValueKeys);
		}

		return setNameKeys;
	}
	
	/**
	 * clears the existing toString cache
	 */
	public void clearToStringCache()
	{
		_toStringCache.clear();
	}

	/**
	 * internal use method; checks if object.toString() has been called previously;
	 * if so returns the cached value, otherwise calls toString() and caches the result 
	 * before returning it
	 */
	protected Object checkToStringCache( Object object )
	{
		if( object == null ) return null;

		Object result = object;

		if( isToStringCachingEnabled() )
		{
			// Strings are returned unchanged. Other values are keyed by their equals/hashCode, so
			// equal objects share one cached string until the cache is cleared.
			if( !(object instanceof String) )
			{
				if( _toStringCache.containsKey( object ) ) 
				{
					result = _toStringCache.get( object );
				}
				else
				{
					String value = object.toString();
					_toStringCache.put( object, value );
					result = value;
				}
			}
		}

		return result;
	}

	/**
	 * returns true if the toString cache is enabled
	 */
	public boolean isToStringCachingEnabled()
	{
		return _toStringCachingEnabled;
	}

	/**
	 * pass true to enable the toString cache
	 */
	public void setToStringCachingEnabled( boolean enable )
	{
		_toStringCachingEnabled = enable;
	}

	/**
	 * returns true if the cache is cleared every time format() is called
	 */
	public boolean isToStringCacheClearedOnFormat()
	{
		return _toStringCacheClearedOnFormat;
	}
	
	
	/**
	 * set to true to clear the toString cache when format() is called; false to disable
	 */
	public void setToStringCacheClearedOnFormat( boolean enable )
	{
		_toStringCacheClearedOnFormat = enable;
	}
}
