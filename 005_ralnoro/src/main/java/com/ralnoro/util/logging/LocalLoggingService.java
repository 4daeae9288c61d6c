package com.ralnoro.util.logging;

import com.ralnoro.services.logging.LoggingServiceInterface;
import com.ralnoro.util.log.CommonLoggerFactory;
import com.ralnoro.util.log.CommonLoggerInterface;

/**
 * The local logging service: the one that {@link GeneralizedDiscoveryService}
 * falls back on when no logging service can be discovered. It logs in this
 * JVM, through {@link CommonLoggerFactory}.
 */
public class LocalLoggingService implements LoggingServiceInterface, java.io.Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * Returns the logger for a context.
	 * 
	 * @param context the name of the logger, usually a class name.
	 * @return a logger of this JVM.
	 */
	public CommonLoggerInterface getLogger(String context) {
		return CommonLoggerFactory.getLogger(context);
	}
}
