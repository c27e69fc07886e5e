/*
 * Tests of the product panel: adding from the catalogue dialog, editing, refusing an edit that
 * duplicates another product, deleting batches, and refusing a price that is not a number. The
 * BeforeAll hook logs in once and deposits 500 so that the purchases made by frame.buy have a
 * balance to draw on. Each test creates its own product with frame.product under a distinct name,
 * so the tests do not share rows.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.time.LocalDate;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.DatabaseHandler;

class ProductTest {
	static TestFrame frame;

	@BeforeAll
	static void login() throws Exception {
		frame = TestFrame.loggedIn();
		// The 500 deposit pays for the batches bought in oneBatchThenAllBatchesAreDeleted.
		frame.deposit("500");
	}

	@Test
	void productIsAddedFromTheCatalogueAndListedForPurchase() throws Exception {
		// The supplier field below names "Cataloguin Supplier".
		frame.product("Cataloguin", "0"); // its supplier
		// This adds a catalogue row that the search "zedo" will match.
		new DatabaseHandler().addEditDeleteQuery("insert into ALL_PRODUCTS (BRAND_NAME, GENERIC_NAME, MANUFACTURER, DOSAGE_TYPE, STRENGTH)"
				+ " values ('Zedocet', 'Zedocetamol', 'Maker', 'Syrup', '120 mg/5 ml')");
		Container products = frame.panel("productPanel");
		JDialog dialog = TestFrame.opens(TestFrame.button(products, "Add New Product"), ProductPanel.ProductDialog.class);
		Object fields = TestFrame.field(dialog, "fields");
		// All the steps run as one task on the event thread, with checked exceptions wrapped, so
		// Add is clicked only after the search, the selection and the prices are set.
		TestFrame.edt(() -> {
			try {
				TestFrame.text(dialog, "searchField", "zedo");
				((JList) TestFrame.field(dialog, "itemList")).setSelectedIndex(0);
				TestFrame.text(fields, "supplierField", "Cataloguin Supplier");
				TestFrame.text(fields, "buyingPriceField", "4");
				TestFrame.text(fields, "sellingPriceField", "5");
			} catch (Exception e) { throw new RuntimeException(e); }
			TestFrame.button(dialog, "Add").doClick();
		});
		assertEquals("New Product Added Successfully", frame.last());
		// The catalogue's brand name becomes NAME, its dosage type becomes UNIT, and its generic
		// name is copied unchanged.
		assertEquals("Zedocetamol", TestFrame.value("select GENERIC_NAME from PRODUCTS where NAME='Zedocet' and UNIT='Syrup'"));
		// Product labels end in "(ID_n)", the form that PurchaseAndSaleTest.id parses.
		assertTrue(java.util.Arrays.stream(MainFrame.PRODUCT_NAMES).anyMatch(n -> n.startsWith("Zedocet (ID_")));
	}

	@Test
	void smallMainReadsAProductsStrengthFromItsStrengthColumn() throws Exception {
		String product = frame.product("Strengthol", "0");
		// The class database_test is loaded by name through reflection; its productQuery reads the
		// joined row, and its strength field must hold "500 mg" from the STRENGTH column.
		Object tool = Class.forName("database_test").getDeclaredConstructor().newInstance();
		Object read = tool.getClass().getMethod("productQuery", String.class).invoke(tool, "select P.ID, P.NAME, S.NAME as SUPPLIER_NAME,"
				+ " P.UNIT, P.STRENGTH, P.LOCATION, P.CURRENT_BUYING_PRICE, P.CURRENT_SELLING_PRICE"
				+ " from PRODUCTS P join SUPPLIERS S on P.SUPPLIER_ID=S.ID where P.ID=" + PurchaseAndSaleTest.id(product));
		assertEquals("500 mg", TestFrame.field(read, "strength"));
	}

	@Test
	void editThatCollidesWithAnotherProductFails() throws Exception {
		frame.product("Collidin", "0");
		String second = frame.product("Collidex", "0");
		// Passing false with "product" loads the second product into the product panel's fields.
		frame.loadProductData(second, false, "product");
		Container products = frame.panel("productPanel");
		Object fields = TestFrame.field(products, "productFields");
		TestFrame.text(fields, "locationField", "Shelf 9");
		TestFrame.edt(() -> TestFrame.button(products, "Update").doClick());
		assertEquals("Information Updated Successfully", frame.last());
		assertEquals("Shelf 9", TestFrame.value("select LOCATION from PRODUCTS where NAME='Collidex'"));

		// same name, generic name, supplier, dosage type, strength and size as the other product
		TestFrame.text(fields, "nameField", "Collidin");
		TestFrame.text(fields, "genericNameField", "Collidin generic");
		TestFrame.text(fields, "supplierField", "Collidin Supplier");
		TestFrame.edt(() -> TestFrame.button(products, "Update").doClick());
		assertEquals("ERROR - Product with changed information already exists", frame.last());
	}

	@Test
	void oneBatchThenAllBatchesAreDeleted() throws Exception {
		String product = frame.product("Batchin", "0");
		// Two batches are bought, D1 expiring in 6 months and D2 in 9, so the table has two rows.
		frame.buy(product, "4", "1", LocalDate.now().plusMonths(6), "D1");
		frame.buy(product, "6", "1", LocalDate.now().plusMonths(9), "D2");
		frame.loadProductData(product, false, "product");
		Container products = frame.panel("productPanel");
		JTable batches = TestFrame.table(products);
		assertEquals(2, batches.getRowCount());
		TestFrame.edt(() -> batches.setRowSelectionInterval(0, 0));
		TestFrame.edt(() -> TestFrame.button(products, "Delete Batch").doClick());
		assertEquals("Batch Deleted Successfully", frame.last());
		// After row 0 is deleted, only D2 is left.
		assertEquals(1, batches.getRowCount());
		assertEquals("D2", batches.getValueAt(0, 0));

		TestFrame.prompt(TestFrame.button(products, "Delete All Batches"), "OK");
		assertEquals(0, batches.getRowCount());
		// With no EXPIRY_DATES rows left, the sum is null rather than 0.
		assertEquals(null, PurchaseAndSaleTest.stock(product));
	}

	@Test
	void updateWithAPriceThatIsNotANumberPrompts() throws Exception {
		String product = frame.product("Pricin", "0");
		frame.loadProductData(product, false, "product");
		Container products = frame.panel("productPanel");
		// "7x" is not a number, so Update must prompt about the selling price and leave the stored
		// price at 3.
		TestFrame.text(TestFrame.field(products, "productFields"), "sellingPriceField", "7x");
		assertTrue(TestFrame.prompt(TestFrame.button(products, "Update")).contains("Selling Price"));
		assertEquals(0, new java.math.BigDecimal("3").compareTo((java.math.BigDecimal) TestFrame.value("select CURRENT_SELLING_PRICE from PRODUCTS where NAME='Pricin'")));
	}
}
