/*
 * Declares the accessor contract for a tree node, extending the base node contract with get/set
 * pairs for two images, a URL, text, a name, an expanded flag and a last-node flag.
 */
package com.ralnoro.models;

public interface TreeNodeInterface extends NodeInterface {

   // node attribute accessors
   public String getDefaultImage();
   public void setDefaultImage(String image);
   public String getExpandedImage();
   public void setExpandedImage(String image);
   public String getURL();
   public void setURL(String url);
   public void setText(String text);
   public String getText();
   /**
    * Expansion state is a plain boolean with no toggle method, so callers must set it explicitly.
    */
   public void setExpanded(boolean state);
   public boolean isExpanded();
   public void setName(String name);
   public String getName();
   public void setLastNode(boolean lastNode);   
   public boolean isLastNode();
   
   
   
} // End: interface
