/*
 * Lists purchasable set meals as selectable rows, each showing a validity period, a gift time and
 * a share or exclusive badge. PeriodClickListener updates selectedPosition to track the selected
 * row. The PeriodListener hears both selection changes and, through SetMealTipListener, taps on a
 * row's tip icon.
 */
package app.digital.store;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreProductPropsVos;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.TextHelper;

import java.util.List;

public class SetMealAdapter extends RecyclerView.Adapter {
	public Context context;

	public PeriodListener listener;
	public List<TorreVioStoreSetMeal> meals;
	/**
	 * Starts at row 0 to match the constructor's first onClickPeriod call, so the first row is
	 * drawn selected before any tap.
	 */
	public int selectedPosition = 0;
	public LayoutInflater inflater;

	public SetMealAdapter(Context context,
						  List<TorreVioStoreSetMeal> meals,
						  PeriodListener listener) {
		this.context = context;
		this.meals = meals;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		// meals must not be null here. When it has items the listener must also be set, because
		// the first meal is reported as selected right away.
		if (!meals.isEmpty()) {
			listener.onClickPeriod(0, meals.get(0));
		}
	}

	@Override
	public int getItemCount() {
		return meals == null ? 0 : meals.size();
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
								 @SuppressLint("RecyclerView") int position) {
		SetMealViewHolder mealHolder = (SetMealViewHolder) holder;
		TorreVioStoreSetMeal setMeal = meals.get(position);
		List<TorreVioStoreProductPropsVos> produces = setMeal.productPropsVos;
		String validTime = "";
		String giftTime = "";
		// Only the first two product props are read: index 0 gives the validity text and index 1
		// the gift time. Any further entries are ignored, and with no entries both texts stay
		// empty.
		for (int i = 0; i < produces.size(); i++) {
			TorreVioStoreProductPropsVos p = produces.get(i);
			if (i == 0) {
				int periodId = Constant.DigitalPeriodEnum.findPeriodId(p.unit);
				// findPeriodId maps the unit to a string resource. A non-positive result leaves
				// the validity text empty instead of formatting availableQuantity into it.
				if (periodId > 0) {
					validTime = context.getString(periodId, p.availableQuantity);
				}
			} else if (i == 1) {
				// Integer division drops the remainder, so an availableQuantity of 150 shows as 2.
				giftTime = TextHelper.newBuilderFrom("").append(p.availableQuantity / 60).toString();
			}
		}
		mealHolder.validTimeView.setText(validTime);
		mealHolder.giftTimeView.setText(context.getString(R.string.tv_gift_time, giftTime));
		// Tag 701 selects the share badge and text; every other tag, including 0, gets the
		// exclusive ones.
		mealHolder.logoView.setImageResource(701 == setMeal.tag ? R.mipmap.icon_digital_share2 : R.mipmap.icon_digital_exclusive2);
		mealHolder.shareTypeView.setText(context.getString(701 == setMeal.tag ? R.string.tv_digital_store_share : R.string.tv_digital_store_exclusive));
		mealHolder.mainLayout.setSelected(selectedPosition == position);

		mealHolder.mainLayout.setOnClickListener(new PeriodClickListener(this, position, setMeal));
		mealHolder.tipView.setOnClickListener(new SetMealTipListener(this, setMeal));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SetMealViewHolder(inflater.inflate(R.layout.item_digital_man_store_period, parent, false));
	}

	public static class SetMealViewHolder extends RecyclerView.ViewHolder {
		public View mainLayout;
		public ImageView logoView;
		public ImageView tipView;
		public TextView shareTypeView;
		public TextView validTimeView;
		public TextView giftTimeView;

		public SetMealViewHolder(View v) {
			super(v);
			mainLayout = v.findViewById(R.id.layout_main);
			logoView = v.findViewById(R.id.img_logo);
			tipView = v.findViewById(R.id.img_tip);
			shareTypeView = v.findViewById(R.id.tv_share_type);
			validTimeView = v.findViewById(R.id.tv_valid_time);
			giftTimeView = v.findViewById(R.id.tv_gift_time);
		}
	}

	public interface PeriodListener {

		void onClickPeriod(int position, TorreVioStoreSetMeal setMeal);

		void onClickTip(boolean asShare, View view);
	}
}
