package com.ralnoro.models;

/**
 * This interface extends the TreeNode's interface to
 * include additional node attributes.
 * <br>
 * <br>
 */
public interface TreeNodeV2Interface extends TreeNodeInterface {
   
   /**
    * Sets the access key for the node.
    * @param accessKey - accessKey for the node.
    */
   public void setAccessKey(String accessKey);   

   /**
    * Gets the access key for the node.   
    * @return - accessKey for the node.
    */
   public String getAcessKey();

   /**
    * Sets the tab index for this node.
    * @param tabIndex - tabIndex for the node.
    */
   public void setTabIndex(int tabIndex);

   /**
    * Gets the tab index for the node.   
    * @return - tabIndex
    */
   public int getTabIndex();
   
   /**
    * Sets the default image alt text.
    * @param defaultImageAltText - default image alt text 
    */
   public void setDefaultImageAltText(String defaultImageAltText);

   /**
    * Gets the default image alt text.
    * @return - defaultImageAltText 
    */
   public String getDefaultImageAltText();   

   /**
    * Sets the expanded image alt text.
    * @param expandedImageAltText - expandedImageAltText 
    */
   public void setExpandedImageAltText(String expandedImageAltText);

   /**
    * Gets the expanded image alt text.
    * @return - expandedImageAltText
    */
   public String getExpandedImageAltText();

   /**
    * Sets the title for the node.
    * @param title - title for the node
    */
   public void setTitle(String title);

   /**
    * Gets the title for the node.
    * @return - title for the node
    */
   public String getTitle();
   
   /**
    * Sets the description for the node
    * @param desc - description for the node
    */
   public void setDescription(String desc);
   
   /**
    * Returns the description for the node
    * @return - description of the node 
    */
   public String getDescription();
   
} // End: interface
