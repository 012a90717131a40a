/*
 * Pairs the account's userid with a nested UserinfoEntity that holds the personal fields, all kept
 * as strings as received. Both levels are Serializable, so the whole account record serializes
 * together. The nested class must stay Serializable, or serializing the outer bean fails. The
 * getters return the held objects themselves, so edits made through them change this bean.
 */
package com.vellemex.ecgapplication.bean.http3;

import java.io.Serializable;

/**
 * The account holder's own info, as /api/v2/user/get_user_info answers it.
 */
public class UserInfoBean implements Serializable {
    private String userid;
    private UserinfoEntity userinfo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Personal fields of the account, all plain strings; birth and gender are not parsed or
     * checked here. photo and photourl are separate fields, so setting one leaves the other as it
     * was.
     */
    public static class UserinfoEntity implements Serializable {
        private String username;
        private String nickname;
        private String phone;
        private String mail;
        private String birth;
        private String gender;
        private String city;
        private String photo;
        private String photourl;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }
    }
}
