/*
 * Wraps one OkHttp request with its host, API path, form map, bit flags, tag and links to a
 * previous and next request, forming a doubly linked chain. Each constructor builds the request at
 * once: an empty host falls back to NetConfig's distributed host, the URL comes from
 * ApiService.buildApiHost, and ApiService produces the final Request, through requestGet on the
 * GET path or requestFormat told whether the method is POST. Flags accumulate through setFlag and
 * are tested by bit. A request flagged as waiting for refactor later takes its host, API, request
 * and form map from another request.
 */
package com.velverio.zqzj.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.velverio.zqzj.config.NetConfig;
import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.net.exception.MsgException;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 请求包装
 */

public class JointRequest {
    /*忽略下一个动作*/
    public static final int FLAG_IGNORE_NEXT_EVENT = 1;
    /*离散式请求*/
    public static final int FLAG_DISTRIBUTED_HOST_REQUEST = 1 << 1;
    /*中断请求链*/
    public static final int FLAG_INTERRUPT_REQUEST_CHAIN = 1 << 3;
    /*显示长报文*/
    public static final int FLAG_SHOW_LONGER_BODY = 1 << 2;
    /*构造请求后不执行，需要重新构造请求后再执行*/
    public static final int FLAG_WAIT_REQUEST_REFACTOR = 1 << 5;
    /*抑制强制下线的检测*/
    public static final int FLAG_INHIBITION_FORCED_OFFLINE_CHECK = 1 << 4;
    /*输出日志*/
    public static final int FLAG_OUTPUT_LOG = 1 << 6;
    /*日志文件前缀名*/
    String mLogFileName = "RequestLog";
    /*请求主机地址*/
    String mHost;
    /*请求api*/
    String mApi;
    /*请求包装对象，已根据实际情况将请求修饰好*/
    Request mRequset;
    /*请求标志*/
    int mFlag;
    /*关联的对象*/
    Object mTag;
    /*前置请求，null = 该请求为第一条*/
    JointRequest mPre;
    /*后置请求，null = 该请求为最后一条*/
    JointRequest mNext;
    /*上下文*/
    Context mContext;
    /*post请求参数*/
    HashMap<String, String> mFormBody;

    /**
     * Builds immediately through build() with a GET builder, so requestFormat receives false for
     * its POST argument.
     */
    public JointRequest(Context context, String host, String api) {
        mHost = host;
        mApi = api;
        mContext = context;
        buildPostReqeust();
    }

    /**
     * This overload always builds through buildGet and ApiService.requestGet.
     */
    public JointRequest(Context context, String host, String api, boolean isGet) {
        mHost = host;
        mApi = api;
        mContext = context;
        buildGetReqeust();
    }

    /**
     * Host defaults to NetConfig.getHostService for the given context.
     */
    public JointRequest(Context context, String api) {
        this(context, NetConfig.getHostService(context), api);
    }

    public JointRequest(Context context, String api, boolean isGet) {
        this(context, NetConfig.getHostService(context), api, isGet);
    }

    /**
     * The delegated constructor first builds a bodyless request; buildPostRequest then rebuilds
     * it, so the stored request is the POST with the form body.
     */
    public JointRequest(Context context, String api, HashMap<String, String> postBodys) {
        this(context, NetConfig.getHostService(context), api);
        buildPostRequest(postBodys);
    }

    public void buildPostReqeust() {
        Request.Builder builder = new Request.Builder().get();
        build(builder);
    }

    public void buildGetReqeust() {
        Request.Builder builder = new Request.Builder().get();
        buildGet(builder);
    }

    /**
     * forms must not be null since its keys are iterated; null values become empty strings, and
     * the same map object is kept for getRequestBody.
     */
    public void buildPostRequest(HashMap<String, String> forms) {
        FormBody.Builder body = new FormBody.Builder();
        for (String key : forms.keySet()) {
            String formBody = forms.get(key);
            formBody = formBody == null ? "" : formBody;
            body.add(key, formBody);
        }
        mFormBody = forms;
        Request.Builder builder = new Request.Builder().post(body.build());
        build(builder);
    }

    public HashMap<String, String> getRequestBody() {
        return mFormBody;
    }

    public JointRequest build(Request.Builder builder) {
        // The fallback host is written back into mHost, so later rebuilds and getHost see it too.
        if (TextUtils.isEmpty(mHost)) mHost = NetConfig.getDistributedHost();
        builder.url(ApiService.buildApiHost(mHost, mApi));
        // The URL is set before builder.build() because OkHttp refuses to build a request without
        // one; that throwaway build exists only to read its method.
        mRequset = ApiService.getInstace(mContext).requestFormat(this, builder, builder.build().method().equals("POST"));
        return this;
    }

