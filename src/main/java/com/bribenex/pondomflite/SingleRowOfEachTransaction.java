/*
 * One transaction record: its date as text, a whole-number amount and a double NAV value.
 */
package com.bribenex.pondomflite;

public class SingleRowOfEachTransaction {
	String date;
	int amount;
	double navPerTransaction;
	
	public SingleRowOfEachTransaction(String date, int amount,
			double navPerTransaction) {
		super();
		this.date = date;
		this.amount = amount;
		this.navPerTransaction = navPerTransaction;
	}
	
	
}
