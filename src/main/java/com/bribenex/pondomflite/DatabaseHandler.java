/*
 * Keeps a small mutual-fund portfolio in a local SQLite database: a seeded list of funds with
 * their companies, the user's purchase transactions, per-fund performance figures, and one
 * currency conversion rate. onCreate builds the four tables, and insertIfNoData must run before
 * name and id lookups can find anything, because fund_info starts empty. Transactions and
 * fund_detail rows both point to funds by the same fund_id, so the per-fund and all-fund totals
 * read transaction rows and call the per-fund lookups for each row. Most methods get the database
 * from the helper and close it before returning. In the all-fund totals, prices of funds whose
 * navps unit is "USD" are multiplied by a converter supplied by the caller.
 */
package com.bribenex.pondomflite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Holds no fields beyond the table and column name constants, so each method builds its own query
 * and reads or writes through the connection the helper returns.
 */
public class DatabaseHandler extends SQLiteOpenHelper 
{
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which has an empty
	 * body here, so existing tables would stay as they are.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "robin_pondo_lite_richard";
	private static final String TABLE_FUND_INFO = "fund_info";
	private static final String FUND_INFO_KEY_ID = "fund_id";
	private static final String FUND_INFO_KEY_NAME = "fund_name";
	private static final String FUND_INFO_KEY_COMPANY_NAME = "company_name";
	private static final String TABLE_TRANSACTION_INFO = "transaction_info";
	private static final String TRANSACTION_INFO_KEY_ID = "purchase_id";
	/**
	 * The column name fund_id is shared by all three fund tables; fund_info and fund_detail use it
	 * as primary key, while transaction_info uses it as a plain reference with no constraint.
	 */
	private static final String TRANSACTION_INFO_KEY_FUND_ID = "fund_id";
	private static final String TRANSACTION_INFO_KEY_NO_OF_SHARE = "no_of_share";
	private static final String TRANSACTION_INFO_KEY_NAV_AT_PURCHASE = "nav_at_purchase";
	/**
	 * Stored as TEXT and handed back exactly as given; no method parses or orders by it.
	 */
	private static final String TRANSACTION_INFO_KEY_PURCHASE_DATE = "date";
	private static final String TABLE_FUND_DETAIL = "fund_detail";
	private static final String FUND_DETAIL_KEY_ID = "fund_id";
	/**
	 * The one performance column that is parsed: getCurrentNavOFAFund reads its number and
	 * getPriceUnitOfAFund reads its unit.
	 */
	private static final String FUND_DETAIL_KEY_NAVPS = "navps";
	private static final String FUND_DETAIL_KEY_YTD = "ytd";
	private static final String FUND_DETAIL_KEY_ONE_YEAR = "one_year_data";
	private static final String FUND_DETAIL_KEY_THREE_YEAR = "three_year_data";
	private static final String FUND_DETAIL_KEY_FIVE_YEAR = "five_year_data";
	/**
	 * Single-column table with no key; it is meant to hold one exchange rate, inserted once and
	 * later overwritten by updateIntoConverter.
	 */
	private static final String TABLE_CONVERTER = "convertertable";
	private static final String CONVERTER_VALUE = "converter";
	
