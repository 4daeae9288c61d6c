package com.ralnoro.models;

import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.AssociationList;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ColorNameList extends AssociationList implements PublicClonable
{
	static final long serialVersionUID = -6033296540291263836L;

	protected boolean showSystemColors = true;

	static final String RB_KEY = "ColorNameList.";

	public static ExtendedBeanInfo getExtendedBeanInfo()
	{
		String[][][] propertyMetadata = new String[][][] {
		};

		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.propertyMetadata = propertyMetadata;
		return (ebi);
	}

	/**
	 * Constructs a new default ColorNameList.
	 * Color names and System Color names will be in this list.
	 */
	public ColorNameList()
	{
		this(true, true);
	}

	/**
	 * Constructs a new default ColorNameList.
	 * Color names will be in this list.
	 *
	 * @param showSystemColors If true, System Color names will also be in this list.
	 */
	public ColorNameList(boolean showSystemColors)
	{
		this(true, showSystemColors);
	}

	/**
	 * Constructs a new default ColorNameList.
	 * Either Color or System Color names will be in this list.
	 *
	 * @param showColors If true, Color names will be in this list.
	 * @param showSystemColors If true, System Color names will be in this list.
	 */
	public ColorNameList(boolean showColors, boolean showSystemColors)
	{
		super();

		if (showColors)
			setColorNameList();

		this.showSystemColors = showSystemColors;
		if (showSystemColors)
			setSystemColorList();
	}

	public ColorNameList(Enumeration e)
	{
		super();
		while (e.hasMoreElements())
			add((Color)e.nextElement());
	}

	public void add(String name, int hexValue)
	{
		com.ralnoro.awt.Color c = new com.ralnoro.awt.Color(hexValue);

		if (!containsKey(c))
		{
			setSize(count() + 1);
			set(c, name.toLowerCase());
		}
	}
	public void add(String name, Color c)
	{
		if (c instanceof SystemColor)
		{
			if (!contains(c))
			{
				setSize(count() + 1);
				set(count() - 1, c, name.toLowerCase());
			}
		}
		else if (c instanceof com.ralnoro.awt.Color)
		{
			if (!contains(((com.ralnoro.awt.Color)c).getName()))
			{
				setSize(count() + 1);
				set(count() - 1, c, name.toLowerCase());
			}
		}
		else
		{
			com.ralnoro.awt.Color tc = com.ralnoro.awt.Color.newColor(c);

			if (!contains(tc.getName()))
			{
				setSize(count() + 1);
				set(count() - 1, tc, name.toLowerCase());
			}
		}
	}

	public void add(int hexValue)
	{
		com.ralnoro.awt.Color c = new com.ralnoro.awt.Color(hexValue);

		if (!containsKey(c))
		{
			setSize(count() + 1);
			set(c, Integer.toHexString(hexValue));
		}
	}

	public void add(Object c)
	{
		if (!((c instanceof Color) || (c instanceof com.ralnoro.awt.Color) || (c instanceof SystemColor)))
			throw new ClassCastException(RB.getStringResource(RB_KEY, "invalidobj.ex.txt"));

		int rgb = ((Color)c).getRGB();
		if (!containsKey(c))
		{
			setSize(count() + 1);
			set(c, Integer.toHexString(rgb));
		}
	}

	/**
	 * Clone this ColorNameList
	 *
	 * @return the cloned object
	 *
	 */
	public Object clone() throws CloneNotSupportedException
	{
		ColorNameList newData = (ColorNameList)super.clone();

		return (newData);
	}

	public void setShowSystemColors(boolean bool)
	{
		if (showSystemColors != bool)
		{
			removeAll();
			setColorNameList();

			showSystemColors = bool;
			if (showSystemColors)
				setSystemColorList();
		}
	}

	public boolean getShowSystemColors()
	{
		return showSystemColors;
	}

	private void setColorNameList()
	{
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.black), RB.getStringResource("black.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.blue), RB.getStringResource("blue.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.cyan), RB.getStringResource("cyan.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.darkGray), RB.getStringResource("darkgray.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.gray), RB.getStringResource("gray.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.green), RB.getStringResource("green.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.lightGray), RB.getStringResource("lightgray.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.magenta), RB.getStringResource("magenta.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.orange), RB.getStringResource("orange.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.pink), RB.getStringResource("pink.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.red), RB.getStringResource("red.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.white), RB.getStringResource("white.txt")); //$NON-NLS-1$  $NON-NLS-2$
		set(com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.yellow), RB.getStringResource("yellow.txt")); //$NON-NLS-1$  $NON-NLS-2$
	}

	private void setSystemColorList()
	{
		set(SystemColor.activeCaption, "ACTIVE_CAPTION"); //$NON-NLS-1$
		set(SystemColor.activeCaptionBorder, "ACTIVE_CAPTION_BORDER"); //$NON-NLS-1$
		set(SystemColor.activeCaptionText, "ACTIVE_CAPTION_TEXT"); //$NON-NLS-1$
		set(SystemColor.control, "CONTROL"); //$NON-NLS-1$
		set(SystemColor.controlDkShadow, "CONTROL_DK_SHADOW"); //$NON-NLS-1$
		set(SystemColor.controlHighlight, "CONTROL_HIGHLIGHT"); //$NON-NLS-1$
		set(SystemColor.controlLtHighlight, "CONTROL_LT_HIGHLIGHT"); //$NON-NLS-1$
		set(SystemColor.controlShadow, "CONTROL_SHADOW"); //$NON-NLS-1$
		set(SystemColor.controlText, "CONTROL_TEXT"); //$NON-NLS-1$
		set(SystemColor.desktop, "DESKTOP"); //$NON-NLS-1$
		set(SystemColor.inactiveCaption, "INACTIVE_CAPTION"); //$NON-NLS-1$
		set(SystemColor.inactiveCaptionBorder, "INACTIVE_CAPTION_BORDER"); //$NON-NLS-1$
		set(SystemColor.inactiveCaptionText, "INACTIVE_CAPTION_TEXT"); //$NON-NLS-1$
		set(SystemColor.info, "INFO"); //$NON-NLS-1$
		set(SystemColor.infoText, "INFO_TEXT"); //$NON-NLS-1$
		set(SystemColor.menu, "MENU"); //$NON-NLS-1$
		set(SystemColor.menuText, "MENU_TEXT"); //$NON-NLS-1$
		set(SystemColor.scrollbar, "SCROLLBAR"); //$NON-NLS-1$
		set(SystemColor.text, "TEXT"); //$NON-NLS-1$
		set(SystemColor.textHighlight, "TEXT_HIGHLIGHT"); //$NON-NLS-1$
		set(SystemColor.textHighlightText, "TEXT_HIGHLIGHT_TEXT"); //$NON-NLS-1$
		set(SystemColor.textInactiveText, "TEXT_INACTIVE_TEXT"); //$NON-NLS-1$
		set(SystemColor.textText, "TEXT_TEXT"); //$NON-NLS-1$
		set(SystemColor.window, "WINDOW"); //$NON-NLS-1$
		set(SystemColor.windowBorder, "WINDOW_BORDER"); //$NON-NLS-1$
		set(SystemColor.windowText, "WINDOW_TEXT"); //$NON-NLS-1$
	}

	public Color getColor(String colorName)
	{
		if (contains(colorName))
			return (Color)getKey(colorName);

		if (contains(colorName.toLowerCase()))
			return (Color)getKey(colorName.toLowerCase());

		if (contains(colorName.toUpperCase()))
			return (Color)getKey(colorName.toUpperCase());

		throw new NoSuchElementException(RB.getStringResource("colorNotFound.ex.txt"));
	}

	public String getColorName(Color color)
	{
		if (containsKey(color))
			return (String)get(color);

		throw new NoSuchElementException(RB.getStringResource("colorNotFound.ex.txt"));
	}

	/**
	* Returns a list of colors in the ColorNameList.
	* @return An enumeration of colors in the list.
	*   Each returned element is a java.awt.Color.
	*/
	public synchronized Enumeration getColors()
	{
		return getKeys();
	}
}
