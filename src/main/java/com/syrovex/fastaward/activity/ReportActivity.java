/*
 * Shows a report screen with a list of reasons, a text field and a submit button. onCreate binds
 * the views, sets up the title bar, builds the list adapter and then fills it with four fixed
 * reasons. Tapping a reason marks that position as selected in the adapter.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ReportAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_report)
    EditText mEditReport;
    @BindView(R.id.bt_submit)
    TextView mBtSubmit;

    /**
     * Created in initRecyclerView. fillReasons calls setData on it, so initRecyclerView must run
     * first or that call hits null.
     */
    private ReportAdapter reasonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // bind after setContentView so the lookups find the layout's views.
        ButterKnife.bind(this);

        initTitleBar();

        initRecyclerView();

        fillReasons();
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    /**
     * Fills the report reason list; the last entry is the free-text "other" option.
     */
    private void fillReasons() {
        List<String> list = new ArrayList<>();
        // The reasons are fixed strings in list order, so an item's position identifies its
        // reason.
        list.add("产品与描述不符");
        list.add("商家无货");
        list.add("产品被冒领");
        list.add("其他");
        reasonAdapter.setData(list);
    }

    private void initRecyclerView() {
        reasonAdapter = new ReportAdapter();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                 // Only records the tapped position in the adapter; nothing is sent from here.
                 reasonAdapter.setSelectedPosition(position);
            }
        });
    }

    private void initTitleBar() {
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(R.string.report_string);
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
    }
}
