/*
 * Models one entry in the wallpaper lists, either a real wallpaper or an ad slot, and getItemType
 * turns the isAd flag into the view type the multi-type adapters switch on. The NativeAd
 * constructor marks an ad slot and picks a random background. The adapters then store a loaded
 * native ad or link here along with a loading flag, so later binds can reuse them. The favorite,
 * used and decoration states are observable wrappers created lazily by their setters, so views
 * bound to them update when the values change.
 */
package com.solnelia.wallpaper.bean;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.Blingwallpaper.hd.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.base.ads.bean.Link;

import java.util.Random;

public class Material implements MultiItemEntity {
    /**
     * These values must match the view types registered through addItemType in the adapters;
     * getItemType returns only these two.
     */
    public static final int TYPE_AD = 1;
    public static final int TYPE_MATERIAL = 0;
    private int id;
    private String videoCoverThumb;
    private String typeName;
    private int typeId;
    private String filePath;
    private String thumbUrl;
    private String imgUrl;
    private int useLimit;
    /*--------------------------视频--------------------------*/
    private int style;
    private String videoPath;
    private String videoCover;
    private String videoIntroduce;

    private int adType; //广告样式

    private String downloadAdId;

    /*--------检查是否已收藏、使用过--------*/
    private ObservableBoolean isFavorites;
    private ObservableBoolean isUsed;

    private boolean isAd;
    private NativeAd nativeAd;
    private Link link;
    private int adBg;
    private String adId;

    /**
     * AdWallpaperListAdapter sets this while an ad request is pending so that repeated binds don't
     * start another request.
     */
    private boolean loading;

    private ObservableInt decorationType;

    private String useNumFake; //假的使用人数

    /**
     * Ad-slot constructor; nativeAd may be null, in which case AdWallpaperListAdapter requests an
     * ad when the row is bound. nextInt(5) gives 0 to 4, so, for example, a draw of 2 selects
     * ad_bg_3.
     */
    public Material(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.isAd = true;

        Random random = new Random();
        int bgIndex = random.nextInt(5);
        int[] bgList = new int[]{R.drawable.ad_bg_1, R.drawable.ad_bg_2, R.drawable.ad_bg_3, R.drawable.ad_bg_4, R.drawable.ad_bg_5};
        adBg = bgList[bgIndex];
    }


    public int getAdBg() {
        return adBg;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * The wrapper is created with 0 on first access, so this getter never returns null.
     */
    public ObservableInt getDecorationType() {

        if(decorationType == null){
            setDecorationType(0);
        }

        return decorationType;
    }

    public String getDownloadAdId() {
        return downloadAdId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ObservableBoolean getIsFavorites() {
        return isFavorites;
    }

    public ObservableBoolean getIsUsed() {
        return isUsed;
    }

    @Override
    public int getItemType() {
        // For example, an item built with the NativeAd constructor has isAd true and returns 1,
        // which selects the ad layout.
        return isAd ? TYPE_AD : TYPE_MATERIAL;
    }

    public Link getLink() {
        return link;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public int getStyle() {
        return style;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUseLimit() {
        return useLimit;
    }

    public String getUseNumFake() {
        return useNumFake;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoCoverThumb() {
        return videoCoverThumb;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Flipping this changes getItemType, so the adapter must rebind the row for it to get the
     * other layout.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * When the wrapper is missing it is created with the value and then set to the same value
     * again; otherwise the existing observable is updated, which notifies any view bound to it.
     */
    public void setDecorationType(int type) {
        if (decorationType == null) {
            decorationType = new ObservableInt(type);
        }
        decorationType.set(type);
    }

    public void setDownloadAdId(String downloadAdId) {
        this.downloadAdId = downloadAdId;
    }

    /**
     * The existing ObservableBoolean is reused rather than replaced, so bindings already attached
     * to it keep receiving changes.
     */
    public void setFavorites(boolean favorites) {
        if (isFavorites == null) {
            isFavorites = new ObservableBoolean(favorites);
        } else {
            isFavorites.set(favorites);
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUseLimit(int useLimit) {
        this.useLimit = useLimit;
    }

    public void setUseNumFake(String useNumFake) {
        this.useNumFake = useNumFake;
    }

    /**
     * Same lazy pattern as setFavorites: the first call creates the wrapper and later calls update
     * it in place.
     */
    public void setUsed(boolean used) {
        if (isUsed == null) {
            isUsed = new ObservableBoolean(used);
        } else {
            isUsed.set(used);
        }
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoCoverThumb(String videoCoverThumb) {
        this.videoCoverThumb = videoCoverThumb;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
