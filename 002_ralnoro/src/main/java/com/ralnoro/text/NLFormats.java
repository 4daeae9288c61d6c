package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;

/**
 * The NLFormats is the set of classes that provide basic information for a particular National Language format.
 * 
 * <p>
 * This includes date/time formats, month formats, week formats and year formats.
 * 
 * @see java.util.Locale
 *  
 */
@SASScope
public class NLFormats {

	public static final String DATE9 			= "DATE9";
	public static final String YYMMDD10 		= "YYMMDD10";
	public static final String LONG_YEAR_NAME 	= "NLDATEYR";
	public static final String SHORT_YEAR_NAME  = "NLDATEYR2";
	public static final String LONG_MONTH_YEAR_NAME  = "NLDATEYM";
	public static final String SHORT_MONTH_YEAR_NAME  = "NLDATEYM2";
	public static final String MONTH_YEAR_NAME  = "NLDATEYM";
	public static final String LONG_WEEK_NAME 	= "NLDATEYW";
	public static final String SHORT_WEEK_NAME  = "NLDATEYW2";
	public static final String HOURS_MINUTES_24_NAME 	= "NLTIMENS";
	public static final String HOURS_MINUTES_12_NAME  	= "NLTIMNAP";
	public static final String LONG_QUARTER_NAME   		= "NLDATEYQ";
	public static final String SHORT_QUARTER_NAME  		= "NLDATEYQ2";
	public static final String XML_SCHEMA_NAME  		= "NLDATMXML";
    
	private static final java.util.regex.Pattern namePattern = java.util.regex.Pattern.compile("^([^0-9]+)[0-9]+$");
	
    private static final String NLDATETIME_PREFIX 	= "NLDATM";
    private static final String NLDATE_PREFIX 		= "NLDATE";
    private static final String NLTIME_PREFIX 		= "NLTIM";
    private static final String N_CHAR				= "N";
    private static final String MISSING_PATTERN 	= "***";
    private static final String DATE				= "DATE";
    private static final String YYMMDD				= "YYMMDD";
    private static final String SHORT_QUARTER		= "QQ";
    private static final String NLTIME				= "NLTIME";
    private static final String NLTIMAP				= "NLTIMAP";
    private static final String QUARTER_START		= "q";
    private static final String QUARTER_END			= "_s";
    private static final String XML_SCHEMA_PATTERN	= "yyyy-M-d'T'H:mm:ss";
    private static final String NLDATEMD			= "NLDATEMD";
    private static final java.util.regex.Pattern NLTIME_PATTERN = java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(\\s*'o''clock'|\\s*'uur'|\\s*'Uhr')?");
    private static final java.util.regex.Pattern NLTIMAP_PATTERN = java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(.*)");
    private static final java.util.regex.Pattern SUFFIX_PATTERN = java.util.regex.Pattern.compile("a|'o''clock'|'uur'|'Uhr'");
    private static final Collection EMPTY_COLLECTION = new ArrayList(0);
    private static final Map dateTimeFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map dateFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map shortDateFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map longDateFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map timeFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map quarterFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map quarterQuartersFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map monthFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map weekFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map yearFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map allDateFormats = Collections.synchronizedMap(new WeakHashMap());
    private static final Map allDateMap = Collections.synchronizedMap(new WeakHashMap());
    private static final Map<Locale, Collection<FormatPattern>> serverDateFormats = Collections.synchronizedMap(new WeakHashMap<Locale, Collection<FormatPattern>>());
    private static final Set<String> SERVER_DATE_FORMATS;
    static
    {
    	SERVER_DATE_FORMATS = new HashSet<String>();
    	SERVER_DATE_FORMATS.add("NLDATE");
    	SERVER_DATE_FORMATS.add("NLDATEMD");
    	SERVER_DATE_FORMATS.add("NLDATEMN");
    	SERVER_DATE_FORMATS.add("NLDATEW");
    	SERVER_DATE_FORMATS.add("NLDATEWN");
    	SERVER_DATE_FORMATS.add("NLDATEYM");
    	SERVER_DATE_FORMATS.add("NLDATEYQ");
    	SERVER_DATE_FORMATS.add("NLDATEYR");
    	SERVER_DATE_FORMATS.add("NLDATEYW");
    	SERVER_DATE_FORMATS.add("NLDATM");
    	SERVER_DATE_FORMATS.add("NLDATMAP");
    	SERVER_DATE_FORMATS.add("NLDATMDT");
    	SERVER_DATE_FORMATS.add("NLDATMMD");
    	SERVER_DATE_FORMATS.add("NLDATMTM");
    	SERVER_DATE_FORMATS.add("NLDATMW");
    	SERVER_DATE_FORMATS.add("NLDATMMN");
    	SERVER_DATE_FORMATS.add("NLDATMWN");
    	SERVER_DATE_FORMATS.add("NLDATMYM");
    	SERVER_DATE_FORMATS.add("NLDATMYQ");
    	SERVER_DATE_FORMATS.add("NLDATMYR");
    	SERVER_DATE_FORMATS.add("NLDATMYW");
    	SERVER_DATE_FORMATS.add("NLTIMAP");
    	SERVER_DATE_FORMATS.add("NLTIME");
    }
    
    private static final String BUNDLE_NAME = "com/ralnoro/text/NLFormatNames";
    private static final ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
    
    private NLFormats() {
    }

