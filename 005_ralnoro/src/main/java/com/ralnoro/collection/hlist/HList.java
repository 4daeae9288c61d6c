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
 * A <B>HList</B> is an OrderedCollection of HListItem items.
 *
 * <A NAME=streaming-headnote><B>Streaming.</B></A>
 * HList objects support streaming operations using the  <CODE>read</CODE> and <CODE>write</CODE>
 * methods.
 * The HList class defines several versions of the streaming format:
 * <pre><center>
 * <table border=1>
 * <tr><th>version  </th><th>format                                                                     </th></tr>
 * <tr><td>HList.IO_VERSION_1  </td><td>nested or flat lists containing string, array, java objects</td></tr>
 * <tr><td>HList.IO_VERSION_2  </td><td>nested or flat lists containing string, array, java objects</td></tr>
 * <tr><td>HList.IO_VERSION_3  </td><td>nested or flat lists containing string, array, java
  *                       objects, preceded by the stream encoding</td></tr>
 * </table>
 * </center></pre>
 * Streaming always begins with an <code>int</code> that indicates the version used.
 * When written, the version is determined by the object's stream version as defined in a <code>StreamEnv</code> object
 * that is passed to the <code>write</code> method.
 * The stream version number can be set by calling <code>write(DataOutputStream,int)</code>.
 * <code>write(DataOutputStream)</code> uses HList.IO_VERSION_1.  The <code>read</code> method
 * examines the version number and continues accordingly.
 *
 */
public class HList extends OrderedCollection implements HListInterface {

  public  static final String  RB_KEY = "HList.";  // resource bundle key
  static final long serialVersionUID = 6781672087264149182L;  // versionUID for Java Serialization

  /** Version 1 of the HList streaming format.			*/
  public	final static int		IO_VERSION_1	= 1;
  /** Version 2 of the HList streaming format.			*/
  public	final static int		IO_VERSION_2	= 2;
  /** Version 3 of the HList streaming format.			*/
  public  final static int		IO_VERSION_3	= 3;
  /** The most up to date version of the HList streaming format.	*/
  public	final static int		LATEST_IO_VERSION= IO_VERSION_3;

  /** The next list id to assign to the next HList created. */
  private static int					nextId				= -1;
  private final static boolean DEBUG=false;

	public int getId() { return id; }

  /** The list id. */
  protected int					id;

  /** flags, items currently visited during a traversal. */
  protected int					attributes;

  protected static int	GLOBAL= 0x40000000;		// global attribute
  protected static int	VISITED= 0x80000000;	// visited list attribute (set)
  protected static int	VISITED2= 0x10000000;	// visited list attribute (set)

  /**
   * Creates an empty HList.
   */
  public HList() {
    newId();
  } // constructor


  /**
   * Constructs a HList with the specified id.
   */
  public HList(int id) {
    this.id= id;
  } // constructor


  /**
   * Creates a HList and initializes it with the data specified by in.
   */
  public HList(DataInputStream in)
      throws IOException {
    super(0);

    read(in);
  } // constructor


	/**
	 * Creates a HList and initializes it with the data specified by in.
	 */
	public HList(DataInputStream in, StreamEnv env)
		throws IOException {
		super(0);

		read(in, env);
	} // constructor


  /** Creates (and returns) a copy of this HList with a new id. */
	public synchronized Object clone() {
		try {
			HList clone= (HList) super.clone();
			// The copy gets its own fresh id from the shared counter.
			clone.newId();
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new InternalError(cnse.getMessage());
		}
	} // clone


  /** Sets the item at position i to elem.  The element at position i does not change order with respect to other elements. */
	public synchronized void set(int i, Object elem) {
		setItem(i, (HListItem) elem);
	} // set


  /** Inserts elem into this at position i, growing this's size by one.  The order (position) of elements already in the HList is unchanged. */
	public synchronized void add(Object elem, int i) {
		addItem((HListItem) elem, i);
	}


	public void addItem(String value, int i, String name) {
		addItem(new StringItem(value, name), i);
	}


	public void addItem(double value, int i, String name) {
		// NaN is stored as the missing value Dot, not as a DoubleItem holding NaN; getDouble turns
		// any missing value back into NaN.
		if (Double.isNaN(value))
			addItem(MissingValues.Dot, i, name);
		else
			addItem(new DoubleItem(value, name), i);
	}


	public void addItem(MissingValues value, int i, String name) {
		addItem(new DoubleItem(value, name), i);
	}


	public void addItem(HListInterface value, int i, String name) {
		addItem(new ListItem(value, name), i);
	}


	public void addItem(Object value, int i, String name) {
		addItem(new ObjectItem(value, name), i);
	}


