/*
 * Adds the single "/vpn/main" activity route to the path map when the router loads the "vpn"
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solnelia.vpn.ui.VpnActivity;

import java.util.Map;

public class ARouter$$Group$$vpn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument are the same string, and "vpn" matches the first path
    // segment.
    atlas.put("/vpn/main", RouteMeta.build(RouteType.ACTIVITY, VpnActivity.class, "/vpn/main", "vpn", null, -1, Integer.MIN_VALUE));
  }
}
