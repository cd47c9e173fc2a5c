/*
 * One lost-property notice as listed in GetUnReceiveLostListRs, held as four strings: id, content,
 * time and title.
 */
package com.telrodex.csmetro.gateway.model.notice;

/**
 * 未领取遗失物信息
 */
public class LostFoundNotice {
    /**
     * Field and accessor names spell lostFoundNoticet for the id, content and time but
     * lostFoundNotice for the title, so calling code must match each exactly.
     */
    private String lostFoundNoticetId; // id
    private String lostFoundNoticetContent; // 通知内容
    /**
     * The time is kept as a plain string; nothing here parses or checks its format.
     */
    private String lostFoundNoticetTime; // 通知时间
    private String lostFoundNoticeTitle; // 通知标题

    public String getLostFoundNoticetId() {
        return lostFoundNoticetId;
    }

    public void setLostFoundNoticetId(String lostFoundNoticetId) {
        this.lostFoundNoticetId = lostFoundNoticetId;
    }

    public String getLostFoundNoticetContent() {
        return lostFoundNoticetContent;
    }

    public void setLostFoundNoticetContent(String lostFoundNoticetContent) {
        this.lostFoundNoticetContent = lostFoundNoticetContent;
    }

    public String getLostFoundNoticetTime() {
        return lostFoundNoticetTime;
    }

    public void setLostFoundNoticetTime(String lostFoundNoticetTime) {
        this.lostFoundNoticetTime = lostFoundNoticetTime;
    }

    public String getLostFoundNoticeTitle() {
        return lostFoundNoticeTitle;
    }

    public void setLostFoundNoticeTitle(String lostFoundNoticeTitle) {
        this.lostFoundNoticeTitle = lostFoundNoticeTitle;
    }

    @Override
    public String toString() {
        // Every field is quoted, so an unset one prints as 'null', e.g.
        // lostFoundNoticeTitle='null'.
        return "LostFoundNotice{" +
                "lostFoundNoticetId='" + lostFoundNoticetId + '\'' +
                ", lostFoundNoticetContent='" + lostFoundNoticetContent + '\'' +
                ", lostFoundNoticetTime='" + lostFoundNoticetTime + '\'' +
                ", lostFoundNoticeTitle='" + lostFoundNoticeTitle + '\'' +
                '}';
    }
}
