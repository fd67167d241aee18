package com.velverio.zqzj.app;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velverio.zqzj.config.FileDirConfig;
import com.velverio.zqzj.config.UnifiedFramework;
import com.velverio.zqzj.module.home.quota.QuotaBean;
import com.velverio.zqzj.util.imageload.GalleryImageLoader;

import org.litepal.LitePalApplication;

import java.util.List;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;
import kit.umentshare.UMengShareHelper;

/**
 * The application: start-up work shared by every screen.
 */
public class App extends LitePalApplication {

    private static Context sContext;

    /**
     * Sent as the "device" parameter of likes and topic lists.
     */
    public static String macAddress;

    /**
     * The odds list and the league filter last chosen on the odds tab, handed between its screens.
     */
    public QuotaBean currQuotaBean;
    public List<String> tempLastLeagueFilter;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // NetConfig.getDistributedHost is native.
        System.loadLibrary("netconfig");
        UnifiedFramework.init(this);
        FileDirConfig.mkdirAll();
        macAddress = readMacAddress();
        UMengShareHelper.init(this);
        JPushInterface.init(this);
        GalleryFinal.init(new CoreConfig.Builder(this, new GalleryImageLoader(), ThemeConfig.DEFAULT).build());
    }

    private String readMacAddress() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }
}
