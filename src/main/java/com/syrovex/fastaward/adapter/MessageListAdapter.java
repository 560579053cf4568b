package com.syrovex.fastaward.adapter;

import android.text.TextUtils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.MessageListEntry;

import java.util.List;

/**
 * 消息: title and text of each message, the dot while it is unread; a day's header entry, which
 * holds only its date, shows the date.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<MessageListEntry.MessageEntry, BaseViewHolder> {

    public MessageListAdapter(int layoutResId, List<MessageListEntry.MessageEntry> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListEntry.MessageEntry entry) {
        // A non-empty mMessageData marks a day's header. Its date goes in the title slot and the
        // content is hidden.
        boolean header = !TextUtils.isEmpty(entry.mMessageData);
        holder.setText(R.id.message_title, header ? entry.mMessageData : entry.mMessageTitle);
        holder.setText(R.id.message_content, entry.mMessageContent);
        holder.setVisible(R.id.message_content, !header);
        // The unread dot follows mMessageNew for header entries as well.
        holder.setVisible(R.id.message_new, entry.mMessageNew);
    }
}
