/*
 * Shows a list of images in a RecyclerView, one ImageView per row. Each string in images is passed
 * to Glide as the load source. Each bind attaches an ImageItemClickListener that holds this
 * adapter and the path. The owner fills images and must notify the adapter after changing it.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

@SuppressLint("SimpleDateFormat")
public class ImageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Each entry is handed unchanged to Glide.load, so it must be a source Glide accepts; null
     * entries are skipped when binding.
     */
    public final List<String> images = new ArrayList<>();
    public Object[] flags;

    public ImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        List<String> list = this.images;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Out-of-range positions and null paths leave the holder untouched, so it keeps the image
        // it showed before.
        if (this.images.size() > position && this.images.get(position) != null) {
            final String imagePath = this.images.get(position);
            Glide.with(SiScript.instance).load(imagePath).into(imageViewHolder.image);
            // A new listener is created on every bind, so a recycled row always carries the path
            // of its current position.
            imageViewHolder.itemView.setOnClickListener(new ImageItemClickListener(this, imagePath));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_script_store_detail_img, parent, false));
    }

    /**
     * 图片
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            itemView = view;
            this.image = view.findViewById(R.id.img);
        }
    }
}
