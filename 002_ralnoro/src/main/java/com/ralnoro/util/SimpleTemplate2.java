package com.ralnoro.util;

import com.ralnoro.GlobalInfoTable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>SimpleTemplate2</code> substitutes values from a dictionary into a template.
 * A "sourceString" is processed for embedded tokens
 * prefixed by the "delimiter" character which defaults to a single percent sign (%). If the
 * sourceString contains two contiguous delimiter characters within the sourceString, they are
 * replaced by a single delimiter character in the output.
 * A token may be followed by up to three comma separated fields enclosed by the open and
 * close characters: the text used when the value is not null, the text used when the value
 * is null, and the name of a <code>Format</code> class, used only when class loading is enabled.
 *
 * @see java.text.Format
 */
public class SimpleTemplate2 {
  /**
     * The number of chars to add to the buffer length when building the formatted result.
     */
    protected static int DELIMITER_REPLACE_PAD_SIZE = 20;
    /**
     * The actual working property where the result of format is placed.
     */
    protected String submit_string = "";
    /**
     * Holds the template string as the source template string.
     */
    protected String template_string = "";
    /**
     * An array of strings that represent the individually tokenized
     * template string.
     */
    protected ArrayList text_and_token_string_array;
    
    /**
     * An array of strings that temporarily holds the resolved strings
     * while the result is built.
     */
    protected ArrayList temp_string_array;
    /**
     * A flag that indicates if the template string array is dirty
     * and needs to be recalculated.
     */
    protected boolean dirty = true;
    /**
     * Holds the "virtual delimiter" in a string version.
     * Default is a single percent sign "%".
     */
    protected String vdelimiter;
    /**
     * Holds the character that is the open character "(".
     */
    protected char openc;
    /**
     * Holds the character that is the close character ")".
     */
    protected char closec;
    /**
     * Holds the string version of the open character.
     */
    protected transient String openStr;
    /**
     * Holds the string version of the close character.
     */
    protected transient String closeStr;
    
    /**
     * The dictionary that contains the mapping of values corresponding
     * to tokens in the template.
     */
    public Map dmapValues = null;
    /**
     * Variable that stores whether or not the class can try to
     * load a data formatting class named in a token in a template,
     * defaults to <code>false</code>.
     * @see setClassLoading
     * @see getClassLoading
     */
    protected boolean allowClassLoading = false;
    
    /**
     * If a value is an object we need to call toString() on, we will use
     * this Map to cache that computed result so that we don't compute
     * it more than once for multiple tokens in the template.<br>
     * Note that when this is enabled, the toString() values
     * of the objects are not re-checked until the cache is cleared.
     * You can disable this caching and it will then re-evaluate
     * the toString() method of the object for each call.
     */
    protected Map _toStringCache = new HashMap();
    /**
     * Indicates if the caching of objects that have to be converted
     * to strings should be enabled, defaults to <code>true</code>.
     * @see _toStringCache
     * @see isToStringCachingEnabled()
     * @see setToStringCachingEnabled()
     */
    protected boolean _toStringCachingEnabled = true;
    /**
     * Indicates if the toString() cache should be cleared when
     * format is first called.
     * @see isToStringCacheClearedOnFormat()
     * @see setToStringCacheClearedOnFormat()
     */
    protected boolean _toStringCacheClearedOnFormat = true;
    
    /**
     * If the user has specified a writer where the contents of the
     * result will be placed.
     */
    protected PrintWriter writer;

