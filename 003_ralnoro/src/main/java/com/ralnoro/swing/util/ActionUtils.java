package com.ralnoro.swing.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Action Utilities
 */
public final class ActionUtils
{
    // Resource Bundle key prefix
    public static final String RB_KEY = "ActionUtils.";

    /**
     * Returns an iterator that walks the specified action list, including
     * the actions of nested action lists.
     *
     * @return An action list iterator.
     */
    public static Iterator iterator(ActionList actionList)
    {
        return new ActionListIterator(actionList);
    }

    // Action List Iterator
    private static class ActionListIterator implements Iterator
    {
        // Root Node
        ActionNode _root;

        // Next Node
        ActionNode _next;

        /**
         * Constructor
         */
        public ActionListIterator(ActionList actionList)
        {
            _root = new ActionNode(actionList);
            _next = _root;
        }

        /**
         * Returns true if the iterator has more elements.
         *
         * @return True if another action exists.
         */
        public boolean hasNext()
        {
            return (_next != null);
        }

        /**
         * Returns the next element in the iteration.
         *
         * @return Next action.
         */
        public Object next()
        {
            ActionNode next = _next;
            _next = _next.getNext();
            return next.getAction();
        }

        /**
         * Removal is not supported; always throws
         * UnsupportedOperationException.
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        // Action Node
        private class ActionNode
        {
            // Action
            Action _action;

            // Index in parent
            int _indexInParent;

            // Parent Node
            ActionNode _parent;

            // Children Nodes
            ArrayList _children;

            // Separator
            boolean _isSeparator;

            /**
             * Constructor
             */
            public ActionNode(ActionList root)
            {
                this(root, null, 0);
            }

            /**
             * Constructor
             */
            public ActionNode(Object action, ActionNode parent, int index)
            {
                if (action instanceof Action)
                    _action = (Action)action;
                else if (action == ActionList.SEPARATOR)
                    _isSeparator = true;
                else
                    throw new IllegalArgumentException(
                        RB.getStringResource(RB_KEY,
                        "invalidAction.txt"));

                _parent = parent;
                _indexInParent = index;
            }

            /**
             * Retrieves the associated action for this node.
             *
             * @return An action implementation.
             */
            public Object getAction()
            {
                if (_isSeparator)
                    return ActionList.SEPARATOR;

                return _action;
            }

            /**
             * Adds the children nodes for the associated action list.
             *
             * @param aList Action list to consider children from.
             */
            private void addChildren(ActionList aList)
            {
                List list = aList.getActions();

                if ((list != null) && (!list.isEmpty()))
                {
                    _children = new ArrayList();

                    for (int i = 0, cnt = list.size(); i < cnt; i++)
                        _children.add(new ActionNode(list.get(i),
                            this, i));
                }
            }

            /**
             * Determines the next node based on the underlying action.
             * The next node candidate will be the next action in the set
             * of children.
             *
             * @return The next node or null if none is available.
             */
            public ActionNode getNext()
            {
                if ((_children == null) && (_action != null)
                    && (_action instanceof ActionList))
                    addChildren((ActionList)_action);

                if ((_children != null) && (!_children.isEmpty()))
                    return (ActionNode)_children.get(0);
                else if (_parent != null)
                    return _parent.getNext(this);
                else
                    return null;
            }

            /**
             * Determines the next node based on the specified previous
             * node. The next node candidate will be the next previous
             * child in the siblings.
             *
             * @param aNode Previous node to consider the next sibling.
             * @return The next node or null if none is available.
             */
            public ActionNode getNext(ActionNode aNode)
            {
                if ((aNode != null) && (!_children.isEmpty()))
                {
                    if ((aNode._indexInParent+1) < _children.size())
                        return (ActionNode)_children.get(
                            aNode._indexInParent+1);
                }

                if (_parent != null)
                    return _parent.getNext(this);
                else
                    return null;
            }
        }
    }

    /**
     * Invokes the specified action later on the Swing event dispatch
     * thread via SwingUtilities.invokeLater.
     *
     * @param action Action implementation.
     */
    public static void invokeLater(final Action action)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                action.performAction();
            }
        });
    }

    private ActionUtils()
    {
    }
}
