/*
 * Tests of income, expenses, amounts under a comma-decimal locale, the monthly expense column and
 * the accounting report. All tests share one logged-in TestFrame, made once by the BeforeAll hook,
 * so the balance and the tables carry over from test to test. Each test drives a panel, then
 * checks MainFrame.CURRENT_BALANCE, the latest message from frame.last(), the rows of a table or a
 * count from the database. Balances are read just before each action and compared by difference,
 * so the outcome does not depend on the order in which the tests run.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.DatabaseHandler;

class AccountingTest {
	static TestFrame frame;

	@BeforeAll
	static void login() throws Exception { frame = TestFrame.loggedIn(); }

	@Test
	void depositRaisesTheBalanceAndTheDashboardShowsIt() throws Exception {
		// The shared balance has already been moved by other tests, so only the change is checked,
		// and compareTo ignores scale, so 250.50 equals 250.5.
		BigDecimal before = MainFrame.CURRENT_BALANCE;
		frame.deposit("250.50");
		assertEquals(0, before.add(new BigDecimal("250.50")).compareTo(MainFrame.CURRENT_BALANCE));
		assertEquals("Income Updated Successfully", frame.last());
		JTable incomes = TestFrame.table(frame.panel("incomePanel"));
		assertTrue(rowWith(incomes, "Deposit") >= 0);
		Object balance = TestFrame.field(frame.panel("dashboardPanel"), "currentBalanceButton");
		// The dashboard shows the balance with trailing zeros stripped, so a balance of 1250.50
		// reads "1250.5".
		assertEquals(MainFrame.CURRENT_BALANCE.stripTrailingZeros().toPlainString(), ((javax.swing.JButton) balance).getText());
	}

	@Test
	void expenseLowersTheBalanceAndIsRefusedPastIt() throws Exception {
		// This deposit ensures the 40 expense is covered whatever ran before.
		frame.deposit("100");
		BigDecimal before = MainFrame.CURRENT_BALANCE;
		java.awt.Container expenses = frame.panel("expensePanel");
		TestFrame.edt(() -> ((JComboBox) field(expenses, "expenseNameBox")).setSelectedItem("Rent"));
		TestFrame.text(expenses, "expenseAmountField", "40");
		TestFrame.edt(() -> TestFrame.button(expenses, "Add to Expense").doClick());
		assertEquals("Expense Updated Successfully", frame.last());
		assertEquals(0, before.subtract(new BigDecimal("40")).compareTo(MainFrame.CURRENT_BALANCE));

		// The expense row count is taken before the refused attempt, so the check at 88 proves
		// that a refusal writes no row.
		int entries = TestFrame.count("select count(*) from VARIABLE_EXPENSES");
		// This amount is one more than the balance, for example 161 when the balance is 160, so it
		// must be refused.
		TestFrame.text(expenses, "expenseAmountField", MainFrame.CURRENT_BALANCE.add(BigDecimal.ONE).toPlainString());
		assertEquals("Not enough balance", TestFrame.prompt(TestFrame.button(expenses, "Add to Expense")));
		assertEquals(entries, TestFrame.count("select count(*) from VARIABLE_EXPENSES"));
	}

	@Test
	void amountsAreWrittenAsNumbersUnderACommaDecimalLocale() throws Exception {
		String product = frame.product("Kommanol", "0");
		java.util.Locale locale = java.util.Locale.getDefault();
		// Under Locale.GERMANY the comma is the decimal separator, yet the dot-decimal inputs
		// 12.5, 2.5 and 1.5 must still be stored as those numbers; the finally block restores the
		// old default so that later tests are not affected.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			BigDecimal before = MainFrame.CURRENT_BALANCE;
			frame.deposit("12.5");
			assertEquals("Income Updated Successfully", frame.last());
			assertEquals(0, before.add(new BigDecimal("12.5")).compareTo(MainFrame.CURRENT_BALANCE));
			java.awt.Container expenses = frame.panel("expensePanel");
			TestFrame.edt(() -> ((JComboBox) field(expenses, "expenseNameBox")).setSelectedItem("Food and Drink"));
			TestFrame.text(expenses, "expenseAmountField", "2.5");
			TestFrame.edt(() -> TestFrame.button(expenses, "Add to Expense").doClick());
			assertEquals("Expense Updated Successfully", frame.last());
			Map item = new HashMap();
			item.put("NAME_ID", product); item.put("QUANTITY", "1.5"); item.put("REMINDER_DATE", "");
			frame.addItemToWishCart(item, false);
			assertEquals("New Product Added to Wish Cart Successfully", frame.last());
			// PurchaseAndSaleTest.id turns the product label into its numeric ID, and
			// WISH_QUANTITY must equal 1.5 exactly.
			assertEquals(0, new BigDecimal("1.5").compareTo((BigDecimal) TestFrame.value(
					"select WISH_QUANTITY from WISH_CART where WISH_PRODUCT_ID=?", PurchaseAndSaleTest.id(product))));
		} finally {
			java.util.Locale.setDefault(locale);
		}
	}

	@Test
	void thisMonthOfAnEarlierYearIsNotCounted() throws Exception {
		// This inserts an expense for today's date one year back, so it falls in the same calendar
		// month of the previous year.
		new DatabaseHandler().addEditDeleteQuery("insert into VARIABLE_EXPENSES (EXPENSE_ID, AMOUNT, EMPLOYEE_ID, EXPENSE_DATE, NOTE)"
				+ " values ((select ID from EXPENSES where NAME='Electricity Bill'), 100, 1, '" + LocalDate.now().minusYears(1) + "', 'last year')");
		frame.loadExpense("expense");
		JTable expenses = TestFrame.table(frame.panel("expensePanel"));
		// Column 4 still reads "0" for Electricity Bill, so the row from the earlier year is not
		// counted.
		assertEquals("0", expenses.getValueAt(rowWith(expenses, "Electricity Bill"), 4));
	}

	@Test
	void accountingReportListsEntriesOfTheRangeAndPurchaseCost() throws Exception {
		frame.deposit("30");
		Map range = new HashMap();
		range.put("FROM_DATE", LocalDate.now().toString());
		range.put("TO_DATE", LocalDate.now().toString());
		// When FROM_DATE and TO_DATE are both today, the report covers a single day.
		frame.loadAccountingReport(range, "accountingreport", "income");
		JTable report = TestFrame.find(frame.panel("accountingReportPanel"), JTable.class).get(0);
		assertTrue(rowWith(report, "Deposit") >= 0);
		assertTrue(rowWith(report, "Sales Revenue") >= 0);
		// A TO_DATE before FROM_DATE leaves an empty range; the same JTable object is checked
		// again, so reloading must refill it in place.
		range.put("TO_DATE", LocalDate.now().minusDays(1).toString());
		frame.loadAccountingReport(range, "accountingreport", "income");
		assertEquals(-1, rowWith(report, "Deposit"));
	}

	/**
	 * This wraps checked exceptions so the lookup can be called inside the lambda given to
	 * TestFrame.edt, as at 79.
	 */
	static Object field(Object owner, String name) {
		try { return TestFrame.field(owner, name); } catch (Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Every cell is compared row by row through String.valueOf, so a null cell reads as "null";
	 * the first matching row is returned, or -1 if no cell matches.
	 */
	static int rowWith(JTable table, String text) {
		for (int r = 0; r < table.getRowCount(); r++)
			for (int c = 0; c < table.getColumnCount(); c++)
				if (text.equals(String.valueOf(table.getValueAt(r, c)))) return r;
		return -1;
	}
}
