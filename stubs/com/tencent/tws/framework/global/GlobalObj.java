// Stand-in for the TWS app's global objects: the host sets the application context before it launches the plug-in.
package com.tencent.tws.framework.global;

import android.content.Context;

public class GlobalObj {

    public static Context g_appContext;
}
