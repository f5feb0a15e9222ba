/** Stand-in for the Baidu SDK's content item (the SDK is not served): the app only keeps and hands on these. */
package com.baidu.mobads.sdk.api;

/**
 * Has no methods here, unlike the Baidu SDK's content item.
 */
public interface IBasicCPUData {
}
