/**
 * Annotates the com.ralnoro.collection package itself with CodeSet "sas.platform" and SASScope
 * "ALL".
 */
@CodeSet("sas.platform")
@SASScope("ALL")
package com.ralnoro.collection;

import com.ralnoro.codepolicy.CodeSet;
import com.ralnoro.codepolicy.SASScope;
