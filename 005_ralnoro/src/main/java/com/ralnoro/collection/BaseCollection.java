package com.ralnoro.collection;

import com.ralnoro.Component;
import com.ralnoro.GlobalInfoTable;
import com.ralnoro.PublicClonable;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.EventGateInterface;
import com.ralnoro.util.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * Skeletal implementation of the StaticCollectionInterface to lessen the
 * implementation overhead in creating StaticCollectionInterface implementations.
 */
public abstract class BaseCollection extends Component implements
  StaticCollectionInterface, Serializable, EventGateInterface,
  PublicClonable {
  static final long serialVersionUID = 130278849639871334L;
  private int pendingEventGateCount = 0;

  /**
   * Returns the number of components in this <code>Collection</code>.
   */
  abstract public int count();
  /**
   * Returns an <code>Enumeration</code> which enumerates all of the
   * components in this <code>Collection</code>.
   */
  abstract public Enumeration getItems();
  /**
   * Returns whether this collection contains an element.
   * <p>
   * The default implementation iterates through all items, comparing
   * each with <code>Util.equal()</code>.
   */
  public boolean contains(Object item) {
    Enumeration enumer = getItems();
    while (enumer.hasMoreElements()) {
      if (Util.equal(item,enumer.nextElement())) {
        return true;
      }
    }
    return false;
  }

  public Object clone() throws CloneNotSupportedException {
    BaseCollection clone = (BaseCollection) super.clone();

    clone.allContentsChangedListeners = null;
    clone.pendingEventGateCount = 0;
    return clone;
  }

  /**
   * Applies an ApplyInterface to each element within this collection.
   * <p>
   * The default implementation enumerates the elements through the
   * <code>getItems()</code> method, applying each element in turn to the action
   * as argument. If <code>apply</code> returns one for an element, the
   * apply process stops with that element.
   *
   * @param   action The ApplyInterface to invoke with each element
   * @see StaticCollectionInterface#apply(ApplyInterface)
   */

  public void apply(ApplyInterface action) {
    Enumeration e = getItems();
    if (e == null) return;

    while (e.hasMoreElements()) {
      Object object = e.nextElement();
      if (1 == action.apply(object)) break;
    }
    if (anyContentsChangedListeners()) {
      fireContentsChanged(new ContentsChangedEvent(this));
    }
  }

  protected final static Object mappingObject = new NullWrapper();
  private static Class nullWrapperClass = null;
  static {
    try {
      nullWrapperClass = GlobalInfoTable._loadClass(
        "com.ralnoro.collection.NullWrapper");
    } catch (Exception e) {
    }
  }
  /**
   * Converts an object to be put into the hash table.  This handles
   * converting nulls to the NullWrapper placeholder object.
   */
  protected static Object map(Object object) {
    return (object == null) ? mappingObject : object;
  }

  /**
   * Converts a mapping table entry to the value to be returned to the user
   */
  protected static Object unmap(Object object) {
    return (object.getClass() == nullWrapperClass) ? null : object;
  }

/// BEGIN CONTENTS CHANGED FUNCTIONALITY

  protected transient ContentsChangedListenerList allContentsChangedListeners;
  public void addContentsChangedListener(ContentsChangedListener  listener) {
    if (this.allContentsChangedListeners == null) {
      this.allContentsChangedListeners =
        new ContentsChangedListenerList();
    }
    this.allContentsChangedListeners.add(listener);
  }

  public void removeContentsChangedListener(ContentsChangedListener listener) {
    if (this.allContentsChangedListeners != null) {
      this.allContentsChangedListeners.remove(listener);
    }
  }

  protected void fireContentsChanged(ContentsChangedEvent evt) {
    if (pendingEventGateCount > 0) return;
    if (allContentsChangedListeners != null) {
      allContentsChangedListeners.contentsChanged(evt);
    }
    firePropertyChange(evt);
  }
  
  protected boolean anyContentsChangedListeners() {
    return ( pendingEventGateCount > 0 ) ? false :
            ((( allContentsChangedListeners != null)    
              && (allContentsChangedListeners.count() > 0))
              || anyPropertyChangeListeners());
  }

  public void disableEvents() {
    pendingEventGateCount++;
  }
  /**
   * This method must be overridden in order to notify the proper listeners
   * of type ContentsChangedListener and PropertyChangeListener that the
   * gate is now open and the contents have changed.
   * <p>
   * The default implementation only supports ContentsChangedListeners and
   * extenders of Component.
   */
   public synchronized void enableEvents() {
     if (pendingEventGateCount > 0) {
       pendingEventGateCount--;
       if (anyContentsChangedListeners())
          fireContentsChanged(new ContentsChangedEvent(this));
     }
   }

  /**
   * This method must be overridden in order to notify the proper listeners
   * of type ContentsChangedListener and PropertyChangeListener that the
   * event is now safe to send largely to avoiding pronged deadlock.  Only
   * send the event once.
   * <p>
   * The default implementation only supports ContentsChangedListeners and
   * extenders of Component.
   */
  public synchronized void enableEvents(ContentsChangedEvent evt) {
    if (pendingEventGateCount > 0) {
      pendingEventGateCount--;
      if (evt != null && anyContentsChangedListeners())
        fireContentsChanged(evt);
    }
  }

  private void readObject(ObjectInputStream objectInputStream)
                      throws IOException, ClassNotFoundException {
    objectInputStream.defaultReadObject();
    pendingEventGateCount = 0;
  }
}
