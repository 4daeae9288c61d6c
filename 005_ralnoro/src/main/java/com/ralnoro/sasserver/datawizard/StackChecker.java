package com.ralnoro.sasserver.datawizard;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * This class filters the stack trace to allow a filter to deny or allow messages to be created.
 */
public class StackChecker extends Writer {

    /**
     * Call stack.
     */

    protected Vector m_stack;

    /**
     * The filter applied to each line of the stack trace.
     */

    protected StackCheckerFilter m_filter;

    /**
     * Creates a new stack trace object.
     *
     * @param checker the object implementing the <code>StackCheckerFilter</code> interface.
     */
    public StackChecker(StackCheckerFilter checker) {
        m_filter = checker;
    }

    /**
     * Creates a new stack trace object.
     */
    public StackChecker() {
        // Create a BaseStackChecker instance
        m_filter = new BaseStackChecker();
    }

//---------------------------------------------------------------------------------------------
// overrides java.io.Writer
//---------------------------------------------------------------------------------------------

    /**
     * Overrides the <code>Writer</code> method of the same name.
     * Creates a <code>Vector</code> instance that contains the lines in the stack trace.
     *
     * @param cbuf the character buffer containing a line in the stack trace.
     *
     * @param off the offset.
     *
     * @param len the line length.
     */
    public void write(char[] cbuf, int off, int len) throws java.io.IOException {
        if (m_stack == null) {
            m_stack = new Vector();
        }
        m_stack.addElement(new String(cbuf, off, len));
    }

    /**
     * Overrides the <code>Writer</code> method of the same name.
     */
    public void flush() {
    }

    /**
     * Overrides the <code>Writer</code> method of the same name.
     */
    public void close() {
    }

//------------------------------------------------------------------------------------------------
// miscellaneous
//------------------------------------------------------------------------------------------------

    /**
     * Checks the stack for the command that invoked the write action.
     *
     * @param clientData optional data passed to the stack checker.
     *
     * @return true if the write is to proceed, otherwise false.
     */
    public boolean checkStack(Object clientData) {

        // Reset the stack if necessary.

        boolean rc = false;
        if (m_stack != null) {
            m_stack.removeAllElements();
            m_stack = null;
        }

        // Get the printed exception from this Writer

        Throwable t = new Throwable();
        PrintWriter pw = new PrintWriter(this);
        t.printStackTrace(pw);
        if (m_stack != null) {
            // Iterate through the stack lines and look for the pattern.
            // When this method returns true, the iteration stops.
            for (int i = 0; i < m_stack.size(); i++) {
                rc = m_filter.acceptStackLine((String)m_stack.elementAt(i), clientData);
                if (rc) {
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * The default implementation of <code>StackCheckerFilter</code>.
     */
    class BaseStackChecker implements StackCheckerFilter {

        /**
         * Creates the default filter.
         */
        public BaseStackChecker() {

            StackChecker checker = new StackChecker(this);
        }

        /**
         * Accepts a line from the stack trace to match a test.
         *
         * @param line a line from the stack trace.
         *
         * @param clientData optional data.
         *
         * @return true if the line matches the test, otherwise false.
         */
        public boolean acceptStackLine(String line, Object clientData) {
            boolean rc = false;
            if (line.indexOf((String)clientData) > 0) {
                rc = true;

            }
            return rc;
        }
    }

}
