/*
 * Formats numeric datetime values as text for a family of named datetime formats, and builds the
 * table that registers those formats. getDefinedFormats creates one SingleEntry per format name,
 * each with either width-ranged SimpleDateFormat patterns or resource keys plus a locale, and then
 * appends the entries from QuarterDateTime. init reads the format info into the info field and
 * picks a strict SimpleDateFormat, switching to a four-digit year when the width has room. It then
 * applies the time zone and calendar. format(Date) converts a Java date to the numeric value, and
 * format(double) rounds it, formats it by one of three routes, splices in fractional seconds,
 * clips NLDATM output to the width and adds leading blanks.
 */
package com.ralnoro.text;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * The constructor is protected and the class is package-private. format(double) reads the info
 * field that init assigns, so init has to run before any formatting.
 */
class DateTimeValue extends SASDateTimeFormat {

	/**
     * Constructs an instance of this class<br>
     */
	protected DateTimeValue() {
	}
	
   public StringBuffer format(final Date value) 
   {
      // The conversion uses getTimeZone(), the same zone that format(double) passes when it
      // converts back, so both directions agree on the zone.
      return format ( javaDateToSASDateTime ( value.getTime(), getTimeZone()));
   }
	
   public StringBuffer format(final double value) 
   {
      double date = value;
      StringBuffer result = null;
      
      // Values that fail checkSASDateLimits come back as a ready-made buffer and are returned as
      // they are, with no rounding, decimals, clipping or blank padding. A null return means the
      // value is in range.
      result = checkSASDateLimits( date);
      if ( result != null ) {
         return result;
      }
      
      // The value is rounded to d places only when the format accepts a decimal width; otherwise
      // it is rounded to a whole number. Every branch below except the quarter one uses rdate.
      double rdate = round( date, ( info.isDecimalWidthSupported() ? info.getDValue() : 0 ));
      
      // These five names go through formatbest. NLDATMYQ goes through the quarter formatter, and
      // every other name goes through formatValue with the formatter chosen in init.
      if ( info.baseFormat.equals( "NLDATMWN") || 
           info.baseFormat.equals( "NLDATMAP") ||
           info.baseFormat.equals( "NLDATMW" ) ||
           info.baseFormat.equals( "NLDATMYM") ||
           info.baseFormat.equals( "NLDATMMD") ) {
         
         result = formatbest(SASDateTimeToJavaDate( rdate, getTimeZone()));
      } else   if ( info.baseFormat.equals( "NLDATMYQ") ) {
         
         // Unlike the other two branches, this one passes the unrounded date.
         result = formatValueWithQuarter( SASDateTimeToJavaDate(date, getTimeZone()), false);
      } else {
         
         result = formatValue( SASDateTimeToJavaDate(rdate, getTimeZone()), false);
      }
      
      // Fractional digits are spliced in only when the format takes decimals and the requested
      // width is larger than the default width.
      if ( info.isDecimalWidthSupported() ) {
         final int width = info.getWidth();
         if ( width > info.getDefaultWidth() ) {
            int dvalue = info.getDValue();
            
            // If the text plus a dot plus d digits would exceed the width, d is cut to the room
            // that is left. With width 20, an 18-character result and d of 3, 18+3+1 = 22 exceeds
            // 20, so d becomes 20-(18+1) = 1, and the value is rounded and formatted again at one
            // place.
            if ( result.length() + dvalue+1 > width ) {
               // adjusting decimal value
               dvalue =  width - (result.length()+1);
               rdate = round( date, dvalue);
               result = formatValue( SASDateTimeToJavaDate(rdate, getTimeZone()), false);
            }
            
            // A result that already fills the width leaves dvalue at zero or below, and no
            // fraction is added.
            if ( dvalue > 0 ) {
               // The fraction is the part of rdate above its floor, rounded again to dvalue
               // places. For an rdate of 100.25 and a dvalue of 2, that is 0.25.
               double fraction = Math.floor( rdate);
               fraction = round( rdate-fraction, dvalue);
               String decimal = String.valueOf( fraction);
               
               // Only the characters after the point in the fraction's string form are kept, cut
               // to dvalue characters, so 0.25 gives "25". If the string has no point, nothing is
               // inserted.
               int startAt = decimal.indexOf( '.');
               if ( startAt != -1 ) {
                  decimal = decimal.substring( startAt+1, decimal.length());
                  if ( dvalue < decimal.length()) {
                     decimal = decimal.substring( 0, dvalue);
                  }
                  // The loop walks back from the end past non-digits, so the fraction lands right
                  // after the last digit and before any trailing AM/PM marker. In
                  // "01JAN20:10:30:15 PM" it goes after "15".
                  int insertIndex = result.length()-1;
                  while (!Character.isDigit( result.charAt(insertIndex))) {
                     insertIndex--;
                  }
                  
                  result.insert( insertIndex+1, "." + decimal);
                  // String.valueOf drops trailing zeros, so 0.5 gives "5". With a dvalue of 3,
                  // insertTrailingZeros is asked for the 3 - 1 = 2 digits still missing.
                  insertTrailingZeros( result, dvalue - decimal.length());
               }
            }
         }
      }
      
      // Only formats whose names start with NLDATM are clipped to the declared width; other
      // results can stay longer than the width.
      if ( result.length() > info.getWidth() && 
           info.baseFormat.startsWith( "NLDATM")) {
         result.setLength( info.getWidth());
      }
      
      // insertLeadingBlanks is applied to the buffer itself, which is then returned.
      insertLeadingBlanks( result);
      return result;
	}
   