	/** Adds elem to the end of this (increasing size by one). */
	public synchronized void add(Object elem) {
		addItem((HListItem) elem, count());
	}


  /**
   * Grants a new, unique id to this.
   */
  private void newId() {
    // Ids from this counter are negative and decreasing: the first HList gets -1, the next -2.
    // HList(int) and the stream constructors take their id from the caller or the stream instead.
    id= nextId--;
  } // newId


  /**
   * Writes this HList object to the specified DataOutputStream.
   *
   * @see #write(DataOutputStream out, int streamVersion)
   * @see #write(DataOutputStream out, StreamEnv env)
   */
  public void write(DataOutputStream out)
      throws IOException {
    // Fixes version 1 and "UTF8"; version 1 writes no encoding name into the stream.
    write(out, IO_VERSION_1, "UTF8");
  } // write


	/**
	 * Writes the contents of this list to out, using the given
	 * stream version.
	 */
	public void write(DataOutputStream out, int version)
		throws IOException {
    StreamEnv env = StreamEnv.getInstance(null);
    env.setVersion(version);
    write(out, env);
    StreamEnv.returnInstance(env);
	}
  /**
   * Writes this HList object to the specified DataOutputStream.
   *
   * @see #read(DataInputStream in, StreamEnv env)
   * @see #write(DataOutputStream out, StreamEnv env)
   */
  public void write(DataOutputStream out, int streamVersion, String encoding)
      throws IOException {
    StreamEnv env = StreamEnv.getInstance(streamVersion, encoding);
    write(out, env);
    StreamEnv.returnInstance(env);
  }

	public void write(DataOutputStream out, StreamEnv env)
		throws IOException {

		/* Recursive streaming is not supported. */
		if (visited()) {
			throw new IOException(RB.getStringResource(RB_KEY, "noRecursiveStreaming.ex.txt"));
		}

		// visit(null) sets VISITED without recording the list. The finally clears it even if an
		// item write fails, so a failed write does not leave the list permanently unwritable.
		visit(null);
		try {

    // Write the stream version, only necessary at beginning of stream (or for every list before version 3).
		if (env.root || (env.version < HList.IO_VERSION_3)) {
      out.writeInt(env.version);
      // From version 3 on, clearing root makes later lists written with the same env omit the
      // version and encoding. The encoding name is written only for version 3 and later.
      env.root = false;

      if (env.version >= HList.IO_VERSION_3) {
        env.writeStringDefaultEncoding(env.encoding, out); 
      }
    }


		out.writeInt(id);

    // Version 1 narrows the attributes to a short, losing GLOBAL (bit 30) and VISITED (bit 31).
    // From version 2 the full int is written, including the VISITED bit set above.
    if (env.version < HList.IO_VERSION_2) {
      out.writeShort((short)attributes);
    }
    else {
      out.writeInt(attributes);
    }

		long nItems= count();

    // The count is written as a long although the list size is an int; read accepts at most
    // Integer.MAX_VALUE minus the reader's current size.
    out.writeLong(nItems);

		for (int i= 0; i < nItems; i++) {
			getItem(i).write(out, env);
		}

		} finally {
			unvisit();
		}
	} // write


  /**
   * Reads into this HList from the specified DataInputStream.
   *
   * @see #read(DataInputStream in, StreamEnv env)
   * @see #write(DataOutputStream out, StreamEnv env)
   */
  public void read(DataInputStream in)
      throws IOException {
		String encoding = null;

		read(in, "UTF8");
  }

  /**
   * Reads into this HList from the specified DataInputStream.
   *
   * @see #read(DataInputStream in, StreamEnv env)
   * @see #write(DataOutputStream out, StreamEnv env)
   */
  public void read(DataInputStream in, String encoding)
      throws IOException {

    StreamEnv env = StreamEnv.getInstance(encoding);
    read(in, env);
    StreamEnv.returnInstance(env);
  }

