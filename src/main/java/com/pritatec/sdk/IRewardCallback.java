/*
 * Receives whether a rewarded video ended with the reward granted.
 */
package com.pritatec.sdk;

public interface IRewardCallback {
    void callback(boolean rewarded);
}
