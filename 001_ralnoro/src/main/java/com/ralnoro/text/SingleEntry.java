/*
 * Keeps format patterns in a Vector of Entry records, each holding a min and max width, the
 * pattern text and a style code. The addPattern overloads either append a record or put it at
 * index 0, and they widen the entry-wide min and max width. The addResourceString overloads read
 * pattern text and widths through getString and pass them to addPattern. setCurrencyPatterns
 * builds a currency pattern, registers it for two width ranges and masks the symbol. Once it is
 * masked, pattern lookups return patterns with the symbol turned into asterisks, and restore puts
 * the real symbol back into formatted text.
 */
package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.Currency;
import java.util.Vector;

// Format entry that keeps one pattern per range of widths and refers to the base format.

@SASScope
class SingleEntry extends SASFormatEntry {
    /**
     * Index 0 is the default record: getPattern(String) and getDefaultWidth read only that slot.
     * The Vector starts with capacity 5 and grows by 1.
     */
    protected Vector patterns;
    /**
     * Real symbol, set through setCurrencySymbol; getReplacedPattern searches for it and restore
     * writes it back.
     */
    private String m_currencySymbol = null;

    public SingleEntry(String format, String className) {
        super(format, className);
        patterns = new Vector(5, 1);
    }

    /**
     * When insLast is true the record goes to index 0 and becomes the default; otherwise it is
     * appended. The entry's overall width range only ever widens.
     */
    @Override
    public void addPattern(int min, int max, String pat, boolean insLast) {
        Entry e = new Entry();
        e.min = min;
        e.max = max;
        e.pattern = pat;
        if (insLast) {
            patterns.insertElementAt(e, 0);
        } else {
            patterns.addElement(e);
        }
        setMinWidth(Math.min(getMinWidth(), min));
        setMaxWidth(Math.max(getMaxWidth(), max));
    }

    @Override
    public void addPattern(int min, int max, String pat) {
        addPattern(min, max, pat, false);
    }


    public String getBaseFormatName() {
        return baseFormat;
    }


    /**
     * Scans from the last record to the first. An exact match on min stops at once; otherwise the
     * lowest-index record whose range holds the width wins. Example with [0]{12,32} and [1]{8,12}:
     * width 12 first picks [1], then matches [0] exactly and stops; width 10 gives [1]; width 40
     * throws.
     */
    @Override
    public String getPattern(String format, int width) throws InvalidFormatException {
        Entry entry = null;

        for (int i = patterns.size() - 1; i >= 0; i--) {
            Entry e = (Entry) patterns.elementAt(i);
            if (width == e.min) {
                entry = e;
                break;
            } else if (width > e.min && width <= e.max) {
                entry = e;
            }
        }
        if (entry != null) {
            // Once masked, the cached masked text is returned, which is null if building it
            // failed.
            if(m_isReplaced) {
                return entry.getReplacedPattern();
            }
            else {
                return entry.pattern;
            }
        }
        throw (new InvalidFormatException("Width specified for format " + format + " is invalid."));
    }

    /**
     * format is ignored. An empty Vector makes elementAt throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getPattern(String format) throws InvalidFormatException {
        if(m_isReplaced) {
            return ((Entry) patterns.elementAt(0)).getReplacedPattern();
        }
        else {
            return ((Entry) patterns.elementAt(0)).pattern;
        }
    }

    @Override
    public int getDefaultWidth() {
        Entry entry = (Entry) patterns.elementAt(0);
        return entry.min;
    }

    @Override
    FormatDescription[] getFormatDescription() {
        return (new FormatDescription[]{this});
    }

    /**
     * Non-static, so each record reads the masking state and both symbols of its enclosing entry.
     */
    @SASScope
    private class Entry {
        public int min;
        public int max;
        public String pattern;
        private String  replacedPattern;

        /**
         * Builds the masked pattern once and caches it, so later symbol changes do not reach a
         * record that is already cached.
         */
        public String getReplacedPattern () {
            try {
                if (m_isReplaced && replacedPattern == null) {
                    replacedPattern = pattern.replace (m_currencySymbol, m_replacedLocalCurrencySymbol);
                                }
                return replacedPattern;
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace () ;
                return null;
            }
        }

