/*
 * Defines the key names under which status, error details and caller location are added to tracker
 * extension info, plus the default stack depth for finding the caller.
 */
package com.huawei.u2020.callchain.extinfo;

/**
 * <内部扩展字段定义>
 */
public class ExtInfoConstant {
    /**
     * 操作结果字段名
     */
    public static final String OPS_STATUS = "opsStatus";

    /**
     * 错误码字段名
     */
    public static final String ERROR_CODE = "errCode";


    /**
     * 错误码描述字段名
     */
    public static final String ERROR_DESC = "errDesc";

    public static final String CLASS_NAME = "className";

    public static final String METHOD_NAME = "methodName";

    public static final String LINE_NUM = "lineNum";

    public static final String THREAD_NAME = "threadName";

    /**
     * Stack-trace index of the code that called a public TrackerExt method: 0 is getStackTrace, 1
     * appendLocationInfo, 2 the TrackerExt method, 3 its caller.
     */
    public static final int STACK_POS = 3;
}
