package com.ralnoro.collection;

/** Interface to a collection of items in which each item is associated to a 
 * key (though duplicates are allowed). 
 * <P>
 * Get and set the items in the collection by key.
 * <P>
 * The <I>DictionaryObservableInterface</I> lets you associate an item with a key.
 *
 * @see StaticDictionaryInterface
 * @see DictionaryObservableInterface 
 * @see Dictionary
 */
 
public interface DictionaryInterface extends StaticDictionaryInterface, CollectionInterface {

  	/** Remove the specified item from the collection.
   	 * Since items may be inserted more than once, find the first item 
  	 * in the collection that matches the given item and remove that first matching item.
 	 *
	 * @param item the item to remove from the collection.
	 * @return true if the item was successfully removed.
	 * @see #removeAt */
    boolean remove(Object item);

 	/** Remove the item at the specified key.
	 * If no item is associated to the key an error (a runtime exception) occurs.
 	 *
	 * @param key the key of the item to remove from the collection.
	 * @see #remove */
    void removeAt(Object key);
   	
    /** Specify the item to associate to the specified key.
   	 * If the key is currently associated to another item, the original item is replaced.
   	 * 
	 * @param key key of the item to replace.
	 * @param item item to associate to the specified key. The user is responsible for ensuring
	 *		that the collection can take items of this class.
	 * @see #add(Object) */
    void set(Object key, Object item);
    	
  	/** Make a shallow clone of this collection.
	 * Calling this method the clone will contain all the items from the original collection,
	 * but unless the items themselves are cloned, the changes made to the items in one
	 * collection will be visible in the other.
	 * <P>
	 * <I>NOTE:</I>DictionaryChangeNotifiers are not shared.
	 * <P>
	 * @return the new cloned collection.
	 * @see com.ralnoro.util.ClassUtil#deepClone
	 */   	   
    Object clone() throws CloneNotSupportedException ;	
    
}
