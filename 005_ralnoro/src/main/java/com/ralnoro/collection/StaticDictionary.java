package com.ralnoro.collection;

import java.util.Enumeration;

/**
 * This class implements a static view to a dictionary.
 *
 * @see        DictionaryInterface
 */
public class StaticDictionary
    extends StaticCollection
    implements StaticDictionaryInterface {
    /**
     * @see <code>Serializable</code>
     */
    static final long serialVersionUID = -4349161224265264096L ;

    /**
     * <code>StaticDictionary</code> constructor comment.
     * @param dictionary the dictionary to make static.
     */
    public StaticDictionary(StaticDictionaryInterface dictionary) {
        super(dictionary);
    }
    /**
     * Returns the collection as a StaticDictionaryInterface
     */
    private StaticDictionaryInterface dictionary() {
        return (StaticDictionaryInterface) getSource();
    }

    /**
     * contains key?.
     * @param key key
     * @return boolean true if the key is found, false if not
     */
    public boolean containsKey(Object key) {
        return dictionary().containsKey(key);
    }

    /**
     * Gets the value associated with the given key.
     *
     * @param key key
     * @return the new Object value of the get function
     */
    public Object get(Object key) {
        return dictionary().get(key);
    }

    /**
     * Gets the associated key given the value.
     *
     * @param value value of the key to get
     * @return the new Object value of the getKey function
     */
    public Object getKey(Object value) {
        return dictionary().getKey(value);
    }
    /**
     * Builds an enumerations of all the keys with the given value associated.
     * @param value of key
     * @return Enumeration of object keys
     */
    public Enumeration getKeys(Object value) {
        return dictionary().getKeys(value);
    }

    /**
     * Builds an enumerations of all the keys used.
     *
     * @return Enumeration of all the object keys
     */
    public Enumeration getKeys() {
         return dictionary().getKeys();
    }

    /**
     * Handles contents changed.  Events from the source dictionary are
     * forwarded as a clone of the event with this object as the source.
     *
     * @param event the event to forward
     */
    public void contentsChanged(ContentsChangedEvent event) {
        if (event.getSource() == getSource() &&
           anyContentsChangedListeners()) {
             // fire contents changed
             try {
                 ContentsChangedEvent clone = (ContentsChangedEvent)event.clone(this);
                 fireContentsChanged(clone);
            }
            catch (CloneNotSupportedException ex) {
                 super.contentsChanged(event);
            }
        } else {
            super.contentsChanged(event);
        }
    }
}
