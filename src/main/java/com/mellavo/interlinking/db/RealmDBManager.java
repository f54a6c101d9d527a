/*
 * Supplies the app's Realm configuration and fills it on demand with provinces and cities from a
 * bundled JSON asset. The area DAOs call loadAreas with their own Realm before each lookup. The
 * first call that finds no Province reads the asset and writes every province and city in one
 * transaction; later calls return at once. If the context or asset is unavailable, the failure is
 * logged and the store stays empty, so the next lookup tries again.
 */
package com.mellavo.interlinking.db;

import android.content.Context;
import android.util.Log;

import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.entity.City;
import com.mellavo.interlinking.entity.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * 本地数据库管理: opens the app's Realm and fills it with the bundled provinces and cities.
 */
public class RealmDBManager {

    private static final String TAG = "RealmDBManager";

    /**
     * Built once when the class loads. Every Realm from getRealm uses this file name.
     */
    private static final RealmConfiguration CONFIGURATION = new RealmConfiguration.Builder()
            .name("interlinking.realm")
            .build();

    /**
     * Asset holding the provinces with their cities, as a JSON list.
     */
    static final String AREA_FILE = "province_city.json";

    /**
     * A new Realm on the app's store for each caller; each DAO closes its own.
     */
    public static Realm getRealm() {
        // Each instance from Realm.getInstance must be closed by its user, which the DAOs do in
        // close().
        return Realm.getInstance(CONFIGURATION);
    }

    /**
     * Stores the provinces and cities of the area asset unless they are stored already. Without the
     * application context or the asset nothing is stored, and lookups find nothing.
     */
    static void loadAreas(Realm realm) {
        // Only provinces are counted, so a store holding provinces but no cities is treated as
        // already loaded.
        if (realm.where(Province.class).count() > 0) {
            return;
        }
        Context context = MineApplication.getContext();
        if (context == null) {
            Log.e(TAG, "no application context to read " + AREA_FILE);
            return;
        }
        final JSONArray provinces;
        try {
            // The whole asset is read and parsed before any transaction starts, so a file that
            // cannot be read or parsed never opens a write.
            provinces = new JSONArray(readAsset(context, AREA_FILE));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read " + AREA_FILE, e);
            return;
        }
        // If anything throws inside execute, executeTransaction cancels the transaction. Part of
        // the area data is therefore never kept, and the exception reaches the DAO's caller.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    for (int i = 0; i < provinces.length(); i++) {
                        JSONObject p = provinces.getJSONObject(i);
                        long provinceId = p.getLong("provinceId");
                        String provinceName = p.getString("provinceName");
                        // copyToRealmOrUpdate overwrites rows with the same primary key, so a
                        // repeated load replaces them instead of failing.
                        realm.copyToRealmOrUpdate(new Province(provinceId, provinceName));
                        JSONArray cities = p.getJSONArray("cities");
                        for (int j = 0; j < cities.length(); j++) {
                            JSONObject c = cities.getJSONObject(j);
                            City city = new City();
                            city.setCityId(c.getLong("cityId"));
                            // The city takes its province id and name from the enclosing province
                            // entry, not from its own entry.
                            city.setProvinceId(provinceId);
                            city.setProvinceName(provinceName);
                            city.setCityName(c.getString("cityName"));
                            city.setShortCityName(c.getString("shortCityName"));
                            city.setForshort(c.getString("forshort"));
                            city.setIsHot(c.getString("isHot"));
                            realm.copyToRealmOrUpdate(city);
                        }
                    }
                } catch (JSONException e) {
                    // JSONException is checked and cannot leave execute, so it is wrapped in an
                    // unchecked exception. That exception cancels the transaction.
                    throw new IllegalStateException("bad entry in " + AREA_FILE, e);
                }
            }
        });
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1 at the end of the asset.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, after all bytes are gathered, so a multi-byte UTF-8 character
            // split across two chunks is still read intact.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }
}
