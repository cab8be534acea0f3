package unnamed;

public class BezierCurve {
    /**
     * The start point of the curve
     */
    public ControlPoint startPoint;
    /**
     * The first control point of the curve
     */
    public ControlPoint controlPoint1;
    /**
     * The second control point of the curve
     */
    public ControlPoint controlPoint2;
    /**
     * The end point of the curve
     */
    public ControlPoint endPoint;

    /**
     * Returns the length of the bezier curve, approximated with 10 line segments
     *
     * @return curve length
     */
    public float arcLength() {
        int resolution = 10;

        double[] resultArray = new double[2];

        float arcLength = 0.0f;

        // Samples 11 points, t = 0, 0.1 … 1, and sums the 10 chords. Chords never exceed the
        // curve, so the result can fall short on bends. Points (0,0),(10,0),(20,0),(30,0) give
        // exactly 30.
        for (int i = 0; i <= resolution; i++) {

            double resultX = bezierValue((float) i / (float) resolution,
                    startPoint.x,
                    controlPoint1.x,
                    controlPoint2.x,
                    endPoint.x);

            double resultY = bezierValue((float) i / (float) resolution,
                    startPoint.y,
                    controlPoint1.y,
                    controlPoint2.y,
                    endPoint.y);

            // resultArray holds the previous sample. The first sample has no predecessor, so it
            // adds nothing.
            if (i > 0) {
                // Add to cumulative arc length
                arcLength += Math.sqrt((resultX -resultArray[0]) * (resultX -resultArray[0]) +
                        (resultY -resultArray[1]) * (resultY -resultArray[1]));
            }

            resultArray[0] = resultX;
            resultArray[1] = resultY;
        }

        return arcLength;
    }

    /**
     * Sets the control points of the curve.
     *
     * @param p0 The start point of the curve
     * @param p1 The first control point of the curve
     * @param p2 The second control point of the curve
     * @param p3 The end point of the curve
     * @return The bezier curve with control points set
     */
    public BezierCurve setPoints(ControlPoint p0, ControlPoint p1, ControlPoint p2, ControlPoint p3) {
        this.startPoint = p0;
        this.controlPoint1 = p1;
        this.controlPoint2 = p2;
        this.endPoint = p3;

        return this;
    }

    /**
     * both calculate formula of bezier is
     * B(t) = (1-t)^3 * p0 + 3t*(1-t)^2 * p1 + 3t^2(1-t)p2 + t^3 * p3, 0<=t<=1
     * @param param t
     * @param p1 p1 point param
     * @param p2 p2 point param
     * @param p3 p3 point param
     * @param p4 p4 point param
     * @return the value of the curve at t for this coordinate
     */
    public double bezierValue(float param, float p1, float p2, float p3, float p4) {
        // Computed in double. Param is not clamped, so values outside 0..1 extrapolate. t = 0
        // returns p1 and t = 1 returns p4.
        return p1 * (1.0 - param) * (1.0 - param) * (1.0 - param) + 3.0 * p2 * (1.0 - param) * (1.0 - param) * param + 3.0 * p3 * (1.0 - param) * param * param + p4 * param * param * param;
    }
}
