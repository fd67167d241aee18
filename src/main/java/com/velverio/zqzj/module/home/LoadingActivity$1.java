package com.velverio.zqzj.module.home;

/**
 * Runnable whose only job is calling the activity's initData when run.
 */
class LoadingActivity$1 implements Runnable {
   final LoadingActivity activity;

   LoadingActivity$1(LoadingActivity paramLoadingActivity) {
      this.activity = paramLoadingActivity;
   }

   @Override
   public void run() {
      this.activity.initData();
   }
}
