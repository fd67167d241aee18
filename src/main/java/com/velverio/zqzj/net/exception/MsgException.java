/*
 * Unchecked exception carrying a message, so callers need not declare it.
 */
package com.velverio.zqzj.net.exception;

/**
 * 自定义消息异常
 */

public class MsgException extends RuntimeException {

    public MsgException(String message) {
        super(message);
    }
}
