/*
 * Search entry screen: it pre-fills the search box from the launching intent, shows up to 10
 * recent searches and a fixed set of hot words, and starts a result screen when a term is picked.
 * onCreate must run initSearchBox before initData, because the hot-word layout measures against
 * maxLineWidth, which initSearchBox sets. Every way of starting a search (keyboard action, search
 * button, hot word, history row) ends in startSearch. startSearch passes the four intent extras on
 * to the result activity unchanged. History is read, added to and cleared in AppPrefs under the
 * single key held in searchType.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.HistorySearchAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.view.FlowLayout;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.tx_hot_search)
    TextView mTxHotSearch;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tx_history_search)
    TextView mTxHistorySearch;
    @BindView(R.id.bt_empty_record)
    TextView mBtEmptyRecord;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_history)
    LinearLayout mLayoutHistory;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    private HistorySearchAdapter historyAdapter;
    private String searchTypeExtra;
    private String id;
    private String shopId;
    private String keyword;
    private List<String> hotWords = new ArrayList<>();
    /**
     * Preference key for the history list; nothing in this class reassigns it, so loading, adding
     * and clearing all act on the same list.
     */
    private String searchType = "search_type_one";
    /**
     * Row-filling state for the hot words: lineWidth is the pixels used on the current row and
     * lineCount is the row number. initHotWords resets both before adding words; maxLineWidth is
     * the usable row width.
     */
    private int lineWidth;
    private int maxLineWidth;
    private int lineCount;

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "搜索";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // These extras are stored only so startSearch can forward them under the same keys.
        keyword = getIntent().getStringExtra("data_");
        searchTypeExtra = getIntent().getStringExtra("data_type");
        id = getIntent().getStringExtra("data_id");
        shopId = getIntent().getStringExtra("data_shop_id");

        initSearchBox();
        initRecyclerView();
        initData();
    }

    private void initSearchBox() {
        // Usable row width is the screen width minus 16dp of padding on each side; addHotWordView
        // compares each row's accumulated width against it.
        maxLineWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 16) * 2;
        mEditSearch.setOnEditorActionListener(this);
        watchCursorVisibility(mEditSearch);
        mEditSearch.setText(keyword);
        // Puts the cursor after the pre-filled keyword so typing continues at the end.
        mEditSearch.setSelection(mEditSearch.getText().length());
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false hides the keyboard without consuming the touch, so the scroll
                // view still scrolls.
                KeyboardUtils.hideSoftInput(SearchActivity.this);
                return false;
            }
        });
    }

    private void initRecyclerView() {
        historyAdapter = new HistorySearchAdapter();
        mRecyclerView.setAdapter(historyAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // History items are Strings; tapping one searches again without calling
                // addRecentItem.
                String s = (String) adapter.getItems().get(position);
                startSearch(s);
            }
        });
        // Disabled so the history list scrolls together with the enclosing NestedScrollView
        // instead of separately.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        loadHistory();
        initHotWords();
    }


    private void initHotWords() {

        hotWords.add("食用油");
        hotWords.add("新辣道");
        hotWords.add("护肤");
        hotWords.add("影楼");
        hotWords.add("热门");
        lineCount = 1;
        lineWidth = 0;
        // Empty words are skipped; the loop stops at the first word that would need a third row,
        // so later words are never shown.
        for (int i = 0; i < hotWords.size(); i++) {
            if (!TextUtils.isEmpty(hotWords.get(i))) {
                if (addHotWordView(hotWords.get(i), mFlowLayout))
                    break;
            }
        }
    }


    /**
     * Builds a bordered TextView for one hot word and appends it unless it would start a third
     * row, in which case it returns true and adds nothing. Example: with maxLineWidth 984 and
     * words 292 px wide, three fit on row one (876). The fourth makes 1168 > 984, starts row two
     * at 292. The word after row two fills returns true.
     */
    private boolean addHotWordView(final String text, FlowLayout flowLayout) {
        TextView textView = new TextView(this);
        int textVertical = DisplayUtils.dpToPx(this, 11);
        int textHorizontal = DisplayUtils.dpToPx(this, 24);
        int margins = DisplayUtils.dpToPx(this, 8);
        textView.setText(text);
        textView.setPadding(textHorizontal, textVertical, textHorizontal, textVertical);
        textView.setTextSize(12);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(margins, margins, margins, margins);
        textView.setLayoutParams(mLayoutParams);
        textView.setTextColor(getResources().getColor(R.color.text_color_default));
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_stroke_ltrb_2dp_1dp_919191));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a history tap, a hot-word tap is recorded in history and copied into the
                // search box before searching.
                AppPrefs.addRecentItem(text, searchType);
                mEditSearch.setText(text);
                mEditSearch.setSelection(mEditSearch.getText().length());
                startSearch(text);
            }
        });

        //内容宽度
        int textWidth = ((int) textView.getPaint().measureText(text)) + margins * 2 + textHorizontal * 2;
        if (lineWidth + textWidth > maxLineWidth) {
            //超出行宽
            lineCount = lineCount + 1;
            // lineCount is still incremented here, but no view is added for the word that
            // triggered the third row.
            if (lineCount > 2) {
                return true;
            }
            lineWidth = textWidth;
        } else
            lineWidth = lineWidth + textWidth;

        flowLayout.addView(textView);
        return false;
    }

    private void loadHistory() {
        List<String> messageList = AppPrefs.getStringList(searchType);
        // A null or empty list hides the whole history section rather than showing an empty list.
        if (messageList != null && messageList.size() > 0) {
            mLayoutHistory.setVisibility(View.VISIBLE);
            //记录不能超过10条
            if (messageList.size() > 10) {
                // Only the first 10 stored entries are shown; the stored list itself is not
                // trimmed.
                List<String> data = messageList.subList(0, 10);
                historyAdapter.setData(data);
            } else
                historyAdapter.setData(messageList);
        } else
            mLayoutHistory.setVisibility(View.GONE);
    }

    private void startSearch(String keyword) {
        // Reloaded first so a term just added with addRecentItem appears when the user comes back
        // to this screen.
        loadHistory();
        KeyboardUtils.hideSoftInput(this);

        Intent intent;
        // The type extra selects the result screen: only "type_gain_cash" goes to
        // SearchResultGainCashActivity, and any other value, including null, goes to
        // SearchResultActivity.
        if (TextUtils.equals(searchTypeExtra, "type_gain_cash")) {
            intent = new Intent(SearchActivity.this, SearchResultGainCashActivity.class);
        } else
            intent = new Intent(SearchActivity.this, SearchResultActivity.class);
        intent.putExtra("data_", keyword);
        intent.putExtra("data_type", searchTypeExtra);
        intent.putExtra("data_id", id);
        intent.putExtra("data_shop_id", shopId);
        startActivity(intent);
    }

    @OnClick({R.id.bt_empty_record, R.id.bt_search_bar, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_empty_record:
                clearHistory();
                break;
            case R.id.bt_search_bar:
                // Blank input is ignored; otherwise the term is saved to history before searching.
                String search = mEditSearch.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    AppPrefs.addRecentItem(search, searchType);
                    startSearch(search);
                }
                break;
            case R.id.bt_cancel:
                finish();
                break;
        }
    }

    private void clearHistory() {
        // The adapter, the stored list and the section's visibility are all reset, so the screen
        // matches storage.
        historyAdapter.setData(new ArrayList<String>());
        AppPrefs.clearLocalString(searchType);
        mLayoutHistory.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search. Returning false leaves the event
        // unconsumed, so the editor's default action handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = v.getText().toString();
            if (!TextUtils.isEmpty(search)) {
                AppPrefs.addRecentItem(search, searchType);
                mEditSearch.setText(search);
                mEditSearch.setSelection(mEditSearch.getText().length());
                startSearch(search);
            }
        }
        return false;
    }
}
