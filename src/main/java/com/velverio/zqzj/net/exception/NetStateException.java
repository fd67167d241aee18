/*
 * Checked exception carrying a message; callers must catch or declare it.
 */
package com.velverio.zqzj.net.exception;

/**
 * 手机网络状态异常
 */

public class NetStateException extends Exception {
    public NetStateException(String message) {
        super(message);
    }
}
