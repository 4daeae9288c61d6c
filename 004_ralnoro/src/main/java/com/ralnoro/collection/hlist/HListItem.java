package com.ralnoro.collection.hlist;

import com.ralnoro.PublicClonable;
import com.ralnoro.io.Encoder;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Base class for the items held in an HList.
 */
public abstract class HListItem implements PublicClonable, Serializable {

    static final long serialVersionUID = 7370904303741104567L;

        /**
         * Table of item classes.
         */
        protected static Hashtable classTable;

        /**
         * masks out all bits except the lower 8.
         */
        protected static final short ITEM_ATTR_MASK = 0xFF;

        /**
         * a reference to the name of this item.
         */
        protected String name;

        /**
         * the attribute bits for this item.
         */
        short attributes;

        /**
         * Default construtor, which will initialize the name to null and
         * the attributes to zero.
         */
        public HListItem(){}

        /**
         * Initialize to the specified name, which may be null, and attributes.
         *
         * @param name the item name or attribute key name.
         */
        public HListItem(String name, short attributes)
        {
                this.name = (name == null) ? null
                    : intern(name);

                this.attributes = (short)(attributes & ITEM_ATTR_MASK);
        }

        /**
         * Initialize to the specified name, which may be null.
         *
         * @param name the item name or attribute key name.
         */
        public HListItem(String name)
        {
                this.name = (name == null) ? null
                    : intern(name);

                this.attributes = 0;
        }

        protected static String intern(String string)
        {
           return HList.intern(string);
        }

        /**
         * Initialize from the given HListItem.  This copies the
         * references, without cloning.
         *
         * @param item the item to set the values from.
         */
        public HListItem(HListItem item) {
                this.name = item.name;
                this.attributes = item.attributes;
        }


        // int bit positions indicating if a name or attributes exist

        /**
         * bit position indicating if the element has a name.
         */
        protected final char ITEM_HAS_NAME  = 0x10;// 2^4

        /**
         * bit position indicating if the element has attributes.
         */
        protected final char ITEM_HAS_ATTRS  = 0x20;// 2^5

        private static final int HAS_NAME_MASK = 0x80;  // 1000'0000
        private static final int HAS_ATTR_MASK = 0x40;  // 0100'0000
        private static final int UNUSED_MASK   = 0x20;  // 0010'0000
        private static final int ITEM_BIT_MASK = 0x1F;  // 0001'1111

        /**
         * a read only string with a value of length zero.
         */
        private static final String EmptyString = "";

    protected static HListItem newFromStream( DataInputStream stream )
        throws IOException
        {
            HListItem item = null;
            char itemType = stream.readChar();
            if( itemType == 'D' )
            {
                item = new DoubleItem();
            }
            else if( itemType == 'S' )
            {
                item = new StringItem();
            }
            else if( itemType == ListItem.streamCode )
            {
                item = new ListItem();
            }
            else
            {
                throw new IOException( "Unexpected item type: '" + itemType + "'" );
            }

            item.read( stream );
            return item;
        }

    protected static HListItem newFromStream(
       DataInputStream stream, StreamEnv env )
       throws IOException
    {
        HListItem item = null;

        if( env.version >= 3 )
        {
           byte code = stream.readByte();
           boolean hasName     = (code & HAS_NAME_MASK) == HAS_NAME_MASK;
           boolean hasAttrs    = (code & HAS_ATTR_MASK) == HAS_ATTR_MASK;
           int itemType        = (code &   ITEM_BIT_MASK);

           env.readNextItemAttrs = hasAttrs;
           env.readNextItemName = hasName;
           if( itemType == 1 )
           {
              item = new DoubleItem();
           }
           else if( itemType == 2 )
           {
              item = new StringItem();
           }
           else if( itemType == ListItem.itemType )
           {
              item = new ListItem();
           }
           else if( itemType == 5 )
           {
              item = new ArrayItem();
           }
           else
           {
              throw new IOException( "Unexpected item type: '"
                                     + itemType
                                     + "'" );
           }
        }
        else
        {
           char itemType = stream.readChar();
           env.readNextItemAttrs = true;
           env.readNextItemName = true;
           if( itemType == 'D' )
           {
              item = new DoubleItem();
           }
           else if( itemType == 'S' )
           {
              item = new StringItem();
           }
           else if( itemType == ListItem.streamCode )
           {
              item = new ListItem();
           }
           else
           {
              throw new IOException( "Unexpected item type: '" + itemType + "'" );
           }
       }

       item.read( stream, env );
       return item;
    }

    protected void read( DataInputStream stream )
        throws IOException
    {
        String sName = readUTF( stream );
            if ((sName == EmptyString) || (sName.length() == 0))
                        setName(null);
            else
                        setName(sName);

            short sAttributes = stream.readShort();
            setAttributes(sAttributes,true);

    }

