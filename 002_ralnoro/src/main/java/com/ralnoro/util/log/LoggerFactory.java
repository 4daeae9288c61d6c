/*
 * Creates each logger by fetching the Log4j logger for the context name and wrapping it in a
 * LoggerAdapter.
 */
package com.ralnoro.util.log;

import org.apache.logging.log4j.LogManager;

public final class LoggerFactory implements LoggerFactoryInterface {
    
    @Override
    public CommonLoggerInterface makeNewLoggerInstance(String context) {
        return new LoggerAdapter(LogManager.getLogger(context));
    }
}
