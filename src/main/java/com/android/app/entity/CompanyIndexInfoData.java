/*
 * Serializable holder for four strings, krnum, link, krnumimg and ep, exposed both as public
 * fields and through accessors, so a write by either route is seen by the other. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing the fields changes it.
 */
package com.android.app.entity;

/**
 * @Description  ARR 数据表
 */


public class CompanyIndexInfoData implements java.io.Serializable {
    //krnum -- "动态";link -- "原文链接";krnumimg -- "标签字体图片";ep -- "预期用意"
    public String krnum;
    public String link;
    public String krnumimg;
    public String ep;

    public String getKrnum() {
        return krnum;
    }

    public void setKrnum(String krnum) {
        this.krnum = krnum;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getKrnumimg() {
        return krnumimg;
    }

    public void setKrnumimg(String krnumimg) {
        this.krnumimg = krnumimg;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }
}
