/*
 * Holds a tree node's text, expanded text, type, attached object data, styles and an ordered list
 * of child nodes, and reports changes to registered PropertyChangeListeners. Setters store the new
 * value and call firePropertyChange, which builds a PropertyChangeEvent and passes it to
 * notifyPropertyChange. Child-list mutators instead build a CollectionChangedInfo that names the
 * affected index range. The child collection stays null until a method needs it, and the
 * hasChildren flag is updated by the mutators and read by isLeafNode. The listener list and the
 * read-only children view are transient, so neither survives serialization and both are rebuilt
 * lazily afterwards.
 */
package com.ralnoro.models;

import com.ralnoro.ModelInterface;
import com.ralnoro.beans.PropertyChangeListenerList;
import com.ralnoro.beans.PropertyChangeSource;
import com.ralnoro.collection.CollectionChangedInfo;
import com.ralnoro.collection.HowChanged;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.StaticOrderedCollection;
import com.ralnoro.collection.StaticOrderedCollectionInterface;
import com.ralnoro.collection.StaticPropertyBagInterface;
import com.ralnoro.lang.ObjectDataInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Comparator;
import com.ralnoro.util.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;

public class Node implements NodeInterface, ModelInterface, MutableNodeInterface, MutableSimpleNodeInterface, StaticNodeStyleInterface, TreeInterface, ObjectDataInterface, PropertyChangeSource, Serializable {
    
    static final long serialVersionUID = 6866956363479012755L;
    /**
     * Passed with a resource key to RB.getStringResource to build the exception messages in
     * getNodeChildren.
     */
    public static final String RB_KEY = "Node.";
    
    /**
     * Kept separately from the collection's count. isLeafNode reads this flag and never counts the
     * children.
     */
    protected boolean                               hasChildren = false;
    protected OrderedCollection                     children;
    protected String                                expandedNodeText;
    protected boolean                               externalUpdateSupported = true;
    protected String                                nodeText;
    protected String                                nodeType;
    protected Object                                objectData;
    protected StaticPropertyBagInterface                          nodeStyle;
    protected StaticPropertyBagInterface                          defaultNodeStyle;
    
    /**
     * Built once by getNodeChildren() around the current children object and cached. It is null
     * again after deserialization.
     */
    private transient StaticOrderedCollection                     staticChildren;
    // used to support PropertyChangeSource.addPropertyChangeListener(), removePropertyChangeListener()
    private transient PropertyChangeListenerList allPropertyChangeListeners;
    
    public Node()
    {
    }

    public Node(String nodeText)
    {
        this();
        
        this.nodeText = nodeText;
    }

    public Node(String nodeText, String nodeType)
    {
        this(nodeText);
        this.nodeType = nodeType;
    }

    public int countNodeChildren(int maximumChildCount)
    {
        // Returns the full child count; maximumChildCount does not bound the result.
        return getNodeChildCount();
    }

    public int getNodeChildCount()
    {
        return (children == null ? 0 : children.count());
    }

    public boolean isLeafNode()
    {
        return (hasChildren == false);
    }

    public SimpleNodeInterface getNodeChild(int index)
    {
        // Returns null when no collection has been created yet; otherwise the lookup is left to
        // the collection.
        return (children == null ? null : (NodeInterface) children.get(index));
    }

    /**
     * @exception IndexOutOfBoundsException
     *              "A problem with a program's use of a specific index was detected."
     */
    public SimpleNodeInterface[] getNodeChildren(int startIndex, int count)
    {
        if (children == null)
            return null;
        
        // An existing but empty collection rejects every startIndex, because 0 >= 0.
        if (startIndex < 0 || startIndex >= children.count()) {
            throw new IndexOutOfBoundsException(Message.format(RB.getStringResource(RB_KEY, "indexOutOfBounds.ex.txt"), new Integer(startIndex)));            
        }
        
        // With 5 children, start 3 and count 2 pass (3+2 = 5) and return children 3 and 4, while
        // count 3 gives 6 > 5 and throws.
        if (startIndex + count > children.count())
            throw new IndexOutOfBoundsException(RB.getStringResource(RB_KEY, "countExceedsBounds.ex.txt"));
        
        SimpleNodeInterface[] sni = new SimpleNodeInterface[count];

        // Copies into a fresh array starting at slot 0, so the caller gets references to the
        // children but not the collection itself.
        for (int i = startIndex, cnt = startIndex + count; i < cnt; i++)
            sni[i - startIndex] = (SimpleNodeInterface) children.get(i);

        return sni;
    }

