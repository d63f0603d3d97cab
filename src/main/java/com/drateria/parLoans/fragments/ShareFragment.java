package com.drateria.parLoans.fragments;

import android.support.v4.app.Fragment;

/** Its screen's content is not in this code. */
public class ShareFragment extends Fragment {
}
