package com.ralnoro;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Util;
import com.ralnoro.visuals.MultipleValueEventSourceInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class Component
  implements ComponentInterface, MultipleValueEventSourceInterface
{
    static final long serialVersionUID = 6696473860304020697L;

  /**
   * Get the <CODE>ExtendedBeanInfo</CODE> for the component.
   *
   * @return The <CODE>ExtendedBeanInfo</CODE> for the component.
   */
  public static ExtendedBeanInfo getExtendedBeanInfo( ) {
    return ComponentInterfaceSupport.getExtendedBeanInfo( );
  }

  /**
   * Create a clone of this component.  The component support information is
   * copied to the clone, and if the clone has a model, the model is asked to
   * attach its views again.
   *
   * @return The cloned object.
   * @throws java.lang.CloneNotSupportedException Thrown when the object cannot be cloned
   *         or the model of the clone fails to attach its views.
   */
  public Object clone( )
    throws java.lang.CloneNotSupportedException
  {
    Component cloned;
    cloned = (Component)super.clone( );

    // Copy our component support info to the cloned component
    ComponentInterfaceSupport.clone( this, cloned );

    ModelInterface model = cloned.getModelInterface( );

    if ( model != null ) //model does not have to exist
      if (model.attachView() == false)
        throw new java.lang.CloneNotSupportedException
          ( RB.getStringResource( "ComponentInterface.cloneFailedOnAttachView.ex.txt" ) );

    return cloned;
  }

  ViewInterfaceSupportInfo m_ViewInterfaceSupportInfo = null;


  /**
   * Trap the events of the interfaces of the model.  Does nothing by default.
   *
   * @param model The model object.
   */
  public void trapInterfaceEvents( ModelInterface model ) {}


  /**
   * Remove the traps on the interfaces of the model.  Does nothing by default.
   *
   * @param model The model object.
   */
  public void removeInterfaceTraps( ModelInterface model ) {}

  /**
   * Query the model for interfaces required.  The model supports one of more of
   * these interfaces.
   *
   * @return The model interfaces required by the view or null if none.
   */
  public Vector getRequiredInterfaces( ) {
    return ViewInterfaceSupport.getRequiredInterfaces( this );
  }

  /**
   * Set the interfaces required by the view.
   *
   * @param interfaces The model interfaces required by the view.
   */
  public void setRequiredInterfaces( Vector interfaces ) {
    ViewInterfaceSupport.setRequiredInterfaces( this, interfaces );
  }

  /**
   * Attach the model to the view.
   *
   * @param model The model object.
   * @see #detachModel
   */
  public void attachModel( ModelInterface model ) {
    ViewInterfaceSupport.attachModel( this, model );
  }

  /**
   * Detach the model from the view.
   *
   * @param model The model object.
   * @see #attachModel
   */
  public void detachModel( ModelInterface model ) {
    ViewInterfaceSupport.detachModel( this, model );
  }


  /**
   * Refresh the view from the model.
   *
   * @param model The model object.
   */
  public void refresh( ModelInterface model ) {
    ViewInterfaceSupport.refresh( this, model );
  }

  /**
   * Check to see if the model supports (has) all of the required interfaces. Required
   * interfaces are those that are indicated by the view as being supported by the
   * view.
   *
   * @param model The model object being tested.
   * @return True if the model has all of the required interfaces or false if the model is
   *         missing required interfaces.
   */
  public boolean supportsRequiredInterfaces( ModelInterface model ) {
    return ViewInterfaceSupport.supportsRequiredInterfaces( this, model );
  }

  /**
   * Get the model attached to the view.
   *
   * @return The model attached to the view.
   */
  public ModelInterface getModelInterface( ) {
    return ViewInterfaceSupport.getModelInterface( this );
  }

  /**
   * Attach a model to the view.
   *
   * @param model The model to attach the view to.
   */
  public synchronized void setModelInterface ( ModelInterface model ) {
    ViewInterfaceSupport.setModelInterface( this, model );
  }


  /**
   * Get the ViewInterfaceSupportInfo for the view, creating it if it does not exist.
   *
   * @return The ViewInterfaceSupportInfo for the view.
   */
  public ViewInterfaceSupportInfo getViewInterfaceSupportInfo( ) {
    if ( m_ViewInterfaceSupportInfo == null )
      m_ViewInterfaceSupportInfo = new ViewInterfaceSupportInfo( );

    return m_ViewInterfaceSupportInfo;
  }


  /**
   * Set the ViewInterfaceSupportInfo for the view.
   *
   * @param info The ViewInterfaceSupportInfo for the view.
   */
  public void setViewInterfaceSupportInfo( ViewInterfaceSupportInfo info ) {
    m_ViewInterfaceSupportInfo = info;
  }


  /**
   * Attach the views of this model.
   *
   * @return True if the view was attached to the model or false.
   * @see #detachView
   */
  public boolean attachView( ) {
    return ModelInterfaceSupport.attachView( this );
  }


  /**
   * Detach the views of this model.
   *
   * @see #attachView
   */
  public void detachView( ) {
    ModelInterfaceSupport.detachView( this );
  }


  LinkPropertiesInfo linkInfo = null;
  ComponentInterfaceSupportInfo m_ComponentInterfaceSupportInfo;
  private static PropertyChangeSupport changes;
  private static ResourceBundle _resourceBundle;



  /**
   * Adds a <"link", component, property> to the list of entries for the indicated
   * property.
   *
   * @param property The property to add the link to.
   * @param component The component property to link to.
   * @param linked_property The property of the component being linked to.
   */
  public void addLink( String property, ComponentInterface component, String linked_property ) {
    LinkPropertiesInterfaceSupport.addLink( this, property, component, linked_property );
  }

  /**
   * Removes a <"link", component, property> from the list of entries for the indicated
   * property.
   *
   * @param property The property to remove the link from.
   * @param component The linked component.
   * @param linked_property The property of the component being linked to.
   */
  public void removeLink( String property, ComponentInterface component, String linked_property ) {
    LinkPropertiesInterfaceSupport.removeLink( this, property, component, linked_property );
  }

  /**
   * Remove all property links.
   */
  public void removeAllLinks( ) {
    LinkPropertiesInterfaceSupport.removeAllLinks( this );
  }


  /**
   * Query the links of the indicated property.
   *
   * @param property The property whose links are queried.
   * @return The links of the property.
   */
  public PropertyLinkInfo[] queryLinks( String property ) {
    return LinkPropertiesInterfaceSupport.queryLinks( this, property );
  }


  /**
   * Query all the links and return an array of them that were added
   * through the addLink() method.
   *
   * @return An array of all the links added through the addLink() method.
   */
  public PropertyLinkInfo[] queryLinks( ) {
    return LinkPropertiesInterfaceSupport.queryLinks( this );
  }


  /**
   * Check to see if the component property is linked to the indicated component property.
   *
   * @param property The property being checked.
   * @param component The linked component.
   * @param linked_property The property of the component being linked to.
   * @return True if the component property is linked to the indicated component property:property or
   *              false if link does not exist.
   */
  public boolean isLinked( String property, ComponentInterface component, String linked_property ) {
    return LinkPropertiesInterfaceSupport.isLinked( this, property, component, linked_property );
  }


  /**
   * Get the LinkPropertiesInfo object associated with the link.
   *
   * @return The LinkPropertiesInfo object associated with the link.
   */
  public LinkPropertiesInfo getLinkInfo( ) {
    if ( linkInfo == null )
      linkInfo = new LinkPropertiesInfo( );

    if ( linkInfo.m_LinkInfoList == null )
      linkInfo.m_LinkInfoList = new Vector( );

    return linkInfo;
  }


  /**
   * Set the link info object.  Normally, this is not necessary as the
   * info is created the first time a linkInfo object is requested through
   * the <CODE>getLinkInfo</CODE> method.
   *
   * @param info The LinkPropertiesInfo object to set the object to.
   */
  public void setLinkInfo( LinkPropertiesInfo info ) {
    linkInfo = info;
  }

  /**
   * Add a property change listener to the bean.
   *
   * @param listener The listener being added to the bean.
   */
  public void addPropertyChangeListener( PropertyChangeListener listener ) {
    ComponentInterfaceSupport.addPropertyChangeListener( this, listener );
  }


  /**
   * Remove a property change listener from the bean.
   *
   * @param listener The listener being removed from the bean.
   */
  public void removePropertyChangeListener( PropertyChangeListener listener )
  {
    ComponentInterfaceSupport.removePropertyChangeListener( this, listener );
  }


  /**
   * Notifies all propertyChangeListeners with new value for the property.
   */
  public void firePropertyChange( String propertyName,
                                  Object oldValue,
                                  Object newValue )
  {
    ComponentInterfaceSupport.firePropertyChange( this, propertyName, oldValue, newValue );
  }


  /**
   * Fire a property change event.  This method is provided to make it
   * possible to supply a PropertyChangeEvent subtype.
   *
   * @param pce The propertyChangeEvent being fired to the listeners.
   */
  public void firePropertyChange( PropertyChangeEvent pce ) {
    ComponentInterfaceSupport.firePropertyChange( this, pce );
  }

  /**
   * Handle a property change.  Only <CODE>com.ralnoro.beans.PropertyChangeEvent</CODE>
   * events are handled; others are ignored.
   *
   * @param pce The propertyChangeEvent received.
   */
  public void propertyChange( PropertyChangeEvent pce ) {
    if ( pce instanceof com.ralnoro.beans.PropertyChangeEvent )
      PropertyChangeListenerSupport.propertyChange( this, (com.ralnoro.beans.PropertyChangeEvent)pce );
  }


  /**
   * Get the description for the component.
   *
   * @return The component's description.
   */
  public String getComponentDescription( ) {
    return ComponentInterfaceSupport.getComponentDescription( this );
  }

  /**
   * Set the description for the component.
   *
   * @param description The component's description.
   */
  public void setComponentDescription( String description ) {
    ComponentInterfaceSupport.setComponentDescription( this, description );
  }


  /**
   * Indicate whether the component is being run at 'design time'.
   *
   * @return True if beans are being run at design time.
   */
  public boolean isDesignTime( ) {
    return ComponentInterfaceSupport.isDesignTime( this );
  }

  /**
   * Dump the component information.
   */
  public void dumpComponent( ) {
    ComponentInterfaceSupport.dumpComponent( this );
  }

  /**
   * Add a vetoable change listener to the control.
   *
   * @param listener The listener being added to the bean.
   */
  public void addVetoableChangeListener( VetoableChangeListener listener ) {
    ComponentInterfaceSupport.addVetoableChangeListener( this, listener );
  }

  /**
   * Remove a vetoable change listener from the bean.
   *
   * @param listener The listener being removed from the bean.
   */
  public void removeVetoableChangeListener( VetoableChangeListener listener ) {
    ComponentInterfaceSupport.removeVetoableChangeListener( this, listener );
  }


  /**
   * Fire a vetoable change event if any vetoable change listeners are registered.
   */
  public void fireVetoableChange( String propertyName,
                                  Object oldValue,
                                  Object newValue )
    throws PropertyVetoException
  {
    if ( ComponentInterfaceSupport.anyVetoableChangeListeners( this ) )
      ComponentInterfaceSupport.fireVetoableChange( this, propertyName, oldValue, newValue );
  }

  /**
   * Check to see that any property change listeners were registered.
   *
   * @return True if any PropertyChangeListeners have been registered.
   */
  public boolean anyPropertyChangeListeners( )
  {
    return ComponentInterfaceSupport.anyPropertyChangeListeners( this );
  }

  /**
   * Subclasses should call this to perform any initialization.
   */
  public void initialize( ) {
    ComponentInterfaceSupport.initialize( this );
  }


  /**
   * This method should be called when a new component is created. The method performs
   * initialization for the component.
   */
  public void initializeComponent( ) {
    ComponentInterfaceSupport.initializeComponent( this );
  }


  /**
   * Set the default values for the component.  Does nothing by default.
   */
  public void setDefaultValues( ) {}


  /**
   * Read the object from the input stream.
   *
   * @param ois The object stream to read the object data from.
   */
  private void readObject( ObjectInputStream ois )
    throws IOException, ClassNotFoundException, NotActiveException, InvalidObjectException
  {
    ComponentInterfaceSupport.readObject( this, ois );
  }

  /**
   * Implement for java.io.ObjectInputValidation to validate the component
   * after deserialization.
   */
   public void validateObject( ) {
    ComponentInterfaceSupport.validateObject( this );
   }



  /**
   * Get the component support info for the component.
   *
   * @param createIfNecessary Indicate whether the Support Info should be created if
   *                          if does not exist for a component.
   * @return The componenent support information for the component.
   */
  public ComponentInterfaceSupportInfo getComponentSupportInfo( boolean createIfNecessary ) {
    if ( m_ComponentInterfaceSupportInfo == null && createIfNecessary )
      m_ComponentInterfaceSupportInfo = new ComponentInterfaceSupportInfo( );

    return m_ComponentInterfaceSupportInfo;
  }

  /**
   * Set the support information component for the component.
   *
   * @param info The componenent support information for the component.
   */
  public void setComponentSupportInfo( ComponentInterfaceSupportInfo info ) {
    m_ComponentInterfaceSupportInfo = info;
  }


  /**
   * Query the event source to determine if the event source supports the indicated
   * <CODE>java.util.EventListener<CODE>.
   *
   * @param listener_interface The <CODE>java.util.EventListener<CODE> provided to the class.
   * @return True if the event source supports the listener interface, and false otherwise.
   */
  public boolean supportsListenerInterface( Class listener_interface ) {
    return MultipleValueEventSourceInterfaceSupport.supportsListenerInterface( this, listener_interface );
  }


  /**
   * Return the <CODE>java.lang.reflect.Method</CODE> corresponding to the getEventValues method
   * for the event of the given listener method.
   *
   * @param method The method used to get get the event method for.
   * @return The getEventValues() method for the event.
   */
  public Method getEventMethod( Method method ) {
    return MultipleValueEventSourceInterfaceSupport.getEventMethod( this, method );
  }

  /**
   * Return the event values for the event of the given listener method.
   *
   * @param method The method testing against the event method.
   * @return The event values.
   */
  public String[] getEventValues( Method method ) {
    return MultipleValueEventSourceInterfaceSupport.getEventValues( this, method );
  }
  /**
   * Set the design time flag for all component instances.
   * @param runningInDesignerFlag  Indicates that the component is being run at design time.
   */
  public static synchronized void beansSetDesignTime( boolean runningInDesignerFlag ) {
    Util.setDesignTime( runningInDesignerFlag );
  }

  /**
   * Indicate whether the components are being run at 'design time'.
   *
   * @return True if components are being run at design time.
   */
  public static synchronized boolean beansIsDesignTime( ) {
    return Util.isDesignTime();
  }

  /**
   * Component constructor.
   */
  public Component( ) {
    initializeComponent( );
  }

  /**
   * Get a deep clone of the object being cloned.
   *
   * @param objectToClone The object to clone.
   * @return The cloned object.
   * @throws java.lang.CloneNotSupportedException Thrown when the object cannot be cloned.
   */
  public static Object clone(Object objectToClone)
    throws java.lang.CloneNotSupportedException
  {
    return DeepCloneSupport.clone( objectToClone );
  }


  /**
   * Get a string resource by key.
   *
   * @return The string resource.
   */
  public static String getStringResource(String key) {
    return com.ralnoro.Component.getResources().getString(key);
  }


  /**
   * Get the component's associated resources.
   *
   * @return The component's associated resources.
   */
  public static ResourceBundle getResources() {
    if ( _resourceBundle == null )
      _resourceBundle = ResourceBundle.getBundle("com.ralnoro.Resources");
    return _resourceBundle;
  }

}
