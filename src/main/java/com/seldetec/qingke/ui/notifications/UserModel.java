/*
 * Plain holder for the profile fields that UserFragment.getUserInfo reads from the short-info JSON
 * and its handler shows on screen.
 */
package com.seldetec.qingke.ui.notifications;

import android.graphics.Bitmap;

public class UserModel {

    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户头像
     */
    private Bitmap headImg;

    /**
     * 手机登录账号
     */
    private String mobileLoginName;

    /**
     * 用户服务级别
     */
    private String userServiceName;


    /**
     * Kept as the text the server returned and shown unchanged.
     */
    private String userServiceDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Null when the reply had no head image path; setImageBitmap(null) then shows no image.
     */
    public Bitmap getHeadImg() {
        return headImg;
    }

    public void setHeadImg(Bitmap headImg) {
        this.headImg = headImg;
    }

    public String getMobileLoginName() {
        return mobileLoginName;
    }

    public void setMobileLoginName(String mobileLoginName) {
        this.mobileLoginName = mobileLoginName;
    }

    public String getUserServiceName() {
        return userServiceName;
    }

    public void setUserServiceName(String userServiceName) {
        this.userServiceName = userServiceName;
    }

    public String getUserServiceDate() {
        return userServiceDate;
    }

    public void setUserServiceDate(String userServiceDate) {
        this.userServiceDate = userServiceDate;
    }
}
