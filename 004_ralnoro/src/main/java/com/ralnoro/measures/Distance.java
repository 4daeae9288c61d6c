package com.ralnoro.measures;

import com.ralnoro.collection.AssociationList;
import com.ralnoro.collection.AssociationListInterface;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.StaticOrderedCollectionInterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A partial implementation of differentially-manageable distance magnitudes. To get an instance of
 * Distance consider using {@link Length}.
 * @see Length
 */
public class Distance extends BaseDistance {

    /**
     * The resource bundle key.
     */
    public static final String RB_KEY = "Distance.";

    /**
     * The serialVersionUID.
     */
    static final long serialVersionUID = 103288383102555192L;

    /**
     * The current serializationVersion.
     */
    private static int currentSerializationVersion = 1;

    /**
     * Legacy unit index, only read back from version 0 streams.
     */
    private int unit_index;

    /**
     * The serializationVersion.
     */
    private int serializationVersion = currentSerializationVersion;

    /**
     * Constructs a <CODE>Distance</CODE> with <CODE>magnitude</CODE> and <CODE>unit</CODE>.
     *
     * @param magnitude the magnitude
     * @param unit the unit
     */
    public Distance(double magnitude, String unit) {
        super(magnitude, unit);
    }

    /**
     * Constructs a <CODE>Distance</CODE> from <CODE>text</CODE>.
     *
     * @param text the text representation of a <CODE>Distance</CODE>
     */
    public Distance(String text) {
        super(text);
    }

    /**
     * Returns an association list of "long" unit names to units
     * @param displayTense  (see BaseDistance.TENSE_PLURAL, BaseDistance.TENSE_SINGULAR)
     * @return an AssociationListInterface mapping distance long unit names to distance unit
     * abbreviations
     */
    public static AssociationListInterface makeUnitsAssociationList(int displayTense) {
        Map map = makeUnitsMap(displayTense);
        Iterator mapIterator = map.keySet().iterator();
        AssociationList aList = new AssociationList();
        while (mapIterator.hasNext()) {
            Object key = mapIterator.next();
            aList.set(key, map.get(key));
        }
        return aList;
    }

    /**
     * Returns a list of the "long" unit names
     * @param displayTense  (see BaseDistance.TENSE_PLURAL, BaseDistance.TENSE_SINGULAR)
     * @return an StaticOrderedCollectionInterface containing a list of plurals or singulars
     * depending on displayTense argument
     */
    public static StaticOrderedCollectionInterface makeUnitsList(int displayTense) {
        List javaList = makeUnitsJavaList(displayTense);
        OrderedCollection oc = new OrderedCollection();
        for (int i = 0; i < javaList.size(); i++) {
            oc.add(javaList.get(i));
        }
        return oc;
    }

    /**
     * ObjectInputStream.readObject() calls this method if it exists.
     *
     * @param s The ObjectInputStream being read.
     *
     * @throws ClassNotFoundException
     * @throws IOException
     */
    private void readObject(java.io.ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        if (serializationVersion == 0) {
            unitIndex = unit_index;
        }
    }
}
