/*
 * Holds the parsed data of one animation: bounds, frame range and rate, layers, precomps by id,
 * scaled values, fonts and markers. init sets all of these together, and getters then read them.
 * Derived values come from these fields: duration from frame span and rate, layer lookup through
 * each layer's a(str), and scaled values rescaled when the scale reported by j1.y_2.e changes. It
 * also gathers warnings, a performance counter and a PropertyTracker that setPerformanceTracking
 * turns on or off.
 */
package lottie;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LottieComposition {
    private Map precompsById;
    private float startFrame;
    private float endFrame;
    private float frameRate;
    private Rect bounds;
    private List layers;
    private List layersList;
    private q.h_2 frameLookup;
    private Map scaledValues;
    private float scale;
    private Map fonts;
    private q.l_2 markers;
    private boolean complete;

    private int width;
    private int height;
    private final PropertyTracker perfTracker = new PropertyTracker();
    private final HashSet warnings = new HashSet();
    private int performanceCount = 0;

    public void addWarning(String str) {
        j1.g_2.c(str);
        // Passes the warning to j1.g_2.c and keeps it in a set, so a repeated warning is stored
        // once.
        warnings.add(str);
    }

    public Rect getBounds() {
        return bounds;
    }

    public q.l_2 getMarkers() {
        return markers;
    }

    public float getDurationMs() {
        // Frame span divided by frame rate, in milliseconds, truncated by the long cast. Frames 0
        // to 45 at 30 fps give 1.5 s, so 1500.
        return (long) ((getFrameSpan() / frameRate) * 1000.0f);
    }

    public float getFrameSpan() {
        return endFrame - startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public Map getFonts() {
        return fonts;
    }

    public float lerpProgress(float f) {
        return j1.l_2.i(startFrame, endFrame, f);
    }

    public float getFrameRate() {
        return frameRate;
    }

    /**
     * When the scale from j1.y_2.e differs from the last one seen, each entry is replaced by its a
     * applied to old scale divided by new scale. Going from 2 to 4 passes 0.5.
     */
    public Map getScaledValues() {
        float scale = j1.y_2.e();
        if (scale != this.scale) {
            for (Map.Entry entry : (Set<Map.Entry>) this.scaledValues.entrySet()) {
                this.scaledValues.put((String) entry.getKey(), ((ScaledValue) entry.getValue()).a(this.scale / scale));
            }
        }
        this.scale = scale;
        return this.scaledValues;
    }

    public List getLayers() {
        return layers;
    }

    public c1.h_2 findLayer(String str) {
        int size = layersList.size();
        // Returns the first layer in layersList whose a accepts str, or null when none does.
        for (int i = 0; i < size; i++) {
            c1.h_2 layer = (c1.h_2) layersList.get(i);
            if (layer.a(str)) {
                return layer;
            }
        }
        return null;
    }

    public int getPerformanceCount() {
        return performanceCount;
    }

    public PropertyTracker getPerfTracker() {
        return perfTracker;
    }

    public List getPrecompLayers(String str) {
        return (List) precompsById.get(str);
    }

    public float getStartFrame() {
        return startFrame;
    }

    public boolean isComplete() {
        return complete;
    }

    public void incrementCount(int i) {
        this.performanceCount += i;
    }

    /**
     * Must run before the getters, which otherwise return null or zero. The lists and maps are
     * kept as the same objects that are passed in.
     */
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List layers, q.h_2 frameLookup, Map precompsById, Map scaledValues, float scale, q.l_2 markers, Map fonts, List layersList, int width, int height) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.frameLookup = frameLookup;
        this.precompsById = precompsById;
        this.scaledValues = scaledValues;
        this.scale = scale;
        this.markers = markers;
        this.fonts = fonts;
        this.layersList = layersList;
        this.width = width;
        this.height = height;
    }

    public f1.e_2 getFrame(long j) {
        return (f1.e_2) frameLookup.h(j);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LottieComposition:\n");
        for (f1.e_2 layer : (List<f1.e_2>) layers) {
            sb.append(layer.z("\t"));
        }
        return sb.toString();
    }

    public void setComplete(boolean z) {
        complete = z;
    }

    public void setPerformanceTracking(boolean z) {
        perfTracker.setEnabled(z);
    }
}
