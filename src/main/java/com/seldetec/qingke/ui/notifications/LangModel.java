/*
 * One language entry for the pano page. toString returns the name, so a list adapter that displays
 * objects through toString shows the name, or null if it was never set.
 */
package com.seldetec.qingke.ui.notifications;

/**
 * 全景页面的语种
 */
public class LangModel {

    private int version;

    /**
     * 语种代码
     */
    private String code;

    /**
     * 语种名称（字符串 lang_<code>）
     */
    private String name;

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    // 语言下拉框显示语种名称
    @Override
    public String toString() {
        return name;
    }
}
