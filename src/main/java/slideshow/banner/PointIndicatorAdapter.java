/*
 * Draws the page-indicator dots for a slideshow, one item per entry in points. The item at index
 * selected is colored white and the others color_666666. Callers change selected and call
 * notifyDataSetChanged to move the highlight.
 */
package slideshow.banner;

import ai.cyvato.si_script.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class PointIndicatorAdapter extends RecyclerView.Adapter {
    public final List<Integer> points = new ArrayList<>();

    /**
     * Index of the highlighted dot. It is not checked against points, so a value outside the list
     * highlights none.
     */
    public int selected = 0;

    public final Context context;
    public Object[] tags;
    public final LayoutInflater inflater;

    @SuppressLint("SimpleDateFormat")
    public PointIndicatorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PointViewHolder pointViewHolder = ((PointViewHolder) holder);
        // Out-of-range positions and null entries leave the recycled view's color and visibility
        // unchanged.
        if (points.size() > position) {
            Integer point = points.get(position);
            if (point != null) {
                // With three points and selected 1, dots 0 and 2 are gray and dot 1 is white.
                pointViewHolder.pointView.setBackgroundColor(ContextCompat.getColor(context,
                    selected == position ? R.color.white : R.color.color_666666));
                // a single page needs no indicator
                pointViewHolder.pointView.setVisibility(points.size() > 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(inflater.inflate(R.layout.item_slideshow_point, parent, false));
    }

    public static class PointViewHolder extends RecyclerView.ViewHolder {
        public View pointView;

        public PointViewHolder(View itemView) {
            super(itemView);
            pointView = itemView.findViewById(R.id.point);
        }
    }
}
