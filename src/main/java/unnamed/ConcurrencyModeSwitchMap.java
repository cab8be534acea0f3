/*
 * Builds a table once at class load, indexed by LazyThreadSafetyMode ordinal, that gives each of
 * the three listed modes a case number from 1 to 3.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;

/**
 * Maps each mode's ordinal to its switch case number.
 */
public final class ConcurrencyModeSwitchMap {
  /**
   * The array is sized by values().length, so every ordinal is a valid index, and any ordinal not
   * set below stays 0.
   */
  public static final int[] $SwitchMap$unnamed$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

  static {
    $SwitchMap$unnamed$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
    $SwitchMap$unnamed$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
    $SwitchMap$unnamed$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
  }
}
