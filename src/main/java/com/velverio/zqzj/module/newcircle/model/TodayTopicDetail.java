/*
 * Holds one day's topic summary: id, title, content, an image string, a user count and a list of
 * user avatar URLs. It only stores and returns values, with no checks.
 */
package com.velverio.zqzj.module.newcircle.model;

import java.util.List;

public class TodayTopicDetail {

    private int TopicId;
    private String TopicTitle;
    private String TopicContent;
    private String ImgUrlStr;
    /**
     * Stored separately from UserList; nothing here keeps it equal to that list's size.
     */
    private int UserCount;
    /**
     * UserImgAdapter loads each entry as an image URL. The getter returns this same list object,
     * which stays null until it is set.
     */
    private List<String> UserList;

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public String getImgUrlStr() {
        return ImgUrlStr;
    }

    public void setImgUrlStr(String imgUrlStr) {
        ImgUrlStr = imgUrlStr;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }

    public List<String> getUserList() {
        return UserList;
    }

    public void setUserList(List<String> userList) {
        UserList = userList;
    }
}