	public DatabaseHandler(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// INTEGER PRIMARY KEY makes fund_id the rowid, so the explicit ids 1 to 16 given in
		// insertIfNoData are kept as given.
		String CREATE_FUND_INFO_TABLE = "CREATE TABLE " + TABLE_FUND_INFO + "("
	             + FUND_INFO_KEY_ID + " INTEGER PRIMARY KEY," + FUND_INFO_KEY_NAME + " TEXT,"
	             + FUND_INFO_KEY_COMPANY_NAME + " TEXT" + ")"; 
		// purchase_id is the rowid too, and because insertDataIntoTransactionInfo never supplies
		// it, SQLite assigns the next free value.
		String CREATE_TRANSACTION_INFO = "CREATE TABLE " + TABLE_TRANSACTION_INFO + "("
	             + TRANSACTION_INFO_KEY_ID + " INTEGER PRIMARY KEY, " + TRANSACTION_INFO_KEY_FUND_ID + " INTEGER, "
	             + TRANSACTION_INFO_KEY_NO_OF_SHARE + " INTEGER," 
	             + TRANSACTION_INFO_KEY_NAV_AT_PURCHASE + " REAL," + TRANSACTION_INFO_KEY_PURCHASE_DATE +" TEXT)";
		// Every figure column is TEXT and is returned exactly as stored.
		String CREATE_FUND_DETAIL = "CREATE TABLE " + TABLE_FUND_DETAIL + "("
	             + FUND_DETAIL_KEY_ID + " INTEGER PRIMARY KEY," + FUND_DETAIL_KEY_YTD + " TEXT,"
	             + FUND_DETAIL_KEY_NAVPS + " TEXT," + FUND_DETAIL_KEY_ONE_YEAR + " TEXT,"
	             + FUND_DETAIL_KEY_THREE_YEAR + " TEXT,"  + FUND_DETAIL_KEY_FIVE_YEAR + " TEXT" + ")";
		// Without a primary key a second insert just adds another row; getConverter then returns
		// the last row it reads.
		String CREATE_CONVERTER_TABLE = "CREATE TABLE " + TABLE_CONVERTER + "("+ CONVERTER_VALUE + " REAL )";
		// onCreate runs only when the database file does not exist yet, so these four statements
		// run once per install.
		db.execSQL(CREATE_FUND_INFO_TABLE);
		db.execSQL(CREATE_TRANSACTION_INFO);
		db.execSQL(CREATE_FUND_DETAIL);
		db.execSQL(CREATE_CONVERTER_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
	/**
	 * Counts by fetching every fund_info row and taking the cursor's row count; the result is a
	 * String, for example "16" after seeding.
	 */
	public String getFundCount()
	{
		String countQuery = "SELECT  * FROM " + TABLE_FUND_INFO;
		SQLiteDatabase db = this.getReadableDatabase(); 
		Cursor cursor = db.rawQuery(countQuery, null);
		String count = cursor.getCount() + "";
		cursor.close(); 
		db.close();
		return count;
		
	}
	public List<String> getAllFundByCompanyName(String company_name) 
	{
		List<String> fundList = new ArrayList<String>();
		// The company name is bound to the placeholder; String.valueOf on a null String gives the
		// text "null", so a null argument matches only a company literally named that.
		String selectQuery = "SELECT  "+ FUND_INFO_KEY_NAME + " FROM " + TABLE_FUND_INFO + " WHERE "+ FUND_INFO_KEY_COMPANY_NAME + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(company_name) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do
			{
				// Index 0 is fund_name, the only selected column; with no ORDER BY the list
				// follows whatever order SQLite returns.
				fundList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return fundList;
	}
	
	/**
	 * Builds one SingleRowData per fund_detail row, turning each stored fund_id into its name with
	 * a separate getFundNameById query.
	 */
	public Vector<SingleRowData> getAllFundDetail() 
	{
		
		Vector<SingleRowData> fundList = new Vector<SingleRowData>();
		String selectQuery = "SELECT  * FROM " + TABLE_FUND_DETAIL;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				String fundName = getFundNameById(cursor.getInt(0));
				// Column indexes follow the CREATE order, where ytd (1) comes before navps (2); a
				// fund_id with no fund_info row gives an empty name.
				String ytdRate = cursor.getString(1);
				String netAssetValuePerShare = cursor.getString(2);
				String oneYearValue = cursor.getString(3);
				String threeYearValue = cursor.getString(4);
				String fiveYearValue = cursor.getString(5);
				SingleRowData singleRow = new SingleRowData(fundName, ytdRate, netAssetValuePerShare, oneYearValue, threeYearValue, fiveYearValue);
				fundList.add(singleRow);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return fundList;
	}
	
	
	public List<Integer> getAllMyFundId() 
	{
		
		List<Integer> fundId = new ArrayList<Integer>();
		// DISTINCT lists each purchased fund once however often it was bought; three purchases of
		// fund 4 and one of fund 8 give the two ids 4 and 8.
		String selectQuery = "SELECT  DISTINCT "+ TRANSACTION_INFO_KEY_FUND_ID +" FROM " + TABLE_TRANSACTION_INFO;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) 
		{
			do
			{
				fundId.add(cursor.getInt(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return fundId;
	}
	
	public int getFundIdByFundName(String fundName)
	{
		// Stays 0 when no fund has this exact name; seeded ids start at 1, so 0 means not found.
		int fundId = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  "+ FUND_INFO_KEY_ID +" FROM " + TABLE_FUND_INFO + " WHERE "
							+ FUND_INFO_KEY_NAME + " = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(fundName) });
		// the last matching row wins
		if (cursor.moveToFirst()) 
		{
			do
			{
				// The INTEGER column is read as text and parsed back to int.
				fundId = Integer.parseInt(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return fundId;
	}
	public String getFundNameById(int fundId)
	{
		// Returned unchanged, as an empty string, when the id has no fund_info row.
		String fundName = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  "+ FUND_INFO_KEY_NAME +" FROM " + TABLE_FUND_INFO + " WHERE "
							+ FUND_INFO_KEY_ID + " = '" + fundId+ "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// the last matching row wins
		if (cursor.moveToFirst()) 
		{
			do
			{
				fundName = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return fundName;
	}
	
	public int getTotalUnitOfAFund(int fundId)
	{
		// Stays 0 when the fund has no purchases.
		int totalUnit = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_NO_OF_SHARE +" FROM " + TABLE_TRANSACTION_INFO + " WHERE "
							+ TRANSACTION_INFO_KEY_FUND_ID + " = '" + fundId+ "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// summing the shares of all rows
		if (cursor.moveToFirst()) 
		{
			do
			{
				totalUnit += cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return totalUnit;
	}
	
	public double getTotalNavOFAFund(int fundId)
	{
		double totalNav = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_NAV_AT_PURCHASE +" FROM " + TABLE_TRANSACTION_INFO + " WHERE "
							+ TRANSACTION_INFO_KEY_FUND_ID + " = '" + fundId+ "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// averaging the purchase NAV over all rows
		int i = 0;
		// i counts the purchase rows and is used as the divisor below.
		if (cursor.moveToFirst()) 
		{
			do
			{
				i++;
				// The REAL column is read as text and parsed back to double.
				totalNav += Double.parseDouble(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// A plain mean of purchase NAVs that ignores share counts: purchases at 2.0 and 3.0 give
		// 2.5; with no purchases 0.0 divided by 0 gives NaN, not an exception.
		return (totalNav/i);
	}
	/**
	 * Adds shares times purchase NAV for each purchase of one fund: 100 shares at 2.5 plus 50
	 * shares at 3.0 gives 250 + 150 = 400.
	 */
	public double getTotalInvestedMoney(int fundId)
	{
		double totalInvestment = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_NO_OF_SHARE + " , " + TRANSACTION_INFO_KEY_NAV_AT_PURCHASE +
							" FROM " + TABLE_TRANSACTION_INFO + " WHERE "
							+ TRANSACTION_INFO_KEY_FUND_ID + " = '" + fundId+ "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// summing shares times purchase NAV over all rows
		if (cursor.moveToFirst()) 
		{
			do
			{
				int amount = cursor.getInt(0);
				double nav = cursor.getDouble(1);
				// The int share count is widened to double before multiplying, so fractional NAVs
				// are kept.
				totalInvestment += (amount * nav);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return totalInvestment;
	}
	
	/**
	 * Returns 0 when the fund has no fund_detail row.
	 */
	public double getCurrentNavOFAFund(int fundId)
	{
		double currentNav = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + FUND_DETAIL_KEY_NAVPS +" FROM " + TABLE_FUND_DETAIL + " WHERE "
							+ FUND_DETAIL_KEY_ID + " = '" + fundId+ "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// navps holds "<value> <unit>"; the value is the first part
		if (cursor.moveToFirst()) 
		{
			
				String[] number =  cursor.getString(0).split("\\s+");
				// Only the first row is read, so adding to 0 works the same as assigning; a stored
				// "2.15 USD" yields 2.15, and a first part that is not numeric throws
				// NumberFormatException.
				currentNav +=  Double.parseDouble(number[0]);
		
		}
		cursor.close();
		db.close();
		return currentNav;
	}
	
	public String getPriceUnitOfAFund(int fundId)
	{
		String priceUnit = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + FUND_DETAIL_KEY_NAVPS +" FROM " + TABLE_FUND_DETAIL + " WHERE "
							+ FUND_DETAIL_KEY_ID + " = '" + fundId+ "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// navps holds "<value> <unit>"; the unit is the second part
		if (cursor.moveToFirst()) 
		{
			
			// A stored "2.15 USD" yields "USD"; if navps has no whitespace, split returns one
			// element and index 1 throws ArrayIndexOutOfBoundsException.
			priceUnit =  cursor.getString(0).split("\\s+")[1];
		}
		cursor.close();
		db.close();
		return priceUnit;
	}
	
	public void insertDataIntoTransactionInfo(String fundName, int noOfShare, Double navAtPurchase, String date)
	{
		// The name is turned into an id before the writable database is opened; a name with no
		// fund_info row stores fund_id 0.
		int fundId = getFundIdByFundName(fundName);
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put(TRANSACTION_INFO_KEY_FUND_ID, fundId);
		values.put(TRANSACTION_INFO_KEY_NO_OF_SHARE, noOfShare); 
		values.put(TRANSACTION_INFO_KEY_NAV_AT_PURCHASE, navAtPurchase);
		values.put(TRANSACTION_INFO_KEY_PURCHASE_DATE, date);
		// insert returns -1 on failure instead of throwing, and the result is not checked here.
		db.insert(TABLE_TRANSACTION_INFO, null, values);
		db.close(); 
	}
	
	/**
	 * fund_id is this table's primary key, so a second insert for the same fund fails, returns -1
	 * from insert and leaves the row as it was; updateDataIntoFundDetail changes a row that
	 * already exists.
	 */
	public void insertDataIntoFundDetail(int fundId, String ytd, String navps, String oneYearValue, String threeYearValue, String fiveYearValue)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put(FUND_DETAIL_KEY_ID, fundId);
		values.put(FUND_DETAIL_KEY_YTD, ytd); 
		values.put(FUND_DETAIL_KEY_NAVPS, navps);
		values.put(FUND_DETAIL_KEY_ONE_YEAR, oneYearValue);
		values.put(FUND_DETAIL_KEY_THREE_YEAR, threeYearValue);
		values.put(FUND_DETAIL_KEY_FIVE_YEAR, fiveYearValue);
		// fund_id is given, so the row matches the fund_info id seeded in insertIfNoData even when
		// an earlier fund's figures were not stored.
		db.insert(TABLE_FUND_DETAIL, null, values);
		db.close(); 
	}
	public void updateDataIntoFundDetail(int fundId, String ytd, String navps, String oneYearValue, String threeYearValue, String fiveYearValue)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put(FUND_DETAIL_KEY_YTD, ytd); 
		values.put(FUND_DETAIL_KEY_NAVPS, navps);
		values.put(FUND_DETAIL_KEY_ONE_YEAR, oneYearValue);
		values.put(FUND_DETAIL_KEY_THREE_YEAR, threeYearValue);
		values.put(FUND_DETAIL_KEY_FIVE_YEAR, fiveYearValue);
		// Changes only a row that already exists; for a fund with no detail row it changes nothing
		// and adds nothing.
		db.update(TABLE_FUND_DETAIL, values, FUND_DETAIL_KEY_ID+"='"+fundId+"'", null);
		db.close();
	}
	
	/**
	 * COUNT(*) always returns exactly one row, so moveToFirst succeeds without a check; 0 means no
	 * fund figures are stored yet.
	 */
	public int getRowNumberOfFundDetail()
	{
		String countQuery = "SELECT  COUNT(*) FROM " + TABLE_FUND_DETAIL;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	/**
	 * Same single-row COUNT(*) pattern; 0 means insertIntoConverter has never run, since
	 * updateIntoConverter needs a row to change.
	 */
	public int getRowNumberOfConverter()
	{
		String countQuery = "SELECT  COUNT(*) FROM " + TABLE_CONVERTER;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	/**
	 * Seeds the fixed fund list only when fund_info is empty, so later calls add nothing.
	 */
	public void insertIfNoData()
	{
		int count;
		String countQuery = "SELECT  COUNT(*) FROM " + TABLE_FUND_INFO;
		SQLiteDatabase db = this.getReadableDatabase(); 
		Cursor cursor = db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		if(count == 0)
		{
			// One ContentValues is reused for all sixteen rows; each block puts all three keys
			// again, so nothing carries over from the previous fund.
			ContentValues values = new ContentValues();
			// These ids are what transactions and fund_detail store, so changing a number here
			// would point existing rows at another fund.
			values.put(FUND_INFO_KEY_ID, 1); 
			values.put(FUND_INFO_KEY_NAME, "First Metro Save and Learn Fixed-Income Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "FAMI");
			db.insert(TABLE_FUND_INFO, null, values);
			
			values.put(FUND_INFO_KEY_ID, 2); 
			values.put(FUND_INFO_KEY_NAME, "First Metro Save and Learn Balanced Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "FAMI");
			db.insert(TABLE_FUND_INFO, null, values);
			
			values.put(FUND_INFO_KEY_ID, 3); 
			values.put(FUND_INFO_KEY_NAME, "First Metro Save and Learn Equity Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "FAMI");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 4); 
			values.put(FUND_INFO_KEY_NAME, "Philequity Peso Bond Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILEQUITY");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 5); 
			values.put(FUND_INFO_KEY_NAME, "Philequity Dollar Income Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILEQUITY");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 6); 
			values.put(FUND_INFO_KEY_NAME, "Philequity PSE Index Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILEQUITY");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 7); 
			values.put(FUND_INFO_KEY_NAME, "Philequity Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILEQUITY");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 8); 
			values.put(FUND_INFO_KEY_NAME, "Philam Bond Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 9); 
			values.put(FUND_INFO_KEY_NAME, "Philam Dollar Bond Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 10); 
			values.put(FUND_INFO_KEY_NAME, "Philam Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 11); 
			values.put(FUND_INFO_KEY_NAME, "Philam Strategic Growth Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 12); 
			values.put(FUND_INFO_KEY_NAME, "PAMI Horizon Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 13); 
			values.put(FUND_INFO_KEY_NAME, "Philam Managed Income Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 14); 
			values.put(FUND_INFO_KEY_NAME, "PAMI Global Bond Fund Philippines, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 15); 
			values.put(FUND_INFO_KEY_NAME, "PAMI Asia Balanced Fund, Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);

			values.put(FUND_INFO_KEY_ID, 16); 
			values.put(FUND_INFO_KEY_NAME, "NCM Mutual Funds of the Phil., Inc.");
			values.put(FUND_INFO_KEY_COMPANY_NAME, "PHILAM");
			db.insert(TABLE_FUND_INFO, null, values);
		}
		db.close();
	}
	/**
	 * Total cost across all purchases: 10 shares at 2.0 in a USD fund with converter 50 give 10 ×
	 * 100 = 1000, plus 100 shares at 3.0 in another unit give 300, for 1300.
	 */
	public double getTotalInvestedMoneyForAllFund(double converter)
	{
		double totalInvestment = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_FUND_ID +", " + TRANSACTION_INFO_KEY_NO_OF_SHARE +" , "
							+ TRANSACTION_INFO_KEY_NAV_AT_PURCHASE +	" FROM " + TABLE_TRANSACTION_INFO;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// summing shares times purchase NAV, converting USD funds
		if (cursor.moveToFirst()) 
		{
			do
			{
				// One extra query per transaction reads the fund's unit from fund_detail.
				String unit = getPriceUnitOfAFund(cursor.getInt(0));
				int amount = cursor.getInt(1);
				double nav = cursor.getDouble(2);
				// Exact, case-sensitive match; funds with no detail row get "" and are added
				// without conversion.
				if(unit.equals("USD"))
				{
					nav = nav*converter;
				}
				totalInvestment += (amount * nav);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return totalInvestment;
	}
	
	/**
	 * Like getTotalInvestedMoneyForAllFund but prices each purchase at the fund's current NAV; the
	 * boxed converter is unboxed only when a USD fund is reached.
	 */
	public double totalCurrentPriceOfAllFund(Double converter)
	{
		double totalCurrentPrice = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_FUND_ID  +", " + TRANSACTION_INFO_KEY_NO_OF_SHARE +
				" FROM " + TABLE_TRANSACTION_INFO;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// summing shares times current NAV, converting USD funds
		if (cursor.moveToFirst()) 
		{
			do
			{
				int id  = cursor.getInt(0);
				String unit = getPriceUnitOfAFund(id);
				int amount = cursor.getInt(1);
				// A fund with no fund_detail row has current NAV 0 and adds nothing to the total.
				double currentNav = getCurrentNavOFAFund(id);
				if(unit.equals("USD"))
				{
					currentNav = currentNav*converter;
				}
				totalCurrentPrice += (amount * currentNav);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return totalCurrentPrice;
	}
	
	/**
	 * Returns date, share count and purchase NAV for each purchase of one fund, in the row order
	 * SQLite returns; getPurchaseIdOfATransaction runs the same filter to map a position in this
	 * list back to a purchase_id.
	 */
	public Vector<SingleRowOfEachTransaction> getAlldataForIndividualFundListView(int fundId) 
	{
		Vector<SingleRowOfEachTransaction> list = new Vector<SingleRowOfEachTransaction>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_PURCHASE_DATE +", " +TRANSACTION_INFO_KEY_NO_OF_SHARE +", "+ TRANSACTION_INFO_KEY_NAV_AT_PURCHASE
							+ " FROM " + TABLE_TRANSACTION_INFO + " WHERE "+ TRANSACTION_INFO_KEY_FUND_ID + " = '" +fundId + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				String date = cursor.getString(0);
				int numberOfShare = cursor.getInt(1);
				double navAtPurchase = cursor.getDouble(2);
				SingleRowOfEachTransaction singleRow = new SingleRowOfEachTransaction(date, numberOfShare, navAtPurchase);
				list.add(singleRow);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * index must be a position in the list built from the same fund's rows; an index outside it
	 * makes list.get throw IndexOutOfBoundsException.
	 */
	public int getPurchaseIdOfATransaction(int fundId, int index) 
	{

		List<Integer> list = new ArrayList<Integer>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + TRANSACTION_INFO_KEY_ID 
							+ " FROM " + TABLE_TRANSACTION_INFO + " WHERE "+ TRANSACTION_INFO_KEY_FUND_ID + " = '" +fundId + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				list.add(cursor.getInt(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list.get(index);
	}
	/**
	 * Returns fund name, share count, purchase NAV and date as strings; purchase_id is unique, so
	 * the list has four entries, or none when the id is unknown.
	 */
	public List<String> getAllInfoOfATransactionToEdit(int purchaseId) 
	{
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_TRANSACTION_INFO + " WHERE "
							+ TRANSACTION_INFO_KEY_ID + " = '" +purchaseId + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				// SELECT * uses table column order: 1 fund_id, 2 no_of_share, 3 nav_at_purchase, 4
				// date.
				list.add(getFundNameById(cursor.getInt(1)));
				list.add(cursor.getInt(2)+"");
				// Concatenation uses Double.toString, so a stored 3 comes back as "3.0".
				list.add(cursor.getDouble(3)+"");
				list.add(cursor.getString(4));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Changes share count, NAV and date only; the fund_id of the purchase stays the same.
	 */
	public void UpdateDataIntoTransactionInfo(int purchaseId, int noOfShareOfTheFund, Double navAtPurchaseOfAFund, String dateOfAPurchase)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put(TRANSACTION_INFO_KEY_NO_OF_SHARE, noOfShareOfTheFund); 
		values.put(TRANSACTION_INFO_KEY_NAV_AT_PURCHASE, navAtPurchaseOfAFund); 
		values.put(TRANSACTION_INFO_KEY_PURCHASE_DATE, dateOfAPurchase); 
		db.update(TABLE_TRANSACTION_INFO, values, TRANSACTION_INFO_KEY_ID+" = '"+purchaseId+"'", null);
		db.close();
	}
	
	/**
	 * Returns 0 when the table is empty, and the last row read when there are several.
	 */
	public double getConverter()
	{
		double converter = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  " + CONVERTER_VALUE +" FROM " + TABLE_CONVERTER;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) 
		{
			do
			{
				converter = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return converter;
	}
	/**
	 * An id that matches no row deletes nothing.
	 */
	public void deleteTransaction(int purchaseId)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		db.delete(TABLE_TRANSACTION_INFO, TRANSACTION_INFO_KEY_ID+" = '"+purchaseId+"'", null);
		db.close();
	}
	public void insertIntoConverter(String converter)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		// A String is stored in the REAL column; SQLite's affinity turns numeric text such as
		// "50.5" into a REAL, while other text stays as text.
		values.put(CONVERTER_VALUE, converter);
		db.insert(TABLE_CONVERTER, null, values);
		db.close();
	}
	
	public void updateIntoConverter(String converter)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put(CONVERTER_VALUE, converter);
		
		// A null where clause updates every row, which keeps a single stored rate; on an empty
		// table it changes nothing.
		db.update(TABLE_CONVERTER, values, null, null);
		db.close();
	}
	/**
	 * True once at least one purchase row exists; COUNT(*) always returns one row, so the loop
	 * runs exactly once.
	 */
	public boolean isTransactionAlreadyOne()
	{
		boolean transactionExit = false;
		int entry = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  COUNT(*) FROM " + TABLE_TRANSACTION_INFO;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) 
		{
			do
			{
				entry = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		if(entry > 0)
			transactionExit = true;
		return transactionExit;
	}
}
