/*
 * Supplies RecyclerView pages for a banner slideshow from the banners list. Each row inflates
 * item_slideshow_pic, loads the banner's image with Glide, and gets a click listener bound to that
 * banner and this adapter. Callers fill banners and set clickListener. BannerClickListener reads
 * clickListener only at click time, so it can be set after binding.
 */
package slideshow.banner;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.BannerBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class BannerAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<BannerBean> banners = new ArrayList<>();
    public OnBannerClickListener clickListener;
    public Object[] tags;
    public final LayoutInflater inflater;

    @SuppressLint("SimpleDateFormat")
    public BannerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        BannerViewHolder hld = ((BannerViewHolder) holder);
        // Positions past the list and null entries leave the holder as it was, including any
        // earlier image and click listener.
        if (banners.size() > position) {
            BannerBean bean = banners.get(position);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.url)) {
                    Glide.with(SiScript.instance).load(bean.url).into(hld.image);
                } else {
                    // Clearing cancels any pending load and removes the image a recycled holder
                    // showed for an earlier banner.
                    Glide.with(SiScript.instance).clear(hld.image);
                    hld.image.setImageDrawable(null);
                }

                hld.root.setOnClickListener(new BannerClickListener(this, bean));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_slideshow_pic, parent, false));
    }

    /**
     * Empty marker type; BannerClickListener casts it to SlideshowClickCallback to reach its
     * fragment.
     */
    public interface OnBannerClickListener {

    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            image = itemView.findViewById(R.id.img);
        }
    }
}
