/*
 * Carries one topic row for the circle list: author, content, comma-joined image addresses,
 * counters, flags and an optional match with two team names. Every field is public and also has a
 * getter and setter. TopicCircleAdapter reads and writes the fields directly, so the like count,
 * liked flag and follow flag it changes live on the same instance the list holds. Unlike
 * CircleListBean, no getter substitutes anything for a null String.
 */
package com.velverio.zqzj.module.home.topic_circle;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class TopicBean  implements BaseBean, Serializable {

    public int Id;
    public int CircleId;
    public String CircleName;
    /**
     * Compared with the adapter's cid to decide whether the follow area shows, passed to the
     * personal page when the head area is tapped, and used as the key when setFocus updates every
     * row by the same author.
     */
    public String UserCid;
    public String UserDisName;
    public String DisplayName;
    public String UserHeadUrl;
    public String TopicContent;
    /**
     * Image addresses joined by commas; the adapter splits on "," and picks the one-picture layout
     * only when that yields exactly one non-empty entry.
     */
    public String ImgUrlStr;
    public int ReadCount;
    /**
     * This, not ReadCount, is the number the adapter puts in the look-count view.
     */
    public int IpReadCount;
    public int ThumbupCount;
    public int CommentCount;
    public boolean IsHot;
    public boolean IsSelected;
    public String CreateTime;
    /**
     * Formatted by TimeUtil.parseTime with the pattern "MM-dd HH:mm" for display; the adapter does
     * not use CreateTime.
     */
    public long TimeStamp;
    /**
     * Drives the follow area's selected state and label; after a successful follow request it is
     * rewritten for every row sharing this UserCid.
     */
    public boolean IsAttended;
    public String MatchId;//球赛id
    public String HomeTeamName;//主队
    public String GuestTeamName;//客队
    public boolean IsThumbuped; //是否已经点赞(true 已经点赞,false 还未点赞)
    /**
     * Separate from Id; the adapter sends Id, not this, to the detail page and to the like
     * request.
     */
    public int TopicId;

    /**
     * When this is true the adapter removes the like click handler, so a topic can be liked only
     * once from the list.
     */
    public boolean isThumbuped() {
        return IsThumbuped;
    }

    public void setThumbuped(boolean thumbuped) {
        IsThumbuped = thumbuped;
    }


    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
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

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getUserHeadUrl() {
        return UserHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        UserHeadUrl = userHeadUrl;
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

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getIpReadCount() {
        return IpReadCount;
    }

    public void setIpReadCount(int ipReadCount) {
        IpReadCount = ipReadCount;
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

    public boolean isHot() {
        return IsHot;
    }

    public void setHot(boolean hot) {
        IsHot = hot;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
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

    public boolean isAttended() {
        return IsAttended;
    }

    public void setAttended(boolean attended) {
        IsAttended = attended;
    }

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getHomeTeamName() {
        return HomeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        HomeTeamName = homeTeamName;
    }

    public String getGuestTeamName() {
        return GuestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        GuestTeamName = guestTeamName;
    }
}
