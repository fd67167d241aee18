/*
 * Pairs an image resource id with a title and a dot flag. All three are set through the only
 * constructor and can be changed later with the setters.
 */
package com.velverio.zqzj.module.mycenter.model;

public class PersonalServiceBean {
    /**
     * imgRes is a boxed Integer, so it may hold null.
     */
    private Integer imgRes;
    private String title;
    private boolean show_dot;

    public PersonalServiceBean(Integer imgRes, String title, boolean show_dot) {
        this.imgRes = imgRes;
        this.title = title;
        this.show_dot = show_dot;
    }

    public Integer getImgRes() {
        return imgRes;
    }

    public void setImgRes(Integer imgRes) {
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public boolean isShow_dot() {
        return show_dot;
    }

    public void setShow_dot(boolean show_dot) {
        this.show_dot = show_dot;
    }
}
