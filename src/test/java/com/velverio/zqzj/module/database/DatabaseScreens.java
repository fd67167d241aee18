package com.velverio.zqzj.module.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.velverio.zqzj.R;
import com.velverio.zqzj.net.connection.ConnectionClient;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the database screen tests share: the stand-in server with the sample data, images that
 * never leave the machine, starting a screen from the intent its caller sent, waiting for the
 * answers and reading what the screen shows.
 */
public abstract class DatabaseScreens {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/data")).start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
        // Logos are addresses of the real image host: no test asks it.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new NoRemoteImages());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zqzj.api.host");
    }

    /** Starts the screen that the caller's last startActivity asked for, and waits for its data. */
    protected <T extends Activity> T follow(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the requests end, their answers arrive and the screen lay itself out. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        for (int i = 0; i < 300; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || ConnectionClient.getInstace().getHttpClient().dispatcher().runningCallsCount() > 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                return;
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty text view (such as the unused half of a cell two lists share) shows nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static List<String> shown(Activity activity, int id) {
        layout(activity);
        return texts(activity.findViewById(id));
    }

    /** Taps the first shown view under root whose text is text (or its clickable parent). */
    protected static void tapText(View root, String text) {
        View target = find(root, text);
        assertTrue("shows " + text + " in " + texts(root), target != null);
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an entry of the drop-down list shown last (the season or round picker). */
    protected void pick(String entry) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a picker is shown", popup != null && popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.my_spinner_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + entry + " in the picker");
    }

    protected static int pickerSize() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((ListView) popup.getContentView().findViewById(R.id.my_spinner_list)).getAdapter().getCount();
    }

    /** Glide's loader for web addresses, replaced by one that fails at once without a request. */
    private static class NoRemoteImages implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return (model, width, height) -> new DataFetcher<InputStream>() {
                @Override
                public InputStream loadData(Priority priority) throws IOException {
                    throw new IOException("no remote images in tests: " + model);
                }

                @Override
                public void cleanup() {
                }

                @Override
                public String getId() {
                    return model.toString();
                }

                @Override
                public void cancel() {
                }
            };
        }

        @Override
        public void teardown() {
        }
    }
}
