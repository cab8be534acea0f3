/*
 * Accepts 1, then a digit from 3 to 9, then nine more digits: 13812345678 passes and 12345678901
 * fails.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 手机号校验：1 开头的 11 位数字
 */
public class PhoneUtils {

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
