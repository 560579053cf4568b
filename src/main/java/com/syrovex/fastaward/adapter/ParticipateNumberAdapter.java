/*
 * Lists participation numbers as text rows, one per string in numbers. Only the first row shows
 * the my_number marker; other rows hide it with INVISIBLE, which keeps its space so the numbers
 * stay aligned.
 */
package com.syrovex.fastaward.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovex.fastaward.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 参与号码
 */
public class ParticipateNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> numbers = new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy and redraws all rows; null is allowed and yields
     * zero rows.
     */
    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_number_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumberItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return numbers == null ? 0 : numbers.size();
    }

    private void bindNumberItem(RecyclerView.ViewHolder holder, int position) {
        NumberViewHolder numberViewHolder = (NumberViewHolder) holder;
        // Only position 0 gets the marker; recycled rows are reset each time so the marker cannot
        // carry over.
        if (position == 0) {
            numberViewHolder.myNumberView.setVisibility(View.VISIBLE);
        } else {
            numberViewHolder.myNumberView.setVisibility(View.INVISIBLE);
        }
        // Text is set only when the position lies inside a non-null list.
        if (numbers != null && position < numbers.size()) {
            numberViewHolder.numberText.setText(numbers.get(position));
        }
    }

    private class NumberViewHolder extends RecyclerView.ViewHolder {

        private final View myNumberView;
        private final TextView numberText;

        public NumberViewHolder(View itemView) {
            super(itemView);
            myNumberView = itemView.findViewById(R.id.my_number);
            numberText = (TextView) itemView.findViewById(R.id.participate_number);
        }
    }
}
