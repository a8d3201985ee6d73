/*
 * Binds a list of MyBraleViaBean rows to item views that show one of three panels, chosen from
 * each bean's status, and wires each row's buttons to small listener classes that hold the adapter
 * and the bean. Those listeners and the load-more check all go through the public callback field,
 * cast to AudioItemMenuHandler, to reach the hosting activity. The owner fills items and sets
 * callback, extras and selectedSoundId; a change to these shows only when rows are bound again.
 */
package app.bralevia.list;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.bean.tts.MyBraleViaStateEnum;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.pkg.AudioItemMenuHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * My audio package list adapter
 */
public class BraleViaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marker type with no methods; the code here only uses it by casting it to
     * AudioItemMenuHandler.
     */
    public interface Callback {
    }

    /**
     * Final and never null, so callers change its contents in place; positions beyond its size
     * render as hidden rows.
     */
    public final List<MyBraleViaBean> items = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;
    public Callback callback;
    /**
     * Passed unchanged to onClickMore by the more-button listeners; null unless the owner assigns
     * it.
     */
    public Object[] extras;

    /**
     * Sound id of the selected row: a success row whose soundId equals this shows the pause icon,
     * lighter background and select text, every other success row shows play and unselect.
     * Defaults to 0.
     */
    public int selectedSoundId;

    @SuppressLint("SimpleDateFormat")
    public BraleViaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Looks up every sub-view of item_my_audio_pkg once, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        // title
        public TextView titleView;
        // audio title
        public TextView nameView;
        // making
        public View makingLayout;
        public TextView makingText;
        // success
        public View successLayout;
        public LinearLayout successStateLayout;
        public ImageView successStateIcon;
        public TextView successStateText;
        public ImageView successMoreIcon;
        // fail
        public View failLayout;
        public View failReasonView;
        public ImageView failMoreIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.nameView = this.rootView.findViewById(R.id.tv_name);
            this.makingLayout = this.rootView.findViewById(R.id.layout_making);
            this.makingText = this.rootView.findViewById(R.id.tv_making);
            this.successLayout = this.rootView.findViewById(R.id.layout_success);
            this.successStateLayout = this.rootView.findViewById(R.id.layout_success_state);
            this.successStateIcon = this.rootView.findViewById(R.id.img_success_state);
            this.successStateText = this.rootView.findViewById(R.id.tv_success_state);
            this.successMoreIcon = this.rootView.findViewById(R.id.img_success_more);
            this.failLayout = this.rootView.findViewById(R.id.layout_fail);
            this.failReasonView = this.rootView.findViewById(R.id.tv_fail_reason);
            this.failMoreIcon = this.rootView.findViewById(R.id.img_fail_more);
        }
    }

    @Override
    public int getItemCount() {
        // items is final and initialized, so this always returns items.size().
        return items == null ? 0 : items.size();
    }

    @Override
    @SuppressLint({"SetTextI18n", "RecyclerView"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, final int position) {
        ViewHolder holder = (ViewHolder) holder0;
        // Everything starts hidden so a recycled view keeps nothing from its previous row; only
        // the panel matching the status is made visible below.
        holder.rootView.setVisibility(View.INVISIBLE);
        holder.titleView.setVisibility(View.GONE);
        holder.makingLayout.setVisibility(View.GONE);
        holder.successLayout.setVisibility(View.GONE);
        holder.failLayout.setVisibility(View.GONE);
        // Guards against a position past the list end or a null entry; such rows stay invisible
        // but still run the load-more check.
        if (items.size() > position && items.get(position) != null) {
            // get current item data
            final MyBraleViaBean bean = items.get(position);
            // show
            holder.rootView.setVisibility(View.VISIBLE);
            // set title
            holder.titleView.setVisibility(bean.isTitle ? View.VISIBLE : View.GONE);
            // The text is set even when the title is hidden, so isTitle alone decides visibility.
            holder.titleView.setText(bean.titleStr);
            // set name
            holder.nameView.setText(bean.ttsName);
            // set state by the enum's declaration order
            final MyBraleViaStateEnum stateEnum = MyBraleViaStateEnum.getDigitalTypeEnum(bean.status);
            if (stateEnum != null) {
                // Relies on the enum's declaration order: ordinal 0 shows the success panel, 1 the
                // making panel, 2 the fail panel. Any other ordinal, or a status with no matching
                // enum, leaves every panel hidden while the listeners are still attached.
                switch (stateEnum.ordinal()) {
                    case 0:
                        // set success object
                        holder.successLayout.setVisibility(View.VISIBLE);
                        // set drawable
                        holder.successStateLayout.setBackground(context.getResources()
                                .getDrawable(bean.soundId != selectedSoundId ?
                                        R.drawable.shape_corners_4_solid_4349a9 : R.drawable.shape_corners_4_solid_334349a9,
                                        null));
                        // set icon
                        holder.successStateIcon.setImageResource(bean.soundId != selectedSoundId ?
                                R.mipmap.icon_audio_pkg_play :
                                R.mipmap.icon_audio_pkg_pause);
                        // set state string
                        holder.successStateText
                                .setText(bean.soundId != selectedSoundId ?
                                        R.string.tv_tts_item_unselect :
                                        R.string.tv_tts_item_select);
                        // set text color
                        holder.successStateText.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                context.getResources()
                                        .getColor(bean.soundId != selectedSoundId ?
                                                        R.color.white : R.color.main_txt,
                                                null) :
                                context.getResources()
                                        .getColor(bean.soundId != selectedSoundId ?
                                                R.color.white : R.color.main_txt));
                        break;
                    // Fail rows only reveal the fail panel; their reason and more buttons get
                    // their listeners below like every row.
                    case 2:
                        // set fail object
                        holder.failLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // set making object
                        holder.makingLayout.setVisibility(View.VISIBLE);
                        // set making text
                        String makingStr = context.getString(R.string.tv_my_audio_making_tip);
                        SpannableString sps = new SpannableString(makingStr);
                        // set making progress text color
                        sps.setSpan(new ForegroundColorSpan(0xff4349A9), 11, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.makingText.setText(sps);
                        break;
                }
            }
            // state button listener
            holder.successStateLayout.setOnClickListener(new ActionClickListener(this, bean));
            // set more button listener
            holder.successMoreIcon.setOnClickListener(new PlayClickListener(this, bean));
            // set fail reason listener
            holder.failReasonView.setOnClickListener(new FailDialogClickListener(this, bean));
            // set fail more button listener
            holder.failMoreIcon.setOnClickListener(new RetryClickListener(this, bean));
            // set item listener
            holder.rootView.setOnClickListener(new MakingClickListener(this, bean));
            // check load more
            if (position == items.size() - 1 && callback != null) {
                // Load-more runs only when binding the last index and the activity's isReloading
                // flag is set. The page number is (position + 1) / 10 with integer division, so a
                // last index of 19 asks for page 2 and a last index of 14 asks for page 1.
                MyBraleViaActivity activity = ((AudioItemMenuHandler) callback).activity;
                if (activity.isReloading) {
                    activity.pageNo = (position + 1) / 10;
                    activity.requestSoundList();
                }
            }
        }else{
            // check load more
            if (position == items.size() - 1 && callback != null) {
                // Same load-more check for a null last entry, so a trailing null still requests
                // the next page.
                MyBraleViaActivity activity = ((AudioItemMenuHandler) callback).activity;
                if (activity.isReloading) {
                    activity.pageNo = (position + 1) / 10;
                    activity.requestSoundList();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every position uses the one item layout; viewType is ignored.
        return new ViewHolder(inflater.inflate(R.layout.item_my_audio_pkg, viewGroup, false));
    }
}
