/*
 * Shows a paged list of time-consumption records in a RecyclerView and asks for more pages as the
 * user scrolls. onBindViewHolder loads each record's cover with Glide, shows the title, a model
 * line, the time, the consumed duration and the remaining balance, and attaches a
 * TimeConsumeClickListener that holds the record. When the last row is bound, the adapter casts
 * listener to TimeAdapterListener and, while its TimeConsumeFragment is loading, sets the page
 * index and calls loadRecords.
 */
package app.order.list;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.order.TimeConsumeBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exchange.TimeAdapterListener;
import app.exchange.TimeConsumeFragment;
import app.login.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class TimeConsumeAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until the owner sets it; while it is null, paging and clicks do nothing.
     */
    public TimeConsumeLoadMoreListener listener;
    /**
     * The owner fills this list, and its size drives the item count and the page number.
     */
    public final List<TimeConsumeBean> timeConsumes = new ArrayList();
    public final Context context;
    public final LayoutInflater inflater;

    public static class TimeConsumeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView cover;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView consume;
        public TextView surplus;

        public TimeConsumeViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.cover = view.findViewById(R.id.iv_img);
            this.title = view.findViewById(R.id.tv_title);
            this.content = view.findViewById(R.id.tv_content);
            this.time = view.findViewById(R.id.tv_time);
            this.consume = view.findViewById(R.id.tv_consume);
            this.surplus = view.findViewById(R.id.tv_surplus);
        }
    }

    /**
     * Declares no methods; the adapter and the click listener cast it to TimeAdapterListener.
     */
    public interface TimeConsumeLoadMoreListener {
    }

    @SuppressLint({"SimpleDateFormat"})
    public TimeConsumeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.timeConsumes.size();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        TimeConsumeViewHolder orderTimeConsumeViewHolder2 = (TimeConsumeViewHolder) viewHolder;
        if (this.timeConsumes.size() > position && this.timeConsumes.get(position) != null) {
            TimeConsumeBean timeConsumeBean2 = this.timeConsumes.get(position);
            // The default image is shown if the cover fails to load.
            Glide.with(SiScript.instance).load(timeConsumeBean2.coverUrl).error(R.mipmap.img_default_digital).into(orderTimeConsumeViewHolder2.cover);
            orderTimeConsumeViewHolder2.title.setText(timeConsumeBean2.opusName);
            // The model line is hidden when the record has more than one entry
            orderTimeConsumeViewHolder2.content.setVisibility((timeConsumeBean2.list == null || timeConsumeBean2.list.size() <= 1) ? View.VISIBLE : View.GONE);
            orderTimeConsumeViewHolder2.content.setText(timeConsumeBean2.model);
            // An empty model falls back to the first entry's model, as long as that entry exists
            // and is not null.
            if (TextUtils.isEmpty(timeConsumeBean2.model) && timeConsumeBean2.list != null && timeConsumeBean2.list.size() > 0 && timeConsumeBean2.list.get(0) != null) {
                orderTimeConsumeViewHolder2.content.setText(timeConsumeBean2.list.get(0).model);
            }
            orderTimeConsumeViewHolder2.time.setText(timeConsumeBean2.createTime);
            // Prefixes the formatted amount with a minus sign, for example "-" followed by
            // whatever formatDuration returns.
            orderTimeConsumeViewHolder2.consume.setText(app.text.TextHelper.newBuilderFrom("-").append(TimeUtils.formatDuration(timeConsumeBean2.amount)).toString());
            orderTimeConsumeViewHolder2.surplus.setText(this.context.getString(R.string.order_time_surplus, new Object[]{TimeUtils.formatDuration(timeConsumeBean2.balance)}));
            // A fresh listener on each bind keeps a recycled row tied to the record it now shows.
            orderTimeConsumeViewHolder2.itemView.setOnClickListener(new TimeConsumeClickListener(this, timeConsumeBean2));
            // Binding the last item requests the next page (10 items per page)
            if (position == this.timeConsumes.size() - 1) {
                TimeConsumeLoadMoreListener listener2 = this.listener;
                if (listener2 != null) {
                    // Integer division: 30 loaded records give page index 3 when position 29 is
                    // bound.
                    int count = position + 1;
                    TimeConsumeFragment fragment = ((TimeAdapterListener) listener2).fragment;
                    // Only a fragment with loading set to true is asked for records, which stops
                    // the requests that repeated binds of the last row would otherwise send.
                    if (fragment.loading) {
                        fragment.pageIndex = count / 10;
                        fragment.loadRecords();
                    }
                }
            }
        }
    }

    /**
     * viewType is unused because every row shares one layout.
     */
    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TimeConsumeViewHolder(this.inflater.inflate(R.layout.item_order_time, viewGroup, false));
    }
}
