/*
 * Wraps a Java array of any depth as a list item and streams it in a self-describing binary form.
 * On write, WriteVisitor emits a header of depth byte, element-type byte and one int per dimension
 * holding the largest extent found at that level. It then walks the array, writing each
 * sub-array's length followed by its contents. read consumes the same header, skips the extents,
 * and uses types and elementType to rebuild the array recursively in readArray. ToStringVisitor
 * gives the text form, and the type-code constants at the end are shared by both directions.
 */
package com.ralnoro.collection.hlist;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.MissingValues;
import com.ralnoro.text.Message;
import com.ralnoro.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

public class ArrayItem extends HListItem
{
    /**
     * Prefix for resource-bundle lookups, used when building the error text for an array type that
     * cannot be written.
     */
    public static final String RB_KEY = "ArrayItem.";

    static final long serialVersionUID = 3036331836519439149L;
    
    /**
     * Holds the wrapped array, which may be null or a primitive, String or list array of any
     * depth. The copy constructor shares this reference rather than cloning the array.
     */
    protected Object array;

    public ArrayItem()
    {
        super();
    }

    public ArrayItem(ArrayItem s)
    {
        super(s);
        array = s.array;
    }

    public ArrayItem(Object object)
    {
        super();
        array = object;
    }

    public ArrayItem(Object object, String name)
    {
        super(name);
        array = object;
    }

    public ArrayItem(Object object, String name, short attr)
    {
        super(name, attr);
        array = object;
    }

    public Object getValue()
    {
        return array;
    }

    public void setValue(Object object)
    {
        array = object;
    }

    /**
     * Equality depends only on the wrapped arrays, compared with Util.arrayEqual; the item names
     * and attributes inherited from HListItem play no part.
     */
    public boolean equals(Object object)
    {
        if (object instanceof ArrayItem)
        {
            ArrayItem that = (ArrayItem)object;

            return Util.arrayEqual(getValue(), that.getValue());
        }
        return false;
    }

    protected final char streamCode()
    {
        return ArrayItem.streamCode;
    }

    protected final byte itemType()
    {
        return ArrayItem.itemType;
    }

    public final Object toObject()
    {
        return getValue();
    }

    public String toString()
    {
        Object array = getValue();

        // Starts the buffer with the inherited text so the array form follows it, for example
        // prefix + "{1.2}" for an int[] of 1 and 2.
        ToStringVisitor visitor = new ToStringVisitor(super.toString());
        visitor.visit(array);
        return visitor.toString();
    }

    public void write(DataOutputStream dos, StreamEnv env) throws IOException
    {
        // The inherited header must go out first because read calls super.read before parsing the
        // array header, so the two methods must stay in the same order.
        super.write(dos, env);

        Object array = getValue();

        // The constructor writes the depth byte, the type byte and the max extents. visit then
        // writes the body, so both calls are needed and must run in this order.
        WriteVisitor visitor = new WriteVisitor(array, dos, env);
        visitor.visit(array);
    }

    public void read(DataInputStream dis, StreamEnv env) throws IOException
    {
        super.read(dis, env);

        // A null array is written with depth 0 and type NULL (127), which readArray turns back
        // into null without reading further.
        int nDims = dis.readByte(); // order important: depth first
        int eltType = dis.readByte(); // order important: base second

        // skip the stored maximum extent of each dimension
        for (int i = nDims; i > 0; i--)
        {
            dis.readInt();
        }

        // Maps the code back to a component class, for example 14 to int.class. An unrecognised
        // code gives null.
        Class elementType = elementType(eltType);
        Class[] types = types(nDims, elementType);

        setValue( readArray(nDims, types, elementType, eltType, dis, env) );
    }

