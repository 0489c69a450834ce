// Stand-in for the TWS ROM's android.app.TwsActivity: an Activity whose TWS action bar is the activity's own ActionBar.
package android.app;

public class TwsActivity extends Activity {

    public ActionBar getTwsActionBar() {
        return getActionBar();
    }
}