    /**
     * The pattern type information class used in parsing patterns.
     * 
     */
    @SASScope
    public static class FormatPattern {
    	/**
    	 * The name of this pattern
    	 */
    	public final String name;
    	/**
    	 * The value of this pattern
    	 */
    	public final String pattern;
    	private final String baseMVAName;
    	private int minMVAWidth;
    	private final int maxMVAWidth;
    	
    	/**
    	 * Creates a format pattern with the provided name and pattern.
    	 * 
    	 * @param name The name of this format
    	 * @param pattern The pattern for this format
    	 */
    	FormatPattern(String name, String pattern) {
    		this.name = name;
    		this.pattern = pattern;
    		baseMVAName = null;
    		maxMVAWidth = -1;
    		minMVAWidth = -1;
    	}
    	
    	/**
    	 * Creates a multivalue-aware format pattern with the provided name, pattern, baseMVAName, and maxFormatWidth,
    	 * 
    	 * @param name The name of this format
    	 * @param pattern The pattern for this format
    	 * @param baseMVAName The format name without the width suffix
    	 * @param maxFormatWidth The maximum format-width for this pattern
    	 */
    	FormatPattern(String name, String pattern, String baseMVAName, int maxFormatWidth) {
    		this.name = name;
    		this.pattern = pattern;
    		this.baseMVAName = baseMVAName;
    		maxMVAWidth = maxFormatWidth;
    		minMVAWidth = -1;
    	}
    	
    	@Override
    	public boolean equals(Object obj) {
    		if (!(obj instanceof FormatPattern)) {
    			return false;
    		}
    		FormatPattern pat = (FormatPattern)obj;
    		return pattern.equals(pat.pattern) && name.equals(pat.name);
    	}
    	
    	@Override
    	public int hashCode() {
    		return pattern.hashCode() + name.hashCode();
    	}
    	
    	/**
    	 * Returns base MVA name for this format.
    	 *  
    	 * @return base MVA name
    	 */
    	public String getBaseMVAName() {
			return baseMVAName;
		}

    	/**
    	 * Returns maximum MVA width for this format.
    	 * 
    	 * @return maximum MVA width
    	 */
		public int getMaxMVAWidth() {
			return maxMVAWidth;
		}

		/**
		 * Returns minimum MVA width to produce the required pattern
		 * 
		 * @return minimum MVA width for pattern
		 */
		public int getMinMVAWidth() {
			return minMVAWidth;
		}
	}
   
    /**
	 * <p>
	 * Returns the SAS format pattern for the provided locale, format name and width.
	 *
	 * @param name name of the SAS format pattern
	 * @param locale locale related to the format pattern
	 * @param width width of the SAS format pattern
	 *
	 * @return the pattern string, or an empty string "" if a pattern can't be found.
	 * 
	 */
    public static String getSASFormatPattern(String name, Locale locale, int width)
    {
         SASFormat format = SASFormat.getInstance(name, locale);

         String pattern = "";

         try
         {
           SASFormatInfo formatInfo = new SASFormatInfo((SASFormatEntry)format.formatInfo.getEntry(), name, width, 0);
           pattern = formatInfo.getPattern();
         } catch (Exception e) {

         }

         return pattern;
    }
 	/**
 	 * <p>
 	 * Returns the pattern for the provided format name. Any number attached to the end of the name is ignored.
	 * For example, MONYY7. will return the same pattern as MONYY. This is to support standard SAS-provided patterns.
 	 * 
 	 * @param name
 	 *  		The name of the provided format to look up.
 	 * @param locale
 	 * 			The locale with which to find a specific format.
 	 * 
 	 * @return the pattern string, or null if no pattern can be found.
 	 */
    public static String getPattern(String name, Locale locale) {
    	String nm = name;
    	Matcher matcher = namePattern.matcher(name);
    	if (matcher.find()) {
    		// Remove the number suffix of the name
    		nm = matcher.group(1);
    	}
    	List<FormatPattern> patterns = checkAllDateTime(nm, locale);
		String pattern = null;
    	for (FormatPattern fmt : patterns) {
			if (fmt.name.equals(name)) {
				// Check for entire name before just the base name (w/ number removed).
				pattern = fmt.pattern;
			}
		}
        if (pattern == null) {
        	for (FormatPattern fmt : patterns) {
    			if (fmt.name.equals(nm)) {
    				// Check the base name
    				pattern = fmt.pattern;
    			}
    		}
        }
    	return pattern;
    }

    static QuarterPatterns loadQuarterPatterns(Locale locale) {
		QuarterPatterns qPatterns = (QuarterPatterns) quarterQuartersFormats.get(locale);
		if (qPatterns == null) {
			qPatterns = new QuarterPatterns();
			SASFormat.refreshFormatCache(locale);
			Object object = SASFormat.localeFormatCache.get(locale);
			Map lookUpTable = (Map) object;
			TableEntry entry = (TableEntry) lookUpTable.get(LONG_QUARTER_NAME);
			StringBuffer buff = new StringBuffer(QUARTER_START);
			buff.append(1);
			qPatterns.abFirstQuarter = "1";
			qPatterns.abSecondQuarter = "2";
			qPatterns.abThirdQuarter = "3";
			qPatterns.abFourthQuarter = "4";
			qPatterns.shortFirstQuarter = entry.getString(buff.toString() + QUARTER_END);
			qPatterns.shortSecondQuarter = entry.getString(QUARTER_START + '2' + QUARTER_END);
			qPatterns.shortThirdQuarter = entry.getString(QUARTER_START + '3' + QUARTER_END);
			qPatterns.shortFourthQuarter = entry.getString(QUARTER_START + '4' + QUARTER_END);
			qPatterns.longFirstQuarter = entry.getString(QUARTER_START + '1');
			qPatterns.longSecondQuarter = entry.getString(QUARTER_START + '2');
			qPatterns.longThirdQuarter = entry.getString(QUARTER_START + '3');
			qPatterns.longFourthQuarter = entry.getString(QUARTER_START + '4');
			quarterQuartersFormats.put(locale, qPatterns);
		}
		return qPatterns;
	}