  /**
   * Reads into this HList from the specified DataInputStream.
   *
   * @see #read(DataInputStream in, String encoding)
   * @see #read(DataInputStream in, StreamEnv env)
   * @see #write(DataOutputStream out, StreamEnv env)
   */
	public void read(DataInputStream in, StreamEnv env)
		throws IOException {

    // Only the first list read with an env carries the version and, from version 3, the encoding
    // name. Clearing root means later lists read with the same env skip that header. Before
    // version 3 every list carries its own version int.
    boolean isRoot = env.root;

    // Read the version, if necessary
    if (env.root || (env.version < HList.IO_VERSION_3)) {
      env.root = false;   // note: we must change the value of env to false
      env.version = in.readInt();

      if (env.version >= HList.IO_VERSION_3) {
        String encoding = env.readStringDefaultEncoding(in);

        // A null, empty or any-case "UTF8" name all become "UTF8".
        if (encoding == null || encoding.length() == 0 || "UTF8".equalsIgnoreCase(encoding)) {
          encoding = "UTF8";
        }
        env.setEncoding(encoding);
      }
    }

    // Read data
    switch(env.version) {
    case IO_VERSION_1:
    case IO_VERSION_2:
    case IO_VERSION_3: {
      id= in.readInt();

      // Every list being written carries VISITED in its attributes, because write marks it before
      // writing them. Version 1 keeps only the low 16 bits as a short, so VISITED and GLOBAL never
      // survive that format. Versions 2 and 3 read the full int and strip VISITED, so a freshly
      // read list is not refused later by the recursion check in write.
      if (env.version < HList.IO_VERSION_2) {
        // version 1 stores the attributes as a short
        attributes= in.readShort();
				// A low byte of all ones means the attributes are not valid; clear them.
        attributes = (attributes&0xff)==0xff?0:attributes;
      }
      else {
        // versions 2 and 3
        attributes= in.readInt() & ~VISITED;
      }

      long nItems= in.readLong();

      // Locks this list and then the stream, so no other thread changes the list or reads the same
      // stream between items.
      synchronized (this) {
        synchronized (in) {
          // The count check sits inside the try, so events are re-enabled by the finally even when
          // the count or an item is rejected.
          try {
            int c= count();
            disableEvents();
            // nItems comes from the stream as a long. It is rejected if negative, or if adding it
            // to the current count would pass Integer.MAX_VALUE, so the int loop bound below
            // cannot overflow. Read appends and never clears: with c = 3 and nItems = 2, the new
            // items land at positions 3 and 4.
            if (nItems < 0 || nItems > (long) Integer.MAX_VALUE - c) {
              throw new IOException("Invalid item count: " + nItems);
            }

            for (int i = c, end = (int)(c + nItems); i < end; i++) {
              HListItem item = HListItem.newFromStream(in, env);  // reads header to determine type


              if (item != null) {
                addItem(item, i);
              } else {
                // Keeps the list at the items already added before the failure is reported.
                setSize(i);
                String errorMessage = Message.format(RB.getStringResource(RB_KEY, "invalidStreamVersion.ex.txt"), new Integer(env.version));
                throw new IOException(errorMessage);
              }

            } // end for
          }  // end try
          finally {
            enableEvents(null);
          }
        }
      }
    } break;

    // An unknown version is rejected before id, attributes or items are touched. env.version still
    // holds the value read.
    default: {
      String errorMessage = Message.format(RB.getStringResource(RB_KEY, "invalidStreamVersion.ex.txt"), new Integer(env.version));
      throw new IOException(errorMessage);
    }
    } // end switch
	} // read

  /** Sets the size of the internal storage of this.  If the internal storage is
	*   being grown, the new elements are all initialized to DoubleItems having missing value Dot.
  */
  public void setSize(int newSize) {
    // Grown slots get a missing-value DoubleItem, so getItem never returns null for them and
    // getDouble reads them as NaN.
    int c= count();
    super.setSize(newSize);

    while (c < count()) {
      setItem(c++, new DoubleItem(MissingValues.Dot));
    }
  }

  /*
   * Common Accessors
   */

  /**
   * Retrieves the HListItem associated with the (first) spec'd name.
   *
   * @return  the value.
   */
	public final HListItem getItem(String name) {
    return getItem(name, 1, 0);
	}


  /**
   * Retrieves the string value of the item at index i.
   *
   * @return  the value.
   */
  public String getString(int i) {
		return ((StringItem) getItem(i)).getValue();
	}


  /**
   * Retrieves the string value of the nth occurrence of the spec'd name.
   * The search for occurrence n begins at index start (0-based).
   *
   * @return  the value.
   */
	public String getString(String name, int n, int start) {
		// A missing occurrence throws IndexOutOfBoundsException here, unlike getAt and
		// getItem(String), which return null. A found item of another type fails the cast in
		// getString(int) with ClassCastException.
		int i = find(name, n, start);
		if (i == -1) {
			throw newIndexException(name, n, start);
		}
  	return getString(i);
  }


  /**
   * Retrieves the string value of the (first) spec'd name.
   *
   * @return  the value.
   */
  public final String getString(String name) {
    return getString(name, 1, 0);
  }


  /**
   * Retrieves the array value of the item at index i.
   *
   * @return  the value.
   */
  public Object getArray(int i) {
		return ((ArrayItem) getItem(i)).getValue();
	}


