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
 * StatusStringData is a StringData wrapper which provides
 * an alarm for refreshing the text from its model.<p>
 * It also allows you to change the model of StatusStringData
 * at runtime.
 *
 */

public class StatusStringData extends StringData implements AlarmListener
{
    static String[] requiredInterfacesString = {"com.ralnoro.lang.StringDataInterface"}; //$NON-NLS-1$
 
    protected StringDataInterface   	defaultModel;
    protected AlarmInterface    		refreshAlarm;
  
    public StatusStringData()
    {
        super();
    }

    /**
     * Creates StatusStringData with the given string
     * as part of the model
     * @param str java.lang.String
     */
    public StatusStringData(String str)
    {
        super(str);
        
        defaultModel.setText(str);
    }

    /**
     * Creates StatusStringData with the given string
     * as part of the model
     * @param strBuffer java.lang.StringBuffer
     */
    public StatusStringData(StringBuffer strBuffer)
    {
        super(strBuffer);
       
        defaultModel.setText(strBuffer.toString());
    }

    /**
     * Return the alarm responsible for refreshing this data.
     */
    public AlarmInterface getRefreshAlarm()
    {
        return refreshAlarm;
    }
    
    /**
     *  Set the alarm which will be responsible for refreshing this data.
     */
    public void setRefreshAlarm(AlarmInterface refresh)
    {
        if (refreshAlarm != refresh)
        {
            AlarmInterface oldAlarm = refreshAlarm;
            
            if (oldAlarm != null)
                oldAlarm.removeAlarmListener(this);
            
            refreshAlarm = refresh;
            
            if (refreshAlarm != null)
                refreshAlarm.addAlarmListener(this);
            
            firePropertyChange("refreshAlarm", oldAlarm, refreshAlarm); // $NON-NLS-1$
        }
    }
    public void fireAlarm(AlarmEvent event)
    {
        if (event.getSource() == refreshAlarm)
            refresh(getModelInterface());
    }

    /**
     * Refresh the contents of the settings
     */
    public void refresh(ModelInterface model)
    {
        super.refresh(model);
        
        if (model != null)
        {
            String defaultText = ((StringDataInterface) model).getText();
            super.setText(defaultText);
        }
    }    
    public void attachModel(ModelInterface model)
    {
        super.attachModel(model);
        Util.addPropertyChangeListener(model, this);
    }
    

    
    /**
     * Detach ourself from the model.
     *
     * @param model The model to be detached
     */
    public void detachModel(ModelInterface model)
    {
        super.detachModel(model);
        Util.removePropertyChangeListener(model, this);
    }
  
    public void propertyChange(PropertyChangeEvent event)
    {
        super.propertyChange(event);
        
        ModelInterface model = getModelInterface();
        String propName = event.getPropertyName();
        if ((event.getSource() == model) && 
            (propName != null && propName.equals("text"))) //$NON-NLS-1$
        {
            // this forces a refresh; let's see if we don't
            // already have an alarm going, in which
            // case the alarm needs to do the refresh.
            if (refreshAlarm == null || !refreshAlarm.isRunning())
                refresh(model);
        }
        
    }
   
    /**
     * Setting the text restarts the refresh alarm
     */
    public void setText(String txt)
    {
        AlarmInterface alarm = getRefreshAlarm();
    
        if (alarm != null && alarm.isRunning())
            alarm.stop();
        
        super.setText(txt);
        
        if (alarm != null)
           alarm.start();
    }
    /**
     * Get the required interfaces of the model
     */
    public Vector getRequiredInterfaces()
    {
        Vector requiredInterfaces = new Vector(1);
       
        requiredInterfaces.addElement(requiredInterfacesString);
        
        return requiredInterfaces;
    }
    protected AlarmInterface newRefreshAlarm()
    {
        Alarm refreshAlarm = new Alarm();
      
        refreshAlarm.setDelay(10000L);
        refreshAlarm.setCount(1);
        
        return refreshAlarm;
    }
 
    protected void createComponents()
    {
        setRefreshAlarm(newRefreshAlarm());
   
        defaultModel = new StringData();
        
        setModelInterface((ModelInterface)defaultModel);
       
    }
    /**
     * Set the default values of the class.
     */
    public void setDefaultValues()
    {
        super.setDefaultValues();
        
        createComponents();
    }
}
