package com.ralnoro.models;

import com.ralnoro.ModelInterface;
import com.ralnoro.beans.Util;
import com.ralnoro.lang.StringData;
import com.ralnoro.lang.StringDataInterface;
import com.ralnoro.util.Alarm;
import com.ralnoro.util.AlarmEvent;
import com.ralnoro.util.AlarmInterface;
import com.ralnoro.util.AlarmListener;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

/**
 * StatusStringData implements a StringDataInterface which refreshes
 * its text from its model when its refresh alarm goes off.
 */

public class StatusStringData extends StringData implements AlarmListener {


   /**
    * Strings for determining what interfaces are required for this class.
    */
   static String[] requiredInterfacesString =
               {"com.ralnoro.lang.StringDataInterface"};

   /**
    * Default model used to save the string data.
    */
   protected StringDataInterface defaultModel;

   /**
    * Alarm used to refresh the text from the model.
    */
   protected AlarmInterface refreshAlarm;


   /**
    * Constructs an empty StatusStringData.
    */
   public StatusStringData() {
      super();
   }

   /**
    * Constructs a StatusStringData with the associated text.
    */
   public StatusStringData( String text ) {
      super( text );

      // populate the default model in case there is no
      // attached model.
      defaultModel.setText(text);
   }

   /**
    * Constructs a StatusStringData with the associated contents as text.
    */
   public StatusStringData( StringBuffer buffer ) {
      super( buffer );

      // populate the default model in case there is no
      // attached model.
      defaultModel.setText(buffer.toString());
   }

   /**
    * Returns the alarm that triggers the refresh from the model.
    */
   public AlarmInterface getRefreshAlarm() {
      return refreshAlarm;
   }

   /**
    * Sets the alarm that triggers the refresh from the model.
    */
   public void setRefreshAlarm( AlarmInterface refresh ) {
      if( refreshAlarm != refresh ) {
         AlarmInterface oldAlarm = refreshAlarm;
         if (oldAlarm != null) {
            oldAlarm.removeAlarmListener(this);
         }
         refreshAlarm = refresh;
         if (refreshAlarm != null) {
            refreshAlarm.addAlarmListener(this);
         }
         firePropertyChange( "refreshAlarm", oldAlarm, refreshAlarm );
      }
   }

   /**
    * Calls when the alarm is set off.
    */
   @Override
   public void fireAlarm( AlarmEvent event ) {
      if( event.getSource() == refreshAlarm )
         refresh( getModelInterface() );
   }

   /**
    * Handles the update of the string data
    */
   @Override
   public void refresh(ModelInterface model) {
      super.refresh(model);
      if (model != null)
      {
         String defaultText = ((StringDataInterface)model).getText();
         super.setText(defaultText);
      }
   }

   /**
    * Override attachModel so we can register interest on getting PropertyChange
    * messages from the ModelInterface.
    */
   @Override
   public void attachModel( ModelInterface model ) {
      super.attachModel( model );
      Util.addPropertyChangeListener( model, this );
   }

   /**
    * Override detachModel so we stop listening to PropertyChange
    * messages from the ModelInterface.
    */
   @Override
   public void detachModel(ModelInterface model) {
      super.detachModel( model );
      Util.removePropertyChangeListener( model, this );
   }

   /*
    * Callback method whenever a property of the model changes.
    */
   @Override
   public void propertyChange(PropertyChangeEvent event)
   {
      super.propertyChange(event);

      ModelInterface model = getModelInterface();
      String propName = event.getPropertyName();

      if (event.getSource() == model)
          if (propName != null && propName.equals("text"))
          {
            // do not refresh while the refresh alarm is pending.
            if (refreshAlarm == null || ! refreshAlarm.isRunning())
              refresh(model);
          }
   }

   /**
    * Override text property setter so that any change to the text
    * restarts the refresh alarm.
    */
   @Override
   public void setText( String txt ) {
      AlarmInterface alarm = getRefreshAlarm();
      if( alarm != null && alarm.isRunning() ) alarm.stop();
      super.setText( txt );
      if( alarm != null ) alarm.start();
   }


   /**
    * In order to register the variable, there needs to be a set of interfaces
    * that the string data list can support.  In this case, we can support
    * any text data model.
    */
   @Override
   public Vector getRequiredInterfaces() {
      Vector requiredInterfaces = new Vector( 1 );

      requiredInterfaces.addElement( requiredInterfacesString );

      return requiredInterfaces;
   }


   protected AlarmInterface newRefreshAlarm()
   {
      // refresh once after 10 seconds.
      Alarm alarm = new Alarm();
      alarm.setDelay( 10000L );
      alarm.setCount( 1 );
      return alarm;
   }


   /**
    * Create the components of the object in order to set default values.
    */
   protected void createComponents()
   {
      setRefreshAlarm( newRefreshAlarm() );

      // by default, create a local model to store the text
      defaultModel = new StringData();
      setModelInterface((ModelInterface) defaultModel );
   }


   /**
    * Override setDefaultValues in order to create the default model.
    */
   @Override
   public void setDefaultValues()
   {
      super.setDefaultValues();
      createComponents();
   }
}
