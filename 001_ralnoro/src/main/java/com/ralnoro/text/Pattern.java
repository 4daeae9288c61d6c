/*
 * Formats doubles into fixed-width text for a family of numeric formats (BEST, F, COMMA, DOLLAR,
 * percent, PVALUE, LOGPROB, NL currency and percent formats) and parses such text back into
 * numbers. init derives per-format flags from the base format name and installs locale symbols.
 * format then rewrites the table pattern for the requested decimals with modifyPattern, applies it
 * to the shared DecimalFormat, formats the rounded value, and lets best shrink the text to the
 * width through fewer decimals, an exponent form or asterisks, before adding signs, parentheses
 * and padding for the format. BEST values strictly between -1 and 1 take the inner
 * BestFormatForSmallValues path instead. The formatter, scratch buffers and flags are instance
 * state reused across calls, so init must run before format and every call overwrites what the
 * last one left.
 */
package com.ralnoro.text;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class handles the Base of fixed-width formats.
 * */
class Pattern extends SASNumericFormat
{
   /**
    * Refreshed from the formatter's symbols by applyPattern and informat; best splits whole digits
    * from fraction digits at this character.
    */
   protected char decimalSeparator = '.';

   /**
    * best drops every character equal to this when the formatted text is wider than the width.
    */
   protected char groupingSeparator = ',';

   /**
    * applyPattern sets isPercent when the positive suffix contains this character; informat
    * divides by 100 when it sees it.
    */
   protected char percent = '%';

   /**
    * The four affixes are copied from the formatter in applyPattern; best and best_exp rebuild
    * shortened patterns from them and count their lengths toward the minimum width.
    */
   protected String positivePrefix = "";

   protected String positiveSuffix = "";

   protected String negativePrefix = "-";

   protected String negativeSuffix = "";

   protected final java.text.DecimalFormat formatter = new DecimalFormat();

   /**
    * Set by applyPattern from the positive suffix and also set to true by informat on a '%'; round
    * adds two places while it is true, because DecimalFormat multiplies by 100 for a percent
    * suffix (0.12345 with d=1 rounds to 0.123 and prints as 12.3%).
    */
   protected boolean isPercent = false;

   /**
    * True once init has seen a base format name starting with "NL"; init never clears it, and it
    * changes the shrinking rules in best and adds a trailing ';' in modifyPattern.
    */
   protected boolean isNLFormat = false;

   /**
    * Shared by modifyPattern, best_exp and informat, each of which clears it first; best_exp
    * returns this very buffer, so its content is replaced by the next of those calls.
    */
   private StringBuffer result = new StringBuffer(30);// Warning: not thread
   // safe

   private final DecimalFormat decimalFormat = new DecimalFormat("0;-0");

   /**
    * Passed to every DecimalFormat.format call only to satisfy the API; this class never reads the
    * indices written into it.
    */
   protected final FieldPosition position = new FieldPosition(0);

   /**
    * getDefinedFormats registers an NLMNI and an NLMNL entry for each code; init later reads the
    * code back from characters 5 to 8 of the base name to get its fraction digits.
    */
   final private static String[] IntCurrencies = { "AUD", "CAD", "CHF", "CNY",
         "DKK", "EUR", "GBP", "HKD", "ILS", "JPY", "KRW", "MYR", "NOK", "NZD",
         "PLN", "RUR", "SEK", "SGD", "TWD", "USD", "ZAR", "AED", "BGN", "BRL",
         "CZK", "EEK", "EGP", "HRK", "HUF", "IDR", "INR", "LTL", "LVL", "MOP",
         "MXN", "ROL", "RUB", "SKK", "THB", "TRY" };

   /**
    * Set only through setDFormat; it switches BEST small values to zero padding on the right and
    * changes exponent choices in best_exp and fitValueInWidth.
    */
   boolean isDFormat = false;

   /**
    * Character modifyPattern inserts to reach d fractional digits: '#' lets DecimalFormat drop
    * trailing zeros, while '0' forces them; init or setDFormat switch it to '0'.
    */
   char factionalPatternChar = '#';

   /**
    * All per-format state is set later in init; until then the fields keep their declared
    * defaults.
    */
   public Pattern()
   {

   }

   /**
    * Gets called by super class SASNumericFormat. It's called whether the
    * format has d value or not.
    */
   protected void init()
   {
      // The superclass part runs first; everything below reads info, so format must not be called
      // before init.
      super.init();
      // tableEntry is cached for the NLMNY and currency helpers, and infoHasSingleEntry guards the
      // casts to SingleEntry in format and applyPattern.
      tableEntry = info.getEntry();
      infoHasSingleEntry = (tableEntry instanceof SingleEntry);
      // Every flag below is an exact or prefix comparison of this name, so a format is classified
      // once here and not on each format call.
      baseFormat = info.getBaseFormat();
      // The following 2 variables is used for "NEGPAREN" -99
      isPercentWithParen = baseFormat.equals(NEGPAREN)
            || baseFormat.equals(RSTDONYN) || baseFormat.equals(RSTDOPYN);
      // For these formats format turns a parenthesised negative into a minus form of the same
      // length, for example "(5%)" into "-5% ".
      isPercentWithMinus = baseFormat.equals(PERCENTN)
            || baseFormat.equals(NLPCT) || baseFormat.equals(NLPCTI)
            || baseFormat.equals(RSTDOCNY) || baseFormat.equals(RSTDOPNY);
      // For PVALUE and NLPVALUE a d of zero or below is replaced in format by min(4, w - 2), and
      // values under 10^-d print as "<" plus that bound.
      isPVALUE = baseFormat.equals(PVALUE) || baseFormat.equals("NLPVALUE");
      // For these names a formatted value starting with '(' gets insertLeadingBlanks with argument
      // 1 instead of 0.
      isRSTD = baseFormat.equals(PERCENT) || baseFormat.equals(RSTDOCYY)
            || baseFormat.equals(RSTDOPYY) || baseFormat.equals(NLPCTP);
      // BEST and NLBEST send values strictly between -1 and 1 to BestFormatForSmallValues and
      // bypass the pattern path.
      isBEST = (baseFormat.equals("BEST") || baseFormat.equals("NLBEST"));// For
      // "BEST".
      isNLBEST = (baseFormat.equals("NLBEST"));
      // LOGPROB replaces the input by 10 to the power of minus the value before formatting.
      isLOGPROB = (baseFormat.equals("LOGPROB"));
      // isStartWithNLMNY covers every name beginning with NLMNY and controls the quoting of
      // currency codes in replaceE; isNLMNY matches only NLMNY and enables currency symbol
      // swapping and zero handling.
      isStartWithNLMNY = baseFormat.startsWith("NLMNY");
      isNLMNY = baseFormat.equals("NLMNY");

      // For NL format
      if (baseFormat.length() >= 2 && baseFormat.substring(0, 2).equals("NL"))
      {
         // The length check keeps substring from throwing on names shorter than two characters.
         isNLFormat = true;
      }
      isNLPCTP = (baseFormat.equals("NLPCTP"));
      isNLPCTN = (baseFormat.equals("NLPCTN"));
      // isNLPCTX groups NLPCTP and NLPCTN, which reserve two columns for non-negative values and
      // may switch to the exponent layout of fmteForNLPCTX.
      isNLPCTX = isNLPCTP || isNLPCTN;

      // getSupportedDFS maps English-Belgium to French-Belgium symbols; every other locale uses
      // its own.
      formatter.setDecimalFormatSymbols(getSupportedDFS(info.getFormatLocale()));

      // With '0' the inserted fractional digits are always printed, so 1.5 with d=2 shows as 1.50.
      if (info.isDecimalWidthSupported())
         factionalPatternChar = '0';

      // for NLMNI and NLMNL
      if (info.getDValue() < 0
            && (baseFormat.startsWith("NLMNI") || baseFormat.startsWith("NLMNL")))
      {
         // A negative d means no d was given; for a name such as "NLMNIEUR" characters 5 to 8 give
         // "EUR", whose default two fraction digits become d. Currency.getInstance throws
         // IllegalArgumentException for a code it does not know.
         String symbol = baseFormat.substring(5, 8);
         Currency currency = Currency.getInstance(symbol);
         info.setDValue(currency.getDefaultFractionDigits());
      }
   }