  /**
   * Constructs a new instance with no template and the default delimiter of "%".
   * Turns off class formatting.
   */
  public SimpleTemplate2() {
    init("", null, '%', '(', ')', false);
  }
  /**
   * Constructs a new instance with the given template and the default delimiter of "%".
   * Turns off class formatting.
   * @param pattern The template that is the basis of the mapping.
   */
  public SimpleTemplate2(String pattern) {
    init(pattern, null, '%', '(', ')', false);
  }
  /**
   * Constructs a new instance with the given template and the default delimiter of "%".
   * Turns off class formatting.
   * @param pattern The template that is the basis of the mapping.
   * @param dictionary The <code>Map</code> of values.
   */
  public SimpleTemplate2(String pattern, Map dictionary) {
    init(pattern, dictionary, '%', '(', ')', false);
  }
  /**
   * Constructs a new instance with the given template and the given
   * delimiter and open and close token characters.
   * Turns off class formatting.
   * @param pattern The template that is the basis of the mapping.
   * @param dictionary The <code>Map</code> of values.
   * @param marker The "virtual delimiter" in a string version.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   * @see setMarker
   * @see setOpen
   * @see setClose
   */
  public SimpleTemplate2(String pattern, Map dictionary, char marker, char open, char close) {
    init(pattern, dictionary, marker, open, close, false);
  }
  /**
   * Constructs a new instance with the given template and the given
   * delimiter and open and close token characters.
   * Turns off class formatting.
   * @param pattern The template that is the basis of the mapping.
   * @param marker The "virtual delimiter" in a string version.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   */
  public SimpleTemplate2(String pattern, char marker, char open, char close) {
    init(pattern, null, marker, open, close, false);
  }
  /**
   * Constructs a new instance with the default delimiter, turns off class formatting.
   * @param dictionary the dictionary to use
   */
  public SimpleTemplate2(Map dictionary) {
    init("", dictionary, '%', '(', ')', false);
  }
  /**
   * Constructs a new instance with the default delimiter
   * and the default open and close token characters.
   * @param allowClassLoading Indicates if format class loading is enabled.
   */
  public SimpleTemplate2(boolean allowClassLoading) {
    init("", null, '%', '(', ')', allowClassLoading);
  }
  /**
   * Constructs a new instance with the given template and the default delimiter.
   * @param pattern The template that is the basis of the mapping.
   * @param allowClassLoading Indicates if format class loading is enabled.
   */
  public SimpleTemplate2(String pattern, boolean allowClassLoading) {
    init(pattern, null, '%', '(', ')', allowClassLoading);
  }
  /**
   * Constructs a new instance with the given template and the given
   * delimiter and open and close token characters.
   * @param pattern The template that is the basis of the mapping.
   * @param dictionary The <code>Map</code> of values.
   * @param marker The "virtual delimiter" in a string version.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   * @param allowClassLoading Indicates if format class loading is enabled.
   * @see setMarker
   * @see setOpen
   * @see setClose
   */
  public SimpleTemplate2(String pattern, Map dictionary, char marker, char open, char close, boolean allowClassLoading) {
    init(pattern, dictionary, marker, open, close, allowClassLoading);
  }
  /**
   * Constructs a new instance with the given template and the given
   * delimiter and open and close token characters.
   * @param pattern The template that is the basis of the mapping.
   * @param marker The "virtual delimiter" in a string version.  
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   * @param allowClassLoading Indicates if format class loading is enabled.
   */
  public SimpleTemplate2(String pattern, char marker, char open, char close, boolean allowClassLoading) {
    init(pattern, null, marker, open, close, allowClassLoading);
  }
  /**
   * Constructs a new instance with the default delimiter.
   * @param dictionary The <code>Map</code> of values.
   * @param allowClassLoading Indicates if format class loading is enabled.
   */
  public SimpleTemplate2(Map dictionary, boolean allowClassLoading) {
    init("", dictionary, '%', '(', ')', allowClassLoading);
  }
  /**
   * Initializes an object, setting up the template and delimiter
   * characters, the value map, and substitution tokens.
   * @param pattern The template that is the basis of the mapping.
   * @param dictionary The map that provides values.
   * @param marker The "virtual delimiter" in a string version.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   * @param enableClassLoading A flag denoting if format classes should be loaded.
   * @see getValueDictionary			
   * @see setClassLoading
   */
  protected void init(String pattern, Map dictionary, char marker, char open, char close, boolean enableClassLoading) {
    init(pattern, dictionary, marker, open, close, enableClassLoading, null);
  }

  /**
   * Initializes an object, setting up the template and delimiter
   * characters, the value map, and substitution tokens.
   * @param pattern The template that is the basis of the mapping.
   * @param dictionary The map that provides values.
   * @param marker The "virtual delimiter" in a string version.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   * @param enableClassLoading A flag denoting if format classes should be loaded.
   * @param textAndTemplate An already tokenized template, or <code>null</code>.
   * @see getValueDictionary			
   * @see setClassLoading
   */
  protected void init(String pattern, Map dictionary, char marker, char open, char close, boolean enableClassLoading, List textAndTemplate) {
    allowClassLoading = enableClassLoading;
    // Delimiter, open and close are kept both as chars and as one-character strings. The string
    // forms serve position searches and prefix tests.
    vdelimiter = new String(new char[]{marker});
    openc = open;
    openStr = new String(new char[]{open});
    closec = close;
    closeStr = new String(new char[]{close});
    dmapValues = dictionary;
    if (pattern == null) {
      template_string = "";
    }
    else {
      template_string = pattern;
    }
    // A pre-tokenized list is copied and dirty is cleared, so the first format uses it without
    // tokenizing pattern.
    if (textAndTemplate != null) {
      this.text_and_token_string_array = new ArrayList(textAndTemplate.size());
      this.text_and_token_string_array.addAll(textAndTemplate);
      this.dirty = false;
    }
    else {
      this.text_and_token_string_array = new ArrayList();
    }
  }
  
  private void nowDirty() {
    dirty = true;
  }
  private void readObject(ObjectInputStream stream)
     throws IOException, ClassNotFoundException {
   stream.defaultReadObject();
  }
  /**
   * Set the value dictionary, to be used by the formatter for template substitution.
   * @param dictionary The dictionary to use.
   */
  public void setValueDictionary(Map dictionary) {
    dmapValues = dictionary;
    // Cached strings belong to the old dictionary's values, so they are dropped.
    clearToStringCache();
  }
  
