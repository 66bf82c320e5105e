/*
 * Int result codes for channel work: zero means success, and negative values mean failure,
 * timeout, or another task already running.
 */
package com.example.nfc.base.blekit.channel;

public class Code {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 失败
     */
    public static final int FAIL = -1;
    /**
     * 超时
     */
    public static final int TIMEOUT = -2;

    /**
     * 其他任务执行中的状态
     */
    public static final int BUSY = -3;
}