   /**
    * Returns a new buffer for each call. When info is not a pattern nothing is formatted and the
    * empty buffer goes straight to the NLBEST sign step and restore.
    */
   public StringBuffer format(double value)
   {
      StringBuffer formatValue = new StringBuffer();

      // Double.toString(-0.0) is "-0.0", so negative zero is flipped to positive zero and never
      // prints a minus sign.
      if (value == 0.0) {
          String sv = Double.toString(value);
          if (sv.charAt(0) == '-') {
              value  = -value;
          }
      }
              
      // If the format contain "." and w.d.
      if (info.isPattern())
      {

         // d is a local copy, so the PVALUE default and the LOGPROB change below do not alter
         // info's d value.
         int d = info.getDValue();
         if (isPVALUE && d <= 0)
         {
            int w = info.getWidth();
            // For example PVALUE with w=5 and no d gives d = min(4, 3) = 3; with w=8 it gives 4.
            d = Math.min(4, w - 2);
         }

         // BEST.
         if (isBEST)
         {
            // Only magnitudes below 1 take the small-value path; larger BEST values fall through
            // to the pattern path below.
            if (value < 1.0 && value > -1.0)
            {
               try
               {
                  int width = info.getWidth();
                  BestFormatForSmallValues bestFormat = new BestFormatForSmallValues();
                  String formattedString = bestFormat.format(width, value);
                  formatValue.append(formattedString);
                  // D-format plain decimals are trimmed and padded with zeros on the right up to
                  // formatInfo's width, for example ".25" with width 5 becomes ".2500"; exponent
                  // forms and other results get leading blanks instead.
                  if (isDFormat
                        && formatValue.indexOf("E") < 0
                        && formatValue.indexOf(".") > 0)
                  {
                     formatValue = new StringBuffer(formatValue.toString()
                           .trim());
                     int width1 = formatInfo.getWidth();
                     int numOfSpaces = width1 - formatValue.length();
                     if (numOfSpaces > 0)
                     {
                        formatValue.ensureCapacity(width);
                        for (int i = 0; i < numOfSpaces; i++)
                        {
                           formatValue.append("0");
                        }
                     }
                  }
                  else
                  {
                     insertLeadingBlanks(formatValue);
                  }

                  // NLBEST then swaps in the locale decimal separator and moves the minus sign as
                  // the locale requires.
                  if (isNLBEST)
                  {
                     formatValue = nlbestForSmallValues(formatValue);
                  }

                  return formatValue;
               }
               catch (NumberFormatException e)
               {

                  // A NumberFormatException from the parsing inside the small-value helpers yields
                  // a padded "0".
                  StringBuffer sb = new StringBuffer();
                  sb.append("0");
                  insertLeadingBlanks(sb);
                  return sb;
               }
            }
         }

         if (isLOGPROB)
         {
            // Negative LOGPROB input prints a single '*' with no padding.
            if (value < 0.0)
            {
               formatValue.setLength(0);
               formatValue.append("*");
               return formatValue;
            }
            else
            {
               int w = info.getWidth();
               // d becomes min(ceil(v) + 2, w - 1) and the value 10^-v, raised by one part in
               // 10^8, is clamped below at 10^-d; for v = 2.5 and w = 8, d = 5 and the value is
               // about 0.0031623.
               d = (int) Math.min((Math.ceil(value) + 2), w - 1);
               value = Math.exp(-value * Math.log(10.0)) * 1.00000001;
               double minval = Math.pow(10, -d);
               if (value < minval)
                  value = minval;
            }
         }

         // Rewrites the table pattern to d fractional digits and applies it; this also recomputes
         // isPercent and the cached affixes that best reads.
         applyPattern(modifyPattern(info.getPattern(), d));
         int width = info.getWidth();
         // Narrows info's width before best runs and restores it after; no path between here and
         // the restore returns, so info always gets its width back.
         if (isNLPCTN && value < 0)
         {
            info.setWidth(width - 1);
         }
         else if (((isPercent && !isNLFormat) || isNLPCTX) && value >= 0)
         {
            info.setWidth(width - 2);
         }

         // BEST.5 BEST.6
         formatter.format(round(value, d), formatValue, position);

         // An empty formatter result becomes "0" in the else branch; otherwise the text is fitted
         // to the width.
         if (formatValue.length() != 0.0)
         {
            // for NLMNY
            if (isNLMNY)
            {
               // Puts the entry's currency symbol back in place of the locale symbol when the
               // entry marks it replaced.
               formatValue = replaceCurrencySymbol(formatValue);
               // for NLMNY when value==0 , high priority
               if (value == 0.0)
               {
                  // A zero value is handled last, so FormatZeroValues may reformat it with fewer
                  // decimals or turn it into asterisks.
                  FormatZeroValues fzv = new FormatZeroValues();
                  formatValue = fzv.formatZeroValueForMNY(formatValue);
               }
            }
            // BEST. 1-4
            if (isNLPCTX
                  && isUseExponent(value * 100.0, width - 3, info.getDValue()))
            {
               // The exponent test gets the percent magnitude (value * 100) and the width less
               // three columns for the exponent layout.
               formatValue = fmteForNLPCTX(value, width, info.getDValue());
            }
            else
            {
               formatValue = best(formatValue, value);
            }
         }
         else
         {
            formatValue.append('0');
         }

         // width now holds the narrowed value, so the additions below restore the width info had
         // on entry.
         width = this.info.getWidth();
         if (isNLPCTN && value < 0.)
         {
            info.setWidth(width + 1);
            // For NLPCTN negatives an asterisk fill is wrapped in parentheses by overwriting its
            // first character; otherwise one blank is appended.
            if (formatValue.indexOf("*") >= 0)
            {
               formatValue.setCharAt(0, '(');
               formatValue.append(')');
            }
            else
            {
               formatValue.append(' ');
            }
         }
         else if (((isPercent && !isNLFormat) || isNLPCTX) && value >= 0)
         {
            // The appended blank takes the place that ')' occupies in negative output of these
            // percent formats.
            info.setWidth(width + 2);
            formatValue.append(' ');
         }

         // BEST.1 BEST.4
         if (isPercentWithParen)
         {
            // For the parenthesis formats a non-negative value gets a trailing blank when at least
            // two columns are spare, and a negative that best rewrote with a leading '-' goes back
            // to "(...)" when the width allows.
            int length = formatValue.length();
            if (value >= 0)
            {
               if (width > length + 1)
                  formatValue.append(' ');
            }
            else
            {
               if (width > length && formatValue.charAt(0) == '-')
               {
                  formatValue.setCharAt(0, '(');
                  formatValue.append(')');
               }
            }
         }
         else if (isPercentWithMinus)
         {
            // For example "(5%)" becomes "-5% ", keeping the same length.
            if (formatValue.charAt(0) == '(')
            {
               formatValue.setCharAt(0, '-');
               formatValue.setCharAt(formatValue.length() - 1, ' ');
            }
         }
         else if (isPVALUE)
         {
            // PVALUE values below 10^-d print as "<" plus the bound, with d capped at w - 2; for d
            // = 4 and value 0.00003 the pattern ".####" gives "<.0001". NLPVALUE uses the format
            // locale's symbols for this.
            double minval = Math.pow(10, -d);
            if (value < minval)
            {
               int w = info.getWidth();
               if (d > w - 2)
               {
                  d = w - 2;
                  minval = Math.pow(10, -d);
               }
               String pvalPattern = ".###############################";
               DecimalFormat pvalFormatter = null;
               if (baseFormat.equals(PVALUE))
               {
                  pvalFormatter = new DecimalFormat(pvalPattern.substring(0,
                        d + 1));
               }
               else
               {
                  pvalFormatter = new DecimalFormat(pvalPattern.substring(0,
                        d + 1), new DecimalFormatSymbols(info.getFormatLocale()));
               }
               formatValue.setLength(0);
               formatValue.append("<" + pvalFormatter.format(minval));
            }
         }

         // RSTD formats pad a parenthesised value with insertLeadingBlanks argument 1; all others
         // use 0.
         if (isRSTD && formatValue.charAt(0) == '(')
         {
            insertLeadingBlanks(formatValue, 1);
         }
         else
         {
            insertLeadingBlanks(formatValue, 0);
         }
      }

      // Results that were filled with asterisks keep their layout and are not rearranged for the
      // locale's minus position.
      if (this.isNLBEST && value < 0. && formatValue.indexOf("*") == -1)
      {
         formatValue = moveMinussign(formatValue);
      }

      if (infoHasSingleEntry)
      {
         formatValue = ((SingleEntry) info.getEntry()).restore(formatValue);
      }
      return formatValue;
   }

   /**
    * Must run before best and best_exp, which read the separators and affixes cached here.
    */
   private void applyPattern(String pattern)
   {
      formatter.applyPattern(pattern);
      // Without this a pattern ending in '.' would print a trailing separator for integral values.
      formatter.setDecimalSeparatorAlwaysShown(false);
      DecimalFormatSymbols dfs = formatter.getDecimalFormatSymbols();
      decimalSeparator = dfs.getDecimalSeparator();
      groupingSeparator = dfs.getGroupingSeparator();
      percent = dfs.getPercent();
      positivePrefix = formatter.getPositivePrefix();// not for MNY
      positiveSuffix = formatter.getPositiveSuffix();// not for MNY
      negativePrefix = formatter.getNegativePrefix();// not for MNY
      negativeSuffix = formatter.getNegativeSuffix();// not for MNY
      // When the locale currency symbol contains '.', the entry records it and the cached affixes
      // use the entry's symbol instead; replaceCurrencySymbol later swaps it in the output.
      if (isNLMNY && dfs.getCurrencySymbol() != null
            && dfs.getCurrencySymbol().indexOf('.') > -1
            && infoHasSingleEntry)
      {
         SingleEntry se = (SingleEntry) (tableEntry);
         se.setCurrencySymbol(dfs.getCurrencySymbol());
         se.replaceLocalCurrencySymbol(dfs.getCurrencySymbol());
         positivePrefix = positivePrefix.replace(dfs.getCurrencySymbol(), se
               .getCurrecnySymbol());
         positiveSuffix = positiveSuffix.replace(dfs.getCurrencySymbol(), se
               .getCurrecnySymbol());
         negativePrefix = negativePrefix.replace(dfs.getCurrencySymbol(), se
               .getCurrecnySymbol());
         negativeSuffix = negativeSuffix.replace(dfs.getCurrencySymbol(), se
               .getCurrecnySymbol());
      }
      // positiveSuffix.indexOf(percent)!=1 for the pattern 0%

      if (positiveSuffix.indexOf(percent) != -1)
      {
         // Recomputed on every apply, so for example "#0.##%" makes it true and "#0.##" false.
         isPercent = true;
      }
      else
      {
         isPercent = false;
      }
   }

   /**
    * Scratch buffer for the fractional part in modifyPattern, cleared for each subpattern.
    */
   private final StringBuffer nfactionalPart = new StringBuffer(32);

   /**
    * Each ';'-separated subpattern keeps its whole part, loses '#' outside quotes in its fraction
    * and gets factionalPatternChar inserted after the last '0' until it has dValue digits; "#0.##"
    * with d=3 and '0' becomes "#0.000". Existing zeros beyond dValue are kept except for PVALUE.
    */
   private String modifyPattern(String pattern, int dValue)
   {
      String token;
      String wholePart;
      int decimalIndex;
      char c;
      boolean inQuote;
      int insertIndex;
      int count;

      // NLMNY patterns get currency codes starting with 'E' quoted so DecimalFormat does not read
      // the E as an exponent.
      if (isNLFormat && isStartWithNLMNY == true)
      {
         pattern = replaceE(pattern);
      }
      // StringTokenizer returns no empty tokens, so consecutive ';' characters collapse into one
      // separator.
      final StringTokenizer st = new StringTokenizer(pattern, ";");
      result.setLength(0);
      while (st.hasMoreTokens())
      {
         token = st.nextToken();
         // A subpattern without '.' is copied unchanged, so d has no effect on integer-only
         // patterns.
         decimalIndex = token.indexOf('.');
         if (decimalIndex >= 0)
         {
            wholePart = token.substring(0, decimalIndex);

            // count holds the '0' digits found and insertIndex the position just after the last
            // one; with none found it points right after the '.'.
            nfactionalPart.setLength(0);
            count = 0;
            insertIndex = 1;
            inQuote = false;
            for (int i = decimalIndex; i < token.length(); i++)
            {
               c = token.charAt(i);

               // Text inside quotes, including any '#', is copied verbatim, so literal text is not
               // edited.
               if (c == '\'')
               {
                  inQuote = !inQuote;
               }
               if (!inQuote)
               {
                  if (c == '#')
                  {

                  }
                  else
                  {
                     // Inserting after the last '0' puts added digits before any suffix, for
                     // example ".##%" with d=2 and '0' becomes ".00%".
                     if (c == '0')
                     {
                        count++;
                        insertIndex = nfactionalPart.length() + 1;
                     }
                     nfactionalPart.append(c);
                  }
               }
               else
               {
                  nfactionalPart.append(c);
               }
            }
            // When dValue is not larger than count nothing is inserted.
            for (int i = 0; i < dValue - count; i++)
               nfactionalPart.insert(insertIndex, factionalPatternChar);

            if (isPVALUE)
            {
               // PVALUE keeps the '.' and exactly dValue following characters:
               // "#0.0000000000000000" with d=4 becomes "#0.0000".
               result.append(wholePart + nfactionalPart.substring(0, dValue + 1));
            }
            else
            {
               result.append(wholePart + nfactionalPart);
            }
         }
         else
         {
            result.append(token);
         }
         if (st.hasMoreTokens())
            result.append(';');
      }
      // NL formats get a trailing ';' when the result has no ';' after its first character.
      if (isNLFormat && result.indexOf(";") <= 0)
      {
         result.append(";"); // for input . example COMMAX10.2
      }
      return result.toString();
   }

