package com.drateria.parLoans;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drateria.parLoans.activitys.HomeActivity;
import com.drateria.parLoans.utils.mApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsTheStoredProfileAndTheDrawer() {
        RuntimeEnvironment.getApplication().getSharedPreferences(mApp.PREFS, Context.MODE_PRIVATE).edit()
                .putString("user_id", "u1").putString("user_name", "Asha").putString("referral_code", "REF1")
                .putString("mobile_number", "9000000001").putString("coin_balance", "120").commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("Asha", text(activity, R.id.tvTitle));
        assertEquals("Reff. Code - REF1", text(activity, R.id.tvMyPin));
        assertEquals("Mo. No. - 9000000001", text(activity, R.id.tvMobileNumber));
        assertEquals("Total Coin - 120", text(activity, R.id.tvCoin));
        assertEquals("₹ 120", text(activity, R.id.tvHomeBalance));
        assertEquals("₹ 120", text(activity, R.id.tvBalance11));

        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.rvDrawerList);
        RecyclerView.Adapter adapter = drawer.getAdapter();
        assertEquals(11, adapter.getItemCount());
        StringBuilder rows = new StringBuilder();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(drawer, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            rows.append(((TextView) holder.itemView.findViewById(R.id.tvDrawerTitle)).getText()).append('|');
            if (position == 0) {
                assertEquals("Referral Code : REF1", ((TextView) holder.itemView.findViewById(R.id.tvDrawerSubtitle)).getText().toString());
            }
        }
        assertEquals("u1|Today Task|My Pocket|Payment Request|Payment History|Notification|My Team|Share|Rate Us|Telegram|Youtube|",
                rows.toString());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
