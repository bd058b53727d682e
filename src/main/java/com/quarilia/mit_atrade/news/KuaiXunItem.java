/*
 * Holds one flash-news row: its time, title, display colour and date, plus the kid that
 * KuaiXunFragment uses as a paging cursor and sets directly through package access.
 */
package com.quarilia.mit_atrade.news;

/**
 * 资讯条目实体类
 */
public final class KuaiXunItem {
    public String getFontColor() {
        return fontColor;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    String fontColor;

    String date;

    String kid;

    String title;

    String time;
}
