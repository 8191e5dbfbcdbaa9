/*
 * Plain data holder for one banner: an image path, an image URL and an integer image type. Its
 * getters and setters do no checks, and BannerAdapter hands each instance to its row binding.
 */
package com.solnelia.wallpaper.bean;

public class Banner {

    private String imgPath;
    private String imgUrl;
    private int imgType;

    public String getImgPath() {
        return imgPath;
    }

    public int getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
