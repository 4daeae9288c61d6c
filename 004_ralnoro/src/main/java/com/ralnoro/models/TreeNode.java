package com.ralnoro.models;

import com.ralnoro.collection.OrderedCollection;

/**
 * This class defines a Tree node.
 */
public class TreeNode extends Node implements TreeNodeV2Interface,
                                              StaticNodeCellStyleInterface,
                                              StaticNodeCellStyleKeyInterface
{  // Start: Class definition for TreeNode

   protected String          name;
   protected String          text;
   protected String          url;
   protected String          title;
   protected String          accessKey;
   protected String          defaultImage;
   protected String          expandedImage;
   protected String          expandedImageAltText;
   protected String          defaultImageAltText;
   protected OrderedCollection children;
   protected boolean         expandedState;
   protected boolean         lastNode;
   protected boolean         border;
   protected boolean         selectable;
   protected int             borderSize;
   protected int             tabIndex;   
   protected String          styleKey;
   protected String          styleClass;
   protected String          description;
   
   /**
    * Constructor
    */
   public TreeNode() {
      this(null,null,null,null,null);
   } // End: Constructor
   
   /**
    * Constructor
    * @param name         - node name
    * @param text         - node text
    * @param url          - node url
    * @param defaultImage - default image for display.
    * @param expandedImage- expanded image for display.
    */
   public TreeNode(String name,String text,String url,String defaultImage,String expandedImage) {
      this.name         = name;
      this.text         = text;
      this.url          = url;
      this.defaultImage = defaultImage;
      this.expandedImage= expandedImage; 
      // set defaults
      tabIndex          = -1;
   } // End: Constructor
   
   public TreeNode(String name,String text,String url) {
      this(name,text,url,null,null);
   } // End: Constructor
   
   public TreeNode(String name,String text) {
      this(name,text,null,null,null);
   } // End: Constructor
   
   /**
    * Gets the name of the node.
    * @return - node name
    */
   public String getName() { return this.name; }
   /**
    * sets the name of the node.
    * @param name - node name 
    */
   public void setName(String name) { this.name=name; }
   /**
    * Sets the expanded state of the node.
    * @param state - true if the node is expanded else false.
    */
   public void setExpanded(boolean state) { this.expandedState=state; }
   /**
    * Gets the expanded state of the node.
    * @return - true if the node is expanded else false.
    */
   public boolean isExpanded() { return this.expandedState; }
   /**
    * Gets the text of the node.
    * @return - node text
    */
   public String getText() { return this.text; }
   /**
    * Gets the text of the node.
    * @return - node text
    */
   public String getNodeText() { return this.getText(); }
   /**
    * Sets the text of the node.
    * @param text - node text
    */
   public void setText(String text) { this.text=text; }
   /**
    * Gets the URL of the node.
    * @return - node url
    */
   public String getURL() { return this.url; }

   /**
    * Gets the URL of the node.
    * @return - node url
    */
   public String getNodeExpandedText() {
      return this.getURL();
   }
   
   /**
    * Sets the url of the node.
    * @param url - node url
    */
   public void setURL(String url) { this.url=url; }
   /**
    * Gets the default(non-expanded) image of the node.
    * @return - default image name
    */
   public String getDefaultImage() {
      // set default
      if ( this.defaultImage == null ) {
         return "folderClosed.gif";
      } else {
         return this.defaultImage;
      } // End: if
   } // End: Method
   /**
    * Sets the default(non-expanded) image of the node.
    * @param image - default image name
    */
   public void setDefaultImage(String image) { this.defaultImage=image; }
   /**
    * Gets the expanded image of the node.
    * @return - expanded image name
    */
   public String getExpandedImage() { 
       if( this.expandedImage !=null )
           return this.expandedImage;
       else if(this.expandedImage ==null && this.defaultImage != null)
           return this.defaultImage;
       else 
          return "folderOpen.gif";
   }
   /**
    * Sets the expanded image of the node.
    * @param image - expanded image name
    */
   public void setExpandedImage(String image) { this.expandedImage=image; }
   
   public String getRootNodeName() {
      return this.name;
   } // End: Method

   /**
    * Sets whether this is the last node.
    * @param lastNode - true/false
    */
   public void setLastNode(boolean lastNode) { this.lastNode=lastNode; }
   /**
    * Gets whether this is the last node.
    * @return lastNode -- true/false
    */
   public boolean isLastNode() { return (this.lastNode); }

   /**
    * Sets the node cell style class
    * @param styleClass - style class which contains css style properties.
    */
   public void setNodeCellStyleClass(String styleClass) {
      this.styleClass = styleClass;
   } // End: Method

   /**
    * Gets the node cell style class.
    * @return - style class name.
    */
   public String getNodeCellStyleClass() {
      return this.styleClass;
   } // End: Method

   /**
    * Sets the node cell style key.
    * @param styleKey - the unique string to be added to the
    *                   constructed id for the &lt;TD&gt; tag.
    */
   public void setNodeCellStyleKey(String styleKey) {
      this.styleKey = styleKey;
   } // End: Method

   /**
    * Gets the node cell style key.
    * @return - styleKey
    */
   public String getNodeCellStyleKey() {
      return this.styleKey;
   } // End: Method   
   
   
   // TreeNodeV2Interface methods
   /**
    * Sets the access key for the node.
    * @param accessKey - accessKey for the node.
    */
   public void setAccessKey(String accessKey) {
      this.accessKey = accessKey;
   } // End: Method

   /**
    * Gets the access key for the node.   
    * @return - accessKey for the node.
    */
   public String getAcessKey() {
      return this.accessKey;
   } // End: Method
   
   /**
    * Sets the tab index for this node.
    * @param tabIndex - tabIndex position in the overall page.
    */
   public void setTabIndex(int tabIndex) {
      this.tabIndex = tabIndex;
   } // End: Method

   /**
    * Gets the tab index for the node.   
    * @return - tabIndex
    */
   public int getTabIndex() {
      return this.tabIndex;
   } // End: Method
   
   /**
    * Sets the default image alt text.
    * @param defaultImageAltText - default image alt text 
    */
   public void setDefaultImageAltText(String defaultImageAltText) {
      this.defaultImageAltText = defaultImageAltText;   
   } // End: Method

   /**
    * Gets the default image alt text.
    * @return - defaultImageAltText 
    */
   public String getDefaultImageAltText() {
      return this.defaultImageAltText;   
   } // End: Method

   /**
    * Sets the expanded image alt text.
    * @param expandedImageAltText - expandedImageAltText 
    */
   public void setExpandedImageAltText(String expandedImageAltText) {
      this.expandedImageAltText = expandedImageAltText;   
   } // End: Method

   /**
    * Gets the expanded image alt text.
    * @return - expandedImageAltText
    */
   public String getExpandedImageAltText() {
      return this.expandedImageAltText;
   } // End: Method

   /**
    * Sets the title for the node.
    * @param title - title for the node
    */
   public void setTitle(String title) {
      this.title = title;
   } // End: Method

   /**
    * Gets the title for the node.
    * @return - title for the node
    */
   public String getTitle() {
      return this.title;
   } // End: Method
   
   
   /**
    * Sets the description for the node
    * @param desc - description for the node
    */
   public void setDescription(String desc)
   {
       this.description = desc;
   }
   
   /**
    * Returns the description for the node
    * @return - description of the node 
    */
   public String getDescription()
   {
       return this.description;
   }
   
} // End: Class definition for TreeNode