    /**
     * Builds the component class for each level from the innermost outward. For nDims 3 and
     * int.class the result is {int, int[], int[][]}. readArray uses types[nDims - 1] so that each
     * level is allocated with the right component type.
     */
    Class[] types(int nDims, Class elementType)
    {
        Class[] types = new Class[nDims];

        // create array to pass on, from elementType out
        // to the correct number of dims

        if (nDims > 0)
        {
            types[0] = elementType;

            for (int i = 1; i < nDims; i++)
            {
                // Reflection offers no direct way to get the class of an array of a given
                // component type, so a zero-length instance is created and its class is taken.
                Object object = Array.newInstance(types[i - 1], 0);
                types[i] = object.getClass();
            }
        }
        return types;
    }

    /**
     * Renders array classes in source form, for example int[][] becomes "int[][]" instead of the
     * JVM name, for use in the cannot-write message.
     */
    static String typeName(Class type)
    {
        if (type.isArray())
        {
            return typeName(type.getComponentType()) + "[]";
        }
        return type.getName();
    }

    /**
     * Resolved by name once, when the class is initialised; it is returned as the element class
     * for LIST arrays.
     */
    static Class HListInterfaceClass = GlobalInfoTable._loadClass("com.ralnoro.collection.hlist.HListInterface");

    Class elementType(int baseType)
    {
        if (baseType == BOOLEAN)
            return boolean.class;
        if (baseType == BYTE)
            return byte.class;
        if (baseType == CHARACTER)
            return char.class;
        if (baseType == SHORT)
            return short.class;
        if (baseType == INT)
            return int.class;
        if (baseType == LONG)
            return long.class;
        if (baseType == FLOAT)
            return float.class;
        if (baseType == DOUBLE)
            return double.class;
        if (baseType == STRING)
            return String.class;
        if (baseType == LIST)
            return HListInterfaceClass;
        if (baseType == NULL)
            return void.class;

        return null;
    }

    /**
     * Reads one level: a length int, then either the leaf values (nDims 1) or that many child
     * arrays read recursively. A negative length is how WriteVisitor marks a null sub-array, so
     * null is returned and Array.set stores null at that slot in the parent.
     */
    Object readArray(
        int nDims,
        Class[] types,
        Class elementType,
        int baseType,
        DataInputStream dis,
        StreamEnv env)
        throws IOException
    {
        int dim = 0;

        if (nDims == 0) return null;

        dim = dis.readInt();
        if (dim < 0) return null;

        Object array = null;
        
        // For nDims above 1 this allocates the outer array whose slots the loop below fills. For
        // nDims 1 it is replaced by the typed array built in the switch.
        array = Array.newInstance(types[nDims - 1], dim);

        if (nDims == 1)
        {
        switch (baseType)
        {
            case BOOLEAN:
                {
                    boolean[] booleanArray = readBooleanArray(dis, dim);    

                    array = booleanArray;
                }
                break;
            case BYTE:
                {
                    byte[] byteArray = new byte[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        byte value = dis.readByte();
                        byteArray[idx] = value;
                    }
                    array = byteArray;
                }
                break;
            case CHARACTER:
                {
                    // Characters travel as encoded bytes. dim bytes are read here and turned back
                    // into chars with the same env.encoder that WriteVisitor used to produce them.
                    byte[] byteArray = new byte[dim];
                    for (int idx = 0; idx < dim; idx++)
                    {
                        byteArray[idx] = (byte)dis.readByte();
                    }
                    char[] charArray = env.encoder.toCharArray(byteArray, 0, dim);
                    array = charArray;
                }
                break;
            case SHORT:
                {
                    short[] shortArray = new short[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        short value = (short)dis.readShort();
                        shortArray[idx] = value;
                    }
                    array = shortArray;
                }
                break;
            case INT:
                {
                    int[] intArray = new int[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        int value = dis.readInt();
                        intArray[idx] = value;
                    }
                    array = intArray;
                }
                break;
            case LONG:
                {  
                    long[] longArray = new long[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        long l = dis.readLong();
                        longArray[idx] = l;
                    }
                    array = longArray;
                }
                break;
            case FLOAT:
                {
                    float[] floatArray = new float[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        float f = dis.readFloat();
                        floatArray[idx] = f;

                        // For each NaN the writer appends a missing-value byte after the value. It
                        // is read here only to keep the stream aligned; its value is dropped.
                        if (Float.isNaN(f))
                        {
                            dis.readByte(); // missing value flag
                        }
                    }

                    array = floatArray;
                }
                break;
            case DOUBLE:
                {
                    double[] doubleArray = new double[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        double d = dis.readDouble();
                        doubleArray[idx] = d;

                        if (Double.isNaN(d))
                        {
                            dis.readByte(); // missing value flag
                        }
                    }

                    array = doubleArray;
                }
                break;
            case STRING:
                {
                    String[] stringArray = new String[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        String s = env.readString(dis);
                        stringArray[idx] = s;
                    }
                    array = stringArray;
                }
                break;
            case LIST:
                {
                    HListInterface[] listArray = new HListInterface[dim];

                    for (int idx = 0; idx < dim; idx++)
                    {
                        // Each element is a complete nested list read from the stream by the HList
                        // constructor, mirroring the HList.write call on the write side.
                        HList list = new HList(dis, env);
                        listArray[idx] = list;
                    }

                    array = listArray;
                }
                break;
            case NULL:
                {
                }
                break;
        } 
        }
        else
        {
            // Recurses once per slot with one fewer dimension. Each child reads its own length, so
            // ragged arrays are rebuilt exactly.
            for (int i = 0; i < dim; ++i)
            {
                Object childArray = readArray(nDims - 1, types, elementType, baseType, dis, env);
                Array.set(array, i, childArray);
            }
        }

        return array;
    }

