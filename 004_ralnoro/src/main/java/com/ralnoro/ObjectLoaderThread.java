package com.ralnoro;

import com.ralnoro.security.BaseSecuritySupport;

import java.io.ObjectInputStream;
import java.util.Hashtable;

/**
 * This class provides the worker thread to perform the actual loading of the model objects.
 * 
 * @see com.ralnoro.ObjectLoader
 * @see com.ralnoro.ObjectLoaderInterface
 */
public class ObjectLoaderThread implements Runnable
{

/**
 * The container Object used to determine whether or not it supports the ObjectLoaderInterface interface.
 */
protected Object m_container;

/**
 * The ObjectInputStream that provides the Objects to be loaded into the container.
 */
protected ObjectInputStream m_in;

/**
 * The hashtable in which the loaded Objects will be put.
 */
protected Hashtable m_objects;

/**
 * The worker thread.
 */
protected Thread m_thread;

/**
 * Failure status.
 */
protected boolean m_failed = false;



public ObjectLoaderThread(Object container, ObjectInputStream in)
{
m_container = container;
m_in = in;
}



/**
 * Start the worker thread if it hasn't already been started.
 */
public void start()
{
if (m_thread == null)
	{
	m_thread = BaseSecuritySupport.securitySupport.createThread(this);
	m_thread.start();
	}
}



/**
 * Stop the worker thread if it is in progress.
 */
public void stop()
{
if (m_thread != null)
	{
	m_thread.stop();
	m_thread = null;
	}
}



/**
 * The Runnable implementation.
 */
public void run()
{
try {
	if (m_container != null && m_container instanceof ObjectLoaderInterface)
		m_objects = ((ObjectLoaderInterface)m_container).readObjects(m_in);
	else
		m_objects = (Hashtable)m_in.readObject();
	}
catch (Exception ex)
	{
	m_failed = true;
	ex.printStackTrace();
	}
}



/**
 * Is the worker thread alive?
 */
public boolean isAlive()
{
boolean rc = false;
if (m_thread != null)
	rc = m_thread.isAlive();
return rc;
}



/**
 * Did the worker thread fail?
 */
public boolean didFail()
{
boolean rc = false;
if (!isAlive())
	rc = m_failed;
return rc;
}	



/**
 * Retrieve the loaded Objects.
 */
public Hashtable getObjects()
{
return m_objects;
}

}