  /**
   * Retrieves the array value of the nth occurrence of the spec'd name.
   * The search for occurrence n begins at index start (0-based).
   *
   * @return  the value.
   */
	public Object getArray(String name, int n, int start) {
		int i = find(name, n, start);
		if (i == -1) {
			throw newIndexException(name, n, start);
		}
  	return getArray(i);
  }

  IndexOutOfBoundsException newIndexException(String name, int n, int start) {
    return new IndexOutOfBoundsException(Message.format(RB.getStringResource(RB_KEY, "noSuchItem.ex.txt"), name, new Integer(n), new Integer(start)));
  }


  /**
   * Retrieves the array value of the (first) spec'd name.
   *
   * @return  the value.
   */
  public final Object getArray(String name) {
    return getArray(name, 1, 0);
  }


  /**
   * Retrieves the double value of the item at index i.
   *
   * @return the value; Double.NaN is returned if the value is a missing value.
   */
  public double getDouble(int i) {
		DoubleItem d =(DoubleItem) getItem(i);
		if (d.isMissing())
			return Double.NaN;
		else
			return d.getValue();
  }


  /**
   * Retrieves the double value of the nth occurrence of the spec'd name.
   * The search for occurrence n begins at index start (0-based).
   *
   * @return the value; Double.NaN is returned if the value is a missing value.
   */
  public double getDouble(String name, int n, int start) {
		int i = find(name, n, start);
    if (i == -1) {
			throw newIndexException(name, n, start);
		}
  	return getDouble(i);
  }


  /**
   * Retrieves the double value of the (first) spec'd name.
   *
   * @return  the value.
   *
   */
  public final double getDouble(String name) {
    return getDouble(name, 1, 0);
  }


	public MissingValues getMissingValue(int i) {
		DoubleItem d =(DoubleItem) getItem(i);
		return d.getMissingValue();
	}


	public MissingValues getMissingValue(String name, int n, int start) {
		int i = find(name, n, start);
    if (i == -1) {
			throw newIndexException(name, n, start);
		}
  	return getMissingValue(i);
  }


  public final MissingValues getMissingValue(String name) {
    return getMissingValue(name, 1, 0);
  }


  /**
   * Retrieves the list value of the item at index i.
   *
   * @return  the value.
   */
  public HListInterface getList(int i) {
		return ((ListItem) getItem(i)).getValue();
	}


  /**
   * Retrieves the list value of the n-th occurrence of
   * the spec'd name.  The search for occurrence n begins at index
   * start (0-based).
   *
   * @return  the value.
   */
  public HListInterface getList(String name, int n, int start) {
		int i = find(name, n, start);
		if (i == -1) {
			throw newIndexException(name, n, start);
		}
  	return getList(i);
  }


  /**
   * Retrieves the list value of the (first) spec'd name.
   *
   * @return  the value.
   */
  public final HListInterface getList(String name) {
    return getList(name, 1, 0);
  }

  /**
   * Retrieves the object value of the item at index i.
   *
   * @return  the value.
   */
  public Object getObject(int i) {
    return ((ObjectItem) getItem(i)).getValue();
  }


  /**
   * Retrieves the object value of the n-th occurrence of
   * the spec'd name.  The search for occurrence n begins at index
   * start (0-based).
   *
   * @return  the value.
   */
  public Object getObject(String name, int n, int start) {
		int i = find(name, n, start);
		if (i == -1) {
			throw newIndexException(name, n, start);
		}
  	return getObject(i);
  }


  /**
   * Retrieves the object value of the (first) spec'd name.
   *
   * @return  the value.
   *
   * @see #getObject(String name, int n, int start)
   */
  public final Object getObject(String name) {
    return getObject(name, 1, 0);
  }


  /*
   * Synchronized Access (name)
   */

  /**
   * Finds the n-th occurrence of the spec'd name at or after start, and returns the associated HListItem.
   */
  public synchronized HListItem getItem(String name, int n, int start) {
    return getAt(name, n, start);
  }


  /**
   * Returns true if the spec'd name exists (in this).
   *
   * @see #itemExists(HListInterface, String, int, int)
   */
  public boolean itemExists(String name, int n, int start) {
    return itemExists(this, name, n, start);
  }


  /**
   * Returns true if the spec'd name exists in list.
   */
  public static boolean itemExists(HListInterface list, String name, int n, int start) {
    // Goes through find, so a start outside the list throws IndexOutOfBoundsException rather than
    // returning false.
    return list.find(name, n, start) != -1;
  }


