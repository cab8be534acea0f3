/*
 * Callback contract told when a connection is made, with a Bundle, or suspended with an int cause.
 */
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnectionSuspended(int cause);

    void onConnected(Bundle bundle);
}
