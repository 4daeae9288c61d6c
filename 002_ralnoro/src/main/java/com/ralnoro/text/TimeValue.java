package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.codepolicy.SubjectToChange;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 <p>The <b>TimeValue</b> class provides the standard SAS time formats
 and algorithms to perform accurate formatting. The following SAS time formats 
 are implemented in this class: <b>HHMMw.d, HOURw.d , MMSSw.d, TIMEw.d, TIMEAMPMw.d, NLTIMEw.d,</b> and <b>NLTIMAPw.d</b>.</p>
*/

@SASScope("ALL")
@SubjectToChange
class TimeValue extends SASDateTimeFormat {
	
	protected TimeValue() {
		super();
	}

	private static int SECONDS_PER_HOUR = 3600, SECONDS_PER_MINUTE = 60;
	// base formats that are formatted through formatValue()
	private static String TIMEAMPM = "TIMEAMPM", NLTIM = "NLTIM"; 	 
	// pre-allocated buffers for saving intermediate fractions, seconds, minutes

	StringBuffer tb1 = new StringBuffer(10), tb2 = new StringBuffer(10),tb3 = new StringBuffer(10); 
		
	private static Object timeValueFormats[];

	/**
    * Take a java.util.Date and convert it into a sas date formatted string. 
    * @param    value          the java.util.Date to be formatted
    * @return   StringBuffer	The formatted java.util.Date.
   */
   @Override
   public StringBuffer format(Date value) {
       return format((double)javaDateToSASTime(value.getTime(),getTimeZone()));
   }

