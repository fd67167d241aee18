package com.velverio.zqzj.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and follows it from the splash to the home screen; used by
 * the home tests and by HomeScreenRun (the README's start command).
 */
public class HomeLaunch {

    /** The launcher's intent for this app, started, and the home screen it opens. */
    public static HomeActivity launch() throws Exception {
        ServerOnlyImages.install(RuntimeEnvironment.getApplication());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> splashClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!splash.isFinishing()) {
            throw new AssertionError("the splash stays open");
        }
        Class<? extends Activity> homeClass = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        return (HomeActivity) Robolectric.buildActivity(homeClass, next).setup().get();
    }

    /** Lets the app's requests come back (they answer on the main looper) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int banners(Activity home) {
        Banner banner = home.findViewById(R.id.view_banner);
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    public static RecyclerView articles(Activity home) {
        return home.findViewById(R.id.view_ListView);
    }

    public static RecyclerView hotMatches(Activity home) {
        return home.findViewById(R.id.listview_hotmatch);
    }
}
