package unnamed;

public final class ArcLineShape extends Shape {
  public final float radius;

  public ArcLineShape(float radius) {
    //保证上半圆不会有剩余部分
    this.radius = radius - 0.001f;
  }

  @Override
  public void drawEdge(float maxWidth, float maxHeight, float baseLine, PathBuilder path) {
    // addHeight is r·√2/2, so addWidth is √(r² − r²/2), the same value. For r = 10 both are about
    // 7.07 and the control point sits at −(10·√2 − 10) ≈ −4.14. The x positions are centred on maxHeight.
    float addHeight = (float) (radius * Math.sqrt(2) / 2);
    float addWidth = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(addHeight, 2));
    float startX = maxHeight - addHeight;
    float startY = (float) -(radius * Math.sqrt(2) - radius) + addWidth;
    float controlX = maxHeight;
    float controlY = (float) -(radius * Math.sqrt(2) - radius);
    float endX = maxHeight + addHeight;
    float endY = (float) -(radius * Math.sqrt(2) - radius) + addWidth;
    //控制三个点即可画圆弧
    path.moveTo(startX, startY);
    path.quadTo(controlX, controlY, endX, endY);
  }

  @Override
  public boolean isClosed() {
    return true;
  }
}