    private static Collection<FormatPattern> getNLFormats(Object[] definedFormats, Locale locale, PatternType patternType) {
    	Set<FormatPattern> formats = new HashSet<FormatPattern>();
    	Collection<String> patternNames = patternType.getPatternNames();
    	
    	// Add the remaining formats which match, ignoring duplicates
    	for (int j = 0; j < definedFormats.length; j++) {
        	FormatDescription format = (FormatDescription) definedFormats[j];
    		String formatName = format.getBaseFormatName();
			if (patternNames.contains(formatName) && format instanceof SingleEntry) {
    			SingleEntry entry = (SingleEntry) format;
    			Set<String> patterns = new HashSet<String>();
    			int additional = 1;
    			FormatPattern fmt = null;
    			// Only handles integer entries at this point
    			for (int i = format.getMaxWidth(); i >= format.getMinWidth(); i--) {
    				try {
    					String pattern = entry.getPattern(formatName, i);
    					if (pattern == null || pattern.startsWith(MISSING_PATTERN)) {
    						continue;
    					}
    					String trimmedPattern = trimPattern(pattern);
    					if (!patterns.contains(trimmedPattern) && patternType.isCorrectType(pattern)) {
    						patterns.add(trimmedPattern);
    						if (additional == 1) {
    							fmt = new FormatPattern(formatName, pattern, formatName, i);
    						}
    						else {
    							fmt = new FormatPattern(formatName + additional, pattern, formatName, i);
    						}
    						fmt.minMVAWidth = i;
    						formats.add(fmt);
    						additional++;
    					}
    					else if (fmt != null && fmt.pattern.equals(pattern)) {
    						// Update the min mva width for pattern
    						fmt.minMVAWidth = i;
    					}
    				}
    				catch (InvalidFormatException e) { }
    			}
    		}
    	}
    	
    	patternType.addExtraFormats(definedFormats, locale, formats);
    	
    	return formats;
    }
    
    
    private static Collection<FormatPattern> getNLFormatsDups(Object[] definedFormats, Locale locale, PatternType patternType, String targetName) {
    	Set<FormatPattern> formats = new HashSet<FormatPattern>();
    	
    	// Add the remaining formats which match, ignoring duplicates
    	for (int j = 0; j < definedFormats.length; j++) {
        	FormatDescription format = (FormatDescription) definedFormats[j];
    		String formatName = format.getBaseFormatName();
    		// Ignore the patternType.getPatternNames() at this point.
			if (format instanceof SingleEntry) {
    			SingleEntry entry = (SingleEntry) format;
    			Set<String> patterns = new HashSet<String>();
    			int additional = 1;
    			FormatPattern fmt = null;
    			// Only handles integer entries at this point
    			for (int i = format.getMaxWidth(); i >= format.getMinWidth(); i--) {
    				try {
    					String pattern = entry.getPattern(formatName, i);
    					if (pattern == null || pattern.startsWith(MISSING_PATTERN)) {
    						continue;
    					}
    					String trimmedPattern = trimPattern(pattern);
    					if (!patterns.contains(trimmedPattern)) {
    						patterns.add(trimmedPattern);
    						if (additional == 1) {
    							fmt = new FormatPattern(formatName, pattern, formatName, i);
    						}
    						else {
    							fmt = new FormatPattern(formatName + additional, pattern, formatName, i);
    						}
    						fmt.minMVAWidth = i;
    						formats.add(fmt);
    						additional++;
    					}
    				}
    				catch (InvalidFormatException e) { }
    			}
    		}
    	}
    	
    	patternType.addExtraFormats(definedFormats, locale, formats, targetName);
    	
    	return formats;
    }

    private static Map getAllDateMap(Locale locale) {
		Map map = (Map) allDateMap.get(locale);
		FormatPattern pattern;
		if (map == null) {
			Iterator iter;
			map = new HashMap();
			iter = NLFormats.getNLDateTimeFormats(locale).iterator();
			while (iter.hasNext()) {
				pattern = (FormatPattern) iter.next();
				map.put(pattern.name, pattern.pattern);
			}
			iter = getNLTimeFormats(locale).iterator();
			while (iter.hasNext()) {
				pattern = (FormatPattern) iter.next();
				map.put(pattern.name, pattern.pattern);
			}
			iter = getAllNLDateFormats(locale).iterator();
			while (iter.hasNext()) {
				pattern = (FormatPattern) iter.next();
				map.put(pattern.name, pattern.pattern);
			}
			allDateMap.put(locale, map);
		}
		return map;
	}
    
