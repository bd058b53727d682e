/*
 * Carries one push message, built either from all its values or from a string map that uses the
 * same ID, TITLE, CONTENT and UPDATE_TIME keys PushMessageAdapter reads. Getters expose every
 * field; setters exist for all but pushId and customContent, which only a constructor sets.
 */
package com.quarilia.mit_atrade.trapattern.common.entity;

import java.util.Map;

/**
 * 消息推送类
 */
public final class PushMessage {
    /** 消息ID */
    private Integer pushId;
    private Long msgId;
    private String title;
    private String summary;
    private String content;
    private String updateTime;
    private String activity;
    /** 操作类型 */
    private int actionType;
    /** 自定义消息包 */
    private String customContent;

    /**
     * Leaves every object field null and actionType 0.
     */
    public PushMessage() {
        super();
    }

    /**
     * actionType comes before updateTime in this argument list, unlike the field order, so callers
     * must pass them in that order.
     */
    public PushMessage(Integer pushId, Long msgId, String title, String summary,
                       String content, String activity, int actionType ,String updateTime, String customContent) {
        super();
        this.pushId = pushId;
        this.msgId = msgId;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.activity = activity;
        this.actionType = actionType;
        this.updateTime = updateTime;
        this.customContent = customContent;
    }

    public PushMessage(Map<String, String> map) {
        super();
        // ID, MSG_ID and NOTIFICATIONACTIONTYPE must be present and numeric, since valueOf throws
        // NumberFormatException on null or non-numeric text; e.g. ID "12" gives pushId 12.
        this.pushId = Integer.valueOf(map.get("ID"));
        this.msgId = Long.valueOf(map.get("MSG_ID"));
        // summary is not read from the map and stays null; the other text keys just give null when
        // absent.
        this.title = map.get("TITLE");
        this.content = map.get("CONTENT");
        this.updateTime = map.get("UPDATE_TIME");
        this.activity = map.get("ACTIVITY");
        this.customContent = map.get("CUSTOM_CONTENT");
        // The Integer from valueOf is unboxed into the int field.
        this.actionType = Integer.valueOf(map.get("NOTIFICATIONACTIONTYPE"));
    }

    public final Integer getPushId() {
        return pushId;
    }

    public final Long getMsgId() {
        return msgId;
    }

    public final void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final String getActivity() {
        return activity;
    }

    public final void setActivity(String activity) {
        this.activity = activity;
    }

    public final int getActionType() {
        return actionType;
    }

    public final void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public final String getCustomContent() {
        return customContent;
    }
}
