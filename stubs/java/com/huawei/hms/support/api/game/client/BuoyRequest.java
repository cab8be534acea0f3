// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.client.BuoyRequest (not served): the answer of a request to the game box.
package com.huawei.hms.support.api.game.client;

public class BuoyRequest {
    public interface Callback {
        void onResult(int result, String resp);
    }
}