	/**
	 * Format a double sas date into a sas formatted date and time string.
	 * @param		value			the double sas date value to be formatted
	 * @return		StringBuffer	The formatted sas date and time string
	 */
	@Override
	public StringBuffer format(double  value) {
		StringBuffer result = null;
		String baseFormat = info.getBaseFormat(); 
		int width = info.getWidth();
		// date and time format using formatValue()
		if (baseFormat.equals(TIMEAMPM) || baseFormat.startsWith(NLTIM)) {
			double temp = value;
			temp = round(temp,info.isDecimalWidthSupported()? info.getDValue():0);
			result = formatValue(SASTimeToJavaDate(temp,getTimeZone()),false);
			if (result.length() > width) {	// no room for decimal seconds
				// no room for second so remove it
				int length = result.length();
				result.setCharAt(length-6,' ');
				result.setCharAt(length-5,result.charAt(length-2));
				result.setCharAt(length-4,result.charAt(length-1));
				result.setLength(length-3);
			}
			if(info.isDecimalWidthSupported() && width > info.getDefaultWidth()){
				int digi = info.getDValue(); 
				// are we going to be able to get the decimal value in there?
				// If not we don't have enough size so we'll have to adjust
				// our decimals accordingly
				if (result.length() + digi + 1 > width) {
					digi = width - (result.length() + 1);
					temp = round(value,digi);
					result = formatValue(SASTimeToJavaDate(temp,getTimeZone()),false);
				}
				
				if (digi > 0) {	// we've fixed the decimal widths now do the decimals
					double dou = Math.floor(temp);
					dou = round(temp - dou, digi); 
					String str = String.valueOf(dou);
					// locate the decimals portion of the double
					int loc = str.indexOf('.');
					if (loc != -1) {
						str = str.substring(loc + 1,str.length());
						if (digi < str.length()) {
							str = str.substring(0,digi);
						}
						loc = result.length() - 1;
						// need first digit from the end
						while (!Character.isDigit(result.charAt(loc))) loc--;
						result.insert(loc+1,"." + str);
						// insert any zeroes
						insertTrailingZeros(result, digi - str.length());
					} 
				}
			}
		} else { // parse the format to access the values
		    double temp = value;
		    if (!info.isDecimalWidthSupported()) {
		    	temp = round(value,0);
		    }
		    char c = baseFormat.charAt(1);
		    switch (c) {
			case 'I' :
			case 'i' :
		    case 'L' :
		    case 'l' :
		    	result = formatTIME(temp, width); 
		    	break;
		    case 'H' :
		    case 'h' :
		    	result = formatHHMM(temp, width); 
		    	break;
		    case 'M' :
		    case 'm' :
		    	result = formatMMSS(temp, width); 
		    	break;
		    case 'O' :
		    case 'o' :
		    	result = formatHOUR(temp, width);
		    	break;
		    } 
		} 
		insertLeadingBlanks(result); 
		return result; 
	} 
	private StringBuffer formatTIME(double temp, int width){
		// we need to make room for the possible negative sign
		String neg = ""; 
		if (temp < 0)
		{
			neg = "-"; 
			width--; 
			temp = -1.0 * temp; 
		}
		StringBuffer result = new StringBuffer(25); 
		StringBuffer mbuf = tb1;
		StringBuffer sbuf = tb2;
		StringBuffer fbuf = tb3;
		
		result.append(neg);
		result.append((int)temp/SECONDS_PER_HOUR); 
		mbuf.setLength(0);
		sbuf.setLength(0); 
		fbuf.setLength(0);
		// we've got decimal hour values, if we allocate enough room in this
		// truncated format we may get the value in, if not justify down to
		// the nearest second.
		if (info.isDecimalWidthSupported()) {
			int digi = width - (result.length()+7);
			if (digi > 0) {
				temp = round(temp,Math.min(digi,info.getDValue()));
			} 
			else {
				temp = round(temp, 0); 
			} 
			// temp has to be positive or the number of digits computation will fail
			result.setLength(0);
            result.append(neg); 
			result.append((int)temp/SECONDS_PER_HOUR);
			if (digi > 0) {
				// 7 accounts for the hh::mm: and the starting decimal char
				digi = width - (result.length()+7);
				int digi2 = Math.min(digi,info.getDValue());

				fbuf.append(BigDecimal.valueOf(round(temp-(int)temp,digi2)).toPlainString());
				// now we have to drop the first and second characters
				// so copy back over by two
				for (int jj = 0; jj < fbuf.length(); jj++) {
					if (jj + 2 < fbuf.length())
						fbuf.setCharAt(jj, fbuf.charAt(jj+2));
					else
						fbuf.setCharAt(jj,'0');
				}
				// pad with zeroes up to the decimal width
				if (digi2 > fbuf.length()) {
					int deff = digi2 - fbuf.length();
					for (int jj = 0; jj < deff; jj++)
						fbuf.append('0'); 
				} 
				fbuf.setLength(digi2);
			}
		}
		// in either case extract the seconds and minutes in case they fit
		mbuf.append(((int)temp % SECONDS_PER_HOUR / SECONDS_PER_MINUTE));
		if (mbuf.length() == 1)
			mbuf.insert(0,'0'); 
			
		sbuf.append(((int)temp % SECONDS_PER_HOUR % SECONDS_PER_MINUTE));
		if (sbuf.length() == 1)
			sbuf.insert(0,'0'); 
			
		// did we take up all the width already, if so put the asteriks in
		if (result.length() > width) {
			asteriskArray(result); 
		} 
		else { // we have room so add the minutes, if there is room
			if (result.length()+sbuf.length()+1 <= width){
				result.append(':');
				result.append(mbuf); 
				if (result.length()+sbuf.length()+1 <= width){ // we have room so add the seconds, if there is room
					result.append(':');
					result.append(sbuf); 
					if (fbuf.length() > 0 && result.length()+fbuf.length()+1 <= width){ // we have room so add the seconds decimals
						result.append('.');
						result.append(fbuf);
					} 
				} 
			} 
		} 
		return result;
	} 
	private StringBuffer formatMMSS(double temp, int width){
		StringBuffer result = new StringBuffer(25);
		StringBuffer sbuf = tb1;
		StringBuffer fbuf = tb2;
		
		int minutes = (int)temp/SECONDS_PER_MINUTE;		
		if (minutes == 0 && Double.compare(temp,0.0) < 0)
		   result.append('-');
		result.append(minutes); 
		sbuf.setLength(0);
		fbuf.setLength(0);
		
		if (info.isDecimalWidthSupported()) {
			int digi = width - (result.length()+4);
			if (digi > 0) {
				temp = round(temp,Math.min(digi,info.getDValue()));
			} 
			else {
				temp = round(temp, 0); 
			} 
			// temp has to be positive or the number of digits computation will fail
			minutes = (int)temp/SECONDS_PER_MINUTE; 
			result.setLength(0);
			if (minutes == 0 && Double.compare(temp,0.0) < 0)
				result.append('-');
			result.append(minutes);
			if (digi > 0){
				// 4 accounts for the mm: and the starting decimal char
				digi = width - (result.length()+4);
				int digi2 = Math.min(digi,info.getDValue());
				
				fbuf.append(BigDecimal.valueOf(Math.abs(round(temp-(int)temp,digi2))).toPlainString()); 
				for (int jj = 0; jj < digi2; jj++){
					if (jj + 2 < fbuf.length())
						fbuf.setCharAt(jj, fbuf.charAt(jj+2)); 
					else if (jj < fbuf.length())
						fbuf.setCharAt(jj, '0');
					else
						fbuf.append('0');
				} 
				fbuf.setLength(digi2); 
			} 
		} 
		// now extract the seconds
		sbuf.append(Math.abs((int)temp % SECONDS_PER_MINUTE));
		if (sbuf.length() == 1)
			sbuf.insert(0,'0');
			
		if (result.length() > width) {
			asteriskArray(result); 
		} else { // we have room so add the minutes, if there is room
			if (result.length()+sbuf.length()+1 <= width){
				result.append(':');
				result.append(sbuf); 
				if (fbuf.length() > 0 && result.length()+fbuf.length()+1 <= width){ // we have room so add the seconds decimals
					result.append('.');
					result.append(fbuf); 
				} 
			} 
		} 
		return result;
	} 
	private StringBuffer formatHOUR(double temp, int width){
		StringBuffer result = new StringBuffer(25); 
		StringBuffer fbuf = tb1;
		// we're simple, retrieve the hours and truncate the minutes and seconds
		// check to see if there is room to add more, even though they would be negative
		int hours = (int)temp / SECONDS_PER_HOUR; 
		double extra = (temp%SECONDS_PER_HOUR);
		result.append(hours);
		fbuf.setLength(0);
		
		if (info.isDecimalWidthSupported()) {
			extra = extra/SECONDS_PER_HOUR;	// for decimal hours
			int digi = width - (result.length() + 1);
			if (digi > 0){
				digi = Math.min(digi,info.getDValue());
				extra = round(extra,digi);	// for hours
				if (extra == 1) {
					hours++; 
					result.setLength(0);
					result.append(hours);
					digi = Math.min(width - (result.length()+1),digi);
					for (int jj = 0;  jj < digi; jj++){
						fbuf.append('0');
					} 
				} else {
					String str = BigDecimal.valueOf(Math.abs(extra)).toPlainString();
					for (int jj = 0; jj < digi; jj++){
						if (jj + 2 < str.length())
							fbuf.append(str.charAt(jj + 2)); 
						else{
							fbuf.append('0');
						} 
					} 
				} 
			} 
		} else { // add the extra hour if it's half way or more there
			if (extra >= (int)(SECONDS_PER_HOUR/2))
				hours++; 
		} 
		result.setLength(0); 
		result.append(hours);
		if (result.length() > width)
			asteriskArray(result); 
		else if (fbuf.length() > 0){	// we have room so add the decimal hours
			result.append('.');
			result.append(fbuf);
		} 
		return result;
	} 
	private StringBuffer formatHHMM(double temp, int width){
		StringBuffer result = new StringBuffer(25); 
		StringBuffer mbuf = tb1;
		StringBuffer fbuf = tb2;
		
		int hours = (int)temp / SECONDS_PER_HOUR; 
		int minutes = (int)temp%SECONDS_PER_HOUR/SECONDS_PER_MINUTE; 
		
		// place temp holder for our decimal portions
		double extra = (((int)temp%SECONDS_PER_HOUR)%SECONDS_PER_MINUTE);
		result.append(hours); 
		mbuf.setLength(0);
		fbuf.setLength(0);
		
		if (info.isDecimalWidthSupported()) {
			int digi = width - (result.length()+4);
			if (digi > 0) {	// are we going to be able to get the decimal value in there,
				// 4 accounts for hh: and the decimal point
				extra = extra/SECONDS_PER_MINUTE;	// minutes
				extra = round(extra,Math.min(digi,info.getDValue()));
				if (extra == 1) { // rounded up to a full minute
					if (++minutes == 60) {
						minutes = 0; 
						hours++; 
					} 
					extra = 0;	// reset the extra digits
				} 
			} 
		}
		// add the extra minute if it's half way or more there
		if (extra >= (int)(SECONDS_PER_MINUTE/2))
			minutes++; 
		// we can't check for hours in one statement and not the other because  
		// minutes can be 60
		if (minutes == 60) { // carry the minutes over into the hours
			minutes = 0; 
			hours++;
		} 
		result.setLength(0);
		// if our minutes become negative fix that here, but only reset the minutes if they
		// are NOT zero to avoid a negative 0 from popping out
		if (hours == 0 && Double.compare(minutes, 0.0) < 0)
			result.append('-');
		result.append(hours);
		mbuf.append(Math.abs(minutes));
		if (mbuf.length() == 1)
			mbuf.insert(0,'0'); 
		// if there is room add as required	
		if (result.length() > width) {
			asteriskArray(result); 
		}
		else{
			if (result.length()+mbuf.length()+1 <= width) {
				result.append(':');
				result.append(mbuf); 
				int digi = width - (result.length()+1) ;
				digi = Math.min(digi,info.getDValue());
				if (!info.isDecimalWidthSupported() || digi <= 0)
					return result; 
				fbuf.setLength(0);
				fbuf.append(Math.abs(extra));
				
				for (int jj = 0; jj < digi; jj++)
				{
					if (jj + 2 < fbuf.length())
						fbuf.setCharAt(jj, fbuf.charAt(jj+2));
					else if (jj < fbuf.length())
						fbuf.setCharAt(jj,'0'); 
					else
						fbuf.append('0'); 
				} 
				fbuf.setLength(digi);
				result.append('.');
				result.append(fbuf); 
			}
		} 
		return result;
	} 
	private void asteriskArray(StringBuffer result){
		result.setLength(0);
		int width = info.getWidth();		
		for (int jj = 0; jj < width; jj++){
			result.append('*'); 
        }
	} 
	
