package com.ralnoro.util;

/**
 * A command: a piece of work that is carried out on an argument.
 *
 * @see com.ralnoro.util.TimedCommand
 */
public interface SimpleCommand
{
    /**
     * Carries out the command.
     * @param arg The argument of the command; may be null.
     */
    public void execute( Object arg );
}
