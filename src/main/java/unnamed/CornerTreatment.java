package unnamed;

/**
 * 形状的一个角 (Material 的 CornerTreatment): 默认不画任何东西, 即直角。
 */
public abstract class CornerTreatment {

    /**
     * Subclasses override this; the base adds nothing to the path, leaving a sharp corner.
     */
    public void buildPath(PathBuilder pathBuilder, float angle, float interpolation, float radius) {
    }
}
