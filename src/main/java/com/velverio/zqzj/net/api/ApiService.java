/*
 * Builds the app's HTTP requests and signs their URLs. One shared instance is created by the first
 * getInstace call and keeps that call's Context. Most methods turn one server path into a
 * JointRequest: fields go either into the query string, through UrlFormat or plain concatenation,
 * or into a HashMap body. requestFormat and requestGet then rewrite a request's URL. They drop any
 * s, set c, v, t, p and tk, collect the URL pairs (requestFormat can add body pairs too), sort
 * them by key, join them as key=value with "&", and add the MD5 of that text as s. SignObject
 * holds one such pair, and parseBody pulls the pairs out of a form body.
 */
package com.velverio.zqzj.net.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calrinex.library.util.ApkUtil;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.MD5Util;
import com.calrinex.library.util.ManifestUtil;
import com.calrinex.library.util.UrlFormat;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.config.constant.ConstantCommon;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.util.TokenUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Api接口
 *
 */
public class ApiService {
    /**
     * Context passed to every JointRequest and to ApkUtil, ManifestUtil, TokenUtil and
     * ConstantCommon. It is set once, in the constructor, from whichever Context reached the first
     * getInstace call, and nothing here replaces it later.
     */
    Context mContext;
    /**
     * Shared instance. It stays null until the first getInstace call and is then returned by every
     * later call.
     */
    private static ApiService mInstace;

