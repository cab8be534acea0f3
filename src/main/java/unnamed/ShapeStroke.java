/*
 * Describes a stroke through final fields: name, color, opacity, width, dash pattern and offset,
 * cap and join types, miter limit and a hidden flag. createContent turns this model into a
 * StrokeContent that draws it. The nested LineCap and LineJoin enums translate the stored cap and
 * join types into android.graphics.Paint values. ShapeStrokeParser picks enum constants by their
 * position, so the order of the constants is part of the parsed format.
 */
package unnamed;

import android.graphics.Paint;

import java.util.List;

public class ShapeStroke implements ContentModel {

    public final List<AnimatableFloatValue> dashPattern;
    public final String name;
    public final IntKeyframeAnimation dashOffset;
    public final AnimatableFloatValue color;
    public final AnimatableOpacityValue opacity;
    public final AnimatableFloatValue width;
    public final ShapeStroke.LineCap lineCapType;
    public final ShapeStroke.LineJoin lineJoinType;
    public final boolean hidden;
    public final float miterLimit;


    /**
     * Every argument is stored as given. Fields may be null when a parser leaves them unset, and
     * the dash list is kept by reference.
     */
    public ShapeStroke(String name, AnimatableFloatValue color, List<AnimatableFloatValue> lineDashPattern, AnimatableOpacityValue opacity, IntKeyframeAnimation dashOffset, AnimatableFloatValue width, LineCap lineCapType, LineJoin lineJoinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.color = color;
        this.dashPattern = lineDashPattern;
        this.opacity = opacity;
        this.dashOffset = dashOffset;
        this.width = width;
        this.lineCapType = lineCapType;
        this.lineJoinType = lineJoinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimatedDrawable drawable, BaseLayer layer) {
        return new StrokeContent(drawable, layer, this);
    }


    public ShapeStroke.LineCap getLineCapType() {
        return lineCapType;
    }

    public AnimatableOpacityValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getColor() {
        return color;
    }

    public ShapeStroke.LineJoin getLineJoinType() {
        return lineJoinType;
    }

    /**
     * Returns the list passed to the constructor, so changes made through it are visible here.
     */
    public List<AnimatableFloatValue> getLineDashPattern() {
        return dashPattern;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public String getName() {
        return name;
    }

    public IntKeyframeAnimation getDashOffset() {
        return dashOffset;
    }

    public AnimatableFloatValue getWidth() {
        return width;
    }

    public boolean isHidden() {
        return hidden;
    }

    public enum LineCap {
        /**
         * ShapeStrokeParser maps JSON code 1 to BUTT, 2 to ROUND and 3 to UNKNOWN through
         * values()[code - 1], so reordering these constants changes parsing.
         */
        BUTT, ROUND, UNKNOWN;

        public Paint.Cap toPaintCap() {
            switch (this) {
                case BUTT:
                    return Paint.Cap.BUTT;
                case ROUND:
                    return Paint.Cap.ROUND;
                // UNKNOWN has no direct Paint equivalent and is drawn with a SQUARE cap.
                case UNKNOWN:
                default:
                    return Paint.Cap.SQUARE;
            }
        }
    }

    public enum LineJoin {
        /**
         * The parser maps codes 1, 2 and 3 to MITER, ROUND and BEVEL by position.
         */
        MITER,
        ROUND,
        BEVEL;

        public Paint.Join toPaintJoin() {
            // Each declared constant has its own case, so every LineJoin value maps to the Paint
            // join of the same name.
            switch (this) {
                case BEVEL:
                    return Paint.Join.BEVEL;
                case MITER:
                    return Paint.Join.MITER;
                case ROUND:
                    return Paint.Join.ROUND;
                default:
                    return null;
            }
        }
    }
}