  /**
   * Finds the n-th occurrence of the spec'd name at or after start,
   * and returns that item's index.  Returns -1 if an n-th occurrence
   * is not found.
   *
   */
  public synchronized int find(String name, int n, int start) {
    int len= count();

    // start must lie in [0, count), but an empty list accepts any non-negative start. n is
    // 1-based; an n of 0 or less never reaches zero below, so the result is -1.
    if ((start < 0) || (len > 0 && start >= len)) {
      throw new IndexOutOfBoundsException(Message.format(RB.getStringResource(RB_KEY, "invalidIndex.ex.txt"), "start", new Integer(start)));
    }

    for (int i= start; i < len; i++) {
			HListItem item= getItem(i);

      if (sameName(item.getName(), name)) {
        if (--n == 0) {
          return i;
        }
      }
    }

    return -1;
  }


  /**
   * Names match case-insensitively. Null matches only null, which the identity test covers.
   */
  private boolean sameName(String thisName, String elemName) {
    if (thisName == elemName) {
      return true;
    }

    if (thisName == null || elemName == null) {
      return false;
    }

		return thisName.equalsIgnoreCase(elemName);
  }


  protected static String intern(String name) {
    return Strings.intern(name);
  }


  /**
   * Sets the n-th occurrence of the spec'd name at or after start to value.
   *
   * If the spec'd name does not exist, the new value is appended to the list.
   */
  public synchronized void setItem(String name, int n, int start, HListItem value) {
    int index= find(name, n, start);
		// The item's name is overwritten with the searched name, so a later find by that name
		// locates it. With no n-th occurrence the item is appended at the end, whatever start was.
		value.setName(name);
    if (index == -1) {
      add(value);
    } else {
      setItem(index, value);
    }
  }


  // HListInterface Setters

  /** Sets the n-th occurrence of the spec'd name at or after start to value. */
  public synchronized void setItem(String name, int n, int start, String value) {
    // With no n-th occurrence the value is appended at the end under this name, regardless of n
    // and start.
    int index= find(name, n, start);

    if (index >= 0) {
      setItem(index, value);
    } else {
      addItem(value, count(), name);
    }
  }


  /** Sets the n-th occurrence of the spec'd name at or after start to value. */
  public synchronized void setItem(String name, int n, int start, double value) {
    int index= find(name, n, start);

    if (index >= 0) {
      setItem(index, value);
    } else {
      addItem(value, count(), name);
    }
  }


  /** Sets the n-th occurrence of the spec'd name at or after start to value. */
  public synchronized void setItem(String name, int n, int start, MissingValues value) {
    int index= find(name, n, start);

    if (index >= 0) {
      setItem(index, value);
    } else {
      addItem(value, count(), name);
    }
  }


  /** Sets the n-th occurrence of the spec'd name at or after start to value. */
  public synchronized void setItem(String name, int n, int start, HListInterface value) {
    int index= find(name, n, start);

    if (index >= 0) {
      setItem(index, value);
    } else {
      addItem(value, count(), name);
    }
  }


  /** Sets the n-th occurrence of the spec'd name at or after start to value. */
  public synchronized void setItem(String name, int n, int start, Object value) {
    int index= find(name, n, start);

    if (index >= 0) {
      setItem(index, value);
    } else {
      addItem(value, count(), name);
    }
  }

  // HListInterface Setters (first occurrence only)

  public final synchronized void setItem(String name, String value) {
    setItem(name, 1, 0, value);
  }


  public final synchronized void setItem(String name, double value) {
    setItem(name, 1, 0, value);
  }


  public final synchronized void setItem(String name, MissingValues value) {
    setItem(name, 1, 0, value);
  }


  public final synchronized void setItem(String name, HListInterface value) {

    setItem(name, 1, 0, value);
  }


  public final synchronized void setItem(String name, Object value) {

    setItem(name, 1, 0, value);
  }


  /** Sets the first occurrence of the spec'd name to value. */
  public final synchronized void setItem(String name, HListItem value) {

    setItem(name, 1, 0, value);
  }


  /*
   * Synchronized Access (indexed, or positional)
   */

  public synchronized void setItem(int i, String value) {
    HListItem item= getItem(i);

    if (item instanceof StringItem) {
      ((StringItem) item).setValue(value);
    } else {
      StringItem newItem= new StringItem(value, item.getName(), item.attributes);
      setItem(i, newItem);
    }
  }


  public synchronized void setItem(int i, double value) {
    HListItem item= getItem(i);

			// Same NaN rule as addItem(double). Replacing an item of another type keeps its name
			// and attributes.
			if (Double.isNaN(value))
				setItem(i, MissingValues.Dot);
			else if (item instanceof DoubleItem) {
				((DoubleItem) item).setValue(value);
			} else {
				DoubleItem newItem= new DoubleItem(value, item.getName(), item.attributes);
				setItem(i, newItem);
			}
  }


