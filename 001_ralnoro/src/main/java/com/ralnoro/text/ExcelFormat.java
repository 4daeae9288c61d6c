package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * This class generates Excel format patterns from SAS format names.
 */

@SASScope()
public class ExcelFormat {

  private final static char APOS = '\'';

  private final static char COLON = ':';

  private final static String JDATE_PREFIX = "JDATE";

  private final static String JTIME_PREFIX = "JTIME";

  private final static String JNENGO_PREFIX = "JNENGO";

  private final static String JAPANESE = "ja";

  private final static String JDATEYT = "JDATEYT";

  private final static String JDATEYTW = "JDATEYTW";

  private final static String JNENGOT = "JNENGOT";

  private final static String JNENGOTW = "JNENGOTW";

  private final static String JNENGO = "JNENGO";

  private final static String JNENGOW = "JNENGOW";

  private final static Map<String, String> japanesePatterns = new HashMap<String, String>();

  private final static java.util.regex.Pattern numberPart = java.util.regex.Pattern
      .compile("^([^#]*)(#[#.,0]+#0?)([^#]*)$");

  private final static java.util.regex.Pattern pat = java.util.regex.Pattern
      .compile("(^|[^'\"])('?([A-Z]{3})'?)($|[^'\"])");

  private final static java.util.regex.Pattern decimalPart = java.util.regex.Pattern
      .compile("(\\.#(_\\)|\u00A4|\\)$|\\-?$|_\\-;|;|\\-?\\s|'))");

  static {
    // Date values

    // month date
    japanesePatterns.put("JDATEMDW", "[$-411]m\u6708d\u65E5");
    // month
    japanesePatterns.put("JDATEMNW", "[$-411]m\u6708");
    // year month date
    japanesePatterns.put("JDATEWK", "[$-411]yyyy\u5E74m\u6708d\u65E5");
    // year month date
    japanesePatterns.put("JDATEYDW",
        "[$-411]yyyy\u5E74m\u6708d\u65E5");
    // year month date
    japanesePatterns.put("JDATEYMD",
        "[$-411]yyyy\u5E74m\u6708d\u65E5");
    // year month
    japanesePatterns.put("JDATEYMW", "[$-411]yyyy\u5E74m\u6708");
    // era year month date
    japanesePatterns.put("JNENGO",
        "[$-411]ggge\u5E74 m\u6708d\u65E5");
    // era year month date
    japanesePatterns.put("JNENGOW",
        "[$-411]ggge\u5E74 m\u6708d\u65E5");

    // Time values
    // hour
    japanesePatterns.put("JTIMEH", "[$-411]h\u6642");
    // hour minute
    japanesePatterns.put("JTIMEHM",
        "[$-411]h\u6642mm\u5206");
    // hour minute second
    japanesePatterns.put("JTIMEHMS",
        "[$-411]h\u6642mm\u5206ss\u79D2");
    // hour
    japanesePatterns.put("JTIMEHW", "[$-411]h\u6642");
    // hour minute
    japanesePatterns.put("JTIMEMW",
        "[$-411]h\u6642mm\u5206");
    // hour minute second
    japanesePatterns.put("JTIMESW",
        "[$-411]h\u6642mm\u5206ss\u79D2");

    // Datetime values
    // year month date hour minute
    japanesePatterns.put("JDATEYT",
        "[$-411]yyyy\u5E74m\u6708d\u65E5 h\u6642mm\u5206");
    // year month date hour minute
    japanesePatterns.put("JDATEYTW",
        "[$-411]yyyy\u5E74m\u6708d\u65E5 h\u6642mm\u5206");
    // era year month date hour minute
    japanesePatterns.put("JNENGOT",
        "[$-411]ggge\u5E74 m\u6708d\u65E5 h\u6642mm\u5206");
    // era year month date hour minute
    japanesePatterns.put("JNENGOTW",
        "[$-411]ggge\u5E74 m\u6708d\u65E5 h\u6642mm\u5206");
  }

