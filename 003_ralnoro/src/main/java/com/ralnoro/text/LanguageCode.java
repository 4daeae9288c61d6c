package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The language part (the last four hex digits) of the Excel locale code
 * <code>[$-NNCCLLLL]</code>: the Windows locale id (LCID) of a locale.
 */
@SASScope
class LanguageCode
{
	private static final Map<String, String> codes = new HashMap<String, String>();

	static
	{
		// language and country
		codes.put("en_US", "0409");
		codes.put("en_GB", "0809");
		codes.put("en_AU", "0C09");
		codes.put("en_CA", "1009");
		codes.put("de_DE", "0407");
		codes.put("de_CH", "0807");
		codes.put("de_AT", "0C07");
		codes.put("fr_FR", "040C");
		codes.put("fr_BE", "080C");
		codes.put("fr_CA", "0C0C");
		codes.put("fr_CH", "100C");
		codes.put("it_IT", "0410");
		codes.put("it_CH", "0810");
		codes.put("es_ES", "0C0A");
		codes.put("es_MX", "080A");
		codes.put("pt_BR", "0416");
		codes.put("pt_PT", "0816");
		codes.put("nl_NL", "0413");
		codes.put("nl_BE", "0813");
		codes.put("zh_CN", "0804");
		codes.put("zh_TW", "0404");
		codes.put("zh_HK", "0C04");
		// language alone
		codes.put("af", "0436");
		codes.put("ar", "0401");
		codes.put("ca", "0403");
		codes.put("cs", "0405");
		codes.put("da", "0406");
		codes.put("de", "0407");
		codes.put("el", "0408");
		codes.put("en", "0409");
		codes.put("es", "0C0A");
		codes.put("fi", "040B");
		codes.put("fr", "040C");
		codes.put("he", "040D");
		codes.put("iw", "040D");
		codes.put("hr", "041A");
		codes.put("hu", "040E");
		codes.put("it", "0410");
		codes.put("ja", "0411");
		codes.put("ko", "0412");
		codes.put("mk", "042F");
		codes.put("nb", "0414");
		codes.put("nl", "0413");
		codes.put("no", "0414");
		codes.put("pl", "0415");
		codes.put("pt", "0816");
		codes.put("ru", "0419");
		codes.put("sl", "0424");
		codes.put("sv", "041D");
		codes.put("th", "041E");
		codes.put("tr", "041F");
		codes.put("zh", "0804");
	}

	private LanguageCode()
	{
	}

	/**
	 * Returns the LCID of the locale as four hex digits, looked up by
	 * language and country, then by language; "0000" if it is not known.
	 */
	static String getLanguageCode(Locale locale)
	{
		String code = codes.get(locale.getLanguage() + "_" + locale.getCountry());
		if (code == null)
		{
			code = codes.get(locale.getLanguage());
		}
		return code == null ? "0000" : code;
	}
}
