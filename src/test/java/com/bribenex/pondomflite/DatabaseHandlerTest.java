/*
 * Robolectric tests of the database sums and of NAVPS parsing, run against the seeded fund table.
 */
package com.bribenex.pondomflite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sums, the navps parsing and the dollar conversion that the portfolio screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void totalsConvertOnlyDollarFunds() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.insertIfNoData();
		assertEquals("16", db.getFundCount());
		for (int id = 1; id <= 5; id++) {
			// Only funds 1 to 5 get figures: 2.5 PHP each, except fund 5 at 1.5 USD.
			db.insertDataIntoFundDetail(id, "1%", id == 5 ? "1.5 USD" : "2.5 PHP", "1%", "2%", "3%");
		}
		db.insertDataIntoTransactionInfo("Philequity Peso Bond Fund, Inc.", 10, 2.0, "1 / 1 / 2014");
		db.insertDataIntoTransactionInfo("Philequity Peso Bond Fund, Inc.", 5, 3.0, "2 / 1 / 2014");
		db.insertDataIntoTransactionInfo("Philequity Dollar Income Fund, Inc.", 100, 1.0, "3 / 1 / 2014");

		// Fund 4's two purchases give 10 x 2.0 + 5 x 3.0 = 35 invested and 15 units. The dollar
		// fund adds 100 x 1.0 x 50 = 5000 invested and 100 x 1.5 x 50 = 7500 current; peso funds
		// are not multiplied by the rate.
		assertEquals(35.0, db.getTotalInvestedMoney(4), 1e-9);
		assertEquals(15, db.getTotalUnitOfAFund(4));
		assertEquals(35.0 + 100 * 1.0 * 50, db.getTotalInvestedMoneyForAllFund(50), 1e-9);
		assertEquals(15 * 2.5 + 100 * 1.5 * 50, db.totalCurrentPriceOfAllFund(50.0), 1e-9);
	}

	@Test
	public void navpsSplitsIntoValueAndUnit() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.insertDataIntoFundDetail(1, "1%", "2.5 USD", "1%", "2%", "3%");
		assertEquals(2.5, db.getCurrentNavOFAFund(1), 1e-9);
		assertEquals("USD", db.getPriceUnitOfAFund(1));
		// a fund with no figures stored yet
		assertEquals(0.0, db.getCurrentNavOFAFund(2), 1e-9);
		// With no detail row, the NAV reads 0.0 and the unit an empty string rather than failing.
		assertEquals("", db.getPriceUnitOfAFund(2));
	}
}
