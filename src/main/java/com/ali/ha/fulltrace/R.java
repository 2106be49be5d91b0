package com.ali.ha.fulltrace;

public final class R {
  private R() {}

  public static final class bool {
    public static final int tbrest_test = 0x7f050007;

    private bool() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0e004a;

    private string() {}
  }
}