   /** 
    * initialize Formatter
    */
   protected void init() 
   {
      // info has to be set first, because every branch below reads it, and so does format(double).
      info = (SASFormatInfo) formatInfo;
      
      if ( info.isPattern() ) {
         // The registered two-digit-year pattern renders 16 characters. When at least two columns
         // remain after those 16 and a dot plus d decimals, the four-digit-year pattern is used
         // instead. Width 20 with d 0 gives 20-16-1 = 3, so the year gets four digits; width 18
         // gives 1 and falls through to the branches below.
         if ( ( info.getBaseFormat().equals( "DATETIME") || info.getBaseFormat().endsWith( "DFDT"))
              && info.getWidth() - 16 - (info.getDValue()+1) >= 2) {
            
            formatter = new SimpleDateFormat( "ddMMMyyyy:HH:mm:ss", new DateFormatSymbols( info.getFormatLocale()));
         } else if ( info.getBaseFormat().equals( "DATEAMPM")
              && info.getWidth() - 19 - ( info.isDecimalWidthSupported() ? info.getDValue()+1 : 0) >= 2) {
               
            // 19 is the length of "ddMMMyy:hh:mm:ss a" with a two-letter AM/PM marker. The dot and
            // d digits count only when decimals are supported, so width 22 with d 0 gives 22-19-1
            // = 2, enough for the century digits.
            formatter = new SimpleDateFormat( "ddMMMyyyy:hh:mm:ss a", new DateFormatSymbols( info.getFormatLocale()));
         } else if (info.getBaseFormat().startsWith("EUR") && !isEURformatLocale()) {
            // EUR-prefixed names outside an EUR format locale keep their pattern but take US month
            // and day names. The EURDFDT entry sets no locale of its own.
            formatter = new SimpleDateFormat( info.getPattern(), new DateFormatSymbols( Locale.US ));
         } else if (info.getBaseFormat().equals( "NLDATMYQ")) {
            // NLDATMYQ gets the default SimpleDateFormat here and not its pattern, and
            // format(double) routes it through formatValueWithQuarter.
            formatter = new SimpleDateFormat();
         } else if (info.getBaseFormat().equals( "NLDATMYW")) {
            // Unlike the DateFormatSymbols constructor, the Locale constructor also builds the
            // formatter's calendar for that locale at construction, including its week rules.
            formatter = new SimpleDateFormat( info.getPattern(), info.getFormatLocale());
         } else {
            formatter = new SimpleDateFormat( info.getPattern(), new DateFormatSymbols( info.getFormatLocale()));
         }
      } else {
         
         // Without a pattern, a fixed US-style short layout is used, with symbols from the locale
         // field and not from the format locale.
         formatter = new SimpleDateFormat("M/d/yy h:mm a", new DateFormatSymbols( locale));
      }
      // Strict mode makes parsing reject out-of-range fields, such as a thirteenth month, instead
      // of rolling them over.
      formatter.setLenient(false);
      
      // This call and initCalendar run only after the formatter has been replaced, so the new
      // formatter is the current one when they run.
      setTimeZone( timezone);
      
      initCalendar();
   }
   
