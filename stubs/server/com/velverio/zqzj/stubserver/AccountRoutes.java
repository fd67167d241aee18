/*
 * Stand-in API server, accounts: login, registration and password by SMS code, the user's own
 * profile, screened users, feedback and the app-update file. Part of the stand-in for the app's
 * API server, which cannot be had.
 *
 * Data (in the server's data folder): accounts.json (the users, with their passwords),
 * tokens.json (tokens handed out, each with its user and ExpiresAt in ms; optional),
 * screenusers.json (who screened whom; optional), appversion.json (the newest version per channel
 * and the name of its file in the data folder's downloads/ folder; optional). What the app posts
 * is kept in memory while the server runs.
 *
 * The SMS gateway cannot be had either: a code "sent" is kept here and written to the server's
 * log, where a tester reads it (sentCode gives it to a test).
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class AccountRoutes {

    /** Status of an answer to a request whose token is missing, unknown, expired or not the user's. */
    static final int STATUS_LOGIN = 10;
    private static final long TOKEN_LIFETIME = TimeUnit.DAYS.toMillis(30);
    private static final int PAGE_SIZE = 10;

    private final StubServer s;
    private final SecureRandom random = new SecureRandom();

    private AccountRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        for (String name : new String[]{"accounts", "tokens", "screenusers", "feedback"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        s.data.put("smscodes", new JsonObject());
        AccountRoutes a = new AccountRoutes(s);
        File[] downloads = new File(s.dataDir, "downloads").listFiles(File::isFile);
        for (File file : downloads == null ? new File[0] : downloads) {
            s.route("/downloads/" + file.getName(), call -> {
                try {
                    return new StubServer.Raw("application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    throw new StubServer.ApiError(1, "文件不存在");
                }
            });
        }
        s.route("/api/user/CheckMobileIsBind", call -> String.valueOf(a.byMobile(a.mobile(call)) != null));
        s.route("/api/user/ValidateMobile", call -> {
            String mobile = a.mobile(call);
            if (a.byMobile(mobile) != null) {
                throw new StubServer.ApiError(1, "该手机号已注册");
            }
            return a.sendCode(mobile);
        });
        s.route("/api/user/regist", a::regist);
        s.route("/api/user/login", call -> {
            JsonObject user = a.byMobile(call.param("mobile"));
            if (user == null || !user.get("Pwd").getAsString().equals(call.param("pwd"))) {
                throw new StubServer.ApiError(1, "手机号或密码错误");
            }
            return a.loggedIn(call, user);
        });
        s.route("/api/user/info", call -> a.publicInfo(a.me(call, "cid")));
        s.route("/api/user/FindPwdValidate", call -> {
            String mobile = a.mobile(call);
            if (a.byMobile(mobile) == null) {
                throw new StubServer.ApiError(1, "该手机号未注册");
            }
            return a.sendCode(mobile);
        });
        s.route("/api/user/FindPwd", call -> {
            JsonObject user = a.byMobile(call.param("mobile"));
            if (user == null) {
                throw new StubServer.ApiError(1, "该手机号未注册");
            }
            a.useCode(user.get("Mobile").getAsString(), call.param("validatacode"));
            user.addProperty("Pwd", a.password(call, "pwd"));
            return "密码已重置";
        });
        s.route("/api/user/ExistDisName", call -> String.valueOf(a.byName(a.name(call)) != null));
        s.route("/api/user/changename", call -> {
            JsonObject me = a.me(call, "cid");
            String name = a.name(call);
            JsonObject owner = a.byName(name);
            if (owner != null && owner != me) {
                throw new StubServer.ApiError(1, "该昵称已被使用");
            }
            me.addProperty("DisplayName", name);
            return name;
        });
        s.route("/api/user/uploadimg", a::upload);
        s.route("/api/user/changehead", call -> {
            JsonObject me = a.me(call, "cid");
            String url = call.param("headurl");
            if (url.isEmpty()) {
                throw new StubServer.ApiError(1, "头像地址为空");
            }
            me.addProperty("UserHeadUrl", url);
            return url;
        });
        s.route("/api/user/changeWords", call -> {
            JsonObject me = a.me(call, "cid");
            String words = call.param("words");
            if (words.length() > 30) {
                throw new StubServer.ApiError(1, "个性签名最多30个字");
            }
            me.addProperty("SpecialWords", words);
            return words;
        });
        s.route("/api/user/ChangePwd", call -> {
            JsonObject me = a.me(call, "cid");
            if (!me.get("Pwd").getAsString().equals(call.param("oldpwd"))) {
                throw new StubServer.ApiError(1, "原密码错误");
            }
            me.addProperty("Pwd", a.password(call, "pwd"));
            return "密码已修改";
        });
        s.route("/api/user/OtherValidateMobile", call -> {
            a.tokenUser(call);
            String mobile = a.mobile(call);
            if (a.byMobile(mobile) != null) {
                throw new StubServer.ApiError(1, "该手机号已被绑定");
            }
            return a.sendCode(mobile);
        });
        s.route("/api/user/ChangeMobile", call -> {
            JsonObject me = a.me(call, "cid");
            if (!me.get("Mobile").getAsString().equals(call.param("oldmobile"))) {
                throw new StubServer.ApiError(1, "原手机号不符");
            }
            String mobile = a.mobile(call);
            if (a.byMobile(mobile) != null) {
                throw new StubServer.ApiError(1, "该手机号已被绑定");
            }
            a.useCode(mobile, call.param("validatacode"));
            me.addProperty("Mobile", mobile);
            return mobile;
        });
        s.route("/api/user/ScreenUserList", a::screenList);
        s.route("/api/user/AddUserScreenUser", a::toggleScreen);
        s.route("/api/user/AddFeedback", a::feedback);
        s.route("/api/activity/AppVersion", a::appVersion);
    }

    // ---- users and tokens

    private JsonArray accounts() {
        return s.table("accounts").getAsJsonArray();
    }

    private JsonObject find(String field, String value) {
        for (JsonElement e : accounts()) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject byMobile(String mobile) {
        return find("Mobile", mobile);
    }

    private JsonObject byName(String name) {
        return find("DisplayName", name);
    }

    private String mobile(StubServer.Call call) throws StubServer.ApiError {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1, "请输入正确的手机号");
        }
        return mobile;
    }

    private String name(StubServer.Call call) throws StubServer.ApiError {
        String name = call.param("disname").trim();
        if (name.isEmpty() || name.length() > 12) {
            throw new StubServer.ApiError(1, "昵称为1到12个字");
        }
        return name;
    }

    private String password(StubServer.Call call, String field) throws StubServer.ApiError {
        String pwd = call.param(field);
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw new StubServer.ApiError(1, "密码为6到16位");
        }
        return pwd;
    }

    /** The user the request's token belongs to. */
    private JsonObject tokenUser(StubServer.Call call) throws StubServer.ApiError {
        String token = call.param("tk", "");
        if (token.isEmpty()) {
            throw new StubServer.ApiError(STATUS_LOGIN, "请先登录");
        }
        for (JsonElement e : s.table("tokens").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("Token").getAsString().equals(token)) {
                if (t.get("ExpiresAt").getAsLong() < System.currentTimeMillis()) {
                    throw new StubServer.ApiError(STATUS_LOGIN, "登录已过期,请重新登录");
                }
                JsonObject user = find("Cid", t.get("Cid").getAsString());
                if (user != null) {
                    return user;
                }
            }
        }
        throw new StubServer.ApiError(STATUS_LOGIN, "登录已失效,请重新登录");
    }

    /** The token's user, who must be the one the parameter names. */
    private JsonObject me(StubServer.Call call, String cidParam) throws StubServer.ApiError {
        JsonObject user = tokenUser(call);
        if (!user.get("Cid").getAsString().equals(call.param(cidParam))) {
            throw new StubServer.ApiError(STATUS_LOGIN, "登录信息不符,请重新登录");
        }
        return user;
    }

    private JsonObject loggedIn(StubServer.Call call, JsonObject user) {
        JsonObject t = new JsonObject();
        t.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("Cid", user.get("Cid").getAsString());
        t.addProperty("ExpiresAt", System.currentTimeMillis() + TOKEN_LIFETIME);
        s.table("tokens").getAsJsonArray().add(t);
        call.userToken = t.get("Token").getAsString();
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"Cid", "DisplayName", "UserHeadUrl", "CreateTime", "UserType"}) {
            if (user.has(field)) {
                answer.add(field, user.get(field));
            }
        }
        answer.add("LoginName", user.get("Mobile"));
        return answer;
    }

    private JsonObject publicInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("Pwd");
        // The counts follow what the app posts: the follows and topics of TopicRoutes' tables.
        String cid = user.get("Cid").getAsString();
        info.addProperty("AttentionsCount", TopicRoutes.count(s, "attentions", "FanCid", cid));
        info.addProperty("FansCount", TopicRoutes.count(s, "attentions", "Cid", cid));
        info.addProperty("TopicPublishCount", TopicRoutes.count(s, "topics", "UserCid", cid));
        return info;
    }

    private JsonObject regist(StubServer.Call call) throws StubServer.ApiError {
        String mobile = mobile(call);
        if (byMobile(mobile) != null) {
            throw new StubServer.ApiError(1, "该手机号已注册");
        }
        String pwd = password(call, "pwd");
        useCode(mobile, call.param("validatacode"));
        JsonObject user = new JsonObject();
        user.addProperty("Cid", "u" + (accounts().size() + 1) + "_" + mobile.substring(7));
        user.addProperty("Mobile", mobile);
        user.addProperty("Pwd", pwd);
        user.addProperty("DisplayName", "球友" + mobile.substring(7));
        user.addProperty("UserHeadUrl", "");
        user.addProperty("SpecialWords", "");
        user.addProperty("UserType", 0);
        user.addProperty("WebUserType", 0);
        user.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        JsonObject account = new JsonObject();
        account.addProperty("TotalIntegral", 0);
        user.add("AccountInfo", account);
        accounts().add(user);
        return loggedIn(call, user);
    }

    // ---- SMS codes

    private String sendCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        s.table("smscodes").getAsJsonObject().addProperty(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": 验证码 " + code);
        return "验证码已发送";
    }

    private void useCode(String mobile, String code) throws StubServer.ApiError {
        JsonObject codes = s.table("smscodes").getAsJsonObject();
        if (code.isEmpty() || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
            throw new StubServer.ApiError(1, "验证码错误");
        }
        codes.remove(mobile);
    }

    /** The last code the server "sent" to a number and that is not used yet (null if none). */
    public static String sentCode(StubServer s, String mobile) {
        JsonElement code = s.table("smscodes").getAsJsonObject().get(mobile);
        return code == null ? null : code.getAsString();
    }

    // ---- uploads and files

    private String upload(StubServer.Call call) throws StubServer.ApiError {
        byte[] file = Multipart.file(call.body, call.contentType, "file");
        if (file == null || file.length == 0) {
            throw new StubServer.ApiError(1, "没有收到文件");
        }
        String name = "uploads/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        s.route("/" + name, c -> new StubServer.Raw("image/jpeg", file));
        return s.baseUrl() + "/" + name;
    }

    private JsonObject appVersion(StubServer.Call call) throws StubServer.ApiError {
        JsonElement table = s.data.get("appversion");
        if (table == null) {
            throw new StubServer.ApiError(1, "没有版本信息");
        }
        JsonObject all = table.getAsJsonObject();
        String channel = call.param("Channel", "");
        JsonObject version = all.has(channel) ? all.getAsJsonObject(channel) : all.getAsJsonObject("default");
        if (version == null) {
            throw new StubServer.ApiError(1, "没有版本信息");
        }
        String fileName = version.get("File").getAsString();
        JsonObject answer = new JsonObject();
        answer.add("AppVersion", version.get("AppVersion"));
        answer.add("UpdateLog", version.get("UpdateLog"));
        answer.addProperty("DownloadUrl", s.baseUrl() + "/downloads/" + fileName);
        return answer;
    }

    // ---- screened users and feedback

    private JsonObject screenList(StubServer.Call call) throws StubServer.ApiError {
        JsonObject me = me(call, "cid");
        int page = Integer.parseInt(call.param("pageindex", "1"));
        JsonArray rows = new JsonArray();
        JsonArray all = s.table("screenusers").getAsJsonArray();
        int total = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            JsonObject user = find("Cid", row.get("Cid").getAsString());
            if (user == null || !row.get("UserCid").getAsString().equals(me.get("Cid").getAsString())) {
                continue;
            }
            if (total >= (page - 1) * PAGE_SIZE && total < page * PAGE_SIZE) {
                JsonObject out = new JsonObject();
                for (String field : new String[]{"Cid", "DisplayName", "UserHeadUrl", "WebUserType"}) {
                    out.add(field, user.get(field));
                }
                long time = row.get("TimeStamp").getAsLong();
                out.addProperty("TimeStamp", time);
                out.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time)));
                rows.add(out);
            }
            total++;
        }
        JsonObject answer = new JsonObject();
        answer.add("ScreenUserList", rows);
        answer.addProperty("TotalCount", total);
        return answer;
    }

    private String toggleScreen(StubServer.Call call) throws StubServer.ApiError {
        JsonObject me = me(call, "loginusercid");
        String target = call.param("usercid");
        if (find("Cid", target) == null || target.equals(me.get("Cid").getAsString())) {
            throw new StubServer.ApiError(1, "没有这个用户");
        }
        JsonArray all = s.table("screenusers").getAsJsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (row.get("UserCid").getAsString().equals(me.get("Cid").getAsString()) && row.get("Cid").getAsString().equals(target)) {
                all.remove(i);
                return "false";
            }
        }
        JsonObject row = new JsonObject();
        row.add("UserCid", me.get("Cid"));
        row.addProperty("Cid", target);
        row.addProperty("TimeStamp", System.currentTimeMillis());
        all.add(row);
        return "true";
    }

    private String feedback(StubServer.Call call) throws StubServer.ApiError {
        String cid = call.param("usercid", "");
        if (!cid.isEmpty()) {
            me(call, "usercid");
        }
        String type = call.param("type");
        if (!type.matches("[1-6]")) {
            throw new StubServer.ApiError(1, "请选择反馈类型");
        }
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入反馈内容");
        }
        JsonObject row = new JsonObject();
        row.addProperty("UserCid", cid);
        row.addProperty("Type", Integer.parseInt(type));
        row.addProperty("Content", content);
        row.addProperty("ImgUrlStr", call.param("imgurlstr", ""));
        row.addProperty("ContactWay", call.param("contactway", ""));
        s.table("feedback").getAsJsonArray().add(row);
        return "感谢您的反馈";
    }

    /** Reads one file part out of a multipart/form-data body. */
    static final class Multipart {
        static byte[] file(byte[] body, String contentType, String field) {
            if (contentType == null || !contentType.startsWith("multipart/form-data")) {
                return null;
            }
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return null;
            }
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                if (head.contains("name=\"" + field + "\"") && head.contains("filename=")) {
                    String content = part.substring(headEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    return content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return null;
        }
    }
}
