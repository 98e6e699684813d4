/*
 * Holds one record that Gson maps from JSON. Each field is filled from the key named in its
 * @SerializedName, and plain getters and setters read and replace the values without checks. A key
 * missing from the JSON leaves an int field at 0 and a String field null.
 */
package com.dalralor.mvio.model;

import com.google.gson.annotations.SerializedName;

public class DramaLog {
    @SerializedName("id")
    int id;
    @SerializedName("uid")
    int uid;
    @SerializedName("app_tag")
    String app_tag;
    @SerializedName("drama_name")
    String drama_name;
    @SerializedName("drama_id")
    String drama_id;
    /**
     * Nothing here keeps now_index or unlock_index within total_index, so any range rule has to be
     * applied where these values are used.
     */
    @SerializedName("total_index")
    int total_index;
    @SerializedName("now_index")
    int now_index;
    @SerializedName("unlock_index")
    int unlock_index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getApp_tag() {
        return app_tag;
    }

    public void setApp_tag(String app_tag) {
        this.app_tag = app_tag;
    }

    public String getDrama_name() {
        return drama_name;
    }

    public void setDrama_name(String drama_name) {
        this.drama_name = drama_name;
    }

    public String getDrama_id() {
        return drama_id;
    }

    public void setDrama_id(String drama_id) {
        this.drama_id = drama_id;
    }

    public int getTotal_index() {
        return total_index;
    }

    public void setTotal_index(int total_index) {
        this.total_index = total_index;
    }

    public int getNow_index() {
        return now_index;
    }

    public void setNow_index(int now_index) {
        this.now_index = now_index;
    }

    public int getUnlock_index() {
        return unlock_index;
    }

    public void setUnlock_index(int unlock_index) {
        this.unlock_index = unlock_index;
    }
}
