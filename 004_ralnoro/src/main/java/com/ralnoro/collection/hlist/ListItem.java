package com.ralnoro.collection.hlist;

import com.ralnoro.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * HList item whose value is an HList.
 */
public class ListItem extends HListItem
{
        static final long serialVersionUID = -5371725108692453945L;

        protected HListInterface value;


        /**
         * Default constructor
         */
        public ListItem(){}

        /**
         * Create a ListItem from the given item.
         *
         * @param item the item to copy.
         */
        public ListItem(ListItem item) {
           super(item);
           this.value = item.value;
        }

        /**
         * Create a ListItem with the given value.
         *
         * @param value the value to hold.
         */
        public ListItem(HListInterface value)
        {
           this.value = value;
        }

        /**
         * Create a ListItem with a specified name, value and attributes.
         *
         * @param value the value to hold.
         * @param name the name of this item.
         * @param attributes set of attributes to initially set.
         */
        public ListItem(HListInterface value, String name, short attributes)
        {
                super(name, attributes);
                this.value = value;
        }

        /**
         * Create a ListItem with a specified name and value with no
         * attributes initially set.
         *
         * @param value the list value to hold.
         * @param name the name of this item.
         */
        public ListItem(HListInterface value, String name) {
                super(name);
                this.value = value;
        }

        /**
         * @return returns the current item value.
         */
        public HListInterface getValue()
        {
                return this.value;
        }

        /**
         * @param list the list to set this item value to.
         */
        public void setValue(HListInterface list)
        {
                this.value = list;
        }

        /**
         * Indicates whether some other object is "equal to" this one.
         *
         * @param that the object to be compared
         * @return true if the two objects are the same, false if they are not.
         */
        public boolean equals(Object that) {
            if (that instanceof ListItem)
            {
                ListItem thatList = (ListItem) that;
                return Util.equal(value, thatList.value);
            }
            else return false;
        } // equals

        /**
         * Provides a minimal representation of the item as a string.
         */
        public String toString()
        {
                String result = super.toString();
        result = result + '[' + ((value == null) ? 0 : value.getId()) + ']';
        return result;
        }

        /**
         * Returns this item by getting its value.
         */
        public Object toObject()
        {
                return value;
        }

    /**
         * Loads the item from the given stream.
         * <br>&nbsp@param is the source of the stream
         * <br>&nbsp@see #write(DataOutputStream)
         */
        public void read(DataInputStream is)
           throws IOException
        {
                        super.read(is);

                byte isListValid = is.readByte();

                if (isListValid > 0) {
                    this.value = new HList(is);
                } else {
                    value = null;
                }

        }

        /**
         * Loads the item from the given stream.
         * <br>&nbsp@param is the source of the stream
         * <br>&nbsp@see #write(DataOutputStream)
         */
        public void read(DataInputStream is, StreamEnv env)
           throws IOException
        {
            super.read(is, env);

            byte isListValid = is.readByte();
            if (isListValid > 0){
                value = new HList(is, env);
            } else {
                value = null;
            }
        }


        /**
         * Returns the code character used to determine the subclass
         * when reading from a stream.
         */
        protected final char streamCode()
        {
           return streamCode;
        }

        /**
         * Returns the type code used to determine the subclass
         * when reading from a stream.
         */
        protected final byte itemType()
        {
           return itemType;
        }

        /**
         * Writes the item to the given stream.
         * <br>&nbsp@param os the stream sink
         * <br>@see #read(DataInputStream)
         */
        public void write(DataOutputStream os)
           throws IOException
        {
                        super.write(os);

            os.writeByte((byte)((value == null) ? 0 : 1));
            if (value != null) {
                            value.write(os);
            }

        }

        /**
         * Writes the item to the given stream.
         * <br>&nbsp@param os the stream sink
         * <br>@see #read(DataInputStream)
         */
        public void write(DataOutputStream os, StreamEnv env)
           throws IOException
        {
            super.write(os, env);

            os.writeByte( (byte)( (value == null) ? 0 : 1 ) );
            if( value != null )
            {
               ((HList)value).write( os, env );
            }
        }


        /**
         * character to identify the classtype.
         * <br>&nbsp@see #read(DataInputStream)
         * <br>&nbsp@see #write(DataOutputStream)
         * <br>&nbsp@see #streamCode()
         */
        public static final char streamCode = 'L';
        public static final byte itemType   = 3;
}
