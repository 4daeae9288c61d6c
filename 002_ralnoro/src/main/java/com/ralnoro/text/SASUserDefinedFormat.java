/*
 * Parses a textual user-defined format definition into a ValueEntry. The definition is a type
 * keyword (picture or value), a name, optional parenthesised format options, then range = value
 * pairs. createFormat tokenizes the text, collects each pair's range and value text, reads any
 * per-range picture options, and passes them to setRangeSegment. setRangeSegment splits the range
 * into endpoints and exclusion flags, and addSegment turns each endpoint pair into a
 * missing-value, character or numeric RangeSegment on the entry. A static Hashtable shared by
 * every instance backs getUserDefinedFormat.
 */
package com.ralnoro.text;

import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;
import com.ralnoro.util.StringRangeSegment;

import java.io.StreamTokenizer;

/**
 * Base for formats whose ranges come from a parsed definition; the static createFormat does the
 * parsing and needs no instance.
 */
public abstract class SASUserDefinedFormat extends SASFormat {

    /**
     * Shared by all subclasses and threads; getUserDefinedFormat casts each stored value to
     * TableEntry, so anything put here must be one.
     */
    protected static java.util.Hashtable lookUpTable = new java.util.Hashtable();

    protected SASUserDefinedFormat() {
    }

    @Override
    public java.lang.Object parseObject(String source, java.text.ParsePosition status) {
        // Returns null for any input and leaves status unchanged, so text cannot be parsed back
        // into an object through this class.
        return null;
    }

    /**
     * Identifies this format as a user defined format.
     *
     * @return Always returns TRUE. Use this to identify user defined formats
     */
    @Override
    public boolean isUserDefinedFormat() {
        return true;
    }

    /**
     * Each KW_ constant is an index into keywords below, so the array order must match these
     * values; all keywords are lowercase because word tokens are lowercased before comparison.
     */
    private static int KW_LOW = 0;
    private static int KW_HIGH = 1;
    private static int KW_OTHER = 2;
    private static int KW_PICTURE = 3;
    private static int KW_VALUE = 4;
    private static int KW_INVALUE = 5;
    private static String[] keywords = {"low", "high", "other", "picture", "value", "invalue"};

