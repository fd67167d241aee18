package com.velverio.zqzj.module.newmatch.model;

/**
 * One line of the match chat: the sender's picture and name, and what was said.
 */
public class ChatInfo {
    private String UrlHead;
    private String UserName;
    private String Content;

    public String getUrlHead() {
        return UrlHead;
    }

    public void setUrlHead(String urlHead) {
        UrlHead = urlHead;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
