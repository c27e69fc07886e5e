/*
 * Drives the window's transaction report, inventory report, wish cart and notes dialogs through
 * one logged-in TestFrame, setting private fields by reflection and clicking buttons on the event
 * thread. The frame is built once before all tests with a 500 deposit, so every test shares its
 * balance and database. Assertions look only at rows of the test's own product, so rows that other
 * tests add don't change them. The generate and inventory helpers set the report's options, click
 * Generate Report, then column reads that product's Batch No. cells.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.DatabaseHandler;

class ReportsTest {
	static TestFrame frame;
	static final LocalDate TODAY = LocalDate.now();

	@BeforeAll
	static void login() throws Exception {
		frame = TestFrame.loggedIn();
		// Gives the purchases made by buy a balance to subtract their totals from.
		frame.deposit("500");
	}

	@Test
	void transactionReportsListTheRowsOfTheRange() throws Exception {
		String product = frame.product("Reportol", "0");
		frame.buy(product, "5", "1", TODAY.plusYears(1), "R1");
		frame.buy(product, "5", "1", TODAY.plusYears(2), "R2");
		// Moves R1's purchase date back to 2025-01-10 while R2 keeps today's date, so a January
		// 2025 range matches R1 alone.
		new DatabaseHandler().addEditDeleteQuery("update PURCHASE_TRANSACTIONS set TRANSACTION_DATE='2025-01-10' where BATCH_NO='R1'");
		Container sales = frame.panel("salesPanel");
		// The sale of 2 is what the Sales report must list, under batch R1.
		PurchaseAndSaleTest.addToCart(sales, product, "2");
		TestFrame.text(sales, "amountPaidField", "100");
		TestFrame.edt(() -> TestFrame.button(sales, "Sell").doClick());

		Container report = frame.panel("transactionReportPanel");
		// With no report option chosen, the click only shows this prompt.
		assertEquals("Select An Option", TestFrame.prompt(TestFrame.button(report, "Generate Report")));
		// Empty dates list both purchases, R2 (today) before R1 (back-dated).
		assertEquals(List.of("R2", "R1"), generate(report, "Purchase", "", ""));
		assertEquals(List.of("R1"), generate(report, "Purchase", "January 01, 2025", "January 31, 2025"));
		// From today with no end date finds the sale made above.
		assertEquals(List.of("R1"), generate(report, "Sales", Utilities.getFormattedDate(TODAY.toString()), ""));
		// The sale carries today's date, after that end date, so nothing is listed.
		assertEquals(List.of(), generate(report, "Sales", "", "January 31, 2025"));
	}

	@Test
	void inventoryFiltersByExpiryAndQuantityAndStockLow() throws Exception {
		// The stock-low threshold of 50 is above the 35 units bought below.
		String product = frame.product("Inventol", "50");
		// Batches E (5 units, expired 10 days ago), L (10, expiring in 30 days) and M (20, in 200
		// days) give each expiry filter one match.
		frame.buy(product, "5", "1", TODAY.minusDays(10), "E");
		frame.buy(product, "10", "1", TODAY.plusDays(30), "L");
		frame.buy(product, "20", "1", TODAY.plusDays(200), "M");
		Container report = frame.panel("inventoryReportPanel");

		assertEquals(List.of("E"), inventory(report, "Expired", "", ""));
		assertEquals(List.of("L"), inventory(report, "Less than 3 months", "", ""));
		assertEquals(List.of("M"), inventory(report, "More than 3 months", "", ""));
		TestFrame.text(report, "fromDateField", Utilities.getFormattedDate(TODAY.plusDays(20).toString()));
		TestFrame.text(report, "toDateField", Utilities.getFormattedDate(TODAY.plusDays(40).toString()));
		// The custom range of 20 to 40 days from today holds only L's expiry at 30 days.
		assertEquals(List.of("L"), inventory(report, "Custom", "", ""));
		// Sorted because only the set is checked: E (5) and L (10) are under 15.
		assertEquals(List.of("E", "L"), sorted(inventory(report, "", "Less Than", "15")));
		assertEquals(List.of("M"), inventory(report, "", "Greater Than", "15"));

		((JComboBox) TestFrame.field(report, "quantityOptions")).setSelectedItem("Less Than");
		// A non-numeric amount shows this prompt instead of a report.
		TestFrame.text(report, "amountField", "ten");
		assertEquals("Enter A Valid Amount", TestFrame.prompt(TestFrame.button(report, "Generate Report")));

		inventory(report, "", "Stock Low", "");
		JTable table = TestFrame.table(report);
		int row = AccountingTest.rowWith(table, "Inventol");
		// Column 6 holds the summed stock 5 + 10 + 20 = 35 and column 7 the threshold 50.
		assertEquals("35", table.getValueAt(row, 6));
		assertEquals("50", table.getValueAt(row, 7));

		// added to the wish cart from the report, it is marked there and listed in the toolbar's wish cart
		Map item = new HashMap();
		item.put("PRODUCT_ID", PurchaseAndSaleTest.id(product));
		item.put("QUANTITY", "40");
		item.put("REMINDER_DATE", "");
		frame.addItemToWishCart(item, true);
		inventory(report, "", "Stock Low", "");
		// Column 8 marks that the product is now in the wish cart.
		assertEquals("Yes", table.getValueAt(AccountingTest.rowWith(table, "Inventol"), 8));
		PurchaseWishCartDialog dialog = openWishCart();
		assertTrue(AccountingTest.rowWith((JTable) TestFrame.field(dialog, "wishCartTable"), "Inventol") >= 0);
		TestFrame.edt(dialog::dispose);
	}

	@Test
	void wishCartItemIsSearchedAddedAndRemoved() throws Exception {
		frame.product("Wishful", "0");
		PurchaseWishCartDialog dialog = openWishCart();
		JTable cart = (JTable) TestFrame.field(dialog, "wishCartTable");
		// All steps run in one event-thread call; checked exceptions are wrapped because a
		// Runnable can't throw them.
		TestFrame.edt(() -> {
			try {
				TestFrame.text(dialog, "searchField", "wishf");
				// The lower-case search text must bring Wishful to the top of the list, since
				// index 0 is then selected.
				TestFrame.button(dialog, "Search").doClick();
				((JList) TestFrame.field(dialog, "productList")).setSelectedIndex(0);
				TestFrame.text(dialog, "quantityField", "12");
			} catch (Exception e) { throw new RuntimeException(e); }
			TestFrame.button(dialog, "Add To Wish Cart").doClick();
		});
		assertEquals("New Product Added to Wish Cart Successfully", frame.last());
		int row = AccountingTest.rowWith(cart, "Wishful");
		TestFrame.edt(() -> cart.setRowSelectionInterval(row, row));
		TestFrame.edt(() -> TestFrame.button(dialog, "Remove From Wish Cart").doClick());
		assertEquals("Product Removed from Wish Cart Successfully", frame.last());
		assertEquals(-1, AccountingTest.rowWith(cart, "Wishful"));
		TestFrame.edt(dialog::dispose);
	}

	@Test
	void noteIsAddedAndDeleted() throws Exception {
		// Waits until the Notes + click has shown the modal dialog, then returns it.
		NotesDialog dialog = TestFrame.opens(TestFrame.button(frame, "Notes +"), NotesDialog.class);
		JTable notes = (JTable) TestFrame.field(dialog, "notesTable");
		TestFrame.text(dialog, "noteField", "Order gloves, it's urgent");
		TestFrame.edt(() -> TestFrame.button(dialog, "Add Note").doClick());
		assertEquals("New Note Added Successfully", frame.last());
		int row = AccountingTest.rowWith(notes, "Order gloves, it's urgent");
		TestFrame.edt(() -> notes.setRowSelectionInterval(row, row));
		TestFrame.edt(() -> TestFrame.button(dialog, "Delete Note").doClick());
		assertEquals("Note Deleted Successfully", frame.last());
		assertEquals(-1, AccountingTest.rowWith(notes, "Order gloves, it's urgent"));
		TestFrame.edt(dialog::dispose);
	}

	static PurchaseWishCartDialog openWishCart() throws Exception {
		return TestFrame.opens(TestFrame.button(frame, "Purchase Wish Cart"), PurchaseWishCartDialog.class);
	}

	/** The batch numbers of the report's rows for the report's products, in order. */
	static List<Object> generate(Container report, String option, String from, String to) throws Exception {
		((JComboBox) TestFrame.field(report, "reportByOptions")).setSelectedItem(option);
		TestFrame.text(report, "fromDateField", from);
		TestFrame.text(report, "toDateField", to);
		TestFrame.edt(() -> TestFrame.button(report, "Generate Report").doClick());
		return column(TestFrame.table(report), "Reportol", "Batch No.");
	}

	/**
	 * Same steps as generate, for the inventory report's expiry, quantity and amount inputs and
	 * the Inventol rows.
	 */
	static List<Object> inventory(Container report, String expiry, String quantity, String amount) throws Exception {
		((JComboBox) TestFrame.field(report, "expiryOptions")).setSelectedItem(expiry);
		((JComboBox) TestFrame.field(report, "quantityOptions")).setSelectedItem(quantity);
		TestFrame.text(report, "amountField", amount);
		TestFrame.edt(() -> TestFrame.button(report, "Generate Report").doClick());
		return column(TestFrame.table(report), "Inventol", "Batch No.");
	}

	/**
	 * Collects the named column's cell from each row whose first or second cell equals the
	 * product, so the product may sit in either column.
	 */
	static List<Object> column(JTable table, String product, String name) {
		List<Object> values = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++)
			if (product.equals(table.getValueAt(r, 0)) || product.equals(table.getValueAt(r, 1)))
				if (table.getColumnModel().getColumnCount() > 0 && hasColumn(table, name))
					values.add(table.getValueAt(r, table.getColumn(name).getModelIndex()));
		return values;
	}

	static boolean hasColumn(JTable table, String name) {
		for (int c = 0; c < table.getColumnCount(); c++) if (name.equals(table.getColumnName(c))) return true;
		return false;
	}

	static List<Object> sorted(List<Object> values) {
		List<Object> copy = new ArrayList<>(values);
		// Compares string forms, so any cell type sorts; the copy leaves the caller's list
		// unchanged.
		copy.sort((a, b) -> String.valueOf(a).compareTo(String.valueOf(b)));
		return copy;
	}
}
