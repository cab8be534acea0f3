// Stand-in for the HMS SDK's com.huawei.hms.util.PackageHelper (not served): an installed package's version code, 0 when absent.
package com.huawei.hms.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {
    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public int getVersionCode(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
