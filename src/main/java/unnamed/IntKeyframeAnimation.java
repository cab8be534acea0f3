/*
 * Holds Integer keyframes and builds a new IntKeyframeEvaluator over them each time
 * createAnimation is called.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntKeyframeAnimation extends BaseAnimatableValue<Integer, Integer> {
    public IntKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntKeyframeEvaluator(keyframes);
    }
}