    public String getNodeExpandedText()
    {
        return expandedNodeText;
    }

    public String getNodeType()
    {
        return nodeType;
    }

    public String getNodeText()
    {
        return nodeText;
    }

    public void addNodeChild(SimpleNodeInterface node)
    {
        // Passing -1 means the child is appended at the end.
        addNodeChild(node, -1);
    }

    public void addNodeChild(SimpleNodeInterface node, int index)
    {
        // A null child is dropped without any event.
        if (node == null)
            return;

        if (children == null)
            children = new OrderedCollection();

        // Appending with 3 existing children sets index to 3, so the event below reports the range
        // 3 to 4.
        if (index == -1) {
            index = children.count();
            children.add(node);
        } else        
            children.add(node, index);
    
        hasChildren = true;
        
        CollectionChangedInfo cci = new CollectionChangedInfo(this, "nodeChildren", node, HowChanged.ADDED, index, index + 1); // $NON-NLS-1$
        firePropertyChange(cci);
    }

    public void removeNodeChild(SimpleNodeInterface node)
    {
        if ((node == null) || (children == null))
            return;

        // The search starts at 0, so only the first occurrence of a duplicated child is removed. A
        // child that is not found leaves the node and its listeners untouched.
        int index = children.getIndex(node, 0);

        if (index >= 0)
            removeNodeChild(index);
    }

    public void removeNodeChild(int index)
    {
        if (children == null)
            return;

        // The child is read before removeAt so the REMOVED event can carry the node that left.
        NodeInterface node = (NodeInterface) children.get(index);

        children.removeAt(index);
    
        if (children.count() == 0)
            hasChildren = false;
        
        CollectionChangedInfo cci = new CollectionChangedInfo(this, "nodeChildren", node, HowChanged.REMOVED, index, index + 1); // $NON-NLS-1$
        firePropertyChange(cci);
    }

    public void removeAllNodeChildren()
    {
        if (children == null)
            return;

        children.removeAll();
        hasChildren = false;
        
        // Unlike the other child mutators, this sends a plain event with null old and new values
        // rather than a CollectionChangedInfo.
        firePropertyChange("nodeChildren", null, null);                                                 // $NON-NLS-1$
    }

    public void moveNodeChild(int startIndex, int endIndex)
    {
        if (children == null)
            return;

        Object o = children.get(startIndex);

        // Removal happens first, so endIndex is a position in the shortened list before
        // reinsertion.
        children.removeAt(startIndex);
        children.add(o, endIndex);
        
        // The bounds are ordered low to high for the event. Moving the child at 4 to 1 reports the
        // range 1 to 4, and so does moving 1 to 4.
        if (startIndex > endIndex) {
            int temp = startIndex;
            startIndex = endIndex;
            endIndex = temp;
        }
        
        CollectionChangedInfo cci = new CollectionChangedInfo(this, "nodeChildren", (NodeInterface)o, HowChanged.REORDERED, startIndex, endIndex); // $NON-NLS-1$
        
        firePropertyChange(cci);
    }

    public boolean isExternalUpdateSupported()
    {
        return externalUpdateSupported;
    }

    public StaticPropertyBagInterface getNodeStyle()
    {
        return nodeStyle;
    }

    public StaticPropertyBagInterface getDefaultNodeStyle()
    {
        return defaultNodeStyle;
    }

    /**
     * Return the node types
     * @return String[]
     */
    public String[]    getNodeTypes()
    {
        // Returns null rather than an empty array when no type is set; otherwise it returns a
        // one-element array.
        if (getNodeType() == null)
            return null;
        
        return new String[] {getNodeType()};
    }
    
