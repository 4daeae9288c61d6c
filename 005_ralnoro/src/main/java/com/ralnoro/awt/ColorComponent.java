/*
 * Gives a java.awt.Color value the behaviour of a framework component, so a color can be used as a
 * view bound to a model, linked property by property to other components, fire property and
 * vetoable change events, and be serialized. Almost every method passes this object to a static
 * helper (ComponentInterfaceSupport, ViewInterfaceSupport, ModelInterfaceSupport,
 * LinkPropertiesInterfaceSupport, MultipleValueEventSourceInterfaceSupport). The instance itself
 * only holds the state those helpers work on: three info fields with getters and setters. The RGB
 * value comes from the Color superclass and is fixed by the constructor; the component state is
 * kept apart from it.
 */
package com.ralnoro.awt;

import com.ralnoro.ComponentInterface;
import com.ralnoro.ComponentInterfaceSupport;
import com.ralnoro.ComponentInterfaceSupportInfo;
import com.ralnoro.LinkPropertiesInfo;
import com.ralnoro.LinkPropertiesInterfaceSupport;
import com.ralnoro.ModelInterface;
import com.ralnoro.ModelInterfaceSupport;
import com.ralnoro.MultipleValueEventSourceInterfaceSupport;
import com.ralnoro.PropertyChangeListenerSupport;
import com.ralnoro.PropertyLinkInfo;
import com.ralnoro.ViewInterface;
import com.ralnoro.ViewInterfaceSupport;
import com.ralnoro.ViewInterfaceSupportInfo;
import com.ralnoro.beans.ExtendedBeanInfo;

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
import java.util.Vector;