   /**
    * The method returns true unconditionally for every format this class handles.
    */
   public boolean isDateTimeFormat() {
      return true;
   }
   
   /**
    * Paired with convertToJavaDate below: both use getTimeZone(), so a round trip uses one zone in
    * each direction.
    */
   public double convertFromJavaDate( final long date) {
      return javaDateToSASDateTime( date, getTimeZone());
   }
   
   public long convertToJavaDate( final double sasDateTime) {
      return SASDateTimeToJavaDate( sasDateTime, getTimeZone());
   }
   
   
   /**
    * Each call builds a fresh list, appends QuarterDateTime's formats, stores the array in the
    * static field and returns it. The locale argument is used only by the NLDATM entries; every
    * other entry fixes its own locale, except EURDFDT, which sets none.
    */
   static Object[] getDefinedFormats( final Locale locale) {
      final  Vector<Object> temp = new Vector<Object>( 5, 1);
      
      // datetime formats
      String  className = DateTimeValue.class.getName();
      
			SASFormatEntry entry = new SingleEntry( "DATETIMEw.d", className);
			// The pattern flagged true covers widths 16 to 40 and is the two-digit-year layout
			// that init widens to four digits when there is room.
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			// Each range starts at the length of the text its pattern renders, so that text fits.
			// "ddMMMyy" is 7 characters for widths 7 and 8, and width 14 picks "ddMMMyy:HH:mm",
			// for example 01JAN20:10:30 in 13 characters.
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( Locale.US);  
			temp.addElement(entry);
      
			entry = new SingleEntry( "DATEAMPMw.d", className);
			// The lower bound of 19 is the length of this pattern, and it is the same constant
			// that init subtracts for DATEAMPM.
			entry.addPattern( 19, 40, "ddMMMyy:hh:mm:ss a", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			// From width 13 the hour switches to 12-hour hh with an AM/PM marker, while widths 10
			// to 12 still use 24-hour HH.
			entry.addPattern( 13, 14, "ddMMMyy:hh a");
			entry.addPattern( 15, 15, "ddMMMyyyy:hh a");
			entry.addPattern( 16, 17, "ddMMMyy:hh:mm a");
			entry.addPattern( 18, 18, "ddMMMyyyy:hh:mm a");
			entry.setFormatLocale( Locale.US);
			temp.addElement(entry);
      
			entry = new SingleEntry( "TODw.d", className);
			// The pattern flagged true covers exactly width 8, and widths 9 to 20 reuse the same
			// HH:mm:ss text.
			entry.addPattern( 8,  8, "HH:mm:ss", true);
			entry.addPattern( 2,  4, "HH");
			entry.addPattern( 5,  7, "HH:mm");
			entry.addPattern( 9, 20, "HH:mm:ss");
			entry.setFormatLocale( Locale.US);
			temp.addElement(entry);   
      
			//date formats
			entry = new SingleEntry( "DTDATEw", className);
			entry.addPattern(  7,  8, "ddMMMyy", true);
			entry.addPattern(  5,  6, "ddMMM"); 
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.setFormatLocale( Locale.US);
			temp.addElement(entry);   
      
			entry = new SingleEntry( "DTMONYYw", className);
			entry.addPattern( 5, 6, "MMMyy", true);
			entry.addPattern( 7, 7, "MMMyyyy");
			entry.setFormatLocale( Locale.US);
			temp.addElement(entry);   
      
			entry = new SingleEntry( "DTWKDATXw", className);
			// Full weekday and month names start at width 29. Narrower widths fall back to
			// abbreviated EE and MMM, and below 15 to the weekday alone.
			entry.addPattern( 29, 37, "EEEE, d MMMM yyyy", true);
			entry.addPattern( 3,    8, "EE");
			entry.addPattern( 9,   14, "EEEE");
			entry.addPattern( 15,  16, "EE, d MMM yy");
			entry.addPattern( 17,  22, "EE, d MMM yyyy");
			entry.addPattern( 23,  28, "EEEE, d MMM yyyy");
			entry.setFormatLocale( Locale.US);
			temp.addElement(entry);   
            
			entry = new SingleEntry( "DTYEARw", className);
			entry.addPattern( 4, 4, "yyyy", true);
			entry.addPattern( 2, 3, "yy");
			entry.setFormatLocale( Locale.US);
			temp.addElement(entry);   
      
			// From here on, the NLDATM entries take the caller's locale and name resource keys
			// instead of patterns.
			entry = new SingleEntry( "NLDATMw.d", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 10, 200, 30, new String[] {"d_t", "d_t_s"});
			temp.addElement(entry);
      
			entry = new SingleEntry( "NLDATMAPw.d", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 16, 200, 32, new String[] {"d_t_ap", "d_t_ap_s"});
			temp.addElement(entry);
      
			entry = new SingleEntry( "NLDATMWw.d", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 16, 200, 30, new String[] {"d_t_wk", "d_t_wk_s"});
			temp.addElement(entry);   
			
			entry = new SingleEntry( "NLDATMTMw.d", className);
			entry.setFormatLocale( locale);
			entry.addResourceString(  16, 200, "t", true);
			temp.addElement(entry);  
			
			entry = new SingleEntry( "NLDATMYMw.d", className);
			entry.setFormatLocale( locale);
			entry.addResourceString(  6, 200, 16, new String[] {"d_ym", "d_ym_s"});
			temp.addElement(entry);   
      
			entry = new SingleEntry( "NLDATMMDw.d", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 6, 200, 16, new String[] {"d_md", "d_md_s"});
			temp.addElement(entry);
      
			entry = new SingleEntry( "NLDATMDTw.d", className);
			entry.setFormatLocale( locale);
			// chained resource keys: width -> "d.w" -> "s.w" -> "*"
			entry.addResourceString( 20, 200, "d", true);
			entry.addResourceString(     "d.w",   20, "d");
			entry.addResourceString(     "s.w", "d.w", "s");
			entry.addResourceString(     10, "s.w", "*");
			temp.addElement(entry);   
      
			// This is the only NLDATM entry built from patterns: the full weekday name from width
			// 10, and the abbreviated name for widths 4 to 9.
			entry = new SingleEntry( "NLDATMWNw", className);
			entry.addPattern( 10, 200, "EEEE", true);
			entry.addPattern(  4,  9, "EEE");
			entry.setFormatLocale( locale);
			temp.addElement(entry);
      
			entry = new SingleEntry( "NLDATMYRw", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 2, 200, 16, new String[] {"d_y", "d_y_s"});
			temp.addElement(entry);   
      
			entry = new SingleEntry( "NLDATMYQw", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 4, 200, 16, new String[] {"d_yq", "d_yq_s"});
			temp.addElement(entry);   
      
			entry = new SingleEntry( "NLDATMYWw", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 5, 200, 16, new String[] {"d_yw", "d_yw_s"});
			temp.addElement(entry);   

			// The DFDT entries repeat the DATETIME width table with a fixed language locale, and
			// because their names end in DFDT, init widens them to four-digit years the same way.
			entry = new SingleEntry( "AFRDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( AFRIKAANS);  
			temp.addElement(entry);

			entry = new SingleEntry( "CATDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( CATALAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "CRODFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( CROATIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "CSYDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( CZECH);  
			temp.addElement(entry);

			entry = new SingleEntry( "DANDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( DANISH);  
			temp.addElement(entry);

			entry = new SingleEntry( "DESDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( GERMAN_SWITZERLAND);  
			temp.addElement(entry);

			entry = new SingleEntry( "DEUDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( Locale.GERMAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "ENGDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( Locale.ENGLISH);  
			temp.addElement(entry);

			entry = new SingleEntry( "ESPDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( SPANISH);  
			temp.addElement(entry);

			// No locale is set here, so init's EUR branch decides between the pattern's own
			// symbols and US names.
			entry = new SingleEntry( "EURDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			temp.addElement(entry);

			entry = new SingleEntry( "FINDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( FINNISH);  
			temp.addElement(entry);

			entry = new SingleEntry( "FRADFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( Locale.FRENCH);  
			temp.addElement(entry);

			entry = new SingleEntry( "FRSDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( FRENCH_SWITZERLAND);  
			temp.addElement(entry);

			entry = new SingleEntry( "HUNDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( HUNGARIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "ITADFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( Locale.ITALIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "MACDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( MACEDONIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "NLDDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( DUTCH);  
			temp.addElement(entry);

			entry = new SingleEntry( "NORDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( NORWEGIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "POLDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( POLISH);  
			temp.addElement(entry);

			entry = new SingleEntry( "PTGDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( PORTUGUESE);  
			temp.addElement(entry);

			entry = new SingleEntry( "RUSDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( RUSSIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "SLODFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( SLOVENIAN);  
			temp.addElement(entry);

			entry = new SingleEntry( "SVEDFDTw.d", className);
			entry.addPattern( 16, 40, "ddMMMyy:HH:mm:ss", true);
			entry.addPattern(  7,  8, "ddMMMyy");
			entry.addPattern(  9,  9, "ddMMMyyyy");
			entry.addPattern( 10, 11, "ddMMMyy:HH");
			entry.addPattern( 12, 12, "ddMMMyyyy:HH");
			entry.addPattern( 13, 14, "ddMMMyy:HH:mm");
			entry.addPattern( 15, 15, "ddMMMyyyy:HH:mm");
			entry.setFormatLocale( SWEDISH);  
			temp.addElement(entry);

			entry = new SingleEntry( "NLDATMZw", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 16, 200, 40, new String[] {"d_t_z"});
			temp.addElement(entry); 
      
			entry = new SingleEntry( "NLDATMTZw", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 16, 200, 32, new String[] {"t_z"});
			temp.addElement(entry);  
      
			entry = new SingleEntry( "NLDATMWZw", className);
			entry.setFormatLocale( locale);
			entry.addResourceString( 16, 200, 40, new String[] {"d_t_wkz"});
			temp.addElement(entry); 

			// quarter datetime formats
			Object[] quarterFormats = QuarterDateTime.getDefinedFormats();
      // The quarter formats go after the entries built here. With n entries in temp, copyInto
      // fills slots 0 to n-1 and arraycopy fills slot n onward.
      dateTimeValueFormats = new Object[temp.size() + quarterFormats.length];
      temp.copyInto( dateTimeValueFormats);
      System.arraycopy( quarterFormats, 0, dateTimeValueFormats, temp.size(), quarterFormats.length);
      
      return dateTimeValueFormats;
   }

   /**
    * The field holds the array from the most recent getDefinedFormats call, and each call replaces
    * it.
    */
   private static Object[] dateTimeValueFormats;

}
