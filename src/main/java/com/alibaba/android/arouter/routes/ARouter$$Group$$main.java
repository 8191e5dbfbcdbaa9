/*
 * Registers two activity routes in the router's path-to-metadata map for the "main" group, each
 * keyed by the same path string it passes to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solnelia.wallpaper.ui.CompleteActivity;
import com.solnelia.wallpaper.ui.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "main" matches the first path segment, and a later put with the same key
    // would replace this entry.
    atlas.put("/main/complete", RouteMeta.build(RouteType.ACTIVITY, CompleteActivity.class, "/main/complete", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splash", "main", null, -1, Integer.MIN_VALUE));
  }
}
