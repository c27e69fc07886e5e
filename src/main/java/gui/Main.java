package gui;

import javax.swing.SwingUtilities;

/**
 * Starts the program: the main window, showing the login.
 */
public class Main {
	public static void main(String[] args){
		// a first start creates ./IMSDB before the login shows
		try(java.sql.Connection connection = new model.DatabaseHandler().getConnection()){
		}catch(Exception ex){
			ex.printStackTrace();
		}
		SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
	}
}
