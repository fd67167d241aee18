/*
 * Holds one circle entry as read-only data: an id, name, image address, special words, display
 * index, topic and hot counts, an enabled flag and a creation time string. No setter or
 * constructor assigns the fields, and every String getter passes its field through
 * MyTextUtil.handleNull instead of returning it raw.
 */
package com.velverio.zqzj.module.home.topic_circle;

import com.calrinex.library.data.BaseBean;
import com.velverio.zqzj.util.MyTextUtil;

import java.io.Serializable;

public class CircleListBean implements BaseBean, Serializable {

    private int Id;
    private String Name;
    private String ImageUrl;
    private String SpecialWords;
    private int ShowIndex;
    private int TopicCount;
    private int HotCount;
    private boolean IsEnabled;
    private String CreateTime;

    public int getId() {
        return Id;
    }


    public String getName() {
        return MyTextUtil.handleNull(Name);
    }


    public String getImageUrl() {
        return MyTextUtil.handleNull(ImageUrl);
    }


    public String getSpecialWords() {
        return MyTextUtil.handleNull(SpecialWords);
    }


    public int getShowIndex() {
        return ShowIndex;
    }


    public int getTopicCount() {
        return TopicCount;
    }


    public int getHotCount() {
        return HotCount;
    }


    public boolean isEnabled() {
        return IsEnabled;
    }


    public String getCreateTime() {
        return MyTextUtil.handleNull(CreateTime);
    }

}
