/*
 * Adds outcome status, error code and description, and the calling thread and source location, to
 * the extension info of the tracker current on this thread. Every public method fetches that
 * tracker from TrackerFactory and does nothing when there is none. Most overloads then call
 * appendLocationInfo, which reads the caller's class, method and line from the stack trace at a
 * fixed depth. One overload takes the location as arguments instead. The class is a lazily created
 * singleton with no fields of its own.
 */
package com.huawei.u2020.callchain.extinfo;

import com.huawei.talc.api.Tracker;
import com.huawei.talc.api.TrackerFactory;

public final class TrackerExt
{

    /**
     * INSTANCE is built when this nested class first initializes, on the first getInstance call;
     * class initialization runs once even under concurrent calls.
     */
    private static class SingletonHolder
    {
        private static final TrackerExt INSTANCE = new TrackerExt();
    }

    public static TrackerExt getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加操作结果(状态)
     */
    public void addErrorInfo2ExtInfo(OpsStatus opsStatus)
    {
        Tracker tracker = TrackerFactory.getCurrentTracker();
        // No tracker means no call chain on this thread, so the status is dropped.
        if (tracker != null)
        {
            tracker.appendExtInfo(ExtInfoConstant.OPS_STATUS, opsStatus);
            // Depth 3 skips getStackTrace, appendLocationInfo and this method, landing on the
            // caller of addErrorInfo2ExtInfo.
            appendLocationInfo(tracker, ExtInfoConstant.STACK_POS);
        }
    }


    /**
     * 添加错误码及错误码描述
     * @param errorCode
     * @param errorCodeDesc
     */
    public void addErrorInfo2ExtInfo(String errorCode, String errorCodeDesc)
    {

        Tracker tracker = TrackerFactory.getCurrentTracker();
        if (tracker != null)
        {
            tracker.appendExtInfo(ExtInfoConstant.ERROR_CODE, errorCode);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_DESC, errorCodeDesc);
            appendLocationInfo(tracker, ExtInfoConstant.STACK_POS);
        }

    }

    /**
     * 添加操作结果(状态)、错误码及错误码描述
     * @param opsStatus
     * @param errorCode
     * @param errorCodeDesc
     */
    public void addErrorInfo2ExtInfo(OpsStatus opsStatus, String errorCode, String errorCodeDesc)
    {
        Tracker tracker = TrackerFactory.getCurrentTracker();
        if (tracker != null)
        {
            tracker.appendExtInfo(ExtInfoConstant.OPS_STATUS, opsStatus);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_CODE, errorCode);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_DESC, errorCodeDesc);
            appendLocationInfo(tracker, ExtInfoConstant.STACK_POS);
        }
    }


    /**
     * Location comes from the arguments, not the stack, so a caller can report a position other
     * than its own under the same keys.
     */
    public void addErrorInfo2ExtInfo(OpsStatus opsStatus, String errorCode, String errorCodeDesc, String className, String methodName, int lineNum)
    {
        Tracker tracker = TrackerFactory.getCurrentTracker();
        if (tracker != null)
        {
            tracker.appendExtInfo(ExtInfoConstant.OPS_STATUS, opsStatus);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_CODE, errorCode);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_DESC, errorCodeDesc);
            tracker.appendExtInfo(ExtInfoConstant.CLASS_NAME, className);
            tracker.appendExtInfo(ExtInfoConstant.LINE_NUM, lineNum);
            tracker.appendExtInfo(ExtInfoConstant.METHOD_NAME, methodName);
            Thread thread = Thread.currentThread();
            if (thread != null)
            {
                tracker.appendExtInfo(ExtInfoConstant.THREAD_NAME, thread.getName());
            }
        }
    }

    /**
     * 添加操作结果(状态)、错误码及错误码描述
     * @param opsStatus
     * @param errorCode
     * @param errorCodeDesc
     * @param stackPos
     */
    public void addErrorInfo2ExtInfo(OpsStatus opsStatus, String errorCode, String errorCodeDesc, int stackPos)
    {
        Tracker tracker = TrackerFactory.getCurrentTracker();
        if (tracker != null)
        {
            tracker.appendExtInfo(ExtInfoConstant.OPS_STATUS, opsStatus);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_CODE, errorCode);
            tracker.appendExtInfo(ExtInfoConstant.ERROR_DESC, errorCodeDesc);
            // stackPos counts extra frames between this method and the real caller; e.g. 1 gives
            // index 4, skipping the int-code overload that forwards here.
            appendLocationInfo(tracker, stackPos + ExtInfoConstant.STACK_POS);
        }
    }

    /**
     * 添加错误码及错误码描述
     * @param errorCode
     * @param errorCodeDesc
     */
    public void addErrorInfo2ExtInfo(int errorCode, String errorCodeDesc)
    {
        Tracker tracker = TrackerFactory.getCurrentTracker();
        if (tracker != null)
        {
            // Stored as its decimal string, e.g. 404 becomes "404", matching the String overloads.
            tracker.appendExtInfo(ExtInfoConstant.ERROR_CODE, String.valueOf(errorCode));
            tracker.appendExtInfo(ExtInfoConstant.ERROR_DESC, errorCodeDesc);
            appendLocationInfo(tracker, ExtInfoConstant.STACK_POS);
        }
    }

    /**
     * 添加操作结果(状态)、错误码及错误码描述
     * @param opsStatus
     * @param errorCode
     * @param errorCodeDesc
     */
    public void addErrorInfo2ExtInfo(OpsStatus opsStatus, int errorCode, String errorCodeDesc)
    {
        // 1 covers the extra frame this delegation adds, so the recorded location is still the
        // caller of this overload.
        addErrorInfo2ExtInfo(opsStatus, String.valueOf(errorCode), errorCodeDesc, 1);
    }

    /**
     * 添加调用位置信息
     * @param tracker
     * @param stackPos 起始位置(包含当前方法)
     * */
    private void appendLocationInfo(Tracker tracker, int stackPos)
    {
        if(tracker == null)
        {
            return;
        }

        Thread thread = Thread.currentThread();
        if(thread == null)
        {
            return;
        }

        // Appended before the depth check, so the thread name is kept even when the stack is too
        // short.
        tracker.appendExtInfo(ExtInfoConstant.THREAD_NAME, thread.getName());

        StackTraceElement[] stackTraceElems = thread.getStackTrace();
        // A negative stackPos or one at or past the stack length skips location, e.g. a stack of
        // only 3 frames at depth 3.
        if (stackTraceElems != null
                && stackPos >= 0
                && stackTraceElems.length > stackPos)
        {
            StackTraceElement stackTraceElem = stackTraceElems[stackPos];

            tracker.appendExtInfo(ExtInfoConstant.CLASS_NAME, stackTraceElem.getClassName());
            // StackTraceElement reports a negative line number when it is unknown or native.
            tracker.appendExtInfo(ExtInfoConstant.LINE_NUM, stackTraceElem.getLineNumber());
            tracker.appendExtInfo(ExtInfoConstant.METHOD_NAME, stackTraceElem.getMethodName());
        }
    }
}
