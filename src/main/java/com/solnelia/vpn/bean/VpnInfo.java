/*
 * Plain holder of one int and five string fields, all public and set directly; toString prints all
 * six in declaration order.
 */
package com.solnelia.vpn.bean;

/**
 * 文件描述：VPN服务信息实体
 */
public class VpnInfo {
    public int b01;
    public String b02;
    public String b03;
    public String b04;
    public String b05;
    public String b06;

    @Override
    public String toString() {
        return "VpnInfo{" +
                "b01=" + b01 +
                ", b02='" + b02 + '\'' +
                ", b03='" + b03 + '\'' +
                ", b04='" + b04 + '\'' +
                ", b05='" + b05 + '\'' +
                ", b06='" + b06 + '\'' +
                '}';
    }
}
