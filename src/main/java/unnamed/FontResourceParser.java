/*
 * Reads a font-family XML resource with an XmlPullParser and turns it into a FontEntry. The result
 * is a ProviderFontFamily request when authority, package and query are all given, and otherwise a
 * FontFamilyFonts list built from the family's font children. parse() advances to the first start
 * tag, readFamily() checks it, readFamilyContents() picks the branch, readFont() reads each font's
 * attributes and skip() consumes unwanted subtrees. Certificates named by the family are loaded
 * from a string-array resource, or an array of such arrays, and Base64-decoded into byte arrays.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontResourceParser {

    public interface FontEntry {
    }

    public static int getType(TypedArray array, int index) {
        // TypedArray.getType exists only from API 21; older platforms read the type from a
        // TypedValue filled by getValue.
        if (Build. VERSION.SDK_INT >= 21) {
            return array.getType(index);
        }
        TypedValue typedValue = new TypedValue();
        array.getValue(index, typedValue);
        return typedValue.type;
    }

    public static FontEntry parse(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int eventType;
        do {
            // In XmlPullParser, 2 is START_TAG and 1 is END_DOCUMENT; the loop stops at the first
            // start tag or at the end of the document, and reaching the end throws.
            eventType = parser.next();
            if (eventType == 2) {
                break;
            }
        } while (eventType != 1);
        if (eventType == 2) {
            return readFamily(parser, resources);
        }
        throw new XmlPullParserException("No start tag found");
    }

    public static List<List<byte[]>> readCerts(Resources resources, int certsId) {
        // Id 0 means the family named no certificates; an empty list is returned without touching
        // resources.
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList certs = new ArrayList();
            // An array of array references holds several certificate sets
            if (getType(typedArray, 0) == 1) {
                // Entries whose id is 0 are skipped, so the result can hold fewer sets than the
                // array has entries.
                for (int index = 0; index < typedArray.length(); index++) {
                    int resourceId = typedArray.getResourceId(index, 0);
                    if (resourceId != 0) {
                        certs.add(decodeCerts(resources.getStringArray(resourceId)));
                    }
                }
                return certs;
            }
            // Otherwise the resource itself is one string array that forms a single certificate
            // set.
            certs.add(decodeCerts(resources.getStringArray(certsId)));
            return certs;
        } finally {
            // Runs on every return path, including the early empty return.
            typedArray.recycle();
        }
    }

    public static FontEntry readFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        // Throws unless the current event is a START_TAG named font-family.
        parser.require(2, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamilyContents(parser, resources);
        }
        skip(parser);
        return null;
    }

    public static FontEntry readFamilyContents(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(parser);
        TypedArray attributes = resources.obtainAttributes(asAttributeSet, R.styleable.FontFamily);
        String authority = attributes.getString(R.styleable.FontFamily_fontProviderAuthority);
        String packageName = attributes.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = attributes.getString(R.styleable.FontFamily_fontProviderQuery);
        // Missing attributes default to certsId 0, fetch strategy 1 and timeout 500.
        int certsId = attributes.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int fetchStrategy = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int fetchTimeout = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        // All values are copied into locals first, because the array is recycled before the parser
        // moves on.
        attributes.recycle();
        // If any of the three provider attributes is missing, the family is read as a list of font
        // children.
        if (authority == null || packageName == null || query == null) {
            ArrayList fonts = new ArrayList();
            // Stops at END_TAG (3). readFont and skip each consume a child up to its own end tag,
            // so the END_TAG reached here closes the family. Text events are passed over.
            while (parser.next() != 3) {
                if (parser.getEventType() == 2) {
                    if (parser.getName().equals("font")) {
                        fonts.add(readFont(parser, resources));
                    } else {
                        skip(parser);
                    }
                }
            }
            // A family with no font children yields null rather than an empty FontFamilyFonts.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontFamilyFonts((FontFile[]) fonts.toArray(new FontFile[fonts.size()]));
        }
        // A provider family's children are consumed and discarded so the parser ends on the
        // family's end tag.
        while (parser.next() != 3) {
            skip(parser);
        }
        return new ProviderFontFamily(new FontRequest(authority, packageName, query, readCerts(resources, certsId)), fetchStrategy, fetchTimeout);
    }

    public static FontFile readFont(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(parser);
        TypedArray attributes = resources.obtainAttributes(asAttributeSet, R.styleable.FontFamilyFont);
        // Each attribute prefers the app-namespace version and falls back to the android: one when
        // it is absent; weight defaults to 400.
        int weightIndex = R.styleable.FontFamilyFont_fontWeight;
        if (!attributes.hasValue(weightIndex)) {
            weightIndex = R.styleable.FontFamilyFont_android_fontWeight;
        }
        int weight = attributes.getInt(weightIndex, 400);
        int styleIndex = R.styleable.FontFamilyFont_fontStyle;
        if (!attributes.hasValue(styleIndex)) {
            styleIndex = R.styleable.FontFamilyFont_android_fontStyle;
        }
        // Italic only when the style value is exactly 1; a missing style reads as 0.
        boolean italic = 1 == attributes.getInt(styleIndex, 0);
        int ttcIndexIndex = R.styleable.FontFamilyFont_ttcIndex;
        if (!attributes.hasValue(ttcIndexIndex)) {
            ttcIndexIndex = R.styleable.FontFamilyFont_android_ttcIndex;
        }
        int variationIndex = R.styleable.FontFamilyFont_fontVariationSettings;
        if (!attributes.hasValue(variationIndex)) {
            variationIndex = R.styleable.FontFamilyFont_android_fontVariationSettings;
        }
        String variationSettings = attributes.getString(variationIndex);
        int ttcIndex = attributes.getInt(ttcIndexIndex, 0);
        int fontIndex = R.styleable.FontFamilyFont_font;
        if (!attributes.hasValue(fontIndex)) {
            fontIndex = R.styleable.FontFamilyFont_android_font;
        }
        // The same font attribute supplies both a resource id, which is 0 when the attribute is
        // not a reference, and its string form, which is used as fileName.
        int resourceId = attributes.getResourceId(fontIndex, 0);
        String fileName = attributes.getString(fontIndex);
        attributes.recycle();
        // Consumes anything nested inside the font element up to its end tag, so the caller's loop
        // resumes after this font.
        while (parser.next() != 3) {
            skip(parser);
        }
        return new FontFile(fileName, weight, italic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Returns once one more END_TAG than START_TAG has been read. Called on <a><b/></a> with the
     * parser on a: b's start gives depth 2, b's end gives 1 and a's end gives 0.
     */
    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    public static List<byte[]> decodeCerts(String[] certsArray) {
        ArrayList certs = new ArrayList();
        for (String cert : certsArray) {
            // Flag 0 is Base64.DEFAULT; a string that is not valid Base64 makes decode throw
            // IllegalArgumentException.
            certs.add(Base64.decode(cert, 0));
        }
        return certs;
    }

    /**
     * Result for a provider family: the built FontRequest plus the fetch strategy and timeout read
     * from the attributes.
     */
    public static final class ProviderFontFamily implements FontEntry {
        public final FontRequest request;
        public final int fetchStrategy;
        public final int timeout;

        public ProviderFontFamily(FontRequest request, int strategy, int timeout) {
            this.request = request;
            this.fetchStrategy = strategy;
            this.timeout = timeout;
        }

        public FontRequest getRequest() {
            return this.request;
        }

        public int getFetchStrategy() {
            return this.fetchStrategy;
        }

        public int getTimeout() {
            return this.timeout;
        }
    }

    /**
     * Result for a family given as font children; the array has at least one element because an
     * empty family returns null.
     */
    public static final class FontFamilyFonts implements FontEntry {
        public final FontFile[] fonts;

        public FontFamilyFonts(FontFile[] fonts) {
            this.fonts = fonts;
        }

        public FontFile[] getFonts() {
            return this.fonts;
        }
    }

    /**
     * Attributes of one font child; resourceId is 0 when the font attribute is not a resource
     * reference.
     */
    public static final class FontFile {
        public final String fileName;
        public int weight;
        public boolean italic;
        public String variationSettings;
        public int ttcIndex;
        public int resourceId;

        public FontFile(String name, int weight, boolean italic, String variation, int ttcIndex, int resId) {
            this.fileName = name;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variation;
            this.ttcIndex = ttcIndex;
            this.resourceId = resId;
        }

        public String getFileName() {
            return this.fileName;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }

        public String getVariationSettings() {
            return this.variationSettings;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public int getResourceId() {
            return this.resourceId;
        }
    }
}
