/*
 * Builds one portfolio row per fund id. Each getView opens a DatabaseHandler and queries the
 * fund's name, price unit, total units, invested money and current NAV. From these it derives the
 * current value and the percentage gain or loss, picks a red or normal badge by its sign, and
 * stamps the row with today's date. Views are reused through a holder kept as the row tag.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MyCustomAdapterForMyPortfolio extends ArrayAdapter<Integer> {

	Context context; 
	int layoutResourceId;
	List<Integer> data;

	public MyCustomAdapterForMyPortfolio(Context context, int layoutResourceId, List<Integer> data) {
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

			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MyStringReaderHolder();

			holder.tvFundName = (TextView) row.findViewById(R.id.tvMyFundName);
			holder.tvGainOrLoss = (TextView) row.findViewById(R.id.tvMyGainOrLoss);
			holder.tvCurrentPriceStat = (TextView) row.findViewById(R.id.tvPriceAndDateStat);
			holder.tvTotalUnit = (TextView) row.findViewById(R.id.tvTotalUnitOfPrice);
			holder.tvTotalValue = (TextView) row.findViewById(R.id.tvTotalValue);

			row.setTag(holder);
		} 

		else {
			holder = (MyStringReaderHolder)row.getTag();
		}

		int fundId = data.get(position);

		// A new handler is created on every bind, so scrolling repeats the five queries for each
		// row drawn.
		DatabaseHandler db = new DatabaseHandler(context);
		String fundName = db.getFundNameById(fundId);
		String priceUnit = db.getPriceUnitOfAFund(fundId);
		int totalUnit = db.getTotalUnitOfAFund(fundId);
		double totalInvestedMoney = db.getTotalInvestedMoney(fundId);

		double currentNav = db.getCurrentNavOFAFund(fundId);
		// NAV is rounded to four decimals before it is multiplied, so the value is based on the
		// NAV that is displayed.
		currentNav = Double.parseDouble(new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US)).format(currentNav));

		double totalCurrentPrice = totalUnit*currentNav;
		double gainOrLoss = 0;
		// As on the portfolio's summary, nothing invested leaves the percentage at zero.
		if (totalInvestedMoney != 0)
			gainOrLoss = ((totalCurrentPrice-totalInvestedMoney)/totalInvestedMoney)*100;
		// For 100 units at NAV 2.5 against 200.0 invested, (250.0 - 200.0) / 200.0 * 100 gives
		// 25.0; unlike the detail screen, a loss keeps its minus sign here.
		gainOrLoss = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(gainOrLoss));

		if (gainOrLoss < 0) {
			holder.tvGainOrLoss.setBackgroundResource(R.drawable.ytd_shape_red);
		} else {
			holder.tvGainOrLoss.setBackgroundResource(R.drawable.ytd_shape);
		}

		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		// Time.month counts from zero, hence the +1; the date reads day/month/year with no zero
		// padding and is the time the row is drawn.
		String date = ""+today.monthDay+"/"+(today.month+1)+"/"+today.year;

		holder.tvTotalUnit.setText("Total Shares of "+totalUnit);
		holder.tvCurrentPriceStat.setText("As of "+date+" NAVPS @ "+currentNav);
		holder.tvGainOrLoss.setText(gainOrLoss+" % ");

		totalCurrentPrice = Double.parseDouble(new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US)).format(totalCurrentPrice));
		// The stored price unit is shown as it is, next to the value rounded to four decimals.
		holder.tvTotalValue.setText(priceUnit+" "+totalCurrentPrice);
		holder.tvFundName.setText(fundName);

		return row;
	}

	static class MyStringReaderHolder {
		TextView tvFundName, tvGainOrLoss, tvCurrentPriceStat, tvTotalUnit, tvTotalValue;
	}
}