  /**
   * Get an Excel format pattern for the provided date, time or datetime
   * format name
   * 
   * @param name
   *            Name of the format
   * @param locale
   *            A locale to be used when creating the Excel format
   * @return String representing the Excel format or null if the format name
   *         is invalid
   */
  public static String getFormat(String name, Locale locale) {
    String pattern;
    if (locale.getLanguage().startsWith(JAPANESE)
        && ((name.startsWith(JDATE_PREFIX) || name.startsWith(JTIME_PREFIX) || name
            .startsWith(JNENGO_PREFIX)))) {
      pattern = getJapanesePattern(name);
      if (pattern == null) {
        return japanesePatterns.get(name);
      }
    } else {
      pattern = NLFormats.getPattern(name, locale);

    }
    if (pattern == null) {
      pattern = getDatePattern(name, locale);
      if (pattern == null) {
        return null; // name is probably not valid
      }
    }
    StringBuffer buff = new StringBuffer("[$-");
    buff.append(NumericalShape.getNumericalShape(locale));
    buff.append(CalendarType.getCalendar(locale));
    buff.append(LanguageCode.getLanguageCode(locale));
    buff.append("]");
    buff.append(convertPattern(pattern));

    return buff.toString();

  }

  /**
   * Get a Excel Format pattern to be used to format the provided format name
   * 
   * @param name
   *            Name of numeric format
   * @param locale
   *            A locale to be used when creating the Excel format
   * @return String representing the appropriates Excel format or null if the
   *         format name is invalid
   */
  public static String getNumeric(String name, Locale locale) {
    Object[] definedFormats = SASNumericFormat.getSupportedFormats(locale);
    for (int j = 0; j < definedFormats.length; j++) {
      FormatDescription format = (FormatDescription) definedFormats[j];
      String formatName = format.getBaseFormatName();
      if (formatName.equals(name)
          && // raw format names should match
          format instanceof SingleEntry) {

        SingleEntry entry = (SingleEntry) format;
        try {
          // Temporarily replace the pattern with a value that does not
          // account for overriding characters such as letters with accents.
          boolean repl = entry.m_isReplaced;
          entry.m_isReplaced = false;
          String pattern = null;
          try {
            pattern = entry.getPattern(formatName);
          } finally {
            entry.m_isReplaced = repl;
          }
          if (pattern == null) {
            return pattern;
          }
          if (name.equals("NLMNY")) {
            return processNLMNY(pattern, locale);
          } else if (name.equals("NLMNYI")) {
            return processNLMNYI(pattern, locale);
          } else if (name.startsWith("NLNUM")) {
            return processNLNUM(pattern, locale);
          } else if (name.startsWith("NLMNL") || name.startsWith("NLMNI")) {
            return processNLMNI(pattern, entry.getCurrecnySymbol(), locale);
          } else if (name.startsWith("NLPCT")) {
            return processNLPCT(pattern);
          } else {
            return pattern;
          }

        } catch (InvalidFormatException e) {
          // do nothing
        }
      }
    }
    return null; // name is probably not valid
  }

  /**
   * Process the NLMNI and NLMNL patterns
   * 
   * @param pattern
   *            for the NLMNI or NLMNL
   * @return pattern after modification for Excel
   */
  private static String processNLMNI(String pattern, String currencySymbol,
      Locale locale) {
    if ((currencySymbol != null) && (pattern.indexOf(currencySymbol) >= 0)) {
      pattern = pattern.replace(currencySymbol, "\"" + currencySymbol + "\"");
    }
    int pos = pattern.indexOf(";");
    if (pos > 0) {
      String s;
      if (pattern.endsWith(")")) {
        s = ")";
        return addUnderParen(pattern.substring(0, pos), s)
            + pattern.substring(pos);
      } else if (pattern.endsWith("-")) {
        s = "-";
        return addUnderParen(pattern.substring(0, pos), s)
            + pattern.substring(pos);
      }
    }
    return pattern;
  }

  /**
   * Process the NLPCT pattern
   * 
   * @param pattern
   *            for the NLPCT
   * @return pattern after modification for Excel
   */
  private static String processNLPCT(String pattern) {
    if (pattern.endsWith(".#%")) {
      return pattern.substring(0, pattern.length() - 3) + "%";
    }
    return pattern;
  }

  /**
   * Process the NLMNY pattern
   * 
   * @param pattern
   *            for the NLMNY
   * @return pattern after modification for Excel
   */
  private static String processNLMNY(String pattern, Locale locale) {
    int pos = pattern.indexOf(";");
    if (pos > 0) {
      if (pattern.endsWith(")")) {
        pattern = addUnderParen(pattern.substring(0, pos), ")")
            + pattern.substring(pos);
      } else if (pattern.endsWith("-")) {
        pattern = addUnderParen(pattern.substring(0, pos), "-")
            + pattern.substring(pos);
      }
    }
    Matcher matcher = decimalPart.matcher(pattern);
    while (matcher.find()) {
      String sub = matcher.group(1);
      int start = matcher.start(1);
      int end = matcher.end(1);
      pattern = pattern.substring(0, start) + sub.replace("#", "0")
          + pattern.substring(end);
    }
    return setCurrencySymbol(pattern, localeCurrency(locale));
  }

