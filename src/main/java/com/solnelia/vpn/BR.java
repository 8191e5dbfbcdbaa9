/*
 * Integer ids for binding variables; viewModel's 2 is the value SplashActivity.initVariableId
 * returns.
 */
package com.solnelia.vpn;

/** Binding variable ids (normally generated). */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int viewModel = 2;
}
