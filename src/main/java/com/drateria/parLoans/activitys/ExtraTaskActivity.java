package com.drateria.parLoans.activitys;

import android.support.v7.app.AppCompatActivity;

/** Its screen's content is not in this code. */
public class ExtraTaskActivity extends AppCompatActivity {
}