  /**
   * Returns the value dictionary, to be used by the formatter for template substitution.
   * @return The dictionary to use.
   */
  public Map getValueDictionary() {
    return dmapValues;
  }
  /**
   * Returns a flag indicating if the class can auto-load data formatting
   * classes named in a token in a template.
   * @return <code>true</code>, if the data formatting class CAN be loaded, <code>false</code> if not.
   */
  public boolean getClassLoading() {
    return allowClassLoading;
  }
  /**
   * Sets a flag indicating if the class can auto-load data formatting
   * classes named in a token in a template.
   * @param enable <code>true</code> if the data formatting class CAN be loaded, <code>false</code> if not.
   */
  public void setClassLoading(boolean enable) {
	// This marks the instance dirty although tokenizing does not depend on the flag. A list set
	// through setTextAndTokens is therefore replaced by the template's tokens on the next format.
	allowClassLoading = enable;
    nowDirty();
  }
  /**
   * Returns the current template for the formatter.
   * @return The template that is the basis of the mapping.
   */
  public synchronized String getTemplate() {
    return template_string;
  }
  /**
   * Sets the current template for the formatter.
   * @param string_val The new template to use.
   */
  public synchronized void setTemplate(String string_val) {
    if (string_val == null) {
      string_val = "";
    }
    // An equal template keeps the current tokens, including any set through setTextAndTokens.
    if (!string_val.equals(template_string)) {
      template_string = string_val;
      nowDirty();
    }
  }
  
  /**
   * Sets the current marker character, the character that signifies
   * the token in the template, for the formatter.
   * @param marker The new delimiter character.
   */
  public synchronized void setMarker(char marker) {
    char oldMarker = getMarker();
    // An unchanged marker leaves dirty as it is, so the current tokens are kept.
    if (oldMarker == marker) {
      return;
    }
    vdelimiter = new String(new char[]{marker});
    nowDirty();
  }
  /**
   * Returns the current marker character, the character that signifies
   * the token in the template, for the formatter.
   * @return The current delimiter character.
   */
  public char getMarker() {
    return vdelimiter.charAt(0);
  }
  /**
   * Sets the current writer where the format will place the result.
   * @param writer The new writer to use.
   */
  public void setWriter(PrintWriter writer) {
    this.writer = writer;
  }

  /**
   * Returns the current writer where the format will place the result.
   * @return The current writer, or <code>null</code> if none set.
   */
  public PrintWriter getWriter() {
      return writer;
  }
  /**
   * Sets the current close character, the character that defines
   * the close of a token in the template, for the formatter.
   * @param close The new close character.
   */
  public synchronized void setClose(char close) {
    char oldClose= getClose();
    if (oldClose== close) {
      return;
    }
    closec = close;
    closeStr = new String(new char[]{close});
    nowDirty();
  }
  /**
   * Returns the current close character, the character that defines
   * the close of a token in the template, for the formatter.
   * @return The close character.
   */
  public char getClose() {
    return closec;
  }

