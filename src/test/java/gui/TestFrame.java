package gui;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import model.DatabaseHandler;

/**
 * The program's own window, logged in as admin, with the modal notification dialog recorded
 * instead of shown. The database is made anew once per test run, in the test working directory.
 */
class TestFrame extends MainFrame {
	static {
		File db = new File("IMSDB");
		if (new File("").getAbsolutePath().endsWith("test-run") && db.exists()) delete(db);
	}

	final List<String> messages = new ArrayList<>();

	static TestFrame loggedIn() throws Exception {
		TestFrame[] frame = new TestFrame[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			frame[0] = new TestFrame();
			frame[0].login("admin", "admin");
		});
		return frame[0];
	}

	void login(String username, String password) {
		Component[] fields = find(this, javax.swing.JTextField.class).toArray(new Component[0]);
		((javax.swing.JTextField) fields[0]).setText(username);
		((javax.swing.JTextField) fields[1]).setText(password);
		button(this, "Login").doClick();
	}

	String last() { return messages.isEmpty() ? "" : messages.get(messages.size() - 1); }

	@Override public void setSeccessNotificationMessage(String msg) { messages.add(msg); super.setSeccessNotificationMessage(msg); }
	@Override public void setFailureNotificationMessage(String msg) { messages.add(msg); super.setFailureNotificationMessage(msg); }
	@Override public void showNotificationDialog(String msg) { messages.add("dialog: " + msg); }

	/** A private panel of the window, by field name. */
	Container panel(String name) throws Exception { return (Container) field(this, name); }

	/** A private field of a panel, by name. */
	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) { }
		}
		throw new NoSuchFieldException(name);
	}

	static void text(Object owner, String field, String value) throws Exception {
		((javax.swing.text.JTextComponent) field(owner, field)).setText(value);
	}

	/** Clicks on the event thread and returns the text of the prompt the click shows, closing it. */
	static String prompt(javax.swing.AbstractButton b) throws Exception { return prompt(b, null); }

	/** The same, answering the prompt with its button of that text. */
	static String prompt(javax.swing.AbstractButton b, String answer) throws Exception {
		javax.swing.SwingUtilities.invokeLater(b::doClick);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof javax.swing.JDialog && w.isShowing()) {
					List<javax.swing.JOptionPane> panes = find((Container) w, javax.swing.JOptionPane.class);
					if (panes.isEmpty()) continue;
					String msg = String.valueOf(panes.get(0).getMessage());
					if (answer == null) w.dispose();
					else edt(() -> button((Container) w, answer).doClick());
					edt(() -> { });
					return msg;
				}
			}
		}
		return null;
	}

	/** Clicks on the event thread and returns the modal dialog of that type the click opens. */
	static <T extends javax.swing.JDialog> T opens(javax.swing.AbstractButton b, Class<T> type) throws Exception {
		return opens((Runnable) b::doClick, type);
	}

	/** Runs the action later on the event thread and returns the modal dialog of that type it opens. */
	static <T extends javax.swing.JDialog> T opens(Runnable action, Class<T> type) throws Exception {
		javax.swing.SwingUtilities.invokeLater(action);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
		}
		throw new AssertionError("no dialog " + type.getSimpleName());
	}

	/** Runs on the event thread, as a click would. */
	static void edt(Runnable r) throws Exception { javax.swing.SwingUtilities.invokeAndWait(r); }

	static BigDecimal bd(String s) { return new BigDecimal(s); }

	/** A supplier and a product of it, through the window's calls; returns the product's list entry. */
	String product(String name, String threshold) throws Exception {
		String supplier = name + " Supplier";
		Map s = new HashMap();
		s.put("NAME", supplier); s.put("EMAIL", ""); s.put("ADDRESS", ""); s.put("PHONE", "");
		addNewSupplier(s);
		Map p = new HashMap();
		p.put("NAME", name); p.put("GENERIC_NAME", name + " generic"); p.put("SUPPLIER_NAME", supplier);
		p.put("UNIT", "Tablet"); p.put("STRENGTH", "500 mg"); p.put("SIZE", "10");
		p.put("CURRENT_BUYING_PRICE", bd("2")); p.put("CURRENT_SELLING_PRICE", bd("3")); p.put("VAT", bd("10"));
		p.put("STOCK_LOW_THRESHOLD", bd(threshold)); p.put("PRODUCT_NOTE", ""); p.put("LOCATION", "A1");
		p.put("CATEGORY_NAME", "Medicinals"); p.put("ORIGIN", "LOCAL");
		addNewProduct(p);
		return Utilities.getProductNameWithID(name, (Integer) value("select ID from PRODUCTS where NAME=?", name));
	}

	/** A deposit through the income panel, so purchases have a balance to pay from. */
	void deposit(String amount) throws Exception {
		Container incomes = panel("incomePanel");
		edt(() -> {
			try {
				((javax.swing.JComboBox) field(incomes, "incomeNameBox")).setSelectedItem("Deposit");
				text(incomes, "incomeAmountField", amount);
			} catch (Exception e) { throw new RuntimeException(e); }
			button(incomes, "Add to Income").doClick();
		});
	}

	/** Buys amount of one batch, fully paid, with the maps the purchase panel builds. */
	void buy(String nameWithId, String amount, String price, LocalDate expiry, String batch) throws Exception {
		int id = (Integer) loadedValue(nameWithId, "ID");
		Map line = new HashMap();
		line.put("PRODUCT_ID", id); line.put("NAME", nameWithId); line.put("AMOUNT", bd(amount));
		line.put("UNIT_PRICE", bd(price)); line.put("ITEM_TOTAL_PRICE", bd(amount).multiply(bd(price)));
		line.put("EMPLOYEE_ID", MainFrame.userid); line.put("BATCH_NO", batch); line.put("EXPIRY_DATE", expiry.toString());
		String invoice = Utilities.getInvoiceNumber("P");
		line.put("INVOICE_NUMBER", invoice);
		Map cart = new HashMap();
		cart.put("0", line);
		BigDecimal total = bd(amount).multiply(bd(price));
		MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.subtract(total);
		addNewPurchaseTransaction(cart, purchaseGroup(invoice, total, total, "Supplier"));
	}

	static Map purchaseGroup(String invoice, BigDecimal net, BigDecimal paid, String supplier) {
		Map g = new HashMap();
		g.put("INVOICE_NUMBER", invoice); g.put("TOTAL_PRICE", net); g.put("DISCOUNT", bd("0"));
		g.put("NET_TOTAL_PRICE", net); g.put("PAID", paid); g.put("DUE_AMOUNT", net.subtract(paid));
		g.put("DUE_NOTE", ""); g.put("SUPPLIER_NAME", supplier); g.put("SUPPLIER_PHONE", "");
		g.put("SUPPLIER_ADDRESS", ""); g.put("SUPPLIER_EMAIL", ""); g.put("REMINDER_DATE", "2099-12-31");
		g.put("EMPLOYEE_ID", MainFrame.userid);
		return g;
	}

	static Object loadedValue(String nameWithId, String key) throws Exception {
		return new model.ProductHandler().loadProductData(nameWithId, false).get(key);
	}

	static Map rows(String query, Object... params) throws Exception {
		return new DatabaseHandler().rowsQuery(query, params);
	}

	static Object value(String query, Object... params) throws Exception {
		Map rows = rows(query, params);
		return rows.isEmpty() ? null : ((Map) rows.get(0)).values().iterator().next();
	}

	static int count(String query, Object... params) throws Exception { return (Integer) value(query, params); }

	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}

	static javax.swing.AbstractButton button(Container root, String text) {
		for (javax.swing.AbstractButton b : find(root, javax.swing.AbstractButton.class))
			if (text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}

	static JTable table(Container root) { return find(root, JTable.class).get(0); }

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}
}
