/*
 * Shows supported apps as rows of icon and name inflated from item_support_app. Binding loads
 * iconUrl into the image view with Glide and sets iconName as the text.
 */
package c.a.a.b.d.supportapp;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.SupportAppBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class SupportAppAdapter extends RecyclerView.Adapter {

    /**
     * 变量
     */
    public final Context context;
    /**
     * Created once from the context in the constructor and reused for every row.
     */
    public final LayoutInflater inflater;
    /**
     * 数据源
     */
    public final List<SupportAppBean> apps;
    public Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public SupportAppAdapter(Context context) {
        apps = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AppViewHolder tmp = (AppViewHolder) holder;
        // When the position is past the list or the entry is null, nothing is set, so a recycled
        // holder keeps the previous row's icon and name.
        if (apps.size() > position) {
            if (apps.get(position) != null) {
                // Glide is given SiScript.instance rather than this adapter's context, and it
                // fills the image view asynchronously.
                SupportAppBean appBean = apps.get(position);
                if (appBean != null) {

                    //显示应用图标
                    Glide.with(SiScript.instance)
                            .load(appBean.iconUrl)
                            .into(tmp.iconView);

                    //显示应用名称
                    tmp.nameView.setText(appBean.iconName);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates into parent without attaching, leaving RecyclerView to add the view.
        return new AppViewHolder(
                inflater.inflate(R.layout.item_support_app, parent, false)
        );
    }

    /**
     * Static nested class, so holders keep no reference to the adapter; views are looked up once
     * per inflated row.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        /**
         * ui声明
         */
        public ImageView iconView;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.img_app);
            this.nameView = itemView.findViewById(R.id.tv_name);
        }

    }
}
