/*
 * Robolectric test of the about screen's service line. It starts the screen through its Companion
 * and checks the shown number. It then clicks the line, confirms the dialog and checks that
 * CALL_PHONE is requested. After a grant is delivered, it expects a CALL intent for that number.
 */
package com.velverio.zqzj.module.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.velverio.zqzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about screen as the user centre opens it: the service line is called once confirmed, after
 * the phone permission is asked for and granted.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutKanbfActivityTest {

    @Test
    public void serviceLineAsksForThePermissionThenCalls() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AboutKanbfActivity.Companion.start(caller);
        // The intent the Companion started is reused to build the activity, so the screen gets
        // exactly the extras its own start sends.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AboutKanbfActivity activity = Robolectric.buildActivity(AboutKanbfActivity.class, intent).setup().get();
        String tel = activity.getString(R.string.service_tel);
        assertEquals(tel, ((TextView) activity.findViewById(R.id.tv_tel)).getText().toString());

        activity.findViewById(R.id.ll_tel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话?\n" + tel, ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        // Idling the main looper runs any work posted by the confirm click before the permission
        // request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records Activity.requestPermissions as a started activity with this action,
        // so the request has to be consumed here. The next started activity read below is then the
        // call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // The runner never answers the request itself, so the grant is delivered by hand. Only
        // after it may the call intent appear.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + tel, call.getDataString());
    }
}
