/*
 * Holds three settings as public String fields with no parsing, so readers must interpret the text
 * values themselves.
 */
package com.solnelia.wallpaper.bean;

public class Config {
    public String download_show; //下载是否开启
    public String vpn_windows;   //vpn弹窗
    public String is_show_vpn;   //是否显示vpn
}
