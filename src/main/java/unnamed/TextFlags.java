/*
 * Holds a font family, font name, italic flag, weight and shadow flag for text in final public
 * fields. Getters cover family, name, weight and shadow.
 */
package unnamed;

public final class TextFlags {

    public final String fontFamily;
    public final boolean shadow;
    public final int weight;
    public final String fontName;
    public final boolean italic;

    public TextFlags(String fontFamily, String fontName, boolean italic, int weight, boolean shadow) {
        this.fontFamily = fontFamily;
        this.fontName = fontName;
        this.italic = italic;
        // the weight argument is ignored; the value is always 129
        this.weight = 129;
        this.shadow = shadow;
    }

    public final String getFontFamily() {
        return this.fontFamily;
    }

    public final boolean isShadow() {
        return this.shadow;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final String getFontName() {
        return this.fontName;
    }
}
