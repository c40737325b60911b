/*
 * Each getter returns "" for a null model and otherwise passes the stored value through TCUtil.sv.
 */
package com.seldetec.qingke.utils;

import com.seldetec.qingke.model.LoginModel;

/**
 * 读取已存储的登录信息，没有时为 ""
 */
public class LoginUtil {

    public static String getLoginNameStore(LoginModel loginModel) {
        return loginModel == null ? "" : TCUtil.sv(loginModel.getLoginName());
    }

    public static String getPasswordStore(LoginModel loginModel) {
        return loginModel == null ? "" : TCUtil.sv(loginModel.getPassword());
    }

    public static String getRoomOwnerIdStore(LoginModel loginModel) {
        return loginModel == null ? "" : TCUtil.sv(loginModel.getRoomOwnerId());
    }
}
