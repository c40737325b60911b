/*
 * Mutable holder for one visitor record: visit time, numeric device type, IP location, and text
 * for the open type and the connection type. Each field is read and written through plain getters
 * and setters with no checks. Every field starts null, so a bare instance serves as the adapter's
 * footer placeholder.
 */
package com.seldetec.qingke.offlinepush.list;

/**
 * 访客统计对象
 *
 */

public class LivesVisitorModel {
    /**
     * 时间
     */
    private String visitTime;
    /**
     * 设备类型
     */
    private Integer deviceType;
    /**
     * IP地理位置
     */
    private String ipLocation;
    /**
     * 工作台打开方式描述
     */
    private String workOpenType;
    /**
     * 连接类型
     */
    private String connectType;

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Boxed so it can be absent; the adapter converts it through TCUtil.iv before matching it to
     * device-type constants.
     */
    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public void setIpLocation(String ipLocation) {
        this.ipLocation = ipLocation;
    }

    public String getWorkOpenType() {
        return workOpenType;
    }

    public void setWorkOpenType(String workOpenType) {
        this.workOpenType = workOpenType;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }
}
