/*
 * Three choices, No, QQ and WheChat, with ordinals 0 to 2.
 */
package com.velverio.zqzj.module.newhome.model;

public enum QW {
    No, QQ, WheChat
}
