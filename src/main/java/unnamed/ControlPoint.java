package unnamed;

/**
 * 签名笔迹的一个点 (SignaturePad 的 TimedPoint): 坐标 x, y。
 */
public class ControlPoint {
    /**
     * Plain mutable coordinates; no time is stored.
     */
    public float x;
    public float y;
}
