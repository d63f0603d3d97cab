package com.drateria.parLoans.activitys;

import android.support.v4.app.Fragment;

/** Its screen's content is not in this code. */
public class NotificationFragment extends Fragment {
}
