// Stand-in for the HMS game SDK's buoy.DefaultBuoyEventListener (not served): the listener used when no session listener is set.
package com.huawei.hms.support.api.game.buoy;

import com.huawei.hms.support.api.game.client.BuoyEventListener;

public class DefaultBuoyEventListener implements BuoyEventListener {
}
