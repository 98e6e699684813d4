/*
 * Carries values Gson reads from a JSON object by the keys in @SerializedName, and the accessors
 * pass them through unchanged. An absent key reads as 0 for the int fields and null for token.
 */
package com.dalralor.mvio.model;

import com.google.gson.annotations.SerializedName;

public class PhoneInit {
    @SerializedName("wu")
    int wu;
    @SerializedName("token")
    String token;
    /**
     * isNotContentsApp and lockSet are ints rather than booleans, so whatever number arrives is
     * stored as it is.
     */
    @SerializedName("isNotContentsApp")
    int isNotContentsApp;
    @SerializedName("lockSet")
    int lockSet;
    @SerializedName("initUnlockIndex")
    int initUnlockIndex;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getWu() {
        return wu;
    }

    public void setWu(int wu) {
        this.wu = wu;
    }

    public int getIsNotContentsApp() {
        return isNotContentsApp;
    }

    public void setIsNotContentsApp(int isNotContentsApp) {
        this.isNotContentsApp = isNotContentsApp;
    }

    public int getLockSet() {
        return lockSet;
    }

    public void setLockSet(int lockSet) {
        this.lockSet = lockSet;
    }

    public int getInitUnlockIndex() {
        return initUnlockIndex;
    }

    public void setInitUnlockIndex(int initUnlockIndex) {
        this.initUnlockIndex = initUnlockIndex;
    }
}
