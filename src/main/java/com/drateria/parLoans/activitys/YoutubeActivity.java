package com.drateria.parLoans.activitys;

import com.drateria.parLoans.utils.AdConfig;

/** Loads the channel address of AdConfig. */
public class YoutubeActivity extends YoutubeWebviewActivity {
    @Override
    protected String address() {
        // This is read at each onCreate, so a later change to youtubeUrl applies to new screens.
        return AdConfig.youtubeUrl;
    }
}
