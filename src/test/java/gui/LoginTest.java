package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class LoginTest {

	@Test
	void wrongPasswordAndUnknownUserAreRefusedThenAdminLogsIn() throws Exception {
		TestFrame[] f = new TestFrame[1];
		TestFrame.edt(() -> f[0] = new TestFrame());
		TestFrame frame = f[0];

		TestFrame.edt(() -> frame.login("admin", "wrong"));
		assertEquals("Invalid Username and/or Password", frame.last());
		// an unknown username gets the same message, so it tells nothing of which usernames exist
		TestFrame.edt(() -> frame.login("nobody", "admin"));
		assertEquals("Invalid Username and/or Password", frame.last());
		assertTrue(TestFrame.find(frame, ToolbarPanel.class).isEmpty());

		TestFrame.edt(() -> frame.login("admin", "admin"));
		assertEquals("Successfully Logged in", frame.last());
		assertEquals("1", MainFrame.getUserID());
		// the toolbar follows the user, and the dashboard was loaded from the new database
		ToolbarPanel toolbar = TestFrame.find(frame, ToolbarPanel.class).get(0);
		assertTrue(TestFrame.find(toolbar, JLabel.class).stream().anyMatch(l -> l.getText().equals("User : Admin")));
		JLabel employees = (JLabel) TestFrame.field(frame.panel("dashboardPanel"), "employeeNumberValueLabel");
		assertEquals(String.valueOf(TestFrame.value("select count(*) from EMPLOYEES")), employees.getText());
	}
}