  /**
   * Process the NLMNYI pattern
   * 
   * @param pattern
   *            for the NLMNYI
   * @return pattern after modification for Excel
   */
  private static String processNLMNYI(String pattern, Locale locale) {
    int pos = pattern.indexOf(";");
    if (pos > 0) {
      if (pattern.endsWith(")")) {
        pattern = addUnderParen(pattern.substring(0, pos), ")")
            + pattern.substring(pos);
      } else if (pattern.endsWith("-")) {
        pattern = addUnderParen(pattern.substring(0, pos), "-")
            + pattern.substring(pos);
      }
    }
    Matcher matcher = decimalPart.matcher(pattern);
    while (matcher.find()) {
      String sub = matcher.group(1);
      int start = matcher.start(1);
      int end = matcher.end(1);
      pattern = pattern.substring(0, start) + sub.replace("#", "0")
          + pattern.substring(end);
    }
    return setCurrencyString(pattern);
  }

  /**
   * Process the NLNUM pattern
   * 
   * @param pattern
   *            for the NLNUM
   * @return pattern after modification for Excel
   */
  private static String processNLNUM(String pattern, Locale locale) {
    String pat = pattern;
    int pos = pat.indexOf(".###");
    if ((pos > 0) && (pos == pat.length() - 4)) {
      pat = pat.substring(0, pos);
    }
    return pat;

  }

  /**
   * Replace the currency symbol within the format
   * 
   * @param pattern
   *            to process
   * @param symbol
   *            to be inserted as a replacement of the default currency symbol
   * @return updated pattern
   */
  private static String setCurrencySymbol(String pattern, String symbol) {
    if ((symbol != null) && !symbol.equals("\u00A4")) {
      String symb = "\"" + symbol + "\"";
      int pos;
      while ((pos = pattern.indexOf('\u00A4')) >= 0) {
        StringBuffer buff = new StringBuffer();
        if (pos > 0) {
          buff.append(pattern.substring(0, pos));
        }
        buff.append(symb);
        if (pos < pattern.length()) {
          buff.append(pattern.substring(pos + 1));
        }
        pattern = buff.toString();
      }
    }
    return pattern;
  }

  private static String localeCurrency(Locale locale) {
    DecimalFormatSymbols instance = new DecimalFormatSymbols(locale);
    return instance.getCurrencySymbol();
  }

  /**
   * Replace the currency symbol within the format for NLMNYI type formats
   * 
   * @param pattern
   *            to process
   * @return updated pattern
   */
  private static String setCurrencyString(String pattern) {
    Matcher mat = pat.matcher(pattern);
    if (mat.find()) {
      String full = mat.group(2);
      String symbol = mat.group(3);
      String symb = "\"" + symbol + "\"";
      return pattern.replaceAll(full, symb);
    }
    return pattern;
  }

  /**
   * Add an underscore before the closing parens of a number.
   * Attempt to use a pure number if at all possible, but
   * reinsert non-number characters
   * 
   * @param pattern
   * @param ch
   * @return
   */
  private static String addUnderParen(String pattern, String ch) {
    Matcher matcher = numberPart.matcher(pattern);
    if (matcher.find()) {
      String prefix = matcher.group(1);
      String number = matcher.group(2);
      String suffix = matcher.group(3);
      StringBuffer buff = new StringBuffer(prefix);
      buff.append(number);
      buff.append("_").append(ch).append(suffix);
      return buff.toString();
    } else {
      return pattern + "_" + ch;
    }
  }

  private static String getDatePattern(String name, Locale locale) {
    Object[] definedFormats = SASDateTimeFormat.getSupportedFormats(locale);
    for (int j = 0; j < definedFormats.length; j++) {
      FormatDescription format = (FormatDescription) definedFormats[j];
      String formatName = format.getBaseFormatName();
      if (formatName.equals(name)
          && // raw format names should match
          format instanceof SingleEntry) {

        SingleEntry entry = (SingleEntry) format;
        try {
          // Temporarily replace the pattern with a value that does not
          // account for overriding characters such as letters with accents.
          boolean repl = entry.m_isReplaced;
          entry.m_isReplaced = false;
          String pattern = null;
          try {
            pattern = entry.getPattern(formatName);
          } finally {
            entry.m_isReplaced = repl;
          }
          return pattern;
        } catch (InvalidFormatException e) {
          // do nothing
        }
      }
    }
    return null;
  }

