/*
 * Checks three ActionUtils behaviours: the iterator that walks a tree of actions and nested action
 * lists, its refusal of list elements that are not actions, and invokeLater running an action on
 * the Swing event thread. NamedAction and NamedList build the trees, and names() turns an
 * iterator's output into strings so a whole walk order can be compared in one assertion.
 */
package com.ralnoro.swing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ActionUtilsTest
{
    /** An action that records its name when performed. */
    static class NamedAction implements Action
    {
        final String name;
        /**
         * Actions built with the same list record into it, so one list can collect performances
         * from a whole tree.
         */
        final List performed;

        NamedAction(String name, List performed)
        {
            this.name = name;
            this.performed = performed;
        }

        public void performAction()
        {
            performed.add(name);
        }
    }

    /** An action list holding the given elements. */
    static class NamedList extends NamedAction implements ActionList
    {
        final List actions;

        NamedList(String name, Object[] actions)
        {
            super(name, new ArrayList());
            // Arrays.asList gives a fixed-size view of the array, and a null array stays null, so
            // the walk can meet a list that has no children at all.
            this.actions = (actions == null) ? null : Arrays.asList(actions);
        }

        public List getActions()
        {
            return actions;
        }
    }

    private static List names(Iterator it)
    {
        List names = new ArrayList();
        while (it.hasNext())
        {
            Object action = it.next();
            // The separator is matched by identity and shown as "|"; any other element must be a
            // NamedAction or the cast throws.
            names.add(action == ActionList.SEPARATOR ? "|" : ((NamedAction)action).name);
        }
        return names;
    }

    @Test
    public void iteratorWalksTreeInOrder()
    {
        List performed = new ArrayList();
        NamedAction a = new NamedAction("a", performed);
        NamedList empty = new NamedList("empty", new Object[0]);
        NamedList none = new NamedList("none", null);
        NamedList inner = new NamedList("inner", new Object[] {new NamedAction("c", performed)});
        NamedList sub = new NamedList("sub", new Object[] {new NamedAction("b", performed), inner, empty});
        NamedList root = new NamedList("root",
            new Object[] {a, ActionList.SEPARATOR, sub, none, new NamedAction("d", performed)});

        // The walk is depth first with each list before its children: sub yields b, then inner and
        // c, then empty; empty and none appear only as themselves, and the separator appears in
        // its place.
        assertEquals(Arrays.asList(new String[] {"root", "a", "|", "sub", "b", "inner", "c", "empty", "none", "d"}),
            names(ActionUtils.iterator(root)));
        // A list with no children still yields itself.
        assertEquals(Arrays.asList(new String[] {"empty"}), names(ActionUtils.iterator(empty)));

        Iterator it = ActionUtils.iterator(root);
        it.next();
        try
        {
            it.remove();
            fail("remove is not supported");
        }
        catch (UnsupportedOperationException expected)
        {
        }
    }

    @Test
    public void iteratorRejectsNonActions()
    {
        NamedList root = new NamedList("root", new Object[] {"not an action"});
        Iterator it = ActionUtils.iterator(root);
        try
        {
            // the root's children are looked at when the root is handed out
            it.next();
            fail("a list element that is no Action must be refused");
        }
        catch (IllegalArgumentException expected)
        {
            // The refusal must carry a message, not only the exception type.
            assertFalse(expected.getMessage() == null || expected.getMessage().length() == 0);
        }
    }

    @Test(timeout = 10000)
    public void invokeLaterRunsOnEventThread() throws Exception
    {
        // The anonymous class can capture only final locals, so the result goes in a one-element
        // array; the latch's await makes the write visible to this thread.
        final boolean[] onEventThread = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        ActionUtils.invokeLater(new Action()
        {
            public void performAction()
            {
                onEventThread[0] = SwingUtilities.isEventDispatchThread();
                done.countDown();
            }
        });
        // The wait is bounded below the 10 s test timeout, so an action that never runs fails on
        // this assertion.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(onEventThread[0]);
    }
}
