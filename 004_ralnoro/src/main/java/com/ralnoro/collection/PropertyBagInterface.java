package com.ralnoro.collection;

/**
	Interface to modifiable property bags.
*/

public interface PropertyBagInterface extends StaticPropertyBagInterface
	{
	/**
	  Set a client-specified value for a key. If the key already
	  exists, then it will no longer be mapped to the old value 
	  (which may be overwritten!) and will instead be mapped to
	  the new value.

	  @param key the key for the property. 
	  @param property the value for the property. If null, then
	  the key is not removed but maps to null. To remove a key
	  and its value, see #remove
	*/
	public void set(String key,Object property);
	/**
		Remove a property. Do not remove a 
		defaulted property value. Only local property values can be removed.		
	 */
	public void remove(String key);
	/**
	  Remove all the elements in this collection.
	  @see #remove
	 */
	public void removeAll();
	/**
	  Copy all properties of the passed bag into this one.
	  @param propertiesOut the properties that override values of this.
	  Items in this PropertyBag that are not specified in the passed bag are 
	  left as is.
	 */
	public void set(StaticPropertyBagInterface propertiesOut);
	/**
	  Merge the passed PropertyBag into this PropertyBag. If there is 
	  an existing key, and the values for the key are both 
	  property bags, then the merge operation is applied recursively.
	  
	  @param propertiesIn the properties to merge into this bag.
	 */
	public void merge(StaticPropertyBagInterface propertiesIn);
	}