    // booleans are packed eight to a byte, lowest bit first
    static boolean[] readBooleanArray(InputStream is, int dim)
        throws IOException
    {
        boolean[] booleanArray = 
            new boolean[dim];
        
        int b = 0;
        
        // A new byte is fetched at rows 0, 8, 16 and so on, so ceil(dim / 8) bytes are consumed.
        // Each row takes the low bit and then shifts it out.
        for (int row = 0; row < dim; row++)
        {
            if (row % 8 == 0)
            {
                b = is.read();
            }
            
            {
                booleanArray[row] = (b & 0x01) == 1;
                b >>= 1;
            }
        }
        
        return booleanArray;
    }

    /**
     * Packs in the order readBooleanArray expects. For {true, false, true} the bits 1 and 4 give b
     * = 5, which is written as one trailing byte.
     */
    static void writeBooleanArray(OutputStream os, boolean[] booleanArray)
        throws IOException
    {
        int nBytes = booleanArray.length;
        
        int b = 0;
        int mod = 1;
        
        for (int row = 0; row < nBytes; row++)
        {
            {
                if (booleanArray[row]) b |= mod;
                mod <<= 1;
            }
            
            // A full byte is written after every eighth element, and then the accumulator and bit
            // mask reset.
            if (row % 8 == 7) 
            {
                os.write(b);
                b = 0;
                mod = 1;
            } 
        }
        
        // Writes the leftover partial byte, except when the length is a multiple of eight: the
        // last full byte has then already gone out in the loop, and an empty array writes nothing.
        if (nBytes > 0 && (nBytes - 1) % 8 != 7)
        {
            char c = (char)(b & 0xFF);
            os.write((byte)c);
        }
    }

    /**
     * Builds text with braces around each array level and "." between leaf elements. Nested
     * sub-arrays get no separator, so {{1,2},{3}} becomes "{{1.2}{3}}".
     */
    static class ToStringVisitor
    {
        StringBuffer buffer;

        public ToStringVisitor(String initialString)
        {
            super();
            buffer = new StringBuffer();
            buffer.append(initialString);
        }

        public void visit(Object array)
        {
            if (array == null)
            {
                buffer.append("null");
                return;
            }

            int nElements = Array.getLength(array);

            buffer.append("{");

            Object element;
            for (int i = 0; i < nElements; i++)
            {
                element = Array.get(array, i);
                if (element != null && element.getClass().isArray())
                {
                    visit(element);
                }
                else
                {
                    buffer.append(String.valueOf(element));
                    if (i < (nElements - 1)) buffer.append(".");
                }
            }
            buffer.append("}");
        }

