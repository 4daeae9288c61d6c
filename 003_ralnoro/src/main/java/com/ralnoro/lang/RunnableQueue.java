package com.ralnoro.lang;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.security.BaseSecuritySupport;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

@SASScope
public class RunnableQueue implements Runnable
{
    public static final int defaultCount = 1;

    public RunnableQueue() { this(null, null, defaultCount); }
    public RunnableQueue(int count) { this(null, null, count); }
    public RunnableQueue(String name) { this(null, name, defaultCount); }
    public RunnableQueue(String name, int count) { this(null, name, count); }
    public RunnableQueue(ThreadGroup group) { this(group, null, defaultCount); }
    public RunnableQueue(ThreadGroup group, int count) { this(group, null, count); }
    public RunnableQueue(ThreadGroup group, String name) { this(group, name, defaultCount); }

    public RunnableQueue(ThreadGroup group, String name, int count)
    {
        if (count < 1) throw new IllegalArgumentException();
        if (group == null) group = Thread.currentThread().getThreadGroup();
        this.group = group;
        taskList = new ArrayList();
        serviceThreads = new Thread[count];
        StringBuffer nameBuffer = new StringBuffer();
        BaseSecuritySupport securitySupport = BaseSecuritySupport.securitySupport;
        for (int i = 0; i < count; i++) {
            Thread serviceThread = securitySupport.createThread(this);
            serviceThreads[i] = serviceThread;
            final String threadName = (name == null) ? null : nameBuffer.append(name).append(" ").append(i).toString();
            nameBuffer.setLength(0);
            PrivilegedAction action = new PrivilegedAction() {
                public Object run() {
                    // Give thread a calculatable, human-readable identity.
                    if (threadName != null)
                        serviceThread.setName(threadName);
                    // Make these threads daemons so they won't prevent the JVM from exiting if the application forget to
                    // call shutdown.
                    serviceThread.setDaemon(true);
                    return null;
                }
            };
            securitySupport.doThreadPrivileged(action);
            serviceThread.start();
        }
        threadCensus = new int[1];
        threadCensus[0] = count;

        shutDownTask = new Runnable() {
            public void run() {
                synchronized (taskList) {
                    shutDown = true;
                    taskList.notifyAll();
                }
            }
        };
    }

    public void run()
    {
        Runnable task = null;
        boolean done = false;
        do {
            synchronized (taskList) {
                try {
                    while (taskList.size() == 0 && !shutDown)
                        taskList.wait();
                    if (!shutDown)
                        task = (Runnable)taskList.remove(0);
                } catch (InterruptedException ie) {
                }
            }
            if (task == null)
                done = true;
            else {
                try {
                    task.run();
                } catch (ThreadDeath td) {
                    done = true;
                } catch (Throwable t) {
                    group.uncaughtException(Thread.currentThread(), t);
                } finally {
                    task = null;
                }
            }
        } while (!done);
        synchronized (threadCensus) {
            threadCensus[0]--;
            threadCensus.notifyAll();
        }
    }

    public boolean enqueueTask(Runnable task)
    {
        if (isShutDown())
            return false;
        // It is possible that shutdown could have started within the instant after the check above. If, however, the
        // shutDownTask hasn't yet been enqueued, this method will succeed. On the queueing side of things, this is not
        // a problem, since shutdown() grabs the same sync object as is grabbed here. On the run() side of things,
        // however, enqueuing the shutdown task after taking the snapshot causes a race condition. If the thread in run()
        // wakes and chooses to execute the task after its snapshot, then the value of "task" will be the shutdown task.
        // When that is executed, the queue will no longer be queueable. However, in this case, the subject task is
        // already queued, as the operation was in progress. So in both cases, queued tasks may or may not be executed,
        // depending on whether they beat the threads to getting dequeued.
        synchronized (taskList) {
            taskList.add(task);
            taskList.notifyAll();
        }
        return true;
    }

    public void shutDown()
    {
        shutDown(true, false);
    }

    public void shutDown(boolean waitForCompletion)
    {
        shutDown(waitForCompletion, false);
    }

    public void shutDown(boolean waitForCompletion, boolean executePendingCommands)
    {
        if (executePendingCommands)
            enqueueTask(shutDownTask);
        else {
            synchronized (taskList) {
                shutDown = true; // This causes any task to dequeue as though it were discard.
                taskList.notifyAll();
            }
        }
        if (waitForCompletion) {
            try {
                synchronized (threadCensus) {
                    while (threadCensus[0] > 0)
                        threadCensus.wait();
                }
            } catch (InterruptedException ie) {
            }
        }
    }

    public void setDaemon(final boolean daemon)
    {
        for (int i = 0; i < serviceThreads.length; i++) {
            final Thread serviceThread = serviceThreads[i];
            PrivilegedAction action = new PrivilegedAction() {
                public Object run() {
                    serviceThread.setDaemon(daemon);
                    return null;
                }
            };
            BaseSecuritySupport.securitySupport.doThreadPrivileged(action);
        }
    }

    private ThreadGroup group = null;
    private Thread[] serviceThreads = null;
    private int[] threadCensus = null;
    private List taskList = null;
    private boolean shutDown = false;
    private Runnable shutDownTask = null;

    private boolean isShutDown() {
        synchronized (taskList) {
            return (shutDown || taskList.contains(shutDownTask));
        }
    }
}
