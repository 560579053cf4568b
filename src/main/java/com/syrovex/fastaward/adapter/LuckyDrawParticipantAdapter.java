/*
 * Fills participant rows with each lucky-draw history entry's avatar, user name, lucky time and
 * lucky number. BaseRecyclerAdapter inflates item_participate_user and calls convert for each
 * item. ParticipantViewHolder looks up the row's views once so that convert can set them directly.
 */
package com.syrovex.fastaward.adapter;

import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.view.CircleImageView;

public class LuckyDrawParticipantAdapter extends BaseRecyclerAdapter<LuckyDrawHistoryEntity,LuckyDrawParticipantAdapter.ParticipantViewHolder  > {
    public LuckyDrawParticipantAdapter() {
        super(R.layout.item_participate_user);
    }

    @Override
    protected void convert(ParticipantViewHolder helper, LuckyDrawHistoryEntity item) {
        // A null entry returns before anything is set, so a recycled row keeps the avatar and
        // texts of the item it showed before.
        if(item==null)return;
        ImageLoader.loadAvatar(context, item.avatarUrl, helper.avatarView);
        helper.nameView.setText(item.userName);
        // The date and the lucky number are passed as format arguments to string resources, so the
        // surrounding wording comes from resources rather than code.
        helper.timeView.setText(context.getString(R.string.lucky_time, item.luckyDate));
        helper.luckyNumberView.setText(context.getString(R.string.lucky_number, item.luckyNumber));
    }


    /**
     * An inner class, so each holder keeps a reference to its adapter. All lookups happen here in
     * the constructor, so they run once per created row rather than on every bind.
     */
    public class ParticipantViewHolder extends BaseViewHolder {

        private CircleImageView avatarView;
        private final TextView nameView;
        private final TextView checkDetailView;
        private final TextView timeView;
        private final TextView luckyNumberView;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.participate_user_header);
            nameView = (TextView) itemView.findViewById(R.id.participate_user_name);
            checkDetailView = (TextView) itemView.findViewById(R.id.participate_check_detail);
            timeView = (TextView) itemView.findViewById(R.id.participate_participate_time);
            luckyNumberView = (TextView) itemView.findViewById(R.id.lucky_number);
        }
    }
}
