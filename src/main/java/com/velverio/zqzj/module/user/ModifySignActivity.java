/*
 * Edits the user's personal signature, starting from the one in the kept user info, with a live
 * character count against a 30-character limit. Saving sends the trimmed text to the server
 * through ModifySignResponse, which is given the text and this activity.
 */
package com.velverio.zqzj.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 个性签名: the personal info screen opens it for a result; ModifySignResponse hands the new
 * signature back under REQUEST_CODE.
 */
public class ModifySignActivity extends BaseActivity {

    public static final int REQUEST_CODE = 10004;
    private static final int MAX_LENGTH = 30;

    private EditText et_sign;
    private TextView tv_count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isLoginedAndAutoLogin returns false, the screen closes before any layout is set, so
        // getUserInfo and getCid further down run only after it returns true.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_modify_sign);
        et_sign = (EditText) findViewById(R.id.et_sign);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the text as typed, spaces included, while saving checks the trimmed text.
                // For example, 30 characters plus a trailing space show 31/30 but still save.
                tv_count.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        UserInfo info = getUserInfo();
        // Setting the text fires afterTextChanged, so the counter starts at the current length,
        // for instance 0/30 when there is no signature.
        et_sign.setText(info == null || info.getSpecialWords() == null ? "" : info.getSpecialWords());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String words = et_sign.getText().toString().trim();
                // The limit is enforced here on save. An empty signature passes and is sent as it
                // is.
                if (words.length() > MAX_LENGTH) {
                    ToastUtil.getInstace(ModifySignActivity.this).show("个性签名最多" + MAX_LENGTH + "个字");
                    return;
                }
                request(new ModifySignResponse(ModifySignActivity.this, words, ModifySignActivity.this).defultStyle(),
                        getRequestApi().modifyPersonalSign(getCid(), words));
            }
        });
    }
}
