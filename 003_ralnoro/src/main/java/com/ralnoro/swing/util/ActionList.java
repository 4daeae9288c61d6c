package com.ralnoro.swing.util;

import java.util.List;

/**
 * Action List
 *
 * An action that holds an ordered list of actions, which may be action
 * lists themselves or the SEPARATOR marker. ActionUtils.iterator walks
 * such a tree of actions.
 */
public interface ActionList extends Action
{
    /**
     * Marks a separator between two groups of actions in the list.
     */
    public static final Object SEPARATOR = new Object();

    /**
     * Retrieves the actions of this list in order.
     *
     * @return The list of actions (Action or SEPARATOR elements); may be
     * null or empty.
     */
    public List getActions();
}
