package gui;

import javax.swing.SwingUtilities;

/**
 * Starts the program: the main window, showing the login.
 */
public class Main {
	public static void main(String[] args){
		SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
	}
}
