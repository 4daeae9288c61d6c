package com.ralnoro;

import com.ralnoro.text.Message;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The ObjectLoader class provides the methods to load Model objects. It handle sorting out whether they are to
 * be loaded via an implementation of the ObjectLoaderInterface interface.
 * 
 * @see com.ralnoro.ObjectLoaderThread
 * @see com.ralnoro.ObjectLoaderInterface
 * @see java.io.ObjectOutputStream#writeObject
 * @see java.io.ObjectInputStream#readObject
 */
public class ObjectLoader
{

public static final String RB_KEY = "ObjectLoader.";

/**
 * The container Object used to determine whether or not it supports the ObjectLoaderInterface interface.
 */
protected Object m_container = null;



public ObjectLoader(Object container)
{
m_container = container;
}



/**
 * Loads objects from a plain InputStream. The stream is read completely and then
 * handed to loadObjects(ObjectInputStream in, Vector names).
 * If the container Object does not implement the ObjectLoaderInterface
 * interface, the objects are assumed to have been written out as a simple Hashtable.
 * 
 * @param in the InputStream containing the saved objects.
 * @param names the list of model names shown in the status message while loading.
 * @return the Hashtable containing the loaded objects.
 */
public Hashtable loadObjects(InputStream in, Vector names) throws IOException, ClassNotFoundException
{
ObjectInputStream ois = convert(in);
return loadObjects(ois, names);
}



/**
 * Read an object from the InputStream.
 * 
 * @param in the InputStream containing the object.
 * @return the Object read from the InputStream.
 */
public Object loadObject(InputStream in) throws IOException, ClassNotFoundException
{
ObjectInputStream ois = convert(in);
return ois.readObject();
}



// Reads the whole stream into memory and wraps it in an ObjectInputStream.
private ObjectInputStream convert(InputStream in) throws IOException
{
Vector data = new Vector();
Vector len = new Vector();
int total = 0;
while (true) 
	{
	byte buf[] = new byte[1024];
	int n = in.read(buf);
	if (n < 0) break;
	data.addElement(buf);
	len.addElement(new Integer(n));
	total += n;
	}
byte buf[] = new byte[total];
int pos = 0;
for (int i = 0; i < data.size(); i++)
	{
	int l = ((Integer)len.elementAt(i)).intValue();
	System.arraycopy((byte[])data.elementAt(i), 0, buf, pos, l);
	pos += l;
	}
ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buf));
return ois;
}



/**
 * The primary method used by the ObjectLoader to load objects.
 * Determines whether or not the given container Object implements the ObjectLoaderInterface interface.
 * If it does, the ObjectLoaderInterface.readObjects(ObjectInputStream ois) method of the container
 * is called. If it does not implement the interface, then the objects are read in as if they had been
 * written out as a simple Hashtable.
 * 
 * @param in the ObjectInputStream.
 * @param names the list of model names shown in the status message while loading.
 * @return the Hashtable containing the loaded objects, or null if in is null.
 */
public Hashtable loadObjects(ObjectInputStream in, Vector names) throws IOException, ClassNotFoundException
{
if (in == null) return null;

// build the list of model names for the status message
String modelNames = "";
if (names != null)
		for (int i = 0; i < names.size(); i++)
			{
			if (i > 0) modelNames += ", ";
			modelNames += (String)names.elementAt(i);
			}

// create a worker thread to do the object loading
ObjectLoaderThread t = new ObjectLoaderThread(m_container, in);
t.start();
int sleepTime = 50; // 20 times a second
long nextStatus = System.currentTimeMillis();
int elapsed = 0;
while (t.isAlive())
	{
	long curTime = System.currentTimeMillis();
	if (curTime >= nextStatus)
		{
		String message = RB.getStringResource(RB_KEY, "loadObjectsStatus.txt");
		showStatus(Message.format(message, formatTime(elapsed), modelNames));
		nextStatus += 1000; // update status every second
		elapsed++;
		}
	try {
	Thread.sleep(sleepTime);
	}
	catch (Exception ex) 
		{ 
		/* do nothing */ 
		}
	}
if (t.didFail())
	{
	throw new IOException(RB.getStringResource(RB_KEY, "loadObjectsException.ex.txt"));
	}

Hashtable objects = t.getObjects();

return objects;
}



protected void showStatus(String s)
{
if (m_container != null && m_container instanceof Applet)
	{
	Applet applet = (Applet)m_container;
	applet.showStatus(s);
	}
}



protected String formatTime(int seconds)
{
int min = seconds / 60;
if (min > 0) seconds -= (min * 60);
return "" + min + ":" + (seconds / 10) + (seconds % 10);
}

}
