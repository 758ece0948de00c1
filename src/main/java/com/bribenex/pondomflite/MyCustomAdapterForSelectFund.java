/*
 * Array adapter that fills each row of a company's fund list from the given Vector, inflating the
 * row layout only when no recycled view is given and keeping its TextView in a holder tag so later
 * binds skip the lookup.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Vector;

/**
 * Binds one fund name of a company's fund list; SelectFund reads the name back from tvSelectFund
 * when the row is tapped.
 */
public class MyCustomAdapterForSelectFund extends ArrayAdapter<SingleFund> {

	Context context; 
	int layoutResourceId;
	Vector<SingleFund> data;

	public MyCustomAdapterForSelectFund(Context context, int layoutResourceId, Vector<SingleFund> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		MyStringReaderHolder holder;

		// Only a fresh row is inflated and tagged; a recycled row reuses the holder stored in its
		// tag.
		if (row == null) {

			// The cast requires the context to be an Activity.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MyStringReaderHolder();

			holder.tvFundName = (TextView) row.findViewById(R.id.tvSelectFund);

			row.setTag(holder);
		} 
		else {
			holder = (MyStringReaderHolder)row.getTag();
		}

		holder.tvFundName.setText(data.elementAt(position).fundName);

		return row;
	}

	static class MyStringReaderHolder {
		TextView tvFundName;
	}
}
