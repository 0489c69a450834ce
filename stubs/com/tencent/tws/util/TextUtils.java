// Stand-in for the TWS app's TextUtils.
package com.tencent.tws.util;

public class TextUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
