package com.ralnoro.codepolicy;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member whose form may change in a later release.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface SubjectToChange {
}
