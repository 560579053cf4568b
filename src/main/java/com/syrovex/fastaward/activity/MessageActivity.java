/*
 * Shows the messages stored in the local file "message.json" and lets the user open or clear them.
 * onCreate builds the title bar and list, gives the adapter its empty and error views, then
 * loadMessages parses the file into messageListEntry and hands that entry's own list to the
 * adapter, so the screen and the entry share one list. Tapping an unread message marks it read in
 * place and sets hasUnread, and onStop writes the entry back through FileUtil only when that flag
 * is set. The clear button deletes the file and empties the shared list.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.MessageListAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.MessageListEntry;
import com.syrovex.fastaward.utils.FileUtil;
import com.syrovex.fastaward.utils.JsonUtil;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    private TitleBarView titleBarView;
    private MessageListEntry messageListEntry;
    /**
     * Becomes true once a tap turns a new message into a read one; it decides whether onStop saves
     * the list.
     */
    private boolean hasUnread = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initViews();
        initAdapter();

        // Empty and error views are installed before any data is loaded, so they are in place by
        // the time loadMessages sets the adapter data.
        addEmptyView();
        addErrorView();
        loadMessages();
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    private void initViews() {
        titleBarView = (TitleBarView)findViewById(R.id.titlebarview);
        titleBarView.setTitleString(R.string.message);
        // The right-hand title text is the clear button; loadMessages enables it only when the
        // file had content.
        titleBarView.setmTxRightString(R.string.clear_message);
        titleBarView.setmTxRightTextColor(R.color.text_color_red);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

    }

    private void initAdapter() {
        titleBarView.setLeftBtActivityFinish(this);
        titleBarView.setmtxrightOnClickListener(this);
        List<MessageListEntry.MessageEntry> messages = new ArrayList<>();
        // Starts with an empty list; loadMessages later replaces it with
        // messageListEntry.mMessageList.
        adapter = new MessageListAdapter(R.layout.item_message_list, messages);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                handleItemClick(position);
            }
        });
    }

    private void handleItemClick(int position) {
        // The adapter shows messageListEntry.mMessageList, so the position indexes that same list;
        // with 3 messages a position of 3 or more returns here.
        if (messageListEntry == null || messageListEntry.mMessageList == null || messageListEntry.mMessageList.size() <= position) {
            return;
        }

        MessageListEntry.MessageEntry messageEntry = messageListEntry.mMessageList.get(position);
        if (messageEntry == null) {
            return;
        }

        // The entry is changed in place, and because the adapter holds the same list object,
        // notifyItemChanged is enough to redraw the row as read.
        if (messageEntry.mMessageNew) {
            hasUnread = true;
            messageEntry.mMessageNew = false;
            adapter.notifyItemChanged(position);
        }

        // A non-empty action type takes precedence; the push type is only looked at when the
        // action type is empty.
        if (!TextUtils.isEmpty(messageEntry.mMessageActionType)) {
            switch (messageEntry.mMessageActionType) {
                case "OPEN_APP":
                    NavigationUtils.navigateTo(this, 1);
                    break;
                case "OPEN_URL":
                    if (!TextUtils.isEmpty(messageEntry.mMessageUrl)) {
                    }
                    break;
                case "OPEN_PAGE":
                    // OPEN_PAGE needs both a page type and a page id; if either is empty the whole
                    // method returns.
                    if (TextUtils.isEmpty(messageEntry.mMessagePageType) || TextUtils.isEmpty(messageEntry.mMessagePageId)) {
                        return;
                    }
                    // Maps the page type string to 0, 1 or 2; any other string leaves -1.
                    int type = -1;
                    switch (messageEntry.mMessagePageType) {
                        case "DRAW_PAGE_TYPE":
                            type = 0;
                            break;
                        case "SEC_KILL_PAGE_TYPE":
                            type = 1;
                            break;
                        case "SELL_PAGE_TYPE":
                            type = 2;
                            break;
                    }

                    switch (type) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                    }
                    break;
            }
        } else if (!TextUtils.isEmpty(messageEntry.mMessagePushType)) {
            // Maps the push type string to an index from 0 to 6; an unmatched string stays -1 and
            // matches no case below.
            int type = -1;
            switch (messageEntry.mMessagePushType) {
                case "openDarwPush":
                    type = 0;
                    break;
                case "joinPush":
                    type = 1;
                    break;
                case "buyOrderShippingPush":
                    type = 2;
                    break;
                case "drawOrderShippingPush":
                    type = 3;
                    break;
                case "drawStopPush":
                    type = 4;
                    break;
                case "drawStopReturnIntegralPush":
                    type = 5;
                    break;
                case "addInfoPush":
                    type = 6;
                    break;
            }

            switch (type) {
                // For example "drawStopReturnIntegralPush" maps to 5 and navigates the same way as
                // "drawStopPush" (4).
                case 4:
                case 5:
                    NavigationUtils.navigateTo(this, 1);
                    break;
                case 6:
                    if (!TextUtils.isEmpty(messageEntry.mMessageStageId)) {
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_right:
                //清空
                clearMessages();
                break;
            // The refresh button on the error view reaches this method because addErrorView
            // registered this activity as its listener.
            case R.id.network_error_refresh:
                if (NetworkUtils.isNetworkAvailable()) {
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // hasUnread is only set after handleItemClick has found a non-null messageListEntry, so
        // the entry passed here is loaded whenever the flag is true.
        if (hasUnread) {
            FileUtil.saveMessageList(messageListEntry);
        }
    }

    private void loadMessages() {
        // A missing or empty file leaves the list empty and disables the clear button.
        String fileString = FileUtil.readFileText("message.json");
        if (!TextUtils.isEmpty(fileString)) {
            titleBarView.setmTxRightEnable(true);
            try {
                JSONObject messageJson = new JSONObject(fileString);
                messageListEntry = JsonUtil.fromJsonObject(messageJson, MessageListEntry.class);
                // The parsed entry or its list may be null; in that case the adapter keeps its
                // initial empty list.
                if (messageListEntry != null && messageListEntry.mMessageList != null) {
                    adapter.setNewData(messageListEntry.mMessageList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure disables the clear button and leaves messageListEntry unset.
                titleBarView.setmTxRightEnable(false);
            }
        } else {
            titleBarView.setmTxRightEnable(false);
        }
    }

    private void clearMessages() {
        // The file is removed even when nothing was loaded; the button and list are only updated
        // when an entry exists. If hasUnread was set earlier, onStop still saves the now-empty
        // entry.
        deleteFile("message.json");
        if (messageListEntry != null && messageListEntry.mMessageList != null) {
            titleBarView.setmTxRightEnable(false);
            messageListEntry.mMessageList.clear();
            adapter.setNewData(messageListEntry.mMessageList);
        }
    }

    private void addEmptyView() {
        // Inflated without a parent, so layout params are set explicitly to make the view fill the
        // list area.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_default, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    private void addErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.layout_network_error, null);
        // The refresh button is wired to this activity's onClick.
        errorView.findViewById(R.id.network_error_refresh).setOnClickListener(this);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setErrorView(errorView);
    }
}
