/*
 * Robolectric tests of the map screen in its two modes. Mode 1 picks a position and, on btn_send,
 * returns it as latitude, longitude and address extras; mode 0 shows a position passed in through
 * extras. The device position comes from Robolectric's shadow LocationManager and is set up before
 * the activity is built.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.mellavo.interlinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's location picker returns the device position; a sent one is shown. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    /**
     * Builds the activity with the given intent and runs it through its setup lifecycle.
     */
    private BaiduMapActivity open(Intent intent) {
        return Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
    }

    @Test
    public void pickReturnsDevicePosition() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled and given a last known fix before the activity starts, so the
        // fix is there when the screen reads the position.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        BaiduMapActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("mode", 1));
        activity.findViewById(R.id.btn_send).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Compared with a tolerance of 1e-6, which is finer than the four decimals set above.
        assertEquals(31.2304, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(121.4737, result.getDoubleExtra("longitude", 0), 1e-6);
        // Only a non-empty address is required, not any particular wording.
        assertTrue(result.getStringExtra("address").length() > 0);
    }

    @Test
    public void unknownPositionReturnsEmptyAddressAndShowMode() {
        // This test gives the LocationManager no location, so the picker returns an empty address.
        BaiduMapActivity pick = open(new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("mode", 1));
        pick.findViewById(R.id.btn_send).performClick();
        assertEquals("", shadowOf(pick).getResultIntent().getStringExtra("address"));

        BaiduMapActivity show = open(new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
                .putExtra("mode", 0).putExtra("latitude", 1.5).putExtra("longitude", 2.5).putExtra("locationAddress", "人民广场"));
        // startsWith allows more text after the passed address.
        assertTrue(((TextView) show.findViewById(R.id.tv_address)).getText().toString().startsWith("人民广场"));
    }
}
