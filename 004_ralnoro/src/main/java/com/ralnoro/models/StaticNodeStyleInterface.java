package com.ralnoro.models;

import com.ralnoro.collection.StaticPropertyBagInterface;

/**
 * This interface supports a tree node whose type and style need to be
 * preserved in a StaticPropertyBagInterface object.
 */
public interface StaticNodeStyleInterface {

      /**
       * Returns the style of this node.
       */
      public StaticPropertyBagInterface getNodeStyle();

      public StaticPropertyBagInterface getDefaultNodeStyle();

      public String[] getNodeTypes();

}
