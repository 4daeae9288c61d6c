package com.ralnoro.codepolicy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the code set that a package or class belongs to,
 * e.g. <code>@CodeSet("sas.platform")</code>.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface CodeSet {
  /**
   * @return the name of the code set.
   */
  String value();
}
