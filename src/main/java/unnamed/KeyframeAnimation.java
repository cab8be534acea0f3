/*
 * Keyframe animation whose keyframe values and output values share the type T; it only passes the
 * keyframe list on to BaseKeyframeAnimation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * 值类型与关键帧类型相同的关键帧动画 (Lottie 的 KeyframeAnimation)。
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
