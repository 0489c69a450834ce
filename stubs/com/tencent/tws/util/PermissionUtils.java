// Stand-in for the TWS app's PermissionUtils: reads the notification listeners that the phone's settings enable.
package com.tencent.tws.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean isEnabledListenerPackage(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (listeners == null) {
            return false;
        }
        for (String listener : listeners.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(listener);
            if (name != null && context.getPackageName().equals(name.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
