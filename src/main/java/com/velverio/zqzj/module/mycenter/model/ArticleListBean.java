/*
 * Holds one article entry: its id, title, status code and main text, plus the posting user's id,
 * display name and head-image URL. Every accessor reads or writes its field directly, with no
 * checks or conversions.
 */
package com.velverio.zqzj.module.mycenter.model;

public class ArticleListBean {
    private String Id;
    private String Title;
    /**
     * Status is an int, so an entry whose status is never set reads as 0.
     */
    private int Status;
    private String MainContent;
    private String UserCid;
    private String UserDisName;
    private String UserHeadUrl;

    public String getMainContent() {
        return MainContent;
    }

    public void setMainContent(String mainContent) {
        MainContent = mainContent;
    }

    public String getUserCid() {
        return UserCid;
    }

    public void setUserCid(String userCid) {
        UserCid = userCid;
    }

    public String getUserDisName() {
        return UserDisName;
    }

    public void setUserDisName(String userDisName) {
        UserDisName = userDisName;
    }

    public String getUserHeadUrl() {
        return UserHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        UserHeadUrl = userHeadUrl;
    }

    /**
     * Id is a String here, while JoinListBean, RecommendListBean and TopicListBean hold their ids
     * as ints.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
