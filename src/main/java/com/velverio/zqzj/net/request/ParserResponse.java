/*
 * Turns a server JSON reply into status, msg, models and userToken fields alongside the HTTP code,
 * and judges success from both. It is filled either from an OkHttp Response or from a JSON string
 * with a code. Handlers can attach the originating JointRequest and a Context. Parsing requires
 * both status and msg keys: missing keys raise MsgException and malformed JSON rethrows
 * JSONException, both after logging the raw body.
 */
package com.velverio.zqzj.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.calrinex.library.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.velverio.zqzj.net.exception.MsgException;

import java.text.MessageFormat;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器回复信息解析
 */

@NBSInstrumented
public class ParserResponse {

    public static final int STATE_SUCCESSFUL = 0;
    public static final int STATE_FAILURE = 1;
    JointRequest mAttach;
    /*Context如果为Activity,有可能会造成内存泄露*/
    Context mContext;
    /**
     * Starts as failure so an instance that was never parsed never reports success.
     */
    int status = STATE_FAILURE;
    int code;
    String msg;
    String model;
    String body;
    String userToken;
    int mFlag;

    public void build(Response response) throws Exception {
        // The body can be read only once; code is assigned after parsing, so a parse failure
        // leaves it at 0.
        setBody(response.body().string());
        code = response.code();
    }

    public void build(String json, int code) throws JSONException {
        setBody(json);
        this.code = code;
    }

    public void attachRequest(JointRequest request) {
        mAttach = request;
    }

    public void attachContext(Context context) {
        mContext = context;
    }

    public ParserResponse setFlag(int flag) {
        mFlag |= flag;
        return this;
    }

    public Object getRequestTag() {
        // Requires attachRequest to have been called first, since mAttach starts null.
        return mAttach.mTag;
    }

    public JointRequest getRequest() {
        return mAttach;
    }

    public Context getContext() {
        return mContext;
    }

    public void setBody(String body) throws JSONException {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(body);
            // Stored before the key checks, so getBody returns the text even when validation then
            // throws; JSON that fails to parse is not stored.
            this.body = body;
            boolean hasStatus = jsonObject.has("status");
            boolean hasMsg = jsonObject.has("msg");
            if (!hasStatus || !hasMsg) {//服务器协议发生了改变
                LogUtil.getLogger().e(MessageFormat.format("解析服务器回复信息的时候出错了:\n{0}", body));
                throw new MsgException("数据完整性校验失败!");
            }
            status = jsonObject.getInt("status");
            msg = jsonObject.getString("msg");
            // Missing models or userToken become empty strings, and an object or array value is
            // kept as its JSON text.
            model = jsonObject.has("models") ? jsonObject.getString("models") : "";
            userToken = jsonObject.has("userToken") ? jsonObject.getString("userToken") : "";
        } catch (JSONException e) {
            LogUtil.getLogger().e(MessageFormat.format("解析服务器回复信息的时候出错了:\n{0}", body));
            throw e;
        }

    }

    public boolean isSuccessful() {
        // Both checks must pass: code 200 with status 1 fails, and code 304 with status 0 fails.
        boolean flag = code >= 200;
        flag &= code < 300;
        flag &= status == STATE_SUCCESSFUL;
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getModel() {
        return model;
    }

    public String getBody() {
        return body;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isNullToken() {
        // True for a missing token, since parsing stores it as an empty string, and for one never
        // parsed.
        return TextUtils.isEmpty(userToken);
    }

    @Override
    public String toString() {
        return "ParserResponse{" +
                "mAttach=" + mAttach +
                ", mContext=" + mContext +
                ", status=" + status +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", model='" + model + '\'' +
                ", body='" + body + '\'' +
                ", userToken='" + userToken + '\'' +
                ", mFlag=" + mFlag +
                '}';
    }
}
