/*
 * Keeps keyframes and a progress value. getValue chains getCurrentKeyframe, getLinearProgress and
 * getInterpolatedProgress and passes the keyframe and eased progress to the subclass's
 * two-argument getValue.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * 关键帧动画 (Lottie 的 BaseKeyframeAnimation, 构造器只对其包开放): 按总进度 (0..1) 找到当前关键帧,
 * 算出关键帧内的线性进度和插值后的进度, 子类据此给出值。
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final List<? extends Keyframe<K>> keyframes;
    public float progress;
    public LottieValueCallback<A> valueCallback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public Keyframe<K> getCurrentKeyframe() {
        // Linear scan in which the first keyframe containing progress wins. An empty list falls
        // through to keyframes.get(0), which throws.
        for (Keyframe<K> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        // 进度在所有关键帧之外: 取最近的一端
        return progress < keyframes.get(0).getStartProgress() ? keyframes.get(0) : keyframes.get(keyframes.size() - 1);
    }

    public float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // A static keyframe always yields 0, so its value does not change across its span.
        if (keyframe.isStatic()) {
            return 0f;
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        // For example, start 0.2, end 0.6 and progress 0.5 give 0.3 / 0.4 = 0.75. The clamp keeps
        // the end-keyframe fallback between 0 and 1.
        return Math.max(0f, Math.min(1f, (progress - keyframe.getStartProgress()) / span));
    }

    public float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float linear = getLinearProgress();
        // With no interpolator, the linear progress is used as is.
        return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public abstract A getValue(Keyframe<K> keyframe, float progress);
}
