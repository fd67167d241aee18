/*
 * Adds nothing; it only links StatusBarUtilActivity to ImpLoginManagerActivity in the inheritance
 * chain.
 */
package com.velverio.zqzj.framework.imp.activity;

public class RelationActivity extends StatusBarUtilActivity {
}
