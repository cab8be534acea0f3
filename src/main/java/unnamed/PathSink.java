package unnamed;

/** 路径绘制命令的输出接口。 */
public interface PathSink {
    /**
     * 移动到点 {@code (x, y)}。
     *
     * @param x 点的 X 坐标
     * @param y 点的 Y 坐标 */
     void moveTo(float x, float y);

     /**
      * Takes three floats; the third is named x1 with no matching y1.
      */
     void quadTo(float x, float y, float x1);

    void cubicTo(float x, float y, float x1, float y1);
}