	/**
     * This method returns true if this is a time or time/date format.
     * @return true
     */
    @Override
    public boolean isTimeFormat(){
        return true;
    }
    /**
	 * This method takes a java date and converts it to a sas numeric date value.
	 * @param	javaDate		java date to be converted to sas date
	 * @return	double		    sas date value
	 */
	@Override
	public double convertFromJavaDate(long javaDate) {
		return javaDateToSASTime(javaDate, getTimeZone());
	}
		
	/**
	 * This method takes a sas date value and converts it to a java date value.
	 * @param	sasDate			sas date to be converted to java date
	 * @return	long		    java time
	 */
	@Override
	public long convertToJavaDate(double sasDate) {
		return SASTimeToJavaDate(sasDate, getTimeZone());
	}
		
	/**
	 * static public method to return the Vector of formats supported by this class
	 * @return		an Object[] of the metadata that define the formats and
	 *              informats supported by this class
	 */
	static Object[] getDefinedFormats(Locale l) {
		Vector temp  = new Vector(5,1);
		String fmtClassName = TimeValue.class.getName();
		SASFormatEntry fe;
		fe = new SingleEntry("HHMMw.d",fmtClassName);
		fe.addPattern(5,20,null,true);
		fe.addPattern(2,4,null);
		fe.setFormatLocale(Locale.US);
		temp.addElement(fe);

		fe = new SingleEntry("HOURw.d",fmtClassName);
		fe.addPattern(2,20,null,true);
		fe.setFormatLocale(Locale.US);
		temp.addElement(fe);
		
		fe = new SingleEntry("MMSSw.d",fmtClassName);
		fe.addPattern(5,20,null,true);
		fe.addPattern(2,4,null);
		fe.setFormatLocale(Locale.US);
		temp.addElement(fe);

		fe = new SingleEntry("TIMEw.d",fmtClassName);
		fe.addPattern(8,20,null,true);
		fe.addPattern(2,7,null);
		fe.setFormatLocale(Locale.US);
		temp.addElement(fe);

		fe = new SingleEntry("TIMEAMPMw.d",fmtClassName);
		fe.addPattern(11,20,"h:mm:ss a",true);
		fe.addPattern(2,4,"a");
		fe.addPattern(5,6,"h a");
		fe.addPattern(7,9,"h:mm a");
		fe.addPattern(10,10,"h:mm:ss a");
		fe.setFormatLocale(Locale.US);
		temp.addElement(fe);

		fe = new SingleEntry("NLTIMEw.d",fmtClassName);
		fe.setFormatLocale(l);
		fe.addResourceString(20,200,"t",true);
		fe.addResourceString(10,20,"t");
		temp.addElement(fe);

		fe = new SingleEntry("NLTIMAPw.d",fmtClassName);
		fe.setFormatLocale(l);
		fe.addResourceString(4,200,10,new String[]{"t_ap","t_ap_s"});
		temp.addElement(fe);
		timeValueFormats = new Object[temp.size()];
		temp.copyInto(timeValueFormats);
		return timeValueFormats;
	}
}
