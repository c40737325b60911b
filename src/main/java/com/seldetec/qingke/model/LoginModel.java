/*
 * Mutable holder for one user's login data: the user serial number, login name, password,
 * live-room owner ID, session token, default language and parent user serial number. Each field is
 * read and written only through its getter and setter.
 */
package com.seldetec.qingke.model;

public class LoginModel {

    /**
     * Every field starts as null and each setter stores the value exactly as given, with no checks
     * or conversion.
     */
    private String userSn;
    private String loginName;
    private String password;
    private String roomOwnerId;//直播间主播ID
    private String token;
    private String defaultLang;
    private String parentUserSn;

    public String getUserSn() {
        return userSn;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomOwnerId(String roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getParentUserSn() {
        return parentUserSn;
    }

    public void setParentUserSn(String parentUserSn) {
        this.parentUserSn = parentUserSn;
    }
}
