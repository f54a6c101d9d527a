/*
 * Shows a position as text rather than on a map. In pick mode it takes the newest last-known fix
 * from the enabled providers, replaces the coordinate text with a street line when Geocoder finds
 * one, and returns the values through setResult when 发送 is tapped. In view mode it only displays
 * the values it was given. An empty or null address is treated as "no position" and shows the
 * failure message.
 */
package com.mellavo.interlinking.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavo.interlinking.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A location screen without the map SDK. Mode 1 (extra "mode") picks the device's current
 * position (from Android's location service) and returns "latitude", "longitude" and "address"
 * (empty when the position is unknown); mode 0 shows the position given in "latitude",
 * "longitude" and "locationAddress".
 */
public class BaiduMapActivity extends BasicActivity {

    private TextView tvAddress;
    private double latitude;
    private double longitude;
    /**
     * Stays empty until locate finds a fix, so sending without a fix returns "" with coordinates
     * 0, 0.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        TextView btnSend = (TextView) findViewById(R.id.btn_send);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent().getIntExtra("mode", 0) == 1) {
            tvTitle.setText("发送位置");
            // Runs synchronously from the last known fixes; it does not wait for a new one.
            locate();
            btnSend.setVisibility(View.VISIBLE);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("latitude", latitude);
                    data.putExtra("longitude", longitude);
                    data.putExtra("address", address);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        } else {
            tvTitle.setText("位置信息");
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            // Null when the extra is missing; the check below treats that like an empty address.
            address = getIntent().getStringExtra("locationAddress");
            btnSend.setVisibility(View.GONE);
        }
        // Example: address "X" at 31.2, 121.5 shows "X" and then "31.200000, 121.500000" on the
        // next line, always with six decimals.
        tvAddress.setText(address == null || address.isEmpty() ? "无法获取到您的位置信息！"
                : address + "\n" + String.format(Locale.getDefault(), "%.6f, %.6f", latitude, longitude));
    }

    /** The last position the device knows, and its street address when the geocoder has one. */
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // getProviders(true) lists only enabled providers; the loop keeps the fix with the
            // latest time across all of them.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // The coordinates stand in as the address, so a fix without a geocoder match still counts
        // as a known position.
        address = String.format(Locale.getDefault(), "%.6f, %.6f", latitude, longitude);
        try {
            // Asks for at most one match and uses only its first address line.
            List<Address> found = new Geocoder(this).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
