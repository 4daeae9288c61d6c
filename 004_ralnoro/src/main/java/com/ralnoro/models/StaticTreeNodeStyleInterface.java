/*
 * Declares access to tree node styles as property bags: a default style, plus per-type styles
 * looked up by a string key.
 */
package com.ralnoro.models;

import com.ralnoro.collection.StaticPropertyBagInterface;

public interface StaticTreeNodeStyleInterface {

  public StaticPropertyBagInterface getDefaultNodeStyle();

  public StaticPropertyBagInterface getNodeTypeStyle( String key );

  public String[] getNodeTypes();

  public StaticPropertyBagInterface[] getNodeTypeStyles();

}