public abstract class ColorComponent extends java.awt.Color implements ComponentInterface
//*****************************************************************************
{
	/**
	 * Fixed so that serialized instances stay readable when the class changes; changing it makes
	 * streams written earlier fail to deserialize with InvalidClassException.
	 */
	static final long serialVersionUID = -3753221220473880574L;

	/**
	 * The helper is called with no argument, so the bean info returned cannot depend on this class
	 * and is the same as for any other component that calls it.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo()
	//+ explicit bean info to replace reflection based property info
	//-------------------------------------------------------------------------
	{
		return ComponentInterfaceSupport.getExtendedBeanInfo();
	}
	
	/**
	 * Copies the object, lets the helper carry the component state over to the copy, then
	 * re-registers the copy with its model. Failure is reported as CloneNotSupportedException, so
	 * callers can't get back a copy that its model refused.
	 */
	public	Object	clone( ) throws	CloneNotSupportedException
	//-------------------------------------------------------------------------
	{
		// Color does not define clone, so this is Object's field-by-field copy: until the helper
		// call below, the copy holds the very same info objects as the original.
		Object cloned = super.clone();
		ComponentInterfaceSupport.clone(this, (ComponentInterface) cloned);
		// A copy without a model needs no attachment; calling attachView on a null model would
		// throw NullPointerException.
		if(((ViewInterface) cloned).getModelInterface() != null)
		{
			if(!((ViewInterface) cloned).getModelInterface().attachView())
				throw new CloneNotSupportedException(com.ralnoro.RB.getStringResource("ComponentInterface.cloneFailedOnAttachView.ex.txt"));
		}
		
		return cloned;
	}
							
	/**
	 * Empty hook for subclasses that must intercept a model's interface events; pairs with
	 * removeInterfaceTraps, which should undo whatever is set up here.
	 */
	public	void		trapInterfaceEvents( ModelInterface model )
	//-------------------------------------------------------------------------
	{
		// do nothing, most classes won't need to trap events
	}

	public	void		removeInterfaceTraps( ModelInterface model )
	//-------------------------------------------------------------------------
	{
		// do nothing.  Override this if an interface was trapped
	}

	/**
	 * State used by ViewInterfaceSupport for this view; stays null until first requested through
	 * getViewInterfaceSupportInfo.
	 */
	ViewInterfaceSupportInfo	m_ViewInterfaceSupportInfo = null;
	
	public	Vector		getRequiredInterfaces( )
	//-------------------------------------------------------------------------
	{
		return ViewInterfaceSupport.getRequiredInterfaces( this );
	}
	
	public	void		setRequiredInterfaces( Vector interfaces )
	//-------------------------------------------------------------------------
	{
		ViewInterfaceSupport.setRequiredInterfaces( this, interfaces );
	}
	
	public	void		attachModel( ModelInterface model )
	//-------------------------------------------------------------------------
	{
		ViewInterfaceSupport.attachModel( this, model );
	}

	public	void		detachModel( ModelInterface model )
	//-------------------------------------------------------------------------
	{
		ViewInterfaceSupport.detachModel( this, model );
	}
			
	public	void		refresh( ModelInterface model )
	//-------------------------------------------------------------------------
	{
		ViewInterfaceSupport.refresh( this, model );
	}

	public	boolean		supportsRequiredInterfaces( ModelInterface model )
	//-------------------------------------------------------------------------
	{
		return ViewInterfaceSupport.supportsRequiredInterfaces( this, model );
	}

	public	ModelInterface getModelInterface( )
	//-------------------------------------------------------------------------
	{
		return  ViewInterfaceSupport.getModelInterface( this );
	}

	/**
	 * The only synchronized method here, so two threads changing the model of the same component
	 * are serialized on this instance, while the other view methods take no lock.
	 */
	public	synchronized
			void		setModelInterface(ModelInterface model )
	//-------------------------------------------------------------------------
	{
		ViewInterfaceSupport.setModelInterface( this, model );
	}

	/**
	 * Creates the info on first call, so the helpers never get null from this getter; a later
	 * setViewInterfaceSupportInfo(null) brings back the lazy creation.
	 */
	public	ViewInterfaceSupportInfo	getViewInterfaceSupportInfo( )
	//-------------------------------------------------------------------------
	{
		if( m_ViewInterfaceSupportInfo == null )
			m_ViewInterfaceSupportInfo = new ViewInterfaceSupportInfo( );
			
		return m_ViewInterfaceSupportInfo;
	}
	
	public	void		setViewInterfaceSupportInfo( ViewInterfaceSupportInfo info )
	//-------------------------------------------------------------------------
	{
		m_ViewInterfaceSupportInfo = info;
	}

	public	boolean		attachView( ) 
	//-------------------------------------------------------------------------
	{
		return ModelInterfaceSupport.attachView( this );
	}

	public	void		detachView( )
	//-------------------------------------------------------------------------
	{
		ModelInterfaceSupport.detachView( this );
	}

	/**
	 * Property link state read and written by LinkPropertiesInterfaceSupport; created lazily by
	 * getLinkInfo.
	 */
	LinkPropertiesInfo linkInfo = null;
	
	public	void		addLink( String property, ComponentInterface linked_component, String linked_property )
	//-------------------------------------------------------------------------
	{
		LinkPropertiesInterfaceSupport.addLink( this, property, linked_component, linked_property ); 
	}
	
	public	void		removeLink( String property, ComponentInterface linked_component, String linked_property )
	//-------------------------------------------------------------------------
	{
		LinkPropertiesInterfaceSupport.removeLink( this, property, linked_component, linked_property ); 
	}

	public	void		removeAllLinks( )
	//-------------------------------------------------------------------------
	{
		LinkPropertiesInterfaceSupport.removeAllLinks( this );
	}
	
	public	PropertyLinkInfo[]		queryLinks( String property )
	//-------------------------------------------------------------------------
	{
		return LinkPropertiesInterfaceSupport.queryLinks( this, property );
	}

	public	PropertyLinkInfo[]		queryLinks(  )
	//-------------------------------------------------------------------------
	{
	
		return LinkPropertiesInterfaceSupport.queryLinks( this );
	}

	public	boolean		isLinked( String property, ComponentInterface linked_component, String linked_property )
	//-------------------------------------------------------------------------
	{
		return LinkPropertiesInterfaceSupport.isLinked( this, property, linked_component, linked_property ); 
	}

	/**
	 * Ensures both the info object and its link list exist, so callers can add to m_LinkInfoList
	 * right away. Passing setLinkInfo an info whose list is null is repaired on the next call
	 * here.
	 */
	public	LinkPropertiesInfo	getLinkInfo( )
	//-------------------------------------------------------------------------
	{
		if( linkInfo == null )
			linkInfo = new LinkPropertiesInfo( ); 
			
		if( linkInfo.m_LinkInfoList == null )
			linkInfo.m_LinkInfoList = new Vector<PropertyLinkInfo>( );

		return linkInfo;
	}
	
	public	void		setLinkInfo( LinkPropertiesInfo info )
	//-------------------------------------------------------------------------
	{
		linkInfo = info;
	}
	
	/**
	 * Shared component state (listeners, description and the like as the helper keeps them);
	 * unlike the other info fields it is only allocated when the caller asks.
	 */
	ComponentInterfaceSupportInfo m_ComponentInterfaceSupportInfo;
	private	static	PropertyChangeSupport	changes;

	public	void	addPropertyChangeListener	( PropertyChangeListener listener )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.addPropertyChangeListener( this, listener );
	}
	
	public	void	removePropertyChangeListener	( PropertyChangeListener listener )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.removePropertyChangeListener( this, listener );
	}
	
	public	void	firePropertyChange			( String propertyName, Object oldValue, Object newValue )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.firePropertyChange( this, propertyName, oldValue, newValue );
	}

	public	void	firePropertyChange			( PropertyChangeEvent propertyChangeEvent )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.firePropertyChange( this, propertyChangeEvent );
	}
	
	
	/**
	 * Only events of the framework's own PropertyChangeEvent subclass are passed on to
	 * PropertyChangeListenerSupport; a plain java.beans.PropertyChangeEvent is ignored without
	 * notice.
	 */
	public	void	propertyChange	( java.beans.PropertyChangeEvent e )
	//-------------------------------------------------------------------------
	{
		// notify any listeners of the property change
		if( e instanceof com.ralnoro.beans.PropertyChangeEvent )
			PropertyChangeListenerSupport.propertyChange(this, (com.ralnoro.beans.PropertyChangeEvent)e);
	}

	public	String	getComponentDescription	( )
	//-------------------------------------------------------------------------
	{
		return ComponentInterfaceSupport.getComponentDescription( this );
	} 
	
	public	void	setComponentDescription	( String description )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.setComponentDescription( this, description );
	}

	public	boolean	isDesignTime	( )
	//-------------------------------------------------------------------------
	{
		return ComponentInterfaceSupport.isDesignTime( this );
	}
	
	public	void	dumpComponent	( )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.dumpComponent( this );
	}

	public	void	addVetoableChangeListener( VetoableChangeListener listener )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.addVetoableChangeListener( this, listener );
	}	

	public	void	removeVetoableChangeListener( VetoableChangeListener listener )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.removeVetoableChangeListener( this, listener );
	}	

	/**
	 * The helper fires only when listeners are registered, so with none this returns at once and
	 * can never throw PropertyVetoException.
	 */
	public	void	fireVetoableChange( String property, Object oldValue, Object newValue ) throws PropertyVetoException
	//-------------------------------------------------------------------------
	{
		if( ComponentInterfaceSupport.anyVetoableChangeListeners( this ) )
			ComponentInterfaceSupport.fireVetoableChange( this, property, oldValue, newValue );
	}
	
	public boolean	anyPropertyChangeListeners( )
	//-------------------------------------------------------------------------
	{
		return ComponentInterfaceSupport.anyPropertyChangeListeners( this );
	}

	public	void	initialize( )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.initialize( this );
	}

	public	void	initializeComponent( )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.initializeComponent( this );
	}

	/**
	 * Empty hook; subclasses that keep state override it to set their starting values.
	 */
	public void setDefaultValues()
	//-------------------------------------------------------------------------
	{
		// override when maintaining state for a component...
	}

	/**
	 * Called by Java serialization for this class's part of the stream; the whole read is handed
	 * to the helper, so any change to the fields written must be matched there.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, 
						                             ClassNotFoundException, 
						                             NotActiveException, 
						                             InvalidObjectException
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.readObject(this, stream);
	}
	
	public	void	validateObject	( )
	//-------------------------------------------------------------------------
	{
		ComponentInterfaceSupport.validateObject( this );
	}

	/**
	 * With allocations false this may return null when no info exists yet, letting callers query
	 * without creating state; with true it always returns an instance. Example: a fresh component
	 * gives null for false, then a new object for true, then that same object for either flag.
	 */
	public	ComponentInterfaceSupportInfo	getComponentSupportInfo	( boolean allocations )
	//-------------------------------------------------------------------------
	{
		if( m_ComponentInterfaceSupportInfo == null && allocations )
			m_ComponentInterfaceSupportInfo = new ComponentInterfaceSupportInfo( );

		return m_ComponentInterfaceSupportInfo;
	}
	
	public	void	setComponentSupportInfo	( ComponentInterfaceSupportInfo info )
	//-------------------------------------------------------------------------
	{
		m_ComponentInterfaceSupportInfo = info;
	}

	public	boolean	supportsListenerInterface( Class listenerInterface )
	//-------------------------------------------------------------------------
	{
		return MultipleValueEventSourceInterfaceSupport.supportsListenerInterface( this, listenerInterface );
	}
	
	public	Method   getEventMethod( Method listenerMethod )
	//-------------------------------------------------------------------------
	{
		return MultipleValueEventSourceInterfaceSupport.getEventMethod( this, listenerMethod );
	}
	
	public	String[] getEventValues( Method listenerMethod )
	//-------------------------------------------------------------------------
	{
		return MultipleValueEventSourceInterfaceSupport.getEventValues( this, listenerMethod );
	}


	/**
	 * Default color is opaque white: red, green and blue all 255.
	 */
	public		ColorComponent()
	//-------------------------------------------------------------------------
	{
		super( 255, 255, 255 ); // initializing to white
	}

	/**
	 * Each component must lie in 0 to 255; Color throws IllegalArgumentException for a value
	 * outside that range. Alpha is set to 255.
	 */
	public		ColorComponent( int r, int g, int b)
	//-------------------------------------------------------------------------
	{
		super( r, g, b );
	}

	/**
	 * Color reads red from bits 16 to 23, green from bits 8 to 15 and blue from bits 0 to 7, and
	 * ignores bits 24 to 31, so alpha is always 255. Example: 0x336699 gives red 51, green 102,
	 * blue 153.
	 */
	public		ColorComponent( int rgb )
	//-------------------------------------------------------------------------
	{
		super( rgb );
	}
	
	/**
	 * Each component is a fraction from 0.0 to 1.0, which Color scales to 0 to 255 with rounding,
	 * so 0.5f becomes 128; a value out of range throws IllegalArgumentException.
	 */
	public		ColorComponent( float r, float g, float b )
	//-------------------------------------------------------------------------
	{
		super( r, g, b );
	}
}
