/*
 * Follows the apply-for-expert entry of the user centre in two hops. The centre's host activity
 * from MyCenterFragmentTest starts ApplySpecialistActivity, and that screen's contact button
 * starts AboutKanbfActivity. Each hop reads the started intent from the Robolectric shadow. No
 * login is done, so the path is checked logged out.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.content.Intent;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.ApplySpecialistActivity;
import com.velverio.zqzj.module.mycenter.fragment.MyCenterFragmentTest;
import com.velverio.zqzj.module.user.AboutKanbfActivity;
import com.velverio.zqzj.module.user.AccountServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 申请专家 as the mine tab opens it (also logged out): the application goes to customer service. */
@RunWith(RobolectricTestRunner.class)
public class ApplySpecialistActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    @Test
    public void applyingForExpertLeadsToCustomerService() {
        MyCenterFragmentTest.Host centre = Robolectric.buildActivity(MyCenterFragmentTest.Host.class).setup().get();
        centre.findViewById(R.id.miv_apply_expert).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(ApplySpecialistActivity.class.getName(), intent.getComponent().getClassName());

        // The intent the centre fired is passed to buildActivity so the screen receives the same
        // extras it was started with.
        ApplySpecialistActivity apply = Robolectric.buildActivity(ApplySpecialistActivity.class, intent).setup().get();
        apply.findViewById(R.id.tv_contact_us).performClick();
        assertEquals(AboutKanbfActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }
}