        public String toString()
        {
            return buffer.toString();
        }
    }

    /**
     * Holds the stream, the environment, and the element type and depth worked out once in the
     * constructor. visit relies on these to choose between recursion and leaf writing at each
     * level.
     */
    static class WriteVisitor
    {
        DataOutputStream dos;

        int eltType;
        int depth;

        StreamEnv env;

        public WriteVisitor(Object array, DataOutputStream dos, StreamEnv env)
            throws IOException
        {
            super();
            this.dos = dos;
            this.env = env;

            eltType = baseType(array);
            // UNKNOWN is 0, returned by baseType for any component class not in the supported set,
            // such as Object[]. Throwing here, before any byte is written, keeps a partial header
            // out of the stream.
            if (eltType == 0) // unknown
            {
                throw new IOException(
                        Message.format(
                                RB.getStringResource(ArrayItem.RB_KEY, "cannotWriteArrayType.ex.txt"), typeName(array.getClass())));
            }

            depth = depth(array);

            dos.write(depth);
            dos.write(eltType);

            writeMaxDims(array);
        }

        public void visit(Object array)
            throws IOException
        {
            visit(array, depth);
        }

        /**
         * Always writes the length first, then recurses while depth is above 1. For int[][]
         * {{1,2},{3}} the body is 2, 2, 1, 2, 1, 3. A null at the top writes nothing, which
         * matches the depth-0 header written for a null array.
         */
        public void visit(Object array, int depth)
            throws IOException
        {
            if (array == null) return;

            int n = Array.getLength(array);

            dos.writeInt(n);

            if (depth > 1)
            {
                Object elt;

                for (int i = 0; i < n; i++)
                {
                    elt = Array.get(array, i);

                    // The -1 takes the place of the sub-array's length; readArray treats any
                    // negative length as null.
                    if (elt == null) dos.writeInt(-1); // a null sub-array, read back as null
                    else if (elt.getClass().isArray()) visit(elt, depth - 1);
                }

            }
            else
            {
                switch (eltType)
                {
                    case BOOLEAN:
                        {
                        boolean[] booleanArray = (boolean[])array;
                        
                        writeBooleanArray(dos, booleanArray);
                        }
                        break;
                    case BYTE:
                        {
                        byte[] byteArray = (byte[])array;
                        n = byteArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            dos.writeByte(byteArray[i]);
                        }
                        }
                        break;
                    case CHARACTER:
                        {                        
                        char[] charArray = (char[])array;

                        // The encoder output bytes are what get written; readArray decodes them
                        // back with the same encoder.
                        byte[] byteArray = env.encoder.toByteArray(charArray, 0, charArray.length);
                        
                        n = byteArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            dos.writeByte(byteArray[i]);
                        }
                        }
                        break;
                    case SHORT:
                        {
                        short[] shortArray = (short[])array;
                        n = shortArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            dos.writeShort(shortArray[i]);
                        }
                        }
                        break;
                    case INT:
                        {
                        int[] intArray = (int[])array;
                        n = intArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            dos.writeInt(intArray[i]);
                        }
                        }
                        break;
                    case LONG:
                        {
                        long[] longArray = (long[])array;
                        n = longArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            dos.writeLong(longArray[i]);
                        }
                        }
                        break;
                    case FLOAT:
                        {
                        float[] floatArray = (float[])array;
                        n = floatArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            float f = floatArray[i];
                            dos.writeFloat(f);

                            if (Float.isNaN(f))
                            {
                                // The Dot missing-value code follows every NaN so the layout
                                // matches the DOUBLE case and DoubleItem's per-value flag byte.
                                // readArray only skips it.
                                dos.writeByte(MissingValues.Dot.getValue());
                            }
                        }
                        }
                        break;
                    case DOUBLE:
                        {
                        double[] doubleArray = (double[])array;
                        n = doubleArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            double d = doubleArray[i];
                            dos.writeDouble(d);

                            if (Double.isNaN(d))
                            {
                                dos.writeByte(MissingValues.Dot.getValue());
                            }
                        }
                        }
                        break;
                    case STRING:
                        {
                        String[] stringArray = (String[])array;
                        n = stringArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            env.writeString(stringArray[i], dos);
                        }
                        }
                        break;
                    case LIST:
                        {
                        HListInterface[] listArray = (HListInterface[])array;
                        n = listArray.length;
                        for (int i = 0; i < n; i++)
                        {
                            ((HList)listArray[i]).write(dos, env);
                        }
                        }
                        break;
                    case NULL:
                        {
                        }
                        break;
                }
            }
        }

        /**
         * Writes one int per dimension, outermost first, giving the largest length seen at that
         * level. read skips these values but must consume exactly depth of them.
         */
        void writeMaxDims(Object array)
            throws IOException
        {
            int[] dims = maxDims(array);

            int n = dims.length - 1; // index of the innermost dimension

            for (int i = 0; i <= n; i++)
            {
                dos.writeInt(dims[i]);
            }
        }

        static int[] maxDims(Object array)
        {
            int[] dims = new int[depth(array)];

            maxDims(array, dims, 0);

            return dims;
        }

        /**
         * Walks every non-null sub-array and keeps the running maximum per level. For {{1,2},{3}},
         * dims[0] is 2 and dims[1] is max(2, 1) = 2. Recursion stops at the last level, so leaf
         * values are never inspected.
         */
        static void maxDims(Object array, int[] dims, int d)
        {
            if (array == null) return;

            int n = Array.getLength(array);

            dims[d] = Math.max(dims[d], n);

            if (d < dims.length - 1)
            {
                Object subArray;

                for (int i = 0; i < n; i++)
                {
                    subArray = Array.get(array, i);

                    maxDims(subArray, dims, d + 1);
                }
            }
        }

        static int baseType(Object array)
        {
            if (array == null)
            {
                return NULL;
            }

            Class type = array.getClass();

            return baseType(type);
        }

        /**
         * Strips array levels until the component class is reached, then maps it to a type code.
         * List types are matched by class name, so both the interface and the concrete class give
         * LIST.
         */
        static int baseType(Class type)
        {
            if (type.isArray()) return baseType(type.getComponentType());

            if (type == void.class)
                return NULL;
            if (type == boolean.class)
                return BOOLEAN;
            if (type == byte.class)
                return BYTE;
            if (type == char.class)
                return CHARACTER;
            if (type == short.class)
                return SHORT;
            if (type == int.class)
                return INT;
            if (type == long.class)
                return LONG;
            if (type == float.class)
                return FLOAT;
            if (type == double.class)
                return DOUBLE;
            if (type == String.class)
                return STRING;
            if (type.getName().equals("com.ralnoro.collection.hlist.HListInterface")) return LIST;
            if (type.getName().equals("com.ralnoro.collection.hlist.HList")) return LIST;
            return UNKNOWN;
        }

        static int depth(Object array)
        {
            if (array == null) return 0;

            Class type = array.getClass();

            return depth(type);
        }

        /**
         * Counts array levels from the class, not the contents, so a null or empty array still
         * reports its declared depth; for example int[][] gives 2.
         */
        static int depth(Class type)
        {
            if (!type.isArray()) return 0;

            return 1 + depth(type.getComponentType());
        }
    }

    /**
     * Returned by streamCode and itemType to identify this item kind; the streaming code in
     * HListItem uses these values.
     */
    public static final char streamCode = 'A';
    public static final byte itemType = 5;

    /**
     * Each code is written as a single byte, so every value must fit a signed byte; 127 is the
     * largest.
     */
    static final int UNKNOWN = 0;
    static final int BOOLEAN = 10;
    static final int BYTE = 11;
    static final int CHARACTER = 12;
    static final int SHORT = 13;
    static final int INT = 14;
    static final int LONG = 15;
    static final int FLOAT = 16;
    static final int DOUBLE = 17;
    static final int STRING = 18;
    static final int LIST = 19;
    static final int NULL = 127;
}
