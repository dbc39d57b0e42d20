/*
 * Stand-in for the channel SDK's user bean: the setters the game calls.
 */
package com.junhai.base.bean;

public class UserInfo {

    private String accessToken;
    private String userId;
    private String uniqueId;
    private String extraData;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
