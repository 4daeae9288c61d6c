package com.ralnoro.util.setinit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * This class is used to load a verifier that is used to evaluate a given 
 * Setinit hash.
 */
public final class Setinit extends ClassLoader
{
    // The verifier class, loaded once through a Setinit class loader.
    static Class<?> verifierClass;
    
    // Instance variable
    private byte[] database;
    
    // These members are used to access the setinit database.
    private final static int DATA_SIZE       = 8;
    private final static int DATA_ARRAY_SIZE = 8 + DATA_SIZE; 
    
    /**
     * Returns an object that can be used to evaluate a given Setinit hash value. 
     * @param location a URL passed to the verifier.
     * @throws java.io.IOException 
     * @throws java.lang.ClassNotFoundException 
     * @throws java.lang.Exception 
     * @return an implementation of SetinitVerifierInterface
     */
    public static SetinitVerifierInterface getSetinitValidator(URL location) 
    		throws ClassNotFoundException,
            IOException, 
            Exception
    {
    	try
    	{
    		// Load the Class that will be used to verify the sethash.
            loadSetinitVerifierClass();
            
            // Now instantiate one.
            Constructor ctor      = verifierClass.getConstructor(new Class[]
            {
            	URL.class
            });
            
            SetinitVerifierInterface validator = (SetinitVerifierInterface)ctor.newInstance(new Object[]
            {
            	location
            });
            
            return validator;    
        } 
        catch (PrivilegedActionException e) 
        {
            throw e.getException();
        }    	
    }
    
    /**
     * Loads the verifier class from the embedded resource, once.
     */
    private static synchronized void loadSetinitVerifierClass() 
    		throws PrivilegedActionException,
    		       ClassNotFoundException
    {
        if (null == verifierClass)
        {
        	// Open the resource from a privileged block.
            ClassLoader loader = (ClassLoader)AccessController.doPrivileged(new PrivilegedExceptionAction()
            {
                public Object run() throws ClassNotFoundException,
                               IOException
                {
                    try 
                    {
                        URL url      = Setinit.class.getResource("res/setinit");
                        byte[] bytes = Setinit.getBytes(url);

                        if (null == bytes) 
                        {
                            throw new ClassNotFoundException("Setinit");
                        }

                        Setinit setinit = new Setinit(Setinit.class.getClassLoader(), bytes);
                        return setinit;
                    } 
                    catch (DataFormatException e) 
                    {
                        throw new ClassNotFoundException("Setinit");
                    }
                }
            });

            verifierClass = loader.loadClass("com.ralnoro.util.setinit.SetinitFileVerifier");    		
        }
    }
    
    /**
     * Returns an object that can be used to evaluate a given Setinit hash value. 
     * @param setinitString the setinit string passed to the verifier.
     * @throws java.io.IOException 
     * @throws java.lang.ClassNotFoundException 
     * @throws java.lang.Exception 
     * @return an implementation of SetinitVerifierInterface
     */
    public static SetinitVerifierInterface getSetinitValidator(String setinitString) 
    		throws ClassNotFoundException,
           IOException, 
           Exception
    {
    	try
    	{
    		// Load the Class that will be used to verify the sethash.
    		loadSetinitVerifierClass();
            
            // Now instantiate one.
            Constructor ctor      = verifierClass.getConstructor(new Class[]
            {
            	String.class
            });
            
            SetinitVerifierInterface validator = (SetinitVerifierInterface)ctor.newInstance(new Object[]
            {
            	setinitString
            });
            
            return validator;
        } 
        catch (PrivilegedActionException e) 
        {
            throw e.getException();
        }    	
    }
    
  //------------------------------------------------------------------------
  // Reads the data stored in a URL. The resource is accessed from the class 
  // path.
  //------------------------------------------------------------------------
    private static byte[] getBytes(URL url) throws IOException 
    {
         // Null URL
        if (null == url) 
        {
            return null;
        }

        InputStream in;
        URLConnection connection;

        // Open the connection.
        try 
        {
            connection = url.openConnection();
            in         = connection.getInputStream();
        } 
        catch (Exception e) 
        {
            return null;
        }

        int len = connection.getContentLength();
        byte[] bytes;

        try 
        {
            if (len != -1) 
            {
                bytes = new byte[len];

                int n;
                while (len > 0) 
                {
                    n = in.read(bytes, bytes.length - len, len);
                    if (n == -1) 
                    {
                        throw new IOException("unexpected EOF");
                    }

                    len -= n;
                }
            } 
            else 
            {
                bytes = new byte[1024];

                int total = 0;
                while ((len = in.read(bytes, total, bytes.length - total)) != -1) 
                {
                    total += len;
                    if (total >= bytes.length) 
                    {
                        byte[] tmp = new byte[total * 2];
                        System.arraycopy(bytes, 0, tmp, 0, total);
                        bytes = tmp;
                    }
                }

                if (total != bytes.length) 
                {
                    byte[] tmp = new byte[total];
                    System.arraycopy(bytes, 0, tmp, 0, total);
                    bytes = tmp;
                }
            }
        } 
        finally 
        {
            in.close();
        }

        return bytes;
    }

    protected Setinit(ClassLoader parent, byte[] compressed) throws DataFormatException,
        IOException
    {
        super(parent);

        Inflater inflater = new Inflater();
        inflater.setInput(compressed);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer                = new byte[1024];
        int len;

        do 
        {
            len = inflater.inflate(buffer);
            if (len != 0) 
            {
                output.write(buffer, 0, len);
            }
        }
        while (!inflater.finished());

        this.database = output.toByteArray();
        output.close();
    }

    private int getValue(int index)
    {
    return ((((((((((((((database[index] & 0xFF) << 8) + 
                    (database[index + 1] & 0xff)) << 8) + 
                    (database[index + 2] & 0xff)) << 8) +
                    (database[index + 3] & 0xff)) << 8) +
                    (database[index + 4] & 0xff)) << 8) +
                    (database[index + 5] & 0xff)) << 8) +
                    (database[index + 6] & 0xff)) << 8) +
                    (database[index + 7] & 0xff);
    }

    @Override
    protected Class findClass(String className)
    {
        int numClasses = database[0];

        for (int i = 0; i < numClasses; i++)
        {
            int offset          = i * DATA_ARRAY_SIZE + 1;
            int classNameOffset = getValue(offset);
            int classDataOffset = getValue(offset + DATA_SIZE);

            int len = 0;
            while (len < (database.length - classNameOffset) && 
                   database[len + classNameOffset] != 0)
            {
                len++;
            }

            if (len > (database.length - classNameOffset))
            {
                throw new ClassFormatError();
            }

            String name = new String(database, classNameOffset, len);
            if (name.equals(className))
            {
                int dataLen = getValue(classDataOffset);

                Class clazz = defineClass(name, database, classDataOffset + DATA_SIZE, dataLen, this.getClass().getProtectionDomain());
                resolveClass(clazz);
                return clazz;
            }
        }

        return null;
     }
}