    /**
     * Private, so callers can get an instance only through getInstace.
     */
    private ApiService(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the shared instance and creates it on first use. The outer null check skips the lock
     * once the instance exists. The second check, inside the class lock, stops two threads that
     * both saw null from each building one. The context argument is used only by the call that
     * creates the instance; later calls return the existing object and ignore it.
     */
    public static final ApiService getInstace(Context context) {
        if (mInstace == null) {
            synchronized (ApiService.class) {
                if (mInstace == null) {
                    mInstace = new ApiService(context);
                }
            }
        }
        return mInstace;
    }

    /**
     * Plain concatenation with no separator handling. "host" and "/api/x" give "host/api/x". A
     * host that ends in "/" joined with a path that starts with "/" keeps both slashes.
     */
    public static String buildApiHost(String apiHost, String path) {
        return apiHost + path;
    }

    /*******************************************************************************
     * 二次封装的内容
     *******************************************************************************/

    public Request requestFormat(JointRequest jointRequest, Request.Builder builder, boolean isAddBodyParamsSign) {
        // Builds the incoming request once to read its URL. The result is made from this request
        // with newBuilder, which copies method, headers and body, so only the URL differs in what
        // is returned.
        Request oldRequest = builder.build();
        UrlFormat formatUrl = new UrlFormat(oldRequest.url().toString());
        // Removes any s already on the URL before the pairs are collected. An earlier signature
        // therefore never becomes one of the signed pairs and is not sent twice once the new s is
        // added.
        formatUrl.removeParams("s");
        // c is always the text "2".
        formatUrl.setParams("c", "2");
        // v is the version code from ApkUtil, written as decimal text.
        formatUrl.setParams("v", String.valueOf(ApkUtil.getInstace(mContext).getVersionCode()));
        // t is the current time in whole seconds, truncated by integer division: 1,000,999
        // milliseconds becomes "1000". Each call gets a fresh t, so two signings of the same
        // request usually produce different s values.
        formatUrl.setParams("t", String.valueOf(System.currentTimeMillis() / 1000));
        // p is the APK_PARTNERS_NAME meta-data value from the manifest, with the text "null"
        // passed as the fallback argument.
        formatUrl.setParams("p", ManifestUtil.getMetaDataValue(mContext, "APK_PARTNERS_NAME", "null"));

        // TokenUtil is asked for the login state only once. That single answer decides both the tk
        // put into the URL and which token is signed below, so the two decisions always agree.
        TokenUtil tU = TokenUtil.getInstace(mContext);
        boolean isLogin = tU.isLogined();

        if (isLogin) {
            // getTokenForUrl must not return null, because equals is called on its result. The
            // literal text "null" is treated as no token and sends an empty tk.
            String userToken = tU.getTokenForUrl();

            if (userToken.equals("null")){
                formatUrl.setParams("tk", "");
            }else {
                formatUrl.setParams("tk", userToken);
            }
        } else {
            // A logged-out user also gets tk, set to empty. tk is therefore present in every
            // rewritten URL and among the signed pairs.
            formatUrl.setParams("tk", "");
        }

        // All URL pairs after the edits above, including c, v, t, p and tk plus whatever the
        // caller's URL already had. HashMap order does not matter, because the list is sorted
        // before joining.
        HashMap<String, String> params = formatUrl.getParams();

        Iterator<String> it = params.keySet().iterator();

        // Pairs to sign. URL pairs are added first and body pairs after. That order matters only
        // when a body key matches a URL key, because the stable sort below then keeps the URL pair
        // first.
        List<SignObject> sign = new LinkedList<>();

        while (it.hasNext()) {
            String key = it.next();

            // When logged in, the signed tk value comes from getToken, read at this moment, not
            // from the getTokenForUrl value placed in the URL, so the URL and the signature can
            // hold different token text. When logged out, tk is signed as the empty string taken
            // from the map.
            if (key.equals("tk") && isLogin) {
                final SignObject mSignObject = new SignObject(key, tU.getToken());// 实时获取本地保存的token参与签名
                sign.add(mSignObject);
            } else {
                sign.add(new SignObject(key, params.get(key)));
            }

        }

        // The flag decides whether body fields count toward the signature. When it is false, only
        // URL pairs are signed and the body can change without changing s.
        if (isAddBodyParamsSign) {// body中的参数是否参与签名
            // A non-null map from getRequestBody is preferred and signed with its values exactly
            // as stored. Only when it returns null is the built request body parsed instead.
            HashMap<String, String> cus_bodyParams = jointRequest.getRequestBody();

            if (cus_bodyParams != null) {
                Set<String> sset = cus_bodyParams.keySet();
                String value;
                for (String key : sset) {
                    value = cus_bodyParams.get(key);
                    // Values go in as stored. A null value is kept and later prints as "null" in
                    // SignObject.toString instead of failing.
                    sign.add(new SignObject(key, value));
                }
            } else {
                // parseBody returns encoded names and values, and returns an empty list for a null
                // or non-form body. A multipart body therefore adds nothing to the signature on
                // this path.
                List<SignObject> so = parseBody(jointRequest.request().body());
                sign.addAll(so);
            }
        }

        // Sorts by key only, in case-sensitive String order, so keys starting with an uppercase
        // letter come before lowercase ones: "Channel" and "LeagueIds" precede "c".
        // Collections.sort is stable, so pairs with equal keys keep the order they were added.
        Collections.sort(sign);

        // Each pair is written as "&key=value" and the first "&" is then removed. For example,
        // c=2, mobile=138, p=abc, t=1000, tk= and v=35 join to
        // "c=2&mobile=138&p=abc&t=1000&tk=&v=35".
        StringBuffer sbSatin = new StringBuffer();

        for (SignObject sobj : sign) {
            sbSatin.append("&");
            sbSatin.append(sobj);
        }
        // The length check keeps deleteCharAt from throwing when there are no pairs. The empty
        // text is then what gets hashed.
        if (sbSatin.length() > 0)
            sbSatin.deleteCharAt(0);
        // The MD5 of the joined text becomes the signature. Changing any signed key, value, or the
        // sort order changes s.
        String sig = MD5Util.toMD5(sbSatin.toString());
        // s is added only after hashing, so it is never part of its own input.
        formatUrl.addParams("s", sig);

        // The rewritten query with s becomes the new URL on a copy of the original request.
        String url = formatUrl.toUrl();

        Request.Builder newBuilder = oldRequest.newBuilder();
        newBuilder.url(url);

        return newBuilder.build();
    }

    /**
     * Same URL rewrite and signing as requestFormat with two differences: it parses the url
     * argument instead of the built request's URL, and it never adds body fields to the signature.
     */
    public Request requestGet(JointRequest jointRequest, Request.Builder builder, String url) {
        Request oldRequest = builder.build();
        // The url argument, not oldRequest.url(), is parsed and rewritten. The builder contributes
        // only method, headers and body, and any URL it held is replaced.
        UrlFormat formatUrl = new UrlFormat(url);
        formatUrl.removeParams("s");
        formatUrl.setParams("c", "2");
        formatUrl.setParams("v", String.valueOf(ApkUtil.getInstace(mContext).getVersionCode()));
        formatUrl.setParams("t", String.valueOf(System.currentTimeMillis() / 1000));
        formatUrl.setParams("p", ManifestUtil.getMetaDataValue(mContext, "APK_PARTNERS_NAME", "null"));

        TokenUtil tU = TokenUtil.getInstace(mContext);
        boolean isLogin = tU.isLogined();

        if (isLogin) {
            String userToken = tU.getTokenForUrl();

            // Same rule as in requestFormat: a missing token or the text "null" sends tk as empty,
            // and getTokenForUrl must not return null.
            if (userToken.equals("null")){
                formatUrl.setParams("tk", "");
            }else {
                formatUrl.setParams("tk", userToken);
            }


        } else {
            formatUrl.setParams("tk", "");
        }

        HashMap<String, String> params = formatUrl.getParams();

        Iterator<String> it = params.keySet().iterator();

        List<SignObject> sign = new LinkedList<>();

        while (it.hasNext()) {
            String key = it.next();

            // Same tk choice as requestFormat: the live getToken value is signed when logged in,
            // and the URL value differs from it when getTokenForUrl returns other text.
            if (key.equals("tk") && isLogin) {
                final SignObject mSignObject = new SignObject(key, tU.getToken());// 实时获取本地保存的token参与签名
                sign.add(mSignObject);
            } else {
                sign.add(new SignObject(key, params.get(key)));
            }

        }

        // Only URL pairs are sorted and hashed here, so the request body never affects s on this
        // path.
        Collections.sort(sign);

        StringBuffer sbSatin = new StringBuffer();

        for (SignObject sobj : sign) {
            sbSatin.append("&");
            sbSatin.append(sobj);
        }
        if (sbSatin.length() > 0)
            sbSatin.deleteCharAt(0);
        String sig = MD5Util.toMD5(sbSatin.toString());
        formatUrl.addParams("s", sig);

        // The signed query, with s added after hashing, replaces the builder's URL on a copy of
        // the original request.
        String httpUrl = formatUrl.toUrl();
        Request.Builder newBuilder = oldRequest.newBuilder();
        newBuilder.url(httpUrl);

        return newBuilder.build();
    }

    /** 解析body，返回列表数据 **/
    public static final List<SignObject> parseBody(RequestBody body) {
        // The list starts empty and is returned as is for a null body or any body that is not a
        // FormBody, so callers always get a list, never null.
        List<SignObject> signParams = new ArrayList<>();
        if (body != null && body instanceof FormBody) {
            FormBody fbody = (FormBody) body;
            int p = fbody.size();
            String key;
            String value;
            // Walks the form fields by index, in the order they were added. encodedName and
            // encodedValue return the percent-encoded text, so the signature covers the encoded
            // form of each field, not the text the caller supplied.
            for (int index = 0; index < p; index++) {
                key = fbody.encodedName(index);
                value = fbody.encodedValue(index);
                signParams.add(new SignObject(key, value));
            }
        }
        return signParams;
    }

    /**
     * One key/value pair for signing. Ordering uses the key alone, and toString prints key=value.
     * key must not be null, or compareTo throws. A null value is allowed and prints as "null".
     */
    public static final class SignObject implements Comparable<SignObject> {
        String key;
        String value;

        public SignObject(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int compareTo(@NonNull SignObject another) {
            // Lexicographic by UTF-16 code unit and case-sensitive. Values are ignored, so two
            // pairs with the same key compare as 0 and keep their insertion order under the stable
            // sort.
            return key.compareTo(another.key);
        }

        @Override
        public String toString() {
            // Both arguments are Strings, so MessageFormat inserts them verbatim with no number
            // formatting or grouping: key "t" and value "1000" give "t=1000".
            return MessageFormat.format("{0}={1}", key, value);
        }

        public String key() {
            return key;
        }

        public String value() {
            return this.value;
        }
    }

    /*******************************************************************************
     * 公共接口
     *******************************************************************************/

    /**
     * 获取可用地址
     *
     * @return
     */
    public JointRequest requestDistributedHost() {
        // Path with no parameters. It sets flag 2 on this request, a value no other builder here
        // uses.
        JointRequest jr = new JointRequest(mContext,"/api/ApiDomain");
        jr.setFlag(2);
        return jr;
    }

    /**
     * 获取测试数据
     *
     * @return
     */
    public JointRequest getTestData() {
        // Plain path with no parameters and no flag.
        JointRequest jr = new JointRequest(mContext,"/api/Article/Category");
        return jr;
    }

    /**
     * 检查手机号码是否存在
     *
     * @param mobileNo
     * @return
     */
    public JointRequest ifExist(String mobileNo) {
        // The mobile number goes into a body map, not the query string. setFlag returns the
        // JointRequest, so the flagged request is what gets returned.
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", mobileNo);
        JointRequest jr = new JointRequest(mContext,"/api/user/CheckMobileIsBind",data).setFlag(16);
        return jr;
    }

    /**
     * 发送验证码
     *
     * @param mobileNo
     * @return
     */
    public JointRequest ValidateMobile(String mobileNo) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", mobileNo);
        // Same body shape as ifExist, with only mobile, but a different path.
        JointRequest jr = new JointRequest(mContext,"/api/user/ValidateMobile",data).setFlag(16);
        return jr;
    }

    /**
     * 查询版本号
     *
     * @return
     */
    public JointRequest getApkCode() {
        // The three SysConfig builders share one path and differ only in the key value, which here
        // is "app.version".
        UrlFormat urlf = new UrlFormat("/api/activity/SysConfig");
        urlf.addParams("key", "app.version");
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }


    /**
     * 查询热门话题的id
     *
     * @return
     */
    public JointRequest getHotTopicId() {
        // Same SysConfig path and flag, with key "app.index.hottopicid".
        UrlFormat urlf = new UrlFormat("/api/activity/SysConfig");
        urlf.addParams("key", "app.index.hottopicid");
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 查询推荐是否处于隐藏状态
     *
     * @return
     */
    public JointRequest isHideRecommend() {
        UrlFormat urlf = new UrlFormat("/api/activity/SysConfig");
        // Same SysConfig path and flag, with key "app.ishiderecommend".
        urlf.addParams("key", "app.ishiderecommend");
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 登录
     *
     * @return
     */
    public JointRequest login(String mobileNo, String loginPwd) {
        // loginPwd must not be null, since contains is called on it.
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", mobileNo);
        // Every "&" in the password becomes "%26", so "a&b" is stored as "a%26b". The stored value
        // then holds no "&", the character requestFormat uses to separate pairs when it joins them
        // for signing.
        loginPwd = loginPwd.contains("&") ? loginPwd.replace("&", "%26") : loginPwd;
        data.put("pwd", loginPwd);
        JointRequest jr = new JointRequest(mContext,"/api/user/login",data).setFlag(16);
        return jr;
    }

    /**
     * 查询用户信息
     *
     * @param cid 用户的id
     * @return
     */
    public JointRequest requestUserInfo(String cid) {
        // cid travels in the query string here, not in a body map.
        UrlFormat urlf = new UrlFormat("/api/user/info");
        urlf.addParams("cid", cid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 注册
     *
     * @param mobileNo
     * @return
     */
    public JointRequest regist(String mobileNo, String setLoginPwd, String smsAuthCode) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", mobileNo);
        // Same "&" to "%26" rewrite as login, and setLoginPwd must not be null.
        setLoginPwd = setLoginPwd.contains("&") ? setLoginPwd.replace("&", "%26") : setLoginPwd;
        data.put("pwd", setLoginPwd);
        // The SMS code is sent under the key spelled validatacode.
        data.put("validatacode", smsAuthCode);
        JointRequest jr = new JointRequest(mContext,"/api/user/regist",data).setFlag(16);
        return jr;
    }

    /**
     * 设置昵称
     *
     * @param cid
     * @param nkname
     * @return
     */
    public JointRequest setNickName(String cid, String nkname) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        // The new nickname is sent under the key disname.
        data.put("disname", nkname);
        JointRequest jr = new JointRequest(mContext,"/api/user/changename",data);
        return jr;
    }

    /**
     * 修改头像
     *
     * @param cid
     * @param headurl
     * @return
     */
    public JointRequest changehead(String cid, String headurl) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        data.put("headurl", headurl);
        JointRequest jr = new JointRequest(mContext,"/api/user/changehead",data);
        return jr;
    }

    /**
     * 修改密码
     *
     * @param cid
     * @param oldpwd
     * @param pwd
     * @return
     */
    public JointRequest ChangePwd(String cid, String oldpwd, String pwd) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        // Both passwords get the "&" rewrite independently, and both must not be null.
        oldpwd = oldpwd.contains("&") ? oldpwd.replace("&", "%26") : oldpwd;
        data.put("oldpwd", oldpwd);
        pwd = pwd.contains("&") ? pwd.replace("&", "%26") : pwd;
        data.put("pwd", pwd);
        JointRequest jr = new JointRequest(mContext,"/api/user/ChangePwd",data);
        return jr;
    }

    /**
     * 找回密码获取验证码
     *
     * @param cid
     * @return
     */
    public JointRequest FindPwdValidate(String cid) {
        // The cid argument is sent under the key mobile, not cid.
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", cid);
        JointRequest jr = new JointRequest(mContext,"/api/user/FindPwdValidate",data);
        return jr;
    }

    /**
     * 重置密码
     *
     * @param cid
     * @param pwd
     * @return
     */
    public JointRequest FindPwd(String cid, String svcode, String pwd) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile", cid);
        data.put("validatacode", svcode);
        // The new password gets the same "&" rewrite and must not be null. svcode goes under
        // validatacode, as in regist.
        pwd = pwd.contains("&") ? pwd.replace("&", "%26") : pwd;
        data.put("pwd", pwd);
        JointRequest jr = new JointRequest(mContext,"/api/user/FindPwd",data);
        return jr;
    }

