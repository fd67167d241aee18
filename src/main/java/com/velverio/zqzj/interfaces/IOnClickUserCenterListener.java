/*
 * One callback with no arguments and no result; implementers decide what firing it does.
 */
package com.velverio.zqzj.interfaces;

/**
 * 跳转个人中心的监听
 */
public interface IOnClickUserCenterListener {
    void function();
}
