package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;

/**
 * The data type of OLAP member unique names, e.g.
 * <code>[Geography].[All Geography].[Europe]</code>. The names are
 * kept, shown and persisted as the text they are.
 */
@SASScope
public class OLAPMemberNameType extends StringType
{
  public final static OLAPMemberNameType DEFAULT_INSTANCE = new OLAPMemberNameType();
}
