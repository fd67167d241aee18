package com.velverio.zqzj.module.newmatch.activity;

import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.util.FragmentControl;

/**
 * The new match detail under its other name, as its pieces (ONewMatchDetailsFragmentControl,
 * ONewMatchDetailsRadioListener, ONewMatchDetailsFinishListener, HeaderBeanTypeToken) know it: the
 * tab control they switch and the header they read. NewMatchDetailsActivity is this screen and
 * uses those pieces.
 */
public abstract class ONewMatchDetailsActivity extends BaseActivity {

    public FragmentControl fragmentControl;

    /** The header of /api/DataBase/MatchDetail. */
    public static class HeaderBean extends com.velverio.zqzj.module.newmatch.model.HeaderBean {
    }
}
