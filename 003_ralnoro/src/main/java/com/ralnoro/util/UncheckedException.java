package com.ralnoro.util;

/**
 * A RuntimeException that carries a checked exception through a method that
 * may not declare it, such as a remote failure in <code>Reader.markSupported()</code>.
 */
public class UncheckedException extends RuntimeException
  {
    /**
     * @param cause the checked exception being carried
     * @param message the message that says where it was carried from
     */
    public UncheckedException(Throwable cause, String message)
      {
        super(message, cause);
      }
  }
