/*
 * Screen for a function that is not open yet, titled with the name passed in "data_"; the title
 * bar's left button closes it.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

/**
 * A function not open yet: its name ("data_") over a "coming soon" note.
 */
public class EmptyActivity extends BaseActivity {

    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        // Without a "data_" extra, getStringExtra gives null as the title.
        titleBarView.setTitleString(getIntent().getStringExtra("data_"));
        titleBarView.setLeftBtActivityFinish(this);
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }
}
