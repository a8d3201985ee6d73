/*
 * Forwards a tap on a meal's tip icon to the adapter's PeriodListener, if one is set. It passes
 * whether the meal's tag is 701, the share kind, along with the tapped view.
 */
package app.digital.store;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal;

import android.view.View;

public final class SetMealTipListener implements View.OnClickListener {

	public final SetMealAdapter host;
	public final TorreVioStoreSetMeal meal;

	public SetMealTipListener(SetMealAdapter setMealAdapter,
							  TorreVioStoreSetMeal torreVioStoreSetMeal) {
		this.host = setMealAdapter;
		this.meal = torreVioStoreSetMeal;
	}

	public void onClick(View view) {
		SetMealAdapter.PeriodListener listener = host.listener;
		if (listener != null) {
			listener.onClickTip(701 == meal.tag, view);
		}
	}
}
