package unnamed;

import java.lang.reflect.Field;

/**
 * Translates a field into a name.
 */
public interface FieldNameTranslator {
  /**
   * Implementations decide which name a reflected field is known by.
   */
  String getFieldName(Field field);
}
