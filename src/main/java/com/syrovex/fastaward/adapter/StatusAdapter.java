/*
 * Base adapter that can replace all of its data rows with a single error row or empty row.
 * getItemCount and getItemViewType check errorState first, then emptyState, and otherwise defer to
 * the subclass through getDataCount and getDataViewType. refreshState sets both flags from network
 * availability and the data count, and notifyRowsFrom announces count changes as ranges. The error
 * row's retry button calls retryListener, and the empty row shows emptyText when it is set.
 */
package com.syrovex.fastaward.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.DataListener;
import com.syrovex.fastaward.listener.OnRetryListener;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.viewholder.EmptyHolder;
import com.syrovex.fastaward.viewholder.NetworkErrorHolder;

public abstract class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subclass data view types must differ from these two values, or onCreateViewHolder would
     * build a status row for them.
     */
    private final int TYPE_ERROR = 111111;
    private final int TYPE_EMPTY = 222222;

    private boolean errorState = false;
    private boolean emptyState = false;

    protected OnRetryListener retryListener;
    protected DataListener dataListener;
    protected Context context;
    protected Activity activity;
    protected String emptyText;

    /**
     * The context must be an Activity, or the cast throws a ClassCastException.
     */
    public StatusAdapter(Context context) {
        this.context = context;
        this.activity = (Activity) this.context;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ERROR) {
            return new NetworkErrorHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_network_error_default, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty_default, parent, false));
        }
        // Any other view type yields null here, so a subclass has to create its own data holders.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NetworkErrorHolder) {
            ((NetworkErrorHolder) holder).refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
        if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            if (!TextUtils.isEmpty(emptyText)) {
                emptyHolder.emptyText.setText(emptyText);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The error state wins over the empty state when both flags are set.
        return errorState ? TYPE_ERROR : emptyState ? TYPE_EMPTY : getDataViewType(position);
    }

    @Override
    public int getItemCount() {
        // Either status shows exactly one row, whatever getDataCount returns.
        return emptyState || errorState ? 1 : getDataCount();
    }

    protected abstract int getDataViewType(int position);
    protected abstract int getDataCount();

    void setErrorState(boolean status) {
        errorState = status;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag and does not notify, so the view picks it up on the next notification.
     */
    void setEmptyState(boolean status){ emptyState = status;}


    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        notifyDataSetChanged();
    }

    public void setRetryListener(OnRetryListener retryListener){
        this.retryListener = retryListener;
    }

    /**
     * getDataCount is checked after the error flag is set. While in the error state the empty
     * state is cleared. The empty state is set only when there is no error and no data.
     */
    protected void refreshState(){
        // The error flag follows NetworkUtils.isNetworkAvailable alone.
        if (!NetworkUtils.isNetworkAvailable()) {
            setErrorState(true);
        } else {
            setErrorState(false);
        }
        if (!errorState && getDataCount() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
    }

    public void setDataListener(DataListener listener){
        this.dataListener = listener;
    }

    /**
     * Refreshes the rows from firstRow on after the count went from oldCount to the current one:
     * the rows both counts share change, and the rest are inserted or removed.
     */
    protected void notifyRowsFrom(int firstRow, int oldCount) {
        // firstRow must not exceed either count. With firstRow 1, oldCount 5 and newCount 8, rows
        // 1 to 4 change and 3 rows are inserted at 5. With newCount 3, rows 1 and 2 change and 2
        // rows are removed at 3.
        int newCount = getItemCount();
        notifyItemRangeChanged(firstRow, Math.min(oldCount, newCount) - firstRow);
        if (newCount > oldCount) {
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }
}
