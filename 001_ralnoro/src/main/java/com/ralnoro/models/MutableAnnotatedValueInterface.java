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
	 * set the value to associate to an annotation key.
	 * @param annotationKey the key to use
	 * @param valueThatMayBeNull the value to store; may be null
	 * @param localeOfValue the locale to interpret the value in
	 */
	public void setAnnotationValue(String annotationKey, Object valueThatMayBeNull, Locale localeOfValue);
}
