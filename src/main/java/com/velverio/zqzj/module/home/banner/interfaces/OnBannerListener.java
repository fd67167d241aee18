package com.velverio.zqzj.module.home.banner.interfaces;

/**
 * 监听器
 */
public interface OnBannerListener {
    /**
     * 点击回调
     *
     * @param position
     */
    void OnBannerClick(int position);
}
