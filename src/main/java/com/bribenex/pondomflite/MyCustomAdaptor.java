/*
 * Binds fund performance rows to list items: each shows the fund name, net asset value per share,
 * a year-to-date figure and one-, three- and five-year figures, all as text taken from the row.
 * The year-to-date badge turns red when that text begins with a minus sign. Inflated views are
 * reused through a holder kept as the row tag.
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

public class MyCustomAdaptor extends ArrayAdapter<SingleRowData> {

	Context context; 
	int layoutResourceId;
	Vector<SingleRowData> data;
	SingleRowData currentRow;
	static String datesort;

	public MyCustomAdaptor(Context context, int layoutResourceId, Vector<SingleRowData> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		MyStringReaderHolder holder;

		if (row == null) {

			// The context must be an Activity, because the inflater comes from it.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MyStringReaderHolder();
						
			holder.tvFundName = (TextView) row.findViewById(R.id.tvFund);			
			holder.tvYTD = (TextView) row.findViewById(R.id.tvYTD);			
			holder.tvNetAssetValue = (TextView) row.findViewById(R.id.tvNetAsetValuePerShare);
			holder.tvOneYear = (TextView) row.findViewById(R.id.tvOneYear);
			holder.tvThreeYear = (TextView) row.findViewById(R.id.tvThreeYear);
			holder.tvFiveYear = (TextView) row.findViewById(R.id.tvFiveYear);

			row.setTag(holder);
		} 
		else {
			holder = (MyStringReaderHolder)row.getTag();
		}
		
		SingleRowData singleRow = data.elementAt(position);

		holder.tvFundName.setText(singleRow.fundName);
		holder.tvNetAssetValue.setText(singleRow.netAssetValuePerShare);

		// The sign is read from the text itself, so ytdRate must be non-empty; a value such as
		// "-3.2%" gets the red shape and anything else the normal one.
		if (singleRow.ytdRate.substring(0, 1).equals("-")) {
			holder.tvYTD.setBackgroundResource(R.drawable.ytd_shape_red);
		} else {
			holder.tvYTD.setBackgroundResource(R.drawable.ytd_shape);
		}

		holder.tvYTD.setText("YTD  "+singleRow.ytdRate);

		holder.tvOneYear.setText("1YR: "+singleRow.oneYear);
		holder.tvThreeYear.setText("3YR: "+singleRow.threeYearValue);
		holder.tvFiveYear.setText("5YR: "+singleRow.fiveYearValue);

		return row;
	}

	static class MyStringReaderHolder {
		TextView tvFundName, tvYTD, tvNetAssetValue, tvOneYear, tvThreeYear, tvFiveYear;
	}
}