  /**
   * Sets the current open character, the character that defines
   * the open of a token in the template, for the formatter.
   * @param open The new open character.
   */
  public synchronized void setOpen(char open) {
    char oldOpen = getOpen();
    if (oldOpen == open) {
      return;
    }
    openc = open;
    openStr = new String(new char[]{open});
    nowDirty();
  }
  /**
   * Returns the current open character, the character that defines
   * the open of a token in the template, for the formatter.
   * @return The open character.
   */
  public char getOpen() {
    return openc;
  }
  /**
   * Returns a copy of the list of strings that represent the template text
   * and tokens broken up into a linear list.
   * @return a <code>List</code> value.
   */
  public List getTextAndTokens() {
    // A shallow copy; changes to it do not reach the formatter.
    return (List) this.text_and_token_string_array.clone();
  }
  /**
   * Sets the list of strings that represent the template text
   * and tokens broken up into a linear list. The list will be copied,
   * so you can modify it after you pass it in.
   */
  public synchronized void setTextAndTokens(List textAndTokens) {
    // Clearing dirty makes the next format use this list instead of tokenizing template_string.
    // Nothing checks that the two match.
    this.text_and_token_string_array.clear();
    this.text_and_token_string_array.addAll(textAndTokens);
    this.dirty = false;
  }
  /**
   * Splits the text between the open and close characters of a token
   * into its comma separated fields.
   * @param nstring A "token" string from the original template.
   * @return A three element array filled with the fields, <code>null</code> where absent.
   */
  protected String[] findVarDelimiter(String nstring) {
    String[] subvar = new String[]{null, null, null};
    // Without a comma the whole text is the first field. Otherwise up to three fields are taken in
    // turn from parseFields. Text after a third top-level comma is dropped. A comma with nothing
    // after it ends the list, so "yes," sets only the first field.
    int[] cpos = Strings.positions(nstring, ',');
    if (cpos.length > 0) {
      String[] temp;
      for (int i = 0; i < 3; i++) {
        temp = parseFields(nstring);
        switch(i) {
          case 0:
            subvar[0] = temp[0];
            break;
          case 1:
            subvar[1] = temp[0];
            break;
          case 2:
            subvar[2] = temp[0];
            break;
          default:
            break;
        }
        if (temp[1] == null) {
          break;
        }
        else {
          nstring = temp[1];
        }
      }
    }
    else {
      subvar[0] = nstring;
    }
    // remove any surrounding paired double quotes
    int[] hpos;
    // Only the text between the first and last double quote is kept, and anything outside them is
    // dropped. Quoted fields can therefore hold commas and leading spaces: "\"a, b\"" becomes "a,
    // b". Fields are not otherwise trimmed, so in "yes, no" the second field is " no".
    for (int j = 0; j < 3; j++) {
      if (subvar[j] != null) {
        hpos = Strings.positions(subvar[j], '"');
        if (hpos.length >= 2) {
          subvar[j] = subvar[j].substring(hpos[0] + 1, hpos[hpos.length - 1]);
        }
      }
    }
    return subvar;
  }
/**
 * Parses the strings between commas in the variable construct.
 * @param mstring A comma delimited "token".
 * @return A two element array filled with a token field and the rest of the string.
 */
  protected String[] parseFields(String mstring) {
    String[] holder = new String[]{null, null};
    int k = 0;
    // A comma is skipped when exactly one double quote comes before it, or when the open and close
    // characters before it are unbalanced. Commas inside quotes or nested tokens therefore do not
    // split a field. Counting always starts at index 0, because k stays 0.
    int[] cpos = Strings.positions(mstring, ',');
    int cposLength = cpos.length;
    if (cposLength > 0) {
      String cstring;
      int mstringLength = mstring.length();
      for (int j = 0; j < cposLength; j++) {
        cstring = mstring.substring(k, cpos[j]);
        // if the comma is inside an unclosed quote
        // continue on to the next comma
        int[] qpos = Strings.positions(cstring, '"');
        if (qpos.length != 1) {
          // if the open and close characters are not balanced
          // continue on to the next comma
          int cstringLength = cstring.length();
          if (cstringLength > 0) {
            int[] openPos = positions(cstring, openStr);
            int[] closePos = positions(cstring, closeStr);
            if (openPos.length == closePos.length) {
              holder[0] = mstring.substring(k, cpos[j]);
              if (cpos[j] + 1 < mstringLength) {
                holder[1] = mstring.substring(cpos[j] + 1);
              }
              break;
            }
            else {
              // Unbalanced so far: the whole string becomes the field in case no later comma
              // balances. A later balanced comma overwrites it.
              holder[0] = mstring;
            }
          }
          else {
            // A comma at index 0 leaves the field null, marking it absent. A lone comma leaves
            // both entries null.
            if (cpos[j] + 1 < mstringLength) {
              holder[1] = mstring.substring(cpos[j] + 1);
              break;
            }
          }
        }
      }
    }
    else {
      holder[0] = mstring;
    }
    return holder;
  }
  /**
   * Parses a raw string of text getting the various string token values
   * and stuffing them into a string array, based on the virtual delimiter
   * for the formatter.
   * @param fstring A token substring.
   * @param strname Storage for holding parsed values.
   * @return <code>true</code> when strname has added to it, and <code>false</code> otherwise.
   */
  protected boolean parseStringTokens(String fstring, List strname) {
    // Returns false only for an empty piece, or for one whose open characters lack matching
    // closes. In both cases strname is left unchanged.
    boolean kvalue = false;
    int fstringLength = fstring.length();
    if (fstringLength > 0) {
      boolean flag = true;
      if (!fstring.equals(vdelimiter)) {
        int[] ppos1, ppos2;
        // Index 0, the delimiter, is skipped. A key must start with a Java identifier start
        // character and go on with identifier parts. The first other character either opens a
        // field list or ends the token. So "%name rest" gives "%name" and " rest", while "%1"
        // gives "%" and "1", which leaves the delimiter as literal text.
        for (int i = 1; i < fstringLength; i++) {
          char c = fstring.charAt(i);
          if (i == 1 && Character.isJavaIdentifierStart(c)) {
            flag = true;
            continue;
          }
          if (i > 1 && Character.isJavaIdentifierPart(c)) {
            flag = true;
            continue;
          }
          // An open character must be matched by a close before the token is accepted. If no close
          // has come yet, nothing is added and false is returned, so the caller grows this piece
          // up to the next delimiter. This is how fields can hold further tokens: "%a(%b here)"
          // stays one piece.
          if (c == openc) {
            flag = false;
            ppos1 = positions(fstring, openStr);
            ppos2 = positions(fstring, closeStr);
            int ppos1Length = ppos1.length;
            int ppos2Length = ppos2.length;
            if (ppos1Length > 0 && ppos2Length > 0) {
              // One open and one close: the token ends at the close, and whatever follows becomes
              // a separate text piece. For example, "%a(x) y" gives "%a(x)" and " y".
              if (ppos1Length == 1 && ppos2Length == 1) {
                strname.add(fstring.substring(0, ppos2[0] + 1));
                if (ppos2[0] + 1 <= fstringLength - 1) {
                  strname.add(fstring.substring(ppos2[0] + 1));
                }
                kvalue = true;
                break;
              }
              else {
                if (ppos1Length > 1) {
                  // A second open after the first close belongs to the following text, as in
                  // "%a(x) (y)", so the token still ends at the first close.
                  if (ppos1[1] > ppos2[0]) {
                    strname.add(fstring.substring(0, ppos2[0] + 1));
                    if (ppos2[0] + 1 <= fstringLength - 1) {
                      strname.add(fstring.substring(ppos2[0] + 1));
                    }
                    kvalue = true;
                    break;
                  }
                  else {
                    // With nested opens, the token is accepted only once opens and closes balance,
                    // and it ends at the last close, e.g. "%a(x(y))". With fewer closes the piece
                    // waits for more text.
                    if (ppos1Length == ppos2Length) {
                      strname.add(fstring.substring(0, ppos2[ppos2Length - 1] + 1));
                      if (ppos2[ppos2Length - 1] + 1 <= fstringLength - 1) {
                        strname.add(fstring.substring(ppos2[ppos2Length - 1] + 1));
                      }
                      kvalue = true;
                    }
                    break;
                  }
                }
                else {
                  // A single open with extra closes ends the token at the first close. The later
                  // closes stay in the text piece.
                  if (ppos1Length < ppos2Length) {
                    strname.add(fstring.substring(0, ppos2[0] + 1));
                    if (ppos2[0] + 1 <= fstringLength - 1) {
                      strname.add(fstring.substring(ppos2[0] + 1));
                    }
                    kvalue = true;
                  }
                  break;
                }
              }
            }
            break;
          }
          else {
            strname.add(fstring.substring(0, i));
            strname.add(fstring.substring(i));
            kvalue = true;
            flag = false;
            break;
          }
        }
        // flag stays true when every character after the first was an identifier character, or
        // when the piece is one character long. The whole piece is then kept as one entry.
        if (flag) {
          strname.add(fstring);
          kvalue = true;
        }
      }
      else {
        strname.add(fstring);
        kvalue = true;
      }
    }
    return kvalue;
  }
/**
 * Takes a key value and returns a value, if any, when substituting
 * values into the template.
 * @param vstring The key value, the text immediately following the virtual delimiter.
 * @return A value from the dictionary, or <code>null</code>, if no value.
 */
  protected Object getValue(String vstring) {
    Object tempobj = null;
    // A null dictionary makes every key a missing value.
    Map values = getValueDictionary();
    if (values != null) {
      tempobj = values.get(vstring);
    }
    return checkToStringCache(tempobj);
  }
/**
 * Returns a fully process token value and text appended to it
 * based on the key or simply the text itself fed as the value.
 * @param pstring A token or simple string value from the template.
 * @return A fully formatted token substitution.
 */
  protected String parseToken(String pstring) {
    boolean firstSet = false;
    boolean secondSet = false;
    boolean thirdSet = false;
    String resolvedString;
    // A piece is a token only when it starts with the delimiter and has at least one more
    // character. Anything else, a lone delimiter included, is copied to the output unchanged.
    if ((pstring.startsWith(vdelimiter)) && (pstring.length() > 1)) {
      String vstring, nstring;
      // The key is the text between the delimiter and the first open character, looked up exactly
      // as it stands.
      int pos = pstring.indexOf(openc);
      if (pos == -1) {
        vstring = pstring.substring(1);
      }
      else {
        vstring = pstring.substring(1, pos);
      }
      Object tempobj = getValue(vstring);
      if (pos == -1) {
        resolvedString = formatWith(tempobj);
      }
      else {
        nstring = pstring.substring(pos + 1);
        int[] mpos = Strings.positions(nstring, closec);
        // The field text runs up to the last close character, so nested open and close pairs stay
        // inside it. It is trimmed as a whole, not per field.
        nstring = nstring.substring(0, mpos[mpos.length - 1]);
        nstring = nstring.trim();
        if (nstring.length() == 0) {
          resolvedString = formatWith(tempobj);
        }
        else {
          // Each field is tokenized and resolved recursively, so it may hold tokens, e.g. "%a(Dear
          // %name,none)". Null results from inner tokens are dropped.
          String[] parts = findVarDelimiter(nstring);
          List tokens = null;
          if (parts[0] != null) {
            firstSet = true;
            tokens = new ArrayList();
            tokenizeField(parts[0], tokens);
            // Empty only when no piece was accepted, as for a field holding just "%b(". The field
            // then becomes empty text.
            if (tokens.isEmpty()) {
              parts[0] = "";
            }
            else {
              StringBuffer hold = new StringBuffer(32);
              String out;
              int tokenCount = tokens.size();
              for (int i = 0; i < tokenCount; i++) {
                out = parseToken((String) tokens.get(i));
                if (out != null) {
                  hold.append(out);
                }
              }
              parts[0] = hold.toString();
            }
          }
          if (parts[1] != null) {
            secondSet = true;
            if (tokens == null) {
              tokens = new ArrayList();
            }
            else {
              tokens.clear();
            }
            tokenizeField(parts[1], tokens);
            if (tokens.isEmpty()) {
              parts[1] = "";
            }
            else {
              StringBuffer hold = new StringBuffer(32);
              String out;
              int tokenCount = tokens.size();
              for (int i = 0; i < tokenCount; i++) {
                out = parseToken((String) tokens.get(i));
                if (out != null) {
                  hold.append(out);
                }
              }
              parts[1] = hold.toString();
            }
          }
          if (parts[2] != null) {
            thirdSet = true;
            if (tokens == null) {
              tokens = new ArrayList();
            }
            else {
              tokens.clear();
            }
            tokenizeField(parts[2], tokens);
            if (tokens.isEmpty()) {
              parts[2] = "";
            }
            else {
              StringBuffer hold = new StringBuffer(32);
              String out;
              int tokenCount = tokens.size();
              for (int i = 0; i < tokenCount; i++) {
                out = parseToken((String) tokens.get(i));
                if (out != null) {
                  hold.append(out);
                }
              }
              parts[2] = hold.toString();
            }
          }
          // The number of fields picks the overload. One field gives its text only when the value
          // exists. Two add the text used for a missing value. Three name a Format class. An
          // absent first field is passed as null, so "%a(,x)" outputs nothing when the value
          // exists and "x" otherwise. When every field is absent, as in "%a(,)", the token
          // produces nothing.
          if (thirdSet) {
            resolvedString = formatWith(tempobj, parts[0], parts[1], parts[2]);
          }
          else {
            if (secondSet) {
              resolvedString = formatWith(tempobj, parts[0], parts[1]);
            }
            else {
              if (firstSet) {
                resolvedString = formatWith(tempobj, parts[0]);
              }
              else {
                return null;
              }
            }
          }
        }
      }
    }
    else {
      resolvedString = formatWith(pstring);
    }
    return resolvedString;
  }
  /**
   * Format the specified value if a value is not null.
   * Returns null if value is null.
   * Convenience method for allowing subclasses to format values in
   * different ways.
   * @param tObject the object to be formatted, typically the value looked up in the dictionary for the token.  It may be null.
   * @return The String representation of the tObject parameter.
   */
  protected String formatValueObject(Object tObject) {
    String tstring = null;
    if (tObject != null) {
      tstring = tObject.toString();
    }
    return tstring;
  }
  /**
   * Format the specified value if a value is not null.
   * Returns null if value is null.
   * Convenience method for allowing subclasses to format values in
   * different ways.
   * @param tObject the object to be formatted, typically the value looked up in the dictionary for the token.  It may be null.
   * @return The String representation of the tObject parameter, null if tObject is null.
   */
  protected String formatWith(Object tObject) {
    return formatWith(formatValueObject(tObject));
  }
  protected String formatWith(Object tObject, String notNullValue) {
    return formatWith(formatValueObject(tObject), notNullValue);
  }
  protected String formatWith(Object tObject, String notNullValue, String isNullValue) {
    return formatWith(formatValueObject(tObject), notNullValue, isNullValue);
  }
  protected String formatWith(Object tObject, String notNullValue, String isNullValue, String formatterClass) {
    return formatWith(formatValueObject(tObject), notNullValue, isNullValue, formatterClass);
  }
  /*
      Returns the value unchanged, which may be null.
  */
  protected String formatWith(String origValue) {
      return origValue;
  }
  /*
      Returns the notNullValue if the origValue is not null,
      or null if the origValue is null.
  */
  protected String formatWith(String origValue, String notNullValue) {
    if (origValue == null) {
      return null;
    }
    return notNullValue;
  }
  /*
      Returns the notNullValue if the origValue is not null,
      or the isNullValue if the origValue is null.
  */
  protected String formatWith(String origValue, String notNullValue, String isNullValue) {
    if (origValue == null) {
      return isNullValue;
    }
    return notNullValue;
  }
  /* 
      When class loading is enabled, loads the formatterClass and uses a
      new instance of it to format the given origValue String on each call.
      If origValue is null, the isNullValue parameter is formatted instead.
      If the class cannot be loaded or instantiated, the method returns null.
      When class loading is disabled, behaves like the three argument version.
  */
  protected String formatWith(String origValue, String notNullValue, String isNullValue, String formatterClass) {
   // With class loading on, notNullValue is ignored. A new instance of the named class formats the
   // value string, or isNullValue when the value is missing. Only the three reflective exceptions
   // are caught, and they yield null. A class that is not a Format raises ClassCastException, and
   // errors from Format.format propagate.
   if (allowClassLoading) {
      try {
      Format fd = (Format) GlobalInfoTable.loadClass(formatterClass).newInstance();
        String formatted;
        if (origValue != null) {
          formatted = fd.format(origValue);
        } else {
          formatted = fd.format(isNullValue);
        }
        return formatted;
    } catch (InstantiationException e) {
      // just return null
    } catch (IllegalAccessException e) {
      // just return null
    } catch (ClassNotFoundException e) {
      // just return null
    }
    return null;
   }
   return formatWith(origValue, notNullValue, isNullValue);
  }
  /**
   * Resolves every text piece and token of the template and either prints
   * the results to the writer, if one is set, or joins them into
   * <code>submit_string</code>.
   */
  protected void processText() {
    tokenizeTemplate();
    // The list is kept across calls and cleared before reuse.
    if (temp_string_array != null) {
      temp_string_array.clear();
    }
    boolean empty = true;
    PrintWriter currentWriter = getWriter();
    int temp_string_array_totalstringlength = 0;
    String pstring, tmp;
    // Null results, such as a missing value with no fields, are left out. With a writer, each
    // result is printed at once and submit_string is not updated, so format() returns whatever it
    // last held.
    for (int npos = 0, nsize = text_and_token_string_array.size(); npos < nsize; npos++) {
			pstring = (String) text_and_token_string_array.get(npos);
			tmp = parseToken(pstring);
			if (tmp != null) {
				if (currentWriter != null) {
					empty = false; currentWriter.print(tmp);
				}
				else {
				  if (temp_string_array == null) {
					  this.temp_string_array = new ArrayList(nsize);
				  }
          this.temp_string_array.add(tmp);
          temp_string_array_totalstringlength += tmp.length();
				}
			}
		}
    if (currentWriter != null) {
      // Print an empty string when nothing was written to the writer.
      if (empty) {
        currentWriter.print("");
      }
      return;
    }
    int tempStringArraySize;
    // Either way, when nothing produced text, submit_string ends up empty.
    if (this.temp_string_array == null) {
      submit_string = "";
      return;
    }
    tempStringArraySize = this.temp_string_array.size();
    // Capacity is the summed piece lengths plus the pad. For example, pieces "Hi " and "Bob" give
    // 6 + 20 = 26.
    StringBuffer temp_string_buffer = new StringBuffer(temp_string_array_totalstringlength + DELIMITER_REPLACE_PAD_SIZE);
    for (int k = 0; k < tempStringArraySize; k++) {
        temp_string_buffer.append(this.temp_string_array.get(k));
    }
    this.submit_string = temp_string_buffer.toString();
    this.temp_string_array.clear();
  }
  /**
   * Takes a text string and does initial processing on the string,
   * placing all the found tokens and text into an array for later
   * use by processText().
   * @param strtemp A token substring.
   * @param collname Storage for the various parsed values.
   */
  protected void tokenizeField(String strtemp, List collname) {
    int[] tpos = positions(strtemp, vdelimiter);
    String fstring;
    int j, k;
    int tposLength = tpos.length;
    if (tposLength > 0) {
      k = 0;
      for (j = 0; j < tposLength; j++) {
        fstring = strtemp.substring(k, tpos[j]);
        if (parseStringTokens(fstring, collname)) {
          k = tpos[j];
        }
      }
      fstring = strtemp.substring(k, strtemp.length());
      parseStringTokens(fstring, collname);
      collapseDoubleDelimiters(collname);
    }
    else {
      collname.add(strtemp);
    }
  }
  /**
   * Turns a lone delimiter followed by a piece starting with the delimiter
   * into a literal delimiter followed by plain text.
   */
  private void collapseDoubleDelimiters(List list) {
    // For "100%% sure" the pieces include "%", "%" and " sure". The second "%" becomes "", so the
    // output is "100% sure". Likewise "%%name" gives "%" and "name" and prints a literal "%name".
    // A lone "%" prints as itself because parseToken treats one-character pieces as text.
    for (int i = 0; i + 1 < list.size(); i++) {
      String next = (String) list.get(i + 1);
      if (vdelimiter.equals(list.get(i)) && next.startsWith(vdelimiter)) {
        list.set(i + 1, next.substring(vdelimiter.length()));
      }
    }
  }
  private int[] positions(String source, String delimiter) {
    if (delimiter.length() == 1) {
      return Strings.positions(source, delimiter.charAt(0));
    }
    return Strings.positions(source, 0, -1, delimiter, false);
  }
/**
 * Takes a raw template string and does initial processing on the string,
 * placing all the found values and text into an array for later
 * use by processText().
 */
  protected void tokenizeTemplate() {
    // A list set through setTextAndTokens or init clears dirty. That list is used as it stands,
    // not rebuilt from template_string, until a setter marks the instance dirty again.
    if (!dirty) {
      return;
    }
    String template_string2;
    template_string2 = template_string;
    text_and_token_string_array.clear();
    int[] tpos = positions(template_string2, vdelimiter);
    String tempstring = template_string2;
    String fstring;
    int j, k;
    int tposLength = tpos.length;
    if (tposLength > 0) {
      k = 0;
      // The template is split at every delimiter position, but k moves only when a piece is
      // accepted. A rejected piece therefore stretches to the next delimiter. After the loop, the
      // rest from k to the end is parsed, and paired delimiters are collapsed.
      for (j = 0; j < tposLength; j++) {
        fstring = tempstring.substring(k, tpos[j]);
        if (parseStringTokens(fstring, text_and_token_string_array)) {
          k = tpos[j];
        }
      }
      fstring = tempstring.substring(k, tempstring.length());
      parseStringTokens(fstring, text_and_token_string_array);
      collapseDoubleDelimiters(text_and_token_string_array);
    }
    else {
      text_and_token_string_array.add(template_string2);
    }
    dirty = false;
  }

