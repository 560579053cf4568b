/*
 * Keeps a list of items and turns each one into a row, inflating the single layout given to the
 * constructor into an AddressHolder for every view type. The class is abstract and defines no
 * onBindViewHolder, so each subclass binds the rows itself. The row count always equals the size
 * of the current list.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.listener.ItemActionListener;
import com.syrovex.fastaward.viewholder.AddressHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {


    /**
     * Subclasses read this list directly. setItems swaps the reference without notifying, so the
     * caller must call a notify method afterwards.
     */
    protected List<T> items = new ArrayList<>();
    private int layoutRes;
    private LayoutInflater inflater;
    private ItemActionListener itemListener;

    public BaseListAdapter(Context context, int itemLayout) {
        inflater = LayoutInflater.from(context);
        layoutRes = itemLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored: every row uses the same layout and holder type.
     */
    public AddressHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * List.remove(int) throws IndexOutOfBoundsException for a position outside the list. The whole
     * list is then redrawn.
     */
    public void removeItemAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }


}
