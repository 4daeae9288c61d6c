/*
 * Static entry point: each getLogger call builds a new LoggerFactory and asks it for a logger
 * keyed by a context name.
 */
package com.ralnoro.util.log;

public class CommonLoggerFactory {
    private CommonLoggerFactory() {
    }

    public static LoggerFactoryInterface getInstance() {
        return new LoggerFactory();
    }

    public static CommonLoggerInterface getLogger(Class<?> clazz) {
        // Uses the fully qualified class name as the context.
        return getLogger(clazz.getName());
    }

    public static CommonLoggerInterface getLogger(String context) {
        LoggerFactoryInterface loggerFactory = getInstance();
        return loggerFactory.makeNewLoggerInstance(context);
    }
}
