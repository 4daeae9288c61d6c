package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This is a simple implementation of an annotated value. It understands the concept of an object
 * and its annotations.
 * 
 * @see AnnotatedValueInterface
 */
@SASScope
public class SimpleAnnotatedValue implements MutableAnnotatedValueInterface, Serializable 
{
	/**
	 * Keep this fixed, or previously serialized instances will no longer deserialize.
	 */
	static final long serialVersionUID = -7066521835746807842L;
	
	
	
	/**
	 * The annotation information
	 */
	private Map annotations;
	
	/**
	 * the object with the annotations
	 */
	private Object value;
	
	/**
	 * default constructor.
	 */
	public SimpleAnnotatedValue()
	{
		
	}
	
	/**
	 * Create an annotated value that has the indicated value.
	 * @param value the object to annotate
	 * @param locale the locale to use with value
	 */
	public SimpleAnnotatedValue(Object value, Locale locale)
	{
		setValue(value,locale);
	}
	
	/**
	 * Create an annotated value that has the indicated value.
	 * @param value the object to annotate
	 * @param annotationKey the key to use with this value
	 * @param annotationValue the value to annotate with
	 * @param locale the locale to use with the annotationValue
	 */
	public SimpleAnnotatedValue(Object value, String annotationKey, Object annotationValue, Locale locale)
	{
		setValue(value,locale);
		// The value is set first. The map is created lazily by setAnnotationValue.
		setAnnotationValue(annotationKey,annotationValue,locale);
	}
	
	/**
	 * get the keys for this annotated value in a List. If there are no annotation
	 * objects, this function should return an empty List.
	 * @return the keys as a List of Strings
	 */
	public Collection getAnnotationKeys()
	{
		// A null map means no annotation was ever set. The shared empty list is immutable, so
		// callers must not add to it.
		if (annotations == null)
			return Collections.EMPTY_LIST;
		
		Collection keySet = annotations.keySet();
		
		
		// This is a copy, so callers may change it without touching the annotations. Order follows
		// insertion because the map is a LinkedHashMap.
		ArrayList keys = new ArrayList(keySet.size());
		keys.addAll(keySet);
		
		return keys;
		
	}
	
	/**
	 * set the value to associate to an annotation key. The value should be in a
	 * full saved meatadata format. The Locale object passed in determines what locale
	 * any String like objects in the valueThatMayBeNull.
	 * @param annotationKey the key to use
	 * @param valueThatMayBeNull  the value to store. This value may be null.
	 * @param localeOfValue the locale to interpret valueThatMayBeNull in.
	 */
	public void setAnnotationValue(String annotationKey, Object valueThatMayBeNull, Locale localeOfValue)
	{
		// The map is created lazily with room for one entry. Setting an existing key replaces its
		// value, and the locale is not used.
		if (annotations == null)
			annotations = new LinkedHashMap(1);
		
		annotations.put(annotationKey,valueThatMayBeNull);
		
	}
	
	/**
	 * get the value of an annotation. If the annotation doesn't exist, this method should thrown a IllegalArgumentException.
	 * @param annotationKey the key whose value you wish
	 * @return the value of the annotation
	 */
	public Object getAnnotationValue(String annotationKey)
	{
		
		// containsKey is used instead of a null check on get. A key stored with a null value
		// returns null, while an absent key throws.
		if (annotations != null && annotations.containsKey(annotationKey))
		{
			return annotations.get(annotationKey);
		}
		
		throw new IllegalArgumentException("Specified annotation not found : " + annotationKey);
	}
	
	
	

	/**
	 * determines if an annotation be will be returned if getAnnotationValue() were called. 
	 * This is required because y ou could set an annotation to a null value thus allowing
	 * nulls to be stored.
	 * @return true if an annotation would be returned if getAnnotationValue() were called with the given key
	 */
	public boolean isAnnotationValueAvailable(String annotationKey)
	{
		//if it is null, there are no annotations
		if (annotations == null)
			return false;
		
		return annotations.containsKey(annotationKey);
	}	
	
	
	/**
	 * Clears the annotation with the given key.
	 * @param annotationKey the annotation key whose value is to be cleared. If the key is not set,
	 * 		there is no effect.
	 */
	public void clearAnnotationValue(String annotationKey)
	{
		// Clearing the last key leaves an empty map, not null.
		if (annotations == null)
			return;
		
		annotations.remove(annotationKey); 	//remove quietly ignores invalid keys
	}
	
	
	/**
	 * get the object associated with the annotations. If there is no object associated, 
	 * this method should return null.
	 * @return the value associated with the annotations
	 */
	public Object getValue()
	{
		return value;
	}
	
	
	
	/**
	 * set the object associated with the annotations
	 * @param value the value to associate with the annotations (annotating object)
	 */
	public void setValue(Object value, Locale valueLocale)
	{
		// Only the value is stored. The locale is ignored.
		this.value = value;
	}
	
	
	
	/**
	 * Compare the equality of two annotated values. They are equal when their values
	 * and all of their annotations are equal.
	 * @param otherValue the other object to compare to
	 * @return true if this object and object are equal, else return false 
	 */
	public boolean equals(Object otherValue)
	{
		
		// Subclass instances are accepted too. Any other type is never equal.
		if (otherValue instanceof SimpleAnnotatedValue)
		{
			SimpleAnnotatedValue otherItem = (SimpleAnnotatedValue)otherValue;
			
			//compare the value
			if (!Util.equal(getValue(),otherItem.getValue()))
				return false;	
			
			//if either map is null, they are equal only if both are null
			if (annotations ==null || otherItem.annotations==null)
			{
				if (!Util.equal(annotations,otherItem.annotations))
					return false;
				
				return true;
			}
				
			//if the objects are the same, they are equal
			if (otherItem.annotations==this.annotations)
				return true;
			
			//compare the size
			if (otherItem.annotations.size() !=  this.annotations.size())
				return false;
				
			
			//compare each item in the iterator
			Iterator i = annotations.entrySet().iterator();
			// Sizes already match, so finding every key of this map with an equal value in the
			// other map also proves the key sets are the same.
			while(i.hasNext())
			{
				Map.Entry e = (Map.Entry)i.next();
				Object key 	= e.getKey();   //key 
				Object value = e.getValue();

				if (value == null)
				{
					// get alone returns null for both a null-valued key and a missing key.
					// containsKey tells them apart, so that {k=null} never equals {}.
					if (otherItem.annotations.get(key)==null && otherItem.annotations.containsKey(key))
					{
						//here the item is null
					}
					else
					{
						//here are item is not null OR there is no key
						return false;
					}
				}
				else
				{
					//compare the object
					if(!Util.equal(value, otherItem.annotations.get(key)))
						return false;
				}
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Compute a hash code consistent with equals(), which compares arrays by content.
	 * @return the hash code of this annotated value
	 */
	public int hashCode()
	{
		// Annotations are left out of the hash. Values that differ only in annotations collide,
		// which equals permits. Wrapping the value in an array lets deepHashCode handle a null
		// value and array values.
		return Arrays.deepHashCode(new Object[] { value });
	}

}
