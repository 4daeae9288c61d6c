/**
 * Marks the com.ralnoro package with the CodeSet "sas.platform" and SASScope "ALL" annotations.
 */
@CodeSet("sas.platform")
@SASScope("ALL")
package com.ralnoro;

import com.ralnoro.codepolicy.CodeSet;
import com.ralnoro.codepolicy.SASScope;
