/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.mall.smzj;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.mall.smzj.permission.JPUSH_MESSAGE";
  }
}