        /**
         * -1 means no style was set; only addResourceString with a key array assigns styles.
         */
        private int m_style = -1;
        public int getStyle() {
            return m_style;
        }

        public void setStyle(int style) {
            m_style = style;

        }
    }


    /**
     * Keys run from widest to narrowest. e is the upper width bound of the current key, and each
     * key's start width s becomes the next key's bound. Example: min=5, ec=32, def=10, keys {a,b}
     * with a.w=12 give (12,32) style 0, then (10,12) at the front with style 2 and b's pattern,
     * then (5,10) style 0.
     */
    @Override
    public void addResourceString(int min, int ec, int def, String keys[]) {
        int e;
        int s;
        e = ec;
        for (int i = 0; i < keys.length; i++) {
            String resultPattern = getString(keys[i]);

            String rp;
            if (resultPattern == null) {
                resultPattern = "********";
            }
            try {
                rp = getString(keys[i] + ".w");
                // A missing or non-numeric width resource makes parseInt throw
                // NumberFormatException, so the start falls back to 0.
                s = Integer.parseInt(rp);
            } catch (NumberFormatException nfe) {
                s = 0;
            }
            // the last key always starts at the minimum width
            if (i == keys.length - 1) {
                s = min;
            }

            // The default width lies strictly inside this key's span, so [def,e] is split off as
            // the front default record and the span is cut down to end at def.
            if ((def > s) && (def < e)) {
                addPattern(def, e, resultPattern, true);
                ((Entry) patterns.get(0)).setStyle(2);
                e = def;
            }
            // style 3 marks short patterns, 0 the others and 2 the default one
            if (s != def) {
                addPattern(s, e, resultPattern);
                if (keys[i].endsWith("_s") || keys[i].equalsIgnoreCase("s")) {
                    ((Entry) patterns.get(patterns.size() - 1)).setStyle(3);
                } else {
                    ((Entry) patterns.get(patterns.size() - 1)).setStyle(0);
                }
            } else {
                // The key starts exactly at the default width, so its whole range becomes the
                // front default record.
                addPattern(s, e, resultPattern, true);
                ((Entry) patterns.get(0)).setStyle(2);
            }
            e = s;
        }

    }


    /**
     * retPat is passed on as read, with no placeholder when the key is missing.
     */
    @Override
    public void addResourceString(int wmin, int wmax, String key, boolean front) {
        Entry e = new Entry();
        String retPat = getString(key);
        addPattern(wmin, wmax, retPat, front);
    }

    /**
     * The start width comes from the key plus ".w" and the range spans 5 widths beyond it. A
     * present key with no width resource makes parseInt throw.
     */
    @Override
    public void addResourceString(String key, boolean front) {
        int min;
        int max;
        Entry e = new Entry();
        String retPat = getString(key);
        if (retPat == null) {
            retPat = "********";
            min = 1;
            max = 5;
        } else {
            String rP = getString(key + ".w");
            min = Integer.parseInt(rP);
            max = min + 5;
        }

        addPattern(min, max, retPat, front);
    }

    /**
     * wmin names a resource that holds the start width. A null or "*" key forces the placeholder
     * with range 1 to 5.
     */
    @Override
    public void addResourceString(String wmin, int wmax, String key, boolean front) {
        int min, max;

        Entry e = new Entry();

        String retPat = null;
        if (key != null && !key.equals("*")) {
            retPat = getString(key);
        }
        if (retPat == null) {
            retPat = "********";
            min = 1;
            max = 5;
        } else {
            String rP = getString(wmin);
            min = Integer.parseInt(rP);
            max = wmax;
        }
        // Empty or reversed ranges are dropped without error.
        if (min < max) {
            addPattern(min, max, retPat, front);
        }
    }