    public static FormatDescription createFormat(String formatDefinition)  throws java.text.ParseException {
        java.lang.String fstmt = formatDefinition.trim();
        String ftype;
        String fname;
        boolean completeRangeFlg;

        ValueEntry entry = null;
        PictureOptions po;
        boolean isPicture;

        //Resolve the '' and "" unsupported escape sequences
        fstmt = fstmt.replace("''", "\\\'");
        // Inside a quoted literal the tokenizer reads backslash-quote as an escaped quote, so
        // 'it''s' becomes 'it\'s' and yields the string it's.
        fstmt = fstmt.replace("\"\"", "\\\"");

        try {
            java.io.StreamTokenizer st = new java.io.StreamTokenizer(new java.io.StringReader(fstmt));
            // resetSyntax clears the default number and comment handling, so digits, '-', '.', ','
            // and '<' are plain word characters and 1-<5 arrives as one word that setRangeSegment
            // splits later.
            st.resetSyntax();
            st.wordChars(0x21, 0x7e);
            st.wordChars(0xa0, 0xff);

            // Every control character and the space separate tokens; quote characters and = ( ) [
            // ] also end a word.
            st.whitespaceChars(0, ' ');

            st.quoteChar('\\');
            st.quoteChar('\'');
            st.quoteChar('\"');
            st.ordinaryChar('=');
            st.ordinaryChar('(');
            st.ordinaryChar(')');
            st.ordinaryChar('[');
            st.ordinaryChar(']');
            // Only unquoted words are lowercased, so keywords and option names match
            // case-insensitively while quoted labels keep their case.
            st.lowerCaseMode(true);

            // The first two tokens must be words: the format type and the format name.
            int ttype = st.nextToken();
            if (ttype != st.TT_WORD) {
                throw new java.text.ParseException("Error parsing format type", 0);
            }
            ftype = st.sval;

            ttype = st.nextToken();
            if (ttype != st.TT_WORD) {
                throw new java.text.ParseException("Error parsing format name", 0);
            }
            fname = st.sval;

            // ParseException reports position 0 for each of these failures because no offset is
            // tracked.
            if (ftype.equals(keywords[KW_PICTURE])) {
                entry = (ValueEntry)SASPictureFormat.createPictureFormat(fname);
            } else if (ftype.equals(keywords[KW_VALUE])) {
                entry = (ValueEntry)SASValueFormat.createValueFormat(fname);
            } else if (ftype.equals(keywords[KW_INVALUE])) {
                throw new java.text.ParseException("InValue format is not supported", 0);
            } else {
                throw new java.text.ParseException(ftype + " format is not supported", 0);
            }

            // Decides whether per-range options are parsed into PictureOptions or skipped.
            isPicture = (entry instanceof PictureEntry);

            // At least one token must follow the name; an opening parenthesis starts format
            // options, and any other token is pushed back to become the first range token.
            if ((ttype = st.nextToken()) == st.TT_EOF) {
                throw new java.text.ParseException("Incomplete format definition", 0);
            } else if (ttype == '(') {
                parseFormatOptions(entry, st, isPicture);
            } else {
                st.pushBack();
            }

            // Both buffers are reused and cleared for every range = value pair.
            java.lang.StringBuffer range = new java.lang.StringBuffer(100);
            java.lang.StringBuffer value = new java.lang.StringBuffer(100);
            po = null;

            // Set true only once, before the loop, so after any multi-token range it stays false
            // for the rest of the definition; it matters only for character formats in
            // setRangeSegment.
            completeRangeFlg = true;
            for (ttype = st.nextToken(); ttype != st.TT_EOF; ttype = st.nextToken()) {
                range.setLength(0);
                value.setLength(0);

                // Quoted pieces add their contents without quotes and ordinary characters add
                // themselves, so 'a' - 'c' builds the range text a-c.
                range.append(st.sval);
                while((ttype = st.nextToken()) != '=' && ttype != st.TT_EOF) {
                    switch(ttype) {
                        case StreamTokenizer.TT_WORD:
                        case '\'':
                        case '\"':
                            range.append(st.sval);
                            completeRangeFlg = false;
                            break;

                        default:
                            range.append((char)ttype);
                            completeRangeFlg = false;
                    }
                }

                // Reaching the end before '=' means the last pair has no value.
                if (ttype != '=') {
                    throw new java.text.ParseException("Incomplete range-value definition", 0);
                }

                ttype = st.nextToken();
                // A backslash-delimited token adds its text followed by every quote character it
                // contains, in order.
                if (ttype == '\\') {
                    String valueString = st.sval;
                    int length = valueString.length();
                    java.lang.StringBuffer prefix = new java.lang.StringBuffer();
                    for(int i = 0; i < length; i++) {
                        if (valueString.charAt(i) == '\'' || valueString.charAt(i) == '\"') {
                            prefix.append(valueString.charAt(i));
                        }
                    }
                    value.append(st.sval);
                    if (prefix.length() > 0) {
                        value.append(prefix);
                    }
                }
                else if (ttype == '\'' || ttype == '\"') {
                    // A quoted label is rewrapped in single quotes whichever quote was used, so
                    // "abc" becomes 'abc'.
                    value.append('\'' + st.sval + '\'');
                }

                // An unquoted label is already lowercased by the tokenizer; a quoted token matches
                // neither branch here, so it is not appended twice.
                if (ttype == st.TT_WORD) {
                    value.append(st.sval);
                } else if (ttype == '[') {
                    // Rebuilds a bracketed label from its tokens: [dollar8.2] arrives as '[', the
                    // word dollar8.2 and ']', giving back [dollar8.2]; ']' is only added when it
                    // was found before the end.
                    value.append('[');
                    while((ttype = st.nextToken()) != ']' && ttype != st.TT_EOF) {
                        switch(ttype) {
                            case StreamTokenizer.TT_WORD:
                                value.append(st.sval);
                                break;

                            default:
                                value.append((char)ttype);
                        }
                    }
                    if (ttype == ']') {
                        value.append(']');
                    }
                }

                // Options after a value belong to that range only: value formats skip everything
                // up to ')', picture formats collect them into po.
                if ((ttype = st.nextToken()) == '(') {
                    if (!isPicture) {
                        for(int dummy = st.nextToken(); dummy != ')' && dummy != st.TT_EOF; dummy = st.nextToken()) {
                            ;
                        }
                    } else {
                        po = parsePictureOptions((PictureEntry)entry, st);
                    }
                } else {
                    st.pushBack();
                }

                setRangeSegment(range.toString(), value.toString(), entry, po, completeRangeFlg);
                // Cleared so options of one range do not carry into the next pair.
                po = null;
            }
        } catch (java.io.IOException ioe) {
            // The exception is only printed, and the entry is still returned with whatever pairs
            // were added before it.
            System.err.println(ioe.toString());
        }

        return entry;
    }

