package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

import java.util.Locale;

/**
 * An annotated value whose value and annotations can be changed.
 *
 * @see SimpleAnnotatedValue
 */
@SASScope
public interface MutableAnnotatedValueInterface extends AnnotatedValueInterface
{
	/**
	 * set the object associated with the annotations.
	 * @param value the value to associate with the annotations
	 * @param valueLocale the locale to interpret the value in
	 */
	public void setValue(Object value, Locale valueLocale);

	/**
	 * set the value to associate to an annotation key.
	 * @param annotationKey the key to use
	 * @param valueThatMayBeNull the value to store; may be null
	 * @param localeOfValue the locale to interpret the value in
	 */
	public void setAnnotationValue(String annotationKey, Object valueThatMayBeNull, Locale localeOfValue);

	/**
	 * Clears the annotation with the given key; no effect if it is not set.
	 * @param annotationKey the annotation key whose value is to be cleared
	 */
	public void clearAnnotationValue(String annotationKey);
}
