package com.ralnoro.util;

/**
 * Thrown by {@link SasPasswordString} when a string can not be encoded or
 * decoded: an encoding it does not support, or a failure of the coder.
 */
public class SasPasswordEncodingException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public SasPasswordEncodingException()
      {
        super();
      }

    /**
     * @param message the detail message, e.g. the encoding that is not supported
     */
    public SasPasswordEncodingException(final String message)
      {
        super(message);
      }

    /**
     * @param cause the exception that made the coding fail
     */
    public SasPasswordEncodingException(final Throwable cause)
      {
        super(cause);
      }
  }
