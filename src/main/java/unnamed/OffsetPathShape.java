/*
 * Delegates to another Shape, keeping its closed flag and passing y0 minus offsetX to drawEdge,
 * while x0, x and the builder pass through unchanged.
 */
package unnamed;

public final class OffsetPathShape extends Shape {
    public final Shape source;
    public final float offsetX;

    public OffsetPathShape(Shape source, float offsetX) {
        this.source = source;
        this.offsetX = offsetX;
    }

    @Override
    public boolean isClosed() {
        return source.isClosed();
    }

    @Override
    public void drawEdge(float x0, float y0, float x, PathBuilder builder) {
        source.drawEdge(x0, y0 - offsetX, x, builder);
    }
}
