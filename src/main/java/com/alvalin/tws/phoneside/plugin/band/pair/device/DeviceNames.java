/*
 * Offers two static helpers: one tests a name against a fixed list of prefixes, the other builds a
 * label from an address.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.device;

public final class DeviceNames {
    
    private static String[] prefixes = {
            "Pace",
            "OTA_Pace_Band"
    };
    
    public static boolean isPaceDevice(String name) {
        boolean ret = false;
        if (name == null) {
            return false;
        }
        
        // The loop stops at the first matching prefix; if no prefix matches, the result stays
        // false.
        for (String n : DeviceNames.prefixes) {
            ret = name.startsWith(n);
            if (ret) {
                break;
            }
        }
        
        return ret;
    }

    // Builds the display name from the last two bytes of a colon-separated address.
    public static String formatDisplayName(String address) {
        String[] split = address.split(":");
        
        for (String string : split) {
            System.out.println(string);
        }
        
        // Fewer than six fields throws ArrayIndexOutOfBoundsException; for "aa:bb:cc:dd:ee:ff" the
        // label is "Pace Band EEFF".
        String addText = split[4] + split[5];
        
        addText = addText.toUpperCase();
        
        return "Pace Band " + addText;
    }
    
}
