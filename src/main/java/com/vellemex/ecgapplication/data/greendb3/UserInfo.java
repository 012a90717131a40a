/*
 * Plain mutable bean with a Long id, a user id string and a data string, set through the
 * constructor or the setters; any field may be null, and the no-argument constructor leaves all
 * three that way.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_user_info".
 */
public class UserInfo {

    private Long id;
    private String userid;
    private String data;

    public UserInfo() {
    }

    public UserInfo(Long id, String userid, String data) {
        this.id = id;
        this.userid = userid;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