    /**
     * Each option's position in this array is its case number in the switch below, so entries must
     * not be reordered.
     */
    static String[] foptions = {"min", "max", "default", "just", "upcase", "notsorted", "fuzz", "round", "multilabel"};
    private static void parseFormatOptions(ValueEntry entry, java.io.StreamTokenizer st, boolean isPicture)  { 
        try {
            int ttype;
            // Only word tokens are examined; '=' and value tokens not consumed by an option are
            // skipped.
            for (ttype = st.nextToken(); ttype != ')' && ttype != st.TT_EOF; ttype = st.nextToken()) {
                int foIndex = -1;

                if (ttype == st.TT_WORD) {
                    String token = st.sval;
                    for (int i = 0; i < foptions.length && foIndex == -1; i++) {
                        if (token.equals(foptions[i])) {
                            foIndex = i;
                        }
                    }

                    switch (foIndex) {
                        case 0: // MIN
                            // The token after the option name is assumed to be '=' and is not
                            // checked; a non-numeric value makes parseInt throw
                            // NumberFormatException, which leaves createFormat uncaught.
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                entry.setMinWidth(Integer.parseInt(st.sval));
                            } else {
                                System.err.println("Error: format option MIN specified with no numeric value");
                            }
                            break;

                        case 1: // MAX
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                entry.setMaxWidth(Integer.parseInt(st.sval));
                            } else {
                                System.err.println("Error: format option MAX specified with no value");
                            }
                            break;

                        case 2: // DEFAULT
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                entry.setDefaultWidth(Integer.parseInt(st.sval));
                            } else {
                                System.err.println("Error: format option DEFAULT specified with no value");
                            }
                            break;

                        case 3: // JUST
                            // JUST and UPCASE are only reported; no setting changes and no value
                            // token is consumed.
                            System.err.println("Error: format option JUST not supported");
                            break;

                        case 4: // UPCASE
                            System.err.println("Error: format option UPCASE not supported");
                            break;

                        case 5: // NOTSORTED
                            entry.setNotSorted(true);
                            break;

                        case 6: // FUZZ
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                // Parsed as a float, so fuzz=0.5 stores 0.5 on the entry.
                                entry.setFuzzValue(Float.parseFloat(st.sval));
                            } else {
                                System.err.println("Error: format option FUZZ specified with no value");
                            }
                            break;

                        case 7: // ROUND
                            // ROUND is ignored for value formats because only a PictureEntry holds
                            // the flag.
                            if (isPicture) {
                                ((PictureEntry)entry).setRound(true);
                            }
                            break;

                        case 8: // MULTILABEL
                            // MULTILABEL is accepted without any effect or message.
                            break;
                    
                        default: // Error unsupported options 
                            System.err.println("Error: format option " + token + " not supported");
                            break;
                    }
                }
            }
        } catch (java.io.IOException ioe) {
            System.err.println(ioe.toString());
        }
    }

    /**
     * Positions map to case numbers below; mult and multiplier share one case.
     */
    static String[] poptions = {"fill", "mult", "multiplier", "prefix", "noedit"};
    private static PictureOptions parsePictureOptions(PictureEntry segment, java.io.StreamTokenizer st) {
        try {
            int ttype;
            int poIndex;
            // A fresh PictureOptions is built for each range, and createFormat attaches it to that
            // range only.
            PictureOptions po = new PictureOptions();
            for(ttype = st.nextToken(); ttype != ')' && ttype != st.TT_EOF; ttype = st.nextToken()) {
                poIndex = -1;

                if (ttype == st.TT_WORD) {
                    String token = st.sval;
                    for (int i = 0; i < poptions.length && poIndex == -1; i++) {
                        if (token.equals(poptions[i])) {
                            poIndex = i;
                        }
                    }

                    switch(poIndex) {
                        case 0: // FILL
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                if (st.sval.length() > 0) {
                                    // Only the first character is kept, so fill='*' sets '*'; an
                                    // empty quoted string leaves the fill unchanged.
                                    po.setFill(st.sval.charAt(0));
                                }
                            } else {
                                System.err.println("Error: picture option FILL was incorrectly specified");
                            }
                            break;

                        case 1: // MULT
                        case 2: // Multiplier
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                // mult=100 stores 100.0; a non-numeric value throws
                                // NumberFormatException out of createFormat.
                                po.setMult(Double.valueOf(st.sval));
                            } else {
                                System.err.println("Error: picture option " + "mult" + " was incorrectly specified");
                            }
                            break;

                        case 3: // PREFIX
                            st.nextToken(); // skip '='
                            if ((ttype = st.nextToken()) != st.TT_EOF) {
                                // Quoting keeps case and spaces, so prefix='$ ' stores "$ "; an
                                // unquoted word arrives lowercased.
                                po.setPrefix(st.sval);
                            } else {
                                System.err.println("Error: picture option PREFIX was incorrectly specified");
                            }
                            break;

                        case 4: // NOEDIT
                            po.setNoEdit(true);
                            break;

                        default: // Error unsupported options 
                            System.err.println("Error: format option " + token + " not supported");
                            break;
                    }
                }
            }

            return po;
        } catch (java.io.IOException ioe) {
            System.err.println(ioe.toString());
            // Null means the range gets no picture wrapping in addSegment.
            return null;
        }
    }

    /**
     * Splits one range text into endpoint pairs and adds a segment per pair; a comma ends a pair,
     * '-' separates start from end or signs a number, and '<' next to '-' marks an excluded
     * endpoint.
     */
    private static void setRangeSegment(String range, String value, ValueEntry entry, PictureOptions po, boolean completeRangeFlag) {
        boolean sexcl = false;
        boolean eexcl = false;
        boolean negative = false;

        boolean pushBack = false;

        // Delimiters are returned as tokens, so -5-<3 yields "-", "5", "-", "<", "3".
        java.util.StringTokenizer parser = new java.util.StringTokenizer(range, ",-<", true /*returnDelims*/);
        int tokenCount = parser.countTokens();
        java.lang.String token = "";
        java.lang.String lastToken = "";

        // A single-token range is either the keyword other or one point value.
        if (tokenCount != 1) {
            java.util.Vector v = new java.util.Vector();
            // For a character format with a complete range the loop never runs, so a quoted 'a-c'
            // stays one literal value instead of a range.
            while (parser.hasMoreTokens() &&
                   (!entry.isCharacterFormat() || (entry.isCharacterFormat() && !completeRangeFlag))) {

                // pushBack means token already holds a token peeked at in the previous pass and
                // must be processed before reading another.
                if (!pushBack) {
                    lastToken = token;
                    token = parser.nextToken();
                    if (!token.equals(" ")) {
                        token.trim();
                    }
                    // check for scientific number ex: 1E-03 or 1E-3 or 2E-002
                    if (!entry.isCharacterFormat() && (token.endsWith("e") || token.endsWith("E"))) {
                        // For numeric formats a split exponent is rejoined: 1E-03 arrives as "1E",
                        // "-", "03" and becomes "1E-03" again.
                        if (parser.hasMoreTokens()) {
                            String temp = parser.nextToken().trim();
                            if ("-".equals(temp)) {
                                if (parser.hasMoreTokens()) {
                                    temp = temp + parser.nextToken();
                                    token = token + temp;
                                }
                            }
                        }
                    }
                } else {
                    pushBack = false;
                }

                // Multi-character tokens skip the delimiter switch and go to the value branch at
                // the end.
                if (token.length() == 1) { // single-character tokens may be range delimiters
                    switch(token.charAt(0)) {
                        case ',':
                            // A comma closes the current pair: one collected value gives a point
                            // segment, two give a range, and the flags are cleared for the next
                            // pair.
                            if (v.size() == 1) {
                                addSegment(v.elementAt(0), v.elementAt(0), sexcl, eexcl, value, entry, po);
                            } else {
                                addSegment(v.elementAt(0), v.elementAt(1), sexcl, eexcl, value, entry, po);
                            }

                            //reset
                            v.removeAllElements();
                            eexcl = false;
                            sexcl = false;
                            break;

                        case '<':
                            // After '-', '<' excludes the end (1-<5); otherwise it excludes the
                            // start (1<-5) and the '-' that follows is consumed here so it is not
                            // read as a sign.
                            if (lastToken.equals("-")) {
                                eexcl = true;
                            } else {
                                sexcl = true;
                                if (parser.hasMoreTokens()) {
                                    lastToken = token;
                                    token = parser.nextToken().trim();
                                    if (!token.equals("-")) {
                                        pushBack = true;
                                    }
                                }
                            }
                            break;

                        case '-':
                            // A '-' reaching this switch was not consumed as a separator, so it
                            // signs the next number.
                            negative = true;
                            break;

                        default:
                            // The sign is attached only to a numeric-looking token such as 5 or
                            // .5, giving "-5" or "-.5"; any other token after a sign is not added
                            // at all.
                            if (negative) {
                                char c1 = token.charAt(0);
                                if (Character.isDigit(c1) || (c1 == '.' && token.length() >= 2 && Character.isDigit(token.charAt(1)))) {
                                    v.addElement('-' + token);
                                }
                                negative = false;
                            } else {
                                v.addElement(token);
                            }

                            // Peeks one token: a following '-' is the start/end separator and is
                            // consumed here, anything else is pushed back for the next pass.
                            if (parser.hasMoreTokens()) {
                                lastToken = token;
                                token = parser.nextToken().trim();
                                if (!token.equals("-")) {
                                    pushBack = true;
                                }
                            }
                    }
                } else {
                    // Same as the one-character value case: -12-30 collects "-12" then "30".
                    if (negative) {
                        char c1 = token.charAt(0);
                        if (Character.isDigit(c1) || (c1 == '.' && token.length() >= 2 && Character.isDigit(token.charAt(1)))) {
                            v.addElement('-' + token);
                        }
                        negative = false;
                    } else {
                        v.addElement(token);
                    }

                    if (parser.hasMoreTokens()) {
                        lastToken = token;
                        token = parser.nextToken().trim();
                        if (!token.equals("-")) {
                            pushBack = true;
                        }
                    }
                }
            }

            // A complete character range was never split above, so the whole text becomes the
            // single value.
            if (completeRangeFlag && entry.isCharacterFormat()) {
                v.addElement(range);
            }

            //single entry or end of range
            if (v.size() == 1) {
                // The last pair has no trailing comma and is flushed here using the flags left
                // from the loop.
                addSegment(v.elementAt(0), v.elementAt(0), sexcl, eexcl, value, entry, po);
            } else {
                addSegment(v.elementAt(0), v.elementAt(1), sexcl, eexcl, value, entry, po);
            }
        } else {
            token = parser.nextToken();
            // other (any case) sets the fallback value, and its picture options go onto the entry
            // itself instead of a segment.
            if (token.equalsIgnoreCase(keywords[KW_OTHER])) {
                entry.setOtherValue(value);
                if (po != null) {
                    ((PictureEntry)entry).setPictureOptions(po);
                }
            } else {
                // A single-token range is a point segment with both ends included.
                addSegment(token, token, false, false, value, entry, po);
            }
        }
    }

    /**
     * Builds one segment from its endpoint strings and appends it to the entry with the value and
     * exclusion flags.
     */
    private static void addSegment(Object min, Object max, boolean sexcl, boolean eexcl, String value, ValueEntry entry, PictureOptions po) {
        RangeSegment segment;
        String start = (String)min;
        String end = (String)max;

        // An endpoint of exactly "." marks a missing value, and both ends must then start with
        // '.'; mixing "." with 5 throws.
        if ((start.length() <= 1 && start.charAt(0) == '.') || (end.length() <= 1 && end.charAt(0) == '.')) {
            if ((start.charAt(0) != '.') || (end.charAt(0) != '.')) {
                throw new RuntimeException("Error: Cannot mix missing and non-missing values in same range");
            }

            segment = new MissingValueRangeSegment(start, end);
            if (po != null) {
                segment = new PictureRangeSegment((MissingValueRangeSegment)segment, po);
            }
        } else {
            // Character segments are never wrapped with picture options; numeric and missing-value
            // segments are when po is given.
            if (entry.isCharacterFormat()) {
                segment = addCharacterRange(start, end);
            } else {
                segment = addNumericRange(start, end);
                if (po != null) {
                    segment = new PictureRangeSegment((NumericRangeSegment)segment, po);
                }
            }
        }

        // Value and exclusion flags are set after any wrapping, so the segment added to the entry
        // carries them.
        segment.setValue(value);
        segment.setMinExclude(sexcl);
        segment.setMaxExclude(eexcl);

        entry.addRangeSegment(segment);
    }

    /**
     * Maps low and high to the infinities and parses other text as a double, so low-0 becomes the
     * range negative infinity to 0.
     */
    private static RangeSegment addNumericRange(String min, String max) {
        double start, end;
        char c = min.charAt(0);
        if (min.equalsIgnoreCase(keywords[KW_LOW])) {
            start = Double.NEGATIVE_INFINITY;
        } else if (min.equalsIgnoreCase(keywords[KW_HIGH])) {
            start = Double.POSITIVE_INFINITY;
        } else if (c == '-' || Character.isDigit(c) || (c == '.' && min.length() >= 2 && Character.isDigit(min.charAt(1)))) {
            start = Double.valueOf(min);
        } else {
            throw new RuntimeException("Error: The quoted string " + min + " is not acceptable to a numeric format");
        }

        c = max.charAt(0);
        if (max.equalsIgnoreCase(keywords[KW_LOW])) {
            end = Double.NEGATIVE_INFINITY;
        } else if (max.equalsIgnoreCase(keywords[KW_HIGH])) {
            end = Double.POSITIVE_INFINITY;
        } else if (c == '-' || Character.isDigit(c) || (c == '.' && max.length() >= 2 && Character.isDigit(max.charAt(1)))) {
            end = Double.valueOf(max);
        } else {
            throw new RuntimeException("Error: The quoted string " + max + " is not acceptable to a numeric format");
        }

        // Rejects reversed bounds, for example 10-5 or high-low.
        if (start > end) {
            throw new RuntimeException("Error: The start value (" + min + ") is greater then the end value (" + max + ")");
        }

        return new NumericRangeSegment(start, end);
    }

    /**
     * Builds a string range where null stands for an open end: low gives no lower bound and high
     * gives no upper bound.
     */
    private static RangeSegment addCharacterRange(String min, String max) {
        String start, end;

        // Checks run on the raw text before quotes are stripped and use String.compareTo, so b-a
        // throws while low-a and a-high pass.
        if (min.equalsIgnoreCase(keywords[KW_HIGH]) ||
            max.equalsIgnoreCase(keywords[KW_LOW]) ||
            (!min.equalsIgnoreCase(keywords[KW_LOW]) && !max.equalsIgnoreCase(keywords[KW_HIGH]) &&
             min.compareTo(max) > 0)) {
            throw new RuntimeException("Error: Start value is greater then end value");
        }

        if (max.equalsIgnoreCase(keywords[KW_HIGH])) {
            end = null;
        } else if (max.charAt(0) == '\'' && max.charAt(max.length() - 1) == '\'') {
            end = max.substring(1, max.length() - 1);
        } else {
            end = max;
        }

        if (min.equalsIgnoreCase(keywords[KW_LOW])) {
            start = null;
        } else if (min.charAt(0) == '\'' && min.charAt(min.length() - 1) == '\'') {
            start = min.substring(1, min.length() - 1);
        } else {
            start = min;
        }

        return new StringRangeSegment(start, end);
    }


    /**
     * Returns null when no format is stored under the given key.
     */
    static TableEntry getUserDefinedFormat(String format) {
        return (TableEntry)lookUpTable.get(format);
    }

}
