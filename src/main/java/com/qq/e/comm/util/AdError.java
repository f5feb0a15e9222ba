package com.qq.e.comm.util;

/**
 * Fields are set only by the constructors.
 */
public class AdError {
  private int errorCode;
  private String errorMsg;

  /**
   * Leaves the error code at 0 and the message null.
   */
  public AdError() {
  }

  /**
   * 创建一个AdError
   *
   * @param errorCode 错误码
   * @param errorMsg 错误信息
   */
  public AdError(int errorCode, String errorMsg) {
    super();
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
  }

  /**
   * 获取错误码
   *
   * @return int
   */
  public int getErrorCode() {
    return errorCode;
  }

  /**
   * 获取错误信息
   * 
   * @return String
   */
  public String getErrorMsg() {
    return errorMsg;
  }
}