    /**
     * Add the enumerated items.  This should just copy the elements
     */
    public void addItems(Enumeration enumer)
    {
        int         startIndex = 0;
        int         endIndex;
            
        // New items go after any existing children, so startIndex is the old count.
        if (children == null)
            children = new OrderedCollection();
        else
            startIndex = children.count();
        
        endIndex = startIndex;
        
        while (enumer.hasMoreElements()) {
            // Every enumerated element is cast to NodeInterface, so any other type makes the cast
            // throw ClassCastException. Elements added before it stay in the collection, and no
            // event is sent.
            NodeInterface node = (NodeInterface)enumer.nextElement();
            
            children.add(node);
            
            // With 2 existing children and 3 enumerated nodes, the range runs from 2 to 5, and the
            // event carries no single node.
            endIndex++;
        }
        
        hasChildren = true;
        
        CollectionChangedInfo cci = new CollectionChangedInfo(this, "nodeChildren", null, HowChanged.ADDED, startIndex, endIndex); // $NON-NLS-1$
        
        firePropertyChange(cci);
    }

    public int getIndex(NodeInterface item, int startIndex)
    {
        return (children == null ? -1 : children.getIndex(item, startIndex));
    }

    public StaticOrderedCollectionInterface getNodeChildren()
    {
        // Creates an empty collection so the returned view always has something behind it, even
        // for a leaf.
        if (children == null)
            children = new OrderedCollection();
        
        if (staticChildren == null)
            staticChildren = new StaticOrderedCollection(children);
        
        return staticChildren;
    }

    public Object getObjectData()
    {
        return objectData;
    }

    public NodeInterface getRoot()
    {
        return this;
    }

    public void setExternalUpdateSupported(boolean newValue)
    {
        if (externalUpdateSupported == newValue)
            return;

        externalUpdateSupported = newValue;
        // This point is only reached after a real change, so the old value is the negation of the
        // new one.
        firePropertyChange(
            "externalUpdateSupported", 
            externalUpdateSupported ? Boolean.FALSE : Boolean.TRUE, 
            externalUpdateSupported ? Boolean.TRUE : Boolean.FALSE);
    }

    public void setNodeChildren(StaticOrderedCollectionInterface newValue)
    {
        // A null or empty newValue clears the node and marks it as a leaf.
        hasChildren = (newValue != null && newValue.count() != 0);
        
        OrderedCollection oldValue = null;
        
        // Takes a copy of the current children, because the collection itself is emptied and
        // refilled below and would no longer show the previous contents.
        if (children != null) {
            oldValue = new OrderedCollection();
            
            oldValue.addItems(children.getItems());
        }
        
        if (hasChildren && children == null)
            children = new OrderedCollection();
        
        // The existing children object is cleared and refilled rather than replaced, so it stays
        // the same object that was handed to the cached static view. If children is null and
        // newValue is empty, nothing is created and the event carries a null old value.
        if (children != null)
        {
           OrderedCollection newItems = null;
           if (hasChildren)
           {
              // copy the new children first, as newValue may wrap this collection
              newItems = new OrderedCollection();
              newItems.addItems(newValue.getItems());
           }
           // The clear and refill run between disableEvents and enableEvents, and the node then
           // fires a single nodeChildren event for the whole replacement.
           children.disableEvents();
           children.removeAll();
    
           if (hasChildren)
              children.addItems(newItems.getItems());
    
           children.enableEvents();
        }
        
        firePropertyChange("nodeChildren",  oldValue, newValue);                  // $NON-NLS-1$
    }

    public void setNodeExpandedText(String newValue)
    {
        // Identity, not equals, decides here. A different String object with the same characters
        // still replaces the field and fires an event. The same holds in the other text, type and
        // object-data setters.
        if (expandedNodeText == newValue)
            return;

        String oldValue = expandedNodeText;

        expandedNodeText = newValue;

        firePropertyChange("nodeExpandedText", oldValue, newValue);                         // $NON-NLS-1$
    }

    public void setNodeType(String newValue)
    {
        if (nodeType == newValue)
            return;

        String oldValue = nodeType;

        nodeType = newValue;

        firePropertyChange("nodeType", oldValue, newValue);                                 // $NON-NLS-1$
    }

