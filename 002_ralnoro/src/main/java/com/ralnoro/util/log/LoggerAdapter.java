/*
 * Wraps a Log4j Logger so that level checks from the common logging layer go straight to Log4j's
 * isEnabled.
 */
package com.ralnoro.util.log;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

public final class LoggerAdapter extends AbstractLoggerAdapter {
    private final Logger logger;

    /**
     * Package-private, so only classes in this package can construct it.
     */
    LoggerAdapter(Logger logger) {
        super(logger);
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null");
        }
        this.logger = logger;
    }

    @Override
    protected boolean isEnabledFor(Level level) {
        return logger.isEnabled(level);
    }
}
