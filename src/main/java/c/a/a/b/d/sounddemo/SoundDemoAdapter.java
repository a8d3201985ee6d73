/*
 * Shows a list of demo cases. Each row has a title from caseName, body text from caseVal and a
 * download icon, and rows are inflated from item_sound_demo. Every bind attaches a fresh click
 * handler that holds this adapter and the row's bean, which is how the listener passed to the
 * constructor can be reached.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.aldator.SoundDemoCaseBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SoundDemoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SoundDemoCaseBean> items;
    /**
     * Callback kept for the click handlers; it receives a single string.
     */
    public ItemClickListener listener;

    public SoundDemoAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public interface ItemClickListener {
        void onItemClick(String content);
    }

    @Override
    public int getItemCount() {
        // items starts as an empty list but is public and may be replaced, so null is treated as
        // zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemoViewHolder viewHolder = (DemoViewHolder) holder;
        SoundDemoCaseBean item = items.get(position);
        viewHolder.titleView.setText(item.caseName);
        viewHolder.contentView.setText(item.caseVal);

        // Replaces any handler left on a recycled holder, so a click always carries the bean for
        // the current position.
        viewHolder.downloadIcon.setOnClickListener(new SoundDemoClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_sound_demo, parent, false);
        return new DemoViewHolder(view);
    }

    /**
     * Inner, non-static class that looks up its three views once per inflated row.
     */
    public class DemoViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public TextView titleView;
        public TextView contentView;

        public DemoViewHolder(View itemView) {
            super(itemView);
            downloadIcon = itemView.findViewById(R.id.tv_download);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