    private static List<FormatPattern> checkAllDateTime(String name, Locale locale) {
    	List<FormatPattern> result = new ArrayList<FormatPattern>();
    	result.addAll(getNLFormatsDups(DateTimeValue.getDefinedFormats(locale), locale, new DateTimePatterns(), name));
    	result.addAll(getNLFormatsDups(TimeValue.getDefinedFormats(locale), locale, new TimePatterns(), name));
    	result.addAll(getNLFormatsDups(DateValue.getDefinedFormats(locale), locale, new DatePatterns(), name));
    	return result;
    }
    
    private static Collection getNLFormats(Object[] definedFormats, String namePrefix, String nameSuffix, Collection exclude) {
    	Set formats = new HashSet();
    	for (int j = 0; j < definedFormats.length; j++) {
        	FormatDescription format = (FormatDescription) definedFormats[j];
    		String formatName = format.getBaseFormatName();
    		if (formatName.startsWith(namePrefix) && ((nameSuffix == null) || !formatName.endsWith(nameSuffix)) && (format instanceof SingleEntry)) {
    			SingleEntry entry = (SingleEntry) format;
    			Set patterns = new HashSet();
    			int additional = 1;
    			FormatPattern fmt = null;
    			// Only handles integer entries at this point
    			for (int i = format.getMaxWidth(); i >= format.getMinWidth(); i--) {
    				try {
    					String pattern = entry.getPattern(formatName, i);
    					if (pattern == null || pattern.startsWith(MISSING_PATTERN) || exclude.contains(pattern)) {
    						continue;
    					}
    					if (!patterns.contains(pattern)) {
    						patterns.add(pattern);
    						if (additional == 1) {
    							fmt = new FormatPattern(formatName, pattern, formatName, i);
    						}
    						else {
    							fmt = new FormatPattern(formatName + additional, pattern, formatName, i);
    						}
    						fmt.minMVAWidth = i;
    						formats.add(fmt);
    						additional++;
    					}
    					else if (fmt != null && fmt.pattern.equals(pattern)) {
    						// Update the min mva width for pattern
    						fmt.minMVAWidth = i;
    					}
    				}
    				catch (InvalidFormatException e) { }
    			}
    		}
    	}
    	return formats;
    }
    
    private static Collection getExcludedPatterns(Locale locale) {
    	Set exclude = new HashSet();
    	Collection formats = getNLTimeFormats(locale);
    	Iterator iter = formats.iterator();
    	FormatPattern format;
    	while (iter.hasNext()) {
    		format = (FormatPattern) iter.next();
    		exclude.add(format.pattern);
    	}
    	formats = getNLDateFormats(locale);
    	iter = formats.iterator();
    	while (iter.hasNext()) {
    		format = (FormatPattern) iter.next();
    		exclude.add(format.pattern);
    	}
    	return exclude;
    }
    
    private static FormatPattern getNLFormat(Object[] definedFormats, String name, int width) {
    	for (int j = 0; j < definedFormats.length; j++) {
        	FormatDescription format = (FormatDescription) definedFormats[j];
    		String formatName = format.getBaseFormatName();
    		if (formatName.equals(name)) {
    			SingleEntry entry = (SingleEntry) format;
    			try {
    				String pattern = entry.getPattern(formatName, width);
    				if (pattern == null) {
    					continue;
    				}
					FormatPattern fmt = new FormatPattern(name + width, pattern, name, width);
					fmt.minMVAWidth = width;
					return fmt;
    			}
    			catch (InvalidFormatException e) { }
    		}
    	}
    	return null;
    }
    
    /**
     * Returns text based pattern with quotes removed. Quoted apostrophes (quoted as '') are transformed into a single apostrophe in the
     * resulting pattern.
     * 
     * @param pattern
     *            the format string pattern
     * 
     * @return a cleaned pattern for basic parsing (used for guess the parse type)
     *  
     */
    private static String trimPattern(String pattern) {
    	StringBuilder buff = null;
    	int length = pattern.length();
    	int i = 0;
    	int j = 0;
    	while (i < length) {
    		if (pattern.charAt(i) == '\'') {
    			// This is a quote char
    			if (buff == null) {
    				buff = new StringBuilder(pattern);
    			}
    			boolean nextIsApos = false;
    			if (i < length - 1) {
    				nextIsApos = pattern.charAt(i + 1) == '\'';
    			}
    			if (nextIsApos) {
    				i++;
    			}
    			buff.deleteCharAt(j);
    			j--;
    		}
    		i++;
    		j++;
    	}
    	if (buff != null) {
    		return buff.toString();
    	}
    	else {
    		return pattern;
    	}
    }

	/**
	 * The name must not be a pattern (containing QQ); otherwise an IllegalArgumentException is thrown. If the name is NLDATEYQ or
	 * NLDATEYQ2, the quarter pattern of that name for the given locale is fixed for the quarter of the given date. Otherwise a null
	 * will be returned.
	 * 
	 * @param name
	 *            Name of the quarter pattern, this must not be a pattern (QQ)
	 * @param date
	 *            This date is used to find the quarter number
	 * @param locale
	 *            This locale is used to find a quarter pattern
	 * 
	 * @return the fixed quarter pattern, or null
	 */
	public static String fixQuarter(String name, Date date, Locale locale) {
		if (name.contains(SHORT_QUARTER)) {
			throw new IllegalArgumentException("The parameter 'name' must not be a pattern");
		}
		if (name.equals(LONG_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(LONG_QUARTER_NAME, locale), date, locale);
		}
		else if (name.equals(SHORT_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(SHORT_QUARTER_NAME, locale), date, locale);
		}
		return null;
	}
	
