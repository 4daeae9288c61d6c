package com.ralnoro.models;

import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.AssociationList;
import com.ralnoro.collection.OrderedCollection;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class RGBList extends AssociationList implements PublicClonable {

    static final long serialVersionUID = -6033296540291263836L;

     /**
      * RGBList contains RGB values as the values and color names as the keys.
      */
     public RGBList() {
         setRGBList();
     }


     public RGBList(Enumeration e) {
         while (e.hasMoreElements()) {
             Object c = e.nextElement();
             if (c instanceof Color ||  c instanceof com.ralnoro.awt.Color ) {
                add(c);
             }
         }
     }


    /**
     * Add color if unique color.
     * @param name Display name of the color.
     * @param hexValue RGB value.
     */
    public void add(String name, int hexValue) {

          Color c = new Color(hexValue);

          if (!contains(new Integer(c.getRGB()))) {
              add(count(), name.toLowerCase(), new Integer(c.getRGB()));
          }
    }


    /**
     * Add color to end of colors if unique RGB value.
     * Name will be the hex value.
     * @param hexValue RGB value.
     */
    public void add(int hexValue) {

          Color c = new Color(hexValue);

          if (!contains(new Integer(c.getRGB()))) {

              String name = Integer.toHexString(c.getRGB());
              name = name.substring(2, name.length());
              add(count(), name.toUpperCase(), new Integer(c.getRGB()));
          }
    }

    /**
     * Add Color to end of colors if unique color.
     * @param c Java color to be added.
     * @throws ClassCastException if not a java.awt.Color.
     */
    @Override
    public void add(Object c) {
          if (c instanceof Color) {

              int rgb = ((Color)c).getRGB();

              if (!contains(new Integer(rgb))) {

                  String name = Integer.toHexString(rgb);
                  name = name.substring(2, name.length());
                  add(count(), name.toUpperCase(), new Integer(rgb));
              }
              return;
         }
          throw new ClassCastException(RB.getStringResource("invalidobj.ex.txt"));
    }



    @Override
    public Object clone() throws CloneNotSupportedException {
        RGBList newData = (RGBList)super.clone();
        return newData;
    }


     /**
      * Load the list of color names and their corresponding RGB values.
      * Keys of the table are the color names.  Values are the RGB numbers.
     */
     private void setRGBList() {

        set(RB.getStringResource("black.txt"),new Integer(com.ralnoro.awt.Color.black.getRGB()));
        set(RB.getStringResource("blue.txt"),new Integer(com.ralnoro.awt.Color.blue.getRGB()));
        set(RB.getStringResource("cyan.txt"),new Integer(com.ralnoro.awt.Color.cyan.getRGB()));
        set(RB.getStringResource("darkgray.txt"),new Integer(com.ralnoro.awt.Color.darkGray.getRGB()));
        set(RB.getStringResource("gray.txt"),new Integer(com.ralnoro.awt.Color.gray.getRGB()));
        set(RB.getStringResource("green.txt"),new Integer(com.ralnoro.awt.Color.green.getRGB()));
        set(RB.getStringResource("lightgray.txt"),new Integer(com.ralnoro.awt.Color.lightGray.getRGB()));
        set(RB.getStringResource("magenta.txt"),new Integer(com.ralnoro.awt.Color.magenta.getRGB()));
        set(RB.getStringResource("orange.txt"),new Integer(com.ralnoro.awt.Color.orange.getRGB()));
        set(RB.getStringResource("pink.txt"),new Integer(com.ralnoro.awt.Color.pink.getRGB()));
        set(RB.getStringResource("red.txt"),new Integer(com.ralnoro.awt.Color.red.getRGB()));
        set(RB.getStringResource("white.txt"),new Integer(com.ralnoro.awt.Color.white.getRGB()));
        set(RB.getStringResource("yellow.txt"),new Integer(com.ralnoro.awt.Color.yellow.getRGB()));

        setEnglishColorsForDifferentLocale();
     }

     /** to accept SAS File english color names in the different locale */
     private void setEnglishColorsForDifferentLocale(){

        set("black",new Integer(com.ralnoro.awt.Color.black.getRGB()));
        set("blue",new Integer(com.ralnoro.awt.Color.blue.getRGB()));
        set("cyan",new Integer(com.ralnoro.awt.Color.cyan.getRGB()));
        set("darkgray",new Integer(com.ralnoro.awt.Color.darkGray.getRGB()));
        set("gray",new Integer(com.ralnoro.awt.Color.gray.getRGB()));
        set("green",new Integer(com.ralnoro.awt.Color.green.getRGB()));
        set("lightgray",new Integer(com.ralnoro.awt.Color.lightGray.getRGB()));
        set("magenta",new Integer(com.ralnoro.awt.Color.magenta.getRGB()));
        set("orange",new Integer(com.ralnoro.awt.Color.orange.getRGB()));
        set("pink",new Integer(com.ralnoro.awt.Color.pink.getRGB()));
        set("red",new Integer(com.ralnoro.awt.Color.red.getRGB()));
        set("white",new Integer(com.ralnoro.awt.Color.white.getRGB()));
        set("yellow",new Integer(com.ralnoro.awt.Color.yellow.getRGB()));

     }


   /**
    * Return a SAS compatible color.
    * @param  colorName The color name to return.
    * @return The color as a SAS color or white if not found.
    * @see com.ralnoro.awt.Color
    */
    public com.ralnoro.awt.Color getColor(String colorName) {

            return containsKey(colorName) ? new com.ralnoro.awt.Color(((Integer)get(colorName)).intValue()) :
                                            com.ralnoro.awt.Color.newColor(com.ralnoro.awt.Color.white);
    }

    /**
    * Return a SAS color
    * @param  rgb The RGB integer value of a color.
    * @return The color as a SAS color or white if not found.
    * @see com.ralnoro.awt.Color
    */
    public com.ralnoro.awt.Color getColor(int rgb) {

            if (contains(new Integer(rgb))) {

                String name = Integer.toHexString(rgb);
                name = name.substring(2, name.length());
                return new com.ralnoro.awt.Color(name.toUpperCase(), rgb);
            }
            else {
                return com.ralnoro.awt.Color.newColor( com.ralnoro.awt.Color.white );
            }

    }

   /**
    * Return a SAS color.
    * @param  jcolor The java color to return.
    * @return The color as a SAS color or white if not found.
    * @see com.ralnoro.awt.Color
    */
    public com.ralnoro.awt.Color getColor(Color jcolor) {
        return getColor( jcolor.getRGB() );
    }



    /**
     * Return a list of all of the SAS colors.
     * @return an Enumeration of all of the colors
     * @see com.ralnoro.awt.Color
     */
    public synchronized Enumeration getColors() {

        Vector v = new Vector();

        for (Enumeration enumer = items.getItems(); enumer.hasMoreElements();) {
            com.ralnoro.awt.Color c = new com.ralnoro.awt.Color(((Integer)enumer.nextElement()).intValue());
            v.addElement(c);
        }

         return v.elements();
    }


    @Override
    public synchronized Enumeration getItems() {
        return ((OrderedCollection)this.keys).getItems();
    }

    public static ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][]{
        };
        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }
}
