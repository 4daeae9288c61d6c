package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * A value with annotations: further values kept under string keys.
 *
 * @see MutableAnnotatedValueInterface
 */
@SASScope
public interface AnnotatedValueInterface
{
}
