/*
 * Message object pairing an int type code, normally one of the constants 101 to 111 declared
 * below, with an optional payload of any type; both fields stay mutable through setters.
 */
package com.velverio.zqzj.config;

public class EventBusMsgType {

    private int msgType;
    /**
     * Untyped payload that receivers must cast. The single-argument constructor leaves it null, so
     * check for null before use.
     */
    private Object object;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public EventBusMsgType(int msgType, Object object) {
        super();
        this.msgType = msgType;
        this.object = object;
    }

    /**
     * Use this form when the type code alone carries the message; getObject then returns null
     * until setObject is called.
     */
    public EventBusMsgType(int msgType) {
        super();
        this.msgType = msgType;
    }

    //底部滚动
    public static final int BOTTOM_SCROLL=101;
    //顶部滚动
    public static final int TOP_SCROLL=102;
    //更新用户信息
    public static final int UPDATE_USERINFO=103;
    //首页，让主群圈显示内容
    public static final int SHOW_HOME_MAIN_CIRCLE=104;
    //首页，让主群圈显示专家
    public static final int SHOW_HOME_MAIN_CIRCLE_EXPERT=105;
    //首页，让主群圈显示话题
    public static final int SHOW_HOME_MAIN_CIRCLE_TOPIC=106;
    //让所有用户都能查看推荐信息
    public static final int CAN_SEE_RECOMMENT_INFO=107;
    //用户登陆成功的情况
    public static final int USER_LOGIN_SUCCESS=108;
    //查看更多事件回调
    public static final int SEE_MORE_NEWS=109;
    //主页的赛事专家按钮回调
    public static final int MATCH_TO_EXPERT=110;
    //更新首页信息（主要针对轮播图数据的更新）
    public static final int UPDATE_HOMEPAGE_DATA=111;
}
