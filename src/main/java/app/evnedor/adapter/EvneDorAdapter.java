/*
 * Shows store items as cards in a RecyclerView and asks the owning fragment for the next page when
 * the last card is bound. Each bind fills one EvneDorItemViewHolder from the item at that
 * position: the cover through Glide, the text fields, and two badges. It also attaches an
 * EvneDorItemClickListener that opens the detail screen. Both paging and item clicks reach the
 * fragment by casting loadMoreListener to EvneDorFragment.EvneDorListener. The caller fills items
 * and must notify the adapter itself.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.evnedor.EvneDorItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.a.a.b.b.evnedor.EvneDorFragment;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

@SuppressLint("SimpleDateFormat")
public class EvneDorAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Filled by the owner; a null entry leaves its row unbound, and a bound holder keeps whatever
     * it last showed.
     */
    public final List<EvneDorItem> items = new ArrayList<>();
    public Object[] flags;
    /**
     * EvneDorItemClickListener reads this field too, so while it is null, rows neither open
     * details nor trigger loading more.
     */
    public LoadMoreListener loadMoreListener;


    public EvneDorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        List<EvneDorItem> items = this.items;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        EvneDorItemViewHolder evneDorItemViewHolder = (EvneDorItemViewHolder) holder;
        // Positions past the end of the list and null items are skipped, so a stale position after
        // the list shrinks does not throw.
        if (items.size() > position && items.get(position) != null) {
            final EvneDorItem item = items.get(position);

            // Clearing the cover when there is no URL stops a recycled holder from showing the
            // previous item's image or receiving a late load meant for it.
            if(null != item.coverUrl) {
                Glide.with(SiScript.instance).load(item.coverUrl).into(evneDorItemViewHolder.cover);
            }else{
                Glide.with(SiScript.instance).clear(evneDorItemViewHolder.cover);
            }
            evneDorItemViewHolder.name.setText(item.dramaName);
            evneDorItemViewHolder.sampleText.setText(item.introduction);
            evneDorItemViewHolder.authorText.setText(item.author);

            // The sound badge accepts "Y" in any letter case, while the free badge is shown only
            // when tag is exactly 401.
            evneDorItemViewHolder.voiceIcon.setVisibility("Y".equalsIgnoreCase(item.supportSound) ? View.VISIBLE : View.GONE);
            evneDorItemViewHolder.freeIcon.setVisibility(item.tag == 401 ? View.VISIBLE : View.GONE);

            // 详情
            evneDorItemViewHolder.itemView.setOnClickListener(new EvneDorItemClickListener(this, item));

            // 自动加载更多
            if(position == items.size() - 1){
                LoadMoreListener listener = loadMoreListener;
                if (listener != null) {
                    // With 30 items the last position is 29, so offset is 30 and pageNum becomes
                    // 30 / 15 = 2. With 20 items, integer division gives 1. This runs every time
                    // the last row is bound while hasMore is true.
                    int offset = position + 1;
                    // The listener must be a EvneDorFragment.EvneDorListener, and the cast
                    // reaches its fragment.
                    EvneDorFragment fragment = ((EvneDorFragment.EvneDorListener) listener).fragment;
                    if (fragment.hasMore) {
                        fragment.pageNum = offset / 15;
                        fragment.loadScripts();
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so getItemViewType is not overridden and all holders are
        // EvneDorItemViewHolder.
        return new EvneDorItemViewHolder(inflater.inflate(R.layout.item_script_store_item, parent, false));
    }


    // listener
    public interface LoadMoreListener{
    }


    public static class EvneDorItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        // 封面
        public ImageView cover;
        // 名字
        public TextView name;
        // 样本内容
        public TextView sampleText;
        // 作者
        public TextView authorText;
        // 是否有声音
        public ImageView voiceIcon;
        // 是否免费
        public ImageView freeIcon;

        public EvneDorItemViewHolder(View view) {
            super(view);
            itemView = view;
            this.cover = view.findViewById(R.id.img_script);
            this.name = view.findViewById(R.id.tv_name);
            this.sampleText = view.findViewById(R.id.tv_sample_content);
            this.authorText = view.findViewById(R.id.tv_auth);
            this.voiceIcon = view.findViewById(R.id.img_voice);
            this.freeIcon = view.findViewById(R.id.img_free);
        }
    }
}
