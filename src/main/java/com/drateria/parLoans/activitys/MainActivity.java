/*
 * Shows one of seven fragments, chosen by the tab index saved in mApp, as the activity's whole
 * content. Callers save the index before starting this activity, as the home grid icons do for 0
 * to 6.
 */
package com.drateria.parLoans.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.drateria.parLoans.fragments.JoinLinkFragment;
import com.drateria.parLoans.fragments.PaymentRequestFragment;
import com.drateria.parLoans.utils.mApp;

/**
 * Shows the tab that mApp's tab index picks: 0 Telegram, 1 details, 2 today work, 3 wallet,
 * 4 request, 5 history, 6 team.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is built for every tab on each create. An index outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException at the lookup below.
        Fragment[] tabs = {new JoinLinkFragment(), new HomeFragment(), new TodayTaskFragment(), new WalletFragment(),
                new PaymentRequestFragment(), new PaymentHistoryFragment(), new MyTeamFragment()};
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabs[mApp.getTabIndex()]).commit();
    }
}
