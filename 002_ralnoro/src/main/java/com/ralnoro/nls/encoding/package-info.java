/**
 * Tags the package with CodeSet; Java allows package annotations only in package-info.java.
 */
@CodeSet("sas.platform")
package com.ralnoro.nls.encoding;

import com.ralnoro.codepolicy.CodeSet;
