/*
 * Reads one stroke object token by token from a JsonStreamReader and builds a GradientStroke. Each
 * key is matched by its index in SHAPE_NAMES, and the value is stored in a local variable; unknown
 * keys are skipped. Keys that never appear leave their values null, with miterLimit at 0f, hidden
 * false and an empty dash list. The caller must already be inside the stroke object: the loop
 * stops when hasNext is false and consumes neither the object's start nor its end.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser {


    /**
     * selectName returns a position in this list, and the switch cases 0 to 11 rely on it, so "nm"
     * is case 0 and "d" is case 11. Reordering or inserting keys breaks the mapping.
     */
    public static JsonStreamReader.Options SHAPE_NAMES = JsonStreamReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    /**
     * Used for the keys of the "g" object: "p" gives the count handed to the gradient parser, and
     * "k" gives the gradient values.
     */
    public static final JsonStreamReader.Options DASH_KEYS = JsonStreamReader.Options.of("p", "k");
    /**
     * Used for each dash entry: "n" names the entry and "v" holds its animated value.
     */
    public static final JsonStreamReader.Options VALUE_KEYS = JsonStreamReader.Options.of("n", "v");

    public static GradientStroke parseStroke(JsonStreamReader reader, Composition composition) throws IOException {
        String name = null;
        AnimatableGradientColorValue color = null;
        GradientType gradientType = null;
        IntKeyframeAnimation opacity = null;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;
        AnimatableFloatValue width = null;
        ShapeStroke.LineCap capType = null;
        ShapeStroke.LineJoin joinType = null;
        // Stays 0f when "ml" is absent.
        float miterLimit = 0f;
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
        AnimatableFloatValue offset = null;

        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // If "p" is missing or comes after "k", the gradient is parsed with -1,
                    // because the parse uses whatever value color0 holds when "k" is reached.
                    int color0 = -1;
                    while (reader.hasNext()) {
                        int nameIndex = reader.selectName(DASH_KEYS);
                        switch (nameIndex) {
                            case 0:
                                color0 = reader.nextInt();
                                break;
                            case 1:
                                color = ValueParser.parseGradientColorValue(reader, composition, color0);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = ValueParser.parseIntValue(reader, composition);
                    break;
                case 3:
                    // Only 1 gives LINEAR; any other integer, including 0 or 3, gives RADIAL.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = ValueParser.parsePointValue(reader, composition);
                    break;
                case 5:
                    endPoint = ValueParser.parsePointValue(reader, composition);
                    break;
                case 6:
                    width = ValueParser.parseFloatValue(reader, composition);
                    break;
                case 7:
                    // Codes are 1-based: 1 gives BUTT, 2 gives ROUND and 3 gives UNKNOWN. A 0 or
                    // anything above 3 throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCap.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    // Codes are 1-based: 1 gives MITER, 2 gives ROUND and 3 gives BEVEL. Values
                    // outside 1 to 3 throw ArrayIndexOutOfBoundsException.
                    joinType = ShapeStroke.LineJoin.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Reset for every entry, so an entry lacking "v" contributes a null value.
                        String n = null;
                        AnimatableFloatValue val = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(VALUE_KEYS)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = ValueParser.parseFloatValue(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // An "o" entry sets the offset, and a later "o" overwrites an earlier one.
                        // Both "d" and "g" entries append to the dash list in array order and
                        // switch on performance tracking for the composition. Entries with other
                        // names are dropped.
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                composition.setPerformanceTrackingEnabled(true);
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    // Only a size of exactly one changes. For example, [5] becomes [5, 5], while
                    // empty lists and lists of two or more entries are kept as read.
                    if (lineDashPattern.size() == 1) {
                        // a single dash value is duplicated
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // The dash list is never null here, only possibly empty. The offset is null when no "o"
        // entry was read.
        return new GradientStroke(name, gradientType, color, opacity, startPoint, endPoint, width, capType, joinType, miterLimit, lineDashPattern, offset, hidden);
    }

}
