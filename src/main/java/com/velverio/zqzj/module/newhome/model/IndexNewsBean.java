/*
 * Groups two lists for the news section, ArticleList and TopicList entries, each with a time
 * stamp, title, content and image string; topics add circle and user names.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IndexNewsBean implements BaseBean,Serializable {
    public List<ArticleList> ArticleList;
    public List<TopicList> TopicList;

    public static class ArticleList implements BaseBean,Serializable {
        public long TimeStamp;
        public String Title;
        public String Content;
        public String ImgUrlStr;
        /**
         * Id is a String for articles but an int for topics, so code handling both kinds cannot
         * share one id type.
         */
        public String Id;

    }

    public static class TopicList implements BaseBean,Serializable {
        public long TimeStamp;
        public String Title;
        public String Content;
        public String ImgUrlStr;
        public String CircleName;
        public String UserDisName;
        public int  Id;
    }

}
