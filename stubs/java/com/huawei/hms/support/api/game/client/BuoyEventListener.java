// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.client.BuoyEventListener (not served): a listener of the game box's buoy session.
package com.huawei.hms.support.api.game.client;

public interface BuoyEventListener {
}
