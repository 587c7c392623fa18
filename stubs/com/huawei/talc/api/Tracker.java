/*
 * Stand-in for the platform's TALC call-chain API (com.huawei.talc.api), which can't be had here.
 * Only what TrackerExt calls: the ext info of one call chain, kept in the order appended.
 */
package com.huawei.talc.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker
{
    private final Map<String, Object> extInfo = new LinkedHashMap<String, Object>();

    /**
     * 添加扩展信息(同名字段以后添加的为准)
     */
    public void appendExtInfo(String key, Object value)
    {
        extInfo.put(key, value);
    }

    public Map<String, Object> getExtInfo()
    {
        return extInfo;
    }
}
