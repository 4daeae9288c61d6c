package com.ralnoro.util;

import java.applet.Applet;

/**
 * Semi-helper class for taking care of retrieving parameters out of an applet
 * or a set of command line arguments.
 */
public class ParamObjectBase
{
	public static final int PARAM_TYPE_APPLET = 0;
	public static final int PARAM_TYPE_ARGS = 1;

	int m_type;
	Object m_source;
	ParameterBag m_paramBag = null;

	/**
	 * Default Constructor.
	 */
	public ParamObjectBase() {
	}

	/**
	 * Creates a new instance of this object with an Applet as the parameter
	 * source.
	 */
	public ParamObjectBase(Applet applet) {
		m_source = applet;
		m_type = PARAM_TYPE_APPLET;
	}

	/**
	 * Creates a new instance of this object with a String array as the
	 * parameter source.
	 */
	public ParamObjectBase(String[] args) {
		m_source = args;
		m_type = PARAM_TYPE_ARGS;
	}
	
	/**
	 * Gets the value of the specified parameter.
	 * @param param The parameter name.
	 */
	public String getParam(String param)
	{
		String value = null;

		if (param != null)
		{
			switch (m_type)
			{
				case PARAM_TYPE_APPLET:
					value = _getParamFromApplet(param);
					break;
	
				case PARAM_TYPE_ARGS:
					value = _getParamFromArgs(param);
					break;
					
				default:
					// do nothing, we have already initialized value to null
					break;
			}
		}

		return value;
	}
	
	/**
	 * Gets the value of the specified parameter.
	 * @param param The parameter name.
	 * @param defaultValue The value to use if the specified parameter is not found.
	 */
	public String getParam(String param, String defaultValue)
	{
		String value = this.getParam(param);
		if (value == null) value = defaultValue;
		return value; 
	}

	/**
	 * This is a call to get the value of the specified parameter from the
	 * Applet class.  This is done in a few special ways to take into account
	 * some browser based idiosyncracies.  The order of search is as follows:
	 * Exact, Uppercase, and Lowercase
	 * @param param The name of the parameter to find.
	 * @return The parameter value if found; null otherwise
	 */
	private String _getParamFromApplet(String param)
	{
		String value = null;

		if ((m_source != null) && (m_source instanceof Applet))
		{
			Applet applet = (Applet) m_source;

			value = applet.getParameter(param);

			if (value == null)
			{
				value = applet.getParameter(param.toUpperCase());
			}

			if (value == null)
			{
				value = applet.getParameter(param.toLowerCase());
			}
		}

		return value;
	}

	private String _getParamFromArgs(String param)
	{
		String value = null;
		if ((m_source != null) && (m_source instanceof String[]))
		{
			String[] args = (String[]) m_source;
			for (int i = 0; i < args.length; i++)
			{
				String s = args[i];
				if (s != null)
				{
					if (s.startsWith("-"))
						s = s.substring(1);

					String paramValue = "";
					String name;
					int indx = s.indexOf("=");
					if (indx > 0)
					{
						name = s.substring(0, indx);
						if (indx < s.length())
							paramValue = s.substring(indx + 1);
					}
					else
						name = s;

					if (param.equalsIgnoreCase(name))
					{
						value = paramValue;
						break;
					}
				}
			}
		}
		return value;
	}
}
