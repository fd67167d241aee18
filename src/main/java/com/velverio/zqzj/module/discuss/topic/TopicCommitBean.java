/*
 * Holds one topic comment, parsed from a JSON string, together with its nested replies. The
 * constructor reads each field only if its key is present, using -1 for missing numbers, an empty
 * string for missing text and false for the flag. It then builds each SecondCommentList entry with
 * this same constructor and marks it as level 2. listLv and isSelected are never read from JSON
 * and change only through their setters or that level marking.
 */
package com.velverio.zqzj.module.discuss.topic;

import android.os.Build;

import com.calrinex.library.data.BaseBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题评论的信息
 */
@NBSInstrumented
public class TopicCommitBean implements BaseBean{
    /**
     * Nesting level: 1 by default for top-level comments, overwritten with 2 for every entry built
     * from SecondCommentList.
     */
    public int listLv = 1;
    /** 主键ID**/
    public int Id;
    /** 话题ID**/
    public int TopicId;
    /** 被评论ID**/
    public int BeCommentId;
    /** 被评论人昵称**/
    public String BeUserName;
    /** 用户编号**/
    public String UserCid;
    /** 评论人昵称**/
    public String UserDisName;
    /** 用户头像**/
    public String UserHeadUrl;
    /** 内容**/
    public String MainContent;
    /** 点赞数**/
    public int ThumbupCount;
    /** 评论数**/
    public int CommentCount;
    /**创建时间**/
    public String CreateTime;
    /** 时间戳**/
    public long TimeStamp;
    /** 评论类别**/
    public int CommentType;
    /** 二级是否有数据**/
    public boolean SecondHasData;
    /** 二级评论集合**/
    public List<TopicCommitBean> SecondCommentList;
    /**
     * Not read from JSON; stays false until setSelected is called.
     */
    public boolean isSelected;
    /**
     * 用户类别
     */
    public int WebUserType;
    //页数
    public int pageIndex;

    public int getWebUserType() {
        return WebUserType;
    }

    public void setWebUserType(int webUserType) {
        WebUserType = webUserType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    /**
     * Parse errors are caught below, not thrown. If the string is not valid JSON or a present
     * field cannot be read, fields parsed earlier keep their values and the rest keep Java
     * defaults (0, null, false); SecondCommentList can then be null.
     */
    public TopicCommitBean(String json){
        try {
            JSONObject object = new JSONObject(json);
            // getInt accepts numeric strings such as "12" as 12, but a key holding JSON null or
            // non-numeric text throws and ends parsing through the catch.
            Id = object.has("Id")?object.getInt("Id"):-1;
            TopicId = object.has("TopicId")?object.getInt("TopicId"):-1;
            BeCommentId = object.has("BeCommentId")?object.getInt("BeCommentId"):-1;
            BeUserName = object.has("BeUserName")?object.getString("BeUserName"):"";
            UserCid = object.has("UserCid")?object.getString("UserCid"):"";
            UserDisName = object.has("UserDisName")?object.getString("UserDisName"):"";
            UserHeadUrl = object.has("UserHeadUrl")?object.getString("UserHeadUrl"):"";
            MainContent = object.has("MainContent")?object.getString("MainContent"):"";
            ThumbupCount = object.has("ThumbupCount")?object.getInt("ThumbupCount"):-1;
            CommentCount = object.has("CommentCount")?object.getInt("CommentCount"):-1;
            CreateTime = object.has("CreateTime")?object.getString("CreateTime"):"";
            TimeStamp = object.has("TimeStamp")?object.getLong("TimeStamp"):-1;
            CommentType = object.has("CommentType")?object.getInt("CommentType"):-1;
            SecondHasData = object.has("SecondHasData")?object.getBoolean("SecondHasData"):false;
            WebUserType = object.has("WebUserType")?object.getInt("WebUserType"):-1;

            // The list is created before the SDK check, so it is empty rather than null on older
            // devices or when the key is absent.
            SecondCommentList = new ArrayList<>();
            // Below KitKat, replies are never parsed even when the JSON contains them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // A missing key gives an empty array, so the loop does not run.
                JSONArray array = object.has("SecondCommentList")?object.getJSONArray("SecondCommentList"):new JSONArray();
                for (int i=0;i<array.length();i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Each reply is turned back into a string and parsed recursively. In a chain
                    // of comment, reply and reply-to-reply, each inner constructor marks its own
                    // children as level 2, so every nested entry reads 2, at any depth.
                    TopicCommitBean bean = new TopicCommitBean(NBSJSONObjectInstrumentation.toString(jsonObject));
                    // A reply that fails to parse still gets added, partly filled, because its
                    // constructor catches its own error and this loop continues.
                    bean = buildLv2List(bean,2);
                    SecondCommentList.add(bean);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the level on the bean passed in and returns that same instance, not a copy.
     */
    private TopicCommitBean buildLv2List(TopicCommitBean bean, int lv) {
        bean.setListLv(lv);
        return bean;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public int getBeCommentId() {
        return BeCommentId;
    }

    public void setBeCommentId(int beCommentId) {
        BeCommentId = beCommentId;
    }

    public String getBeUserName() {
        return BeUserName;
    }

    public void setBeUserName(String beUserName) {
        BeUserName = beUserName;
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

    public String getMainContent() {
        return MainContent;
    }

    public void setMainContent(String mainContent) {
        MainContent = mainContent;
    }

    public int getThumbupCount() {
        return ThumbupCount;
    }

    public void setThumbupCount(int thumbupCount) {
        ThumbupCount = thumbupCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    public int getCommentType() {
        return CommentType;
    }

    public void setCommentType(int commentType) {
        CommentType = commentType;
    }

    public boolean isSecondHasData() {
        return SecondHasData;
    }

    public void setSecondHasData(boolean secondHasData) {
        SecondHasData = secondHasData;
    }

    public List<TopicCommitBean> getSecondCommentList() {
        return SecondCommentList;
    }

    /**
     * The list is replaced by reference; its entries keep whatever listLv they already had.
     */
    public void setSecondCommentList(List<TopicCommitBean> secondCommentList) {
        SecondCommentList = secondCommentList;
    }

    public int getListLv() {
        return listLv;
    }

    public void setListLv(int listLv) {
        this.listLv = listLv;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
