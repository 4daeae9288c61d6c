/**
 * Tags the sql package with the platform code set and an ALL scope.
 */
@CodeSet("sas.platform")
@SASScope("ALL")
package com.ralnoro.sql;

import com.ralnoro.codepolicy.CodeSet;
import com.ralnoro.codepolicy.SASScope;
