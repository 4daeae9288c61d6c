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

/**
 * A tree node that holds its own text, type, object data, styles and an ordered list of children,
 * and tells its property change listeners about every change. Changes to the children are fired
 * under the property name "nodeChildren".
 */
public class Node
    implements NodeInterface,ModelInterface,
        MutableNodeInterface,MutableSimpleNodeInterface,
        StaticNodeStyleInterface,TreeInterface,
        ObjectDataInterface,PropertyChangeSource,Serializable
{

	/**
	 * Version
	 */
	static final long serialVersionUID = 6866956363479012755L;

	/**
	 * Resource Bundle Key
	 */
	public static final String RB_KEY = "Node.";
	/**
	 * Node's have children
	 */
	protected boolean hasChildren = false;
	/**
	 * The Children of this Node
	 */
	protected OrderedCollection children;

	/**
	 * Null until set, like the other text fields.
	 */
	protected String expandedNodeText;

	/**
	 * Defaults to true, so external updates are allowed until this is turned off.
	 */
	protected boolean externalUpdateSupported = true;

	protected String nodeText;

	protected String nodeType;

	/**
	 * Node's have object data associated
	 */
	protected Object objectData;
	/**
	 * The style to apply to this node
	 */
	protected StaticPropertyBagInterface nodeStyle;
	/**
	 * Kept apart from nodeStyle and fires its own "defaultNodeStyle" change.
	 */
	protected StaticPropertyBagInterface defaultNodeStyle;
	/**
	 * Transient cache of the read-only view over children.
	 */
	private transient StaticOrderedCollection staticChildren;
	/**
	 * Transient, so listeners are not serialized with the node and must register again after
	 * deserialization.
	 */
	private transient PropertyChangeListenerList allPropertyChangeListeners;

	/**
	 Constructs a default Node object.
	 All the fields are set to null.
	 */
	public Node()
	{
		super();
	}

	/**
	 Constructs a default Node object.
	 All the fields are set to null and the
	 text is set with the value of the parameter.
	 @param nodeText the string representing the text
	 of this node
	 */
	public Node(String nodeText)
	{
		this();
		this.nodeText = nodeText;
	}

	/**
	 * Sets the text through the single-argument constructor, then the type.
	 */
	public Node(String nodeText, String nodeType)
	{
		this(nodeText);
		this.nodeType = nodeType;
	}

	/**
	* Returns the number of children for this node; maxCount is not used.
	* @param maxCount the maximum number of children to traverse.
	* @return returns the number of children for this node.
	*
	*/
	public int countNodeChildren(int maxCount)
	{
		return getNodeChildCount();
	}

	/**
	 * Returns the number of children for this Node.
	 * @return returns the number of children for this node.
	 */
	public int getNodeChildCount()
	{
		// Zero before the first child is added, because the collection is created lazily.
		return children == null ? 0 : children.count();
	}

	/**
	 Returns true if this is a leaf node
	 @return true if this is a leaf node
	 */
	public boolean isLeafNode()
	{
		// Follows the hasChildren flag, which the child methods keep true exactly while the list
		// is not empty.
		return !hasChildren;
	}

	/**
	 Returns the i_th node child
	 @param index the index of the node
	 @return the i_th node child
	 */
	public SimpleNodeInterface getNodeChild(int index)
	{
		// Null when no child has ever been added.
		return children == null ? null : (NodeInterface)children.get(index);
	}

	/**
	 Returns the node children for this node starting from position startIndex .
	 @param startIndex the index to start from. If the index is not a valid
			index it throws IndexOutOfBoundsException
	 @param count the number of children to be returned.
			If (startIndex+count) > number of children, it throws IndexOutOfBoundsException
	 @return the requested children, or null if this node has no child collection
	 */
	public SimpleNodeInterface[] getNodeChildren(int startIndex, int count)
	{
		if (children != null)
		{
			// With no children every startIndex fails this check, even when count is 0.
			if (startIndex < 0 || startIndex >= children.count())
			{
				throw new IndexOutOfBoundsException(Message.format(RB.getStringResource(RB_KEY, "indexOutOfBounds.ex.txt"), new Integer(startIndex)));
				//$NON-NLS-1$
			}
			if ((startIndex + count) > children.count())
			{
				throw new IndexOutOfBoundsException(RB.getStringResource(RB_KEY, "countExceedsBounds.ex.txt"));
				//$NON-NLS-1$
			}

			// A negative count gets past the bounds check above and fails here with
			// NegativeArraySizeException.
			SimpleNodeInterface[] sni = new SimpleNodeInterface[count];
			for (int i = startIndex, cnt = startIndex + count; i < cnt; ++i)
			{
				sni[i - startIndex] = (SimpleNodeInterface)children.get(i);
			}
			return sni;
		}
		else
		{
			return null;
		}
	}

	/** Returns the textual representation of the node when expanded.
	 *  @return the textual representation of the node when expanded
	 */
	public String getNodeExpandedText()
	{
		return expandedNodeText;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.models.NodeInterface#getNodeType()
	 */

	/**
	 * Node type is used to determine an associated icon.
	 * @return
	 */
	public String getNodeType()
	{
		return nodeType;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.models.NodeInterface#getNodeText()
	 */
	/**
	 Returns the textual representation of the node
	 @return the textual representation of the node
	 */
	public String getNodeText()
	{
		return nodeText;
	}

	/**
	 Add a new child at the end of the list
	 @param node the new child that wants to add in the list
	 */
	public void addNodeChild(SimpleNodeInterface node)
	{
		addNodeChild(node, -1);
	}

	/**
	 Add a new child at the specified index
	 @param node the new child that wants to add in the list
	 @param index the index to add the new node at.
	 */
	public void addNodeChild(SimpleNodeInterface node, int index)
	{
		if (node != null)
		{
			if (children == null)
			{
				children = new OrderedCollection();
			}
			if (index == -1)
			{
				/*
				 The index of a child is not stored and so
				 there is no need to set it
				*/
				index = children.count();
				children.add(node);
			}
			else
			{
				/*
				 -> inserting the child at index specified in the
				 list of children
				*/
				children.add(node, index);
			}
			hasChildren = true;
			CollectionChangedInfo cci = new CollectionChangedInfo(this,"nodeChildren",node,HowChanged.ADDED,index,index + 1);
			firePropertyChange(cci);
		}
	}

	/**
	 Remove a node from a child's list of this node
	 @param node the new child that is to be removed from the list
	 */
	public void removeNodeChild(SimpleNodeInterface node)
	{
		if (node == null || children == null)
		{
			return;
		}
		// Only the first occurrence from index 0 is removed.
		int index = children.getIndex(node, 0);
		if (index >= 0)
		{
			removeNodeChild(index);
		}
	}

	/**
	 Remove a child from a specified index
	 @param index the index of the child that is to be removed
	 */
	public void removeNodeChild(int index)
	{
		if (children == null)
		{
			return;
		}
		// Fetched before removal so the event can carry the removed node.
		NodeInterface node = (NodeInterface)children.get(index);
		children.removeAt(index);
		if (children.count() == 0)
		{
			hasChildren = false;
		}
		CollectionChangedInfo cci = new CollectionChangedInfo(this,"nodeChildren",node,HowChanged.REMOVED,index,index + 1);
		firePropertyChange(cci);
	}

	/**
	* Removes all the children of this node and fires a
	* "nodeChildren" property change.
	*/
	public void removeAllNodeChildren()
	{
		if (children == null)
		{
			return;
		}
		children.removeAll();
		hasChildren = false;
		// Unlike the other child changes this fires a plain change with null old and new values,
		// not a CollectionChangedInfo.
		firePropertyChange("nodeChildren",null,null);
	}

	public void moveNodeChild(int startIndex, int endIndex)
	{
		if (children == null)
		{
			return;
		}
		// The child is removed before it is put back, so endIndex is a position in the list after
		// the removal.
		Object o = children.get(startIndex);
		children.removeAt(startIndex);
		children.add(o, endIndex);
		int temp;
		// The event range always runs from the lower to the higher index; moving 5 to 2 reports 2
		// to 5.
		if (startIndex > endIndex)
		{
			temp = startIndex;
			startIndex = endIndex;
			endIndex = temp;
		}
		CollectionChangedInfo cci = new CollectionChangedInfo(this,"nodeChildren",(NodeInterface)o,HowChanged.REORDERED,startIndex,endIndex);
		firePropertyChange(cci);
	}

	/**
	 * The return value is used to determined is the nodes can be updated
	 * ie. rearanged, removed, modified externally.
	 * @return returns true if updates are allowed from external sources
	 */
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
	 * Returns a set of strings that will be used to select an icon
	 * by matching to a NodeIcon of the same string.
	 * @return the list of strings to match an icon
	 */
	public String[] getNodeTypes()
	{
		String[] s = null;

		if (getNodeType() == null)
		{
			return null;
		}

		// Always a single-element array holding the node type, or null when no type is set.
		s = new String[1];
		s[0] = getNodeType();
		return s;
	}

	/**
	 Add new list of children
	 @param enumer the enumeration that contains the new list of children to add in the list
	 */
	public void addItems(Enumeration enumer)
	{
		int startIndex = 0;
		if (children == null)
		{
			children = new OrderedCollection();
		}
		else
		{
			startIndex = children.count();
		}
		int endIndex = startIndex;
		while (enumer.hasMoreElements())
		{
			// A non-node element throws ClassCastException, and the children added before it stay
			// in the list without any event being fired.
			NodeInterface node = (NodeInterface)enumer.nextElement();
			children.add(node);
			++endIndex;
		}
		// Set even when the enumeration was empty.
		hasChildren = true;
		CollectionChangedInfo cci = new CollectionChangedInfo(this,"nodeChildren",null,HowChanged.ADDED,startIndex,endIndex);
		firePropertyChange(cci);
	}

	/**
	 * Get the index of the object
	 * @param item the object to look for
	 * @param startIndex the index to go from
	 * @return the index of the object, -1 if object not found in the index
	 */
	public int getIndex(NodeInterface item, int startIndex)
	{

		return children == null ? -1 : children.getIndex(item, startIndex);
	}

	public StaticOrderedCollectionInterface getNodeChildren()
	{
		if (children == null)
		{
			// Created here so the static view wraps the live collection and reflects later
			// changes. The view is cached and, being transient, rebuilt after deserialization.
			children = new OrderedCollection();
		}
		if (staticChildren == null)
		{
			staticChildren = new StaticOrderedCollection(children);
		}
		return staticChildren;
	}

	public Object getObjectData()
	{
		return objectData;
	}

	/**
	 * @return returns this node as the root
	 */
	public NodeInterface getRoot()
	{
		// Always this node, whatever tree it has been added to.
		return this;
	}

	/**
	 * Set if the nodes are able to be updated
	 * @param newValue flag to tell if the nodes can be updated from external sources
	 */
	public void setExternalUpdateSupported(boolean newValue)
	{
		if (externalUpdateSupported == newValue)
		{
			return;
		}
		externalUpdateSupported = newValue;
		// The value has just changed, so the old value is the opposite of the new one.
		firePropertyChange("externalUpdateSupported",externalUpdateSupported ? Boolean.FALSE : Boolean.TRUE,
				externalUpdateSupported ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 Set a new set of children for the node
	 @param newValue the new set of children
	 */
	public void setNodeChildren(StaticOrderedCollectionInterface newValue)
	{
		// Worked out before anything is touched, so a null or empty newValue clears the children
		// without creating a collection when there is none.
		hasChildren = (newValue != null && newValue.count() != 0);
		OrderedCollection oldValue = null;
		OrderedCollection oc = children;
		if (oc != null)
		{
			// A detached copy, so the event's old value still shows the previous children after
			// the live collection is emptied.
			oldValue = new OrderedCollection();
			oldValue.addItems(oc.getItems());
		}
		oc = children;
		if (hasChildren && oc == null)
		{
			children = oc = new OrderedCollection();
		}
		if (oc != null)
		{
			/*
			 Suspend property changes during my updates to the collection
			*/
			OrderedCollection newItems = null;
			if (hasChildren)
			{
				/*
				 Copy the new children first, as newValue may wrap this collection.
				*/
				newItems = new OrderedCollection();
				newItems.addItems(newValue.getItems());
			}
			// The collection's own events stay off while it is emptied and refilled, so listeners
			// see a single "nodeChildren" change instead of one per item.
			oc.disableEvents();
			/*
			 Remove any existing children.
			*/
			oc.removeAll();
			/*
			 Add all the new children (if any).
			*/
			if (hasChildren)
			{
				oc.addItems(newItems.getItems());
			}
			/*
			 Re-enable property change events.
			*/
			oc.enableEvents();
		}
		/*
		 Inform listeners of this property change.
		*/
		firePropertyChange("nodeChildren",oldValue,newValue);
	}

	/** Sets the textual representation of the node when expanded. The text is
	 *  used, for example, within a combo box to display the expanded string
	 *  after the node has been selected.
	 *  @param newValue the textual representation of the node when expanded
	 */
	public void setNodeExpandedText(String newValue)
	{
		if (expandedNodeText == newValue)
		{
			return;
		}
		String oldValue = expandedNodeText;
		expandedNodeText = newValue;
		firePropertyChange("nodeExpandedText",oldValue,newValue);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.models.NodeInterface#setNodeType(java.lang.String)
	 */

	/**
	 * Node type is used to determine an associated icon.
	 * @param newValue
	 */
	public void setNodeType(String newValue)
	{
		if (nodeType == newValue)
		{
			return;
		}
		String oldValue = nodeType;
		nodeType = newValue;
		firePropertyChange("nodeType",oldValue,newValue);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.models.NodeInterface#setNodeText(java.lang.String)
	 */
	/**
	 Sets the textual representation of the node
	 @param newValue the textual representation of the node
	 */
	public void setNodeText(String newValue)
	{
		// Compares references, so an equal but distinct string still fires a change. The other
		// simple setters behave the same way.
		if (nodeText == newValue)
		{
			return;
		}
		String oldValue = nodeText;
		nodeText = newValue;
		firePropertyChange("nodeText",oldValue,newValue);
	}

	/**
	 Assocites some Object data with the node
	 @param newValue the associated object data
	 */
	public void setObjectData(Object newValue)
	{
		if (objectData == newValue)
		{
			return;
		}
		Object oldValue = objectData;
		objectData = newValue;
		firePropertyChange("objectData",oldValue,newValue);
	}

	/**
	 * Sorts the children for this node using the supplied comparator<br>
	 * A "nodeChildren" change will be fired with HowChanged set to REORDERED.
	 * @param cmp the comparator to use.
	 * @see com.ralnoro.util.Comparator
	 */
	public void sort(Comparator cmp)
	{
		if (children != null)
		{
			children.sort(cmp);
			// The whole list may have moved, so the event carries this node and the range 0,0
			// instead of a particular child.
			CollectionChangedInfo cci = new CollectionChangedInfo(this,"nodeChildren",this,HowChanged.REORDERED,0,0);
			firePropertyChange(cci);
		}
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		// Every setter fires through here, so listeners get events synchronously on the calling
		// thread and in the order they were added.
		PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		notifyPropertyChange(event);
	}

	protected void firePropertyChange(PropertyChangeEvent event)
	{
		notifyPropertyChange(event);
	}

	/**
	 * Add a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 *
	 * @param listener  The PropertyChangeListener to be added
	 */

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (allPropertyChangeListeners == null)
		{
			allPropertyChangeListeners = new PropertyChangeListenerList();
		}
		allPropertyChangeListeners.add(listener);
	}

	/**
	 * Remove a PropertyChangeListener from the listener list.
	 * The listener is registered for all properties.
	 *
	 * @param listener  The PropertyChangeListener to be removed
	 */

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (allPropertyChangeListeners != null)
		{
			allPropertyChangeListeners.remove(listener);
		}
	}

	protected void notifyPropertyChange(PropertyChangeEvent event)
	{
		PropertyChangeListener[] listenerList;
		PropertyChangeListener listener;
		if (allPropertyChangeListeners == null)
		{
			return;
		}
		listenerList = allPropertyChangeListeners.getListeners();
		int n = listenerList.length;
		for (int i = 0; i < n; i++)
		{
			listener = listenerList[i];
			listener.propertyChange(event);
		}
	}

	/**
	 * This is primarily concerned with attaching a view to the node
	 * @return returns true if the attach was successful.
	 */
	public boolean attachView()
	{
		// Always reports success here.
		return true;
	}

	public void detachView()
	{
	}

	public String toString()
	{
		// Returns null when no text has been set.
		return getNodeText();
	}

	public void setNodeStyle(StaticPropertyBagInterface newValue)
	{
		StaticPropertyBagInterface oldValue = getNodeStyle();
		this.nodeStyle = newValue;
		// Read back through the getter so that an override can substitute the value. The event
		// fires only when the stored style really differs.
		newValue = getNodeStyle();//allow it to substitute the value.
		if (Util.unequal(oldValue, newValue))
		{
			firePropertyChange("nodeStyle", oldValue, newValue);
		}
	}

	public void setDefaultNodeStyle(StaticPropertyBagInterface newValue)
	{
		StaticPropertyBagInterface oldValue = getDefaultNodeStyle();
		defaultNodeStyle = newValue;
		newValue = getDefaultNodeStyle();//allow it to substitute the value.
		if (Util.unequal(oldValue, newValue))
		{
			firePropertyChange("defaultNodeStyle", oldValue, newValue);
		}
	}
}
