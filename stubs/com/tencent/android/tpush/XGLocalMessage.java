/*
 * Stand-in for the push SDK's local notification: the setters the game calls.
 */
package com.tencent.android.tpush;

public class XGLocalMessage {

    String title;
    String content;
    String date;
    String hour;
    String min;
    long builderId;
    int type;
    int actionType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAction_type(int actionType) {
        this.actionType = actionType;
    }
}
