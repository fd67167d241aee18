/*
 * Carries one article list entry entirely as strings, integral amounts included, so any arithmetic
 * on IntegralNumber or TotalIngegral has to parse them first.
 */
package com.velverio.zqzj.module.user.beans;

import java.io.Serializable;

/**
 * Serializable lets an instance travel as an Intent or Bundle extra, and with only String fields
 * it serializes without extra work.
 */
public class News implements Serializable {

    private String ListImgUrl;
    private String IntegralNumber;
    private String ArticleId;
    private String ArticleTitle;
    private String TotalIngegral;

    public String getTotalIngegral() {
        return TotalIngegral;
    }

    public void setTotalIngegral(String TotalIngegral) {
        this.TotalIngegral = TotalIngegral;
    }

    public String getIntegralNumber() {
        return IntegralNumber;
    }

    public void setIntegralNumber(String IntegralNumber) {
        this.IntegralNumber = IntegralNumber;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getListImgUrl() {
        return ListImgUrl;
    }

    public void setListImgUrl(String ListImgUrl) {
        this.ListImgUrl = ListImgUrl;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

}
