package com.ralnoro.awt;

import com.ralnoro.ComponentInterfaceSupport;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.models.NodeIconInterface;
import com.ralnoro.models.RGBList;
import com.ralnoro.models.SimpleNodeInterface;
import com.ralnoro.visuals.IconInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.IOException;
import java.io.ObjectInputStream;

public class Color extends ColorComponent implements PublicClonable, NodeIconInterface, IconInterface
//*****************************************************************************
{
	static final long serialVersionUID = -1775887098600931719L;
	
	/**
	 * Must stay declared before the static Color fields below: their constructors add to this list
	 * during class initialization, so moving it after them would leave it null at that point.
	 */
	private static RGBList	colorList = new RGBList();		// list of colors... gets added to each time a new color is added
	public	static Color	windowBorder = new Color(SystemColor.windowBorder);
	public	static Color	controlHighlight = new Color(SystemColor.controlHighlight);
	public	static Color	controlShadow = new Color(SystemColor.controlShadow);
	public	static Color	control = new Color(SystemColor.control);
	public	static Color	controlText = new Color(SystemColor.controlText);
	final static String		RB_KEY = "Color.";
	protected String		name;
	protected static String NODETYPE = RB.getStringResource( RB_KEY, "nodeType.txt" );
	
	public static ExtendedBeanInfo getExtendedBeanInfo()
	//+ explicit bean info to replace reflection based property info
	//-------------------------------------------------------------------------
	{
		// No per-property metadata is supplied, so this is an empty array rather than null.
		String propertyMetadata[][][] = new String[0][][];
				
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		
		// The same resource key names both the default input and the default output property.
		ebi.defaultInputPropertyName  = RB.getStringResource( RB_KEY, "default.pd.txt" );
		ebi.defaultOutputPropertyName = RB.getStringResource( RB_KEY, "default.pd.txt" );
		ebi.shortDescription = RB.getStringResource( RB_KEY, "description.pd.txt" );
				
		ebi.propertyMetadata = propertyMetadata;
				
		return ebi;
	}

	public 	static	void	addColor( String name, int hexValue )
	//+ adds a color and its value to the list of colors
	//-------------------------------------------------------------------------
	{
		// Names are stored in lower case so that lookups by name ignore case.
		name = name.toLowerCase( );
		colorList.add( name, hexValue );
	}
		
	public 	static	Color	newColor( java.awt.Color jcolor )
	//+ adds a color to be managed by the Color class
	//-------------------------------------------------------------------------
	{
		int rgb = jcolor.getRGB();
		colorList.add(rgb);		
		return new Color(rgb);
	}
		
	public 	static	Color	newColor( String colorName )
	//+ gets the value of/adds a color to the color lists
	//-------------------------------------------------------------------------
	{
		return getColorObject(colorName);
	}
	
	/**
	 * Resolves a known name first; otherwise the name is read as hex, registered if its RGB value
	 * is new, and returned as a Color.
	 */
	private static Color getColorObject(String name)
	//-------------------------------------------------------------------------
	{
		name = name.toLowerCase( );
		if(colorList.containsKey(name))
				return new Color ( name, ( (Integer)( colorList.get(name) ) ).intValue( ) );	

		// The name is already lower case here, so only the lower-case prefixes need checking.
		String tempName = name;
		// support alternative hex value
		if(name.startsWith("0x") || name.startsWith("cx"))
			tempName = name.substring(2,name.length()); // remove 0x or cx
		// More than eight hex digits is rejected. Seven or eight digits keep only the last six,
		// which drops any alpha, e.g. "0xff336699" becomes "336699".
		int tempNameLength = tempName.length();
		
		// if length is greater than eight, throw an exception
		if(tempNameLength > 8)
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY,"illegal.ex.txt"));
		// if length is greater than six, trim to only be the last six
		if(tempNameLength > 6)
			tempName = tempName.substring(tempNameLength - 6, tempNameLength);

		// if the rgb value is passed and can be parsed, return a color
		try
		{
			// An empty or non-hex string throws NumberFormatException, which is rethrown below as
			// IllegalArgumentException. java.awt.Color(int) forces alpha to 0xFF, so "336699"
			// gives getRGB() 0xFF336699.
			Integer val = Integer.valueOf(tempName, 16);
			java.awt.Color colorObj = new java.awt.Color(val.intValue());
			Integer rgbVal = new Integer(colorObj.getRGB());
			// only add to the colorList if the value doesn't exist...
			if(!colorList.contains(rgbVal))
			    colorList.add(tempName, rgbVal.intValue());
			// The returned Color is built from the RGB value, so its name comes from getName() and
			// not from the string passed in.
			return newColor(colorObj);
		}
		catch(NumberFormatException e)
		{
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY,"illegal.ex.txt"));
		}		
	}
	
	public 	static	Color	newColor( int rgb )
	//+ adds a color to be managed by the Color class
	//-------------------------------------------------------------------------
	{
		colorList.add(rgb);
		return new Color(rgb);
	}
		
	public	static	void	merge( RGBList rgbList )
	//+ merges a color list (containing 1 or more colors) with the existing list of colors
	//-------------------------------------------------------------------------
	{
		colorList.addItems(rgbList.getPairs());
	}

	public static void removeAll()
	//+ removes colors from the static list of colors
	//-------------------------------------------------------------------------
	{
		colorList.removeAll();
	}
	
	public Color( )
	//* creates a Color object using default values
	//-------------------------------------------------------------------------
	{
		initializeComponent();
	}
	
	public Color( String name )
	//* makes a Color object. if the name exists, it reuses it
	//-------------------------------------------------------------------------
	{
		// Follows the same hex rules as getColorObject. When the RGB value is already listed, the
		// existing name is reused instead of the hex text.
		name = name.toLowerCase( );
		if(colorList.containsKey(name))
			this.name = name;
		else
		{
			String tempName = name;
			// support alternative hex value
			if(name.startsWith("0x") || name.startsWith("cx"))
				tempName = name.substring(2,name.length()); // remove 0x or cx
			int tempNameLength = tempName.length();
			
			// if length is greater than eight, throw an exception
			if(tempNameLength > 8)
				throw new IllegalArgumentException(RB.getStringResource(RB_KEY,"illegal.ex.txt"));
			// if length is greater than six, trim to only be the last six
			if(tempNameLength > 6)
				tempName = tempName.substring(tempNameLength - 6, tempNameLength);

			// parse the rgb value
			try
			{
				Integer val = Integer.valueOf(tempName, 16);
				java.awt.Color colorObj = new java.awt.Color(val.intValue());
				Integer rgbVal = new Integer(colorObj.getRGB());
				// first, see if the color exists... if it does, then set the 
				// name to whatever matches
				if(colorList.contains(rgbVal))
				    this.name = (String) colorList.getKey(rgbVal);
				else // not there, add it and set the name
				{
					this.name = tempName;
					colorList.add(tempName, rgbVal.intValue());
				}
			}
			catch(NumberFormatException e)
			{
				throw new IllegalArgumentException(RB.getStringResource(RB_KEY,"illegal.ex.txt"));
			}
		}
	}
	
	public Color(int hexValue)
	//* *--------------------------------------------------------------------------
	{
		super( hexValue );
		// getName() runs here while name is still null, so the list is keyed by an existing
		// entry's name or by the hex form.
		colorList.add( getName( ), hexValue );
	}
	
	public Color ( String name, int hexValue )
	//* makes a Color object
	//* arg name the name of the color... will be made lower case
	//* arg hexValue the rgb value of the color
	//* *-----------------------------------------------------------------------
	{
		super( hexValue );
		this.name = name.toLowerCase( );
		colorList.add( this );
	}

	public	Color( int r, int g, int b)
	//* makes a Color object
	//* arg r, g, b the red, green and blue components of the color
	//* *-----------------------------------------------------------------------
	{
		super(r, g, b);
		colorList.add(getRGB());
	}

	public	Color( java.awt.Color jcolor)
	//* makes a Color object
	//* arg jcolor the java.awt.Color for the Color object
	//* *-----------------------------------------------------------------------
	{
		super(jcolor.getRGB());
		colorList.add(jcolor);
	}

	public	Object	clone( ) throws	CloneNotSupportedException
	//* *-----------------------------------------------------------------------
	{
		try
		{
			// Needs an accessible no-arg constructor on the runtime class. Any failure is reported
			// as CloneNotSupportedException.
			Color cloned =(Color) this.getClass( ).newInstance( );
			ComponentInterfaceSupport.clone( this, cloned );
			return cloned;
		}
		catch( Exception e )
		{
			throw new CloneNotSupportedException(e.getMessage( ) );
		}
	}

	public	boolean equals( Object color )
	//* compares two colors with each other
	//* @return boolean true if they are equal
	//* *-----------------------------------------------------------------------
	{
		// Only the RGB value is compared; names are ignored, and any java.awt.Color with the same
		// value is equal.
		if ( color instanceof java.awt.Color )
			return ( this.getRGB( ) == ( (java.awt.Color)color).getRGB( ) );
		else
			return false;
	}

	public	String	getName	( )
	//-------------------------------------------------------------------------
	{
		// The name is computed once and cached. Without a list entry it becomes upper-case hex
		// without alpha: 0xFF336699 gives "ff336699", then "336699".
		if (name == null) 
		{
			Integer rgbVal = new Integer(super.getRGB());
			
			if (colorList.contains( rgbVal ) )
				name = (String)colorList.getKey(rgbVal); 
			else 
			{
				name = Integer.toHexString( super.getRGB( ) );
				name = name.substring(2, name.length());
				name = name.toUpperCase( );
			}
		}

		return name;
	}
	

	public	int		getRGB( )
	//-------------------------------------------------------------------------
	{
		// A stored value of -1 (opaque white) is treated as unset, and the value is looked up by
		// name instead.
		if( (super.getRGB() == -1) && (name != null) && !name.equals("")) 
		{
			if( colorList.containsKey( name ) ) 
			{
				return ( (Integer)colorList.get(name) ).intValue();
			} 
		}
		// if the rgbvalue is not -1, return the value. Otherwise, search the 
		// colorList on the name.  If the name isn't there, just return the 
		// java.awt.color's rgb.
		return super.getRGB();
	}
	
	public	boolean	isHexString( )
	//-------------------------------------------------------------------------
	{
		if(name != null && name.startsWith("0x"))
			return true;
		// OR-ing in 0x1000000 forces seven hex digits, so substring(1) always gives six with
		// leading zeros: 0x0000FF becomes "10000ff", then "0000ff".
		String	string = Integer.toHexString( ( getRGB( ) & 0xFFFFFF ) | 0x1000000 ).substring( 1 );
		// the name is a hex string if it matches the hex form of the rgb value
		if( string == name || ( string.equalsIgnoreCase( getName( ) ) ) )
			return true ;
		else
			return false ;
	}

	/**
	 * The static list is not part of the serialized object, so a deserialized color re-registers
	 * its name. getColorObject is called only for that side effect, and names that do not parse
	 * are ignored.
	 */
	private	void	readObject	(ObjectInputStream s)
		throws ClassNotFoundException, IOException 
	//* *-----------------------------------------------------------------------
	{
		s.defaultReadObject( );
		try
		{
			if ( !colorList.containsKey( this.getName() ) )
				getColorObject(this.getName());
		}
		catch(IllegalArgumentException e){}
	}

	public String	toString( )
	//* returns the name of the color
	//* *-----------------------------------------------------------------------
	{
		return getName();
	}

	//--------------------------------------------------------------
	// from SimpleNodeInterface (EmbeddedInterface & NodeInterface)
	//--------------------------------------------------------------

	public String getNodeExpandedText()
	//+ gets the text for the expanded node on a tree branch
	//-------------------------------------------------------------------------
	{
		return getName();
	}

	public String getNodeText()
	//+ gets the text for the branch node
	//-------------------------------------------------------------------------
	{
		return getName();
	}

	public String getNodeType()
	//-------------------------------------------------------------------------
	{
		return NODETYPE;
	}

	//--------------------------------------------------------------
	// node children: a color is always a leaf
	//--------------------------------------------------------------

	public	int		countNodeChildren	( int maximumChildCount )
	//-------------------------------------------------------------------------
	{
		// A color is always a leaf, so it has no children at any index.
		return 0;
	}

	public	int		getNodeChildCount	( )
	//-------------------------------------------------------------------------
	{
		return 0;
	}

	public	boolean		isLeafNode	( )
	//-------------------------------------------------------------------------
	{
	       return true;
	}

	public	SimpleNodeInterface	getNodeChild	(int index)
	//-------------------------------------------------------------------------
	{
		return null;
	}

	public	SimpleNodeInterface[]
			getNodeChildren	( int startIndex, int count )
	//-------------------------------------------------------------------------
	{
		return null;
	}

	//--------------------------------------------------------------
	// from NodeIconInterface
	//--------------------------------------------------------------

	public	IconInterface	getDefaultIcon	( )
	//-------------------------------------------------------------------------
	{
		// The color draws itself, so it serves as the icon for every node state.
		return this;
	}

	public	IconInterface	getExpandedIcon	( )
	//-------------------------------------------------------------------------
	{
		return this;
	}

	public	IconInterface	getSelectedIcon	( )
	//-------------------------------------------------------------------------
	{
		return this;
	}

	public	IconInterface	getExpandedSelectedIcon	( )
	//-------------------------------------------------------------------------
	{
		return this;
	}

	public	Dimension	getPreferredSize	( )
	//-------------------------------------------------------------------------
	{
		return new Dimension(16, 16);
	}

	public	void	paint	( Component component, Graphics g, int x, int y, int width, int height )
	//-------------------------------------------------------------------------
	{
		g.setColor(this);
		// A diamond through the midpoints of the box edges. For 0,0,16,16 the points are (8,0),
		// (16,8), (8,16), (0,8).
		int[] xpoints = { x+width/2, x+width, x+width/2, x};
		int[] ypoints = { y, y+height/2, y+height, y+height/2};
		g.fillPolygon(xpoints, ypoints, 4);
	}

	public	Insets	getInsets	( )
	//-------------------------------------------------------------------------
	{
		return new Insets(0,0,0,0);
	}
} // end of class declaration
