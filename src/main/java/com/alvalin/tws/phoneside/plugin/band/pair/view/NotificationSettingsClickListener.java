/*
 * Click handler that opens the system notification-listener settings screen for a result, so the
 * activity is called back when the user returns.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.content.Intent;
import android.view.View;

final class NotificationSettingsClickListener implements View.OnClickListener {

    private NotificationActivity activity;

    NotificationSettingsClickListener(NotificationActivity nt) {
        activity = nt;
    }

    public final void onClick(View v) {
        // The activity's result callback receives request code 1 for this return.
        activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1);

    }
}