    protected void read(DataInputStream stream, StreamEnv env)
        throws IOException
    {
      String name = null;
        if( env.readNextItemName )
        {
            name = readString( stream, env );
            if(    (name == EmptyString)
                || (name.length() == 0) )
            {
               name = null;
            }
        }
        setName( name );

        short attributes = 0;
        if( env.readNextItemAttrs )
        {
            attributes = stream.readShort();
        }

        setAttributes( attributes, true );
    }

    protected String readString(DataInputStream stream, StreamEnv env)
        throws IOException
    {
        return env.readString( stream );
    }

    protected void writeString(
       String string, DataOutputStream stream, StreamEnv env )
        throws IOException
    {
        env.writeString( string, stream );
    }

    protected abstract char streamCode();

    protected abstract byte itemType();

    public static final String readUTF(DataInput in) throws IOException
    {
      return Encoder.readUTF( in );
    }

    private void readObject( ObjectInputStream stream )
        throws IOException
    {
        try
        {
            stream.defaultReadObject();
        }
        catch( ClassNotFoundException cnfe )
        {
            throw new IOException( cnfe.getMessage() );
        }

        if( name != null ) {
            setName( name );
        }
    }

    /**
     * Writes this item to the given stream.
     * It will write a character code at the begining
     * that is determined by by the subclass's streamCode(). That is
     * used by newFromStream() to create the correct subclass for storage
     * and retrieved of the item's value.
     *
     * @param os the stream to which it will be written
     */
    protected void write(DataOutputStream os)
        throws IOException
    {
       write( os, new StreamEnv( 1, null) );
    }

    /**
     * Writes this item to the given stream using the given stream environment.
     * From version 3 on, a type byte flagged with the presence of a name and
     * attributes is written; earlier versions write the stream code character,
     * the name and the attributes.
     *
     * @param os the stream to which it will be written
     * @param env the stream environment
     * @throws IOException if writing to the stream fails.
     **/
    protected void write(DataOutputStream os, StreamEnv env)
        throws IOException
    {
       if( env.version >= 3 )
       {
          byte code = (byte)itemType();
          boolean hasName = ((name != null) && (name.length() > 0));
          if( hasName )
          {
             code |= HAS_NAME_MASK;
          }
          if( attributes != 0 )
          {
             code |= HAS_ATTR_MASK;
          }
          os.writeByte( code );
          if( hasName )
          {
             writeString( name, os, env );
          }
          if( attributes != 0 )
          {
             os.writeShort( attributes );
          }
       }
       else
       {
         os.writeChar(streamCode());
                      writeString( name, os, env );
         os.writeShort(attributes);
       }
    }

    protected static void add(Class itemClass)
    {
    }

    /**
     * Not supported; always returns false.
     *
     * @param className the simple name of the specific item class
     */
    protected static boolean add(String className)
    {
        return false;
    }

    public Object clone()
        throws CloneNotSupportedException
        {
                HListItem item = (HListItem) super.clone();

                return item;
        }

    /**
     * Set the name field.
     *
     * @param name the item name, or <code>null</code> for none
     * @see #getName()
     */
    public void setName(String name) {
        if (name == null)
            this.name = null;
        else
            this.name = intern(name);
    }

    /**
     * Get the name string identifier of this item.
     *
     * @return the name string identifier of this item.
     * @see #setName(String)
     */
    public String getName() {
        return name;
    }

    /**
     * @param attr
     * @param state
     */
    public void setAttribute(HListAttributes attr, boolean state)
    {
        short attrValue = (short)(attr.getValue() & ITEM_ATTR_MASK);
        if(state)
          attributes |= attrValue;
        else
          attributes &= ~attrValue;
    }

    /**
     * Set the attributes of this item to the attributes bits within
     * the given <code>attrs</code> argument.
     *
     * @param attrs the attribute short bits
     */
    protected void setAttributes(short attrs, short mask)
    {
               short tmpAttrs = (short)( attributes & ~mask );
               tmpAttrs |= attrs & mask;
               attributes = (short)( tmpAttrs & ITEM_ATTR_MASK );
    }

    public void setAttributes(short attrs, boolean state)
    {
      if(state)
         attributes |= (short)( attrs & ITEM_ATTR_MASK );
         else
                   attributes &= (short)( ~attrs & ITEM_ATTR_MASK );
    }

    /**
     * Checks for the set or unset state of an attribute.
     */
    public boolean hasAttribute(HListAttributes attr)
    {
       int attrValue = attr.getValue();
       return (attributes & attrValue) != 0;
    }

    public boolean hasAttributes(HListAttributes[] attrs)
    {
        boolean has = true;
        for(int i = 0; has && i < attrs.length; ++i)
        {
           short attrValue = (short)(attrs[i].getValue() & ITEM_ATTR_MASK);
           has &= (attributes & attrValue) != 0;
        }
        return has;
    }

        /**
         * Provides a minimal representation of the item as a string.
         */
        public String toString()
        {
                return (name == null) ? EmptyString
                                : (name + '=' );
        }

        /**
         * Returns this item by getting its value.
         */
        public abstract Object toObject();
}
