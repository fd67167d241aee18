package com.velverio.zqzj.module.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velverio.zqzj.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): the stand-in server with stubs/data, the app started
 * from its launcher under Robolectric, and a PNG of the home screen it reaches in
 * target/home-screen.png.  mvn -B test -Dtest=HomeScreenRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenRun {

    private static Bitmap draw(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(new File("stubs/data")).start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
        try {
            HomeActivity home = HomeLaunch.launch();
            HomeLaunch.idleUntil(() -> HomeLaunch.banners(home) > 0
                    && HomeLaunch.articles(home).getAdapter().getItemCount() > 0
                    && HomeLaunch.hotMatches(home).getAdapter().getItemCount() > 0);
            // pictures arrive from the server and fade in (Glide's cross-fade runs on the clock)
            HomeLaunch.idleUntil(() -> false);
            Bitmap bitmap = draw(home.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            bitmap = draw(home.getWindow().getDecorView());
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[home] screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
