package com.ralnoro.models.metadataSource;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Util;

import java.io.Serializable;

/**
 * A metadata source named by its URL. The metadata type is the text in
 * the parentheses that end the URL, e.g. <code>Table</code> for
 * <code>SBIP://Foundation/Shared Data/Orion/Orders(Table)</code>; a URL
 * without them has the type "".
 */
@SASScope
public class MetadataSourceImpl implements MetadataSource, Serializable
{
  private static final long serialVersionUID = 1L;

  private String url;

  /**
   * Constructor.
   * @param url the URL of the metadata object
   */
  public MetadataSourceImpl(String url)
  {
    this.url = url;
  }

  public String getMetadataSourceURL()
  {
    return url;
  }

  public String getMetadataType()
  {
    int start = url.lastIndexOf('(');
    if (start < 0 || !url.endsWith(")"))
      return "";
    return url.substring(start + 1, url.length() - 1);
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public boolean equals(Object other)
  {
    return other instanceof MetadataSource
      && Util.equal(url, ((MetadataSource)other).getMetadataSourceURL());
  }

  public int hashCode()
  {
    return url == null ? 0 : url.hashCode();
  }
}
