/*
 * Holds a fixed ad width and height, each either a plain size or a negative sentinel (FULL_WIDTH,
 * AUTO_HEIGHT).
 */
package com.qq.e.ads.nativ;

public class ADSize {

  /**
   * 使用显示容器的宽度
   */
  public static final int FULL_WIDTH = -1;

  /**
   * 自动计算广告高度
   */
  public static final int AUTO_HEIGHT = -2;

  private int height;
  private int width;

  /**
   * @param width 广告宽度
   * @param height 广告高度
   */
  public ADSize(int width, int height) {
    // Set only here and never changed afterwards.
    this.height = height;
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }
}
