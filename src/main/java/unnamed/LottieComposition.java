/*
 * Holds a parsed animation: bounds, frame range and rate, layers, precompositions, fonts, glyphs,
 * images and markers. The constructor leaves all of these null or zero, so init must run before
 * getDuration, getMarker, getLayer, getPrecomps or toString, since those dereference or divide by
 * them. addWarning logs each warning and keeps it in a set. addLoadedCount adds to a counter, and
 * performance tracking combines a flag with a tracker object that enableTracking forwards to.
 */
package unnamed;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {

    public final mg performanceTracker = new mg();

    /**
     * Because this is a set, the same warning text is stored once, although addWarning logs it on
     * every call.
     */
    public final HashSet<String> warnings = new HashSet<>();
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public List<Marker> markers;
    public List<Layer> layers;
    public LongSparseArray<Layer> layerMap;
    public Map<String, List<Layer>> precomps;
    public Map<String, Font> fonts;
    public SparseArrayCompat<FontCharacter> characters;
    public Map<String, LottieImageAsset> images;

    public boolean performanceTrackingEnabled;

    public int loadedCount = 0;

    public LottieComposition() {
    }

    public void addWarning(String warning) {
        Logger.warning(warning);
        this.warnings.add(warning);
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public SparseArrayCompat<FontCharacter> getCharacters() {
        return this.characters;
    }

    /**
     * Divides the frame span by frames per second and scales to milliseconds, and the long cast
     * truncates the result to a whole number. For example, frames 0 to 90 at 30 fps give 90 / 30 *
     * 1000 = 3000. With a frameRate of 0 the division gives Infinity or NaN, which the cast turns
     * into Long.MAX_VALUE or 0.
     */
    public float getDuration() {
        return (long) ((float) this.getDurationFrames() / this.frameRate * 1000.0F);
    }

    public float getDurationFrames() {
        return this.endFrame - this.startFrame;
    }

    public float getEndFrame() {
        return this.endFrame;
    }

    public Map<String, LottieImageAsset> getImages() {
        return this.images;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    public Map<String, Font> getFonts() {
        return this.fonts;
    }

    public List<Layer> getLayers() {
        return this.layers;
    }

    /**
     * Scans the list in order and returns the first marker whose name matches, or null if none
     * does.
     */
    public Marker getMarker(String markerName) {
        this.markers.size();

        for (int i = 0; i < this.markers.size(); ++i) {
            Marker marker = this.markers.get(i);
            if (marker.matchesName(markerName)) {
                return marker;
            }
        }

        return null;
    }

    public int getLoadedCount() {
        return this.loadedCount;
    }

    public mg getPerformanceTracker() {
        return this.performanceTracker;
    }

    /**
     * Returns null for an id that is not in the precomps map.
     */
    public List<Layer> getPrecomps(String id) {
        return this.precomps.get(id);
    }

    public float getStartFrame() {
        return this.startFrame;
    }

    public boolean isPerformanceTrackingEnabled() {
        return this.performanceTrackingEnabled;
    }

    public void addLoadedCount(int count) {
        this.loadedCount += count;
    }

    /**
     * Keeps each argument reference as passed, so later changes the caller makes to these
     * collections show up here.
     */
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List<Layer> layers, LongSparseArray<Layer> layerMap, Map<String, List<Layer>> precomps, Map<String, Font> fonts, SparseArrayCompat<FontCharacter> characters, Map<String, LottieImageAsset> images, List<Marker> markers) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMap = layerMap;
        this.precomps = precomps;
        this.fonts = fonts;
        this.characters = characters;
        this.images = images;
        this.markers = markers;
    }

    /**
     * Returns null for an id that is not in layerMap.
     */
    public Layer getLayer(long id) {
        return this.layerMap.get(id);
    }

    public void setPerformanceTrackingEnabled(boolean enabled) {
        this.performanceTrackingEnabled = enabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");

        // Prints each layer's text indented by a tab under the header line.
        for (Layer layer : this.layers) {
            sb.append(layer.toString("\t"));
        }

        return sb.toString();
    }

    public void enableTracking(boolean enabled) {
        // Only reaches the tracker's b method and leaves the performanceTrackingEnabled flag as it
        // was.
        this.performanceTracker.b(enabled);
    }
}
