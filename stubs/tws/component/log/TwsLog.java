// Stand-in for the TWS log component: hands on to android.util.Log.
package tws.component.log;

import android.util.Log;

public class TwsLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
