/*
 * Holds one public string constant whose text names a home-page avatar update.
 */
package com.velverio.zqzj.config;

public class Config {
   public final static String BROADCAST_UPDATE_HEAD = "更新首页头像";
}
