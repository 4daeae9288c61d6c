package com.ralnoro.collection;

import com.ralnoro.util.Enumerator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/*
 * Enumerates the values held in a Dictionary's hash table.
 */

class DictionaryEnumeration extends BaseEnumerator {

  static final long serialVersionUID = 6182483954121195283L;

  Dictionary      dictionary;            //The container
  Enumeration 	htEnum;			//The Enumeration/internal Hashtable Elements

  public DictionaryEnumeration(Dictionary dictionary) {
    super(dictionary);
    this.dictionary = dictionary;
    htEnum = dictionary.table.elements();
  }

  public boolean hasMoreElements() {
    return (dictionary != null)
      && htEnum.hasMoreElements();
  }

  /*
   * After finish(), htEnum is null and the resulting
   * NullPointerException is reported as NoSuchElementException.
   */

  public Object nextElement() {
    try {
      Object object = htEnum.nextElement();
      return
        Dictionary.unmap(object);
    } catch (NullPointerException e) {
      throw new NoSuchElementException();
    }
  }

  public Enumerator finish () {
    dictionary = null;
    htEnum = null;
    return super.finish();
  }

 //**********Serialization methods******************************************

  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    if (getCollection() == null) {
      setCollection(dictionary);
    }
  }

 //**********End of serialization methods*********************************

}