	/**
	 * Replaces quarter values within the pattern with the values for the month of the given date and the locale.
	 * 
	 * @param pattern
	 *            This pattern is used as a base for the final pattern. Any quarter values in this will be replaced.
	 * @param date
	 *            This determines the month number which in turn sets the quarter number
	 * @param locale
	 *            the locale
	 * 
	 * @return the fixed quarter pattern
	 */
	public static String fixQuarterPattern(String pattern, Date date, Locale locale) {
		return NLInformats.fixQuarterPattern(pattern, date.getMonth(), locale);
	}
	
	/**
	 * The name must not be a pattern (containing QQ); otherwise an IllegalArgumentException is thrown. If the name is NLDATEYQ or
	 * NLDATEYQ2, the quarter pattern of that name for the given locale is fixed for the quarter of the given date. Otherwise a null
	 * will be returned.
	 * 
	 * @param name
	 *            Name of the quarter pattern, this must not be a pattern (QQ)
	 * @param date
	 *            This date is used to find the quarter number
	 * @param locale
	 *            This locale is used to find a quarter pattern
	 * @param cal
	 *            The calendar used to get the quarter from the date.
	 * 
	 * @return the fixed quarter pattern, or null
	 */
	public static String fixQuarter(String name, Date date, Locale locale, Calendar cal) {
		if (name.contains(SHORT_QUARTER)) {
			throw new IllegalArgumentException("The parameter 'name' must not be a pattern");
		}
		if (name.equals(LONG_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(LONG_QUARTER_NAME, locale), date, locale, cal);
		}
		else if (name.equals(SHORT_QUARTER_NAME)) {
			return fixQuarterPattern(getPattern(SHORT_QUARTER_NAME, locale), date, locale, cal);
		}
		return null;
	}
	
	/**
	 * Replaces quarter values within the pattern with the values for the month of the given date and the locale.
	 * 
	 * @param pattern
	 *            This pattern is used as a base for the final pattern. Any quarter values in this will be replaced.
	 * @param date
	 *            This determines the month number which in turn sets the quarter number
	 * @param locale
	 *            the locale
	 * @param cal
	 *            The calendar used to get the month from the date.
	 * 
	 * @return the fixed quarter pattern
	 */
	public static String fixQuarterPattern(String pattern, Date date, Locale locale, Calendar cal) {
		cal.setTime(date);
		return NLInformats.fixQuarterPattern(pattern, cal.get(Calendar.MONTH), locale);
	}

	/**
	 * Converts a quarter string to date
	 * 
	 * @param str
	 *            this string must be a quarter value
	 * @param locale
	 *            the locale
	 * 
	 * @return converted date
	 * @throws java.text.ParseException
	 *             In the case that a date was not able to be parsed from the given string.
	 */
	public static Date parseQuarterString(String str, Locale locale) throws ParseException {
		return NLInformats.parseQuarterString(str, locale);
	}
	
	/**
	 * Converts a quarter string to date
	 * 
	 * @param str this string must be a quarter value
	 * @param ppos the position to start parsing from
	 * @param locale the locale
	 * 
	 * @return converted date
	 * @throws java.text.ParseException In the case that a date was not able to be parsed from the given string.
	 */
	public static Date parseQuarterString(String str, ParsePosition ppos, Locale locale) throws ParseException {
		return NLInformats.parseQuarterString(str, ppos, locale);
	}
	
	public static Date parseQuarterString(String str, Locale locale, Calendar calendar) throws ParseException {
		return NLInformats.parseQuarterString(str, locale, calendar);
	}

	public static Date parseQuarterString(String str, ParsePosition ppos, Locale locale, Calendar calendar) throws
			ParseException {
		return NLInformats.parseQuarterString(str, ppos, locale, calendar);
	}
    
    /**
     * @return formats for date time info from <code>locale</code>
     */
    public static Collection getNLDateTimeFormats(Locale locale) {
    	Collection cached = (Collection) dateTimeFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Collection coll = getNLFormats(DateTimeValue.getDefinedFormats(locale), locale, new DateTimePatterns());
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        dateTimeFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }

