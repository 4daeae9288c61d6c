package com.ralnoro.net;

/**
 * Signals that a URL is invalid or its connection could not be opened.
 */
public class ConnectionRefusedException extends RuntimeException
{
   /**
    * Constructor called without message.
    */
   public ConnectionRefusedException()
   {
      super();
   }

   /**
    * Constructor called with message.
    *
    * @param s
    *    A message identifying the problem.
    */
   public ConnectionRefusedException(String s)
   {
      super(s);
   }

};  // class
