/*
 * Serves DownloadFragment as both its grid tap listener and its SetWallpaperEvent consumer, always
 * working on the fragment's adapter data. A tap opens MaterialActivity with the whole list and the
 * tapped position. An event marks as used only the items whose id equals the event's materialId
 * and clears the rest.
 */
package app.material.ads;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.ui.MaterialActivity;

import io.reactivex.functions.Consumer;

public final class DownloadItemHandler implements OnItemClickListener, Consumer {

    public final DownloadFragment fragment;

    public final void accept(Object obj) {
        DownloadFragment downloadFragment = this.fragment;
        SetWallpaperEvent setWallpaperEvent = (SetWallpaperEvent) obj;
        for (Material material : downloadFragment.adapter.getData()) {
            material.setUsed(material.getId() == setWallpaperEvent.materialId);
        }
    }

    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DownloadFragment downloadFragment = this.fragment;
        MaterialActivity.start(downloadFragment.getActivity(), 0, -1, 0, downloadFragment.adapter.getData(), position);
    }

    public DownloadItemHandler(DownloadFragment fragment, int kind) {
        this.fragment = fragment;
    }
}
