/*
 * Robolectric tests of the portfolio screens over seeded funds with stored figures. They follow a
 * purchase from company to fund to the add form, check what input the add and edit forms reject,
 * the lite limit of one purchase, totals and gain or loss with dollar conversion, formatting under
 * a comma locale, and editing or deleting a purchase through the fund detail's dialog.
 */
package com.bribenex.pondomflite;

import static com.bribenex.pondomflite.Screens.click;
import static com.bribenex.pondomflite.Screens.colour;
import static com.bribenex.pondomflite.Screens.follow;
import static com.bribenex.pondomflite.Screens.text;
import static com.bribenex.pondomflite.Screens.next;
import static com.bribenex.pondomflite.Screens.open;
import static com.bribenex.pondomflite.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The one-purchase portfolio, its fund detail, add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {
	/**
	 * Fund 1, priced in pesos, is the one whose figures the tests change.
	 */
	static final String PESO_FUND = "First Metro Save and Learn Fixed-Income Fund, Inc.";
	/**
	 * Fund 5, the only USD fund.
	 */
	static final String DOLLAR_FUND = "Philequity Dollar Income Fund, Inc.";
	DatabaseHandler db;

	/** The seeded funds and their figures: each fund at 2.5 PHP, fund 5 at 1.5 USD; 50 pesos a dollar. */
	@Before
	public void storeFigures() {
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.insertIfNoData();
		// Every fund gets a detail row so any screen reading a fund finds its figures.
		for (int id = 1; id <= 16; id++) {
			db.insertDataIntoFundDetail(id, "1%", id == 5 ? "1.5 USD" : "2.5 PHP", "1%", "2%", "3%");
		}
		db.insertIntoConverter("50.0");
	}

	static MyPortfolio portfolio() {
		// The portfolio is given the same rate as the stored converter, 50.0.
		return open(MyPortfolio.class, new Intent().putExtra("converter", "50.0"));
	}

	static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** Picks a date in the screen's date picker, opened by tapping its date. */
	static String pickDate(Activity screen, int dateId, int year, int month, int day) {
		// Tapping the date field opens a DatePickerDialog; the month is zero-based, so (2014, 2,
		// 5) shows as 5 / 3 / 2014 in day / month / year order.
		screen.findViewById(dateId).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		click(picker, DialogInterface.BUTTON_POSITIVE);
		return text(screen.getWindow().getDecorView(), dateId);
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void addAPurchaseThroughCompanyFundAndForm() {
		MyPortfolio portfolio = portfolio();
		// With no purchase yet, Add leads to SelectCompany in picking mode, titled Select Company,
		// where a company opens its fund list.
		portfolio.findViewById(R.id.btAddMoreFundToPortfolio).performClick();
		SelectCompany companies = follow(portfolio, SelectCompany.class);
		assertEquals("Select Company", text(companies.getWindow().getDecorView(), R.id.tvCompanyTitle));
		companies.findViewById(R.id.btFami).performClick();
		SelectFund funds = follow(companies, SelectFund.class);
		// The chosen company lists three funds, row 0 being PESO_FUND.
		ListView list = (ListView) funds.findViewById(R.id.lvSelectFund);
		assertEquals(3, list.getAdapter().getCount());
		tapRow(list, 0);
		AddFund form = follow(funds, AddFund.class);
		assertEquals(PESO_FUND, text(form.getWindow().getDecorView(), R.id.tvFundNameInAddFund));

		type(form, R.id.etNoOfShare, "10");
		type(form, R.id.etNavAtPurchase, "2.0");
		assertEquals("5 / 3 / 2014", pickDate(form, R.id.tvTransactionDate, 2014, 2, 5));
		form.findViewById(R.id.btAddFund).performClick();

		// Saving finishes the form and opens a fresh portfolio with the converter.
		assertTrue(form.isFinishing());
		assertEquals("50.0", next(form, MyPortfolio.class).getStringExtra("converter"));
		// Read back by purchase id as name, shares, NAV and date strings, in that order.
		assertEquals(Arrays.asList(PESO_FUND, "10", "2.0", "5 / 3 / 2014"),
				db.getAllInfoOfATransactionToEdit(db.getPurchaseIdOfATransaction(1, 0)));
	}

	@Test
	public void blankOrZeroFieldsAreRejected() {
		AddFund form = open(AddFund.class, new Intent().putExtra("fund_name", PESO_FUND));
		// Blank shares, blank NAV, zero shares, zero NAV, fractional shares and a lone decimal
		// point each draw the same alert.
		String[][] tries = { { "", "" }, { "10", "" }, { "0", "2.0" }, { "10", "0" },
				{ "1.5", "2.0" }, { "10", "." } };
		for (String[] values : tries) {
			type(form, R.id.etNoOfShare, values[0]);
			type(form, R.id.etNavAtPurchase, values[1]);
			form.findViewById(R.id.btAddFund).performClick();
			assertEquals("Please insert all data carefully", message(ShadowAlertDialog.getLatestAlertDialog()));
			// Dismissed so each try is checked against its own alert.
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		assertFalse(form.isFinishing());
		// No try stored a purchase or finished the form.
		assertFalse(db.isTransactionAlreadyOne());

		db.insertDataIntoTransactionInfo(PESO_FUND, 10, 2.0, "1 / 1 / 2014");
		int purchaseId = db.getPurchaseIdOfATransaction(1, 0);
		EditSingleTransaction edit = open(EditSingleTransaction.class,
				new Intent().putExtra("purchase_id", purchaseId));
		type(edit, R.id.etEditNoOfShare, "");
		edit.findViewById(R.id.btEditFund).performClick();
		assertEquals("Please insert all data carefully", message(ShadowAlertDialog.getLatestAlertDialog()));
		type(edit, R.id.etEditNoOfShare, "1.5");
		edit.findViewById(R.id.btEditFund).performClick();
		assertEquals("Please insert all data carefully", message(ShadowAlertDialog.getLatestAlertDialog()));
		type(edit, R.id.etEditNoOfShare, "10");
		type(edit, R.id.etEditNavAtPurchase, ".");
		edit.findViewById(R.id.btEditFund).performClick();
		assertEquals("Please insert all data carefully", message(ShadowAlertDialog.getLatestAlertDialog()));
		// A zero NAV on the edit form shows no asserted alert, but it neither finishes the form
		// nor changes the stored 2.0.
		type(edit, R.id.etEditNavAtPurchase, "0");
		edit.findViewById(R.id.btEditFund).performClick();
		assertFalse(edit.isFinishing());
		assertEquals("2.0", db.getAllInfoOfATransactionToEdit(purchaseId).get(2));
	}

	@Test
	public void withOnePurchaseAddOffersTheUpgradeInstead() {
		db.insertDataIntoTransactionInfo(PESO_FUND, 10, 2.0, "1 / 1 / 2014");
		MyPortfolio portfolio = portfolio();
		portfolio.findViewById(R.id.btAddMoreFundToPortfolio).performClick();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(MyConstant.liteVersionMessage, message(upgrade));
		click(upgrade, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(portfolio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(MyConstant.googlePlayLink), store.getData());

		IndividualFundDetail detail = open(IndividualFundDetail.class,
				new Intent().putExtra("fundName", PESO_FUND));
		// The fund detail's own Add gives the same message and starts nothing.
		detail.findViewById(R.id.btIndivualAddMoreFundToPortfolio).performClick();
		assertEquals(MyConstant.liteVersionMessage, message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void portfolioConvertsDollarsAndOpensTheFundDetail() {
		db.insertDataIntoTransactionInfo(DOLLAR_FUND, 100, 1.0, "2 / 1 / 2014");
		MyPortfolio portfolio = portfolio();
		View screen = portfolio.getWindow().getDecorView();
		// 100 units bought at 1.0 USD at 50 pesos each: invested 100 x 1.0 x 50 = 5000, current
		// 100 x 1.5 x 50 = 7500, a gain of (7500 - 5000) / 5000 = 50.0 %, shown in green.
		assertEquals("Php  5000.0", text(screen, R.id.tvTotalInvestmentValue));
		assertEquals("Php  7500.0", text(screen, R.id.tvCurrentValue));
		assertEquals("Gains", text(screen, R.id.tvGainOrLossText));
		assertEquals("50.0 %", text(screen, R.id.tvGainOrLossValue));
		assertEquals(Color.GREEN, ((TextView) screen.findViewById(R.id.tvGainOrLossValue)).getCurrentTextColor());
		ListView list = (ListView) portfolio.findViewById(R.id.lvShowMyPortfolio);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(DOLLAR_FUND, text(row, R.id.tvMyFundName));
		assertEquals("Total Shares of 100", text(row, R.id.tvTotalUnitOfPrice));
		assertTrue(text(row, R.id.tvPriceAndDateStat).endsWith("NAVPS @ 1.5"));
		// The row and the fund detail keep the fund's own unit, so they show 150.0 and 100.0 in
		// USD, not pesos.
		assertEquals("USD 150.0", text(row, R.id.tvTotalValue));
		assertEquals("50.0 % ", text(row, R.id.tvMyGainOrLoss));

		tapRow(list, 0);
		IndividualFundDetail detail = follow(portfolio, IndividualFundDetail.class);
		View fund = detail.getWindow().getDecorView();
		assertEquals(DOLLAR_FUND, text(fund, R.id.tvIndividualFundName));
		assertEquals("100", text(fund, R.id.tvTotalIndividualNoOfShares));
		assertEquals("USD 100.0", text(fund, R.id.tvTotalIndividualFundInvestmentValue));
		assertEquals("USD 150.0", text(fund, R.id.tvTotalIndividualCurrentValue));
		assertEquals("50.0 %", text(fund, R.id.tvIndivudualGainOrLossValue));
		ListView purchases = (ListView) detail.findViewById(R.id.lvIndividualFund);
		View purchase = purchases.getAdapter().getView(0, null, purchases);
		assertEquals("2 / 1 / 2014", text(purchase, R.id.tvDateOfAFund));
		assertEquals("100", text(purchase, R.id.tvNumberOfAFundInPerTransaction));
		assertEquals("1.0", text(purchase, R.id.tvNavPerTransaction));
	}

	/** 10 shares bought at 2.0: the row and the fund's own screen give the same percentage. */
	@Test
	public void gainOrLossReadsTheSameOnTheRowAndTheFundDetail() {
		db.insertDataIntoTransactionInfo(PESO_FUND, 10, 2.0, "1 / 1 / 2014");
		// 10 units at 2.0 cost 20. At 2.5 they are worth 25, +25 %; at 1.5 worth 15, -25 %. The
		// row shows the signed value with a trailing space, while the totals show the size only,
		// labelled Gains or Losses.
		String[][] cases = { { "2.5 PHP", "25.0 % ", "Gains" }, { "1.5 PHP", "-25.0 % ", "Losses" } };
		for (String[] c : cases) {
			db.updateDataIntoFundDetail(1, "1%", c[0], "1%", "2%", "3%");
			boolean loss = c[2].equals("Losses");
			MyPortfolio portfolio = portfolio();
			ListView list = (ListView) portfolio.findViewById(R.id.lvShowMyPortfolio);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(c[1], text(row, R.id.tvMyGainOrLoss));
			// The row's badge uses ytd_shape for a gain and ytd_shape_red for a loss.
			assertEquals(colour(portfolio.getDrawable(loss ? R.drawable.ytd_shape_red : R.drawable.ytd_shape)),
					colour(row.findViewById(R.id.tvMyGainOrLoss).getBackground()));
			assertEquals(c[2], text(portfolio.getWindow().getDecorView(), R.id.tvGainOrLossText));
			assertEquals("25.0 %", text(portfolio.getWindow().getDecorView(), R.id.tvGainOrLossValue));

			IndividualFundDetail detail = open(IndividualFundDetail.class,
					new Intent().putExtra("fundName", PESO_FUND));
			View fund = detail.getWindow().getDecorView();
			assertEquals(c[2], text(fund, R.id.tvIndividualGainOrLossText));
			assertEquals("25.0 %", text(fund, R.id.tvIndivudualGainOrLossValue));
			// On the fund detail the colour is in the text: green for a gain, red for a loss.
			assertEquals(loss ? Color.RED : Color.GREEN,
					((TextView) fund.findViewById(R.id.tvIndivudualGainOrLossValue)).getCurrentTextColor());
		}
	}

	/** Figures with fractions under a comma-decimal locale, and a purchase too small to round to a cent. */
	@Test
	public void figuresShowUnderACommaLocaleAndForATinyPurchase() {
		// 3 units at 1.25: invested 3.75, worth 3 x 2.5 = 7.5.
		db.insertDataIntoTransactionInfo(PESO_FUND, 3, 1.25, "1 / 1 / 2014");
		Locale locale = Locale.getDefault();
		// Under the German locale the default decimal separator is a comma; the figures must still
		// show a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			MyPortfolio portfolio = portfolio();
			assertEquals("Php  7.5", text(portfolio.getWindow().getDecorView(), R.id.tvCurrentValue));
			ListView list = (ListView) portfolio.findViewById(R.id.lvShowMyPortfolio);
			assertEquals("PHP 7.5", text(list.getAdapter().getView(0, null, list), R.id.tvTotalValue));
			IndividualFundDetail detail = open(IndividualFundDetail.class,
					new Intent().putExtra("fundName", PESO_FUND));
			assertEquals("Php 3.75", text(detail.getWindow().getDecorView(), R.id.tvTotalIndividualFundInvestmentValue));
			ListView purchases = (ListView) detail.findViewById(R.id.lvIndividualFund);
			assertEquals("1.25", text(purchases.getAdapter().getView(0, null, purchases), R.id.tvNavPerTransaction));
		} finally {
			// The default locale is JVM-wide, so it is restored whatever the assertions do.
			Locale.setDefault(locale);
		}

		// One unit at 0.001 costs 0.001, which shows as 0.0; the gain then shows 0.0 % instead of
		// a ratio over that cost.
		db.UpdateDataIntoTransactionInfo(db.getPurchaseIdOfATransaction(1, 0), 1, 0.001, "1 / 1 / 2014");
		View tiny = open(IndividualFundDetail.class, new Intent().putExtra("fundName", PESO_FUND))
				.getWindow().getDecorView();
		assertEquals("Php 0.0", text(tiny, R.id.tvTotalIndividualFundInvestmentValue));
		assertEquals("0.0 %", text(tiny, R.id.tvIndivudualGainOrLossValue));
	}

	static IndividualFundDetail tapThePurchase() {
		IndividualFundDetail detail = open(IndividualFundDetail.class,
				new Intent().putExtra("fundName", PESO_FUND));
		// Tapping the only purchase brings up the action dialog.
		tapRow((ListView) detail.findViewById(R.id.lvIndividualFund), 0);
		assertEquals("What do you want to do ?", message(ShadowAlertDialog.getLatestAlertDialog()));
		return detail;
	}

	@Test
	public void editAPurchase() {
		db.insertDataIntoTransactionInfo(PESO_FUND, 10, 2.0, "1 / 1 / 2014");
		int purchaseId = db.getPurchaseIdOfATransaction(1, 0);
		IndividualFundDetail detail = tapThePurchase();
		// Positive in the action dialog means edit.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		EditSingleTransaction edit = follow(detail, EditSingleTransaction.class);
		View form = edit.getWindow().getDecorView();
		assertEquals(PESO_FUND, text(form, R.id.tvEditFundName));
		assertEquals("10", text(form, R.id.etEditNoOfShare));
		assertEquals("2.0", text(form, R.id.etEditNavAtPurchase));
		// The edit form opens filled with the stored name, shares, NAV and date.
		assertEquals("1 / 1 / 2014", text(form, R.id.tvEditTransactionDate));

		type(edit, R.id.etEditNoOfShare, "20");
		type(edit, R.id.etEditNavAtPurchase, "1.25");
		assertEquals("9 / 1 / 2015", pickDate(edit, R.id.tvEditTransactionDate, 2015, 0, 9));
		edit.findViewById(R.id.btEditFund).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("50.0", next(edit, MyPortfolio.class).getStringExtra("converter"));
		// Saving rewrites the same purchase id with the new values.
		assertEquals(Arrays.asList(PESO_FUND, "20", "1.25", "9 / 1 / 2015"),
				db.getAllInfoOfATransactionToEdit(purchaseId));
	}

	@Test
	public void deleteAPurchase() {
		db.insertDataIntoTransactionInfo(PESO_FUND, 10, 2.0, "1 / 1 / 2014");
		IndividualFundDetail detail = tapThePurchase();
		// Negative in the action dialog means delete, which asks again before acting.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete this fund ?", message(sure));
		click(sure, DialogInterface.BUTTON_POSITIVE);
		// Confirming deletes the purchase, finishes the detail and opens the portfolio with the
		// converter.
		assertTrue(detail.isFinishing());
		assertEquals("50.0", next(detail, MyPortfolio.class).getStringExtra("converter"));
		assertFalse(db.isTransactionAlreadyOne());
	}
}