    /**
     * @return formats for date info from <code>locale</code>
     */
    public static Collection getNLDateFormats(Locale locale) {
    	Collection cached = (Collection) dateFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Collection coll = getNLFormats(DateValue.getDefinedFormats(locale), locale, new DatePatterns());
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        dateFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * 
     * @param locale the locale
     * @return formats for date info from <code>locale</code>
     */
    public static Collection getNLServerDateFormats(Locale locale) {
    	Collection<FormatPattern> cached = (Collection<FormatPattern>) serverDateFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Object[] formats = DateValue.getDefinedFormats(locale);
        Collection<FormatPattern> coll = new HashSet<FormatPattern>();
        for (int j = 0; j < formats.length; j++) {
        	FormatDescription format = (FormatDescription) formats[j];
    		String formatName = format.getBaseFormatName();
    		if (SERVER_DATE_FORMATS.contains(formatName) && (format instanceof SingleEntry)) {
    			SingleEntry entry = (SingleEntry) format;
    			Set<String> patterns = new HashSet<String>();
    			int additional = 1;
    			FormatPattern fmt = null;
    			// Only handles integer entries at this point
    			for (int i = format.getMaxWidth(); i >= format.getMinWidth(); i--) {
    				try {
    					String pattern = entry.getPattern(formatName, i);
    					if (pattern == null || pattern.startsWith(MISSING_PATTERN)) {
    						continue;
    					}
    					if (!patterns.contains(pattern)) {
    						patterns.add(pattern);
    						if (additional == 1) {
    							fmt = new FormatPattern(formatName, pattern, formatName, i);
    						}
    						else {
    							fmt = new FormatPattern(formatName + additional, pattern, formatName, i);
    						}
    						fmt.minMVAWidth = i;
    						coll.add(fmt);
    						additional++;
    					}
    					else if (fmt != null && fmt.pattern.equals(pattern)) {
    						// Update the min mva width for pattern
    						fmt.minMVAWidth = i;
    					}
    				}
    				catch (InvalidFormatException e) { 
    				}
    			}
    		}
    	}
        Collection<FormatPattern> unmodifiableCollection = Collections.unmodifiableCollection(coll);
        serverDateFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return short range formats for date info from <code>locale</code> (the shorter half of the patterns)
     */
    public static Collection getNLShortDateFormats(Locale locale){
    	Collection cached = (Collection) shortDateFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        // get all Date formats
        Collection datefmt = getNLDateFormats(locale);
        FormatPattern [] patterns = (FormatPattern [])
                              datefmt.toArray(new FormatPattern [datefmt.size()]);
        
        // sort by pattern length
        Arrays.sort(patterns, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String str0 = ((FormatPattern)o1).pattern.replaceAll("'","");
                String str1 = ((FormatPattern)o2).pattern.replaceAll("'","");
                return str0.length()- str1.length();
            }
        });
        
        // pick shortest half
        Collection coll = new HashSet();
        for (int i=0; i<patterns.length/2; ++i)
            coll.add(patterns[i]);
        
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        shortDateFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return long range formats for date info from <code>locale</code> (the longer half of the patterns)
     */
    public static Collection getNLLongDateFormats(Locale locale){
    	Collection cached = (Collection) longDateFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        // get all Date formats
        Collection datefmt = getNLDateFormats(locale);
        FormatPattern [] patterns = (FormatPattern [])
                              datefmt.toArray(new FormatPattern [datefmt.size()]);
        
        // sort by pattern length
        Arrays.sort(patterns, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String str0 = ((FormatPattern)o1).pattern.replaceAll("'","");
                String str1 = ((FormatPattern)o2).pattern.replaceAll("'","");
                return str0.length()- str1.length();
            }
        });
        
