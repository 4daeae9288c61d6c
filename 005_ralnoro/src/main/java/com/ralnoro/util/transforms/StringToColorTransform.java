package com.ralnoro.util.transforms;

import com.ralnoro.models.ColorNameList;

import java.awt.Color;
import java.util.NoSuchElementException;

/**
 * Transform that creates 2D Colors from String names.
 */

public class StringToColorTransform implements TransformInputOutputInterface
{
    static final long serialVersionUID = -6338082646826508490L;

    public static final StringToColorTransform defaultInstance = new StringToColorTransform();

    protected static ColorNameList cnl = null;
    public StringToColorTransform()
    {
    	super();
    }
    
    /**
	 * Transform a String into a Color.
	 * @param input input
	 * @return Color output
	 */
	public Object transform(Object input)
	{
		return(transform((String)input, true));
	}

    /**
     * Creates a Color based on the passed in name. Names not found in the color
     * name list are handed to com.ralnoro.awt.Color.newColor.
     * 
     * @param input  Color name to create a 2D Color from
     * @param searchSystemColors  whether system colors are searched as well
     * @return  new 2D Color, or null for a null or empty name
     */
    public Color transform(String input, boolean searchSystemColors)
    {
    	if (input == null)
    		return(null);
    	if (input.length() == 0)
    		return(null);

        cnl = new ColorNameList(searchSystemColors);
        Color color;

        try
        {
            color = cnl.getColor(input);
            int rgb = color.getRGB();
            color = new Color(rgb);
        }
        catch (NoSuchElementException e)
        {
            color = com.ralnoro.awt.Color.newColor(input);
            int rgb = color.getRGB();
            color = new Color(rgb);
        }

        return(color);
    }

	public Class getInputClass()
	{
		return(String.class);
	}

	public Class getOutputClass()
	{
		return(Color.class);
	}

}
