/*
 * Adds through BigDecimal built from each value's decimal string, so 0.1 plus 0.2 returns 0.3, not
 * 0.30000000000000004.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * 数值计算：按十进制相加，避免 0.1 + 0.2 这样的浮点误差
 */
public class NumberUtils {

    public static double add(double a, double b) {
        return new BigDecimal(String.valueOf(a)).add(new BigDecimal(String.valueOf(b))).doubleValue();
    }
}
