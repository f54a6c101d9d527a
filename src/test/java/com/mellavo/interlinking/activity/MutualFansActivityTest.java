/*
 * Drives the mutual-fans list screen against the test server. It waits for listings to load into
 * the RecyclerView, reads their nicks through the adapter, and checks which listings appear. The
 * first test also picks a city through CityActivity's result, opens a listing's detail and shows
 * its QR popup. The second shows that an unpaid listing appears only once paid and refreshed. The
 * third checks that mine and publish send a guest to login.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.adapter.MutualAdapter;
import com.mellavo.interlinking.entity.MicroPowder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse mutual-fans listings by city, open one, show its QR code. */
@RunWith(RobolectricTestRunner.class)
public class MutualFansActivityTest {

    /**
     * Reads nicks from the adapter's data rather than from child views, so it works before any row
     * has been laid out.
     */
    private static List<String> nicks(RecyclerView list) {
        List<String> nicks = new ArrayList<>();
        for (MicroPowder item : ((MutualAdapter) list.getAdapter()).getData()) {
            nicks.add(item.getNick());
        }
        return nicks;
    }

    @Test
    public void listsRunningListingsByCityAndOpensOne() {
        TestServer.get();
        MutualFansActivity activity = Robolectric.buildActivity(MutualFansActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // The seed listing 深圳阿杰 appearing is the sign that the first load has arrived.
        TestServer.waitFor(() -> nicks(list).contains("深圳阿杰"));
        assertTrue(nicks(list).contains("北京小王"));
        // The seed listing whose paid period has ended is not shown.
        assertFalse(nicks(list).contains("杭州小美"));

        ShadowActivity shadow = shadowOf(activity);
        Listings.click(activity.findViewById(R.id.tv_city));
        // Tapping the city label starts CityActivity for a result. The test then hands back city
        // id 302 and name 深圳市 as if the user had picked it.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cityId", 302L).putExtra("cityName", "深圳市"));
        // The reload counts as done once the list is non-empty and no longer holds the Beijing
        // listing. The label then shows the city name in brackets.
        TestServer.waitFor(() -> nicks(list).size() >= 1 && !nicks(list).contains("北京小王"));
        assertEquals("[深圳市]", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        // Forces a layout so getChildAt returns real rows. Only the first two characters of the
        // row's city text are compared.
        Listings.laidOut(list);
        assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_city)).getText().toString().substring(0, 2));

        MicroPowder first = ((MutualAdapter) list.getAdapter()).getData().get(0);
        Listings.click(list.getChildAt(0));
        // Tapping a row opens MutualDetailActivity with that item's id under extra_mutual_id; here
        // it is the first adapter item.
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(MutualDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) first.getId(), detail.getLongExtra("extra_mutual_id", 0L));

        Listings.click(list.getChildAt(0).findViewById(R.id.btn_add_friend));
        // The add-friend button opens a popup with the QR code and a save button rather than
        // starting an activity.
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        assertNotNull(qr.getContentView().findViewById(R.id.btn_save_img));
    }

    @Test
    public void listingIsShownOnlyWhileItsPeriodRuns() {
        // A listing whose period is not bought yet stays hidden; paid, it shows.
        Map<String, Object> owner = Listings.newUser();
        long id = Listings.publish(owner, "东莞阿明", 3, 303, false);
        MutualFansActivity activity = Robolectric.buildActivity(MutualFansActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Waiting for a seed listing makes sure the first load has finished before asserting that
        // the new listing is absent.
        TestServer.waitFor(() -> nicks(list).contains("北京小王"));
        assertFalse(nicks(list).contains("东莞阿明"));

        Listings.pay(owner, id);
        // Called directly to reload after payment, the same entry point a pull to refresh uses.
        activity.onRefresh();
        TestServer.waitFor(() -> nicks(list).contains("东莞阿明"));
    }

    @Test
    public void mineAndPublishNeedLogin() {
        // No login precedes these taps, so both the mine action and the publish button start
        // LoginActivity.
        TestServer.get();
        MutualFansActivity activity = Robolectric.buildActivity(MutualFansActivity.class).setup().get();
        Listings.click(activity.findViewById(R.id.tv_right));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Listings.click(activity.findViewById(R.id.btn_publish));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
