/*
 * Lets the signed-in user change their head picture, nickname, signature, password and phone
 * number; the screen closes at once without a login. It draws the locally stored user first and
 * then refreshes it from the server. Each change is a request, and success runs changed(), which
 * sets RESULT_CHANGED for the caller and reloads the user. The head picture goes through four
 * steps: gallery pick, Luban compression, upload, then submitHeadUrl. A new nickname is first
 * checked for availability.
 */
package com.velverio.zqzj.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.utils.TimeCountUtil;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyTextUtil;

import java.io.File;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人资料: head picture, nickname, signature (ModifySignActivity), password and phone number.
 * The user centre opens it for a result: RESULT_CHANGED makes it reload the user's info.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code returned to the caller after any change; it stays set even if the user backs out
     * later.
     */
    public static final int RESULT_CHANGED = 10001;
    private static final int REQUEST_CODE_GALLERY = 1001;

    public ImageView view_head;
    private TextView tv_sign, tv_mobile, tv_mobile_code;
    private EditText et_nickname, et_old_pwd, et_new_pwd, et_new_mobile, et_mobile_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the user goes to the login screen instead.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_personal_info);
        view_head = (ImageView) findViewById(R.id.view_head);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile_code = (TextView) findViewById(R.id.tv_mobile_code);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_mobile = (EditText) findViewById(R.id.et_new_mobile);
        et_mobile_code = (EditText) findViewById(R.id.et_mobile_code);
        // All seven views share this activity as the click listener, and onClick tells them apart
        // by id.
        for (int id : new int[]{R.id.iv_back, R.id.ll_head, R.id.tv_save_nickname, R.id.ll_sign,
                R.id.tv_change_pwd, R.id.tv_mobile_code, R.id.tv_change_mobile}) {
            findViewById(id).setOnClickListener(this);
        }
        // The stored info draws at once, and loadUserInfo redraws it when the server answers.
        showUserInfo();
        loadUserInfo();
    }

    private void toast(String msg) {
        ToastUtil.getInstace(this).show(MyTextUtil.handleNull(msg));
    }

    private void showUserInfo() {
        UserInfo info = getUserInfo();
        if (info == null) {
            return;
        }
        GlideLoader.loadURL(this, info.getUserHeadUrl(), R.mipmap.ic_default_head, view_head);
        et_nickname.setText(info.getDisplayName());
        // An empty signature shows a placeholder text instead.
        tv_sign.setText(TextUtils.isEmpty(info.getSpecialWords()) ? "这个人很懒,什么都没留下" : info.getSpecialWords());
        tv_mobile.setText(info.getMobile());
    }

    /**
     * The user's info from the server. A refusal (the login expired or is no longer valid) logs
     * the user out and goes to the login screen.
     */
    private void loadUserInfo() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    setUserInfo(new Gson().fromJson(response.getModel(), UserInfo.class));
                    showUserInfo();
                } else {
                    toast(response.getMsg());
                    outLogin();
                    LoginActivity.start(PersonalInfoActivity.this);
                    finish();
                }
            }
        }.defultStyle(), getRequestApi().requestUserInfo(getCid()));
    }

    /** A change the server took: the caller reloads, and so does this screen. */
    private void changed(String msg) {
        toast(msg);
        setResult(RESULT_CHANGED);
        // Reloading refreshes the stored user, so later checks such as the unchanged-nickname test
        // compare against the new values.
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_head:
                pickHead();
                break;
            case R.id.tv_save_nickname:
                saveNickname();
                break;
            case R.id.ll_sign:
                startActivityForResult(new Intent(this, ModifySignActivity.class), ModifySignActivity.REQUEST_CODE);
                break;
            case R.id.tv_change_pwd:
                changePwd();
                break;
            case R.id.tv_mobile_code:
                sendMobileCode();
                break;
            case R.id.tv_change_mobile:
                changeMobile();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ModifySignActivity answers with its REQUEST_CODE as the result code too, and the new
        // signature comes back under "data". Only the label and the result are updated here; there
        // is no reload.
        if (requestCode == ModifySignActivity.REQUEST_CODE && resultCode == ModifySignActivity.REQUEST_CODE && data != null) {
            tv_sign.setText(data.getStringExtra("data"));
            setResult(RESULT_CHANGED);
        }
    }

    private void saveNickname() {
        // The name is trimmed, so "  ab " is sent and compared as "ab".
        final String name = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入昵称");
            return;
        }
        if (name.equals(getUserInfo().getDisplayName())) {
            toast("昵称未修改");
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    toast(response.getMsg());
                } else if ("true".equals(response.getModel())) {
                    toast("该昵称已被使用");
                } else {
                    // The request is sent on the activity itself from inside the first callback,
                    // so the two calls run one after the other.
                    PersonalInfoActivity.this.request(new ChangeResponse("昵称修改成功"), getRequestApi().setNickName(getCid(), name));
                }
            }
        }.defultStyle(), getRequestApi().existNickName(name));
    }

    private void changePwd() {
        String oldPwd = et_old_pwd.getText().toString();
        String newPwd = et_new_pwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            toast("请输入原密码");
            return;
        }
        // The allowed length is 6 to 16 characters inclusive: 5 is rejected and 16 is accepted.
        // The old password is neither trimmed nor checked for length.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            toast("新密码为6到16位");
            return;
        }
        // The fields are cleared before the request, so after a refusal the user must type both
        // passwords again.
        et_old_pwd.setText("");
        et_new_pwd.setText("");
        request(new ChangeResponse("密码修改成功"), getRequestApi().ChangePwd(getCid(), oldPwd, newPwd));
    }

    private String newMobile() {
        String mobile = et_new_mobile.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1; for example "13800138000" passes, while
        // "+8613800138000" and a 10-digit number fail.
        if (!mobile.matches("1\\d{10}")) {
            toast("请输入正确的手机号");
            // Null means the number is invalid; both callers stop after the toast.
            return null;
        }
        return mobile;
    }

    private void sendMobileCode() {
        String mobile = newMobile();
        if (mobile == null) {
            return;
        }
        request(new ClosebleUnifyResponse(this, "发送中") {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    toast("验证码已发送");
                    // The 60-second countdown, ticking each second on the send button, starts only
                    // after the server confirms the code was sent.
                    new TimeCountUtil(60 * 1000, 1000, PersonalInfoActivity.this, tv_mobile_code).start();
                } else {
                    toast(response.getMsg());
                }
            }
        }.defultStyle(), getRequestApi().ModifyPhoneGetCode(mobile));
    }

    private void changeMobile() {
        String mobile = newMobile();
        if (mobile == null) {
            return;
        }
        String code = et_mobile_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        // Sends the stored current number, the new number and the code together.
        request(new ChangeResponse("手机号已更换"), getRequestApi().ModifyPhone(getCid(), getUserInfo().getMobile(), mobile, code));
    }

    /** Head picture: picked from the gallery, compressed, uploaded, then made the head. */
    private void pickHead() {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first picked photo is used; an empty result does nothing.
                if (resultList != null && !resultList.isEmpty()) {
                    compressAndUpload(new File(resultList.get(0).getPhotoPath()));
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    private void compressAndUpload(File picture) {
        Luban.with(this).load(picture).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is decoded into a bitmap, which is handed to the upload
                // response together with the file being sent.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                request(new UploadHeadImgResponse(PersonalInfoActivity.this, bitmap, PersonalInfoActivity.this, "上传中").defultStyle(),
                        getRequestApi().updataFile(file, "1"));
            }

            @Override
            public void onError(Throwable e) {
                toast("图片处理失败");
            }
        }).launch();
    }

    public void submitHeadUrl(String cid, String url, Bitmap bitmap) {
        // RESULT_CHANGED is set before the request, so the caller reloads even if the server
        // refuses the new head.
        setResult(RESULT_CHANGED);
        request(new SubmitHeadUrlResponse(this, bitmap, this).defultStyle(), getRequestApi().changehead(cid, url));
    }

    /**
     * Shared by the nickname, password and phone changes. It shows "提交中" while the request runs,
     * calls changed with its message on success, and shows the server's message otherwise.
     */
    private class ChangeResponse extends ClosebleUnifyResponse {
        private final String done;

        ChangeResponse(String done) {
            super(PersonalInfoActivity.this, "提交中");
            this.done = done;
            // The constructor applies defultStyle, so callers pass a new ChangeResponse straight
            // to request.
            defultStyle();
        }

        @Override
        protected void onRequestNext(ParserResponse response) {
            if (response.isSuccessful()) {
                changed(done);
            } else {
                toast(response.getMsg());
            }
        }
    }
}
