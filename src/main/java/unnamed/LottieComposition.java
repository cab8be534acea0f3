package unnamed;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every field set by init stays null until init runs. Until then getters return null, and
 * getMarker, getLayer and toString throw.
 */
public class LottieComposition {

    public final mg performanceTracker = new mg();

    public final HashSet<String> warnings = new HashSet<>();
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public List<ki> markers;
    public List<uj> layers;
    public p3<uj> layerMap;
    public Map<String, List<uj>> precomps;
    public Map<String, fg> fonts;
    public t3<gi> characters;
    public Map<String, fi> images;

    public boolean performanceTrackingEnabled;

    public int loadedCount = 0;

    public LottieComposition() {
    }

    /**
     * Warnings are kept without duplicates, but ul.c still receives every call, repeats included.
     */
    public void addWarning(String warning) {
        ul.c(warning);
        this.warnings.add(warning);
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public t3<gi> getCharacters() {
        return this.characters;
    }

    /**
     * Milliseconds, with the long cast dropping any fraction. 90 frames at 30 fps gives 3000. A
     * frameRate of 0 with a positive frame count gives Long.MAX_VALUE as a float.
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

    public Map<String, fi> getImages() {
        return this.images;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    public Map<String, fg> getFonts() {
        return this.fonts;
    }

    public List<uj> getLayers() {
        return this.layers;
    }

    /**
     * Returns the first marker in list order that matches, or null if none matches.
     */
    public ki getMarker(String markerName) {
        this.markers.size();

        for (int i = 0; i < this.markers.size(); ++i) {
            ki marker = this.markers.get(i);
            if (marker.a(markerName)) {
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

    public List<uj> getPrecomps(String id) {
        return this.precomps.get(id);
    }

    public float getStartFrame() {
        return this.startFrame;
    }

    public boolean isPerformanceTrackingEnabled() {
        return this.performanceTrackingEnabled;
    }

    /**
     * Only ever grows; nothing here resets it.
     */
    public void addLoadedCount(int count) {
        this.loadedCount += count;
    }

    /**
     * Stores every reference as passed. Later changes made through the caller's collections show
     * up here.
     */
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List<uj> layers, p3<uj> layerMap, Map<String, List<uj>> precomps, Map<String, fg> fonts, t3<gi> characters, Map<String, fi> images, List<ki> markers) {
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

    public uj getLayer(long id) {
        return this.layerMap.g(id);
    }

    public void setPerformanceTrackingEnabled(boolean enabled) {
        this.performanceTrackingEnabled = enabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");

        for (uj layer : this.layers) {
            sb.append(layer.w("\t"));
        }

        return sb.toString();
    }

    /**
     * Only switches the tracker; performanceTrackingEnabled is set separately and the two are not
     * kept in step.
     */
    public void enableTracking(boolean enabled) {
        this.performanceTracker.b(enabled);
    }
}