        // pick longest half
        Collection coll = new HashSet();
        for (int i=patterns.length/2; i<patterns.length; ++i)
            coll.add(patterns[i]);
        
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        longDateFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return formats for time info from <code>locale</code>
     */
    public static Collection getNLTimeFormats(Locale locale) {
    	Collection cached = (Collection) timeFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Collection coll = getNLFormats(TimeValue.getDefinedFormats(locale), locale, new TimePatterns());
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        timeFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return formats for quarter info from <code>locale</code>
     */
    public static Collection getNLQuarterFormats(Locale locale) {
    	Collection cached = (Collection) quarterFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Collection coll = getNLFormats(DateValue.getDefinedFormats(locale), LONG_QUARTER_NAME, null, EMPTY_COLLECTION);
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        quarterFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return formats for month info from <code>locale</code>
     */
    public static Collection getNLMonthFormats(Locale locale) {
    	Collection cached = (Collection) monthFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Object[] formats = DateValue.getDefinedFormats(locale);
		Collection coll = getNLFormats(formats, MONTH_YEAR_NAME, null, EMPTY_COLLECTION);
        coll.addAll(getNLFormats(formats, LONG_MONTH_YEAR_NAME, null, EMPTY_COLLECTION));
        coll.addAll(getNLFormats(formats, NLDATEMD, null, EMPTY_COLLECTION));
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        monthFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return formats for week info from <code>locale</code>
     */
    public static Collection getNLWeekFormats(Locale locale) {
    	Collection cached = (Collection) weekFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Collection coll = getNLFormats(DateValue.getDefinedFormats(locale), LONG_WEEK_NAME, null, EMPTY_COLLECTION);
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        weekFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }
    
    /**
     * @return formats for year info from <code>locale</code>
     */
    public static Collection getNLYearFormats(Locale locale) {
    	Collection cached = (Collection) yearFormats.get(locale);
        if (cached != null) {
            return cached;
        }
        Collection coll = getNLFormats(DateValue.getDefinedFormats(locale), LONG_YEAR_NAME, null, EMPTY_COLLECTION);
        Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
        yearFormats.put(locale, unmodifiableCollection);
    	return unmodifiableCollection;
    }

    /**
     * Returns formats for date info from <code>locale</code>,
     * except for those ending with N.
     */
    public static Collection getAllNLDateFormats(Locale locale) {
		Collection cached = (Collection) allDateFormats.get(locale);
		if (cached != null) {
			return cached;
		}
		Object[] formats = DateValue.getDefinedFormats(locale);
		Collection coll = getNLFormats(formats, NLDATE_PREFIX, N_CHAR, EMPTY_COLLECTION);
		
		// If it's for EN_US, then add DATE9.
		if ("en".equals(locale.getLanguage()) && "US".equalsIgnoreCase(locale.getCountry())) {
			FormatPattern pattern = getNLFormat(formats, DATE, 9);
        	if (pattern != null) {
    			coll.add(pattern);
        	}
		}
		// Always add YYMMDD10.
		FormatPattern pattern = getNLFormat(formats, YYMMDD, 10);
    	if (pattern != null) {
			coll.add(pattern);
    	}
		Collection unmodifiableCollection = Collections.unmodifiableCollection(coll);
		allDateFormats.put(locale, unmodifiableCollection);
		return unmodifiableCollection;
	}

	@SASScope
	static final class QuarterPatterns {
	    String abFirstQuarter;
	    String abSecondQuarter;
	    String abThirdQuarter;
	    String abFourthQuarter;
	    String shortFirstQuarter;
	    String shortSecondQuarter;
	    String shortThirdQuarter;
	    String shortFourthQuarter;
	    String longFirstQuarter;
	    String longSecondQuarter;
	    String longThirdQuarter;
	    String longFourthQuarter;
	}

	@SASScope
	private interface PatternType {
		
		Collection<String> getPatternNames();
		
		void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats);
		
		void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats, String targetName);
		
		boolean isCorrectType(String pattern);
		
	}
	
	@SASScope
	private static abstract class BasePatterns implements PatternType {
		
		Collection<String> getPatternNames(String key) {
	    	Collection<String> patternNames = new HashSet<String>();
	    	String value = bundle.getString(key);
	    	if (value == null || value.length() == 0) {
	    		return null;
	    	}
	    	String[] names = value.split(",");
	    	for (int i = 0; i < names.length; i++) {
				patternNames.add(names[i]);
			}
	    	return patternNames;
		}

		protected FormatPattern getNLFormat(Object[] definedFormats, String name, int width) {
	    	for (int j = 0; j < definedFormats.length; j++) {
	        	FormatDescription format = (FormatDescription) definedFormats[j];
	    		String formatName = format.getBaseFormatName();
	    		if (formatName.equals(name)) {
	    			SingleEntry entry = (SingleEntry) format;
	    			try {
	    				String pattern = entry.getPattern(formatName, width);
	    				if (pattern == null) {
	    					continue;
	    				}
						FormatPattern fmt = new FormatPattern(name + width, pattern, name, width);
						fmt.minMVAWidth = width;
						return fmt;
	    			}
	    			catch (InvalidFormatException e) { }
	    		}
	    	}
	    	return null;
	    }
	}
	
	@SASScope
	private static class DatePatterns extends BasePatterns {
		
		private static final String PATTERNS_KEY = "date.patterns.txt";
	    private static final String DATE = "DATE";
	    private static final String YYMMDD = "YYMMDD";
		
		private DatePatterns() {
			super();
		}

		@Override
		public Collection<String> getPatternNames() {
			return getPatternNames(PATTERNS_KEY);
		}

		@Override
		public boolean isCorrectType(String pattern) {
			return pattern.indexOf("yy") >= 0 && pattern.indexOf("M") >= 0 && pattern.indexOf("d") >= 0;
		}

		@Override
		public void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats) {
			// If it's for EN_US, then add DATE9.
			if ("en".equals(locale.getLanguage()) && "US".equalsIgnoreCase(locale.getCountry())) {
				FormatPattern pattern = getNLFormat(definedFormats, DATE, 9);
				if (pattern != null) {
					formats.add(pattern);
		        }
			}
			// Always add YYMMDD10.
			FormatPattern pattern = getNLFormat(definedFormats, YYMMDD, 10);
			if (pattern != null) {
				formats.add(pattern);
			}
		}
		
		@Override
		public void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats, String targetName) {
			// If it's for EN_US, then add DATE9.
			if ("en".equals(locale.getLanguage()) && "US".equalsIgnoreCase(locale.getCountry())) {
				if (targetName.equals(DATE)) {
					FormatPattern pattern = getNLFormat(definedFormats, DATE, 9);
					if (pattern != null) {
						formats.add(pattern);
			        }
				}
			}
			// Add YYMMDD10. when it is the target
			if (targetName.equals(YYMMDD)) {
				FormatPattern pattern = getNLFormat(definedFormats, YYMMDD, 10);
				if (pattern != null) {
					formats.add(pattern);
				}
			}
		}
	}
	
	@SASScope
	private static class TimePatterns extends BasePatterns {

		private static final String PATTERNS_KEY = "time.patterns.txt";
	    private static final String NLTIME = "NLTIME";
	    private static final String NLTIMAP = "NLTIMAP";
	    private static final String HOURS_MINUTES_24_NAME = "NLTIMENS";
	    private static final String HOURS_MINUTES_12_NAME = "NLTIMNAP";
		
		

		private TimePatterns() {
			super();
		}

		private static final java.util.regex.Pattern NLTIME_PATTERN = java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(\\s*'o''clock'|\\s*'uur'|\\s*'Uhr')?");
		private static final java.util.regex.Pattern NLTIMAP_PATTERN = java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(.*)");
		private static final java.util.regex.Pattern SUFFIX_PATTERN = java.util.regex.Pattern.compile("a|'o''clock'|'uur'|'Uhr'");
		
		@Override
		public Collection<String> getPatternNames() {
			return getPatternNames(PATTERNS_KEY);
		}

		@Override
		public boolean isCorrectType(String pattern) {
			return (pattern.indexOf("h") >= 0 || pattern.indexOf("H") >= 0 ||
		    		pattern.indexOf("k") >= 0 || pattern.indexOf("K") >= 0) &&
		    		pattern.indexOf("m") >= 0;
		}

		@Override
		public void addExtraFormats(Object[] definedFormats,
				Locale locale, Set<FormatPattern> formats) {
			Set<String> patterns = new HashSet<String>();
			for (FormatPattern pat : formats) {
				patterns.add(trimPattern(pat.pattern));
			}
			Collection<FormatPattern> fmts = new HashSet<FormatPattern>(formats);
			java.util.regex.Matcher matcher;
			String prefix, suffix;
			for (FormatPattern pat : fmts) {
				if (pat.name.equals(NLTIME)) {
					matcher = NLTIME_PATTERN.matcher(pat.pattern);
					if (matcher.find()) {
						prefix = matcher.group(1);
						String str = prefix;
						suffix = matcher.group(3);
	    				if (suffix != null) {
	    					str = prefix + suffix;
	    				}
	    				str = str.trim();
	    				String trimmedPattern = trimPattern(str);
	    				if (!patterns.contains(trimmedPattern)) {
	    					formats.add(new FormatPattern(HOURS_MINUTES_24_NAME, str));
	    					patterns.add(trimmedPattern);
	    				}
					}
				}
				else if (pat.name.equals(NLTIMAP)) {
					matcher = NLTIMAP_PATTERN.matcher(pat.pattern);
					if (matcher.find()) {
						prefix = matcher.group(1);
						suffix = matcher.group(3);
	    				matcher = SUFFIX_PATTERN.matcher(suffix);
	    				String str;
	    				if (matcher.find()) {
	    					str = prefix + suffix;
	    				}
	    				else {
	    					str = prefix;
	    				}
	    				str = str.trim();
	    				String trimmedPattern = trimPattern(str);
	    				if (!patterns.contains(trimmedPattern)) {
	    					formats.add(new FormatPattern(HOURS_MINUTES_12_NAME, str));
	    					patterns.add(trimmedPattern);
	    				}
					}
				}
			}
		}

		@Override
		public void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats, String targetName) {
			if (!targetName.equals(HOURS_MINUTES_24_NAME) && !targetName.equals(HOURS_MINUTES_12_NAME)) {
				return;
			}
			Collection<FormatPattern> fmts = new HashSet<FormatPattern>(formats);
			java.util.regex.Matcher matcher;
			String prefix, suffix;
			for (FormatPattern pat : fmts) {
				if (pat.name.equals(NLTIME)) {
					matcher = NLTIME_PATTERN.matcher(pat.pattern);
					if (matcher.find()) {
						prefix = matcher.group(1);
						String str = prefix;
						suffix = matcher.group(3);
	    				if (suffix != null) {
	    					str = prefix + suffix;
	    				}
	    				str = str.trim();
	    				trimPattern(str);
    					formats.add(new FormatPattern(HOURS_MINUTES_24_NAME, str));
					}
					else {
						formats.add(new FormatPattern(HOURS_MINUTES_24_NAME, pat.pattern));
					}
					
				}
				else if (pat.name.equals(NLTIMAP)) {
					matcher = NLTIMAP_PATTERN.matcher(pat.pattern);
					if (matcher.find()) {
						prefix = matcher.group(1);
						suffix = matcher.group(3);
	    				matcher = SUFFIX_PATTERN.matcher(suffix);
	    				String str;
	    				if (matcher.find()) {
	    					str = prefix + suffix;
	    				}
	    				else {
	    					str = prefix;
	    				}
	    				str = str.trim();
	    				trimPattern(str);
    					formats.add(new FormatPattern(HOURS_MINUTES_12_NAME, str));
					}
					else {
						formats.add(new FormatPattern(HOURS_MINUTES_12_NAME, pat.pattern));
					}
				}
			}
		}
	}
	
	@SASScope
	private static class DateTimePatterns extends BasePatterns {

		private static final String PATTERNS_KEY = "datetime.patterns.txt";
		/**
		 * The format name used for this format
		 */
		public static final String XML_SCHEMA_NAME = "NLDATMXML";
		private static final String XML_SCHEMA_PATTERN = "yyyy-M-d'T'H:mm:ss";
		
		private DateTimePatterns() {
			super();
		}

		@Override
		public Collection<String> getPatternNames() {
			return getPatternNames(PATTERNS_KEY);
		}

		@Override
		public boolean isCorrectType(String pattern) {
			return 	pattern.indexOf("yy") >= 0 && pattern.indexOf("M") >= 0 && pattern.indexOf("d") >= 0 &&
	    			(pattern.indexOf("h") >= 0 || pattern.indexOf("H") >= 0 || pattern.indexOf("k") >= 0 || pattern.indexOf("K") >= 0) &&
	    			pattern.indexOf("m") >= 0;
		}

		@Override
		public void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats) {
			formats.add(new FormatPattern(XML_SCHEMA_NAME, XML_SCHEMA_PATTERN));
	    	String pattern = getPattern("NLDATMTZ", locale);
	    	if (pattern != null) {
	    		formats.add(new FormatPattern("NLDATMTZ", pattern));
	    	}
		}

		@Override
		public void addExtraFormats(Object[] definedFormats, Locale locale, Set<FormatPattern> formats, String targetName) {
			if (targetName.equals(XML_SCHEMA_NAME)) {
				formats.add(new FormatPattern(XML_SCHEMA_NAME, XML_SCHEMA_PATTERN));
			}
			
		}
	}
	
	
}
