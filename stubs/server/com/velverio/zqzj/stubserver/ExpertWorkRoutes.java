/*
 * Stand-in API server, an expert's own work: publishing an article. Part of the stand-in for the
 * app's API server, which cannot be had.
 *
 * Data: expertarticles.json (the articles, each with its UserCid; optional); what the app posts is
 * kept in memory while the server runs. Only an expert (WebUserType other than 0) may publish.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ExpertWorkRoutes {

    private ExpertWorkRoutes() {
    }

    static void register(StubServer s, WalletRoutes users) {
        if (!s.data.containsKey("expertarticles")) {
            s.data.put("expertarticles", new JsonArray());
        }
        s.route("/api/expert/AddArticle", call -> {
            JsonObject me = users.me(call, "cid");
            if (!me.has("WebUserType") || me.get("WebUserType").getAsInt() == 0) {
                throw new StubServer.ApiError(1, "只有专家才能发布文章");
            }
            String title = call.param("title").trim();
            String content = call.param("content");
            String category = call.param("category");
            if (title.isEmpty()) {
                throw new StubServer.ApiError(1, "请起一个响亮的标题");
            }
            if (content.length() < 100) {
                throw new StubServer.ApiError(1, "请输入不少于100字的内容");
            }
            if (!category.matches("10|20")) {
                throw new StubServer.ApiError(1, "文章分类不对");
            }
            JsonArray all = s.table("expertarticles").getAsJsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("Id", "a" + (all.size() + 1));
            row.addProperty("Title", title);
            row.addProperty("Category", category);
            row.addProperty("MainContent", content);
            row.addProperty("Status", 0);
            row.add("UserCid", me.get("Cid"));
            row.add("UserDisName", me.get("DisplayName"));
            row.add("UserHeadUrl", me.get("UserHeadUrl"));
            row.addProperty("TimeStamp", System.currentTimeMillis());
            all.add(row);
            return row.get("Id").getAsString();
        });
    }
}
