/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.reward;

/**
 * Has no members here, unlike GroMore's reward item.
 */
public interface RewardItem {
}
