package unnamed;

public class RoundedCornerTreatment extends CornerTreatment {

  public float cornerSize = -1.0F;

  @Override
  public void buildPath(
      PathBuilder pathBuilder, float angle, float interpolation, float radius) {
    // Start on the left edge at the scaled radius, then sweep the corner arc
    final float radiusScaled = radius * interpolation;
    // The path starts at (0, radiusScaled), the arc's leftmost point. For radius 8 and
    // interpolation 0.5, the arc box is 8 by 8 and starts at (0, 4).
    pathBuilder.reset(0, radiusScaled, 180, 180 - angle);
    pathBuilder.addArc(
        0, 0, radiusScaled * 2, radiusScaled * 2,
        180, angle);
  }

}
