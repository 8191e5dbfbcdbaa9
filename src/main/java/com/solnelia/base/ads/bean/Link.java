/*
 * Public-field holder for a link's id, name, images and description.
 */
package com.solnelia.base.ads.bean;

public class Link {

  public int id;
  public String name;
  public String imgPath;
  public String imgUrl;
  public String description;
}
