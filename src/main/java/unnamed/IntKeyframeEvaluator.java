/*
 * Produces int values for a keyframe animation. A value comes from a registered
 * LottieValueCallback when it returns non-null, and otherwise from linear interpolation between
 * the keyframe's start and end ints. Both getValue and getCurrentValue go through getIntValue.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class IntKeyframeEvaluator extends KeyframeAnimation<Integer> {
    public IntKeyframeEvaluator(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Evaluates the current keyframe at its interpolated progress, not at its linear progress.
     */
    public int getCurrentValue() {
        return getIntValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public int getIntValue(Keyframe<Integer> keyframe, float progress) {
        // The check runs before the callback is consulted, so a keyframe missing either end throws
        // even if a callback could supply a value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        LottieValueCallback callback = this.valueCallback;
        // A non-null callback result overrides interpolation. A null result falls back to
        // MiscUtils.lerp between the keyframe's int ends.
        if (callback != null) {
            // The callback receives the keyframe's frames and end values, the interpolated
            // progress, and the linear and overall progress.
            Integer value = (Integer) callback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress,
                    getLinearProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }

        return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), progress);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float progress) {
        // Boxes the primitive result so it fits the generic getValue contract.
        return getIntValue(keyframe, progress);
    }
}
