package com.ralnoro.collection.hlist;

import com.ralnoro.MissingValues;
import com.ralnoro.collection.LongKeyDictionary;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.Permuter;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 *  An <code>HList</code> is a generic object that represents data that is
 *  encapsulated in an <i>item</i> or <i>element</i>.  An HList is similar in
 *  concept to a Java {@link java.util.Vector} with added enhancements
 */
public class HList
   extends OrderedCollection
   implements HListInterface {

   public static final String RB_KEY = "HList.";

   static final long serialVersionUID = 6781672087264149182L;

   /**
    *  Stream version 1 writes the version number with each list and
    *  the list attributes as a <code>short</code>.
    */
   public static final int IO_VERSION_1 = 1;

   /**
    *  Stream version 2 writes the list attributes as an <code>int</code>.
    */
   public static final int IO_VERSION_2 = 2;

   /**
    *  Stream version 3 writes the version number and the encoding only
    *  once, at the root list.
    */
   public static final int IO_VERSION_3 = 3;

   /**
    *  The current IO stream version.
    */
   public static final int LATEST_IO_VERSION = IO_VERSION_3;

   /**
    * Ids handed out at run time start at -1 and count downward, so they stay negative; each call
    * to newId takes the current value and moves the counter one lower.
    */
   private static int nextId = -1;

   private static final boolean DEBUG = false;


   /**
    * Gets the value of the '<b>id</b>' field, which identifies the HList object.
    * @return Returns the value of id.
    */
   public int getId() {
      return id;
   }

   protected int id;

   protected int attributes;

   // Attribute bit flags of a list
   protected static int GLOBAL = 0x40000000;

   /**
    * This value is the int sign bit, so a list whose attributes carry it has a negative attribute
    * word.
    */
   protected static int VISITED = 0x80000000;

   // second traversal bit
   protected static int VISITED2 = 0x10000000;


   /**
    * Constructs an empty <code>HList</code> that can be changed during runtime.
    */
   public HList() {
      super();
      newId();
   }


   /**
    * Constructs a change-protected HList.
    *
    * @param id the HList id
    */
   public HList(int id) {
      // No id is drawn from the counter here; the caller's id is kept as given and may collide
      // with other lists.
      this.id = id;
   }


   /**
    * Constructs a <code>HList</code> from an input stream.
    *
    * @exception IOException if an I/O error occurs during reading
    */
   public HList(DataInputStream dataIn) throws IOException {
      // The id and attributes come from the stream, so no id is drawn from the counter.
      super(0);
      read(dataIn);
   }


   /**
    * Constructs a <code>HList</code> from an input stream.
    *
    * @param dataIn the input stream
    * @param io a StreamEnv object.
    * @exception IOException if an I/O error occurs during reading
    */
   public HList(DataInputStream dataIn, StreamEnv io) throws IOException {
      super(0);
      read(dataIn, io);
   }


   /**
    * Returns a shallow copy of the HList; the LIST is copied but the ITEMs are not.
    *
    * @return Object  a clone
    */
   public synchronized Object clone() {
      try {
         HList cloned = (HList) super.clone();
         // A clone must not share the source list's id, so it draws a fresh negative id; the items
         // themselves are shared with the source.
         cloned.newId();
         return cloned;
      } catch (CloneNotSupportedException e) {
         throw new InternalError(e.getMessage());
      }
   }


   /**
    * Replaces an item in the list.
    *
    * @param   index         position of new item
    * @param   item          the new item; cannot be <code>null</code>
    * @exception IllegalArgumentException if <code>item</code> is <code>null</code>
    */
   public synchronized void set(int index, Object item) {
      // The cast fails with ClassCastException if the argument is not an HListItem; a null is
      // refused by setItem.
      setItem(index, (HListItem) item);
   }


   /**
    * Adds an item in the list.
    *
    * @param   index       position of new item
    * @param   item        new item
    */
   public synchronized void add(Object item, int index) {
      addItem((HListItem) item, index);
   }


   /**
    * Adds a String item.
    *
    * @param value a <code>String</code> value to add to the list
    * @param index the position in the list
    * @param name the name to give the item, or <code>null</code> to not give it a name
    */
   public void addItem(String value, int index, String name) {
      addItem(new StringItem(value, name), index);
   }


   /**
    * Adds a double item.
    *
    * @param value a <code>double</code> value to add to the list
    * @param index the position in the list
    * @param name the name to give the item, or <code>null</code> to not give it a name
    */
   public void addItem(double value, int index, String name) {
      if (Double.isNaN(value)) {
         // NaN is stored as the Dot missing value, not as a number.
         addItem(MissingValues.Dot, index, name);
      } else {
         addItem(new DoubleItem(value, name), index);
      }
   }


   /**
    * Adds a {@link MissingValues }item.
    *
    * @param value a <code>MissingValues</code> value to add to the list
    * @param index the position in the list
    * @param name the name to give the item, or <code>null</code> to not give it a name
    */
   public void addItem(MissingValues value, int index, String name) {
      addItem(new DoubleItem(value, name), index);
   }


   /**
    * Adds a {@link ListItem }sublist.
    *
    * @param sublist the sublist to become an item in <code>this</code>
    * @param index the position in the list
    * @param name the name to give the item, or <code>null</code> to not give it a name
    */
   public void addItem(HListInterface sublist, int index, String name) {
      addItem(new ListItem(sublist, name), index);
   }


   /**
    * Adds an arbitrary {@link ObjectItem }object designated by the <code>Object</code> reference.
    *
    * @param item an object value to add to the list
    * @param index the position in the list to add the item
    * @param name the name to give the item, or <code>null</code> to not give it a name
    */
   public void addItem(Object item, int index, String name) {
      addItem(new ObjectItem(item, name), index);
   }


   /**
    * Adds an item.
    *
    * @param   item       the object to add
    */
   public synchronized void add(Object item) {
      // Appends at the end; the argument must be an HListItem.
      addItem((HListItem) item, count());
   }


   /*
    *  Reserves the next numeric id.
    */
   private void newId() {
      // Post-decrement: the list gets the current counter value and the next list gets one less,
      // so with a fresh counter the first two lists get -1 and -2.
      id = nextId--;
   }


   /**
    * With no version given, the oldest format and UTF8 are used, so every list carries its own
    * version and a 16-bit attribute word.
    */
   public void write(DataOutputStream dataOut) throws IOException {
      write(dataOut, IO_VERSION_1, "UTF8");
   }


   public void write(DataOutputStream dataOut, int version) throws IOException {
      StreamEnv streamer = StreamEnv.getInstance(null);
      streamer.setVersion(version);
      write(dataOut, streamer);
      StreamEnv.returnInstance(streamer);
   }


   /**
    *  Writes a list to a data stream.
    */
   public void write(DataOutputStream dataOut, int version, String encoding) throws IOException {
      StreamEnv streamer = StreamEnv.getInstance(version, encoding);
      write(dataOut, streamer);
      StreamEnv.returnInstance(streamer);
   }


   /**
    *  Writes a list to a data stream using the given stream environment.
    */
   public void write(DataOutputStream dataOut, StreamEnv streamer) throws IOException {
      // A list reached again while it is still being written is part of a cycle; writing it would
      // never end, so the stream is refused.
      if (visited()) {
         throw new IOException(RB.getStringResource("HList.", "noRecursiveStreaming.ex.txt"));
      }
      // mark as visited so that a recursive list is rejected
      visit(null);
      try {

      // write version number
      if (streamer.root || streamer.version < IO_VERSION_3) {
         dataOut.writeInt(streamer.version);
         streamer.root = false;

         // version 3 writes the encoding once
         if (streamer.version >= IO_VERSION_3) {
            // Version 3 carries the encoding once, right after the version, in the default
            // encoding so a reader can decode it before it knows the stream's encoding.
            streamer.writeStringDefaultEncoding(streamer.encoding, dataOut);
         }
      }

      // write id number
      dataOut.writeInt(id);

      // write item attributes, if any
      if (streamer.version < IO_VERSION_2) {
         // Version 1 keeps only the low 16 bits of the attributes; GLOBAL, VISITED and VISITED2
         // all lie above bit 15 and are not written.
         dataOut.writeShort(attributes);
      } else {
         // The VISITED bit is set at this point by the write itself, so it is masked out to keep
         // the stream independent of the traversal state.
         dataOut.writeInt(attributes & ~VISITED);
      }

      // The count goes out as a long although it is read back as a long and checked against the
      // int range.
      long count = count();
      dataOut.writeLong(count);

      // write each item
      for (int i = 0; i < count; i++) {
         (getItem(i)).write(dataOut, streamer);
      }

      } finally {
         unvisit();
      }
   }


   /**
    *  Reads a list from a data stream using the UTF8 encoding.
    */
   public void read(DataInputStream dataIn) throws IOException {
      read(dataIn, "UTF8");
   }


   /**
    *  Reads a list from a data stream using the given encoding.
    */
   public void read(DataInputStream dataIn, String encoding) throws IOException {
      StreamEnv streamer = StreamEnv.getInstance(encoding);
      read(dataIn, streamer);
      StreamEnv.returnInstance(streamer);
   }


   /**
    * Performs the actual reading into this list.  Items read are appended
    * to the existing items.
    *
    * @param dataIn the input stream
    * @param streamer the streamer object that controls the versions
    * @exception IOException if an I/O error occurs during reading
    */
   public void read(DataInputStream dataIn, StreamEnv streamer) throws IOException {
      boolean root = streamer.root;

      // Mirrors write: the version, and for version 3 the encoding, is read only at the root of a
      // version 3 stream, and before every list of a version 1 or 2 stream.
      if (streamer.root || streamer.version < IO_VERSION_3) {
         streamer.root = false;

         // read version number
         streamer.version = dataIn.readInt();

         if (streamer.version >= IO_VERSION_3) {
            String s = streamer.readStringDefaultEncoding(dataIn);
            // A missing or empty encoding falls back to UTF8.
            if (s == null || s.length() == 0) {
               s = "UTF8";
            }
            // Any spelling of UTF8 that differs only in case is stored in one form, so later
            // comparisons can match it exactly.
            if ("UTF8".equalsIgnoreCase(s)) {
               s = "UTF8";
            }

            streamer.setEncoding(s);
         }
      }

      // dispatch on the stream version
      switch (streamer.version) {
         case IO_VERSION_1:
         case IO_VERSION_2:
         case IO_VERSION_3: {
            // read id number
            id = dataIn.readInt();

            // read item attributes, if any
            if (streamer.version < IO_VERSION_2) {
               // Version 1 stored the attributes as 16 bits; reading them unsigned keeps the high
               // bit of the short from spreading into the sign of the int.
               attributes = dataIn.readUnsignedShort();
               // A version 1 attribute word whose low byte has all eight bits set is treated as no
               // attributes at all.
               if ((attributes & 0xff) == 0xff) {
                  attributes = 0;
               }
            } else {
               // A stream that carries the VISITED bit must not make the new list look
               // mid-traversal, so the bit is cleared on the way in.
               attributes = dataIn.readInt() & ~VISITED;
            }

            // read the number of items
            long nItems = dataIn.readLong();

            // read each item
            synchronized (this) {
               synchronized (dataIn) {
                  // The new total must fit in an int; for example, with 10 items already present,
                  // more than Integer.MAX_VALUE - 10 items are refused before anything is added,
                  // as is a negative count.
                  if (nItems < 0 || nItems > Integer.MAX_VALUE - count()) {
                     // A bad count is reported with the same message as an unknown stream version.
                     throw new IOException(Message.format(RB.getStringResource("HList.", "invalidStreamVersion.ex.txt"), new Integer(streamer.version)));
                  }
                  try {
                     // Items are appended after what the list already holds; reading does not
                     // clear the list first.
                     int oldCount = count();
                     // Events stay off while the items are added one by one; the finally block
                     // turns them back on even when reading fails half way.
                     disableEvents();

                     // the list grows with each item actually read from the stream
                     for (int max = (int) (oldCount + nItems),
                          i = oldCount; i < max; i++) {
                        final HListItem item = HListItem.newFromStream(dataIn, streamer);

                        if (item != null) {
                           // This goes to the parent's add directly, which skips the null check
                           // and position conversion of addItem; i always equals the current count
                           // here, so each item is appended.
                           super.add(item, i);
                        } else {
                           // no item could be read; report the stream version as invalid
                           setSize(i);
                           throw new IOException(Message.format(RB.getStringResource("HList.", "invalidStreamVersion.ex.txt"), new Integer(streamer.version)));
                        }
                     }
                  } finally {
                     enableEvents(null);
                  }
               }
            }

            break;
         }

         // Versions other than 1, 2 and 3 cannot be read; the id, attributes and items are left as
         // they were.
         default: {
            throw new IOException(Message.format(RB.getStringResource("HList.", "invalidStreamVersion.ex.txt"), new Integer(streamer.version)));
         }
      }
   }


   /**
    *  Sets the size of the list; new positions are filled with missing values.
    */
   public void setSize(int newSize) {
      int size = count();
      // Growing the list leaves the new positions to be filled below; shrinking drops the tail and
      // the loop does nothing.
      super.setSize(newSize);
      while (size < count()) {
         // Each new position gets its own missing-value item; for example, growing a 3-item list
         // to 5 fills positions 3 and 4.
         setItem(size++, new DoubleItem(MissingValues.Dot));
      }
   }


   /**
    *  Gets the <code>HListItem</code> with the specified <code>name</code>.  This method only returns
    *  the first item found with the specified name.
    *
    * @param   name the item name; case-insensitive; may be <code>null</code>.
    * @return  the item at index named <code>name</code>, or <code>null </code>if no item exists.
    */
   public final HListItem getItem(String name) {
      return getItem(name, 1, 0);
   }


   public String getString(int i) {
      return ((StringItem) getItem(i)).getValue();
   }


   /**
    *  Gets the <code>String</code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may not be <code>null</code>.
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @return  the item value named <code>name</code>, or <i>throws an IndexOutOfBoundsException</i>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public String getString(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         throw newIndexException(name, nth, startIndex);
      }
      return getString(i);
   }


   /**
    *  Gets the first <code>String</code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may not be <code>null</code>.
    * @return  the item value named <code>name</code>, or <i>throws an IndexOutOfBoundsException</i>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public final String getString(String name) {
      return getString(name, 1, 0);
   }


   public Object getArray(int i) {
      return ((ArrayItem) getItem(i)).getValue();
   }


   /**
    *  Gets the <code>Array</code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may not be <code>null</code>.
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @return  the item value named <code>name</code>, or <i>throws an IndexOutOfBoundsException</i>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public Object getArray(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         throw newIndexException(name, nth, startIndex);
      }
      return getArray(i);
   }


   /**
    * Returns the exception used when a sub-item cannot be found.
    * Combines the item name, nth instance, and start index into
    * a more verbose message for the user.
    *
    * @param name the name of the sub-item
    * @param nth the nth instance to match name
    * @param startIndex the start index to begin search
    * @return the IndexOutOfBoundsException with the more fully described message
    */
   IndexOutOfBoundsException newIndexException(String name, int nth, int startIndex) {
      return new IndexOutOfBoundsException(Message.format(RB.getStringResource(RB_KEY, "noSuchItem.ex.txt"), name, new Integer(nth), new Integer(startIndex)));
   }


   /**
    *  Gets the <code>Array</code> with the specified <code>name</code>.
    *
    * @param name the item name; case-insensitive; may not be <code>null</code>.
    * @return the item value named <code>name</code>, or <i>throws an IndexOutOfBoundsException</i> if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public final Object getArray(String name) {
      return getArray(name, 1, 0);
   }


   /**
    *  Gets the <code>double</code> at index <code>i</code>.  Compare
    * this method to {@link #getMissingValue(int)} that returns
    * the missing value.
    *
    * @param   i the index in the list
    * @return  the item value, or {@link Double#NaN} if the item is a missing value
    *
    * @exception IndexOutOfBoundsException if no item at index exists
    */
   public double getDouble(int i) { // throws IndexOutOfBoundsException
      DoubleItem item = (DoubleItem) getItem(i);
      // A missing value reads back as NaN; getMissingValue gives the missing value itself.
      if (item.isMissing()) {
         return Double.NaN;
      }
      return item.getValue();
   }


   /**
    *  Gets the <code>double</code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may not be <code>null</code>.
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @return  the item value named <code>name</code>, or <i>throws an</i> <tt>IndexOutOfBoundsException</tt>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public double getDouble(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         throw newIndexException(name, nth, startIndex);
      }
      return getDouble(i);
   }


   /**
    *  Gets the first <code>double</code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may be <code>null</code>;
    *     case-insensitive; may be <code>null</code>.
    * @return  the item value named <code>name</code>, or <i>throws an</i> <tt>IndexOutOfBoundsException</tt>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public final double getDouble(String name) {
      return getDouble(name, 1, 0);
   }


   /**
    * Gets the <code>MissingValues</code> at a specific index.  Compare this method
    * with getDouble that returns {@link Double#NaN}.
    * @param i the index in the list
    * @return the item's missing value
    * @exception IndexOutOfBoundsException if no item at index exists
    */
   public MissingValues getMissingValue(int i) {
      DoubleItem item = (DoubleItem) getItem(i);
      return item.getMissingValue();
   }


   /**
    * Gets the <code>MissingValues</code> with the specified <code>name</code>.  Compare this method
    * with getDouble that returns {@link Double#NaN}.
    * @param   name the item name; case-insensitive; may be <code>null</code>.
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @return  the item MissingValues named <code>name</code>, or <i>throws an</i> <tt>IndexOutOfBoundsException</tt>  if no
    *          item exists
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public MissingValues getMissingValue(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         throw newIndexException(name, nth, startIndex);
      }
      return getMissingValue(i);
   }


   /**
    * Gets the <code>MissingValues </code>with the specified <code>name</code>. Compare this method
    * with getDouble that returns {@link Double#NaN}.
    * @param   name the item name; case-insensitive; may be <code>null</code>;
    *     case-insensitive; may be <code>null</code>.
    * @return  the item MissingValues named <code>name</code>, or <i>throws an</i> <tt>IndexOutOfBoundsException</tt>  if no
    *          item exists
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public final MissingValues getMissingValue(String name) {
      return getMissingValue(name, 1, 0);
   }


   /**
    *  Gets the <code><b>List</b></code> at index <code>i</code>.
    *
    * @param   i the index in the list
    * @return  the sublist at the index
    */
   public HListInterface getList(int i) {
      return ((ListItem) getItem(i)).getValue();
   }


   /**
    *  Gets the <code><b>List</b></code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may not be <code>null</code>.
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @return  the item value named <code>name</code>, or <i>throws an IndexOutOfBoundsException</i>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public HListInterface getList(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         throw newIndexException(name, nth, startIndex);
      }
      return getList(i);
   }


   /**
    *  Gets the <code><b>List</b></code> with the specified <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may not be <code>null</code>.
    * @return  the item value named <code>name</code>, or <i>throws an IndexOutOfBoundsException</i>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists
    */
   public final HListInterface getList(String name) {
      return getList(name, 1, 0);
   }


   /**
    * Gets an <i>object</i> value at index <code>i</code>.  An <i>object</i> is a Java object instance, not to be confused with an <code>HListItem</code>
    * 'object' POJO item.
    *
    * @param i the index in the list
    * @return an object value
    * @exception IndexOutOfBoundsException if the index cannot be found
    */
   public Object getObject(int i) {
      return ((ObjectItem) getItem(i)).getValue();
   }


   /**
    * Gets an <i>object</i> value with the specified <code>name</code>.  An <i>object</i> is a Java object instance
    * @param   name the item name; case-insensitive; may be <code>null</code>.
    * @param   nth gets the <i>nth</i> object that has the specified name
    * @param   startIndex the starting index in the list
    * @return  the item value named <code>name</code>, or <i>throws an</i> <tt>IndexOutOfBoundsException</tt>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item with specified name exists */
   public Object getObject(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         throw newIndexException(name, nth, startIndex);
      }
      return getObject(i);
   }


   /**
    *  Gets an <i>object</i> with the specified <code>name</code>
    *
    * @param   name the item name; case-insensitive; may be <code>null</code>;
    *     case-insensitive; may be <code>null</code>.
    * @return  the item value named <code>name</code>, or <i>throws an</i> <tt>IndexOutOfBoundsException</tt>  if no
    *          item exists.
    * @exception IndexOutOfBoundsException if no item object named <code>name</code> exists
    */
   public final Object getObject(String name) {
      return getObject(name, 1, 0);
   }


   /**
    *  Gets the <code>HListItem</code> with a case-insensitive specified <code>name</code>.
    *
    * @param   name      The item name; may be <code>null</code>.
    * @param   nth       gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    *
    * @return  the item named <code>name</code> or <code>null</code> if no item exists.
    */
   public synchronized HListItem getItem(String name, int nth, int startIndex) {
      return getAt(name, nth, startIndex);
   }


   /**
    * Returns if an item exists with the specified name
    * @param name the name of the item; case-insensitive; may not be <code>null</code>.
    * @param nth gets the <i>nth</i> item that has the specified name
    * @param startIndex the starting index in the list
    * @return if the item exists
    */
   public boolean itemExists(String name, int nth, int startIndex) {
      return itemExists(this, name, nth, startIndex);
   }


   /**
    *  Returns if an item with the specified name exists.
    *
    * @see #getAt(String, int, int)
    */
   public static boolean itemExists(final HListInterface self, String name, int nth, int startIndex) {
      return self.find(name, nth, startIndex) != -1;
   }


   /**
    * Finds an item named <code>name</code>
    *
    * @param   name Item to search for; may not be <code>null</code>
    * @param nth gets the <i>nth</i> item that has the specified name
    * @param startIndex the starting index in the list
    * @return  position of item, or <code>-1</code> if not found
    */
   public synchronized int find(String name, int nth, int startIndex) {
      int len = count();

      // the start must be a valid index, unless the list is empty
      if (startIndex < 0 || (len > 0 && startIndex >= len)) {
         throw new IndexOutOfBoundsException(Message.format(RB.getStringResource(RB_KEY, "invalidIndex.ex.txt"), "start", new Integer(startIndex)));
      }
      HListItem item;
      for (int i = startIndex; i < len; i++) {
         item = getItem(i);
         // nth counts matches from 1, so nth 1 is the first match at or after startIndex; for
         // items named a, b, A, find("a", 2, 0) returns 2. An nth of 0 or less never matches.
         if (sameName(item.getName(), name) && --nth == 0) {
            return i;
         }
      }
      return -1;
   }


   private boolean sameName(String name1, String name2) {
      // Two null names match each other; a null name never matches a non-null one; otherwise case
      // is ignored.
      return ((name1 == name2) ||
            ((name1 != null && name2 != null) && name1.equalsIgnoreCase(name2)));
   }


   /**
    * Interns a string through {@link Strings#intern}.
    */
   protected static String intern(String s) {
      return Strings.intern(s);
   }


   /**
    *  Replaces an <code>HListItem</code> with the specified <code>name</code>.
    *
    * @param   name the name of the item.
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @param   item the item to replace or add with <code>name</code>; must not be <code>null</code>
    */
   public synchronized void setItem(String name, int nth, int startIndex, HListItem item) {
      // The search happens before the item is renamed, so the item's old name plays no part in it.
      int pos = find(name, nth, startIndex);

      // The given item is renamed in place to the searched name, whether it replaces an entry or
      // is appended.
      item.setName(name);

      if (pos == -1) {
         // When there is no nth match, the item goes to the end of the list, not to a position
         // related to nth or startIndex.
         add(item);
      } else {
         setItem(pos, item);
      }
   }


   /**
    *  Replaces a <code>String</code> with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @param   string the new <code>String</code> value to add with <code>name</code>.
    */
   public synchronized void setItem(String name, int nth, int startIndex, String string) {
      int i = find(name, nth, startIndex);
      if (i >= 0) {
         setItem(i, string);
      } else {
         // No match appends a new named item at the end.
         addItem(string, count(), name);
      }
   }


   /**
    *  Replaces a <code>double</code> with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @param   item the new <code>double</code> value to add with <code>name</code>.
    */
   public synchronized void setItem(String name, int nth, int startIndex, double item) {
      int i = find(name, nth, startIndex);
      if (i >= 0) {
         setItem(i, item);
      } else {
         addItem(item, count(), name);
      }
   }


   /**
    * Replaces a missing value.
    * @param name the item name; may be <code>null</code>
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @param value the new missing value to set.
    */
   public synchronized void setItem(String name, int nth, int startIndex, MissingValues value) {
      int i = find(name, nth, startIndex);
      if (i >= 0) {
         setItem(i, value);
      } else {
         addItem(value, count(), name);
      }
   }


   /**
    *  Replaces a <code>List</code> with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @param   item the new <code>List</code> value to add with <code>name</code>.
    */
   public synchronized void setItem(String name, int nth, int startIndex, HListInterface item) {
      int i = find(name, nth, startIndex);
      if (i >= 0) {
         setItem(i, item);
      } else {
         addItem(item, count(), name);
      }
   }


   /**
    *  Replaces an <code>Object</code> with the specified <code>name</code>
    *
    * @param   name the item name; may be <code>null</code>
    * @param   nth gets the <i>nth</i> item that has the specified name
    * @param   startIndex the starting index in the list
    * @param   item the new <code>Object</code> value to add with <code>name</code>.
    */
   public synchronized void setItem(String name, int nth, int startIndex, Object item) {
      int i = find(name, nth, startIndex);
      if (i >= 0) {
         setItem(i, item);
      } else {
         addItem(item, count(), name);
      }
   }


   /**
    *  Replaces a <code>String</code> with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   string the new <code>String</code> value to add with <code>name</code>.
    */
   public final synchronized void setItem(String name, String string) {
      setItem(name, 1, 0, string);
   }


   /**
    *  Replaces a <code>double</code> with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   item the new <code>double</code> value to add with <code>name</code>.
    */
   public final synchronized void setItem(String name, double item) {
      setItem(name, 1, 0, item);
   }


   /**
    *  Replaces a missing value with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   item the new missing value to add with <code>name</code>.
    */
   public final synchronized void setItem(String name, MissingValues item) {
      setItem(name, 1, 0, item);
   }


   /**
    *  Replaces a <code>List</code> with the specified <code>name</code>.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   item the new <code>List</code> value to add with <code>name</code>.
    */
   public final synchronized void setItem(String name, HListInterface item) {
      setItem(name, 1, 0, item);
   }


   /**
    *  Replaces an <code>Object</code> with the specified <code>name</code>
    *
    * @param   name the item name; may be <code>null</code>
    * @param   item the new <code>Object</code> value to add with <code>name</code>.
    */
   public final synchronized void setItem(String name, Object item) {
      setItem(name, 1, 0, item);
   }


   /**
    *  Replaces an item with the specified <code>name</code>.  This method is
    *  similar to <code>getItem</code> but differs in that it searches for the
    *  item designated by <code>name</code> before performing the operation.
    *
    * @param   name the item name; may be <code>null</code>
    * @param   item the new item to add with <code>name</code>.
    */
   public final synchronized void setItem(String name, HListItem item) {
      setItem(name, 1, 0, item);
   }


   /**
    *  Replaces a <code>String</code> item at index.  No search by name is
    *  done; the value at <i>index</i> is replaced directly.
    *
    * @param   i the index to replace
    * @param   string the new <code>String</code> value
    */
   public synchronized void setItem(int i, String string) {
      HListItem item = getItem(i);
      // An existing StringItem is changed in place, keeping its name and attributes; any other
      // item type is replaced by a new StringItem that copies the old name and attributes.
      if (item instanceof StringItem) {
         ((StringItem) item).setValue(string);
      } else {
         item = new StringItem(string, item.getName(), item.attributes);
         setItem(i, item);
      }
   }


   /**
    *  Replaces a <code>double</code> item at index.  No search by name is
    *  done; the value at <i>index</i> is replaced directly.
    *
    * @param   i the index to replace
    * @param   item the new <code>double</code> value
    */
   public synchronized void setItem(int i, double item) {
      HListItem hItem = getItem(i);
      // NaN is never stored as a number; it becomes the Dot missing value, the same as addItem
      // does for NaN.
      if (Double.isNaN(item)) {
         setItem(i, MissingValues.Dot);
      } else {
         // An existing DoubleItem is updated in place; otherwise a new DoubleItem copies the old
         // item's name and attributes.
         if (hItem instanceof DoubleItem) {
            ((DoubleItem) hItem).setValue(item);
         } else {
            hItem = new DoubleItem(item, hItem.getName(), hItem.attributes);
            setItem(i, hItem);
         }
      }
   }


   /**
    *  Replaces a missing value item at index.  No search by name is
    *  done; the value at <i>index</i> is replaced directly.
    *
    * @param   i the index to replace
    * @param   item the new missing value
    */
   public synchronized void setItem(int i, MissingValues item) {
      HListItem hItem = getItem(i);
      // A missing value lives in a DoubleItem, so any other item type is replaced by one that
      // keeps the old name and attributes.
      if (hItem instanceof DoubleItem) {
         ((DoubleItem) hItem).setValue(item);
      } else {
         hItem = new DoubleItem(item, hItem.getName(), hItem.attributes);
         setItem(i, hItem);
      }
   }


   /**
    *  Replaces a <code>List</code> item at index.  No search by name is
    *  done; the value at <i>index</i> is replaced directly.
    *
    * @param   i the index to replace
    * @param   item the new <code>List</code> value
    */
   public synchronized void setItem(int i, HListInterface item) {
      HListItem hItem = getItem(i);
      // An existing ListItem gets the new sublist in place; any other item is replaced, keeping
      // name and attributes.
      if (hItem instanceof ListItem) {
         ((ListItem) hItem).setValue(item);
      } else {
         hItem = new ListItem(item, hItem.getName(), hItem.attributes);
         setItem(i, hItem);
      }
   }


   public synchronized void setItem(int i, Object item) {
      // Unlike the other setItem(int, ...) forms, a new ObjectItem is always made and only the old
      // name is carried over; the old item's attributes are not.
      HListItem hItem = new ObjectItem(item, getItem(i).getName());
      setItem(i, hItem);
   }


   /**
    * Gets the item at <code>start </code>designated by <code>name</code>.
    *
    * @param   name the item name; case-insensitive; may be <code>null</code>.
    * @param nth gets the <i>nth</i> item that has the specified name
    * @param startIndex the starting index in the list
    * @return  returns the <code>HListItem</code> whose name matches.  If no such instance,
    * <code>null</code> is returned
    */
   public synchronized HListItem getAt(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      if (i == -1) {
         return null;
      }
      return getItem(i);
   }


   /**
    * Returns the first item with the specified name, or <code>null</code>
    * if no such item is found.
    *
    * @param name the item name
    */
   public HListItem getAt(String name) {
      return getAt(name, 1, 0);
   }


   /**
    * Removes (and returns) the item found named at the position in a list, or <code>null</code>
    * if no item is found at specified <code>name</code>.  This method also returns
    * the <code>Object</code>.
    *
    * @param name specifies the name of the item to remove
    * @param nth gets the <i>nth</i> item that has the specified name
    * @param startIndex the starting index in the list
    * @return the <code>Object</code> named at <code>name</code>
    */
   public synchronized Object removeAt(String name, int nth, int startIndex) {
      final int i = find(name, nth, startIndex);
      // A miss returns null; nothing is removed.
      if (i > -1) {
         return removeAt(i);
      }
      return null;
   }


   /**
    * Removes (and returns) the first item with the specified name, or <code>null</code>.
    */
   public Object removeAt(String name) {
      return removeAt(name, 1, 0);
   }


   /**
    * Determines if this HList has been visited when traversing
    * its list of elements.  This avoids circular references to HList
    * items which create an infinite loop condition.  Visiting a list
    * will result in the VISITED mask to be set.
    * @see #visit(Vector)
    * @see #unvisit()
    * @return <code>true</code> if the list has already been visited;
    * otherwise <code>false</code>
    */
   protected final boolean visited() {
      // VISITED is the sign bit of the int, so the test compares against the mask instead of
      // checking for a positive value.
      return ((attributes & VISITED) == VISITED);
   }


   /**
    * Visits this HList node.  The VISITED mask
    * is added to the object attributes.
    * This mask will remain until <code>unvisit()</code> is called.
    *
    * @param visited a vector that has this list added to it
    * @see #visited
    * @see #unvisit()
    */
   protected final synchronized void visit(Vector visited)
   {
      // The bit stays set until unvisit or unvisitAll; the vector, when given, records this list
      // so unvisitAll can clear it later.
      attributes |= VISITED;
      if (visited != null) {
         visited.addElement(this);
      }
   }


   /**
    *  Unvisit the HList
    */

   protected final void unvisit() {
      attributes &= ~VISITED;
   }


   /**
    * Unvisit all the linked lists identified by the "visited" vector
    *
    * @param visited the visited linked lists
    */
   protected static synchronized void unvisitAll(Vector visited) {
      // Every element of the vector is cast to HList, so it must hold only HList objects.
      final int max = visited.size();

      for (int i = 0; i < max; i++) {
         ((HList) visited.elementAt(i)).unvisit();
      }
   }


   /**
    *  Returns a <code>java.lang.Object[]</code> from the <code>HListInterface</code> list
    * @param list the HList
    */
   public static synchronized Object[] toObjectArray(final HListInterface list) {
      // The list is locked while it is copied, so its count and items come from one consistent
      // state; the method is also synchronized on the class.
      synchronized (list) {
         int max = list.count();
         Object[] array = new Object[max];

         for (int i = 0; i < max; i++) {
            array[i] = list.getItem(i).toObject();
         }
         return array;
      }
   }


   /**
    *  Returns a <code>HListItem[]</code> from the <code>HListInterface</code> list
    * @param list the HList
    */
   public static synchronized HListItem[] toArray(final HListInterface list) {
      synchronized (list) {
         int max = list.count();
         HListItem[] array = new HListItem[max];

         for (int i = 0; i < max; i++) {
            array[i] = list.getItem(i);
         }
         return array;
      }
   }


   /**
    *  Returns a <code>String[]</code> from the <code>HListInterface</code> list.
    * @param list the HList
    */
   public static synchronized String[] toStringArray(final HListInterface list) {
      return toStringArray(list, false);
   }


   /**
    *  Returns a <code>String[]</code> from the <code>HListInterface</code> list.
    * @param list the HList
    * @param includeNames if <code>true</code>, include the name of the <code>HListItem</code>
    * else only get the <code>String.valueOf(obj)</code>.
    */
   public static synchronized String[] toStringArray(final HListInterface list, boolean includeNames) {
      synchronized (list) {
         int max = list.count();
         Object obj;
         String[] array = new String[max];
         StringBuffer sb = new StringBuffer();

         HListItem item;
         String name;

         for (int i = 0; i < max; i++) {
            sb.setLength(0); // clear previous data
            item = list.getItem(i);
            name = item.getName();
            obj = item.toObject();

            // Unnamed items give just the value even when names were asked for; named ones give
            // name=value.
            if (includeNames && name != null) {
               sb.append(name);
               sb.append("=");
            }

            // A null value becomes the text "null" instead of failing.
            sb.append(obj == null ? "null" : obj.toString());
            array[i] = sb.toString();
         }
         return array;
      }
   }


   /**
    *  Returns a string representation of the HList.
    *
    * @return   a string representation of the HList.
    */
   public synchronized String toString() {
      return toString(null, 1, false);
   }


   /**
    *  Returns a string representation of the HList.
    *
    * @return   a string representation of the linked list.
    */

   protected String toString(Vector visited) {
      // The vector is not used; a cycle is still caught by the writer's own record of lists it has
      // seen.
      return toString(null, 1, false);
   }


   /**
    * Returns a string representation of list.
    *
    * @param label the &quot;root&quot; or top-level name to use for the list;
    *     use <code>null</code> to omit the root name and write on a single line
    * @param width the indentation width; negative for no indentation
    * @param quoteStrings if <code>true</code> then string items are written with quotes
    *     around them else no quotes are used
    * @return a string representation of the list
    */
   protected String toString(String label, int width, boolean quoteStrings) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The bytes are written and later decoded with the platform default charset, so the string
      // round-trips through the same charset.
      PrintWriter out = new PrintWriter(new OutputStreamWriter(baos));

      print(out, label, width, quoteStrings);

      return baos.toString();
   }


   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (obj instanceof HListInterface) {
         return equals((HListInterface) obj);
      }
      return false;
   }


   public boolean equals(HListInterface other) {
      if (this == other) {
         return true;
      }
      if (other == null) {
         return false;
      }
      final int length = count();
      // Counts are compared before the other list is locked, so the two sizes are read at
      // different moments.
      if (length != other.count()) {
         return false;
      }

      synchronized (other) {
         HListItem mine;
         HListItem theirs;
         for (int i = 0; i < length; i++) {
            mine = getItem(i);
            theirs = other.getItem(i);
            if (mine == null && theirs == null) {
               continue;
            } else if (mine == null || theirs == null) {
               return false;
            } else if (!((Object) mine).equals(theirs)) {
               return false;
            }
         }
         return true;
      }
   }


   /**
    *  Prints out a list.
    *
    * @param   out      the PrintWriter to use
    */
   public synchronized void print(PrintWriter out) {
      print(out, null, 1, false);
   }


   /**
    * Prints out a list or array of objects.
    *
    * @param   out  the PrintWriter to send the output stream
    * @param   label the label for the list; a non-<code>null</code> label prints multi-line
    * @param   width the indentation width; negative for no indentation
    * @param   quoteStrings if <code>true</code> then string items are written with quotes
    */
   public synchronized void print(PrintWriter out, String label, int width, boolean quoteStrings) {
      print(out, this, label, width, quoteStrings);
   }


   /**
    *  Prints (writes) out a list to a <code>PrintWriter</code>
    *
    * @param   out      the PrintWriter to use; <code>System.out</code> if <code>null</code>
    * @param   list      the list to print
    * @param   label  the label for the list
    * @param   indent      <code>int</code> number of spaces to indent
    * @param   quoteStrings if <code>true</code> then string items are written with quotes
    */
   public static synchronized void print(PrintWriter out, HListInterface list, String label, int indent, boolean quoteStrings) {
      // A null writer falls back to standard output.
      out = (out == null) ? new PrintWriter(System.out) : out;

      (new Writer(out, label, indent, quoteStrings)).print(list);
      // Flushing here is what lets toString read the text from its byte buffer.
      out.flush();
   }


   /**
    * Writes the HList to a PrintWriter
    * @param out the print writer to send output
    * @param visited a vector containing all the sublist objects that were visited
    */
   protected void print(PrintWriter out, Vector visited) {
      print(out, null, 0, false);
   }


   /**
    * Writes a list and its sublists in a readable text form.
    */
   public static class Writer {
      Writer(final PrintWriter out, final String label, final int with, boolean quote) {
         this.out = out;
         indentation = with;
         quoteStrings = quote;

         printLabel = label;
         multiline = printLabel != null;

         visitedLists = new Vector();
         visitedByKey = new LongKeyDictionary();
      }

      String prefix;

      int indentation;

      int currentIndentation;

      boolean first;

      boolean quoteStrings;

      int depth;

      Vector visitedLists;

      PrintWriter out;

      String printLabel;

      boolean multiline = false;
      LongKeyDictionary visitedByKey;


      void visit(HListInterface list) {
         visitedByKey.set(key(list), list);
         visitedLists.addElement(list);
      }


      long key(HListInterface inList) {
         // Lists are told apart by hashCode alone, so two lists with equal hash codes count as
         // one, and the second prints as a back-reference.
         return inList.hashCode();
      }


      boolean visited(HListInterface inList) {
         return visitedByKey.containsKey(key(inList));
      }


      void print(HListInterface list) {
         try {
            print(list, printLabel);
         } finally {
            // Runs even if printing throws, so every list recorded by this writer is passed to
            // unvisitAll.
            HList.unvisitAll(visitedLists);
         }
      }


      void print(HListInterface list, String name) {
         // A list printed earlier in the same call, including the one that contains it, is shown
         // as "(...)" with its id, which stops cycles.
         if (list != null && visited(list)) {
            out.print("(...)[" + list.getId() + "]");
         } else {
            first = true;

            if (name == null) {
               name = "";
            }

            // Items inside the parentheses line up one column after the opening parenthesis, plus
            // the configured width; for the name "a=" and width 1 that is 2 + 1 + 1 = 4.
            int indent = name.length() + 1 + indentation;

            if (multiline) {
               // The indent is added on entry and removed on exit, so nested lists shift further
               // right one level at a time.
               currentIndentation += indent;
            }

            depth--;
            // This calls the writer's own visit, which records the list by key; it does not set
            // the list's VISITED bit.
            HList.Writer.this.visit(list);

            out.print(name);
            out.print("(");

            int length = list.count();
            HListItem item;
            for (int i = 0; i < length; i++) {
               item = list.getItem(i);
               print(item);
            }

            indent(false); // end bracket indented; false = ")"
            out.print(")");
            out.print("[" + list.getId() + "]");

            if (multiline) {
               currentIndentation -= indent;
            }

            depth++;
         }
      }


      void print(HListItem item) {
         indent(true); // true = next item

         if (item instanceof ListItem) {
            String name = item.getName();
            // A named sublist is printed as name=( ... ); an unnamed one gets no prefix.
            name = (name != null) ? name + "=" : name; // lists use equality signs
            // The sublist is cast to HList, so other HListInterface types in a ListItem cannot be
            // printed here.
            HList list = (HList) ((ListItem) item).getValue();
            if (list != null) {
               print(list, name);
            } else { // the sublist is missing
               out.print(RB.getStringResource(RB_KEY, "invalidListId.txt"));
            }
         } else {
            // Only string items are quoted, and only when asked; all others print through their
            // own toString.
            if (quoteStrings && item instanceof StringItem) {
               StringItem s = (StringItem) item;
               printName(s);
               out.print(Strings.quote(s.getValue()));
            } else {
               out.print(item.toString());
            }
         }
      }


      void indent(boolean isNextItem) {
         // indent multiline for end paren not one more than item
         if (indentation >= 0) {
            if (multiline) {
               if (!first) {
                  out.println();
                  // The closing parenthesis lines up one column left of the items, under the
                  // opening parenthesis.
                  indent(currentIndentation + (isNextItem ? 0 : -1));
               } else if (isNextItem) {
                  // The first item of a multi-line list stays on the label's line, after a gap of
                  // the configured width.
                  indent(indentation);
               }
            } else {
               if (!first) {
                  indent(indentation);
               }
            }
         }
         // Whatever branch ran, the next call counts as a following item.
         first = false;
      }


      void indent(int indentation) {
         // The parameter hides the field of the same name; only the count passed in is used.
         while (indentation-- > 0) {
            out.print(" ");
         }
      }


      /**
       *  Prints the name of the <code>HListItem</code> item.
       *
       * @param   item      The item whose name is printed
       *
       * @return  the name or <code>null</code> if the item has no name
       */
      String printName(HListItem item) {
         String name = item.getName();

         if (name != null) {
            out.print(name);
            out.print("=");
         }

         return name;
      }
   }


   /**
    *  Set attribute bits of attribute <code>attr</code> on <code>state</code>.
    *
    * @param  attr the bit attribute to set
    * @param  state if <code>true</code> then use OR operation when setting bit;
    *         otherwise use AND NOT opeation
    */
   public synchronized void setAttribute(HListAttributes attr, boolean state) {
      int attribute = attr.getValue();
      if (state) {
         attributes |= attribute;
      } else {
         attributes &= ~attribute;
      }
   }


   /**
    *  Set attribute bits of attribute <code>attr</code> on <code>state</code>.
    *
    * @param  i the index of the item to set
    * @param  attr the bit attribute to set
    * @param  state if <code>true</code> then use OR operation when setting bit;
    *         otherwise use AND NOT opeation
    * @exception ArrayIndexOutOfBoundsException
    */
   public synchronized void setAttribute(int i, HListAttributes attr, boolean state) {
      getItem(i).setAttribute(attr, state);
   }


   /**
    *  Sets attribute bits with a mask.
    *
    */

   protected synchronized void setAttributes(int bits, int mask) {
      // Only bits inside the mask change; for example, attributes 0x6 with bits 0x5 and mask 0x3
      // gives 0x5.
      attributes = (attributes & ~mask) | (bits & mask);
   }


   /**
    *  Sets attribute bits.
    *
    */

   protected synchronized void setAttributes(int attr, boolean state) {
      if (state) {
         attributes |= attr;
      } else {
         attributes &= ~attr;
      }
   }


   /**
    *  If the bitmap has <code>attr</code>, returns <code>true</code>; <code>false</code>
    *  otherwise
    *
    * @param   attr  The attribute bit to check to see if it is selected
    *
    * @return  <code>true</code> if the bitmap has <code>attr</code>, <code>false</code> otherwise
    * @see  #setAttribute
    */
   public synchronized boolean hasAttribute(HListAttributes attr) {
      int attribute = attr.getValue();
      // True when any bit of the attribute's value is set, not only when all of them are.
      return (attributes & attribute) != 0;
   }


   /**
    *  Tests the specified bit attribute.
    *
    * @param  i the index to set
    * @param  attr the bit attribute to test
    * @return if the attribute is set
    */
   public synchronized boolean hasAttribute(int i, HListAttributes attr) {
      return getItem(i).hasAttribute(attr);
   }


   /**
    *  Gets the item at the corresponding position.
    *
    * @param  i        index of item to get; negative counts from the end
    * @return          item at position
    */
   public synchronized HListItem getItem(int i) {
      // The position may be negative and is converted first; the cast fails if the stored element
      // is not an HListItem.
      HListItem item = (HListItem) super.get(at(i));
      return item;
   }


   /*
    * Converts a position, negative counting from the end, to an index.
    */
   private final int at(int pos) {
      // Negative positions count from the end; with 5 items, -1 gives 4 and -5 gives 0.
      return pos >= 0 ? pos : count() + pos;
   }


   /*
    * Converts a position to insertion position.
    */
   private final int insertIndex(int pos) {
      // For insertion, -1 means after the last item; with 5 items, -1 gives 5 (append) and -6
      // gives 0.
      return pos >= 0 ? pos : count() + pos + 1;
   }


   /**
    *  Gets the HList name at the specified position.
    *
    * @param  pos position to get name of item at
    * @return item's name at position pos
    */
   public synchronized String getName(int pos) {
      HListItem item = getItem(pos);
      return item.getName();
   }


   /**
    *  Sets the HList name of the item at position i.
    *
    * @param  name the new name
    * @param  i position to set name of item
    */
   public synchronized void setName(String name, int i) {
      HListItem item = getItem(i);
      item.setName(name);
   }


   /**
    *  Adds an item at the end of the list.
    *
    * @param   item       the object to add
    */
   public synchronized void addItem(HListItem item) {
      addItem(item, count());
   }


   /**
    *  Adds an item with a specified index
    *
    * @param   item       the object to add
    * @param   pos        index to add object at
    * @exception IllegalArgumentException if <code>item</code> is <code>null</code>
    */
   public synchronized void addItem(HListItem item, int pos) {
      if (item == null) {
         // Null items are refused so that name lookups and streaming can call methods on every
         // item.
         throw new IllegalArgumentException();
      }
      super.add(item, insertIndex(pos));
   }


   /**
    *  Sets the value of an HList item.
    *
    * @param   i          index to set item value at
    * @param   item       new value for item
    * @exception IllegalArgumentException if <code>item</code> is <code>null</code>
    */
   public synchronized void setItem(int i, HListItem item) {
      if (item == null) {
         throw new IllegalArgumentException();
      }

      // A negative index counts from the end, as in getItem.
      super.set(at(i), item);
   }


   /**
    *  Reverses the elements of an HList.
    * @see #rotate
    */
   public synchronized void reverse() {
      // The whole list from index 0 to count is reversed in place.
      Permuter.reverse(this, 0, count());
   }


   /**
    *  Rotates the elements of an HList a specified number of positions.
    * @see #reverse
    */
   public synchronized void rotate(int n) {
      Permuter.rotate(this, 0, count(), n);
   }

}