  public synchronized void setItem(int i, MissingValues value) {
    HListItem item= getItem(i);

    if (item instanceof DoubleItem) {
      ((DoubleItem) item).setValue(value);
    } else {
      DoubleItem newItem= new DoubleItem(value, item.getName(), item.attributes);
      setItem(i, newItem);
    }
  }


  public synchronized void setItem(int i, HListInterface value) {
    HListItem item= getItem(i);

    if (item instanceof ListItem) {
      ((ListItem) item).setValue(value);
    } else { // replace item, keeping its name and attributes
      ListItem newItem= new ListItem(value, item.getName(), item.attributes);
      setItem(i, newItem);
    }
  }


  public synchronized void setItem(int i, Object value) {
    // Always replaces the item, even an ObjectItem. The name is kept; the attributes are not
    // carried over.
    ObjectItem newItem= new ObjectItem(value, getItem(i).getName());
    setItem(i, newItem);
  }


  /**
   * Retrieves the HListItem associated with the n-th occurrence of the spec'd name at or after start.
   */
  public synchronized HListItem getAt(String name, int n, int start) {
    int index= find(name, n, start);

    if (index == -1) {
      return null;
    }

    return getItem(index);
  }


  /**
   * Retrieves the HListItem associated with the (first) occurrence of the spec'd name.
   */
  public HListItem getAt(String name) {
    return getAt(name, 1, 0);
  }


  /**
   * Removes the HListItem associated with the n-th occurrence of the spec'd name at or after start.
   */
  public synchronized Object removeAt(String name, int n, int start) {
    int index= find(name, n, start);

    if (index > -1) {
      return removeAt(index);
    }

    return null;
  }


  /**
   * Removes the HListItem associated with the (first) occurrence of the spec'd name.
   */
  public Object removeAt(String name) {
    return removeAt(name, 1, 0);
  }


  protected final boolean visited() {
    return ((attributes & VISITED) == VISITED);
  }


  protected final synchronized void visit(Vector all) {
    attributes |= VISITED;

    if (all != null) {
      all.addElement(this);
    }
  }


  protected final void unvisit() {
    attributes&= ~VISITED;
  }


  protected static synchronized void unvisitAll(Vector all) {
    int n= all.size();

    for (int i= 0; i < n; i++) {
      ((HList) all.elementAt(i)).unvisit();
    }
  }


  public static synchronized Object[] toObjectArray(HListInterface list) {
    synchronized (list) {
      // The list's lock is held for the whole copy, so the array matches a single count.
      int len= list.count();

      Object[] array= new Object[len];

      for (int i= 0; i < len; i++) {
        array[i]= list.getItem(i).toObject();
      }

      return array;
    }
  }

  public static synchronized HListItem[] toArray(HListInterface list) {
    synchronized (list) {
      int len= list.count();

      HListItem[] array= new HListItem[len];

      for (int i= 0; i < len; i++) {
        array[i]= list.getItem(i);
      }

      return array;
    }
  }



  /**
   * Returns a String array containing the string representation
   * of the contents (values) of this list, with optional
   * names of the items or elements "included".
   *
   * Any null object is represented as "null".
   *
   * <p/>If includeNames is false then the names are ignored.
   */
  public static synchronized String[] toStringArray(HListInterface list) {
    return toStringArray(list, false);
  }


  /**
   * Returns a String array containing the string representation
   * of the contents (values) of this list, with optional
   * names of the items or elements "included".
   *
   * Any null object is represented as "null".
   *
   * <p/>If includeNames is false then the names are ignored.
   */
  public static synchronized String[] toStringArray(HListInterface list,
                                                    boolean includeNames) {
    synchronized (list) {
      int len= list.count();
      String[] array= new String[len];
      StringBuffer sb= new StringBuffer();

      for (int i= 0; i < len; i++) {
        sb.setLength(0);

        HListItem item= list.getItem(i);
        String name= item.getName();
        Object val= item.toObject();

        if ((includeNames) && (name != null)) {
          sb.append(name).append("=");
        }

        // A null value prints as "null". With includeNames, an item named "a" whose value prints
        // as "b" becomes "a=b"; unnamed items get no prefix.
        sb.append((val == null) ? "null" : val.toString());
        array[i]= sb.toString();
      } // end for

      return array;
    }
  } // toStringArray


  public synchronized String toString() {
    return toString(null, 1, false);
  }


  protected String toString(Vector all) {
    return toString(null, 1, false);
  }


