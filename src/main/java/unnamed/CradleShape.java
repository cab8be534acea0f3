/*
 * Edge shape that cuts a rounded cradle into a straight top edge, drawing into a PathBuilder: a
 * left corner arc, the cradle arc, a right corner arc, then a move to the far end of the edge. The
 * cradle's size comes from cradleRadius and cradleWidth, its depth from cradleVerticalOffset and
 * its position from centerX plus horizontalOffset. Interpolation scales the corner size and blends
 * the depth, so it can animate the cradle in and out.
 */
package unnamed;

public class CradleShape extends Shape implements Cloneable {
    public float cradleWidth;
    public float cradleVerticalOffset;
    public float cradleRadius;
    public float edgeSize;
    public float horizontalOffset;

    public CradleShape(float cradleRadius, float edgeSize, float cradleVerticalOffset) {
        this.cradleRadius = cradleRadius;
        this.edgeSize = edgeSize;
        setCradleVerticalOffset(cradleVerticalOffset);
        this.horizontalOffset = 0.0f;
    }

    @Override // unnamed.Shape
    public void drawEdge(float viewWidth, float centerX, float interpolation, PathBuilder pathBuilder) {
        // Zero width draws no cutout and the path just moves to the end of the edge; a new shape
        // starts this way because the constructor never sets cradleWidth.
        if (this.cradleWidth == 0.0f) {
            pathBuilder.moveTo(viewWidth, 0.0f);
            return;
        }
        // Effective radius is cradleRadius plus half the width: radius 10 and width 4 give 12.
        float radius = ((this.cradleRadius * 2.0f) + this.cradleWidth) / 2.0f;
        float cornerSize = interpolation * this.edgeSize;
        float outerDistance = cornerSize + radius;
        float cradleCenterX = centerX + this.horizontalOffset;
        // At interpolation 0, offsetY equals radius, which the check below treats as no cradle; at
        // 1 it equals cradleVerticalOffset.
        float remaining = (1.0f - interpolation) * radius;
        float verticalOffset = this.cradleVerticalOffset;
        float offsetY = (verticalOffset * interpolation) + remaining;
        // A cradle centre offset by a full radius or more would not reach the edge, so nothing is
        // cut. This also keeps the square-root argument below positive while the radius is
        // positive.
        if (offsetY / radius >= 1.0f) {
            pathBuilder.moveTo(viewWidth, 0.0f);
            return;
        }
        float cornerOffsetY = offsetY + cornerSize;
        // Horizontal distance from the cradle centre to each corner-circle centre, with the two
        // circles touching: radius 12, corner 4 and offsetY 0 give sqrt(16² − 4²) ≈ 15.49.
        float halfChord = (float) Math.sqrt((outerDistance * outerDistance) - (cornerOffsetY * cornerOffsetY));
        float leftX = cradleCenterX - halfChord;
        float rightX = cradleCenterX + halfChord;
        // Angle between the vertical and the line joining the two centres, about 75.5° in that
        // example. Each corner arc sweeps that angle, and the cradle arc sweeps 2·arcAngle − 180,
        // about −151° there; the negative sweep draws it in the opposite direction.
        float degrees = (float) Math.toDegrees(Math.atan(halfChord / cornerOffsetY));
        float arcAngle = 90.0f - degrees;
        pathBuilder.moveTo(leftX, 0.0f);
        float cornerDiameter = cornerSize * 2.0f;
        pathBuilder.arcTo(leftX - cornerSize, 0.0f, leftX + cornerSize, cornerDiameter, 270.0f, degrees);
        pathBuilder.arcTo(cradleCenterX - radius, (-radius) - offsetY, cradleCenterX + radius, radius - offsetY, 180.0f - arcAngle, (arcAngle * 2.0f) - 180.0f);
        pathBuilder.arcTo(rightX - cornerSize, 0.0f, rightX + cornerSize, cornerDiameter, 270.0f - degrees, degrees);
        pathBuilder.moveTo(viewWidth, 0.0f);
    }

    public float getCradleVerticalOffset() {
        return this.cradleVerticalOffset;
    }

    public float getCradleRadius() {
        return this.cradleRadius;
    }

    public float getEdgeSize() {
        return this.edgeSize;
    }

    public float getCradleWidth() {
        return this.cradleWidth;
    }

    public float getHorizontalOffset() {
        return this.horizontalOffset;
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        // The constructor goes through this setter, so a negative offset is rejected there too;
        // the other setters accept any value.
        if (cradleVerticalOffset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    public void setCradleRadius(float cradleRadius) {
        this.cradleRadius = cradleRadius;
    }

    public void setEdgeSize(float edgeSize) {
        this.edgeSize = edgeSize;
    }

    public void setCradleWidth(float cradleWidth) {
        this.cradleWidth = cradleWidth;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }
}
