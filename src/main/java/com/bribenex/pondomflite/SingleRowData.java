/*
 * Holds one fund row shown in the NAVPS list, all as strings; the constructor argument
 * oneYearValue is stored in the field oneYear.
 */
package com.bribenex.pondomflite;

public class SingleRowData {
	String fundName;
	String ytdRate;
	String netAssetValuePerShare;
	String oneYear;
	String threeYearValue;
	String fiveYearValue;
	
	public SingleRowData(String fundName, String ytdRate,
			String netAssetValuePerShare, String oneYearValue,
			String threeYearValue, String fiveYearValue) {
		super();
		this.fundName = fundName;
		this.ytdRate = ytdRate;
		this.netAssetValuePerShare = netAssetValuePerShare;
		this.oneYear = oneYearValue;
		this.threeYearValue = threeYearValue;
		this.fiveYearValue = fiveYearValue;
	}
	
	
}
