/*
 * Binds each invited user to a row showing the phone number and a registration label. It reads
 * from the list it is given without copying it, so a caller who changes that list and notifies the
 * adapter sees the new rows.
 */
package app.lib.client.ui.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.InviteBean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row an invited user: the phone number and whether the user has registered.
 */
public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.InviteHolder> {
    public final List<InviteBean> invites;

    public InviteListAdapter(List<InviteBean> invites) {
        this.invites = invites;
    }

    @Override
    public InviteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new InviteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(InviteHolder holder, int position) {
        InviteBean invite = invites.get(position);
        holder.numView.setText(invite.inviteMobile);
        // Only registerStatus 1 reads as registered, and every other value shows not registered.
        holder.statusView.setText(1 == invite.registerStatus ? "Registered" : "Not registered");
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    public static class InviteHolder extends RecyclerView.ViewHolder {
        public final TextView numView;
        public final TextView statusView;

        public InviteHolder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_num);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
