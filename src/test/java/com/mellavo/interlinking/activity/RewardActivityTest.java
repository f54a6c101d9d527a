/*
 * Checks the reward flow reached from a post's award button: choosing an amount creates an unpaid
 * order and reward on the stub server and opens PayActivity with the order. open() goes through
 * YmPostDetailActivityTest's helpers to show a post, taps the award button and builds
 * RewardActivity from the intent it produced. The second test covers the amount checks, which stop
 * before any activity is started.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.TranOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Reward a post's author from the post page; the order goes to payment, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    /** The reward screen as the post page's award button opens it. */
    private static RewardActivity open() throws Exception {
        // Opens a post detail screen for a post built by YmPostDetailActivityTest; the reward test
        // expects its postId to be 701.
        YmPostDetailActivity detail = YmPostDetailActivityTest.open(YmPostDetailActivityTest.post("朋友圈"));
        TestServer.click(detail, R.id.btn_award);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Confirms the award button targets RewardActivity before building it from that exact
        // intent, extras included.
        assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
    }

    @Test
    public void rewardsWithAPresetAmountThroughPayment() throws Exception {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        RewardActivity activity = open();
        final RecyclerView prices = (RecyclerView) activity.findViewById(R.id.gv_support_price);
        // Six preset amounts are expected once they have loaded; clicking before then could miss
        // the row.
        TestServer.waitFor(() -> prices.getAdapter().getItemCount() == 6);

        // Preset row 2 is expected to fill 5.0 into the amount field.
        Screens.clickRow(prices, 2);
        Screens.row(prices, 2);
        assertEquals("5.0", ((EditText) activity.findViewById(R.id.et_reward_price)).getText().toString());
        TestServer.click(activity, R.id.btn_reward);
        // The order is created on the server before payment starts, so the test waits for the
        // started-for-result intent.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order travels to PayActivity as a serialized TranOrder; its id links it to the
        // stored order and reward rows.
        TranOrder order = (TranOrder) pay.getSerializableExtra("tranOrder");
        Map<String, Object> stored = server.findOne("order", "tranOrderId", order.getTranOrderId());
        assertEquals(user.get("id"), stored.get("userId"));
        assertEquals(5.0, ((Number) stored.get("totalMoney")).doubleValue(), 0);
        // State 0 and paid 0 mean the order and reward stay unpaid, as payment never reports
        // success here.
        assertEquals(0, ((Number) stored.get("state")).intValue());
        Map<String, Object> reward = server.findOne("reward", "tranOrderId", order.getTranOrderId());
        assertEquals(701L, ((Number) reward.get("postId")).longValue());
        assertEquals(0L, ((Number) reward.get("paid")).longValue());
    }

    @Test
    public void amountMustBeGivenAndAboveZero() throws Exception {
        TestServer.login();
        RewardActivity activity = open();
        // An empty amount is checked first.
        TestServer.click(activity, R.id.btn_reward);
        assertEquals("请输入悬赏金额", Screens.latestToast());

        ((EditText) activity.findViewById(R.id.et_reward_price)).setText("0");
        TestServer.click(activity, R.id.btn_reward);
        // Zero is refused, so the amount must be strictly greater than zero.
        assertEquals("悬赏金额不能小于0", Screens.latestToast());
        // Neither failure started another activity or closed the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
