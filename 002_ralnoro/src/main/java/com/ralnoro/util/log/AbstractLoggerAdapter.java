package com.ralnoro.util.log;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

/**
 * Hands the calls of {@link CommonLoggerInterface} on to a log4j logger, at the
 * log4j level of the same name. A message is logged only when its level is
 * enabled, as the subclass tells.
 */
public abstract class AbstractLoggerAdapter implements CommonLoggerInterface {
    private final Logger logger;

    protected AbstractLoggerAdapter(Logger logger) {
        this.logger = logger;
    }

    /**
     * @param level the log4j level
     * @return true if messages of the level are logged
     */
    protected abstract boolean isEnabledFor(Level level);

    private void log(Level level, Object message, Throwable t) {
        if (isEnabledFor(level)) {
            logger.log(level, message, t);
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return isEnabledFor(Level.TRACE);
    }

    @Override
    public void trace(Object message) {
        log(Level.TRACE, message, null);
    }

    @Override
    public boolean isDebugEnabled() {
        return isEnabledFor(Level.DEBUG);
    }

    @Override
    public void debug(Object message) {
        log(Level.DEBUG, message, null);
    }

    @Override
    public boolean isInfoEnabled() {
        return isEnabledFor(Level.INFO);
    }

    @Override
    public void info(Object message) {
        log(Level.INFO, message, null);
    }

    @Override
    public boolean isWarnEnabled() {
        return isEnabledFor(Level.WARN);
    }

    @Override
    public void warn(Object message, Throwable t) {
        log(Level.WARN, message, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return isEnabledFor(Level.ERROR);
    }

    @Override
    public void error(Object message) {
        log(Level.ERROR, message, null);
    }

    @Override
    public void error(Object message, Throwable t) {
        log(Level.ERROR, message, t);
    }

    @Override
    public boolean isFatalEnabled() {
        return isEnabledFor(Level.FATAL);
    }

    @Override
    public void fatal(Object message) {
        log(Level.FATAL, message, null);
    }
}