    /**
     * Both bounds are resource keys, read only when the pattern was found.
     */
    @Override
    public void addResourceString(String wmin, String wmax, String key, boolean front) {
        int min, max;

        Entry e = new Entry();

        String retPat = null;

        if (key != null && !key.equals("*")) {
            retPat = getString(key);
        }

        if (retPat == null) {
            retPat = "********";
            min = 1;
            max = 5;
        } else {
            String rP = this.getString(wmin);
            min = Integer.parseInt(rP);
            rP = this.getString(wmax);
            max = Integer.parseInt(rP);
        }
        if (min < max) {
            addPattern(min, max, retPat, front);
        }
    }

    /**
     * The start width is given directly; the end width comes from the resource named by wmax.
     */
    @Override
    public void addResourceString(int wmin, String wmax, String key, boolean front) {
        int min, max;

        Entry e = new Entry();

        String retPat = null;

        if (key != null && !key.equals("*")) {
            retPat = getString(key);
        }

        if (retPat == null) {
            retPat = "********";
            min = 1;
            max = 5;
        } else {
            min = wmin;
            String rP = this.getString(wmax);
            max = Integer.parseInt(rP);
        }
        if (min < max) {
            addPattern(min, max, retPat, front);
        }
    }

    /**
     * Overloads without a front flag pass false, so they append.
     */
    @Override
    public void addResourceString(String wmin, int wmax, String key) {
        addResourceString(wmin, wmax, key, false);
    }

    @Override
    public void addResourceString(String wmin, String wmax, String key) {
        addResourceString(wmin, wmax, key, false);
    }

    @Override
    public void addResourceString(int wmin, String wmax, String key) {
        addResourceString(wmin, wmax, key, false);
    }

    @Override
    public void addResourceString(int wmin, int wmax, String key) {
        addResourceString(wmin, wmax, key, false);
    }

    @Override
    public void addResourceString(String key) {
        addResourceString(key, false);
    }

    // defaults for currency styles
    private static final String currencyPatterns[] = {
        "#,##0.##\u00A4",
        "#,##0.##\u00A4",
        "#,##0.##\u00A4",
        "#,##0.##\u00A4",
        "#,##0.##\u00A4",
        "\u00A4#,##0.##",
        "\u00A4#,##0.##",
        "\u00A4#,##0.##",
        "\u00A4#,##0.##",
        "\u00A4#,##0.##",
        "#,##0.## \u00A4",
        "#,##0.## \u00A4",
        "#,##0.## \u00A4",
        "#,##0.## \u00A4",
        "#,##0.## \u00A4",
        "\u00A4 #,##0.##",
        "\u00A4 #,##0.##",
        "\u00A4 #,##0.##",
        "\u00A4 #,##0.##",
        "\u00A4 #,##0.##"
    };

    /**
     * Picked by the optional second index in the "p_n" value. Like the positive table, it has 20
     * slots, and an index outside them throws.
     */
    private static final String currencyNegativePatterns[] = {
        "(#,##0.##\u00A4)",
        "#,##0.##\u00A4",
        "#,##0.##\u00A4-",
        "#,##0.##-\u00A4",
        "#,##0.##\u00A4-",
        "(\u00A4#,##0.##)",
        "-\u00A4#,##0.##",
        "\u00A4#,##0.##-",
        "-\u00A4#,##0.##",
        "\u00A4-#,##0.##",
        "(#,##0.## \u00A4)",
        "-#,##0.## \u00A4",
        "#,##0.## \u00A4-",
        "#,##0.##- \u00A4",
        "#,##0.## \u00A4-",
        "(\u00A4 #,##0.##)",
        "\u00A4 #,##0.##",
        "\u00A4 #,##0.##-",
        "-\u00A4 #,##0.##",
        "\u00A4 -#,##0.##"
    };

    /**
     * An asterisk string as long as the real symbol, so masked and real text have equal length.
     */
    private String m_replacedLocalCurrencySymbol;

