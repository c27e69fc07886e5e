/*
 * Tests of buying and selling through the purchase and sales panels, the cart merge, and the
 * dashboard, profit and due reports that follow a sale. One frame is logged in once and given a
 * 1000 deposit; each test makes its own product with frame.product, so the stock of one test does
 * not affect another. Stock is the sum of EXPIRY_DATES.AMOUNT for the product, read by stock, and
 * id parses the product's ID from its label. These helpers and line, choose and addToCart are
 * static, and stock and id are also used by the product and accounting tests.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PurchaseAndSaleTest {
	static TestFrame frame;
	/**
	 * The expiry date is set once, a year from the day the class loads.
	 */
	static final LocalDate NEXT_YEAR = LocalDate.now().plusYears(1);

	@BeforeAll
	static void login() throws Exception {
		frame = TestFrame.loggedIn();
		frame.deposit("1000");
	}

	@Test
	void purchaseStoresTheBatchAddsToItAndLowersTheBalance() throws Exception {
		String product = frame.product("Purchasol", "0");
		BigDecimal before = MainFrame.CURRENT_BALANCE;
		// Buying 10 at 2 and 5 at 2 must lower the balance by 30, leave a stock of 15 and store
		// two purchase rows.
		frame.buy(product, "10", "2", NEXT_YEAR, "B1");
		frame.buy(product, "5", "2", NEXT_YEAR, "B2");
		assertEquals("dialog: Purchase Transactions Successful", frame.last());
		assertEquals(0, before.subtract(new BigDecimal("30")).compareTo(MainFrame.CURRENT_BALANCE));
		assertEquals(0, new BigDecimal("15").compareTo(stock(product)));
		assertEquals(2, TestFrame.count("select count(*) from PURCHASE_TRANSACTIONS where PRODUCT_ID=?", id(product)));

		frame.loadProductData(product, true, "purchase");
		JTable batches = (JTable) TestFrame.field(frame.panel("purchasePanel"), "expiryDatesTable");
		// The purchase panel's batch table must hold a single row, B2.
		assertEquals(1, batches.getRowCount());
		assertEquals("B2", batches.getValueAt(0, 0));
		Object quantity = TestFrame.field(frame.panel("dashboardPanel"), "inventoryNumberValueLabel");
		// The regex strips trailing zeros and a bare dot, so "25.50" becomes "25.5" to match the
		// label.
		assertEquals(TestFrame.value("select sum(AMOUNT) from EXPIRY_DATES").toString().replaceAll("\\.?0+$", ""),
				((javax.swing.JLabel) quantity).getText());
	}

	@Test
	void mergingABatchInThePurchaseCartChangesItsOwnRow() throws Exception {
		String product = frame.product("Mergin", "0");
		java.awt.Container purchase = frame.panel("purchasePanel");
		choose(purchase, product);
		// Row 0 is B1 with 100 units and row 1 is B2 with 40 units expiring December 31, 2027.
		addToPurchaseCart(purchase, "100", "2.5", "B1", "June 30, 2028");
		addToPurchaseCart(purchase, "40", "2.4", "B2", "December 31, 2027");
		TestFrame.text(purchase, "amountValueField", "20");
		// Entering B2's expiry date again triggers the merge prompt, which the test answers with
		// OK.
		TestFrame.text(purchase, "expiryDateValueField", "December 31, 2027");
		assertTrue(TestFrame.prompt(TestFrame.button(purchase, "Add To Cart"), "OK").contains("20 + 40 = 60"));
		JTable cart = (JTable) TestFrame.field(purchase, "cartItemsTable");
		assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) cart.getValueAt(0, 4)));
		// Only row 1 changes: its amount becomes 20 + 40 = 60 and its total 60 x 2.4 = 144, while
		// row 0 keeps 100.
		assertEquals(0, new BigDecimal("60").compareTo((BigDecimal) cart.getValueAt(1, 4)));
		assertEquals(0, new BigDecimal("144").compareTo((BigDecimal) cart.getValueAt(1, 5)));
	}

	static void addToPurchaseCart(java.awt.Container purchase, String amount, String price, String batch, String expiry) throws Exception {
		TestFrame.text(purchase, "amountValueField", amount);
		TestFrame.text(purchase, "buyingPriceField", price);
		TestFrame.text(purchase, "batchField", batch);
		TestFrame.text(purchase, "expiryDateValueField", expiry);
		TestFrame.edt(() -> TestFrame.button(purchase, "Add To Cart").doClick());
	}

	@Test
	void purchaseWithALineThatFailsStoresNothing() throws Exception {
		String product = frame.product("Rollbackin", "0");
		// Product ID 99999 is expected to fail, so the whole purchase must be refused.
		Map good = line(id(product), "3", "2", NEXT_YEAR);
		Map bad = line(99999, "1", "2", NEXT_YEAR);
		Map cart = new HashMap();
		cart.put("0", good);
		cart.put("1", bad);
		String invoice = Utilities.getInvoiceNumber("P");
		// The temporary balance is seeded from the current one because addNewPurchaseTransaction
		// is called directly, as updateDue is at 541.
		MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE;
		// The group totals of 8 equal the two lines, 3 x 2 + 1 x 2.
		frame.addNewPurchaseTransaction(cart, TestFrame.purchaseGroup(invoice, new BigDecimal("8"), new BigDecimal("8"), "S"));
		assertEquals("dialog: Purchase Transactions Failed", frame.last());
		// The good line left no stock and no group row was written, so the failure stored nothing
		// at all.
		assertEquals(null, stock(product));
		assertEquals(0, TestFrame.count("select count(*) from PURCHASE_GROUP_TRANSACTIONS where INVOICE_NUMBER=?", invoice));
	}

	@Test
	void saleOfTwoLinesPaidInPartIsStoredAndItsDueIsSettled() throws Exception {
		String first = frame.product("Salesin", "0");
		String second = frame.product("Salesamol", "0");
		frame.buy(first, "10", "2", NEXT_YEAR, "S1");
		frame.buy(second, "10", "2", NEXT_YEAR, "S2");
		java.awt.Container sales = frame.panel("salesPanel");
		addToCart(sales, first, "4");
		addToCart(sales, second, "2");
		// 6 x 3 = 18, VAT 10% = 1.80, less 1.80 discount = 18 net; 10 paid, 8 due
		TestFrame.text(sales, "discountField", "1.80");
		TestFrame.text(sales, "amountPaidField", "10");
		TestFrame.text(sales, "customerNameField", "Walk In");
		// Only the 10 paid is added to the balance; the 8 due is not.
		BigDecimal before = MainFrame.CURRENT_BALANCE;
		TestFrame.edt(() -> TestFrame.button(sales, "Sell").doClick());

		assertEquals("dialog: Sales Transactions Successful", frame.last());
		// 10 bought less 4 sold leaves 6, and 10 less 2 leaves 8.
		assertEquals(0, new BigDecimal("6").compareTo(stock(first)));
		assertEquals(0, new BigDecimal("8").compareTo(stock(second)));
		assertEquals(0, before.add(BigDecimal.TEN).compareTo(MainFrame.CURRENT_BALANCE));
		Map invoice = (Map) TestFrame.rows("select * from SALES_GROUP_TRANSACTIONS where CUSTOMER_NAME='Walk In'").get(0);
		assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) invoice.get("DUE_AMOUNT")));
		assertEquals(0, new BigDecimal("18").compareTo((BigDecimal) invoice.get("NET_TOTAL_PRICE")));

		// the dashboard follows: today's sale and the top sellers
		Object sale = TestFrame.field(frame.panel("dashboardPanel"), "dailySaleButton");
		// The daily sale button shows today's total of ITEM_NET_PRICE with trailing zeros
		// stripped.
		BigDecimal sold = (BigDecimal) TestFrame.value("select sum(ITEM_NET_PRICE) from SALES_TRANSACTIONS where TRANSACTION_DATE=CURRENT_DATE");
		assertEquals(sold.stripTrailingZeros().toPlainString(), ((javax.swing.JButton) sale).getText());
		JTable top = (JTable) TestFrame.field(frame.panel("dashboardPanel"), "topSellingTable");
		assertTrue(AccountingTest.rowWith(top, first) >= 0);

		// the profit report shows both products: 4 x (3 - 2) and 2 x (3 - 2)
		Map today = new HashMap();
		today.put("FROM_DATE", LocalDate.now().toString());
		today.put("TO_DATE", LocalDate.now().toString());
		frame.loadProfitReport(today, "profitreport");
		JTable profit = TestFrame.table(frame.panel("profitReportPanel"));
		assertEquals("4", profit.getValueAt(AccountingTest.rowWith(profit, "Salesin"), 6));

		// the due report lists the invoice and Pay Due settles it
		frame.loadDueReport(today, "duereport", "sales");
		JTable dues = TestFrame.table(frame.panel("dueReportPanel"));
		int row = AccountingTest.rowWith(dues, (String) invoice.get("INVOICE_NUMBER"));
		assertTrue(row >= 0);
		// a negative amount paying now is refused: the due and the balance stay
		java.awt.Rectangle cell = dues.getCellRect(row, dues.getColumn("Pay Due?").getModelIndex(), true);
		Report_DuePanel.PayDueDialog payDue = TestFrame.opens(() -> dues.dispatchEvent(new java.awt.event.MouseEvent(dues,
				java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
				cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1)), Report_DuePanel.PayDueDialog.class);
		TestFrame.text(payDue, "amountEnteredField", "-10");
		BigDecimal balance = MainFrame.CURRENT_BALANCE;
		assertEquals("Enter a valid amount", TestFrame.prompt(TestFrame.button(payDue, "Pay Due")));
		// The dialog is closed without paying, and the checks that follow confirm that the due of
		// 8 and the balance are unchanged.
		TestFrame.edt(payDue::dispose);
		assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) TestFrame.value(
				"select DUE_AMOUNT from SALES_GROUP_TRANSACTIONS where INVOICE_NUMBER=?", invoice.get("INVOICE_NUMBER"))));
		assertEquals(0, balance.compareTo(MainFrame.CURRENT_BALANCE));
		Map pay = new HashMap();
		pay.put("INVOICE_NUMBER", invoice.get("INVOICE_NUMBER"));
		// The new paid amount is 10 + 8 = 18 and the due becomes 0, while the temporary balance
		// rises by the 8 received.
		pay.put("NEW_PAID_AMOUNT", new BigDecimal("18"));
		pay.put("NEW_DUE_AMOUNT", BigDecimal.ZERO);
		MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.add(new BigDecimal("8"));
		frame.updateDue(pay, "sales");
		assertEquals("Due Updated Successfully", frame.last());
		frame.loadDueReport(today, "duereport", "sales");
		// Once the due is 0, the invoice no longer appears in the reloaded due report.
		assertEquals(-1, AccountingTest.rowWith(dues, (String) invoice.get("INVOICE_NUMBER")));
	}

	@Test
	void overSellingABatchStoresNothing() throws Exception {
		String product = frame.product("Oversellin", "0");
		frame.buy(product, "3", "2", NEXT_YEAR, "O1");
		java.awt.Container sales = frame.panel("salesPanel");
		// Asking for 5 from a batch of 3 must fail the sale, leave the stock at 3 and add no
		// invoice.
		addToCart(sales, product, "5");
		TestFrame.text(sales, "amountPaidField", "20");
		int invoices = TestFrame.count("select count(*) from SALES_GROUP_TRANSACTIONS");
		TestFrame.edt(() -> TestFrame.button(sales, "Sell").doClick());
		assertEquals("dialog: Sales Transactions Failed", frame.last());
		assertEquals(0, new BigDecimal("3").compareTo(stock(product)));
		assertEquals(invoices, TestFrame.count("select count(*) from SALES_GROUP_TRANSACTIONS"));
	}

	@Test
	void addToCartWithoutABatchPrompts() throws Exception {
		String product = frame.product("Promptin", "0");
		java.awt.Container sales = frame.panel("salesPanel");
		// No batch row is selected, so the prompt must mention a batch, in any letter case.
		choose(sales, product);
		TestFrame.text(sales, "amountValueField", "1");
		assertTrue(TestFrame.prompt(TestFrame.button(sales, "Add To Cart")).toLowerCase().contains("batch"));
	}

	/** Chooses the product in the sales list, its first batch, and adds the quantity to the cart. */
	static void addToCart(java.awt.Container sales, String product, String quantity) throws Exception {
		// Row 0 is taken as the batch, which is the only batch each of these test products has.
		choose(sales, product);
		JTable batches = (JTable) TestFrame.field(sales, "expiryDatesTable");
		TestFrame.edt(() -> batches.setRowSelectionInterval(0, 0));
		TestFrame.text(sales, "amountValueField", quantity);
		TestFrame.edt(() -> TestFrame.button(sales, "Add To Cart").doClick());
	}

	static void choose(java.awt.Container sales, String product) throws Exception {
		JList list = TestFrame.find(sales, JList.class).get(0);
		TestFrame.edt(() -> {
			// The full product list is set again so that the product can be found even if an
			// earlier search left the list filtered.
			list.setListData(MainFrame.PRODUCT_NAMES);
			list.setSelectedValue(product, false);
		});
	}

	/**
	 * This builds one purchase-cart line as a map; the item total is amount x price, for example 3
	 * x 2 = 6.
	 */
	static Map line(int productId, String amount, String price, LocalDate expiry) {
		Map line = new HashMap();
		line.put("PRODUCT_ID", productId); line.put("AMOUNT", new BigDecimal(amount));
		line.put("UNIT_PRICE", new BigDecimal(price));
		line.put("ITEM_TOTAL_PRICE", new BigDecimal(amount).multiply(new BigDecimal(price)));
		line.put("EMPLOYEE_ID", MainFrame.userid); line.put("BATCH_NO", "X"); line.put("EXPIRY_DATE", expiry.toString());
		return line;
	}

	/**
	 * The digits are taken from a trailing "(ID_n)", so "Salesin (ID_42)" gives 42; a label
	 * without that suffix makes parseInt throw.
	 */
	static int id(String product) { return Integer.parseInt(product.replaceAll(".*\\(ID_(\\d+)\\)$", "$1")); }

	/**
	 * The sum is null when the product has no batches left, which the tests check for after a
	 * rollback or a full delete.
	 */
	static BigDecimal stock(String product) throws Exception {
		return (BigDecimal) TestFrame.value("select sum(AMOUNT) from EXPIRY_DATES where PRODUCT_ID=?", id(product));
	}
}