    /**
     * 通过验证，获取手机绑定的验证码
     *
     * @param newMobileNo
     * @return
     */
    public JointRequest ModifyPhoneGetCode(String newMobileNo) {
        HashMap<String, String> data = new HashMap<>();
        // Only the new number is sent, to the OtherValidateMobile path.
        data.put("mobile", newMobileNo);
        JointRequest jr = new JointRequest(mContext,"/api/user/OtherValidateMobile",data);
        return jr;
    }

    /**
     * 修改绑定的手机号
     *
     * @param cid
     * @param oldmobile
     * @param newMobileNo
     * @param smsAuthCode
     * @return
     */
    public JointRequest ModifyPhone(String cid, String oldmobile, String newMobileNo, String smsAuthCode) {
        // cid, the old number, the new number and the SMS code all go into the body. The new
        // number is sent as mobile.
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        data.put("oldmobile", oldmobile);
        data.put("mobile", newMobileNo);
        data.put("validatacode", smsAuthCode);
        JointRequest jr = new JointRequest(mContext,"/api/user/ChangeMobile",data);
        return jr;
    }

    /*******************************************************************************
     * 全局公共资源接口
     *******************************************************************************/

    /**
     * 查询WebSocket链接地址
     *
     * @param cid
     * @return
     */
    public JointRequest queryWebSocketUrl(String cid) {

        UrlFormat urlf = new UrlFormat("/api/WebSocket/GetUrl");
        // The cid argument is sent under the query key type, not cid.
        urlf.addParams("type", cid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /*第三方登录*/

    public JointRequest authlogin(String regtype) {
        UrlFormat urlf = new UrlFormat("/api/user/authlogin");
        urlf.addParams("regtype", regtype);
        JointRequest jr = new JointRequest(mContext, urlf.toString());
        return jr;
    }


    /*专家排行查询*/
    public JointRequest selectSpecialRank(int type,String cid) {
        UrlFormat urlf = new UrlFormat("/api/expert/rankList");
        // The int type becomes text by string concatenation, so 3 is sent as "3".
        urlf.addParams("type", type + "");
        urlf.addParams("cid", cid);
        JointRequest jr = new JointRequest(mContext, urlf.toString()).setFlag(16);
        return jr;
    }

    /*红榜查询*/

    public JointRequest selectExpertList(int pageindex,String cid) {
        UrlFormat urlf = new UrlFormat("/api/user/expertList");
        // pageindex and cid go in the query string, with flag 16.
        urlf.addParams("pageindex", pageindex + "");
        urlf.addParams("cid", cid);
        JointRequest jr = new JointRequest(mContext, urlf.toString()).setFlag(16);
        return jr;
    }

    /*玩法技巧查询*/

    public JointRequest selectPlaySkill(int pageindex) {
        UrlFormat urlf = new UrlFormat("/api/article/skillinfo");
        // Only pageindex, converted by concatenation.
        urlf.addParams("pageindex", pageindex + "");
        JointRequest jr = new JointRequest(mContext, urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 获取首页广告图,type=1--广告轮滑图，type=2--广告长图
     *
     * @param type
     * @return
     */
    public JointRequest banner(String type) {
        UrlFormat urlf = new UrlFormat("/api/activity/banner");
        // type is passed through as the caller's text.
        urlf.addParams("type", type);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取首页热门发布
     *
     * @param type      --请求类型(1=平台发布最热,2=发单榜红人,3=资深达人)
     * @param pageIndex --页码
     * @param pageCount --每页数量
     * @return
     */
    public JointRequest hot(int type, int pageIndex, int pageCount) {
        UrlFormat urlf = new UrlFormat("/api/article/hot");
        // All three ints are sent as decimal text, and pageCount goes under the key pagesize.
        urlf.addParams("type", String.valueOf(type));
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        urlf.addParams("pagesize", String.valueOf(pageCount));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询积分明细列表
     *
     * @param cid
     * @param pageIndex
     * @return
     */
    public JointRequest queryIntegralDetailList(String cid, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/user/IntegralDetailList");
        // In the account builders cid is sent as usercid.
        urlf.addParams("usercid", cid);
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询钱的明细列表
     *
     * @param cid
     * @param pageIndex
     * @return
     */
    public JointRequest queryMoenyDetailList(String cid, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/user/MoneyDetailList");
        urlf.addParams("usercid", cid);
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 金额兑换积分
     *
     * @param cid
     * @param money
     * @return
     */
    public JointRequest ChangeMoneyToIntegral(String cid, String money) {
        HashMap<String, String> data = new HashMap<>();
        data.put("usercid", cid);
        // money is passed through as the caller's text, with no parsing or checking here.
        data.put("money", money);
        JointRequest jr = new JointRequest(mContext,"/api/user/ChangeMoneyToIntegral",data);
        return jr;
    }

    /**
     * 获取每日签到列表
     *
     * @param cid
     * @return
     */
    public JointRequest queeryEverydaySignTask(String cid) {
        UrlFormat urlf = new UrlFormat("/api/user/DailyIntegralTaskList");
        urlf.addParams("usercid", cid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 记录每日签到
     *
     * @return
     */
    public JointRequest recordDailyTask(String cid, int inte, String todayDate, String eventid) {
        HashMap<String, String> data = new HashMap<>();
        data.put("usercid", cid);
        // eventid goes in unchanged, inte is sent as tasktype text, and todayDate goes under the
        // key flag.
        data.put("eventid", eventid);
        data.put("tasktype", inte + "");
        data.put("flag", todayDate);
        JointRequest jr = new JointRequest(mContext,"/api/user/AddUserIntegralDetail",data);
        return jr;
    }

    /**
     * 获取已付费的推荐订单
     *
     * @param cid
     * @return
     */
    public JointRequest querryPaiedRecommendOrder(String cid, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/user/PaidRecommendList");
        urlf.addParams("usercid", cid);
        // pageindex is passed as the int itself, unlike most builders here, which convert it to
        // text before calling addParams.
        urlf.addParams("pageindex", pageIndex);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取文章详情
     *
     * @param
     * @return
     */
    public JointRequest articleDetail(String articleid) {
        UrlFormat urlf = new UrlFormat("/api/article/detail");
        urlf.addParams("articleid", articleid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    public JointRequest RecordRead(String articleid, String cid) {
        // articleid and cid go into a body map for the RecordRead path.
        HashMap<String, String> data = new HashMap<>();
        data.put("articleid", articleid);
        data.put("cid", cid);
        JointRequest jr = new JointRequest(mContext,"/api/article/RecordRead",data);
        return jr;
    }

    /**
     * 获取银行列表
     */
    public JointRequest QueryBankList() {
        // No parameters.
        JointRequest jr = new JointRequest(mContext,"/api/user/BankList");
        return jr;
    }

    /**
     * 关注用户
     *
     * @return
     */
    public JointRequest Focus(String cid, String fancid) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        // fancid is the second user id, sent next to cid.
        data.put("fancid", fancid);
        JointRequest jr = new JointRequest(mContext,"/api/user/attention",data);
        return jr;
    }

    /**
     * 举报
     *
     * @return
     */
    public JointRequest Report(String cid, String topicId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        data.put("topicId", topicId);
        JointRequest jr = new JointRequest(mContext,"/api/user/AddUserReportTopic", data);
        return jr;
    }

    /**
     * 点赞
     *
     * @return
     */
    public JointRequest DianZan(String id, String cid, String type) {
        HashMap<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("cid", cid);
        data.put("type", type);
        // device is filled from App.macAddress, read when this method runs.
        data.put("device", App.macAddress);
        JointRequest jr = new JointRequest(mContext,"/api/topic/Thumbup",data);
        return jr;
    }

    /**
     * 获取话题列表的数据
     *
     * @param type      0最新 1最热 2推荐
     * @param pageIndex 页码
     * @param circleId  圈子ID
     * @param userCid   登录用户的cid
     * @return
     */
    public JointRequest QueryTopicList(String type, String pageIndex, String circleId, String userCid) {
        UrlFormat urlf = new UrlFormat("/api/topic/list");
        // type and pageindex are sent as given, circleId goes under circleid and userCid under
        // cid.
        urlf.addParams("type", type);
        urlf.addParams("pageindex", pageIndex);
        urlf.addParams("circleid", circleId);
        urlf.addParams("cid", userCid);
        // device again comes from App.macAddress at call time.
        urlf.addParams("device", App.macAddress);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取所有圈子的数据
     *
     * @return
     */
    public JointRequest QueryAllCircle() {
        UrlFormat urlf = new UrlFormat("/api/topic/circle");
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 获取圈子热度分组内容
     *
     * @param cid
     * @return
     */
    public JointRequest QueryCirclePopular(String cid) {
        UrlFormat urlf = new UrlFormat("/api/topic/CircleHot");
        // The cid argument is sent under the key id.
        urlf.addParams("id", cid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取推荐专家
     *
     * @param type 数量
     * @return
     */
    public JointRequest QueryRecommendSpecial(String type) {
        UrlFormat urlf = new UrlFormat("/api/expert/RecommendExpert");
        // The type argument is sent under the key pagesize.
        urlf.addParams("pagesize", type);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 获取所有专家推荐
     *
     * @param pageIndex 页码
     * @return
     */
    public JointRequest QueryAllSpecialContent(int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/expert/AllRecommendList");
        // pageIndex is converted by concatenation, with flag 16.
        urlf.addParams("pageindex", pageIndex + "");
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 获取关注专家推荐
     *
     * @param cid       -- 用户的cid
     * @param pageIndex -- 页码
     * @return
     */
    public JointRequest QueryFocusSpecialContent(String cid, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/expert/AttendExpertRecommend");
        // cid and pageindex with no flag, unlike QueryAllSpecialContent.
        urlf.addParams("cid", cid);
        urlf.addParams("pageindex", pageIndex + "");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取对应的圈子信息
     *
     * @param circleId -- 圈子id
     * @return
     */
    public JointRequest QueryCircleInfoById(String circleId) {
        UrlFormat urlf = new UrlFormat("/api/topic/CircleDetail");
        // circleId is sent as id.
        urlf.addParams("id", circleId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询热门话题的列表的数据
     *
     * @return
     */
    public JointRequest MatchHotInTopic() {
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchHotInTopic");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 专家推荐点赞
     *
     * @return
     */
    public JointRequest Thumbup(String cid, String beCid) {
        HashMap<String, String> data = new HashMap<>();
        // Keys are shifted from the argument names: the cid argument goes under id and beCid under
        // cid. device again comes from App.macAddress.
        data.put("id", cid);
        data.put("cid", beCid);
        data.put("device", App.macAddress);
        JointRequest jr = new JointRequest(mContext,"/api/expert/Thumbup",data);
        return jr;
    }

    /**
     * 查询话题列表的今日热度的数据
     *
     * @return
     */
    public JointRequest MatchTodayInTopic() {
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchTodayInTopic");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询话题列表的近期热度的数据
     *
     * @return
     */
    public JointRequest MatchMoreInTopic() {
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchReccentInTopic");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 发布话题
     *
     * @return
     */
    public JointRequest PostTopic(String circleId, String cid, String title, String content, String textIcon, String imgUrlStr, String matchId) {
        HashMap<String, String> data = new HashMap<>();
        // All seven values go into the body map. textIcon is sent as listimgurl and imgUrlStr as
        // imgurlstr.
        data.put("circleid", circleId);
        data.put("cid", cid);
        data.put("title", title);
        data.put("content", content);
        data.put("listimgurl", textIcon);
        data.put("imgurlstr", imgUrlStr);
        data.put("matchid", matchId);
        JointRequest jr = new JointRequest(mContext,"/api/topic/publish", data);
        return jr;

    }

    /**
     * 个性签名的修改
     * @param cid
     * @param words
     * @return
     */
    public JointRequest modifyPersonalSign(String cid, String words) {

        HashMap<String, String> data = new HashMap<>();
        // The signature text is sent under the key words.
        data.put("cid", cid);
        data.put("words", words);
        JointRequest jr = new JointRequest(mContext,"/api/user/changeWords",data);
        return jr;
    }

    /**
     * 获取用户首页数据
     * @param cid
     * @param logincid
     * @return
     */
    public JointRequest queryUserMainPage(String cid, String logincid) {
        UrlFormat urlf = new UrlFormat("/api/user/indexInfo");
        // cid is the user being viewed and logincid the signed-in user. Both go in the query
        // string.
        urlf.addParams("cid", cid);
        urlf.addParams("logincid", logincid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取用户的关注列表和粉丝列表
     * @param cid
     * @param logincid
     * @param type --0关注  1粉丝
     * @param pageIndex
     * @return
     */
    public JointRequest queryUserFocusOrFans(String cid, String logincid, int type, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/user/fans");
        urlf.addParams("cid", cid);
        urlf.addParams("logincid", logincid);
        // type and pageindex ints become decimal text.
        urlf.addParams("type", String.valueOf(type));
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取用户的发布列表数据
     * @param cid
     * @param pageIndex
     * @return
     */
    public JointRequest queryUserPostTopic(String cid, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/topic/publishList");
        // Same pattern as the other list queries: cid plus pageindex.
        urlf.addParams("cid", cid);
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取用户的参与列表数据
     * @param cid
     * @param loginCid
     * @param pageIndex
     * @return
     */
    public JointRequest queryUserJoinTopic(String cid, String loginCid, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/topic/joinList");
        // Same path as the two-argument overload below, with logincid added.
        urlf.addParams("cid", cid);
        urlf.addParams("logincid", loginCid);
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取用户的参与列表数据
     * @param cid
     * @param pageIndex
     * @return
     */
    public JointRequest queryUserJoinTopic(String cid, int pageIndex) {
        // Overload without logincid. Path and pageindex are the same.
        UrlFormat urlf = new UrlFormat("/api/topic/joinList");
        urlf.addParams("cid", cid);
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 获取用户的专家推荐列表数据
     * @param cid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public JointRequest queryExpertStanding(String cid, int pageIndex, int pageSize) {
        // The values are concatenated straight into the path with no escaping at this point, so
        // callers must pass text that is valid in a URL as written. The ints print in decimal.
        return new JointRequest(mContext,"/api/expert/RecommendList?cid=" + cid + "&pageindex=" + pageIndex + "&pagesize=" + pageSize);
    }

    /**
     * 获取用户的专家文章列表数据
     * @param cid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public JointRequest queryExpertArticle(String cid, int pageIndex, int pageSize) {
        // Same concatenation pattern as queryExpertStanding, on the ArticleList path.
        return new JointRequest(mContext,"/api/expert/ArticleList?cid=" + cid + "&pageindex=" + pageIndex + "&pagesize=" + pageSize);
    }

    /**
     * 用户昵称重复验证
     * @param disname
     * @return
     */
    public JointRequest existNickName(String disname) {
        HashMap<String, String> data = new HashMap<>();
        // Only disname is sent, in a body map.
        data.put("disname", disname);
        JointRequest jr = new JointRequest(mContext,"/api/user/ExistDisName", data);
        return jr;
    }

    /**
     * 话题详情
     * @return
     */
    public JointRequest queryTopicDetail(String id,String cid){

        UrlFormat urlf = new UrlFormat("/api/topic/detail");
        // id and cid both go in the query string.
        urlf.addParams("id", id);
        urlf.addParams("cid", cid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询今日热度的话题详情
     *
     * @param id
     * @return
     */
    public JointRequest queryTodayTopicDetail(String id) {

        UrlFormat urlf = new UrlFormat("/api/topic/TodayDetail");
        // Only id is sent.
        urlf.addParams("id", id);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 更新话题的浏览量
     * @return
     */
    public JointRequest updateTopicRead(int id, String cid) {
        HashMap<String, String> data = new HashMap<>();
        // The int id is sent as decimal text, and cid as given.
        data.put("id", String.valueOf(id));
        data.put("cid", cid);
        JointRequest jr = new JointRequest(mContext,"/api/topic/read", data);
        return jr;
    }

    /**
     * 话题点赞
     * @param id
     * @param cid
     * @return
     */
    public JointRequest topicDianZan(int id, String cid,int type) {

        HashMap<String, String> data = new HashMap<>();
        // Same path as DianZan, but id and type arrive as ints and are converted with
        // String.valueOf. device again comes from App.macAddress.
        data.put("id", String.valueOf(id));
        data.put("cid", cid);
        data.put("type", String.valueOf(type));
        data.put("device", App.macAddress);
        JointRequest jr = new JointRequest(mContext, "/api/topic/Thumbup", data);
        return jr;
    }

    /**
     * 提交话题的评论
     * @param id
     * @param beCid
     * @param cid
     * @param content
     * @return
     */
    public JointRequest submitTopicCommit(int id, String beCid, String cid, String content,String schemeId) {
        HashMap<String, String> data = new HashMap<>();
        // The int id is sent as topicid. becid, cid, content and schemeid are passed through.
        data.put("topicid", String.valueOf(id));
        data.put("becid", beCid);
        data.put("cid", cid);
        data.put("content", content);
        data.put("schemeid", schemeId);
        JointRequest jr = new JointRequest(mContext,"/api/topic/comment", data);
        return jr;
    }

    /**
     * 话题的评论列表
     * @param id --话题的id
     * @param pageIndex -- 页码
     * @param type -- 0--全部 1--热门
     * @param schemeId -- 文章的id
     * @return
     */
    public JointRequest queryTopicCommitList(int id, int pageIndex, int type, @Nullable String schemeId) {
        UrlFormat urlf = new UrlFormat("/api/topic/CommentList");
        urlf.addParams("tid", String.valueOf(id));
        urlf.addParams("pageindex", String.valueOf(pageIndex));
        urlf.addParams("type", String.valueOf(type));
        // schemeId is marked Nullable and is still handed to addParams. Whether a null value puts
        // schemeid in the URL depends on UrlFormat.
        urlf.addParams("schemeid", schemeId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询所有赛事的指数变化
     *
     * @return
     */
    public JointRequest queryAllQuota() {
        // No parameters.
        UrlFormat urlf = new UrlFormat("/api/DataBase/AsianMatchIndex");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询单个指数的变化
     *
     * @param matchId
     * @param ypArray
     * @param opArray
     * @return
     */
    public JointRequest querySingleQuota(String matchId, String ypArray, String opArray) {
        UrlFormat urlf = new UrlFormat("/api/DataBase/AsianIndex");
        // yparray and oparray are each one string built by the caller.
        urlf.addParams("matchid", matchId);
        urlf.addParams("yparray", ypArray);
        urlf.addParams("oparray", opArray);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 更新服务器端对应通知栏的未读消息为已读状态
     * @param cid
     * @param type
     * @return
     */
    public JointRequest updateReadMsg(String cid, int type) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        // The int type is sent as decimal text.
        data.put("type", String.valueOf(type));
        JointRequest jr = new JointRequest(mContext,"/api/user/ReadMsg", data);
        return jr;
    }

    /**
     * 查询动态详情
     * @param matchId
     * @return
     */
    public JointRequest queryIndexChange(String matchId) {
        UrlFormat urlf = new UrlFormat("/api/DataBase/IndexChange");
        // Only matchid is sent.
        urlf.addParams("matchid", matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询对应赛事的指数
     * @param matchId
     * @return
     */
    public JointRequest queryIndexDetailNew(String matchId) {
        UrlFormat urlf = new UrlFormat("/api/DataBase/IndexDetailNew");
        // Only matchid is sent.
        urlf.addParams("matchid", matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询公司列表
     * @param matchId
     * @return
     */
    public JointRequest queryIndexCompany(String matchId) {
        UrlFormat urlf = new UrlFormat("/api/DataBase/IndexCompany");
        // Only matchid is sent.
        urlf.addParams("matchid", matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询公司的指数变换
     * @param matchId
     * @param companyId
     * @param type -- 0: 亚盘；1:欧赔
     * @return
     */
    public JointRequest queryIndexCompanyDetail(String matchId,String companyId, int type) {

        UrlFormat urlf = new UrlFormat("/api/DataBase/IndexCompanyDetail");
        urlf.addParams("matchid", matchId);
        urlf.addParams("companyid", companyId);
        // The int type is sent as text, 0 or 1 per the doc above.
        urlf.addParams("type", String.valueOf(type));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询聊天室
     * @param matchId
     * @return
     */
    public JointRequest queryChatRoom(String matchId) {

        UrlFormat urlf = new UrlFormat("/api/DataBase/ChatRoom");
        // Only matchid is sent.
        urlf.addParams("matchid", matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 比赛看点
     * @param matchId
     * @return
     */
    public JointRequest queryMatchReport(String matchId){

        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchReport");
        // Only matchid is sent.
        urlf.addParams("matchid", matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 首页推荐
     * @return
     */
    public JointRequest queryIndexRecommend() {

        UrlFormat urlf = new UrlFormat("/api/expert/IndexRecommend");
        // No parameters, with flag 16.
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 专家的文章推荐列表
     * @return
     */
    public JointRequest queryExpertListRecommend(String cid,int pageIndex,int pageSize) {

        // Same path and concatenated query as queryExpertStanding, but wrapped in UrlFormat and
        // flagged 16.
        UrlFormat urlf = new UrlFormat("/api/expert/RecommendList?cid=" + cid + "&pageindex=" + pageIndex + "&pagesize=" + pageSize);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 文章资讯
     * @return
     */
    public JointRequest queryIndexNews() {

        UrlFormat urlf = new UrlFormat("/api/article/IndexNews");
        // No parameters, with flag 16.
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 检测版本更新
     * @return
     */
    public JointRequest queryAppVersion(){
        UrlFormat urlf = new UrlFormat("/api/activity/AppVersion");
        // The channel name comes from ConstantCommon.getChannelName. Its key Channel starts with
        // an uppercase letter, so it sorts ahead of the lowercase keys when the URL is signed.
        urlf.addParams("Channel", ConstantCommon.getChannelName(mContext));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 数据库首页
     * @return
     */
    public JointRequest queryDataBase(){
        UrlFormat urlf = new UrlFormat("/api/DataBase/AllLeagueList");
        // No parameters, with flag 16.
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 联赛首页
     * @param leageId
     * @param year
     * @return
     */
    public JointRequest queryLeagueHome(String leageId,String year){
        // leagueid and year are concatenated into the text given to UrlFormat, so they must
        // already be valid in a URL.
        UrlFormat urlf = new UrlFormat("/api/DataBase/LeagueDetail?leagueid="+leageId+"&year="+year);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 杯赛首页
     * @param matchId
     * @return
     */
    public JointRequest queryCupHome(String matchId,String season){
        // The matchId argument is sent as leagueid and season as matchseason, both by
        // concatenation.
        UrlFormat urlf = new UrlFormat("/api/DataBase/IntergralAndMatchList?leagueid="+matchId+"&matchseason="+season);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 联赛积分排名
     * @param leageId
     * @param matchSeason
     * @return
     */
    public JointRequest queryLeagueScoreRank(String leageId,String matchSeason){
        // Same concatenated leagueid and matchseason pattern, on the Intergral path.
        UrlFormat urlf = new UrlFormat("/api/DataBase/Intergral?leagueid="+leageId+"&matchseason="+matchSeason);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 联赛盘路
     * @param leageId
     * @param matchSeason
     * @return
     */
    public JointRequest queryLeagueHandicap(String leageId,String matchSeason){
        // Same concatenated pattern, on the LetBallPanLu path.
        UrlFormat urlf = new UrlFormat("/api/DataBase/LetBallPanLu?leagueid="+leageId+"&matchseason="+matchSeason);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 联赛射手榜
     * @param leageId
     * @param matchSeason
     * @return
     */
    public JointRequest queryTopScore(String leageId,String matchSeason){
        // Unlike its sibling league builders, this one adds leagueid and matchseason through
        // addParams, not by concatenation.
        UrlFormat urlf = new UrlFormat("/api/DataBase/ShooterRank");
        urlf.addParams("leagueid",leageId);
        urlf.addParams("matchseason",matchSeason);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 联赛大小球
     * @param leageId
     * @param matchSeason
     * @return
     */
    public JointRequest queryLeagueOverRunder(String leageId,String matchSeason){
        // Concatenated leagueid and matchseason again, on the DaXiaoPanLu path.
        UrlFormat urlf = new UrlFormat("/api/DataBase/DaXiaoPanLu?leagueid="+leageId+"&matchseason="+matchSeason);
        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 联赛赛程
     * @param leageId
     * @param matchSeason
     * @return
     */
    public JointRequest queryLeagueSchedule(String leageId,String matchSeason,String round){
        UrlFormat urlf = new UrlFormat("/api/DataBase/LeagueMatch");
        urlf.addParams("leagueid",leageId);
        urlf.addParams("matchseason",matchSeason);
        // round is added like the other two, so the schedule query carries three parameters.
        urlf.addParams("round",round);

        JointRequest jr = new JointRequest(mContext,urlf.toString()).setFlag(16);
        return jr;
    }

    /**
     * 赛事详情
     * @param matchId
     * @return
     */
    public JointRequest queryMatchDetail(String matchId){
        // matchid is concatenated into the path, with no flag.
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchDetail?matchid="+matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 首页开关
     * @return
     */
    public JointRequest indexSwitch(){

        // No parameters.
        UrlFormat urlf = new UrlFormat("/api/activity/config");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 赛事的专家推荐
     * @param matchId
     * @return
     */
    public JointRequest queryMatchCiecle(String matchId){
        // matchid is concatenated into the path.
        UrlFormat urlf = new UrlFormat("/api/expert/Circle?matchid="+matchId);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 专家推荐详情
     * @param id
     * @param loginCid
     * @return
     */
    public JointRequest querySpecialDetai(String id,String loginCid){
        UrlFormat urlf = new UrlFormat("/api/expert/RecommendDetail");
        // id and logincid go through addParams.
        urlf.addParams("id",id);
        urlf.addParams("logincid",loginCid);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询所有赛事
     *
     * @return
     */
    public JointRequest QueryMatchCurrentData() {
        // Same path as QueryMatchCurrentDataNew, but with no paging or filters.
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchPage");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询所有赛事
     * @return
     */
    public JointRequest QueryMatchCurrentDataNew(int pageIndex,int pageCount,String LeagueIds,String ChuPan,String DxPan) {

        // These keys are capitalized differently from the rest of the file (pageIndex, pageCount,
        // LeagueIds, ChuPan, DxPan) and must be kept exactly as written. All sort before lowercase
        // keys when signed.
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchPage");
        urlf.addParams("pageIndex", String.valueOf(pageIndex));
        urlf.addParams("pageCount", String.valueOf(pageCount));
        // Each filter is added only when it is not the empty string. Writing "".equals(x) keeps
        // the check from throwing on null. A null filter is not equal to "", so it is still passed
        // to addParams.
        if(!"".equals(LeagueIds)){
            urlf.addParams("LeagueIds",LeagueIds);
        }
        if(!"".equals(ChuPan)){
            urlf.addParams("ChuPan",ChuPan);
        }
        if(!"".equals(DxPan)){
            urlf.addParams("DxPan",DxPan);
        }
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 当日赛事的进行中比赛
     * @return
     */
    public JointRequest QueryMatchPageInProgress() {

        UrlFormat urlf = new UrlFormat("/api/database/MatchPageInProgress");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询完赛的数据
     * @return
     */
    public JointRequest QueryMatchFinishData(String date) {

        // date is concatenated into the path, with no paging.
        UrlFormat urlf = new UrlFormat("/api/DataBase/EndMatch?date=" + date);
        JointRequest jr = new JointRequest(mContext, urlf.toString());
        return jr;
    }

    /**
     * 查询完赛的数据
     * @return
     */
    public JointRequest QueryMatchFinishData(String date,int pageIndex,String LeagueIds,String ChuPan,String DxPan) {

        UrlFormat urlf = new UrlFormat("/api/DataBase/EndMatch?date=" + date);
        urlf.addParams("pageIndex", String.valueOf(pageIndex));
        // Page size is fixed at "8" and is not a parameter. The filters are skipped when empty, as
        // in QueryMatchCurrentDataNew.
        urlf.addParams("pageCount", "8");
        if(!"".equals(LeagueIds)){
            urlf.addParams("LeagueIds",LeagueIds);
        }
        if(!"".equals(ChuPan)){
            urlf.addParams("ChuPan",ChuPan);
        }
        if(!"".equals(DxPan)){
            urlf.addParams("DxPan",DxPan);
        }
        JointRequest jr = new JointRequest(mContext, urlf.toString());
        return jr;
    }


    /**
     * 查询完赛的数据(分页)
     * @param date
     * @param pageIndex
     * @return
     */
    public JointRequest QueryMatchFinishData(String date, int pageIndex) {
        // Same fixed page size of "8" as the filtered overload, without any filters.
        UrlFormat urlf = new UrlFormat("/api/DataBase/EndMatch?date=" + date);
        urlf.addParams("pageIndex", String.valueOf(pageIndex));
        urlf.addParams("pageCount", "8");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询未开赛的数据
     * @return
     */
    public JointRequest QueryMatchScheduleData(String date) {

        // date is concatenated into the path, with no paging.
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchSchedule?date=" + date);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询未开赛的数据(分页)
     * @param date
     * @param pageIndex
     * @return
     */
    public JointRequest QueryMatchScheduleData(String date, int pageIndex) {
        UrlFormat urlf = new UrlFormat("/api/DataBase/MatchSchedule?date=" + date);
        urlf.addParams("pageIndex", String.valueOf(pageIndex));
        // Page size is fixed at "8" here too.
        urlf.addParams("pageCount", "8");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询赛事的指数
     * @return
     */
    public JointRequest QueryMatchQuotaData(String _params){
        // _params is used as the matchid value, concatenated into the path.
        UrlFormat urlf = new UrlFormat("/api/DataBase/IndexDetail?matchid=" + _params);
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /**
     * 查询赛事的数据分析
     *
     * @return
     */
    public JointRequest QueryMatchAnalysisData(String match_id, String home_team_id, String away_team_id, String league_id) {
        // MessageFormat fills {0} to {3} from the array in order. Ids 10, 20, 30 and 40 give
        // "/api/DataBase/Analysis?matchid=10&homeid=20&guestid=30&leagueid=40". The arguments are
        // Strings, so they are inserted verbatim, and a null argument prints as "null".
        MessageFormat mf = new MessageFormat("/api/DataBase/Analysis?matchid={0}&homeid={1}&guestid={2}&leagueid={3}");
        UrlFormat urlf = new UrlFormat(mf.format(new String[]{
                match_id, home_team_id, away_team_id, league_id
        }));
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }


    /**
     * 查询当日的热门赛事
     * @return
     */
    public JointRequest QueryHomeHotMatch(){

        // No parameters.
        UrlFormat urlf = new UrlFormat("/api/DataBase/HotMatch");
        JointRequest jr = new JointRequest(mContext,urlf.toString());
        return jr;
    }

    /********************************************第三方绑定手机号**************************************************/

    /**
     * 应用第三方登录时，检查是否存在，不存在则需要绑定手机
     *
     * @param unionid   用户唯一标识
     * @param headurl   头像
     * @param disname   姓名
     * @param regtype   第三方登录类型
     * @return
     */

    public JointRequest isUserFirst3rdLogin(String unionid, String headurl, String disname, int regtype) {
        HashMap<String, String> data = new HashMap<>();
        data.put("unionid", unionid);
        data.put("headurl", headurl);
        data.put("disname", disname);
        // The int regtype is sent as decimal text, next to unionid, headurl and disname.
        data.put("regtype", String.valueOf(regtype));
        JointRequest jr = new JointRequest(mContext,"/api/user/OtherLoginCheck", data);
        return jr;
    }

    /**
     * 第三方登录发送短信验证码到需要绑定的新手机
     *
     * @param mobile    手机号
     * @return
     */
    public JointRequest sendPhoneCodeBy3rdLogin(String mobile){
        HashMap<String, String> data = new HashMap<>();
        // Only the mobile number is sent, to the OtherLoginValidateMobile path.
        data.put("mobile", mobile);
        JointRequest jr = new JointRequest(mContext,"/api/user/OtherLoginValidateMobile", data);
        return jr;
    }


    /**
     * 应用第三方登录时，需要绑定手机号
     *
     * @param unionid   用户唯一标识
     * @param headurl   头像
     * @param disname   姓名
     * @param regtype   第三方登录类型
     * @param mobile    新手机号
     * @param validatecode  验证码
     * @param loginpwd  密码
     * @return
     */
    public JointRequest first3rdLogin(String unionid, String headurl, String disname, int regtype, String mobile, String validatecode, String loginpwd){
        HashMap<String, String> data = new HashMap<>();
        data.put("unionid", unionid);
        data.put("headurl", headurl);
        data.put("disname", disname);
        // regtype is sent as its decimal text. loginpwd gets the same "&" to "%26" rewrite as in login.
        data.put("regtype", String.valueOf(regtype));
        data.put("mobile", mobile);
        data.put("validatecode", validatecode);
        // Unlike login and regist, a null loginpwd is allowed here: the null check comes before
        // contains, and a null value is put into the map as is.
        loginpwd = loginpwd != null && loginpwd.contains("&") ? loginpwd.replace("&", "%26") : loginpwd;
        data.put("loginpwd", loginpwd);
        JointRequest jr = new JointRequest(mContext,"/api/user/otherlogin", data);
        return jr;
    }

    /*********************************************  我的   ******************************************/

    /**
     * 意见反馈
     *
     * @param userCid --用户CID
     * @param type --反馈类型 ( 1功能异常, 2 用户体验, 3 推荐质量, 4内容质量, 5用户建议, 6 其他)
     * @param content --反馈内容
     * @param imgurlstr --反馈图片
     * @param contactway --联系方式
     * @return
     */
    public JointRequest userFeedBack(String userCid, String type, String content, String imgurlstr, String contactway) {
        HashMap<String, String> data = new HashMap<>();
        // All five fields, including the type code text, are passed through in a body map.
        data.put("usercid", userCid);
        data.put("type", type);
        data.put("content", content);
        data.put("imgurlstr", imgurlstr);
        data.put("contactway", contactway);
        JointRequest jr = new JointRequest(mContext,"/api/user/AddFeedback", data);
        return jr;
    }

    /**
     * 发单里的用户主页
     *
     * @param cid -- 用户的cid
     * @param loginCid -- 登录用户的cid
     * @return
     */
    public JointRequest getUserInfoByCid(String cid,String loginCid){
        // cid and logincid are concatenated into the path, with the same indexInfo path as
        // queryUserMainPage.
        return new JointRequest(mContext,"/api/user/indexInfo?cid=" + cid + "&logincid=" + loginCid);
    }

    /**
     * 查询发布列表
     * @param teamname
     * @param pageIndex --页码
     * @return
     */
    public JointRequest recommendMatchList(String teamname, int pageIndex){
        // teamname and pageindex are concatenated with no escaping, so a team name containing "&"
        // or a space changes the query as written. The third constructor argument, true, is passed
        // only here.
        return new JointRequest(mContext,"/api/expert/RecommendMatchList?teamname=" + teamname + "&pageindex=" + pageIndex,true);
    }

    /**
     * 查询推荐的热门搜索
     * @return
     */
    public JointRequest recommendHotMatchList(){
        // No parameters.
        return new JointRequest(mContext,"/api/expert/RecommendHotSearch");
    }

    /**
     * 发布推荐
     * @param cid -- 用户的cid
     * @param title -- 文章的标题
     * @param matchid -- 赛事Id
     * @param predictou -- 预测大小球值  0--大  1--小
     * @param predictya -- 预测亚指值  0--主  1--客
     * @param predictda -- 预测大小指值  0--主  1--客
     * @param firstrecommend -- 是否是签约单  0--普单  1--发单   应用的签约单赠送给签约用户
     * @param reason -- 推荐的理由
     * @param integral -- 消耗了多少积分
     * @return
     */
    public JointRequest addRecommend(String cid,String title,String matchid,
                                     String predictou,String predictya,String predictda,
                                     String firstrecommend,String reason,String integral){

        // All nine fields go into the body map as the caller's strings. The 0 and 1 codes in the
        // doc above are not checked here.
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        data.put("title", title);
        data.put("matchid", matchid);
        data.put("predictou", predictou);
        data.put("predictya", predictya);
        data.put("predictda", predictda);
        data.put("firstrecommend", firstrecommend);
        data.put("reason", reason);
        data.put("integral", integral);
        JointRequest jr = new JointRequest(mContext,"/api/expert/AddRecommend", data);
        return jr;
    }

    /**
     * 添加专家文章
     * @param cid -- 用户的cid
     * @param title -- 标题
     * @param category -- 文章分类 1--篮球分析 2--战绩分析 3--世界杯分析 4--热点汇总
     * @param content -- 文章内容
     * @return
     */
    public JointRequest addArticle(String cid,String title,String category,String content){

        HashMap<String, String> data = new HashMap<>();
        // All four fields go into the body map. category is passed through without checking
        // against the doc's values.
        data.put("cid", cid);
        data.put("title", title);
        data.put("category", category);
        data.put("content", content);
        JointRequest jr = new JointRequest(mContext,"/api/expert/AddArticle", data);
        return jr;

    }

    /**
     * 提现
     * @param cid -- 用户的cid
     * @param requestMoney -- 提现的金额
     * @param withdrawAgent -- 提现的渠道 1-支付宝 2-银行卡
     * @return
     */
    public JointRequest withdraw(String cid,String requestMoney,int withdrawAgent){

        HashMap<String, String> data = new HashMap<>();
        data.put("usercid", cid);
        data.put("requestmoney", requestMoney);
        // requestMoney is passed through as text. The int withdrawAgent is sent as decimal text.
        data.put("withdrawagent", String.valueOf(withdrawAgent));
        JointRequest jr = new JointRequest(mContext,"/api/user/withdraw", data);
        return jr;
    }

    /**
     * 查询授权列表
     * @param cid
     * @param pageIndex
     * @return
     */
    public JointRequest screenUserList(String cid,String pageIndex){

        // cid and pageindex are concatenated into the path.
        return new JointRequest(mContext,"/api/user/ScreenUserList?cid="+cid+"&pageindex="+pageIndex);
    }

    /**
     * 进行授权
     * @param userCid --用户cid
     * @param loginUserCid --被授权用户cid
     * @return
     */
    public JointRequest AddUserScreenUser(String userCid,String loginUserCid){

        HashMap<String, String> data = new HashMap<>();
        // userCid is sent as usercid and loginUserCid as loginusercid.
        data.put("usercid", userCid);
        data.put("loginusercid", loginUserCid);
        JointRequest jr = new JointRequest(mContext,"/api/user/AddUserScreenUser", data);
        return jr;
    }

    /**
     * 绑定银行卡
     * @param userCid --用户 cid
     * @param realName -- 真实的姓名
     * @param bankCode -- 银行编码
     * @param cardNumber -- 银行卡号
     * @return
     */
    public JointRequest BindBankCard(String userCid,String realName,String bankCode,String cardNumber){

        HashMap<String, String> data = new HashMap<>();
        // Card details go into the body map under usercid, realname, bankcode and cardnumber.
        data.put("usercid", userCid);
        data.put("realname",realName);
        data.put("bankcode", bankCode);
        data.put("cardnumber",cardNumber);
        JointRequest jr = new JointRequest(mContext,"/api/user/BindBankCard", data);
        return jr;
    }

    /**
     * 上传文件
     * @param file
     * @param type
     * @return
     */
    public JointRequest updataFile(File file, String type) {
        // The file is wrapped in FileUploadRequestBody so upload progress can be reported. The
        // cast below is needed because the variable is typed as plain RequestBody.
        RequestBody requestBody = new FileUploadRequestBody(file);
        ((FileUploadRequestBody) requestBody).setFileUploadProgressListener(new FileUploadRequestBody.FileUploadProgressListener() {
            @Override
            public void onProgress(long totalWriteLength, long totalLength, boolean doding, int percent) {
                // Each progress callback only logs its four values through LogUtil. Nothing else
                // here reacts to progress.
                LogUtil.getLogger().e(MessageFormat.format("文件上传进度：{0} - {1} - {2} - {3}", totalWriteLength, totalLength, doding, percent));
            }
        });

        // Multipart form with a text part named type and a file part named file, which carries the
        // file's own name and the progress-reporting body.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), requestBody)
                .build();

        // The builder already holds the POST body and a User-Agent header of "android" when
        // JointRequest.build receives it.
        Request.Builder builder = new Request.Builder()
                .addHeader("User-Agent", "android")
                .post(body);
        // type is also kept in a map for the JointRequest. A multipart body yields no pairs from
        // parseBody, so in requestFormat only a non-null getRequestBody map could add body fields
        // to the signature.
        HashMap<String, String> data = new HashMap<>();
        data.put("type", type);

        return new JointRequest(mContext,"/api/user/uploadimg", data).build(builder);
    }
}