    public void setNodeText(String newValue)
    {
        if (nodeText == newValue)
            return;

        String oldValue = nodeText;

        nodeText = newValue;

        firePropertyChange("nodeText", oldValue, newValue);                                 // $NON-NLS-1$
    }

    public void setObjectData(Object newValue)
    {
        if (objectData == newValue)
            return;

        Object oldValue = objectData;

        objectData = newValue;

        firePropertyChange("objectData", oldValue, newValue);                               // $NON-NLS-1$
    }
    
    public void sort(Comparator comparator)
    {
        if (children == null)
            return;
        
        // The event uses the node itself as the item and 0 to 0 as the range, rather than the
        // positions that moved.
        children.sort(comparator);
        
        CollectionChangedInfo cci = new CollectionChangedInfo(this, "nodeChildren", this, HowChanged.REORDERED, 0, 0); // $NON-NLS-1$
        
        firePropertyChange(cci);
    }

    
    /**
     * Fire a property change event to listeners.
     *
     * @param propertyName    the property name
     * @param oldValue        the old value of the property
     * @param newValue        the new value of the property
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // This is the path every setter uses. The event's source is this node.
        PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        notifyPropertyChange(event);
    }

    
    /**
     * Fire a property change event to listeners.
     *
     * @param event   PropertyChangeEvent to be fired
     */
    protected void firePropertyChange(PropertyChangeEvent event)
    {
        // Lets child-list mutators pass a CollectionChangedInfo straight through, keeping its
        // index range.
        notifyPropertyChange(event);
    }
    

    /**
     * Methods for the PropertyChangeSource interface
     */

    /**
     * Add a property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // The list is created on the first registration, including the first one after
        // deserialization, because the field is transient.
        if (allPropertyChangeListeners == null)
            allPropertyChangeListeners = new PropertyChangeListenerList();

        allPropertyChangeListeners.add(listener);
    }

    /**
     * Remove a property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (allPropertyChangeListeners != null)
            allPropertyChangeListeners.remove(listener);
    }


    /**
     * Notify property change listeners.
     *
     * @param event    the event to notify
     */
    protected void notifyPropertyChange(PropertyChangeEvent event)
    {
        // With no listener ever registered, events are built but go nowhere.
        if (allPropertyChangeListeners == null)
            return;

        PropertyChangeListener[] listenerList = allPropertyChangeListeners.getListeners();   // get current snapshot
        // Listeners are called in list order on the calling thread. An exception from one of them
        // ends the loop, and the rest are not notified.
        for (int i = 0, n = listenerList.length; i < n; i++)
        {
            PropertyChangeListener listener = (PropertyChangeListener) listenerList[i];
            listener.propertyChange(event);
        }
    }
    
    
    public boolean attachView() {
        return true;
    }
    
    
    public void detachView() {
    }
    

    public String toString() {
        // Returns the node text, which is null for a node built with the no-argument constructor.
        return getNodeText();
    }
    

    public void setNodeStyle(StaticPropertyBagInterface newValue)
    {
        // Before and after values are both read through the getter, so a subclass that overrides
        // getNodeStyle decides what gets compared.
        StaticPropertyBagInterface oldValue = getNodeStyle();
        
        nodeStyle = newValue;
        
        newValue = getNodeStyle();
        
        // An event fires only when Util.unequal reports that the two values differ.
        // setDefaultNodeStyle below follows the same pattern.
        if (Util.unequal(oldValue, newValue))
            firePropertyChange("nodeStyle", oldValue, newValue);                            // $NON-NLS-1$
    }

    public void setDefaultNodeStyle(StaticPropertyBagInterface newValue)
    {
        StaticPropertyBagInterface oldValue = getDefaultNodeStyle();
        
        defaultNodeStyle = newValue;
        
        newValue = getDefaultNodeStyle();
        
        if (Util.unequal(oldValue, newValue))
            firePropertyChange("defaultNodeStyle", oldValue, newValue);                   // $NON-NLS-1$
    }

}
