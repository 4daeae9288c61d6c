/*
 * Adapts a Java array, of either object or primitive component type, as the collection behind an
 * integer-indexed selector. getValue reads the element at a position of whatever getCollection
 * returns, boxing primitives into wrapper objects. keyAsInteger goes the other way, scanning that
 * same array for the first element equal to a key and returning its position. Both look up the
 * array's component type on every call, so the collection must be a non-null array whenever either
 * runs.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.Util;

import java.lang.reflect.Array;
import java.util.NoSuchElementException;

public class ArraySelector extends IntegerIndexedSelector {
    /**
     * Passed with "description.txt" to RB.getStringResource to fetch the bean's short description.
     */
    public static final String RB_KEY = "ArraySelector.";
    static final long serialVersionUID = 1050008439999092683L;
    
    /** 
     * Creates a new instance of ArraySelector 
     */
    public ArraySelector() {
    }
    
    /**
     * Hands both the array and the key straight to the superclass, which keeps them.
     */
    public ArraySelector(Object array, Object key) { super(array, key); }
    
    public static ExtendedBeanInfo getExtendedBeanInfo() {
        // Zero rows of metadata, so the bean info describes no properties.
        String[][][] propertyMetadata = new String[0][][];
        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }
    
    /**
     * An index outside the array's bounds fails with ArrayIndexOutOfBoundsException in every
     * branch, both through Array.get and through direct indexing.
     */
    protected Object getValue(int index) {
        Object array = getCollection();
        Class componentType = array.getClass().getComponentType();
        // Reference arrays need no boxing, so their element is returned as stored.
        if(componentType.isPrimitive() == false) return Array.get(array, index);
        // Booleans map to the shared Boolean constants, while each other primitive branch builds a
        // fresh wrapper on every call.
        if(componentType == boolean.class)
            return ((boolean[])array)[index] ? Boolean.TRUE : Boolean.FALSE;
        if(componentType == byte.class)
            return new Byte(((byte[])array)[index]);
        if(componentType == char.class)
            return new Character(((char[])array)[index]);
        if(componentType == short.class)
            return new Short(((short[])array)[index]);
        if(componentType == int.class)
            return new Integer(((int[])array)[index]);
        if(componentType == long.class)
            return new Long(((long[])array)[index]);
        if(componentType == float.class)
            return new Float(((float[])array)[index]);
        if(componentType == double.class)
            return new Double(((double[])array)[index]);
        throw new ClassCastException();
    }
    
    /**
     * Linear search that stops at the first match, so duplicates resolve to the lowest position.
     * For example, an int[] {4, 7, 7} with key Integer 7 returns 1.
     */
    protected int keyAsInteger(Object object) {
        Object array = getCollection();
        Class componentType = array.getClass().getComponentType();
        int index = -1;
        if(componentType.isPrimitive()) {
            // The key's wrapper class must match the component type exactly. For instance, an
            // Integer key against a long[] matches no branch and ends in ClassCastException.
            if(componentType == boolean.class && object instanceof Boolean) {
                boolean[] elements = (boolean[])array;
                boolean key = ((Boolean)object).booleanValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == byte.class && object instanceof Byte) {
                byte[] elements = (byte[])array;
                byte key = ((Byte)object).byteValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == char.class && object instanceof Character) {
                char[] elements = (char[])array;
                char key = ((Character)object).charValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == short.class && object instanceof Short) {
                short[] elements = (short[])array;
                short key = ((Short)object).shortValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == int.class && object instanceof Integer) {
                int[] elements = (int[])array;
                int key = ((Integer)object).intValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == long.class && object instanceof Long) {
                long[] elements = (long[])array;
                long key = ((Long)object).longValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == float.class && object instanceof Float) {
                // Float and double elements are compared with ==, so a NaN key never matches and
                // 0.0 matches -0.0.
                float[] elements = (float[])array;
                float key = ((Float)object).floatValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else
            if(componentType == double.class && object instanceof Double) {
                double[] elements = (double[])array;
                double key = ((Double)object).doubleValue();
                for(int i = 0; i < elements.length; i++) {
                    if(elements[i] == key) {
                        index = i;
                        break;
                    }
                }
            } else throw new ClassCastException();
        }
        else {
            // Any array whose component type is not primitive can be cast to Object[], for example
            // a String[].
            Object[] elements = (Object[])array;
            for(int i = 0; i < elements.length; i++) {
                // The key is passed as the first argument to Util.equal and each element as the
                // second.
                if(Util.equal(object, Array.get(elements, i))) {
                    index = i;
                    break;
                }
            }
        }
        // The -1 sentinel survives when nothing matched, including for an empty array, and is
        // turned into NoSuchElementException instead of being returned.
        if(index == -1) throw new NoSuchElementException();
        return index;
    }
}
