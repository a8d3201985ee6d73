/*
 * RecyclerView adapter that binds a list of ButtonItem subclasses to ButtonView rows, each showing
 * the item's icon and either its localized title or, in index mode, a zero-padded position number.
 * The list and the listener are held by reference, and setItemList swaps the list and rebinds
 * every row.
 */
package com.bytedance.labcv.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.labcv.common.model.ButtonItem;
import com.bytedance.labcv.common.view.ButtonView;
import com.bytedance.labcv.core.R;

import java.util.List;

public abstract class ButtonViewRVAdapter<T extends ButtonItem> extends RecyclerView.Adapter<ButtonViewRVAdapter.ViewHolder> {
    public boolean mShowIndex = false;
    public List<T> mItemList;
    public OnItemClickListener<T> mListener;

    public ButtonViewRVAdapter(List<T> itemList, OnItemClickListener<T> listener) {
        this(itemList, listener, 0);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public boolean isShowIndex() {
        return mShowIndex;
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Only rows bound afterwards see the change; no notify is issued, so rows already on screen
     * keep their old labels until they are rebound.
     */
    public void setShowIndex(boolean showIndex) {
        mShowIndex = showIndex;
    }

    /**
     * Pads single digits so labels have at least two characters: 3 becomes "03", while 12 stays
     * "12".
     */
    private String getIndex(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return Integer.toString(i);
        }
    }

    public interface OnItemClickListener<T extends ButtonItem> {
        void onItemClick(T object, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ButtonView bv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of item_button_item must be a ButtonView, or this cast throws
            // ClassCastException.
            bv = (ButtonView) itemView;
        }
    }

    public ButtonViewRVAdapter(List<T> itemList, OnItemClickListener<T> listener, int showIndex) {
        mItemList = itemList;
        mListener = listener;
        // Any nonzero value turns index mode on.
        mShowIndex = showIndex != 0;
    }

    @NonNull
    @Override
    public ButtonViewRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ButtonViewRVAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewRVAdapter.ViewHolder holder, int position) {
        final T t = mItemList.get(position);
        // A null entry returns early, so the recycled view keeps whatever icon and title it last
        // showed.
        if (t == null) {
            return;
        }

        Context context = holder.bv.getContext();

        holder.bv.setIcon(t.getIcon());
        // Position 0 keeps its real title even in index mode; position 5, for example, shows "05".
        if (mShowIndex && position > 0) {
            holder.bv.setTitle(getIndex(position));
        } else {
            holder.bv.setTitle(context.getString(t.getTitle()));
        }
    }
}
