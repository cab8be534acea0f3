/*
 * Callbacks for a media operation: start, numeric progress updates, text messages and stop.
 */
package unnamed;

public interface MediaEventListener {

    void onMessage(String message);

    void onStart();

    void onProgress(long progress);

    void onStop();
}
