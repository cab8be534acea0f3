package unnamed;

import android.graphics.Path;

/**
 * 形状路径 (Material 的 ShapePath): 一条 android Path, 加上按起点重置和按矩形画弧。
 */
public class PathBuilder extends Path {

    /**
     * 清空路径并移到起点; 两个阴影角度这里不用。
     */
    public void reset(float startX, float startY, float startShadowAngle, float endShadowAngle) {
        // The path is cleared before moving, so no earlier contour remains.
        reset();
        moveTo(startX, startY);
    }

    public void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        // The false flag draws a line from the current point to the arc start instead of jumping
        // there.
        arcTo(left, top, right, bottom, startAngle, sweepAngle, false);
    }
}
