/*
 * Serializable data holder for one VPN node, with fields b01 to b05, an IP address string, a delay
 * and a selection flag. Each field has a plain getter and setter with no checks. The location row
 * binding shows getB02 and getB03 as text and passes getB04 to its image loader, and toString
 * lists every field.
 */
package com.solnelia.vpn.bean;

import java.io.Serializable;

/**
 * 文件描述：vpn节点信息实体
 */
public class VpnNodeInfo implements Serializable {

    private int b01;
    private String b02;
    private String b03;
    private String b04;
    private int b05;
    private String ipAddr;
    /**
     * The delay is stored as given with no range check, in milliseconds according to the getter's
     * doc.
     */
    private int delay;
    /**
     * This plain boolean is separate from the ObservableBoolean in Location, so changing it does
     * not by itself update any row.
     */
    private boolean isCheck;

    //----------------------------------------——getter----------------------------------------

    public int getB01() {
        return b01;
    }

    public String getB02() {
        return b02;
    }

    public String getB03() {
        return b03;
    }

    public String getB04() {
        return b04;
    }

    public int getB05() {
        return b05;
    }

    /**
     * 网络延迟时间
     * @return 单位为毫秒
     */
    public int getDelay() {
        return delay;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    //----------------------------------------——setter----------------------------------------

    public void setB01(int b01) {
        this.b01 = b01;
    }

    public void setB02(String b02) {
        this.b02 = b02;
    }

    public void setB03(String b03) {
        this.b03 = b03;
    }

    public void setB04(String b04) {
        this.b04 = b04;
    }

    public void setB05(int b05) {
        this.b05 = b05;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    //----------------------------------------——toString----------------------------------------


    @Override
    public String toString() {
        return "VpnNodeInfo{" +
                "b01=" + b01 +
                ", b02='" + b02 + '\'' +
                ", b03='" + b03 + '\'' +
                ", isCheck=" + isCheck +
                ", b04='" + b04 + '\'' +
                ", b05=" + b05 +
                ", ipAddr='" + ipAddr + '\'' +
                ", delay=" + delay +
                '}';
    }
}