   /**
    * Rounds the double to the given number of decimal places (two more for
    * percent patterns).
    */

   protected double round(final double value, int decimalCount)
   {
      // BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 rounds to
      // 2.68 with HALF_UP; it throws NumberFormatException for NaN or infinite values.
      if (isPercent)
         decimalCount = decimalCount + 2;
      BigDecimal bd = BigDecimal.valueOf(value);
      bd = bd.setScale(decimalCount, BigDecimal.ROUND_HALF_UP);
      double rValue = bd.doubleValue();  
      // A negative value that rounds to zero, or an input of -0.0, keeps a negative zero; for
      // example -0.004 with two places gives -0.0, which DecimalFormat prints with its minus
      // prefix.
      if ((rValue == 0.0 && value < 0) || (1 / value == Double.NEGATIVE_INFINITY))
         rValue = -0.0;
      return rValue;
   }

   /**
    * Scratch buffers for best; the NLMNI and NLMNL branch may replace wholePart with a new buffer,
    * which the field then keeps.
    */
   private StringBuffer newValue = new StringBuffer(30);
   private StringBuffer wholePart = new StringBuffer(30);

   /**
    * Text already within the width is returned unchanged. Otherwise it tries in turn a
    * format-specific rewrite, dropping grouping separators, dropping the currency symbol, and
    * finally reformatting with fewer decimals, no decimals, an exponent form or asterisks; each
    * reformat is passed back through best.
    */
   protected StringBuffer best(StringBuffer sValue, final double value)
   {

      int infoWidth = this.info.getWidth();
      final int length = sValue.length();
      if (length > infoWidth)
      {
         char[] oldValue;
         // BEST.4
         if (isPercentWithParen && !isPercent && value < 0
               && sValue.charAt(0) == '(')
         {
            // A parenthesised negative is rewritten with a leading minus and no closing
            // parenthesis, one character shorter, for example "(1234.5)" into "-1234.5".
            oldValue = new char[length - 1];
            for (int i = 0; i < length; i++)
            {
               char c = sValue.charAt(i);
               if (c == '(')
               {
                  oldValue[i] = '-';
               }
               else if (c != ')')
               {
                  oldValue[i] = c;
               }
            }
            sValue.setLength(0);
            sValue.append(oldValue);
         }
         // BEST.1
         else if ((baseFormat.equals("F")
               && !isNLFormat
               && ((sValue.toString().startsWith("0") && infoWidth >= 2) || (sValue
                     .toString().startsWith(negativePrefix + "0") && (infoWidth >= 3))))
               || (isPercent
                     && !isNLFormat
                     && ((sValue.toString().startsWith("0") && (infoWidth == 2 || infoWidth == 3)) || (sValue
                           .toString().startsWith(negativePrefix + "0") && (infoWidth == 4 || infoWidth == 5)))))
         {
            // For F and narrow percent widths the character before the decimal separator, the
            // leading "0", is removed, so "0.25" becomes ".25".
            int ipiont = sValue.indexOf(String
                  .valueOf(decimalSeparator));
            sValue.deleteCharAt(ipiont - 1);
            oldValue = new char[length - 1];
            sValue.getChars(0, length - 1, oldValue, 0);

         }
         // BEST.4
         else if (isPercent && value == 0.0)
         {
            // A zero percent loses its leading zero and then fraction digits until it fits;
            // "0.00%" with width 3 becomes ".00%" and then ".0%".
            int ipiont = sValue.indexOf(String
                  .valueOf(decimalSeparator));
            if (infoWidth > 2)
            {
               sValue.deleteCharAt(ipiont - 1);
               while (sValue.length() > infoWidth)
                  sValue.deleteCharAt(ipiont + 1);
            }
            else
            {
               // Not usually
               String tmp = new String(positivePrefix + "0"
                     + positiveSuffix + ";" + negativePrefix + "0"
                     + negativeSuffix);
               // For widths of two or less zero is reformatted with an integer pattern built from
               // the cached affixes, giving for example "0%".
               decimalFormat.applyPattern(tmp);
               decimalFormat.setDecimalSeparatorAlwaysShown(false);
               decimalFormat.setDecimalFormatSymbols(formatter
                     .getDecimalFormatSymbols());
               sValue = decimalFormat.format(value, new StringBuffer(),
                     position);
            }
            oldValue = new char[sValue.length()];
            sValue.getChars(0, sValue.length(), oldValue, 0);
         }
         else
         {
            oldValue = new char[length];
            sValue.getChars(0, length, oldValue, 0);
         }

         // Still too wide, so the text is scanned to measure its whole and fractional parts.
         if (oldValue.length > infoWidth)
         {

            StringBuffer wholeValue = new StringBuffer();
            wholePart.setLength(0);
            newValue.setLength(0);
            int fractionWidth = 0;
            boolean inWholePart = true;

            boolean isDollar = false;
            int minWidth = 0;
            // Grouping separators are skipped; wholePart gets every character before the decimal
            // separator including affixes, minWidth and wholeValue count only its digits, and
            // fractionWidth counts digits after it.
            for (int i = 0; i < oldValue.length; i++)
            {
               if (oldValue[i] != groupingSeparator)
               {
                  if (oldValue[i] == decimalSeparator)
                     inWholePart = false;
                  if (inWholePart)
                  {
                     wholePart.append(oldValue[i]);
                     if (Character.isDigit(oldValue[i]))
                     {
                        minWidth++;
                        wholeValue.append(oldValue[i]);
                     }
                  }
                  else
                  {
                     if (Character.isDigit(oldValue[i]))
                        fractionWidth++;
                  }

                  if (oldValue[i] == '$')
                  {
                     isDollar = true;
                  }
                  newValue.append(oldValue[i]);
               }
            } // End of `for'statement.

            // These percent forms get a blank at each end before the width comparisons below.
            if (((isPercent && !isNLFormat) || isNLPCTX) && value >= 0)
            {
               newValue.insert(0, ' ');
               newValue.append(' ');
            }
            // For NLMNI and NLMNL formats dropping the currency symbol is used when that alone
            // makes the text fit; otherwise the symbol is removed from the whole part and minWidth
            // is reduced by the characters removed.
            if (newValue.length() > infoWidth
                  && (baseFormat.startsWith("NLMNI") || baseFormat
                        .startsWith("NLMNL")))
            {
               SingleEntry entry = (SingleEntry) tableEntry;
               StringBuffer strbuf = new StringBuffer(newValue.toString()
                     .replace(entry.getCurrecnySymbol(), ""));
               if (strbuf.length() <= infoWidth)
               {
                  newValue = strbuf;
               }
               else
               {
                  wholePart = new StringBuffer(wholePart.toString().replace(
                        entry.getCurrecnySymbol(), ""));
                  minWidth = minWidth - (newValue.length() - strbuf.length());
               }
            }

            // The text without grouping separators fits, so it is used.
            if (newValue.length() <= infoWidth) // removed group separator
            {

               sValue = newValue;
            }
            else
            {

               // minWidth becomes the whole digits plus the sign's affixes; a zero value counts
               // the negative affixes because the test is value > 0.
               if (value > 0)
                  minWidth = minWidth
                        + positivePrefix.length()
                        + positiveSuffix.length();
               else
                  minWidth = minWidth
                        + negativePrefix.length()
                        + negativeSuffix.length();

               StringBuffer pattern = null;

               // NL percent values strictly between -1 and 1 with a zero whole part and enough
               // fraction digits get a "#." pattern without the leading zero, so minWidth and
               // wholePart lose one character. An empty wholeValue fails to parse and becomes -99,
               // which takes the "0." pattern.
               if (isPercent && isNLFormat && (value > -1 && value < 1)
                     && (value != 0))
               {
                  double dwholeValue = 0;
                  try
                  {
                     dwholeValue = Double.parseDouble(wholeValue.toString());
                  }
                  catch (NumberFormatException nfe)
                  {
                     dwholeValue = -99;
                  } 

                  if (dwholeValue == 0)
                  {
                     if (fractionWidth >= info.getDValue())
                     {
                        pattern = new StringBuffer(positivePrefix + "#."
                              + positiveSuffix + ";" + negativePrefix
                              + "#." + negativeSuffix);
                        minWidth = minWidth - 1;
                        wholePart.deleteCharAt(0);
                     }
                     else
                     {
                        pattern = new StringBuffer(positivePrefix + "0."
                              + positiveSuffix + ";" + negativePrefix + "0."
                              + negativeSuffix);
                     }
                  }
                  else
                  {
                     pattern = new StringBuffer(positivePrefix + "0."
                           + positiveSuffix + ";" + negativePrefix + "0."
                           + negativeSuffix);
                  }
               }
               else
               {
                  pattern = new StringBuffer(positivePrefix + "0."
                        + positiveSuffix + ";" + negativePrefix + "0."
                        + negativeSuffix);
               }

               // The rebuilt pattern may contain a currency code from the affixes, so it is quoted
               // again.
               if (isNLFormat && isStartWithNLMNY)
               {
                  pattern = new StringBuffer(replaceE(pattern.toString()));
               }

               // A '$' in the rebuilt pattern is removed and minWidth reduced by one, so the
               // shortened form drops the dollar sign.
               if (isDollar)
               {
                  StringBuffer temp = new StringBuffer();
                  for (int i = 0; i < pattern.length(); i++)
                  {
                     char c = pattern.charAt(i);
                     if (c == '$')
                        continue;
                     else
                        temp.append(c);
                  }
                  pattern = temp;
                  minWidth--;
               }

               sValue.setLength(0);
               // Ladder by minWidth: wider than the width gives asterisks for zero and an exponent
               // form otherwise; equal gives an integer; smaller gives an integer when the whole
               // part fills the width, else diff - 1 decimals when diff is at least 2 (one column
               // goes to the separator).
               if (minWidth > infoWidth)
               {
                  if (value == 0)
                     sValue = asteriskArray();
                  else
                     sValue = best_exp(value);
               }
               else
               {
                  if (minWidth == infoWidth)
                  {
                     // Rounding may add a digit (99999.6 becomes 100000), which the recursive best
                     // then handles.
                     double roundedValue = round(value, 0);
                     decimalFormat.applyPattern(pattern.toString());
                     decimalFormat.setDecimalSeparatorAlwaysShown(false);
                     decimalFormat.setDecimalFormatSymbols(formatter
                           .getDecimalFormatSymbols());

                     StringBuffer str = decimalFormat.format(roundedValue,
                           sValue, position);
                     sValue = best(str, value);
                  }
                  else
                  {
                     if (wholePart.length() > infoWidth)
                     {
                        double roundedValue = round(value, 0);
                        decimalFormat.applyPattern(pattern.toString());
                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                        decimalFormat.setDecimalFormatSymbols(formatter
                              .getDecimalFormatSymbols());
                        sValue = best(decimalFormat.format(roundedValue,
                              sValue, position), value);
                     }
                     else
                     {
                        if (wholePart.length() == infoWidth)
                        { // Only whole
                           // part
                           double roundedValue = round(value, 0);
                           // This reapplies the table pattern on the shared formatter directly, so
                           // its cached affixes stay as the last applyPattern left them.
                           formatter.applyPattern(modifyPattern(info
                                 .getPattern(), 0));
                           formatter.setDecimalSeparatorAlwaysShown(false);
                           sValue = best(formatter.format(roundedValue,
                                 sValue, position), value);
                        }
                        else
                        {
                           int diff = infoWidth - minWidth;
                           if (diff >= 2)
                           {
                              // For example F6.4 with 1234.5678 gives minWidth 4 and diff 2, so
                              // the value rounds to 1234.6 and "0.;-0." becomes "0.#;-0.#", which
                              // prints "1234.6" and fits.
                              double roundedValue = round(value, diff - 1);
                              decimalFormat.applyPattern(modifyPattern(
                                    pattern.toString(), diff - 1));
                              decimalFormat
                                    .setDecimalSeparatorAlwaysShown(false);
                              decimalFormat.setDecimalFormatSymbols(formatter
                                    .getDecimalFormatSymbols());
                              sValue = best(decimalFormat.format(
                                    roundedValue, sValue, position), value);
                           }
                           else
                           {
                              double roundedValue = round(value, 0);

                              decimalFormat.applyPattern(pattern.toString());
                              decimalFormat
                                    .setDecimalSeparatorAlwaysShown(false);
                              decimalFormat.setDecimalFormatSymbols(formatter
                                    .getDecimalFormatSymbols());
                              sValue = best(decimalFormat.format(
                                    roundedValue, sValue, position), value);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return sValue;
   }

   /**
    * Scratch buffer for the mantissa pattern in best_exp; best declares a local of the same name
    * that hides it.
    */
   StringBuffer pattern = new StringBuffer(32);

   /**
    * Overwritten on each getDefinedFormats call and returned directly to the caller.
    */
   private static Object[] patternFormats;

   /**
    * Builds a mantissa, "E" and exponent within the width. |value| is rounded to an integer (times
    * 100 for percent), divided by ten until below 10, and diff is the width left after the
    * exponent and sign; small diffs use an integer mantissa, larger ones a "0.###" pattern. For
    * 1234567 and width 5: 1.234567E6, diff 3, mantissa 123 and "123E4"; with width 8 it is
    * "1.2346E6".
    */
   private StringBuffer best_exp(final double value)
   {
      double nValue;
      int diff;
      int e = 0;
      result.setLength(0);

      nValue = round(Math.abs(value), 0);

      if (isPercent)
         nValue = nValue * 100;

      while (nValue >= 10)
      {
         nValue = nValue / 10;
         e++;
      }

      // The exponent text is built only to measure its length and is cleared right after.
      result.append("E" + e);
      diff = info.getWidth() - result.length();

      result.setLength(0);
      // add -
      String negaPre = null;
      String negaSuf = null;
      if (value < 0)
      {
         // Parenthesised negatives reserve two columns, plain negatives one.
         if (isNLPCTP || ((isPercent && !isNLFormat)))
         {
            result.append('(');
            diff = diff - 2; // add ()
         }

         else
         {
            // NLMNI and NLMNL reserve the negative affixes without the currency symbol; the full
            // affixes are used at the end only if they fit.
            if ((baseFormat.startsWith("NLMNI")
                  || baseFormat.startsWith("NLMNL")))
            {
               negaPre = removeCurrencySymbol(
                     new StringBuffer(negativePrefix)).toString();
               negaSuf = removeCurrencySymbol(
                     new StringBuffer(negativeSuffix)).toString();
               diff = diff - negaPre.length() - negaSuf.length();
            }
            else
            {
               result.append('-');
               diff--;
            }

         }
      }
      // Percent output reserves one column for the '%'.
      if (isPercent)
         diff--;

      if (diff > 0)
      {
         // The "0." prefix takes two columns of diff, so diff - 2 '#' characters follow.
         pattern.setLength(0);
         pattern.append("0.");
         for (int i = 2; i < diff; i++)
            pattern.append('#');

         int i;
         // With three columns or fewer the mantissa is an integer: diff - 1 digits are moved left
         // of the point, lowering the exponent by the same amount.
         if (diff <= 3)
         {
            // E-10~E-99; diff=1
            i = 1;
            // When e is 10 and one column is left, one more digit is shifted, so "E9" frees the
            // column "E10" would need for the extra mantissa digit.
            if (e == 10 && diff == 1)
            {
               i = 0;
            }
            for (; i < diff; i++)
            {
               nValue = nValue * 10;
               e--;
            }

            // The same E10 to E9 trade is made for percent and D formats.
            if (isPercent || isDFormat)
               if (e == 10)
               {
                  nValue = nValue * 10;
                  e--;
               }

            // Drop trailing zero digits into the exponent.
            while ((((int) nValue) % 10) == 0)
            {
               nValue = nValue / 10;
               e++;
            }

            nValue = round(nValue, 0);
            decimalFormat.applyPattern("#");
         }
         else
         {
            // Rounds to diff - 2 places to match the "0.##" pattern.
            nValue = round(nValue, diff - 2);
            decimalFormat.applyPattern(pattern.toString());
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
         }

         // A rounding carry such as 9.99996 to four places gives 10.0, which becomes 1.0 with the
         // exponent raised by one, so the output is "1E7" and not "10E6".
         while (nValue % 10 == 0)
         {
            nValue = nValue / 10;
            e++;
         }

         DecimalFormatSymbols dfs = formatter.getDecimalFormatSymbols();
         decimalFormat.setDecimalFormatSymbols(dfs);

         String fmt = decimalFormat.format(nValue, new StringBuffer(), position)
               .toString();
         // The text is parsed with Double, so a locale separator such as ',' is changed to '.'
         // first.
         if (decimalFormat.getDecimalFormatSymbols().getDecimalSeparator() != '.')
         {
            fmt = fmt.replace(
                  decimalFormat.getDecimalFormatSymbols().getDecimalSeparator(),
                  '.');
         }
         double dtmp = new Double(fmt).doubleValue();
         // Percent mantissas that end in zero are shifted further into the exponent before
         // printing.
         if (isPercent && (dtmp % 10 == 0))
         {
            while (dtmp % 10 == 0)
            {
               dtmp = dtmp / 10;
               e++;
            }

            result.append(decimalFormat
                  .format(dtmp, new StringBuffer(), position));

         }
         else
         {
            result.append(decimalFormat.format(nValue, new StringBuffer(),
                  position));
         }
         result.append("E" + e);
         // The '%' follows the exponent, and negative non-NL or NLPCTP values close the
         // parenthesis opened above.
         if (isPercent)
         {
            result.append('%');
            if (value < 0 && (!isNLFormat || isNLPCTP))
               result.append(')');
         }
         else
         {
            // Currency affixes are added only when they fit; a positive value without room gets
            // none, a negative one falls back to the affixes without the currency symbol.
            if ((baseFormat.startsWith("NLMNI") || baseFormat
                  .startsWith("NLMNL")))
            {
               if (value >= 0)
               {
                  int l = (positivePrefix.length() + positiveSuffix.length());
                  if (result.length() + l <= info.getWidth())
                  {
                     result.insert(0, positivePrefix);
                     result.append(positiveSuffix);
                  }
               }
               else
               {
                  int l = (negativePrefix.length() + negativeSuffix.length());
                  if (result.length() + l <= info.getWidth())
                  {
                     result.insert(0, negativePrefix);
                     result.append(negativeSuffix);
                  }
                  else
                  {
                     result.insert(0, negaPre);
                     result.append(negaSuf);

                  }
               }
            }
         }
      }
      else
      {
         // With no room for a mantissa the asterisk fill is used; percent formats put '%' near its
         // end and, for negatives of width 4 or more except NLPCTN, parentheses at both ends.
         result = asteriskArray();
         if (isPercent && (!isNLFormat || isNLPCTX) && info.getWidth() >= 2)
         {
            int percentAt = 1;
            if (value < 0 && info.getWidth() >= 4 && !isNLPCTN)
            {
               result.setCharAt(result.length() - 1, ')');
               result.setCharAt(0, '(');
               percentAt++;
            }
            result.setCharAt(result.length() - percentAt, '%');
         }
      }
      return result;
   }

   /**
    * Reads loose text: digits are kept, any '-' or '(' anywhere makes it negative, the locale
    * decimal separator becomes '.', and '%' divides by 100; every other character, including
    * grouping separators, is ignored. "(1,234.5%)" in a US locale gives -12.345. Seeing '%' also
    * sets isPercent, which affects later round and best_exp calls until the next applyPattern.
    */
   public double informat(final String value)
   {
      int i = 0;
      char c;
      boolean negative = false;
      boolean applyPercent = false;
      boolean vaild = false;
      // Read from the formatter, so init must have set the locale symbols first.
      decimalSeparator = formatter.getDecimalFormatSymbols()
            .getDecimalSeparator();
      int decimalCount = 0;
      result.setLength(0);

      for (; i < value.length(); i++)
      {
         c = value.charAt(i);
         if (Character.isDigit(c))
         {
            result.append(c);
            vaild = true;
         }
         else if (c == '-' || c == '(')
         {
            negative = true;
         }
         else if (c == decimalSeparator)
         {
            // A separator followed by a blank is skipped, so "12. " reads as 12.
            if (i < (value.length() - 1) && value.charAt(i + 1) == ' ')
            {

            }
            else
            {
               result.append('.');
               decimalCount++;
            }
         }
         else if (c == percent)
         {
            applyPercent = true;
            isPercent = true;
         }
      }

      // handle . . or 3.3.3
      if (decimalCount > 0)
      {
         // A trailing '.' is dropped and every '.' except the last is removed: "33." gives "33"
         // and "3.3.3" gives "33.3".
         String resultStr = result.toString();
         char ch = resultStr.charAt(resultStr.length() - 1);
         // for case: 33.
         if (ch == '.')
         {
            resultStr = resultStr.substring(0, resultStr.length() - 1);
            decimalCount = decimalCount - 1;
         }
         result.setLength(0);
         int length = resultStr.length();
         for (int j = 0; j < length; j++)
         {
            c = resultStr.charAt(j);
            if (c == '.' && decimalCount > 1)
               decimalCount--;
            else
               result.append(c);
         }
      }

      double rValue = 0;
      // Text with no digit, such as "." or "-", returns 0.
      if (result.length() > 0 && vaild)
      {
         rValue = Double.valueOf(result.toString()).doubleValue();
         if (applyPercent && isPercent)
            rValue = rValue / 100;
         if (negative)
            rValue = rValue * -1;
      }
      return rValue;
   }

   /**
    * Each entry links a format name to width ranges with a pattern or resource string and a
    * locale, either fixed (US, GERMAN, JAPANESE) or the caller's locale for NL formats; the
    * currency loop and the SwapSeparators list are appended. The result is also kept in the static
    * patternFormats.
    */
   static Object[] getDefinedFormats(Locale locale)
   {
      final Vector temp = new Vector(20, 5);

      final String className = Pattern.class.getName();
      SASFormatEntry entry = new SingleEntry("BESTw", className);
      // BEST widths 1 to 3 use "#.##", which has no required zero before the point.
      entry.addPattern(12, 32, "#0.##;-#0.##", true);
      entry.addPattern(4, 11, "#0.##;-#0.##");
      entry.addPattern(1, 3, "#.##;-#.##");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("Fw.d", className);
      entry.addPattern(1, 32, "#0.##;-#0.##", true);
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("COMMAw.d", className);
      entry.addPattern(6, 32, "#,##0.##;-#,##0.##", true);
      entry.addPattern(2, 5, "#,##0.##;-#,##0.##");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("COMMAXw.d", className);
      entry.addPattern(6, 32, "#,##0.##;-#,##0.##", true);
      entry.addPattern(2, 5, "#,##0.##;-#,##0.##");
      entry.setFormatLocale(Locale.GERMAN);
      temp.addElement(entry);

      entry = new SingleEntry("DOLLARw.d", className);
      // The negative pattern places the minus after the dollar sign, as in "$-1.00".
      entry.addPattern(6, 32, "$#,##0.##;$-#,##0.##", true);
      entry.addPattern(2, 5, "$#,##0.##;$-#,##0.##");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("NEGPARENw.d", className);
      entry.addPattern(6, 32, "#,##0.##;(#,##0.##)", true);
      entry.addPattern(1, 5, "#,##0.##;(#,##0.##)");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      // PERCENT
      entry = new SingleEntry("PERCENTw.d", className);
      entry.addPattern(6, 32, "#0.##%;(#0.##%)", true);
      entry.addPattern(4, 5, "#0.##%;(#0.##%)");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("PERCENTNw.d", className);
      entry.addPattern(6, 32, "#0.##%;(#0.##%)", true);
      entry.addPattern(4, 5, "#0.##%;(#0.##%)");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("PVALUEw.d", className);
      entry.addPattern(3, 32, "#0.0000000000000000;-#0.0000000000000000",
            true);
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("LOGPROBw.d", className);
      entry.addPattern(4, 32, ".##;-.##", true);
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("NLMNYw.d", className);
      entry.setFormatLocale(locale);
      entry.addResourceString(9, 32, "cr_l", true);
      entry.addResourceString(1, 8, "cr_l");
      temp.addElement(entry);
      entry = new SingleEntry("NLMNYIw.d", className);
      entry.setFormatLocale(locale);
      entry.addResourceString(9, 32, "cr_i", true);
      entry.addResourceString(1, 8, "cr_i");
      temp.addElement(entry);

      entry = new SingleEntry("NLNUMw.d", className);
      entry.setFormatLocale(locale);
      entry.addPattern(6, 32, "#,##0.###", true);
      entry.addPattern(2, 5, "#,##0.###");
      temp.addElement(entry);

      entry = new SingleEntry("NLNUMIw.d", className);
      entry.addPattern(6, 32, "#,##0.###", true);
      entry.addPattern(2, 5, "#,##0.###");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("NLPCTw.d", className);
      entry.setFormatLocale(locale);
      entry.addResourceString(6, 32, "pt_l", true);
      entry.addResourceString(4, 5, "pt_l");
      temp.addElement(entry);

      entry = new SingleEntry("NLPCTPw.d", className);
      entry.addPattern(6, 32, "#0.##%;(#0.##%)", true);
      entry.addPattern(4, 5, "#0.##%;(#0.##%)");
      entry.setFormatLocale(locale);
      temp.addElement(entry);

      entry = new SingleEntry("NLPCTNw.d", className);
      entry.addPattern(6, 32, "#0.##%;-#0.##%", true);
      entry.addPattern(4, 5, "#0.##%;-#0.##%");
      entry.setFormatLocale(locale);
      temp.addElement(entry);

      entry = new SingleEntry("NLPCTIw.d", className);
      entry.setFormatLocale(Locale.US);
      entry.addResourceString(6, 32, "pt_i", true);
      entry.addResourceString(4, 5, "pt_i");
      temp.addElement(entry);

      // euro/yen
      entry = new SingleEntry("EUROw.d", className);
      entry.addPattern(6, 32, "\u20ac#,##0.##;\u20ac-#,##0.##", true);
      entry.addPattern(2, 5, "\u20ac#,##0.##;\u20ac-#,##0.##");
      // At width 1 EURO prints only the integer digit, with no currency sign.
      entry.addPattern(1, 1, "0");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("EUROXw.d", className);
      entry.addPattern(6, 32, "\u20ac#,##0.##;\u20ac-#,##0.##", true);
      entry.addPattern(2, 5, "\u20ac#,##0.##;\u20ac-#,##0.##");
      entry.addPattern(1, 1, "0");
      entry.setFormatLocale(Locale.GERMAN);
      temp.addElement(entry);

      entry = new SingleEntry("YENw.d", className);
      entry.addPattern(6, 32, "\uffe5#,##0.##;\uffe5-#,##0.##", true);
      entry.addPattern(2, 5, "\uffe5#,##0.##;\uffe5-#,##0.##");
      entry.setFormatLocale(java.util.Locale.JAPANESE);
      temp.addElement(entry);

      entry = new SingleEntry("YENw.d", className);
      entry.addPattern(6, 32, "\uffe5#,##0.##;\uffe5-#,##0.##", true);
      entry.addPattern(2, 5, "\uffe5#,##0.##;\uffe5-#,##0.##");
      entry.setFormatLocale(java.util.Locale.JAPANESE);
      temp.addElement(entry);

      entry = new SingleEntry("RSTDONYNw.d", className);
      entry.addPattern(6, 32, "###0.##;(###0.##)", true);
      entry.addPattern(1, 5, "###0.##;(###0.##)");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("RSTDOPYNw.d", className);
      entry.addPattern(6, 32, "#,##0.##;(#,##0.##)", true);
      entry.addPattern(1, 5, "#,##0.##;(#,##0.##)");
      entry.setFormatLocale(Locale.GERMAN);
      temp.addElement(entry);

      entry = new SingleEntry("RSTDOCYYw.d", className);
      entry.addPattern(6, 32, "#,##0.##%;(#,##0.##%)", true);
      entry.addPattern(4, 5, "#,##0.##%;(#,##0.##%)");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("RSTDOPYYw.d", className);
      entry.addPattern(6, 32, "#,##0.##%;(#,##0.##%)", true);
      entry.addPattern(4, 5, "#,##0.##%;(#,##0.##%)");
      entry.setFormatLocale(Locale.GERMAN);
      temp.addElement(entry);

      entry = new SingleEntry("RSTDOCNYw.d", className);
      entry.addPattern(6, 32, "#,##0.##%;(#,##0.##%)", true);
      entry.addPattern(4, 5, "#,##0.##%;(#,##0.##%)");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);

      entry = new SingleEntry("RSTDOPNYw.d", className);
      entry.addPattern(6, 32, "#,##0.##%;(#,##0.##%)", true);
      entry.addPattern(4, 5, "#,##0.##%;(#,##0.##%)");
      entry.setFormatLocale(Locale.GERMAN);
      temp.addElement(entry);

      entry = new SingleEntry("NLBESTw", className);
      entry.setFormatLocale(locale);
      entry.addPattern(12, 32, "#0.##", true);
      entry.addPattern(4, 11, "#0.##");
      entry.addPattern(1, 3, "#.##");
      temp.addElement(entry);

      entry = new SingleEntry("NLPVALUEw.d", className);
      entry.addPattern(6, 32, "#0.0000000000000000;-#0.0000000000000000", true);
      entry.addPattern(3, 5, "#0.0000000000000000;-#0.0000000000000000",
            false);
      entry.setFormatLocale(locale);
      temp.addElement(entry);

      // Added these formats to support for these currencies for size info
      // purpose.
      // NLMNIw.d and NLMNLw.d;
      for (int i = 0; i < IntCurrencies.length; i++)
      {
         // For each code an NLMNI entry (flag false) and an NLMNL entry (flag true) are added;
         // init reads the code back from characters 5 to 8, as in "NLMNIUSD".
         entry = new SingleEntry("NLMNI" + IntCurrencies[i] + "w.d", className);
         entry.setFormatLocale(locale);
         entry.setCurrencyPatterns(IntCurrencies[i], false);
         temp.addElement(entry);
         entry = new SingleEntry("NLMNL" + IntCurrencies[i] + "w.d", className);
         entry.setFormatLocale(locale);
         entry.setCurrencyPatterns(IntCurrencies[i], true);
         temp.addElement(entry);
      }

      final Object[] separators = SwapSeparators.getDefinedFormats();

      // The table holds the Vector's entries first and the separator formats after them.
      patternFormats = new Object[temp.size() + separators.length];

      temp.copyInto(patternFormats);
      System.arraycopy(separators, 0, patternFormats, temp.size(),
            separators.length);
      return patternFormats;
   }

   // Moves the minus sign to the end for locales whose negative suffix is "-".
   private StringBuffer moveMinussign(StringBuffer formatted)
   {
      // Uses the locale's default number pattern; only when it has no negative prefix and a "-"
      // suffix is the first '-' moved to the end, so "-12" becomes "12-".
      DecimalFormat dfer = (DecimalFormat) NumberFormat.getInstance(info
            .getFormatLocale());
      String negPre = dfer.getNegativePrefix();
      String negSuf = dfer.getNegativeSuffix();
      if (negPre.equals("") && negSuf.equals("-"))
      {
         int i = formatted.indexOf("-");
         if (i >= 0)
         {
            formatted.deleteCharAt(i);
            formatted.append('-');
         }
      }
      return formatted;
   }

   /**
    * @FUNCTION To Format values between (-1,0) and (0,1). Values out of limit
    *           are formated as 0 or *; Values within width are formatted.
    */
   private class BestFormatForSmallValues
   {
      /**
       * Works on the magnitude with one column fewer for a negative sign. Values with many leading
       * zeros try scientific notation and the rest formattingType5Or6; plain decimals are trimmed,
       * exponent forms are turned back into plain text when that fits, and the result gets its
       * sign and leading blanks. round here is the outer method, which adds two places while
       * isPercent is set.
       */
      public String format(int width, double value)
      {
         boolean negativeValue = false;
         // Handle values less than 1 but greater than -1.
         if (value < 0)
         {
            width--;
            value *= -1;
            negativeValue = true;
         }
         else if (value == 0.0)
         {
            return "0";
         }

         // Handle very big values which are greater than 1
         if (value >= 1.0)
         {
            return Double.toString(value);
         }

         // Widths of one or less round to an integer: -0.4 at width 2 gives "-0", -0.6 at width 2
         // gives "-1", -0.6 at width 1 gives "*", and 0.6 at width 1 gives "1".
         if (width <= 1)
         {
            value = round(value, 0);
            if (value == 0.0)
            {
               if (!negativeValue || width == 0)
                  return "0";
               if (negativeValue)
                  return "-0";
            }

            if (negativeValue && width > 0)
            {
               return "-" + Double.toString(value).substring(0, 1);
            }
            else if (negativeValue)
            {
               return "*";
            }
            else
            {
               if (!negativeValue)
               {
                  return Double.toString(value).substring(0, 1);
               }
            }

         }

         // zeroCount is the truncated decimal logarithm's magnitude: 0.00012 has log10 about
         // -3.92, so zeroCount is 3.
         double logBase10 = Math.log(value) / Math.log(10);
         int logBase10_int = (int) logBase10;
         int zeroCount = Math.abs(logBase10_int); 

         String result = null;
         // Scientific notation is tried only for widths above 3 when the leading zeros leave two
         // columns or fewer; 0.00012 at width 5 qualifies.
         if (width > 3 && zeroCount >= width - 2 && zeroCount > 2)
         {
            /*
             * If number of zeros before decimal point is same as the width and
             * width is more than 2, then no way other than exponential notation
             * can solve the problem. 2 is added to check for actual decimal
             * place and the minus sign.
             */
            result = formatScientificNotation(width, value, zeroCount);
         }

         if (result == null)
         { 
            result = formattingType5Or6(width, value);
         } 

         if (!result.equals("0") && result.indexOf("E") < 0)
         {
            // Remove trailing zeros from the fraction.
            result = removeTrailingZero(result);
         }

         // BigDecimal.toString prints plain text for exponents down to -6, so "1.2E-4" becomes
         // "0.00012"; it is used if it fits, or as ".00012" when only its leading zero is too
         // many. D formats need it to be strictly shorter than the width.
         if (result.length() <= width && result.indexOf('E') > -1)
         {
            BigDecimal bg = new BigDecimal(result);
            String strTemp = bg.toString();
            result = removeTrailingZero(result);
            if (isDFormat && strTemp.length() < width)
            {
               result = strTemp;
            }
            else if (strTemp.length() <= width)
            {
               result = strTemp;
            }
            else if (strTemp.length() == width + 1
                  && strTemp.startsWith("0."))
            {
               result = strTemp.substring(1, strTemp.length());
            }
         }

         if (negativeValue)
         {
            // A result that parses as zero becomes "-0" for negative input.
            double d = Double.parseDouble(result);
            if (d != 0.0)
            {
               result = "-" + result;
            }
            else
            {
               result = "-0";
            }
               
         }

         // Right-aligns the result with leading blanks up to the width.
         if (result.length() < width)
         {
            int spaceCount = width - result.length();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < spaceCount; i++)
            {
               sb.append(" ");
            }
            result = sb.toString() + result;
         }
         return result;
      }

      /**
       * Uses various formatting techniques for BEST.
       */
      private String formattingType5Or6(int width, double value)
      {
         // Double.toString with a ".0" mantissa removed is used when it fits. Otherwise type5a
         // rounds the value, a rounded result starting with "1" and without exponent becomes "1",
         // and anything still too wide becomes "0". For 0.95 at width 2, type5a rounds to one
         // place and returns "1".
         String valStr = Double.toString(value);
         String[] ss = valStr.split("E");
         if (ss[0].endsWith(".0"))
         {
            ss[0] = ss[0].substring(0, ss[0].length() - 2);
            valStr = ss[0] + 'E' + ss[1];
         }

         if (valStr.length() <= width)
         {
            return valStr;
         }

         String type5 = type5a(width, value);

         String type6 = type5;

         if (type5.startsWith("1") && type5.toUpperCase().indexOf("E") < 0)
         {
            /*
             * If the type5 format starts with "1" and has no exponent, use
             * "1" so that it fits the width.
             */
            type6 = "1";
         }

         type6 = removeTrailingZero(type6);

         if (type6.startsWith("0.") && type6.length() > width)
         {
            type6 = type6.substring(1, type6.length());
         }
         // Strip a trailing ".0" from the mantissa.
         if (type6.indexOf('E') >= 0)
         {
            ss = type6.split("E");
            if (ss[0].endsWith(".0"))
            {
               ss[0] = ss[0].substring(0, ss[0].length() - 2);
               type6 = ss[0] + 'E' + ss[1];
            }
         }
          
         if (type6.length() > width)
         {
            return "0";
         }

         return type6;
      } 

      /**
       * Tries scales from getMantissaCount down to 1 and returns the first rounded value whose
       * text fits; if rounding reaches zero it returns the last non-zero value instead.
       */
      private String type5a(int width, double value)
      {
         int decimalCount = getMantissaCount(value);

         BigDecimal bd = new BigDecimal(new Double(value).toString());
         BigDecimal bdtemp = null;

         double lastDecimalvalue = value;

         for (int i = decimalCount; i > 0; i--)
         {
            bdtemp = bd.setScale(i, BigDecimal.ROUND_HALF_UP);
            if (bdtemp.doubleValue() == 0.0)
            {
               return Double.toString(lastDecimalvalue);
            }
            lastDecimalvalue = bdtemp.doubleValue();

            // Widths of three or less allow one extra character, because a leading "0" is removed:
            // "0.3" becomes ".3".
            if (width <= 3 && bdtemp.toString().length() <= width + 1)
            {
               String s = bdtemp.toString();
               if (bdtemp.doubleValue() < 1)
               { // 0.3 -> .3
                  s = s.substring(1, s.length());
               }
               else if (width == 3)
               {
                  s = s.substring(0, 3);
               }
               else
               {
                  s = s.substring(0, 1);
               }
               return s;
            }

            if (removeTrailingZero(bdtemp.doubleValue() + "").length() <= width)
            {
               return bdtemp.doubleValue() + "";
            }
         }

         return lastDecimalvalue + "";
      }

      /**
       * Applies only to plain decimals and keeps the point: "0.50" becomes "0.5" and "10.0"
       * becomes "10.".
       */
      private String removeTrailingZero(String s)
      {
         if (s.indexOf('E') < 0 && s.indexOf('.') >= 0)
         {
            /*
             * Remove all trailing zeros.
             */
            while (s.endsWith("0"))
            {
               s = s.substring(0, s.length() - 1);
            }
         }
         return s;
      }

      /**
       * Uses the scientific notation for BEST format.
       */
      private String formatScientificNotation(int width, double value,
            int zeroCount)
      {
         /*
          * If number of zeros before decimal point is same as the width and
          * width is more than 2, then no way other than exponential notation
          * can solve the problem. 2 is added to check for actual decimal place
          * and the minus sign.
          */

         int decimalCount = getMantissaCount(value);
         // Rounds to enough places to keep all significant digits; Double.toString switches to
         // exponent notation only below 10^-3, so larger values return the unrounded plain text.
         String t2 = Double.toString(round(value, decimalCount));
         t2 = t2.toUpperCase();
         if (t2.indexOf('E') < 0)
         {
            return Double.toString(value);
         }

         String[] ss = t2.split("E");
         if (ss[0].endsWith(".0"))
         {
            ss[0] = ss[0].substring(0, ss[0].length() - 2);
            t2 = ss[0] + 'E' + ss[1];
         }

         // If the shortened mantissa still does not fit, the point is removed and the coefficient
         // clipped with the exponent adjusted.
         t2 = fitValueInWidth(t2, width, zeroCount);

         if (t2.length() <= width)
         {
            return t2;
         }

         String t3 = removePeriodFromScientificNotation(value);
         return clipExtraZeroInCoffecient(t3, width);

      }

      /**
       * remainingWidth is what is left for fraction digits after the leading digit, the point and
       * the exponent: "1.2345E-5" at width 7 has expLen 3 and remainingWidth 2, so the mantissa
       * rounds to 1.23 and gives "1.23E-5". D formats shorten only above width 7.
       */
      private String fitValueInWidth(String t2, int width, int zeroCount)
      { 
         if (t2.length() <= width)
         {
            return t2;
         }
         String[] ss1 = t2.split("\\.");
         if (ss1.length < 2)
         {
            return t2;
         }
         String[] ss2 = ss1[1].split("E");
         if (ss2.length < 2)
         {
            return t2;
         }
         final int expLen = ss2[1].length() + 1;
         int remainingWidth = width - 2 - expLen;
         final int MIN_WIDTH = 1;

         if (remainingWidth >= MIN_WIDTH
               && ss2[0].length() > remainingWidth)
         {
            double d = Double.parseDouble(ss1[0] + "." + ss2[0]);
            d = round(d, remainingWidth);

            if (isDFormat())
            {
               if(width>7){
                  t2 = d + "E" + ss2[1];
               }
            }
            else
            {
               t2 = d + "E" + ss2[1];
            }

            // A mantissa that rounds to a whole number, such as 1.996 to 2.0, is cleaned up to
            // "2E-5" by clipExtraZeroInCoffecient.
            if ((d + "").endsWith(".0"))
            {
               t2 = clipExtraZeroInCoffecient(t2, width);
            }
         }
         return t2;
      }

      /**
       * A ".0" coefficient is simply dropped. Otherwise, while too wide with a negative exponent,
       * the last coefficient digit is removed and the exponent raised; the kept digits are then
       * rounded using the removed ones and trailing zeros move into the exponent. "12345E-9" at
       * width 6 becomes "123E-7", and "19996E-9" becomes "2E-5". An emptied coefficient gives "0".
       */
      private String clipExtraZeroInCoffecient(String t3, int width)
      { 
         t3 = t3.toUpperCase();
         String[] ss = t3.split("E");
         String coff = ss[0];
         String base = ss[1];
         int baseVal = Integer.parseInt(base);
         StringBuffer sb = new StringBuffer(coff);

         if (coff.endsWith(".0"))
         {
            coff = coff.substring(0, coff.length() - 2);
            t3 = coff + 'E' + baseVal;
            return t3;
         }

         while (t3.length() > width && baseVal < 0)
         {
            baseVal++;
            coff = coff.substring(0, coff.length() - 1);
            t3 = coff + 'E' + baseVal;
            if (coff.length() < 1)
               return "0";
         }

         int x = coff.length();
         String s = sb.insert(x, '.').toString();
         double d = Double.parseDouble(s);
         d = round(d, 0);
         coff = (long) d + "";
         t3 = coff + 'E' + baseVal;
         while (coff.endsWith("0"))
         {
            baseVal++;
            coff = coff.substring(0, coff.length() - 1);
            t3 = coff + 'E' + baseVal;
            if (coff.length() < 1)
               return "0";
         }
         return t3;
      }

      /**
       * For example "1.2357E-3" becomes "12357E-7". Splitting on '-' expects a negative exponent
       * and a non-negative value; format passes the magnitude only.
       */
      private String removePeriodFromScientificNotation(double value)
      {
         int decimalCount = getMantissaCount(value);
         String type2 = Double.toString(round(value, decimalCount));

         /*
          * By removing period type changes to type 3 format.
          */
         type2 = type2.toUpperCase(); 

         int indexPeriod = type2.indexOf('.');

         int indexE = type2.indexOf('E');

         // e.g., if its 1.2357E-3, then increamentEBy will be 4
         int increamentEBy = indexE - 1 - indexPeriod;
         // increment value of E

         String[] ss = type2.split("-");
         int i = Integer.parseInt(ss[1]);
         i = i + increamentEBy;
         type2 = ss[0] + "-" + i;
         int index = type2.indexOf(".");
         String s = new StringBuffer(type2).replace(index, index + 1, "")
               .toString();
         return s;
      }

      /**
       * Counts decimal places as zeroCount plus the digits of value times 10^(zeroCount + 1),
       * point excluded: 0.95 gives 0 + 2 = 2, and 0.00012 gives 1.2 and so 3 + 2 = 5.
       */
      private int getMantissaCount(double value)
      {
         double logBase10 = Math.log(value) / Math.log(10);
         int logBase10_int = (int) logBase10;
         int zeroCount = Math.abs(logBase10_int) ;
         
          
         final BigDecimal operand1 = new BigDecimal(Math.pow(10, zeroCount + 1) + "");
         final BigDecimal operand2 = new BigDecimal(value + "");
         double d = operand1.multiply(operand2).doubleValue();
         String number = Double.toString(d);
         int numberLen = number.length();
         if (number.indexOf('.') > -1)
         {
            numberLen -= 1;
         }
         int decimalCount = zeroCount + numberLen;
           
         return decimalCount;
      }
   }

   /**
    * Removes every occurrence of the entry's currency symbol; tableEntry must be a SingleEntry for
    * the cast.
    */
   private StringBuffer removeCurrencySymbol(StringBuffer strValue)
   {
      SingleEntry entry = (SingleEntry) (tableEntry);
      strValue = new StringBuffer(strValue.toString().replace(
            entry.getCurrecnySymbol(), ""));
      return strValue;
   }

   private boolean isPercentWithParen = false;

   private boolean isPercentWithMinus = false;

   private boolean isPVALUE = false;

   private boolean isRSTD = false;

   private boolean isBEST = false;

   private boolean isNLBEST = false;

   private boolean isLOGPROB = false;

   /**
    * Cached by init from info; the currency helpers cast it to SingleEntry.
    */
   private TableEntry tableEntry;

   /**
    * Format name without width or decimals, set by init and compared throughout formatting.
    */
   private String baseFormat;

   private boolean infoHasSingleEntry;

   private boolean isStartWithNLMNY;

   private boolean isNLMNY;

   private boolean isNLPCTP;

   private boolean isNLPCTN;

   private boolean isNLPCTX;

   private static final String NEGPAREN = "NEGPAREN";

   private static final String PERCENTN = "PERCENTN";

   private static final String PVALUE = "PVALUE";

   private static final String LOGPROB = "LOGPROB";

   private static final String NLPCT = "NLPCT";

   private static final String NLPCTI = "NLPCTI";
   private static final String NLPCTP = "NLPCTP";

   private static final String PERCENT = "PERCENT";

   private static final String RSTDONYN = "RSTDONYN";

   private static final String RSTDOPYN = "RSTDOPYN";

   private static final String RSTDOCYY = "RSTDOCYY";

   private static final String RSTDOPYY = "RSTDOPYY";

   private static final String RSTDOCNY = "RSTDOCNY";

   private static final String RSTDOPNY = "RSTDOPNY";

   private static final String NLBEST = "NLBEST";

   /**
    * Used for NLMNY formats. Quotes the currency codes EUR, EGP and EEK in the
    * pattern so that their leading "E" is not read as an exponent, e.g. 0EUR.
    */
   private String replaceE(String pattern)
   {
      // The caller's condition is checked again so this leaves other patterns unchanged. A code
      // counts only when it follows '0', '#', '.' or ','; EUR is checked first, then EGP, then
      // EEK, and only the first code found is quoted everywhere, as in "#,##0.00EUR" becoming
      // "#,##0.00'EUR'".
      if (isNLFormat && isStartWithNLMNY == true)
      {
         if (pattern.indexOf("0EUR") < 0 && pattern.indexOf("#EUR") < 0
               && pattern.indexOf(".EUR") < 0 && pattern.indexOf(",EUR") < 0)
         {
            if (pattern.indexOf("0EGP") < 0 && pattern.indexOf("#EGP") < 0
                  && pattern.indexOf(".EGP") < 0
                  && pattern.indexOf(",EGP") < 0)
            {
               if (pattern.indexOf("0EEK") >= 0 || pattern.indexOf("#EEK") >= 0
                     || pattern.indexOf(".EEK") >= 0
                     || pattern.indexOf(",EEK") >= 0)
               {
                  pattern = pattern.replace("EEK", "'EEK'");
               }
            }
            else
            {
               pattern = pattern.replace("EGP", "'EGP'");
            }
         }
         else
         {
            pattern = pattern.replace("EUR", "'EUR'");
         }
      }
      return pattern;
   }

   private DecimalFormatSymbols getSupportedDFS(Locale locale)
   {
      // Only English-Belgium is mapped to French-Belgium symbols; every other locale gets its own.
      if (locale.getCountry().equalsIgnoreCase("BE")
            && locale.getLanguage().equalsIgnoreCase("en"))
      {
         return new DecimalFormatSymbols(new Locale("fr", "BE"));
      }
      else
      {
         return new DecimalFormatSymbols(locale);
      }

   }

   private StringBuffer replaceCurrencySymbol(StringBuffer fmtValue)
   {
      if (infoHasSingleEntry)
      {
         final SingleEntry se = (SingleEntry) (tableEntry);
         if (se.m_isReplaced)
         {
            final String realSymbol = formatter.getDecimalFormatSymbols()
                  .getCurrencySymbol();
            // Only the first occurrence of the locale symbol is replaced, and an empty symbol is
            // left alone.
            final int start = fmtValue.indexOf(realSymbol);
            if (start > -1 && realSymbol.length() > 0)
            {
               fmtValue = fmtValue.replace(start, start + realSymbol.length(),
                     se.getCurrecnySymbol());
            }
         }
      }
      return fmtValue;
   }

   private class FormatZeroValues
   {

      // Format 0 value for the MNY formats.
      public StringBuffer formatZeroValueForMNY(StringBuffer fmtValue)
      { 
         // A formatted zero wider than the width is reformatted with fewer decimals when its whole
         // part fits: "$0.00" with width 4 and d 2 has whole length 2 and scale 1, so it prints
         // "$0.0". Otherwise the entry's replaced flag is cleared and asterisks are returned. The
         // reduced pattern stays on the shared formatter until the next applyPattern.
         StringBuffer sb = fmtValue;

         if (fmtValue.length() > info.getWidth())
         {
            // The fraction and its separator take d + 1 characters, or none when d is 0.
            int wholeLen = fmtValue.length()
                  - (info.getDValue() == 0 ? 0 : info.getDValue() + 1);
            if (wholeLen <= info.getWidth())
            { 
               String p = info.getPattern();
               int scale = info.getDValue()
                     - (fmtValue.length() - info.getWidth());
               formatter
                     .applyPattern(modifyPattern(p, scale <= 0 ? 0 : scale));
               formatter.setDecimalSeparatorAlwaysShown(false);
               sb.setLength(0);
               formatter.format(0, sb, position);
            }
            else
            {
               ((SingleEntry) tableEntry).m_isReplaced = false;
               sb = asteriskArray();
            } 
         } 
         return sb;
      }
   }

   protected boolean isDFormat()
   {
      return isDFormat;
   }

   protected void setDFormat(boolean value)
   {
      // Also forces '0' as the inserted fractional character; init does not reset either field.
      isDFormat = value;
      factionalPatternChar = '0';
   }

   public boolean isPercent()
   {
      // True for RSTD, NLPCTP, NLPCTN and minus-percent formats, whatever the isPercent field
      // holds; NEGPAREN, for example, gives false.
      return ((isRSTD || isNLPCTX || isPercentWithMinus) != true) ? false
            : true;
   }

   /**
    * This methos is used to replace "." by the locale decimal separator and to
    * move the minus sign as the locale requires.
    *
    */
   private StringBuffer nlbestForSmallValues(StringBuffer best)
   {
      // Only the first '.' is replaced, for example ".5" becomes ",5" with German symbols, and
      // then the minus sign is moved.
      DecimalFormatSymbols dfs = new DecimalFormatSymbols(info
            .getFormatLocale());
      char dp = dfs.getDecimalSeparator();
      int idx_dp = best.indexOf(".");
      if (idx_dp > -1)
      {
         best = best.replace(idx_dp, idx_dp + 1, dp + "");
      }

      best = moveMinussign(best);

      return best;
   }

   /**
    * This method is used to find out whether exponent representation need to be
    * used for the given value in case of NLPCTx formats.
    */
   private boolean isUseExponent(double value, int width, int dvalue)
   {
      // An exponent is chosen only when the width is smaller than d and the decimal exponent is
      // below -1. 77/256 is about log10(2), so log2 times it estimates log10: 0.001 has log2
      // truncated to -9, giving -693/256 = -2, which is below -1.
      int logBase2_int = 0;
      int logBase10_int = 0;

      if (value != 0)
      {
         if ((width - dvalue) < 0) //condition for using exponent representation. 
         { 
            logBase2_int = (int) (Math.log(Math.abs(value)) / Math.log(2));
            logBase10_int = (logBase2_int * 77) / 256;
            if (logBase10_int < -1) //condition for using exponent representation. 
            {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * This method is used to format a value as NLPCTx format -- NLPCT1w.dE
    */
   private StringBuffer fmteForNLPCTX(double value, int width, int dvalue)
   {
      // Builds mantissa, "E", exponent and '%' for NLPCTP and NLPCTN, then wraps negatives and
      // uses the locale decimal separator. Widths below 7 give width - 3 asterisks and '%'.
      StringBuffer fmtted = new StringBuffer();
      boolean useAsterisk = false;
      if (width < 7)
         useAsterisk = true;
      else
      {
         // Works on the magnitude of the percent value, value times 100.
         final double absoluteValue = Math.abs(value * 100);

         final int PO10E = 14; // precision of binary to decimal conversion
         final int validWidth = width - 3;
         final int validDValue = Math.min(dvalue, 13);
         StringBuffer str_mantissa = new StringBuffer(16);
         boolean nodec = false;

         double mantissa = 0;
         // Double.toString uses exponent notation below 10^-3, so its mantissa is taken from
         // there; otherwise the value is multiplied by ten until it reaches 1.
         String tmp = Double.toString(absoluteValue).toUpperCase();
         if (tmp.indexOf("E") > -1)
         {
            String[] ss = tmp.split("E");
            mantissa = Double.valueOf(ss[0]).doubleValue();
         }
         else
         {
            mantissa = absoluteValue;
            while (mantissa < 1)
               mantissa *= 10.0;
         }

         // Adds half a unit at the 14th decimal place and then scales the mantissa by 0.1.
         mantissa = mantissa + 0.5 * Math.pow(10, -PO10E);
         mantissa *= 0.1;
         // p is a decimal exponent estimate from the natural log and the 77/256 factor; it is
         // raised by one when absoluteValue times 10^-p is at least 1 and then lowered by one.
         final double n = (77.0 * ((int) -Math.log(absoluteValue) / Math.log(2)) + 255) / 256;
         int p = -(int) n;

         if (absoluteValue * (Math.pow(10, -p)) >= 1)
            p++; // initialize exponent
         p = p - 1;

         // The mantissa width is the valid width less the exponent digits and the 'E'; r, the
         // digit count, is one less to leave room for the point.
         final int widthOfMantissa = validWidth - String.valueOf(p).length()
               - 1;
         int r = widthOfMantissa - 1; // initialize decimal digits

         // No column for a digit gives asterisks; fewer than three digits takes the
         // integer-mantissa path, more the decimal-string path.
         if (r < 0)
         { // no decimal digits available
            useAsterisk = true; // means insufficient width i.e. to write a
            // number!!
         }
         else if (r < 3)
         {
            // In the integer-mantissa form the exponent is lowered by r so the digits sit left of
            // the point, and nodec makes later zero trimming raise the exponent.
            p += -r;
            r++;
            nodec = true;

            // for mantissa zero
            if ((r + String.valueOf(p).length() + 1) > validWidth)
            {
               // If the exponent text grows too long for the valid width, one mantissa digit is
               // given back to keep the total within the width.
               r = r - 1;
               p = p + 1;
            }

            if (String.valueOf(p).length() > String.valueOf(p - 1).length())
            {
               r = r + 1;
               p = p - 1;
            }

            // Rounds at the r-th digit; a carry to 1 or more rescales the mantissa and raises the
            // exponent.
            if (r > 0)
            { // continue only if something needs to be done
               mantissa += 0.5 * Math.pow(10, (r * -1));
               if (mantissa >= 1)
               {
                  mantissa *= 0.1;
                  p = p + 1;
                  // for mantissa zero
                  if (String.valueOf(p - 1).length() > String.valueOf(p)
                        .length())
                  {
                     r = r + 1;
                     if (nodec)
                        p = p - 1;
                  }
               }
            }

            // The r digits are produced exactly from the mantissa's binary form: the fraction bits
            // are aligned as a fixed-point number using the unbiased exponent e, and each step
            // multiplies by ten, takes the bits above position 60 as the next digit and keeps only
            // the LOW60 part.
            final BigInteger LOW60 = new BigInteger(new byte[] { 0x0F, -1, -1,
                  -1, -1, -1, -1, -1 });
            int d = -1;
            final int e = (int) ((Double.doubleToRawLongBits(mantissa) >>> 52) - 1023) + 1;
            final byte[] uint64 = new byte[8];
            for (int i = 0; i < uint64.length; i++)
               uint64[i] = (byte) (Double.doubleToRawLongBits(mantissa) >>> (56 - (i * 8)));
            BigInteger m = new BigInteger(uint64);
            m = m
                  .and(new BigInteger(new byte[] { 0x00, 0x0F, -1, -1, -1, -1,
                        -1, -1 }));
            m = m.or(new BigInteger(new byte[] { 0x00, 0x10, 0x00, 0x00, 0x00,
                  0x00, 0x00, 0x00 }));
            m = m.shiftLeft(e + 7).and(LOW60);

            str_mantissa.setLength(0);
            for (int i = 0; i < r; i++)
            {
               m = m.multiply(BigInteger.TEN);
               d = m.shiftRight(60).intValue();
               str_mantissa = str_mantissa.append(d);
               m = m.and(LOW60);
            }
         }
         else
         {
            if (r > 0)
            { // continue only if something needs to be done
               mantissa += 0.5 * Math.pow(10, (r * -1));
               if (mantissa >= 1)
               {
                  mantissa *= 0.1;
                  p = p + 1;
                  // for mantissa zero
                  if (String.valueOf(p - 1).length() > String.valueOf(p)
                        .length())
                  {
                     r = r + 1;
                     if (nodec)
                        p = p - 1;
                  }
               }
            }
            // The digits after "0." of the mantissa string are taken, a point is inserted after
            // the first digit, and the length is capped by d + 2 and by the mantissa width.
            String s = Double.valueOf(mantissa).toString();
            if (r > str_mantissa.length() - 2)
            {
               str_mantissa = str_mantissa.append(s.substring(2));
            }
            else
            {
               str_mantissa = str_mantissa.append(s.substring(2, 2 + r));
            }
            str_mantissa.insert(1, '.');

            int w = Math.min(str_mantissa.length(), Math.min(validDValue + 2,
                  widthOfMantissa));
            str_mantissa.setLength(w);
         }

         if (!useAsterisk)
         {
            // Trailing zeros are trimmed; in the integer-mantissa form each trimmed digit raises
            // the exponent by one.
            while (str_mantissa.charAt(str_mantissa.length() - 1) == '0')
            {
               str_mantissa.setLength(str_mantissa.length() - 1);
               if (nodec)
                  p = p + 1;
            }

            // drop a trailing decimal point, e.g. .50E-10 -> .5E-10
            if (str_mantissa.charAt(str_mantissa.length() - 1) == '.')
            {
               str_mantissa.setLength(str_mantissa.length() - 1);
            }

            fmtted.append(str_mantissa);
            fmtted.append('E');
            fmtted.append(p);
         }
      }

      // The asterisk fill keeps three columns for the percent layout.
      if (useAsterisk)
         for (int i = 0; i < (width - 3); i++)
            fmtted.append('*');
      fmtted.append('%');

      // NLPCTP negatives are parenthesised and NLPCTN negatives get a leading minus.
      if (value < 0)
      {
         if (isNLPCTP)
         {
            fmtted.insert(0, "(");
            fmtted.append(")");
         }
         else if (isNLPCTN)
         {
            fmtted.insert(0, "-");
         }
      }

      // Only the first '.' is replaced with the formatter's decimal separator.
      int idx_dp = fmtted.indexOf(".");
      if (idx_dp > -1)
         fmtted.setCharAt(idx_dp, formatter.getDecimalFormatSymbols()
               .getDecimalSeparator());

      return fmtted;
   }
}
