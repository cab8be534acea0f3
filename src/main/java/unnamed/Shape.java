package unnamed;

/**
 * 形状的一条边 (Material 的 EdgeTreatment): 默认画一条直线到边的终点。
 */
public abstract class Shape {

    /**
     * 在 path 上画这条边: length 为边长, center 为中心位置, interpolation 为 0..1 的插值。
     */
    public void drawEdge(float length, float center, float interpolation, PathBuilder path) {
        // The default edge ignores center and interpolation and goes straight to (length, 0).
        path.lineTo(length, 0f);
    }

    /**
     * 为 true 时, 边需要与相邻的边强制相交 (封闭)。
     */
    public boolean isClosed() {
        return false;
    }
}
