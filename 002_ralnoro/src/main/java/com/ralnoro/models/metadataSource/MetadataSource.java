package com.ralnoro.models.metadataSource;

import com.ralnoro.codepolicy.SASScope;

/**
 * A source of data described in a metadata repository, named by its
 * URL, e.g. <code>SBIP://Foundation/Shared Data/Orion/Orders(Table)</code>.
 */
@SASScope
public interface MetadataSource extends Cloneable
{
  /**
   * Returns the URL of the metadata object.
   * @return the URL
   */
  public String getMetadataSourceURL();

  /**
   * Returns the metadata type of the object, e.g. <code>Table</code>,
   * <code>Cube</code>, <code>InformationMap.Relational</code>.
   * @return the metadata type
   */
  public String getMetadataType();

  /**
   * Returns a copy of this metadata source.
   * @return the copy
   * @throws CloneNotSupportedException if it can't be copied
   */
  public Object clone() throws CloneNotSupportedException;
}
