/*
 * Shows a selectable list of InviteProxyEnum entries in a RecyclerView, with a tick icon on the
 * row whose position equals selectedIndex. Each bind attaches a new ProxySelectListener to the
 * row. On click, that listener writes the tapped position into the activity's adapter and redraws
 * the list. Callers fill the public items field directly and must notify the adapter themselves
 * after changing it.
 */
package app.invite.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.invite.InviteProxyEnum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProxyAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<InviteProxyEnum> items;
    public ProxyAdapterListener listener;
    /**
     * Holds a position, not a proxy type. It starts at 0, so the first row shows as selected
     * before any click.
     */
    public int selectedIndex;

    /**
     * Empty marker type. ProxySelectListener casts the held instance to ProxySelectHolder, so any
     * other implementation throws on click.
     */
    public interface ProxyAdapterListener {
    }

    public ProxyAdapter(Context context, ProxyAdapterListener listener) {
        this.items = new ArrayList<>();
        this.selectedIndex = 0;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<InviteProxyEnum> list = this.items;
        // items is public and could be replaced with null. A null list counts as zero rows instead
        // of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProxyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_proxy_select, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProxyViewHolder proxyViewHolder = (ProxyViewHolder) viewHolder;
        InviteProxyEnum inviteProxyEnum = this.items.get(position);
        proxyViewHolder.detailText.setText(inviteProxyEnum.detail);
        proxyViewHolder.headIcon.setBackgroundResource(inviteProxyEnum.icon);
        // Both icons are set on every bind because rows are recycled; skipping this would leave a
        // stale tick from an earlier row.
        proxyViewHolder.selectIcon.setBackgroundResource(this.selectedIndex == position ? R.mipmap.icon_proxy_selected : R.mipmap.icon_proxy_unselect);
        proxyViewHolder.root.setBackgroundResource(inviteProxyEnum.bg);
        // The position and entry are captured at bind time, and the listener uses those values
        // instead of asking the holder later.
        proxyViewHolder.root.setOnClickListener(new ProxySelectListener(this, position, inviteProxyEnum));
    }

    public class ProxyViewHolder extends RecyclerView.ViewHolder {
        public TextView detailText;
        public ImageView headIcon;
        public View root;
        public ImageView selectIcon;

        public ProxyViewHolder(View view) {
            super(view);
            this.detailText = view.findViewById(R.id.tv_detail);
            this.headIcon = view.findViewById(R.id.iv_head);
            this.selectIcon = view.findViewById(R.id.iv_select);
            this.root = view.findViewById(R.id.rl_bg);
        }
    }
}
