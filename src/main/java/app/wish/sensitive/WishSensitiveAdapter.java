/*
 * RecyclerView adapter that shows each string in items as one row holding a single TextView. It
 * has one view type: onCreateViewHolder inflates the row layout into a WordViewHolder, and
 * onBindViewHolder writes the word at the given position into that holder's label. The list starts
 * empty, so rows appear only after code fills items and notifies the adapter.
 */
package app.wish.sensitive;

import ai.cyvato.si_script.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 敏感词列表适配器
 */
public class WishSensitiveAdapter extends RecyclerView.Adapter {

    public Context context;
    public final List<String> items;
    public final LayoutInflater inflater;

    public WishSensitiveAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null? 0:items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only creates WordViewHolder instances.
        WordViewHolder wordViewHolder = (WordViewHolder) holder;
        String word = items.get(position);
        wordViewHolder.label.setText(word);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new WordViewHolder(
                inflater.inflate(R.layout.item_wish_sensitive, parent, false));
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public WordViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_word);
        }
    }
}
