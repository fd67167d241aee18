package com.velverio.zqzj.module.mycenter.activity;

import com.velverio.zqzj.module.user.PersonalInfoActivity;

/**
 * 个人资料 under the name the user centre opens; the screen is PersonalInfoActivity.
 */
public class PersonalDataActivity extends PersonalInfoActivity {
}
