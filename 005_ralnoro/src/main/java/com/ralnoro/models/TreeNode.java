/*
 * A mutable tree node that holds its name, display text, link URL, images with alt text, style
 * class and key, access key, tab index, title, description and flags for the expanded and
 * last-node states. Every field is read and written through plain getters and setters, with no
 * input checks and no required call order. All four constructors end in the five-argument one,
 * which also sets the tab index to -1; fields it does not set keep Java defaults (null, false, 0).
 * The two image getters substitute fixed file names for unset images, so they always return a
 * non-null name.
 */
package com.ralnoro.models;

import com.ralnoro.collection.OrderedCollection;

public class TreeNode extends Node implements TreeNodeV2Interface, StaticNodeCellStyleInterface, StaticNodeCellStyleKeyInterface
{
    protected String name;
    protected String text;
    protected String url;
    protected String title;
    protected String accessKey;
    protected String defaultImage;
    protected String expandedImage;
    protected String expandedImageAltText;
    protected String defaultImageAltText;
    protected OrderedCollection children;
    /**
     * Starts false, so a new node reports itself collapsed until setExpanded(true) is called.
     */
    protected boolean expandedState;
    protected boolean lastNode;
    protected boolean border;
    protected boolean selectable;
    protected int borderSize;
    /**
     * Set to -1 by every constructor rather than left at the int default of 0.
     */
    protected int tabIndex;   
    protected String styleKey;
    protected String styleClass;
    protected String description;
    
    public TreeNode()
    {
        this(null, null, null, null, null);
    }
    
    public TreeNode(String name, String text, String url, String defaultImage, String expandedImage)
    {   
        this.name = name;
        this.text = text;
        this.url = url;
        this.defaultImage = defaultImage;
        this.expandedImage = expandedImage;
        // The other constructors pass null for their missing arguments and rely on this line for
        // the tab index.
        tabIndex = -1;
    }
    
    public TreeNode(String name, String text, String url)
    {
        this(name, text, url, null, null);
    }
    
    public TreeNode(String name, String text)
    {
        this(name, text, null, null, null);
    }

    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setExpanded(boolean state)
    {
        this.expandedState = state;
    }
    
    public boolean isExpanded()
    {
        return expandedState;
    }
    
    public String getText()
    {
        return text;
    }
    
    /**
     * Delegates to getText, so a subclass that overrides getText changes this result too.
     */
    public String getNodeText()
    {
        return getText();
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public String getURL()
    {
        return url;
    }

    /**
     * Returns the URL field, so setURL also changes this value.
     */
    public String getNodeExpandedText()
    {
        return getURL();
    }
       
    public void setURL(String url)
    {
        this.url = url;
    }
    
    /**
     * A null default image yields "folderClosed.gif"; a set value, even an empty string, is
     * returned unchanged.
     */
    public String getDefaultImage()
    {
        if (defaultImage == null)
        {
            return "folderClosed.gif"; //$NON-NLS-1$
        }

        return defaultImage;
    }
    
    public void setDefaultImage(String image)
    {
        defaultImage = image;
    }
    
    /**
     * Falls back in order: the expanded image, then the default image, then "folderOpen.gif". With
     * only the default set to "a.gif", expanded nodes show "a.gif"; with neither set, they show
     * "folderOpen.gif".
     */
    public String getExpandedImage()
    {
        if (expandedImage != null)
        {
            return expandedImage;
        }
    
        if (expandedImage == null && defaultImage != null)
        {
            return defaultImage;
        }

        return "folderOpen.gif"; //$NON-NLS-1$            

    }
    
    public void setExpandedImage(String image)
    {
        expandedImage = image;
    }
    
    /**
     * Reads the same name field as getName, so setName changes both results.
     */
    public String getRootNodeName()
    {
        return name;
    }
    
    public void setLastNode(boolean lastNode)
    {
        this.lastNode = lastNode;
    }

    public boolean isLastNode()
    {
        return lastNode;
    }

    public void setNodeCellStyleClass(String styleClass) 
    {
        this.styleClass = styleClass;
    }

    public String getNodeCellStyleClass()
    {
        return styleClass;
    }

    public void setNodeCellStyleKey(String styleKey) 
    {
        this.styleKey = styleKey;
    }

    public String getNodeCellStyleKey()
    {
        return styleKey;
    }
    
    public void setAccessKey(String accessKey)
    {
        this.accessKey = accessKey;
    }
    
    public String getAcessKey()
    {
        return accessKey;
    }
    
    public void setTabIndex(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }
    
    /**
     * Returns -1 unless setTabIndex was called, because the constructors set that value.
     */
    public int getTabIndex()
    {
        return tabIndex;
    }

    public void setDefaultImageAltText(String defaultImageAltText)
    {
        this.defaultImageAltText = defaultImageAltText;
    }
    
    public String getDefaultImageAltText()
    {
        return defaultImageAltText;
    }
    
    public void setExpandedImageAltText(String expandedImageAltText)
    {
        this.expandedImageAltText = expandedImageAltText;
    }
    
    public String getExpandedImageAltText()
    {
        return expandedImageAltText;
    }

    public void setTitle(String title)
    {
       this.title = title;
    }

    public String getTitle()
    {
        return title;
    }
    
    public void setDescription(String desc)
    {
        this.description = desc;
    }
    
    public String getDescription()
    {
        return description;
    }
}
