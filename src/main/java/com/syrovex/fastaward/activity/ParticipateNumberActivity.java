/*
 * Shows the draw numbers of one participation in a three-column grid. The record from "data_entry"
 * names the shelf and the participant. A single request for their first page, up to 100 entries,
 * is made, and each entry's comma-separated luckyNumber string is split into one cell per number.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ParticipateNumberAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.DrawRecordDetailEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参与号码: the draw numbers of one participation (the record in "data_entry").
 */
public class ParticipateNumberActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private final ParticipateNumberAdapter adapter = new ParticipateNumberAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_number);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitleString(R.string.my_number_string);
        titleBarView.setLeftBtActivityFinish(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        DrawRecordDetailEntity record = (DrawRecordDetailEntity) getIntent().getSerializableExtra("data_entry");
        // Without a record nothing is requested and the grid stays empty.
        if (record != null) {
            loadNumbers(record);
        }
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    private void loadNumbers(DrawRecordDetailEntity record) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Only one page of at most 100 entries is fetched; later entries are never shown.
        params.put("size", "100");
        params.put("id", record.promotionShelvesStoreId);
        params.put("participantId", record.participantId);
        ApiRequest.getParticipateUserPage(params, new ApiSubscriber<BasePageEntity<ParticipateUserEntity>>(this) {
            @Override
            public void onNext(BasePageEntity<ParticipateUserEntity> page) {
                super.onNext(page);
                // A null page or null data still sets an empty list on the adapter.
                List<String> numbers = new ArrayList<>();
                if (page != null && page.data != null) {
                    for (ParticipateUserEntity entry : page.data) {
                        // Entries "1001,1002" and "1003" give three cells. String.split drops
                        // trailing empty parts, so "7,8," gives two numbers.
                        numbers.addAll(Arrays.asList(entry.luckyNumber.split(",")));
                    }
                }
                adapter.setNumbers(numbers);
            }
        });
    }
}
