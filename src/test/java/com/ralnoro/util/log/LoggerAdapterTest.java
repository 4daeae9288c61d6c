/*
 * Checks that CommonLoggerFactory returns a LoggerAdapter whose enabled flags match the log4j
 * logger of the same class. It then drives an adapter over a SimpleLogger that writes into memory,
 * so the test can read back what each level wrote. A last test checks SystemLog's line format
 * through a StringWriter.
 */
package com.ralnoro.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.util.SystemLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.message.ParameterizedMessageFactory;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.util.PropertiesUtil;
import org.junit.Test;

public class LoggerAdapterTest
{
    /** The factory hands out adapters on log4j loggers of the same name. */
    @Test
    public void factoryLogsThroughLog4j()
    {
        CommonLoggerInterface logger = CommonLoggerFactory.getLogger(LoggerAdapterTest.class);
        assertTrue(logger instanceof LoggerAdapter);
        assertEquals(LogManager.getLogger(LoggerAdapterTest.class).isErrorEnabled(), logger.isErrorEnabled());
        logger.error("factory logger works");
    }

    /** Each level reaches log4j, and only the levels the log4j logger enables are written. */
    @Test
    public void eachLevelIsPassedOnAsEnabled() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The logger is named "test", has threshold INFO and shows only the level and log name,
        // with no date or context map. Each line therefore reads as level, name and message, as in
        // "INFO test i". The stream flushes automatically, so the bytes can be read as soon as the
        // calls return.
        SimpleLogger log4j = new SimpleLogger("test", Level.INFO, true, false, false, false, null,
            ParameterizedMessageFactory.INSTANCE, PropertiesUtil.getProperties(), new PrintStream(bytes, true, "UTF-8"));
        CommonLoggerInterface logger = new LoggerAdapter(log4j);
        logger.trace("t");
        logger.debug("d");
        logger.info("i");
        // The exception passed with the warning is printed with its stack trace, which is why
        // "cause" shows up in the output.
        logger.warn("w", new IllegalStateException("cause"));
        logger.error("e");
        logger.fatal("f");
        assertFalse(logger.isTraceEnabled() || logger.isDebugEnabled());
        assertTrue(logger.isInfoEnabled() && logger.isWarnEnabled() && logger.isErrorEnabled() && logger.isFatalEnabled());
        // TRACE and DEBUG are below the INFO threshold, so neither the flags nor the output may
        // contain them.
        String text = bytes.toString("UTF-8");
        assertFalse(text, text.contains("TRACE") || text.contains("DEBUG"));
        for (String line : new String[] {"INFO test i", "WARN test w", "ERROR test e", "FATAL test f", "cause"})
            assertTrue(text, text.contains(line));
    }

    @Test
    public void systemLogPrintsTitleAndMessage()
    {
        StringWriter text = new StringWriter();
        SystemLog log = new SystemLog(new PrintWriter(text));
        log.printToLog("Note", "disk almost full");
        // Trimming drops the line terminator that printToLog appends.
        assertEquals("Note : disk almost full", text.toString().trim());
    }
}
