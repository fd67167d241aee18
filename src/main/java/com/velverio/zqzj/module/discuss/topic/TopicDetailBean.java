/*
 * Holds the details of one topic, filled from a JSON string by its constructor. Missing ids become
 * -1, missing text an empty string, and missing counts and timestamp 0. The follow flag defaults
 * to false. It is Serializable, so an instance can be passed whole wherever Java serialization is
 * accepted.
 */
package com.velverio.zqzj.module.discuss.topic;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情的信息
 */
public class TopicDetailBean implements BaseBean,Serializable {
    /** 主键ID**/
    public int TopicId;
    /** 所属圈子ID**/
    public int CircleId;
    /** 所属圈子名称**/
    public String CircleName;
    /** 用户编号**/
    public String UserCid;
    /** 用户昵称**/
    public String UserDisName;
    /** 用户头像**/
    public String UserHeadUrl;
    /** 内容**/
    public String TopicContent;
    /** 图片地址**/
    public String ImgUrlStr;
    /** 浏览数**/
    public int IpReadCount;
    /** 点赞数**/
    public int ThumbupCount;
    /** 评论数**/
    public int CommentCount;
    /** 创建时间**/
    public String CreateTime;
    /** 时间戳**/
    public long TimeStamp;
    /** 是否关注**/
    public boolean IsAttended;


    /**
     * Parse errors are caught, not thrown. Invalid JSON, or an id or text field that cannot be
     * read, leaves the fields not yet parsed at Java defaults (0, null, false).
     */
    public TopicDetailBean(String jsonStr){
        try {
            JSONObject object = new JSONObject(jsonStr);
            TopicId = object.has("TopicId")?object.getInt("TopicId"):-1;
            CircleId = object.has("CircleId")?object.getInt("CircleId"):-1;
            CircleName = object.has("CircleName")?object.getString("CircleName"):"";
            UserCid = object.has("UserCid")?object.getString("UserCid"):"";
            UserDisName = object.has("UserDisName")?object.getString("UserDisName"):"";
            UserHeadUrl = object.has("UserHeadUrl")?object.getString("UserHeadUrl"):"";
            TopicContent = object.has("TopicContent")?object.getString("TopicContent"):"";
            ImgUrlStr = object.has("ImgUrlStr")?object.getString("ImgUrlStr"):"";
            // Unlike getInt, optInt returns the fallback for a JSON null or an uncoercible value
            // instead of throwing, so "IpReadCount":"abc" gives 0 and parsing continues.
            IpReadCount = object.optInt("IpReadCount", 0);
            ThumbupCount = object.optInt("ThumbupCount", 0);
            CommentCount = object.optInt("CommentCount", 0);
            CreateTime = object.has("CreateTime")?object.getString("CreateTime"):"";
            // A missing timestamp gives 0 here, while missing ids give -1; a present but
            // non-numeric value still throws and is caught below.
            TimeStamp = object.has("TimeStamp")?object.getLong("TimeStamp"):0;
            IsAttended = object.optBoolean("IsAttended", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
