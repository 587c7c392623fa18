/*
 * Starts a call chain on the main thread with a fresh tracker, records one failure with code and
 * description, prints the tracker's ext info, then ends the chain.
 */
import com.huawei.talc.api.Tracker;
import com.huawei.talc.api.TrackerFactory;
import com.huawei.u2020.callchain.extinfo.OpsStatus;
import com.huawei.u2020.callchain.extinfo.TrackerExt;

/**
 * 在主线程开始一条调用链, 记录一次失败, 并打印调用链的扩展信息
 */
public class TrackerExtExample
{
    public static void main(String[] args)
    {
        Tracker tracker = new Tracker();
        TrackerFactory.setCurrentTracker(tracker);

        TrackerExt.getInstance().addErrorInfo2ExtInfo(OpsStatus.FAILURE, "E1001", "disk full");
        System.out.println("ext info: " + tracker.getExtInfo());

        // Setting null ends the chain so the thread-local holds no tracker afterwards.
        TrackerFactory.setCurrentTracker(null);
    }
}
