/*
 * Holds one Name with Home, Flat and Guest strings, the same shape as IndexChangeBean.Value but as
 * a separate top-level type. The fields are public and each getter or setter only reads or writes
 * its field, so both access paths see the same value.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class Value implements BaseBean, Serializable{

    public String Name;
    public String Home;
    public String Flat;
    public String Guest;

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getHome() {
        return this.Home;
    }

    public void setHome(String home) {
        this.Home = home;
    }

    public String getFlat() {
        return this.Flat;
    }

    public void setFlat(String flat) {
        this.Flat = flat;
    }

    public String getGuest() {
        return this.Guest;
    }

    public void setGuest(String guest) {
        this.Guest = guest;
    }
}
