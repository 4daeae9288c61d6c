/*
 * Lets one base format also answer to five suffixed names, each of which swaps the pattern's
 * delimiter for another separator. Both getPattern overloads take the parent's pattern and pass it
 * through replace. replace reads the letter after the base name and rewrites the pattern in a
 * reused buffer. It also stores the chosen separator in a field, so getSeparator reports the
 * separator from the latest call. getFormatDescription lists the base name and each suffixed name
 * as entries that forward width and decimal limits to this object.
 */
package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

@SASScope
class MultiEntry extends SingleEntry {

    /**
     * Delimiter found in the parent's patterns; a letter delimiter is expected in quoted form.
     */
    char delim;
    /**
     * Overwritten on each non-null replace call, so it reflects the most recently requested
     * pattern.
     */
    char separator;

    /**
     * The base name followed by the B, C, D, P and S variants; one description is built for each.
     */
    String fNames [];

    /**
     * Reused for every replace call and cleared at its start; the result is copied out with
     * toString.
     */
    private StringBuffer newPattern = new StringBuffer (30);

    public MultiEntry (String baseName,
                       String className,
                       char delim) {

       super (baseName, className);
       this.delim = delim;
       this.separator = this.delim;
       fNames = new String [] {
               baseFormat,
               baseFormat + "B",
               baseFormat + "C",
               baseFormat + "D",
               baseFormat + "P",
               baseFormat + "S"
       };
    }

    @Override
    public String getPattern (String formatName, int width)
        throws InvalidFormatException {
        return replace (formatName, super.getPattern (formatName, width));
    }

    @Override
    public String getPattern (String formatName)
        throws InvalidFormatException {
        return replace (formatName, super.getPattern (formatName));
    }

    public char getSeparator() {
        return this.separator;
    }

    /**
     * Replaces the default delimiter in the pattern with the separator
     * selected by the suffix letter of the format name, if there is one.
     */
    private String replace (String formatName, String pattern) {

        char [] oldPattern;
        int i;

        // A null pattern passes through and leaves separator untouched.
        if (pattern == null){
            return null;
        }
        newPattern.setLength (0);
        oldPattern = pattern.toCharArray ();
        i = 0;

        // Any name whose length differs from the base name counts as suffixed. The character just
        // after the base name selects the separator, and an unrecognised letter keeps delim. A
        // name shorter than the base name makes charAt throw.
        if (!(this.baseFormat.length () == formatName.length ()))
        {
            char newSeparator = this.delim;
            char suffix = formatName.charAt (baseFormat.length ());

            switch (suffix) {
                case 's':
                case 'S':
                    newSeparator = '/';
                    break;
                case 'p':
                case 'P':
                    newSeparator = '.';
                    break;
                case 'c':
                case 'C':
                    newSeparator = ':';
                    break;
                case 'b':
                case 'B':
                    newSeparator = ' ';
                    break;
                case 'd':
                case 'D':
                    newSeparator = '-';
                    break;
                default:
                    break;
            }

            this.separator = newSeparator;

            // Letters must be quoted in the pattern, so only a quoted three-character run is
            // replaced. For example, delim 'x' with suffix D turns MM'x'dd into MM-dd, while other
            // quotes are copied unchanged.
            if ((((this.delim >= 'a') && (this.delim <= 'z'))) ||
                    (((this.delim >= 'A') && (this.delim <= 'Z'))))
            {
                // a letter delimiter appears quoted in the pattern, e.g. 'x'
                for (; i < oldPattern.length; i++)
                {
                    if (oldPattern [i] != '\'')
                    {
                        newPattern.append (oldPattern [i]);
                    } else {
                        // The bound check keeps the lookahead inside the array; adding two here
                        // plus the loop increment skips the closing quote.
                        if (i+2 < oldPattern.length && oldPattern[i + 1] == this.delim && oldPattern[i + 2] == '\'') {
                            this.newPattern.append(newSeparator);
                            i = i+2;
                        } else {
                            this.newPattern.append(oldPattern[i]);
                        }
                    }
                }

            } else {
                // Every bare occurrence is replaced. For example, delim '/' with suffix P turns
                // dd/MM/yy into dd.MM.yy.
                for (; i < oldPattern.length; i++)
                {
                    if (oldPattern [i] != this.delim)
                    {
                        newPattern.append (oldPattern [i]);
                    } else
                    {
                        newPattern.append (newSeparator);
                    }
                }
            }

        } else {

            // The plain base name keeps the pattern as is and resets separator to delim.
            this.separator = this.delim;
            newPattern.append (pattern);
        }

        return newPattern.toString ();
    }

    @Override
    public String getBaseFormatName() {
        return this.baseFormat;
    }

    @Override
    com.ralnoro.text.FormatDescription[] getFormatDescription() {

       com.ralnoro.text.FormatDescription [] fd;

       // Every description shares this entry, so all six names report the same limits.
       fd = new com.ralnoro.text.FormatDescription [fNames.length];
       for (int i = 0; i < fNames.length; i++) {
           fd [i] = new FormatDescription (fNames [i], this);
       }
       return fd;
    }

    /**
     * Name-only view of the enclosing entry; apart from the base format name, every property
     * delegates to that entry.
     */
    @SASScope
    class FormatDescription extends TableEntry  {

        String name;
        MultiEntry entry;

        public FormatDescription (String name, MultiEntry entry) {
            this.name = name;
            this.entry = entry;
        }

        @Override
        public String getClassName() {
            return entry.getClassName();
        }

        @Override
        public String getBaseFormatName() {
            return name;
        }

        @Override
        public int getDefaultWidth() {
            return entry.getDefaultWidth();
        }

        @Override
        public int getMaxWidth() {
            return entry.getMaxWidth();
        }

        @Override
        public int getMinWidth() {
            return entry.getMinWidth();
        }

        @Override
        public boolean isDecimalWidthSupported() {
            return entry.isDecimalWidthSupported();
        }

        @Override
        public int getMaxDValue() {
            return entry.getMaxDValue();
        }

        @Override
        public int getMinDValue() {
            return entry.getMinDValue();
        }
    }
}
