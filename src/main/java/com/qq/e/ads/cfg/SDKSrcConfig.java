package com.qq.e.ads.cfg;

/**
 * 获取SDK当前所在位置的函数
 *
 */
public class SDKSrcConfig {

  /**
   * Shared by the whole process; stays null until setSdkSrc is first called.
   */
  private static String sdkSrc;

  /**
   * 返回SDK当前位置
   *
   * @return String, 当前SDK位置
   */
  public static String getSdkSrc() {
    return sdkSrc;
  }

  /**
   * 设置SDK当前位置
   *
   * @param sdkSrc 传入的SDK当前位置
   */
  public static void setSdkSrc(String sdkSrc) {
    SDKSrcConfig.sdkSrc = sdkSrc;
  }
}
