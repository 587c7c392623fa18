/*
 * Stand-in for the platform's TALC call-chain API (com.huawei.talc.api), which can't be had here.
 * The call chain running on a thread is the tracker set on it, or none (null).
 */
package com.huawei.talc.api;

public final class TrackerFactory
{
    private static final ThreadLocal<Tracker> CURRENT = new ThreadLocal<Tracker>();

    private TrackerFactory()
    {
    }

    public static Tracker getCurrentTracker()
    {
        return CURRENT.get();
    }

    /**
     * 在当前线程开始一条调用链(null 结束)
     */
    public static void setCurrentTracker(Tracker tracker)
    {
        CURRENT.set(tracker);
    }
}
