/*
 * Lists operation outcomes, each bound to a fixed integer code, and maps a code back to its
 * constant through a table filled once when the enum class initializes.
 */
package com.huawei.u2020.callchain.extinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * “操作结果”的可选项
 *
 * */
public enum OpsStatus
{

    /**
     * 成功
     */
    SUCCESS(0),

    /**
     * 参数校验错误码
     */
    INVALIDPARAM(1),

    /**
     * 转发
     */
    DISPATCHED(2),

    /**
     * 警告
     */
    WARNING(3),

    /**
     * 失败
     */
    FAILURE(4),

    /**
     * 异常 - 程序内部错误
     */
    ERROR(5),

    /**
     * 批量操作存在失败
     */
    BATCHFAILURE(6),

    /**
     * 批量操作异常
     */
    BATCHERROR(7),

    /**
     * 无效码
     */
    INVAID(127);


    private final int code;

    /**
     * Written only in the static block below, after all constants exist, so later lookups only
     * read it.
     */
    private static Map<Integer, OpsStatus> statusMap = new HashMap<Integer, OpsStatus>();

    static
    {
        for (OpsStatus status : OpsStatus.values())
        {
            // A duplicate code would leave only the later constant reachable; the codes here are
            // all distinct.
            statusMap.put(status.getCode(), status);
        }
    }

    OpsStatus(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    public static OpsStatus getOpsStatus(int code)
    {
        // Returns null for a code with no constant, e.g. 8; 127 yields INVAID.
        return statusMap.get(code);
    }
}
