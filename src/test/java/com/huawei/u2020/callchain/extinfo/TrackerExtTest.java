/*
 * Checks that each overload of the extension helper writes status, error code, description and
 * call location into the tracker current on the thread. A fresh tracker is set before each test
 * and cleared after, so each test reads only its own ext info. Location checks expect this test
 * class, the calling test method and the current thread name. Further tests cover an explicit
 * location, a stack offset through a helper, an offset past the stack, status lookup by numeric
 * code, and calls made with no chain running.
 */
package com.huawei.u2020.callchain.extinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.huawei.talc.api.Tracker;
import com.huawei.talc.api.TrackerFactory;

public class TrackerExtTest
{
    /**
     * One instance serves every test, since the tests rely on it writing into whatever tracker is
     * current on the thread rather than holding one itself.
     */
    private final TrackerExt trackerExt = TrackerExt.getInstance();

    private Tracker tracker;

    @Before
    public void beginCallChain()
    {
        tracker = new Tracker();
        TrackerFactory.setCurrentTracker(tracker);
    }

    /**
     * Clearing the thread-local ends the chain, so a later test on the same thread does not start
     * with this test's tracker.
     */
    @After
    public void endCallChain()
    {
        TrackerFactory.setCurrentTracker(null);
    }

    /**
     * 检查记录的调用位置为本测试类的指定方法, 线程为当前线程
     */
    private void assertLocation(String methodName)
    {
        // The expected class is this test class, so the recorded location must be the test method
        // that called the helper, not code inside the extension.
        Map<String, Object> info = tracker.getExtInfo();
        assertEquals(TrackerExtTest.class.getName(), info.get(ExtInfoConstant.CLASS_NAME));
        assertEquals(methodName, info.get(ExtInfoConstant.METHOD_NAME));
        assertEquals(Thread.currentThread().getName(), info.get(ExtInfoConstant.THREAD_NAME));
    }

    /**
     * opsStatus is Object so null can be passed, and assertEquals with null passes when the key is
     * absent or mapped to null, as for the overloads that take no status.
     */
    private void assertError(Object opsStatus, String errorCode, String errorCodeDesc)
    {
        Map<String, Object> info = tracker.getExtInfo();
        assertEquals(opsStatus, info.get(ExtInfoConstant.OPS_STATUS));
        assertEquals(errorCode, info.get(ExtInfoConstant.ERROR_CODE));
        assertEquals(errorCodeDesc, info.get(ExtInfoConstant.ERROR_DESC));
    }

    @Test
    public void recordsStatusWithCallerLocation()
    {
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE);
        assertEquals(OpsStatus.FAILURE, tracker.getExtInfo().get(ExtInfoConstant.OPS_STATUS));
        assertLocation("recordsStatusWithCallerLocation");
    }

    @Test
    public void recordsErrorCodeWithCallerLocation()
    {
        trackerExt.addErrorInfo2ExtInfo("E1", "bad input");
        assertError(null, "E1", "bad input");
        assertLocation("recordsErrorCodeWithCallerLocation");

        // The same tracker is reused and the map keeps the last value put per key, so the int code
        // 42 is expected to replace "E1" and to be stored as the string "42".
        trackerExt.addErrorInfo2ExtInfo(42, "int code");
        assertError(null, "42", "int code");
        assertLocation("recordsErrorCodeWithCallerLocation");
    }

    @Test
    public void recordsStatusAndErrorCodeWithCallerLocation()
    {
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.WARNING, "E3", "slow");
        assertError(OpsStatus.WARNING, "E3", "slow");
        assertLocation("recordsStatusAndErrorCodeWithCallerLocation");

        trackerExt.addErrorInfo2ExtInfo(OpsStatus.ERROR, 44, "int code");
        assertError(OpsStatus.ERROR, "44", "int code");
        assertLocation("recordsStatusAndErrorCodeWithCallerLocation");
    }

    @Test
    public void recordsGivenLocation()
    {
        // Class, method and line are expected exactly as given, the line as a boxed Integer 12,
        // while the thread name still comes from the current thread.
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE, "E4", "given", "a.B", "run", 12);
        assertError(OpsStatus.FAILURE, "E4", "given");
        Map<String, Object> info = tracker.getExtInfo();
        assertEquals("a.B", info.get(ExtInfoConstant.CLASS_NAME));
        assertEquals("run", info.get(ExtInfoConstant.METHOD_NAME));
        assertEquals(12, info.get(ExtInfoConstant.LINE_NUM));
        assertEquals(Thread.currentThread().getName(), info.get(ExtInfoConstant.THREAD_NAME));
    }

    /**
     * stackPos is passed through unchanged, so the test can pick which frame above this helper is
     * recorded.
     */
    private void helper(int stackPos)
    {
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.BATCHFAILURE, "E5", "from helper", stackPos);
    }

    @Test
    public void recordsLocationOfHelpersCaller()
    {
        // With offset 1 the expected location is this test method, one frame above helper.
        helper(1);
        assertError(OpsStatus.BATCHFAILURE, "E5", "from helper");
        assertLocation("recordsLocationOfHelpersCaller");
    }

    @Test
    public void stackPosBeyondTheStackRecordsNoLocation()
    {
        // An offset of 10000 goes past the stack, and the error fields are still expected while no
        // class name key is written.
        helper(10000);
        assertError(OpsStatus.BATCHFAILURE, "E5", "from helper");
        assertFalse(tracker.getExtInfo().containsKey(ExtInfoConstant.CLASS_NAME));
    }

    @Test
    public void looksUpOpsStatusByCode()
    {
        // Code 7 maps to BATCHERROR, and 8 matches no constant, so null comes back rather than an
        // exception.
        assertEquals(OpsStatus.BATCHERROR, OpsStatus.getOpsStatus(7));
        assertNull(OpsStatus.getOpsStatus(8));
    }

    @Test
    public void doesNothingWithoutCallChain()
    {
        // The chain set before the test is cleared, so every overload runs with no tracker; the
        // test passes if none throws and none leaves a tracker on the thread.
        TrackerFactory.setCurrentTracker(null);
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE);
        trackerExt.addErrorInfo2ExtInfo("E1", "d");
        trackerExt.addErrorInfo2ExtInfo(1, "d");
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE, "E1", "d");
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE, 1, "d");
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE, "E1", "d", "a.B", "run", 1);
        trackerExt.addErrorInfo2ExtInfo(OpsStatus.FAILURE, "E1", "d", 1);
        assertNull(TrackerFactory.getCurrentTracker());
    }
}
