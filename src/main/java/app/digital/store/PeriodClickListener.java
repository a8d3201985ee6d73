/*
 * Handles a tap on a set-meal row, and a tap on the row that is already selected does nothing.
 * Otherwise the adapter's listener is told first, while selectedPosition still holds the old row.
 * Then the selection moves and every row is rebound, so both the old and new rows redraw their
 * state.
 */
package app.digital.store;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal;

import android.view.View;

public final class PeriodClickListener implements View.OnClickListener {

	public final SetMealAdapter adapter;
	public final int position;
	public final TorreVioStoreSetMeal meal;

	public PeriodClickListener(SetMealAdapter setMealAdapter, int position,
							   TorreVioStoreSetMeal setMeal) {
		this.adapter = setMealAdapter;
		this.position = position;
		this.meal = setMeal;
	}

	public void onClick(View view) {
		int oldPosition = adapter.selectedPosition;
		if (oldPosition != position) {
			SetMealAdapter.PeriodListener listener = adapter.listener;
			if (listener != null) {
				listener.onClickPeriod(position, meal);
			}
			adapter.selectedPosition = position;
			adapter.notifyDataSetChanged();
		}
	}
}
