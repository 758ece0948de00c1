/*
 * Binds each transaction row of a fund to a list item showing its date, share count and purchase
 * NAV. Row views are reused through a holder stored as the view tag, so the three view lookups run
 * only when a row is first inflated.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

public class MyCustomAdaptarForShowIndividualFundInfo extends ArrayAdapter<SingleRowOfEachTransaction> {

	Context context; 
	int layoutResourceId;
	Vector<SingleRowOfEachTransaction> data;

	public MyCustomAdaptarForShowIndividualFundInfo(Context context, int layoutResourceId, Vector<SingleRowOfEachTransaction> objects) {
		super(context, layoutResourceId, objects);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		MyStringReaderHolder holder;

		if (row == null) {
		
			// The context must be an Activity, since the inflater is taken from it; the fund
			// detail screen passes itself.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MyStringReaderHolder();

			holder.tvDateOfIndividualTransaction = (TextView) row.findViewById(R.id.tvDateOfAFund);
			holder.tvAmountOfIndividualTransaction = (TextView) row.findViewById(R.id.tvNumberOfAFundInPerTransaction);
			holder.tvNavAtIndividualTransaction = (TextView) row.findViewById(R.id.tvNavPerTransaction);

			row.setTag(holder);
		} 

		else {
			// A recycled row already carries the holder set when it was inflated.
			holder = (MyStringReaderHolder)row.getTag();
		}
		
		SingleRowOfEachTransaction singleFund = data.elementAt(position);
		holder.tvDateOfIndividualTransaction.setText(singleFund.date);
		holder.tvAmountOfIndividualTransaction.setText(""+singleFund.amount);

		double transaction = singleFund.navPerTransaction;
		// NAV is rounded to at most four decimals with trailing zeros dropped, so 1.234567 shows
		// as 1.2346 and 2.50 as 2.5; Locale.US keeps the dot that parseDouble needs.
		transaction = Double.parseDouble(new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US)).format(transaction));

		holder.tvNavAtIndividualTransaction.setText(""+transaction);
		
		return row;
	}

	static class MyStringReaderHolder {
		TextView tvDateOfIndividualTransaction, tvAmountOfIndividualTransaction, tvNavAtIndividualTransaction ;
	}
}
