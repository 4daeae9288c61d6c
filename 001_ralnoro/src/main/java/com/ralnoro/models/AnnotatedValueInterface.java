package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

import java.util.Collection;

/**
 * A value with annotations: further values kept under string keys.
 *
 * @see MutableAnnotatedValueInterface
 */
@SASScope
public interface AnnotatedValueInterface
{
	/**
	 * get the object associated with the annotations, or null if there is none.
	 * @return the value associated with the annotations
	 */
	public Object getValue();

	/**
	 * get the keys of the annotations; an empty collection if there are none.
	 * @return the keys as a Collection of Strings
	 */
	public Collection getAnnotationKeys();

	/**
	 * get the value of an annotation.
	 * @param annotationKey the key whose value you wish
	 * @return the value of the annotation
	 * @throws IllegalArgumentException if the annotation doesn't exist
	 */
	public Object getAnnotationValue(String annotationKey);

	/**
	 * determines if an annotation will be returned if getAnnotationValue() were called.
	 * @param annotationKey the key of the annotation
	 * @return true if an annotation is set for the key, even to null
	 */
	public boolean isAnnotationValueAvailable(String annotationKey);
}