    public JointRequest buildGet(Request.Builder builder) {
        if (TextUtils.isEmpty(mHost)) mHost = NetConfig.getDistributedHost();
        builder.url(ApiService.buildApiHost(mHost, mApi));
        // The URL string goes to requestGet directly instead of a method check.
        mRequset = ApiService.getInstace(mContext).requestGet(this, builder, ApiService.buildApiHost(mHost, mApi));
        return this;
    }

    /**
     * 重新构造请求
     */
    public void refactor(JointRequest target) {
        // Throws unless FLAG_WAIT_REQUEST_REFACTOR is set; tag, context, links and the other flags
        // stay as they were.
        if (!isWaitingRefactor())
            throw new MsgException("需要重新构建的请求应该包含[" + "FLAG_WAIT_REQUEST_REFACTOR" + "]标记");
        mHost = target.getHost();
        mApi = target.getApi();
        mRequset = target.request();
        mFormBody = target.getRequestBody();
        // With the flag cleared, a second refactor on this request throws.
        mFlag &= ~FLAG_WAIT_REQUEST_REFACTOR;
    }

    public Request request() {
        return mRequset;
    }

    public String getApi() {
        return mApi;
    }

    public String getHost() {
        return mHost;
    }

    public JointRequest setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Bits only accumulate here: setFlag(1) then setFlag(64) leaves mFlag at 65.
     */
    public JointRequest setFlag(int flag) {
        mFlag |= flag;
        return this;
    }

    public boolean checkFlag(int checkFlag) {
        // True if any bit of the mask is set, so checkFlag(1 | 2) holds when only bit 1 is
        // present.
        return (mFlag & checkFlag) != 0;
    }

    public void setPre(JointRequest pre) {
        mPre = pre;
    }

    public void setNext(JointRequest next) {
        mNext = next;
    }

    public boolean hasPre() {
        return mPre != null;
    }

    public boolean hasNex() {
        return mNext != null;
    }

    public JointRequest pre() {
        return mPre;
    }

    public JointRequest next() {
        return mNext;
    }

    /*设置当前网络请求离散式主机*/
    public void setDisiributedHost(String host) {
        // The host is stored first so build() uses it; newBuilder keeps the current method,
        // headers and body, and build() replaces the URL.
        mHost = host;
        Request.Builder builder = request().newBuilder();
        build(builder);
    }

    public JointRequest setLogFileName(String s) {
        mLogFileName = s;
        return this;
    }

    public String getLogFileName() {
        return mLogFileName;
    }

    /**
     * 是否忽略下一个动作
     */
    public boolean isIgnoreNextEvent() {
        return (mFlag & FLAG_IGNORE_NEXT_EVENT) != 0;
    }

    /**
     * 离散请求
     */
    public boolean isDisiributedHostRequest() {
        return (mFlag & FLAG_DISTRIBUTED_HOST_REQUEST) != 0;
    }

    public boolean isInierruptRequestChain() {
        return (mFlag & FLAG_INTERRUPT_REQUEST_CHAIN) != 0;
    }

    public boolean isWaitingRefactor() {
        return (mFlag & FLAG_WAIT_REQUEST_REFACTOR) != 0;
    }

    /*获取后面还有多少个请求*/
    public int nextCount() {
        // Follows next links to the tail; for A to B to C, A.nextCount() is 2. Links must not form
        // a cycle or this never ends.
        JointRequest request = JointRequest.this;
        int count = 0;
        while (request.hasNex()) {
            count++;
            request = request.next();
        }
        return count;
    }

    /*获取前面还有多少个请求*/
    public int preCount() {
        // Mirror of nextCount over previous links; for A to B to C, C.preCount() is 2.
        JointRequest request = JointRequest.this;
        int count = 0;
        while (request.hasPre()) {
            count++;
            request = request.pre();
        }
        return count;
    }

    /*获取当前请求是否为显示长报文的请求*/
    public boolean isShowLongerBody() {
        return (mFlag & FLAG_SHOW_LONGER_BODY) != 0;
    }

    public boolean isOutPutLog() {
        return (mFlag & FLAG_OUTPUT_LOG) != 0;
    }

    @Override
    public String toString() {
        return "JointRequest{" +
                "mLogFileName='" + mLogFileName + '\'' +
                ", mHost='" + mHost + '\'' +
                ", mApi='" + mApi + '\'' +
                ", mRequset=" + mRequset +
                ", mFlag=" + mFlag +
                ", mTag=" + mTag +
                ", mPre=" + mPre +
                ", mNext=" + mNext +
                ", mContext=" + mContext +
                ", mFormBody=" + mFormBody +
                '}';
    }
}
