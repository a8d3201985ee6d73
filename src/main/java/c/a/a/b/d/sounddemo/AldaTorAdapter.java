/*
 * Binds AldaTorBean cards in item_select_sound_clone, where the bean's status and whether it is
 * custom decide which parts are visible. Each bind resets every view it touches and attaches three
 * click listeners that capture the bean and its position. Binding the last row may ask the
 * fragment to load more. playingPosition and currentPosition are public fields read during
 * binding, so callers change them and then rebind rows for the play icon or the counter to update.
 * Status labels are chosen by AldaTorStatusEnum ordinal, not by named constants.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.bean.aldator.AldaTorStatusEnum;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.CommonConfigManager;
import app.aldator.async.SoundItemListener;
import app.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound clone card adapter whose layout depends on statusEnum. Taps and paging reach
 * SelectAldaTorFragment through listener, which must be a SoundItemListener.
 */
public class AldaTorAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Filled by callers. getItemCount reports its size, and the paging check compares that size
     * with fragment.pageSize.
     */
    public final List<AldaTorBean> items;

    public AldaTorAdapter(Context context, AldaTorAdapterListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AldaTorViewHolder temp = (AldaTorViewHolder) holder;
        // No bounds check, so position must lie within items; every change to items needs a
        // matching notify call.
        AldaTorBean bean = items.get(position);
        // The same speaker name goes to two text views; the status checks below decide which of
        // them is visible.
        temp.nameText.setText(bean.ttsSpeaker);
        temp.nameTtsText.setText(bean.ttsSpeaker);
        // Empty or null scene text hides the view instead of leaving a blank line; ttsUsers is
        // handled the same way below.
        temp.desTtsText.setText(!TextUtils.isEmpty( bean.ttsScenes) ? bean.ttsScenes : "");
        temp.desTtsText.setVisibility(!TextUtils.isEmpty( bean.ttsScenes) ?
                View.VISIBLE : View.GONE);
        temp.popularityText.setText(!TextUtils.isEmpty( bean.ttsUsers) ? bean.ttsUsers : "");
        temp.popularityText.setVisibility(!TextUtils.isEmpty( bean.ttsUsers) ?
                View.VISIBLE : View.GONE);
        // Reset to the default image on every bind, because a recycled holder may still show
        // another row's image.
        temp.imageView.setImageResource(R.mipmap.ic_sound_clone_item_default);
        // Only successful, non-custom beans load the remote cover with the shadow and bottom TTS
        // bar. Every other bean gets the static background, and both overlays are hidden.
        if(bean.statusEnum == AldaTorStatusEnum.MAKE_SUCCESS
                && !AldaTorBean.isCustom(bean)) {
            CommonConfigManager.getInstance().loadImage(temp.coverView, R.mipmap.ic_sound_clone_success_bg, R.mipmap.ic_sound_clone_success_bg,
                    bean.ttsCover);
            temp.shadowView.setVisibility(View.VISIBLE);
            temp.bottomTtsView.setVisibility(View.VISIBLE);
        } else {
            temp.coverView.setImageResource(R.mipmap.ic_sound_clone_success_bg);
            temp.shadowView.setVisibility(View.GONE);
            temp.bottomTtsView.setVisibility(View.GONE);
        }

        // Compared with bean.id, not with the adapter position: playingPosition 42 shows the pause
        // icon only on the bean whose id is 42.
        temp.playStatusView.setImageResource(playingPosition == bean.id ? R.mipmap.ic_sound_clone_success_pause :
                R.mipmap.ic_sound_clone_success_play);
        // These three start hidden, so the switch below only has to show what each status needs.
        temp.stateText.setVisibility(View.GONE);
        temp.tipText.setVisibility(View.GONE);
        temp.needCustomNumText.setVisibility(View.GONE);
        temp.needCustomView.setVisibility(bean.statusEnum == AldaTorStatusEnum.NEED_CUSTOM ?
                View.VISIBLE : View.GONE);

        // Shown only for custom beans. Its background is color_2b304a for MAKE_SUCCESS and
        // transparent for any other status.
        temp.bottomView.setVisibility((AldaTorBean.isCustom(bean)) ? View.VISIBLE : View.GONE);
        temp.bottomView.setBackgroundColor(context.getResources().getColor(bean.statusEnum == AldaTorStatusEnum.MAKE_SUCCESS ? R.color.color_2b304a : R.color.transparent));
        temp.gotoMakeText.setVisibility(bean.statusEnum == AldaTorStatusEnum.MAKE_SUCCESS ?
                View.VISIBLE : View.GONE);
        temp.successView.setVisibility(bean.statusEnum == AldaTorStatusEnum.MAKE_SUCCESS ?
                View.VISIBLE : View.GONE);
        // MAKE_SUCCESS swaps the plain image for the success view, and NEED_CUSTOM hides the name.
        temp.imageView.setVisibility(bean.statusEnum == AldaTorStatusEnum.MAKE_SUCCESS ?
                View.GONE : View.VISIBLE);
        temp.nameText.setVisibility(bean.statusEnum == AldaTorStatusEnum.NEED_CUSTOM ?
                View.GONE : View.VISIBLE);
        if(null != bean.statusEnum) {
            // state label per status ordinal
            switch (bean.statusEnum.ordinal()) {
                case 0:
                    temp.stateText.setBackgroundColor(context.getResources().getColor(R.color.color_ee7b30));
                    temp.stateText.setVisibility(View.VISIBLE);
                    temp.stateText.setText(context.getString(bean.statusEnum.getTypeDetail()));
                    break;
                case 1:
                    temp.stateText.setBackgroundColor(context.getResources().getColor(R.color.color_ff6e6e));
                    temp.stateText.setVisibility(View.VISIBLE);
                    temp.stateText.setText(context.getString(bean.statusEnum.getTypeDetail()));
                    temp.tipText.setVisibility(View.VISIBLE);
                    temp.tipText.setText(context.getString( R.string.tv_view_reason));
                    break;
                case 2:
                    temp.stateText.setBackgroundColor(context.getResources().getColor(R.color.color_35c361));
                    temp.stateText.setVisibility(View.VISIBLE);
                    temp.stateText.setText(context.getString(bean.statusEnum.getTypeDetail()));
                    break;
                // Ordinal 4 shows the number in currentPosition instead of a label, so every row
                // with this status shows the same value.
                case 4:
                    temp.needCustomNumText.setVisibility(View.VISIBLE);
                    temp.needCustomNumText.setText(TextHelper.newBuilderFrom("").append(currentPosition).toString());
                    break;
                case 5:
                    temp.stateText.setBackgroundColor(context.getResources().getColor(R.color.color_e34d59));
                    temp.stateText.setVisibility(View.VISIBLE);
                    temp.stateText.setText(context.getString(bean.statusEnum.getTypeDetail()));
                    break;
                // Ordinal 3, and any ordinal above 5, leave the state label, tip and counter
                // hidden.
                default:break;
            }
        }

        // Listeners are rebuilt on every bind so that they capture the bean now shown at this
        // position.
        temp.itemView.setOnClickListener(new AldaTorClickListener(this, position, bean));
        temp.tipText.setOnClickListener(new AldaTorRemoveListener(this, position, bean));
        temp.playView.setOnClickListener(new AldaTorSelectListener(this, bean, position));
        // The paging check runs only when the last row is bound.
        if(position == items.size() - 1) {
            if(listener != null) {
                // A listener of any type other than SoundItemListener throws ClassCastException
                // here.
                SoundItemListener soundItemListener = (SoundItemListener)listener;
                SelectAldaTorFragment fragment = soundItemListener.fragment;

                // Loads more only in the CUSTOM category, when fragment.hasMore is false and the
                // list holds at least one page. For example, pageSize 20 with 20 items calls
                // loadWorkOrders with the last position.
                if(fragment.category == PropertyCategoryEnum.CUSTOM && !fragment.hasMore
                        && fragment.aldaTorAdapter.items.size() >= fragment.pageSize) {
                    fragment.loadWorkOrders(position);
                }
            }
        }
    }

    /**
     * Shown as text in rows with ordinal 4; a new value only appears after those rows rebind.
     */
    public int  currentPosition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        return new AldaTorViewHolder(inflater.inflate(R.layout.item_select_sound_clone,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class AldaTorViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imageView;
        public TextView tipText;
        public TextView nameText;

        public TextView stateText;
        public View bottomView;

        public TextView gotoMakeText;
        public View successView;

        public View playView;

        public View needCustomView;

        public TextView needCustomNumText;

        public ImageView coverView;
        public View shadowView;
        public View bottomTtsView;
        public TextView nameTtsText;
        public TextView desTtsText;
        public TextView popularityText;
        public ImageView playStatusView;


        public AldaTorViewHolder(View view) {
            super(view);
            // This field hides ViewHolder.itemView and points at the layout_main child, so the
            // card click listener attaches to that child, not to the inflated root.
            itemView = view.findViewById(R.id.layout_main);
            imageView = view.findViewById(R.id.iv_image);
            tipText = view.findViewById(R.id.tv_tip);
            nameText = view.findViewById(R.id.tv_name);
            stateText = view.findViewById(R.id.tv_state);
            bottomView = view.findViewById(R.id.view_bottom);
            gotoMakeText = view.findViewById(R.id.tv_goto_make);
            successView = view.findViewById(R.id.view_success);
            playView = view.findViewById(R.id.rl_play);
            needCustomView = view.findViewById(R.id.view_need_custom);
            needCustomNumText = view.findViewById(R.id.tv_need_custom_num);

            coverView = view.findViewById(R.id.iv_cover);
            shadowView = view.findViewById(R.id.view_shadow);
            bottomTtsView = view.findViewById(R.id.view_bottom_tts);
            nameTtsText = view.findViewById(R.id.tv_name_tts);
            desTtsText = view.findViewById(R.id.tv_des_tts);
            popularityText = view.findViewById(R.id.tv_popularity);
            playStatusView = view.findViewById(R.id.iv_play_status);
        }
    }

    /**
     * Set once in the constructor. A null value skips the paging check, but
     * AldaTorClickListener and AldaTorRemoveListener use it without a null check.
     */
    public final AldaTorAdapterListener listener;

    public interface AldaTorAdapterListener {
    }

    /**
     * Holds a bean id, which onBindViewHolder compares with bean.id.
     */
    public int playingPosition;
}
