/*
 * Checks, on plain values, the device-name filter, including a null name and a name that only
 * contains the word later on, and the display name built from an address, where "aa:bb" at the end
 * of the address gives "AABB".
 */
package com.alvalin.tws.phoneside.plugin.band.pair.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The band-name and address rules that scanning, the band list and pairing rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    @Test
    public void paceBandNames() {
        assertTrue(DeviceNames.isPaceDevice("Pace Band"));
        assertTrue(DeviceNames.isPaceDevice("OTA_Pace_Band"));
        assertFalse(DeviceNames.isPaceDevice("Mi Band Pace"));
        assertFalse(DeviceNames.isPaceDevice(null));
        assertEquals("Pace Band AABB", DeviceNames.formatDisplayName("00:11:22:33:aa:bb"));
    }

    @Test
    public void bluetoothInfoGivesTheAddressBack() {
        assertEquals("00:11:22:33:AA:BB", new BluetoothInfo("Pace Band", "00:11:22:33:AA:BB").getDevAddress());
    }
}
