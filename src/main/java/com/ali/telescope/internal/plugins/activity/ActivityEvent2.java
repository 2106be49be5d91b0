/*
 * Maps a lifecycle step number from 1 to 6 onto a protocol event type and serializes the page path
 * and tag into a length-prefixed report body.
 */
package com.ali.telescope.internal.plugins.activity;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtil;

import java.util.HashMap;

public class ActivityEvent2 implements IReportRawByteBean {
    public long time;
    public short type;
    public String path;
    public String tag;

    /**
     * Static lookup shared by all instances and filled once at class load; keys 1 to 6 follow the
     * constant order create, start, resume, pause, stop, destroy.
     */
    private static HashMap<Integer, Short> typeMap = new HashMap<>();

    static {
        typeMap.put(1, ProtocolConstants.EVENT_ACTIVITY_CREATE);
        typeMap.put(2, ProtocolConstants.EVENT_ACTIVITY_START);
        typeMap.put(3, ProtocolConstants.EVENT_ACTIVITY_RESUME);
        typeMap.put(4, ProtocolConstants.EVENT_ACTIVITY_PAUSE);
        typeMap.put(5, ProtocolConstants.EVENT_ACTIVITY_STOP);
        typeMap.put(6, ProtocolConstants.EVENT_ACTIVITY_DESOTRY);
    }

    /**
     * 构造函数
     *
     * @param time 事件发生时间
     * @param path 页面路径
     * @param tag  页面标签
     * @param type 事件类型 (1-6)
     */
    public ActivityEvent2(long time, String path, String tag, int type) {
        this.time = time;
        // A null path or tag becomes the empty string, so getBody writes a zero length instead of
        // failing.
        this.path = path == null ? "" : path;
        this.tag = tag == null ? "" : tag;
        // A type outside 1 to 6 has no entry, so the null from get is unboxed and throws
        // NullPointerException.
        this.type = typeMap.get(type);
    }

    @Override
    public byte[] getBody() {
        // Each length counts the bytes getBytes returns in the default charset, not characters,
        // and comes before its string so a reader can split path from tag.
        return ByteUtil.merge(
            /* 页面路径长度 */ ByteUtil.intToBytes(path.getBytes().length),
            /* 页面路径字符串 */ path.getBytes(),
            /* 页面标签长度 */ ByteUtil.intToBytes(tag.getBytes().length),
            /* 页面标签字符串 */ tag.getBytes()
        );
    }

    @Override
    public short getType() {
        return type;
    }

    @Override
    public long getTime() {
        return time;
    }
}
