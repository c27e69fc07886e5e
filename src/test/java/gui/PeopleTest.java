/*
 * Tests of the employee, customer and supplier panels through one shared logged-in frame. Each
 * step fills fields with fill and text, clicks a button, and then checks the message, the database
 * row and the dashboard counter label. Both count and dashboard return Strings, so a fresh
 * count(*) can be compared directly with the label text.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PeopleTest {
	static TestFrame frame;

	@BeforeAll
	static void login() throws Exception { frame = TestFrame.loggedIn(); }

	@Test
	void employeeIsAddedFoundEditedAndDeletedAndTheDashboardCounts() throws Exception {
		Container employees = frame.panel("employeePanel");
		// fill clicks Clear first, so values left by an earlier test cannot end up in the new
		// employee.
		fill(employees, "Nadia Employee");
		TestFrame.text(employees, "usernameField", "nadia");
		TestFrame.text(employees, "salaryField", "1500");
		TestFrame.edt(() -> TestFrame.button(employees, "Add New").doClick());
		assertEquals("New Employee Added Successfully", frame.last());
		assertEquals(count("EMPLOYEES"), dashboard("employeeNumberValueLabel"));

		// The search text is lower case and partial, but "Nadia Employee" must still be the first
		// element of the list.
		frame.loadSearchEmployees("nadia e", "employee");
		JList list = TestFrame.find(employees, JList.class).get(0);
		assertEquals("Nadia Employee", list.getModel().getElementAt(0));
		// Selecting the entry loads the employee into the fields, so Update changes that
		// employee's row.
		TestFrame.edt(() -> list.setSelectedIndex(0));
		TestFrame.text(employees, "phoneField", "5551234");
		TestFrame.edt(() -> TestFrame.button(employees, "Update").doClick());
		assertEquals("Information Updated Successfully", frame.last());
		assertEquals("5551234", TestFrame.value("select PHONE from EMPLOYEES where NAME='Nadia Employee'"));

		// Selecting it again reloads the fields, so the phone field must show the stored value
		// 5551234.
		TestFrame.edt(() -> list.setSelectedValue("Nadia Employee", false));
		assertEquals("5551234", ((javax.swing.JTextField) TestFrame.field(employees, "phoneField")).getText());
		// The "OK" answer confirms the delete prompt.
		TestFrame.prompt(TestFrame.button(employees, "Delete"), "OK");
		assertEquals("Employee Deleted Successfully", frame.last());
		// The lookup returns null once the row is gone.
		assertNull(TestFrame.value("select ID from EMPLOYEES where NAME='Nadia Employee'"));
		assertEquals(count("EMPLOYEES"), dashboard("employeeNumberValueLabel"));
	}

	@Test
	void customerAndSuppliersAreAddedAndADuplicateNameFails() throws Exception {
		Container customers = frame.panel("customerPanel");
		fill(customers, "Carla Customer");
		TestFrame.edt(() -> TestFrame.button(customers, "Add New").doClick());
		assertEquals("New Customer Added Successfully", frame.last());
		assertEquals(count("CUSTOMERS"), dashboard("customerNumberValueLabel"));

		Container suppliers = frame.panel("supplierPanel");
		for (String name : new String[] {"Supply One", "Supply Two"}) {
			fill(suppliers, name);
			TestFrame.edt(() -> TestFrame.button(suppliers, "Add New").doClick());
		}
		frame.loadSearchSuppliers("supply", "supplier");
		assertArrayEquals(new Object[] {"Supply One", "Supply Two"}, listed(suppliers));
		// Add New is clicked again without calling fill; with "Supply Two" repeated the add must
		// fail, and the dashboard count must stay equal to the table count.
		TestFrame.edt(() -> TestFrame.button(suppliers, "Add New").doClick());
		assertEquals("ERROR While Adding New Supplier", frame.last());
		assertEquals(count("SUPPLIERS"), dashboard("supplierNumberValueLabel"));
	}

	@Test
	void addingWithAnEmptyNamePromptsAndSendsNothing() throws Exception {
		Container customers = frame.panel("customerPanel");
		fill(customers, "");
		// The row count is taken before the click, so the check at 262 shows that the empty name
		// inserted nothing.
		String rows = count("CUSTOMERS");
		assertEquals("Provide a Name", TestFrame.prompt(TestFrame.button(customers, "Add New")));
		assertEquals(rows, count("CUSTOMERS"));
	}

	/**
	 * Clear runs before the name is typed, and every record gets the same email address.
	 */
	static void fill(Container panel, String name) throws Exception {
		TestFrame.edt(() -> TestFrame.button(panel, "Clear").doClick());
		TestFrame.text(panel, "nameField", name);
		TestFrame.text(panel, "emailField", "mail@shop.example");
	}

	/**
	 * This copies the list model in display order, so the assertArrayEquals check also covers the
	 * order of names.
	 */
	static Object[] listed(Container panel) {
		JList list = TestFrame.find(panel, JList.class).get(0);
		Object[] names = new Object[list.getModel().getSize()];
		for (int i = 0; i < names.length; i++) names[i] = list.getModel().getElementAt(i);
		return names;
	}

	/**
	 * String.valueOf lets the count be compared with a label's text.
	 */
	static String count(String table) throws Exception { return String.valueOf(TestFrame.value("select count(*) from " + table)); }

	static String dashboard(String label) throws Exception {
		return ((JLabel) TestFrame.field(frame.panel("dashboardPanel"), label)).getText();
	}
}
