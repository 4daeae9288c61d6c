package com.ralnoro.sasserver.datawizard;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * the stack checker class can be used to examine callstacks.
 * The class will filter the callstack based on the supplied 
 * stack checking filter.
 */

public class StackChecker extends Writer
{
   protected Vector m_stack;
   protected StackCheckerFilter m_filter;

   /**
    * Constructor
    * @param filter - the filter used to use to identify stack
    *                 elements.
    */
   public StackChecker(StackCheckerFilter filter)
   {
      m_filter = filter;
   }
   
   /**
    * Constructor
    */
   public StackChecker() 
   {
      m_filter = new StackChecker.BaseStackChecker();
   }
   
   /**
    * Collects each written chunk of the stack trace.
    */
   public void write(char[] cbuf, int off,int len) 
      throws IOException 
   {
      if( m_stack == null ) {
         m_stack = new Vector();
      }
      m_stack.addElement( new String(cbuf, off, len) );
   }
   
   public void flush() {}

   public void close() {}

   /**
    * The checkStack method returns indicator to signal
    * the method name was found in the call stack
    */
   public boolean checkStack(Object clientData)
   {
      boolean rc = false;
      if( m_stack != null )  //reset the stack
      {
         m_stack.removeAllElements();
         m_stack = null;
      }
      Throwable t = new Throwable();
      PrintWriter pw = new PrintWriter( this );
      t.printStackTrace(pw);
      if( m_stack != null )
      {
         for( int i = 0; i < m_stack.size(); i++ )
         {
            rc = m_filter.acceptStackLine((String)m_stack.elementAt(i),clientData);
            if( rc )
            {
               break;
            }
         }
      }
      return rc;
   }
   
   /**
    * inner class to contain the default StackCheckerFilter
    * interface 
    */
   class BaseStackChecker implements StackCheckerFilter
   {
      public BaseStackChecker()
      {
         new StackChecker(this);
      }
      
      /**
       * The acceptStackLine method checks for the existence of clientData
       * in the argument line
       */
      public boolean acceptStackLine(String line, Object clientData)
      {
         boolean rc = false;
         if( line.indexOf((String)clientData) > 0 )
         {
            rc = true;
         }
         return rc;
      }
   }
}
