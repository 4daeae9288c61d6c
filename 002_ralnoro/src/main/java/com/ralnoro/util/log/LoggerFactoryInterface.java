package com.ralnoro.util.log;

/**
 * Makes the loggers that {@link CommonLoggerFactory} hands out.
 */
public interface LoggerFactoryInterface {

    /**
     * @param context the name of the logger, usually a class name
     * @return a new logger for the context
     */
    CommonLoggerInterface makeNewLoggerInstance(String context);
}