  /**
   * Formats the template with the current value dictionary.
   * @return The formatted template; when a writer is set, the result is written there instead.
   */
  public synchronized String format() {
    // Clearing first makes each call see current toString() results. With this turned off, strings
    // cached in earlier calls are reused.
    if (_toStringCacheClearedOnFormat) {
      clearToStringCache();
    }
    processText();
    return submit_string;
  }
  /**
   * This sets the specified map as the value dictionary
   * for a pre-created formatter and formats the template.
   * @param dictionary The new value dictionary to use for formatting.
   * @return The formatted template.
   */
  public String format(Map dictionary) {
    setValueDictionary(dictionary);
    return format();
  }
  /**
   * Returns the results of formatting the map of references using
   * the specified format string. This factory method allows you to use 
   * a special token marker, opening delimiter, and closing delimiter
   * for this formatting.
   * @param pattern the template to use
   * @param dictionary A <code>Map</code> with the values for any dynamic elements.
   * @param marker The character used for the token.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   */
  public static String format(String pattern, Map dictionary, char marker, char open, char close) {
    // A new instance per call, so no tokens or cached strings carry over between calls.
    SimpleTemplate2 tmp = new SimpleTemplate2(pattern, dictionary, marker, open, close);
    return tmp.format();
  }
  /**
   * Starts processing a template that writes its
   * data out to a PrintWriter without storing a result in 
   * a String all at once. This factory method allows you to use 
   * a special token marker, opening delimiter, and closing delimiter
   * for this formatting.
   * @param pattern the template to use
   * @param dictionary A <code>Map</code> with the values for any dynamic elements.
   * @param marker The character used for the token.
   * @param open The character used for the opening token.
   * @param close The character used for the closing token.
   * @param out The <code>PrintWriter</code> where output should be written.
   */
  public static void format(String pattern, Map dictionary, char marker, char open, char close, PrintWriter out) {
    SimpleTemplate2 tmp = new SimpleTemplate2(pattern, dictionary, marker, open, close);
    tmp.setWriter(out);
    // The writer receives the output; the returned string is not used.
    tmp.format();
  }
  /**
   * Returns the results of formatting the map of references using
   * the specified format string. This factory method assumes the % delimited
   * format for this formatting.
   * @param pattern the template to use
   * @param dictionary A <code>Map</code> with the values for any dynamic elements.
   */
  public static String format(String pattern, Map dictionary) {
    return format(pattern, dictionary, '%', '(', ')');
  }
  /**
   * Starts processing a template that writes its
   * data out to a PrintWriter without storing a result in 
   * a String all at once. This factory method assumes the % delimited
   * format for this formatting.
   * @param pattern the template to use
   * @param dictionary A <code>Map</code> with the values for any dynamic elements.
   * @param out The <code>PrintWriter</code> where output should be written.
   */
  public static void format(String pattern, Map dictionary, PrintWriter out) {
    format(pattern, dictionary, '%', '(', ')', out);
  }
  /**
  * Clears out any cached results from toString() calls on objects.
  */
  public void clearToStringCache() {
    this._toStringCache.clear();
  }
  /**
   * Returns the string version of the object if not in the
   * cache, and either places the string in the cache, or
   * uses the cached string version.
   */
  protected Object checkToStringCache(Object object) {
    // Strings and null pass through uncached. Other values are keyed by the value object in a
    // HashMap, so equal values share one cached string. A changed toString() is not seen until the
    // cache is cleared.
    if (object == null) {
      return null;
    }
    Object result = object;
    if (isToStringCachingEnabled()) {
      if (!(object instanceof String)) {
        if (this._toStringCache.containsKey(object)) {
          result = _toStringCache.get(object);
        }
        else {
          String value = object.toString();
          _toStringCache.put(object, value);
          result = value;
        }
      }
    }
    return result;
  }
  /**
   * The caching of objects that have to have <code>toString()</code> called
   * is enabled by default in this object. This assumes the string values of
   * the objects in the value dictionary do not change while cached.
   * @return <code>true</code> If the caching of objects that have to have <code>toString()</code> called is enabled.
   * @see setToStringCachingEnabled()
   */
  public boolean isToStringCachingEnabled() {
    return _toStringCachingEnabled;
  }
  /**
   * The caching of objects that have to have <code>toString()</code> called
   * is enabled by default in this object. 
   * @param enable Sets if the caching of objects that have to have <code>toString()</code> called is enabled.
   * @see isToStringCachingEnabled()
   */
  public void setToStringCachingEnabled(boolean enable) {
    this._toStringCachingEnabled = enable;
  }
  /**
   * By default the toString() cache is cleared whenever format() is
   * called. Subclasses can turn this off if they manually
   * call clearToStringCache() when the dictionary changes.
   * @return <code>true</code> If the toString() cache is cleared whenever format() is called.
   * @see setToStringCacheClearedOnFormat()
   */
  public boolean isToStringCacheClearedOnFormat() {
    return _toStringCacheClearedOnFormat;
  }
  /**
   * By default the toString() cache is cleared whenever format() is
   * called. You can set it to never clear, or set it back to 
   * always clear when format() is called.
   * @param enable Indicates if the toString() cache is cleared whenever format() is called.
   * @see isToStringCacheClearedOnFormat()
   */
  public void setToStringCacheClearedOnFormat(boolean enable) {
    this._toStringCacheClearedOnFormat = enable;
  }
}