    /**
     * Currency.getInstance needs an ISO 4217 code and throws IllegalArgumentException otherwise.
     * "p_n" holds one index, or two split by ';'. Example "5;6" selects positive slot 5 and
     * negative slot 6, joined by ';'.
     */
    @Override
    public void setCurrencyPatterns(String symbol, boolean doLocalized) {
        Entry e = new Entry();
        String pattern;
        String patternNums = getString("p_n");
        Currency cur = Currency.getInstance(symbol);
        String decimalPattern = ".#######";

        if (patternNums == null) {
            pattern = "#,##0.##";
            System.out.println("Unable to read p_n pattern for " + symbol);
        } else {
            String p[] = patternNums.split(";");

            pattern = currencyPatterns[Integer.parseInt(p[0])];
            if (p.length > 1) {
                pattern = pattern.concat(";");
                pattern = pattern.concat(currencyNegativePatterns[Integer.parseInt(p[1])]);
            }
        }

        // look up symbol
        String sym = doLocalized ? cur.getSymbol(getFormatLocale()) : symbol;
        // replaceAll treats '$' in the replacement as a group reference, so each '$' in the symbol
        // is escaped first.
        pattern = pattern.replaceAll("\u00A4", sym.replaceAll("\\$", "\\\\\\$"));

        // Keeps one more character than the fraction digit count: 2 gives ".##", 3 gives ".###".
        // Currencies with no fraction digits keep ".##".
        if(cur.getDefaultFractionDigits() > 0){
            // replace the '.##' with number of precision required
            pattern = pattern.replaceAll("\\.##", decimalPattern.substring(0, cur.getDefaultFractionDigits()+1));
        }

        // The 12 to 32 record goes to the front and becomes the default; the 8 to 12 record is
        // appended. Width 12 resolves to the front record through an exact min match.
        addPattern(12, 32, pattern, true);
        addPattern(8, 12, pattern);
        // The symbol is stored before masking, so getReplacedPattern can find the text it
        // replaces.
        setCurrencySymbol(sym);
        if(patterns != null)
            replaceLocalCurrencySymbol(sym);
    }

    /**
     * Returns unmasked pattern text in Vector order, even while masking is on.
     */
    public String[] getPatterns() {
        String[] p = null;
        if (patterns != null) {
            p = new String[patterns.size()];
            for (int i = 0; i < patterns.size(); i++) {
                p[i] = ((Entry) patterns.elementAt(i)).pattern;
            }
        }
        return p;
    }

    /**
     * Returns the asterisk mask while masking is on.
     */
    public String getCurrecnySymbol() {
        if(m_isReplaced) {
            return m_replacedLocalCurrencySymbol;
        }
        else {
            return m_currencySymbol;
        }
    }

    /**
     * Public. It is set true only by replaceLocalCurrencySymbol, and nothing here sets it back.
     */
    public boolean m_isReplaced = false;

    public void setCurrencySymbol(String sym) {
        m_currencySymbol = sym;
    }

    // masks the currency symbol with one asterisk per character
    public void replaceLocalCurrencySymbol(String symbol) {
        // A null or empty symbol leaves the masking state unchanged.
        if ( symbol != null && symbol.length() > 0) {
           StringBuffer sb = new StringBuffer (symbol.length ()) ;
           char ASTERISK = '*';
           for (int i = 0; i < symbol.length (); i++) {
               sb.append (ASTERISK);
                     }
           m_replacedLocalCurrencySymbol = sb.toString ();
           m_isReplaced = true;
        }
    }

    /**
     * When masked, each mask occurrence is swapped back to the real symbol and a new buffer is
     * returned; otherwise the same buffer comes back, so callers must use the return value.
     */
    public StringBuffer restore(StringBuffer result) {
         if (m_isReplaced) {
             String tmp = result.toString();
             tmp = tmp.replace(m_replacedLocalCurrencySymbol, m_currencySymbol);
             result = new StringBuffer(tmp);
         }
        return result;
    }

    /**
     * Returns the first record in Vector order with the given style, masked if masking is on, or
     * null if no record has that style.
     */
    public String getPattern(int style) {
        for (int i = 0; i < patterns.size(); i++) {
            Entry entry = (Entry) patterns.elementAt(i);
            if (entry.getStyle() == style) {
                                if(m_isReplaced) {
                    return entry.getReplacedPattern();
                }
                else {
                    return entry.pattern;
                }
            }

        }
        return null;
    }

}
