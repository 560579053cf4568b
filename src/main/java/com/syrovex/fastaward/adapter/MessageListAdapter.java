package com.syrovex.fastaward.adapter;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.MessageListEntry;

import java.util.List;

/**
 * 消息: title and text of each message; the dot shows while it is unread.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<MessageListEntry.MessageEntry, BaseViewHolder> {

    public MessageListAdapter(int layoutResId, List<MessageListEntry.MessageEntry> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListEntry.MessageEntry entry) {
        holder.setText(R.id.message_title, entry.mMessageTitle);
        holder.setText(R.id.message_content, entry.mMessageContent);
        holder.setVisible(R.id.message_new, entry.mMessageNew);
    }
}
