package com.ralnoro.collection.hlist;

/**
 * HListObjectItem is a special Item class to hold arbitrary
 * objects.  It is not valid to put these in Hlists passed
 * to apps, iostream, etc.
 *
 * @see ListItem
 */
public class ObjectItem extends HListItem
{
        static final long serialVersionUID = 3036331836519439149L;

        protected Object value;

        /**
         * Default constructor
         */
        public ObjectItem(){}

        /**
         * Create a ObjectItem from the given item.
         *
         * @param item the item to copy.
         */
        public ObjectItem(ObjectItem item) {
           // The copy shares the same value reference as the source item; the held object itself
           // is not duplicated.
           super(item);
           this.value = item.value;
        }

        /**
         * Create a ObjectItem with the given value.
         *
         * @param value the value to hold.
         */
        public ObjectItem(Object value)
        {
           this.value = value;
        }

        /**
         * Create a ObjectItem with a specified name and value.
         *
         * @param value the value to hold.
         * @param name the name of this item.
         */
        public ObjectItem(Object value, String name) {
                super(name);
                this.value = value;
        }

        /**
         * Create a ObjectItem with a specified name, value and attributes.
         *
         * @param value the value to hold.
         * @param name the name of this item.
         * @param attributes set of attributes to initially set.
         */
        public ObjectItem(Object value, String name, short attributes)
        {
                super(name, attributes);
                this.value = value;
        }
        /**
         * @return returns the current item value.
         */
        public Object getValue()
        {
                return value;
        }

        /**
         * @param object the object to set this item value to.
         */
        public void setValue(Object object)
        {
                this.value = object;
        }

        /**
         * Indicates whether some other object is "equal to" this one.
         *
         * @param that the object to be compared
         * @return true if the two objects are the same, false if they are not.
         */
        public boolean equals(Object that) {
            // Any ObjectItem subclass instance can compare equal, since the check is instanceof,
            // not an exact class match.
            if (that instanceof ObjectItem) {
                ObjectItem thatObject = (ObjectItem) that;
                // Only the held values are compared, using the value's own equals. Names and
                // attributes are ignored, and two null values count as equal.
                return (this.value == null) ? (thatObject.value == null) : this.value.equals(thatObject.value);
            } else
                return false;
        } // equals

        /**
         * Provides a minimal representation of the item as a string.
         */
        public String toString()
        {
                // A null value is appended as the text "null".
                return super.toString() + value;
        }

        /**
         * Returns the code character identifying this item class.
         */
        protected final char streamCode()
        {
           return streamCode;
        }

        /**
         * Returns the type code identifying this item class.
         */
        protected final byte itemType()
        {
           return itemType;
        }

        /**
         * Returns this object.
         */
        public final Object toObject()
        {
                // Yields the held value, not the item, so callers get the wrapped object directly.
                return getValue();
        }

        // character and type code to identify the classtype.
        public static final char streamCode = 'O';
        /**
         * Returned by the final streamCode and itemType methods, so subclasses cannot report a
         * different code.
         */
        public static final byte itemType   = 4;
}
