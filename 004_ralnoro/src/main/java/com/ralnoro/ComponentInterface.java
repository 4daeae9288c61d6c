package com.ralnoro;

import com.ralnoro.beans.PropertyChangeSource;
import com.ralnoro.beans.VetoableChangeSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.ObjectInputValidation;
import java.io.Serializable;

/**
 * Define an interface for classes that need to be setup as beans.
 */
public interface ComponentInterface
  extends ViewInterface, ModelInterface, LinkPropertiesInterface,
          PropertyChangeListener, PropertyChangeSource,
          VetoableChangeSource,
          Serializable, ObjectInputValidation
{
  /**
   * Get the description for the component.
   */
  public String getComponentDescription( );

  /**
   * Set the description for the component.
   */
  public void setComponentDescription( String description );


  /**
   * Indicate whether the component is being run at 'design time'.
   *
   * @return True if beans are being run at design time.
   */
  public boolean isDesignTime( );

  /**
   * Dump the component information.
   */
  public void dumpComponent( );

  /**
   * Add a property change listener to the component.
   *
   * @param listener The PropertyChangeListener being added to the class.
   */
  public void addPropertyChangeListener( PropertyChangeListener listener );


  /**
   * Remove a property change listener from the component.
   */
  public void removePropertyChangeListener( PropertyChangeListener listener );

  /**
   * Add a vetoable change listener to the component.
   *
   * @param listener The VetoableChangeListener being added to the bean.
   */
  public void addVetoableChangeListener( VetoableChangeListener listener );

  /**
   * Remove a vetoable change listeners from the component.
   *
   * @param listener The VetoableChangeListener being removed from the bean.
   */
  public void removeVetoableChangeListener( VetoableChangeListener listener );


  /**
   * Notifies all property change listeners with the new value for the property.
   */
  public void firePropertyChange( String propertyName,
                                  Object oldValue,
                                  Object newValue );


  /**
   * Fire the given property change event to the listeners.
   */
  public void firePropertyChange( PropertyChangeEvent pce );

  /**
   * Check to see that any property change listeners were registered.
   */
  public boolean anyPropertyChangeListeners( );

  /**
   * Notifies all vetoable property change listeners that are registered with a particular
   * bean with new value for the property
   *
   * @param propertyName The name of the property changed.
   * @param oldValue The old value for the property.
   * @param newValue The new value for the property.
   */
  public void fireVetoableChange( String propertyName,
                                  Object oldValue,
                                  Object newValue )
    throws PropertyVetoException;


  /**
   * Initialize the control.  Subclasses should call this to perform any initialization.
   */
  public void initialize( );

  /**
   * Initialize the component.  This method should be called when a new component is initially
   * created.  The method performs initialization for the component.
   */
  public void initializeComponent( );

  /**
   * Set the default values for the component.
   */
  public void setDefaultValues( );

  /**
   * Get the component support info for the component.
   *
   * @param createIfNecessary Indicate whether the Support Info should be created if
   *                          if does not exist.
   * @return The componenent support information for the component.
   */
  public ComponentInterfaceSupportInfo getComponentSupportInfo( boolean createIfNecessary );


  /**
   * Set the support information component for the component.
   *
   * @param info The componenent support information for the component.
   */
  public void setComponentSupportInfo( ComponentInterfaceSupportInfo info );

}
