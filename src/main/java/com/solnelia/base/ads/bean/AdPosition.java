/*
 * Holds ad placement settings on two levels: AdPosition carries an interval, an enabled flag and a
 * map from key to AdPositionInfo, and each AdPositionInfo holds a list of AdInfo entries, an
 * untyped adv list and order_config. Application.onCreate fills it from saved JSON with Gson,
 * which sets these fields directly rather than through the setters.
 */
package com.solnelia.base.ads.bean;

import java.util.List;
import java.util.Map;

public class AdPosition {

  private int interval;
  private boolean enabled;
  private Map<String, AdPositionInfo> pos;

  public int getInterval() {
    return this.interval;
  }

  public Map<String, AdPositionInfo> getPos() {
    return this.pos;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setPos(Map<String, AdPositionInfo> pos) {
    this.pos = pos;
  }

  public static class AdPositionInfo {

    private List<AdInfo> position;
    private List<Object> adv;
    private int order_config;

    public List<Object> getAdv() {
      return this.adv;
    }

    public int getOrder_config() {
      return this.order_config;
    }

    public List<AdInfo> getPosition() {
      return this.position;
    }

    public void setAdv(List<Object> adv) {
      this.adv = adv;
    }

    public void setOrder_config(int order_config) {
      this.order_config = order_config;
    }

    public void setPosition(List<AdInfo> position) {
      this.position = position;
    }
  }
}
