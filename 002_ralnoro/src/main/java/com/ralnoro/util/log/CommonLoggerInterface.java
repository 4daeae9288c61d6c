package com.ralnoro.util.log;

/**
 * A logger, whatever logging system stands behind it. Each level has a check
 * whether it is enabled and a method to log a message, with a throwable
 * where callers pass one.
 */
public interface CommonLoggerInterface {

    boolean isTraceEnabled();

    void trace(Object message);

    boolean isDebugEnabled();

    void debug(Object message);

    boolean isInfoEnabled();

    void info(Object message);

    boolean isWarnEnabled();

    void warn(Object message, Throwable t);

    boolean isErrorEnabled();

    void error(Object message);

    void error(Object message, Throwable t);

    boolean isFatalEnabled();

    void fatal(Object message);
}
