/*
 * Holds the keyframe list given at construction and leaves it to subclasses to turn that list into
 * a BaseKeyframeAnimation through createAnimation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * 可动画的值 (Lottie 的 BaseAnimatableValue, 只对其包开放): 一串关键帧, 由子类建出对应的关键帧动画。
 */
public abstract class BaseAnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
