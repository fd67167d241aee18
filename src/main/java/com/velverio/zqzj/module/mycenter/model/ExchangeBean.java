package com.velverio.zqzj.module.mycenter.model;

/**
 * One tile of the exchange grid: the points it gives, the 圈币 it costs and that number of 圈币.
 */
public class ExchangeBean {
    private String title;
    private String give;
    private int exchange;
    private boolean selected;

    public ExchangeBean(String title, String give, int exchange, boolean selected) {
        this.title = title;
        this.give = give;
        this.exchange = exchange;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getGive() {
        return give;
    }

    public int getExchange() {
        return exchange;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