  protected String toString(String prefix, int indentation, boolean quoteStrings) {
    ByteArrayOutputStream baos= new ByteArrayOutputStream();
    // The bytes are encoded and decoded with the platform default charset on both sides. print
    // flushes the writer, which moves the text into baos before toString reads it.
    PrintWriter out= new PrintWriter(new OutputStreamWriter(baos));
    print(out, prefix, indentation, quoteStrings);
    return baos.toString();
  }



  public boolean equals(Object otherList) {
    if (this == otherList) return true;
    if (otherList == null) return false;

    if (otherList instanceof HListInterface)
      return equals((HListInterface)otherList);
    else
      return false;
  }

  /**
   * returns true only if the otherList is identical, i.e. contains the same items in
   * the same locations.
   *
   */
  public boolean equals(HListInterface otherList) {
    if (this == otherList) return true;
    if (otherList == null) return false;

    // Sizes are compared first. The loop then holds otherList's lock so it cannot change during
    // the pairwise item comparison. Two null items at the same position count as equal.
    int n= count();

    if (n != otherList.count()) return false;

    synchronized (otherList) {
      for (int i= 0; i < n; i++) {
        HListItem item1= getItem(i);
        HListItem item2= otherList.getItem(i);

        if ((item1 != null) || (item2 != null)) {
          if ((item1 == null) || (item2 == null)) {
            return false;
          } else if (!item1.equals(item2)) {
            return false;
          }
        }
      }
    }

    return true;
  }


  public synchronized void print(PrintWriter out) {
    print(out, null, 1, false);
  }

  public synchronized void print(PrintWriter out,
                                 String prefix,
                                 int indentation,
                                 boolean quoteStrings) {
    print(out, this, prefix, indentation, quoteStrings);
  }



  /**
   * Prints the contents of list to out.
   *
   * If prefix == null then the list is output as a single line,
   * in other words, a newline character is never output.
   * Otherwise each element is printed on its own line and nested
   * lists are indented.
   * If indentation is < 0 then no indentation spaces are output.
   *
   * Lists are printed as hierarchical lists, enclosed in parentheses,
   * optionally prefixed by the list name and followed by the list id.
   */
  public static synchronized void print(PrintWriter out, HListInterface list,
                                        String prefix,
                                        int indentation,
                                        boolean quoteStrings) {
    // A null writer prints to System.out. The final flush is needed because PrintWriter buffers.
    out= (out == null) ? new PrintWriter(System.out) : out;

    HList.Writer w= new HList.Writer(out, prefix, indentation, quoteStrings);

    w.print(list);

    out.flush();
  } // print(out,list,prefix,indentation)


  /**
   * Because lists are recognised by hashCode, any list whose hashCode matches one already printed
   * in the same call prints as "(...)[id]". This covers a real cycle and also the same list
   * appearing twice.
   */
  public static class Writer {
    String        prefix;
    int           indentation;
    int           currentIndentation;
    boolean       first;
    boolean       quoteStrings;
    int           depth;
    java.util.Vector visitedLists;
    PrintWriter   out;
    String        printLabel;
    boolean       multiline= false;
    LongKeyDictionary d;


    Writer(PrintWriter out, String prefix, int indentation, boolean quoteStrings) {
      this.out= out;
      this.indentation= indentation;
      this.quoteStrings= quoteStrings;
      this.printLabel= prefix;
      this.multiline= (printLabel != null);
      visitedLists= new java.util.Vector();
      d= new LongKeyDictionary();
    } // constructor


    void visit(HListInterface list) {
      d.set(key(list), list);
      visitedLists.addElement(list);
    }



    // each list that is visited is entered into the dictionary
    // with the object as the value, keyed by the
    // object's hashcode.  This allows for fast lookups while
    // avoiding the need to store a flag in each list.

    long key(HListInterface list) {
      return list.hashCode();
    }



    boolean visited(HListInterface list) {
      return d.containsKey(key(list));
    }



    void print(HListInterface list) {
      try {
        print(list, printLabel);
      } finally {
        // Clears VISITED on every list printed, even if printing throws. Each recorded entry is
        // cast to HList.
        HList.unvisitAll(visitedLists);
      }
    } // print



    void print(HListInterface list, String name) {
      if ((list != null) && visited(list)) {
        out.print("(...)[" + list.getId() + "]");
      } else {
        first= true;
        name= (name == null) ? "" : name;

        // Columns added for the nested items: the name, the "(" and the indentation. For a name
        // "ab=" with indentation 2 this is 6, and it is removed again after ")".
        int indent= name.length() + 1 + indentation;

        if (multiline) {
          currentIndentation+= indent;
        }

        depth--;
        visit(list);
        out.print(name);
        out.print("(");

        int length= list.count();

        for (int i= 0; i < length; i++) {
          HListItem item= list.getItem(i);
          print(item);
        }

        indent(false);
        out.print(")");
				out.print("[" + list.getId() + "]");

        if (multiline) {
          currentIndentation-= indent;
        }

        depth++;
      }
    } // print



