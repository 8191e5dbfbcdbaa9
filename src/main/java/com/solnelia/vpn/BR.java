package com.solnelia.vpn;

/** Binding variable ids (normally generated). Callers elsewhere pass the literals 1 and 2. */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int viewModel = 2;
}
