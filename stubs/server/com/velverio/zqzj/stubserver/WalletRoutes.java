/*
 * Stand-in API server, the user's wallet and points: money to points, the money and points
 * records, the banks, binding a bank card and withdrawal. Part of the stand-in for the app's API
 * server, which cannot be had.
 *
 * Data (in the server's data folder): the users' AccountInfo in accounts.json (TotalMoney,
 * FreezeMoney, TotalIntegral and the bound card: RealName, BankCode, BankName, CardNumber),
 * banks.json (BankCode, BankName), moneydetails.json and integraldetails.json (the records, each
 * with its UserCid; optional), the picks bought (purchases.json, with their picks in
 * expert_recommends.json, as NewHomeRoutes keeps them). Money is moved for real: what the account
 * cannot cover is refused.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WalletRoutes {

    /** Points given for one 圈币. */
    static final int INTEGRAL_PER_MONEY = 500;
    static final int TYPE_EXCHANGE = 10;
    static final int TYPE_WITHDRAW = 30;
    private static final int PAGE_SIZE = 10;

    private final StubServer s;

    WalletRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        for (String name : new String[]{"accounts", "tokens", "banks", "moneydetails", "integraldetails", "purchases", "expert_recommends"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        WalletRoutes w = new WalletRoutes(s);
        s.route("/api/user/ChangeMoneyToIntegral", w::exchange);
        s.route("/api/user/MoneyDetailList", call -> w.records(call, "moneydetails"));
        s.route("/api/user/IntegralDetailList", call -> w.records(call, "integraldetails"));
        s.route("/api/user/BankList", call -> {
            JsonObject answer = new JsonObject();
            answer.add("BankList", s.table("banks"));
            return answer;
        });
        s.route("/api/user/BindBankCard", w::bindCard);
        s.route("/api/user/withdraw", w::withdraw);
        s.route("/api/user/PaidRecommendList", w::paidList);
        PointsRoutes.register(s, w);
        ExpertWorkRoutes.register(s, w);
    }

    // ---- the token's user (as AccountRoutes checks it)

    JsonObject me(StubServer.Call call, String cidParam) throws StubServer.ApiError {
        String token = call.param("tk", "");
        if (token.isEmpty()) {
            throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "请先登录");
        }
        for (JsonElement e : s.table("tokens").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("Token").getAsString().equals(token)) {
                continue;
            }
            if (t.get("ExpiresAt").getAsLong() < System.currentTimeMillis()) {
                throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "登录已过期,请重新登录");
            }
            String cid = t.get("Cid").getAsString();
            if (!cid.equals(call.param(cidParam))) {
                throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "登录信息不符,请重新登录");
            }
            for (JsonElement u : s.table("accounts").getAsJsonArray()) {
                if (u.getAsJsonObject().get("Cid").getAsString().equals(cid)) {
                    return u.getAsJsonObject();
                }
            }
        }
        throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "登录已失效,请重新登录");
    }

    static JsonObject account(JsonObject user) {
        if (!user.has("AccountInfo") || !user.get("AccountInfo").isJsonObject()) {
            user.add("AccountInfo", new JsonObject());
        }
        return user.getAsJsonObject("AccountInfo");
    }

    static BigDecimal money(JsonObject account, String field) {
        return account.has(field) ? account.get(field).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO.setScale(2);
    }

    static long integral(JsonObject account) {
        return account.has("TotalIntegral") ? account.get("TotalIntegral").getAsLong() : 0;
    }

    /** Adds points to the user's account with a record of why (negative amounts take them). */
    void movePoints(JsonObject user, long amount, String log) {
        JsonObject account = account(user);
        account.addProperty("TotalIntegral", integral(account) + amount);
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.add("UserCid", user.get("Cid"));
        row.addProperty("IntegralLog", log);
        row.addProperty("IntegralDetail", (amount > 0 ? "+" : "") + amount);
        row.addProperty("TimeStamp", String.valueOf(now));
        row.addProperty("CreateTime", time(now));
        s.table("integraldetails").getAsJsonArray().add(row);
    }

    private void recordMoney(JsonObject user, int type, BigDecimal amount, String log) {
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.add("UserCid", user.get("Cid"));
        row.addProperty("ChangeMoneyType", type);
        row.addProperty("ChangeLog", log);
        row.addProperty("ChangeMoney", amount.toPlainString());
        row.addProperty("ChangeMoneyDetail", amount);
        row.addProperty("TimeStamp", String.valueOf(now));
        row.addProperty("CreateTime", time(now));
        s.table("moneydetails").getAsJsonArray().add(row);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    private static BigDecimal amount(StubServer.Call call, String field) throws StubServer.ApiError {
        String text = call.param(field).trim();
        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "请输入正确的金额");
        }
        if (value.signum() <= 0 || value.scale() > 2) {
            throw new StubServer.ApiError(1, "请输入正确的金额");
        }
        return value.setScale(2, RoundingMode.UNNECESSARY);
    }

    // ---- paths

    private String exchange(StubServer.Call call) throws StubServer.ApiError {
        JsonObject user = me(call, "usercid");
        BigDecimal money = amount(call, "money");
        if (money.stripTrailingZeros().scale() > 0) {
            throw new StubServer.ApiError(1, "圈币须为整数");
        }
        JsonObject account = account(user);
        BigDecimal total = money(account, "TotalMoney");
        if (money.compareTo(total) > 0) {
            throw new StubServer.ApiError(1, "亲，您的圈币不足，暂时无法兑换哦");
        }
        account.addProperty("TotalMoney", total.subtract(money));
        recordMoney(user, TYPE_EXCHANGE, money.negate(), "圈币兑换积分");
        movePoints(user, money.longValue() * INTEGRAL_PER_MONEY, "圈币兑换积分");
        return "兑换成功";
    }

    private JsonObject records(StubServer.Call call, String table) throws StubServer.ApiError {
        JsonObject user = me(call, "usercid");
        int page = StubServer.intParam(call, "pageindex", "0");
        JsonArray all = s.table(table).getAsJsonArray();
        JsonArray rows = new JsonArray();
        int n = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (!row.get("UserCid").getAsString().equals(user.get("Cid").getAsString())) {
                continue;
            }
            if (n >= page * PAGE_SIZE && n < (page + 1) * PAGE_SIZE) {
                JsonObject out = row.deepCopy();
                out.remove("UserCid");
                rows.add(out);
            }
            n++;
        }
        JsonObject answer = new JsonObject();
        answer.add("DetailList", rows);
        answer.addProperty("TotalCount", n);
        return answer;
    }

    /** The picks the user bought, with the price paid and when, newest first, pages of 10 from 1. */
    private JsonObject paidList(StubServer.Call call) throws StubServer.ApiError {
        JsonObject user = me(call, "usercid");
        int page = StubServer.intParam(call, "pageindex", "1");
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : s.table("purchases").getAsJsonArray()) {
            JsonObject bought = e.getAsJsonObject();
            JsonObject pick = NewHomeRoutes.find(s.table("expert_recommends").getAsJsonArray(), "RecommendId",
                    bought.get("RecommendId").getAsString());
            if (bought.get("Cid").getAsString().equals(user.get("Cid").getAsString()) && pick != null) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Title", "LeagueName_CN", "HomeTeamName_CN", "GuestTeamName_CN", "MatchTimeStamp"}) {
                    row.add(key, pick.get(key));
                }
                row.add("FirstRecommendItem", pick.get("FirstRecommend_CN"));
                row.addProperty("PaidIntegral", bought.get("NeedIntegral").getAsString());
                row.add("CreateTimeStamp", bought.get("TimeStamp"));
                mine.add(row);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("CreateTimeStamp").getAsLong(), a.get("CreateTimeStamp").getAsLong()));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            rows.add(mine.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("RecommendList", rows);
        answer.addProperty("TotalCount", mine.size());
        return answer;
    }

    private String bindCard(StubServer.Call call) throws StubServer.ApiError {
        JsonObject user = me(call, "usercid");
        String name = call.param("realname").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入持卡人姓名");
        }
        JsonObject bank = null;
        for (JsonElement e : s.table("banks").getAsJsonArray()) {
            if (e.getAsJsonObject().get("BankCode").getAsString().equals(call.param("bankcode"))) {
                bank = e.getAsJsonObject();
            }
        }
        if (bank == null) {
            throw new StubServer.ApiError(1, "请选择银行");
        }
        String card = call.param("cardnumber").replace(" ", "");
        if (!card.matches("\\d{12,19}")) {
            throw new StubServer.ApiError(1, "请输入正确的银行卡号");
        }
        JsonObject account = account(user);
        account.addProperty("RealName", name);
        account.add("BankCode", bank.get("BankCode"));
        account.add("BankName", bank.get("BankName"));
        account.addProperty("CardNumber", card);
        return "绑定成功";
    }

    private String withdraw(StubServer.Call call) throws StubServer.ApiError {
        JsonObject user = me(call, "usercid");
        BigDecimal money = amount(call, "requestmoney");
        String agent = call.param("withdrawagent");
        JsonObject account = account(user);
        if (!"2".equals(agent)) {
            throw new StubServer.ApiError(1, "暂只支持提现到银行卡");
        }
        if (!account.has("CardNumber")) {
            throw new StubServer.ApiError(1, "请先绑定银行卡");
        }
        BigDecimal total = money(account, "TotalMoney");
        if (money.compareTo(total) > 0) {
            throw new StubServer.ApiError(1, "余额不足");
        }
        account.addProperty("TotalMoney", total.subtract(money));
        account.addProperty("FreezeMoney", money(account, "FreezeMoney").add(money));
        recordMoney(user, TYPE_WITHDRAW, money.negate(), "提现到" + account.get("BankName").getAsString());
        return "提现申请已提交";
    }
}
