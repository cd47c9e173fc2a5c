/*
 * One notice entry with five string fields (id, icon, remark, time and title), plus a toString
 * that prints them all.
 */
package com.telrodex.csmetro.gateway.model.notice;

/**
 * 公告
 */
public class Notice {
    private String noticesId; // 编号
    /**
     * The icon is stored as a string; this class does not load or check it.
     */
    private String noticesIcon; // 图标
    private String noticesRemark; // 简介
    /**
     * Time is a plain string with no parsing or format check here.
     */
    private String noticesTime; // 时间
    private String noticesTitle; // 标题

    public String getNoticesId() {
        return noticesId;
    }

    public void setNoticesId(String noticesId) {
        this.noticesId = noticesId;
    }

    public String getNoticesIcon() {
        return noticesIcon;
    }

    public void setNoticesIcon(String noticesIcon) {
        this.noticesIcon = noticesIcon;
    }

    public String getNoticesRemark() {
        return noticesRemark;
    }

    public void setNoticesRemark(String noticesRemark) {
        this.noticesRemark = noticesRemark;
    }

    public String getNoticesTime() {
        return noticesTime;
    }

    public void setNoticesTime(String noticesTime) {
        this.noticesTime = noticesTime;
    }

    public String getNoticesTitle() {
        return noticesTitle;
    }

    public void setNoticesTitle(String noticesTitle) {
        this.noticesTitle = noticesTitle;
    }

    @Override
    public String toString() {
        // Each field is quoted, so unset fields appear as 'null', for example noticesIcon='null'.
        return "Notice{" +
                "noticesId='" + noticesId + '\'' +
                ", noticesIcon='" + noticesIcon + '\'' +
                ", noticesRemark='" + noticesRemark + '\'' +
                ", noticesTime='" + noticesTime + '\'' +
                ", noticesTitle='" + noticesTitle + '\'' +
                '}';
    }
}
