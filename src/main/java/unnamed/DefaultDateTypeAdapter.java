/*
 * Gson adapter that reads and writes Date, java.sql.Date or Timestamp values as strings. To parse,
 * it tries each stored format in order and falls back to ISO 8601. The order is: the US-locale
 * format; the default-locale format when that locale differs; and, for the style constructor on
 * Java 9 or later, the pre-Java 9 US format. Writing always uses the first, US, format. Every use
 * of the shared formats list is synchronized on that list.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DefaultDateTypeAdapter extends TypeAdapter<Date> {
  public final Class<? extends Date> dateType;
  /**
   * Element 0 is always the US-locale format, and write and toString both depend on that.
   */
  public final List<DateFormat> formats = new ArrayList<>();

  public DefaultDateTypeAdapter(Class<? extends Date> dateType, String pattern) {
    this.dateType = checkDateClass(dateType);
    formats.add(new SimpleDateFormat(pattern, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      formats.add(new SimpleDateFormat(pattern));
    }
  }

  public DefaultDateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
    this.dateType = checkDateClass(dateType);
    formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }
    if (JavaVersion.isJava9OrLater()) {
      formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle));
    }
  }

  // These methods need to be synchronized since JDK DateFormat classes are not thread-safe
  public final Date parseDate(String s) {
    synchronized (formats) {
      // The first format that parses wins; a ParseException moves on to the next format.
      for (DateFormat dateFormat : formats) {
        try {
          return dateFormat.parse(s);
        } catch (ParseException ignored) {
        }
      }
      try {
        return ISO8601Utils.parse(s, new ParsePosition(0));
      } catch (ParseException e) {
        // When no format and no ISO 8601 parse succeeds, the input string becomes the exception
        // message.
        throw new JsonParseException(s, e);
      }
    }
  }

  public static Class<? extends Date> checkDateClass(Class<? extends Date> p) {
    // Only these three exact classes pass, and any other Date subclass throws.
    if (p != Date.class && p != java.sql.Date.class && p != Timestamp.class) {
      throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class
          + ", or " + java.sql.Date.class + " but was " + p);
    }
    return p;
  }

  @Override public Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    Date date = parseDate(in.nextString());
    // The result is rebuilt in the requested type from its milliseconds, so a Timestamp result
    // holds the same instant as the parsed Date.
    if (dateType == Date.class) return date;
    if (dateType == Timestamp.class) return new Timestamp(date.getTime());
    if (dateType == java.sql.Date.class) return new java.sql.Date(date.getTime());
    // This must never happen: dateType is checked in the constructors
    throw new AssertionError();
  }

  @Override public void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    synchronized (formats) {
      out.value(formats.get(0).format(value));
    }
  }

  @Override public String toString() {
    DateFormat defaultFormat = formats.get(0);
    // A style-based format may not be a SimpleDateFormat, so the pattern is shown only in that
    // case and the class name is shown otherwise.
    if (defaultFormat instanceof SimpleDateFormat) {
      return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) defaultFormat).toPattern() + ')';
    } else {
      return "DefaultDateTypeAdapter(" + defaultFormat.getClass().getSimpleName() + ')';
    }
  }
}
