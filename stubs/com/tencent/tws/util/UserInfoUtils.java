// Stand-in for the TWS app's UserInfoUtils: keeps the user's profile in SharedPreferences.
package com.tencent.tws.util;

import TRom.paceprofile.UserProfile;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoUtils {

    private static final String PROFILE_SP = "user_profile";

    public static void saveUserProfile(Context context, UserProfile profile) {
        context.getSharedPreferences(PROFILE_SP, Context.MODE_PRIVATE).edit()
                .putLong("rom_id", profile.getRom_id())
                .putInt("height", profile.getHeight())
                .apply();
    }

    public static UserProfile getUserProfile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PROFILE_SP, Context.MODE_PRIVATE);
        return new UserProfile(sp.getLong("rom_id", 0), sp.getInt("height", 0));
    }
}
