package com.ralnoro.codepolicy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the scope in which a class, member or package may be used,
 * e.g. <code>@SASScope("ALL")</code> for code open to all callers.
 * Used bare, the element is for internal use.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface SASScope {
  /**
   * @return the scope name, e.g. "ALL"; empty for internal use.
   */
  String value() default "";
}
