package com.ralnoro.swing.util;

/**
 * Action
 *
 * A piece of work that can be performed, e.g. on the Swing event
 * dispatch thread via ActionUtils.invokeLater.
 */
public interface Action
{
    /**
     * Performs the action.
     */
    public void performAction();
}