    void print(HListItem item) {
      indent(true);

      if (item instanceof ListItem) {
        String name= item.getName();

        if (name != null) {
          name+= "=";
        }

        // The ListItem value must be an HList here; other HListInterface implementations fail the
        // cast.
        HList sublist= (HList) ((ListItem) item).getValue();

        if (sublist != null) {
          print(sublist, name);
        } else {
          out.print(RB.getStringResource(RB_KEY, "invalidListId.txt"));
        }
      } else if (quoteStrings && item instanceof StringItem) {
        StringItem i= (StringItem) item;
        printName(i);
        out.print(Strings.quote(i.getValue()));
      } else {
        out.print(item.toString());
      }
    } // print



    /**
     * A negative indentation prints no spaces and no newlines. Single-line mode separates items
     * after the first with indentation spaces. Multiline mode starts each later item on a new line
     * at currentIndentation, and the closing parenthesis (format false) one column to the left.
     * first is reset per list, so the first item follows "(" directly.
     */
    void indent(boolean format) {
      if (indentation >= 0) {
        if (multiline) {
          if (!first) {
            out.println();
            indent(currentIndentation + (format ? 0 : -1));
          } else if (format) {
            indent(indentation);
          }
        } else if (!first) {
          indent(indentation);
        }
      }

      first= false;
    } // indent



    void indent(int n) {
      while (n-- > 0) {
        out.print(" ");
      }
    }



    String printName(HListItem item) {
      String name= item.getName();

      if (name != null) {
        out.print(name);
        out.print("=");
      }

      return name;
    } // printName
  } // Writer



  public synchronized void setAttribute(HListAttributes attribute,
                                        boolean on) {
    // The attribute value is narrowed to a short here, while hasAttribute tests the full int
    // value.
    short mask= (short) attribute.getValue();

    if (on) {
      attributes|= mask;
    } else {
      attributes&= ~mask;
    }
  }



  public synchronized void setAttribute(int i, HListAttributes attribute,
                                        boolean on) {
    getItem(i).setAttribute(attribute, on);
  }



  protected synchronized void setAttributes(int bits, int mask) {
    // Only bits inside mask change. With attributes 0b1100, bits 0b0011 and mask 0b0110 the result
    // is 0b1010.
    attributes= (attributes & ~mask) | (bits & mask);
  }



  protected synchronized void setAttributes(int bits, boolean on) {
    if (on) {
      attributes|= bits;
    } else {
      attributes&= ~bits;
    }
  }



  public synchronized boolean hasAttribute(HListAttributes attribute) {
    int mask= attribute.getValue();
    return (attributes & mask) != 0;
  }



  public synchronized boolean hasAttribute(int i, HListAttributes attribute) {
    return getItem(i).hasAttribute(attribute);
  }



  /*
   * Indexed item access
   */



  public synchronized HListItem getItem(int i) {
    HListItem item= (HListItem)super.get(at(i));
    return item;
  }



  /**
   * Negative indexes count from the end: with 5 items, at(-1) is 4 and at(-5) is 0. Values below
   * -count stay negative.
   */
  private final int at(int i) {
    return (i >= 0) ? i : count() + i;
  }



  /**
   * Insert positions reach one further than at(): with 5 items, -1 gives 5 (append) and -2 gives 4
   * (before the last item).
   */
  private final int insertIndex(int i) {
    return (i >= 0) ? i : count() + i + 1;
  }



  public synchronized String getName(int i) {
    HListItem item= getItem(i);
    return item.getName();
  }



  public synchronized void setName(String name, int i) {
    HListItem item= getItem(i);
    item.setName(name);
  }


  public synchronized void addItem(HListItem item) {
    addItem(item, count());
  }


  public synchronized void addItem(HListItem item, int i) {
    // Null is rejected here and in setItem(int, HListItem), so items stored through these methods
    // are never null.
    if (item == null) {
      throw new IllegalArgumentException();
    } // end if

    super.add(item, insertIndex(i));
  } // addItem



  public synchronized void setItem(int i, HListItem item) {
    if (item == null) {
      throw new IllegalArgumentException();
    }

    super.set(at(i), item);
  } // setItem


  public synchronized void reverse() {
    Permuter.reverse(this,0,count());
  }


  public synchronized void rotate(int numElems) {
    Permuter.rotate(this,0,count(),numElems);
  }

}// end class HList
