/*
 * Keeps one item list: setNewData replaces it and addData appends to it, while dataSet records
 * that some load has happened. getItemCount and getItemViewType both go through showsEmptyView, so
 * the adapter reports either one empty-view row or one row per item. onCreateViewHolder reuses the
 * empty view or inflates the row layout, then builds the holder through createBaseViewHolder.
 * onBindViewHolder attaches the item click listener and passes the item to convert.
 */
package com.syrovex.fastaward.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one row layout per item. Subclasses bind an item in
 * convert. Once data has been set, an empty list shows the empty view, if one was given.
 * The holder type K is built by reflection from the subclass's generic type, so a holder class
 * needs a (View) constructor (inner classes get the adapter as well).
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the single row that shows the empty view. */
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener2 extends OnItemClickListener {
    }

    /**
     * Taken from the parent when a holder is created, so it is null until the first
     * onCreateViewHolder. convert always runs after that.
     */
    protected Context context;
    protected List<T> data;
    private final int layoutResId;
    private View emptyView;
    private View errorView;
    /**
     * False until the first setNewData or addData, so before any load an empty list reports zero
     * rows even when an empty view is set.
     */
    private boolean dataSet;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K holder, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return getData();
    }

    public T getItem(int position) {
        // Returns null instead of throwing when out of range, for example for -1 or data.size().
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        // The caller's list is kept as it is, not copied, and null becomes an empty list. dataSet
        // turns true even for an empty result, so the empty view can appear.
        this.data = newData == null ? new ArrayList<T>() : newData;
        dataSet = true;
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        setNewData(newData);
    }

    public void setItems(List<T> newData) {
        setNewData(newData);
    }

    public void addData(Collection<? extends T> newData) {
        // Appends in place to whatever list is current, which may be the caller's own list from
        // setNewData, and redraws every row.
        data.addAll(newData);
        dataSet = true;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        dataSet = true;
        notifyDataSetChanged();
    }

    public void setData(int index, T item) {
        // Replaces one existing item and redraws only that row. The index must already exist,
        // otherwise List.set throws IndexOutOfBoundsException. dataSet is left unchanged.
        data.set(index, item);
        notifyItemChanged(index);
    }

    public void updateItem(int index, T item) {
        setData(index, item);
    }

    public void replaceItem(int index, T item) {
        setData(index, item);
    }

    private boolean showsEmptyView() {
        // All three conditions must hold: an empty view exists, a load has happened, and there are
        // no items.
        return emptyView != null && dataSet && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the empty view shows, the single row's type is EMPTY_VIEW. Otherwise every row
        // gets the default type from RecyclerView.Adapter, which is 0 unless a subclass overrides
        // this.
        return showsEmptyView() ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // A View can have only one parent, so the empty view is removed from wherever it sits
            // before RecyclerView attaches it again.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return createBaseViewHolder(emptyView);
        }
        return createItemViewHolder(parent, viewType);
    }

    public K createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createBaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        // Nothing is bound to the empty-view row, and positions past the list are skipped.
        if (holder.getItemViewType() == EMPTY_VIEW || position >= data.size()) {
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so a row that has
                    // moved still reports where it is now. Clicks while the position is
                    // NO_POSITION (removed, or not laid out yet) are ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, adapterPosition);
                    }
                }
            });
        }
        convert(holder, data.get(position));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // When K resolves to BaseViewHolder itself, or cannot be resolved, a plain BaseViewHolder
        // is built.
        Class<?> holderClass = holderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    // A non-static inner holder's constructor takes its enclosing instance first,
                    // and this adapter is passed for it. That works only when the adapter is an
                    // instance of the enclosing class.
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Exception e) {
                // A missing (View) constructor or a failed call turns into an
                // IllegalStateException that names the holder class.
                throw new IllegalStateException("Cannot create " + holderClass, e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> holderClass() {
        // Walks up from the runtime class until it finds the class that extends
        // BaseRecyclerAdapter with type arguments. For example, AccountBindingAdapter extends
        // BaseRecyclerAdapter<PayAccountDetailEntity, BaseViewHolder>, so the walk stops there at
        // once.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseRecyclerAdapter.class) {
                // Index 1 is K. If it is still a type variable rather than a concrete class, the
                // method returns null.
                Type holder = ((ParameterizedType) type).getActualTypeArguments()[1];
                return holder instanceof Class ? (Class<?>) holder : null;
            }
        }
        return null;
    }
}
