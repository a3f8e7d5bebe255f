/*
 * Turns an item index into a centred black TextView showing the subclass's getItemText. Subclasses
 * supply the item count and the text. getItem returns null outside the valid range, and WheelView
 * replaces that null with getEmptyItem so the row keeps its height. Data-set observers are only
 * stored in a list here.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter whose items are text views showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;

	// Item text size in sp
	private int textSize = 24;

	private List<DataSetObserver> dataSetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * The text of the item at the given index
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Null tells the wheel that this row lies before the first item or past the last.
		if (index < 0 || index >= getItemsCount()) return null;
		TextView view = getTextView(convertView);
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		// Blank text keeps a full-height row in the slot.
		view.setText("");
		return view;
	}

	private TextView getTextView(View convertView) {
		// A TextView passed in for reuse keeps its own size and colour; only its text is replaced.
		if (convertView instanceof TextView) return (TextView) convertView;
		TextView view = new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservers.remove(observer);
	}
}