  private static String convertPattern(String pattern) {
    StringBuffer buff = new StringBuffer();
    int length = pattern.length();
    for (int i = 0; i < length; i++) {
      char ch = pattern.charAt(i);

      if (((ch < 'a') || (ch > 'z')) && ((ch < 'A') || (ch > 'Z'))) {
        if (ch == APOS) {

          StringBuffer tempBuff = new StringBuffer();
          tempBuff.append(ch);
          while (++i < length) {
            ch = pattern.charAt(i);
            tempBuff.append(ch);
            if (ch == APOS) {
              break;
            }
          }
          // Check for special case of the APOS surrounding chars
          // that Excel uses to designate expressed values
          if ((tempBuff.length() == 3) && (tempBuff.charAt(2) == APOS)) {
            char ch2 = tempBuff.charAt(1);
            if ((ch2 == COLON) || (ch2 == '.') || (ch2 == '/') || (ch2 == ',')
                || (ch2 == '-')) {
              buff.append(ch2);
              continue;
            }
          }

          buff.append(tempBuff);
        } else {
          buff.append(ch);
        }

        continue;
      }
      int count = 1;
      if (i < (length - 1)) {
        int nch;
        do {
          nch = pattern.charAt(i + 1);
          if (ch == nch) {
            count += 1;
            i += 1;
          }
        } while ((i < (length - 1)) && (ch == nch));
      }
      appendCode(buff, ch, count);
    }
    return buff.toString();
  }

  private static void appendCode(StringBuffer buff, int ch, int count) {
    switch (ch) {
    case 'y':
      if (count <= 2) {
        buff.append("yy");
      } else {
        buff.append("yyyy");
      }
      break;

    case 'd':
      if (count == 1) {
        buff.append('d');
      } else {
        buff.append("dd");
      }
      break;

    case 'h':
      if (count == 2) {
        buff.append("hh");
      } else {
        buff.append("h");
      }
      break;

    case 'k':
      buff.append("h");
      break;

    case 'H':
      if (count == 2) {
        buff.append("hh");
      } else {
        buff.append("h");
      }
      break;

    case 'm':
      // Minutes
      if (count == 2) {
        buff.append("mm");
      } else {
        buff.append("m");
      }
      break;

    case 's':
      if (count == 2) {
        buff.append("ss");
      } else {
        buff.append("s");
      }
      break;

    case 'S':
      buff.append("00");
      break;

    case 'a':
      buff.append("AM/PM");
      break;

    case 'E':
      // Day of week
      if (count < 4) {
        buff.append("ddd");
      } else {
        buff.append("dddd");
      }
      break;

    case 'M':
      // Minutes or months
      if (count < 3) {
        if (count == 1) {
          buff.append("m");
        } else {
          buff.append("mm");
        }
      } else if (count < 4) {
        buff.append("mmm");
      } else {
        buff.append("mmmm");
      }
      break;

    // fields without an Excel equivalent are dropped
    case 'G':
    case 'W':
    case 'w':
    case 'D':
    case 'F':
    case 'K':
    case 'z':
    case 'Z':
      break;

    default:
      // just pass the value through
      for (int i = 0; i < count; i++) {
        buff.append((char) ch);
      }
    }

  }

  private static String getJapanesePattern(String name) {
    String pattern = null;
    Object[] definedFormats = null;
    if (name.equals(JDATEYT) || name.equals(JDATEYTW) || name.equals(JNENGOT)
        || name.equals(JNENGOTW)) {
      definedFormats = DateTimeValue.getDefinedFormats(Locale.JAPANESE);
    } else if (name.startsWith(JTIME_PREFIX)) {
      definedFormats = TimeValue.getDefinedFormats(Locale.JAPANESE);
    } else if (name.startsWith(JDATE_PREFIX) || name.equals(JNENGO)
        || name.equals(JNENGOW)) {

      definedFormats = DateValue.getDefinedFormats(Locale.JAPANESE);
    }
    if (definedFormats != null) {
      for (int j = 0; j < definedFormats.length; j++) {
        FormatDescription format = (FormatDescription) definedFormats[j];
        String formatName = format.getBaseFormatName();
        if (formatName.equals(name)) {
          if (format instanceof SingleEntry) {

            SingleEntry entry = (SingleEntry) format;
            try {
              pattern = entry.getPattern(formatName);
              return pattern;
            } catch (InvalidFormatException e) {
              return pattern;
            }
          } else {
            return pattern;
          }
        }

      }
      return pattern;
    }
    return pattern;
  }

}
