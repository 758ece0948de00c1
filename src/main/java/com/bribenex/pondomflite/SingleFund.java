/*
 * Wraps a single fund name for the fund-selection list.
 */
package com.bribenex.pondomflite;

public class SingleFund {
	String fundName;
	
	public SingleFund(String fundName) {
		this.fundName = fundName;
		
	}

}
