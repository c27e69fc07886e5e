/*
 * Builds a modal About dialog with a large centred title at the top, a titled block of software
 * details in the middle and a titled two-column block of client details at the bottom. The
 * constructor creates both blocks, places the three parts in a BorderLayout and only then applies
 * fonts, because styling reads the label fields that the two panel builders assign. All text is
 * fixed in code, and closing the dialog disposes it.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog{
	private JLabel softwareNameLabel;
	
	private JPanel ourPanel;
	private JLabel ourName;
	private JLabel ourContact;
	private JLabel ourAddress;
	
	private JPanel clientPanel;
	private JLabel clientShopLabel;
	private JLabel clientIDLabel;
	private JLabel clientNameLabel;
	private JLabel clientContactLabel;
	private JLabel clientAddressLabel;
	
	private JLabel clientShopValue;
	private JLabel clientIDValue;
	private JLabel clientNameValue;
	private JLabel clientContactValue;
	private JLabel clientAddressValue;
	
	/**
	 * Font sizes step down from 35 for the title to 25 for the software block to 15 for every
	 * client label and value, all in bold Arial.
	 */
	private final String SOFTWARE_NAME_FONT_NAME = "Arial";
	private final int SOFTWARE_NAME_FONT_SIZE = 35;
	
	private final String OUR_FONT_NAME = "Arial";
	private final int OUR_FONT_SIZE = 25;
	
	private final String CLIENT_FONT_NAME = "Arial";
	private final int CLIENT_FONT_SIZE = 15;
	
	public AboutDialog(JFrame parent){
		// Passing true makes the dialog modal, so a caller's setVisible(true) blocks input to the
		// parent frame until the dialog is closed.
		super(parent, "About Page", true);
		setLayout( new BorderLayout() );
		
		softwareNameLabel = new JLabel("D-Curator 0.9");
		
		softwareNameLabel.setHorizontalAlignment(JLabel.CENTER);
		
		ourPanel = createOurPanel();
		clientPanel = createClientPanel();
		
		add( softwareNameLabel, BorderLayout.NORTH );
		add(ourPanel, BorderLayout.CENTER);
		add(clientPanel, BorderLayout.SOUTH);
		
		
		// Must run after createOurPanel and createClientPanel, since those are what assign the
		// labels it styles; called earlier it would hit null fields.
		styleLabelsAndFields();

		// Gives the 35-point title and the five client rows room; the window can still be
		// enlarged.
		setMinimumSize( new Dimension(700, 400) );
		setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
	}
	
	/**
	 * Stacks the three software-detail labels in one column at rows 0 to 2; zero weights keep them
	 * bunched in the middle of the panel instead of spreading out.
	 */
	private JPanel createOurPanel(){
		JPanel panel = new JPanel();
		
		ourName = new JLabel("TBD");
		ourContact = new JLabel("011-xxxxxxx");
		ourAddress = new JLabel("Undecided");
		
		panel.setLayout( new GridBagLayout() );
		
		GridBagConstraints gc = new GridBagConstraints();
		
		gc.weightx = 0;
		gc.weighty = 0;
		
		gc.insets = new Insets(5,5,5,5);
		gc.fill = GridBagConstraints.NONE;
		
		gc.gridx = 0;
		gc.gridy = 0;
		
		// Reusing one GridBagConstraints object works because GridBagLayout stores a copy of the
		// constraints at each add, so later changes to gridy do not move labels already added.
		panel.add( ourName, gc );
		
		gc.gridx = 0;
		gc.gridy = 1;
		
		panel.add( ourContact, gc );
		
		gc.gridx = 0;
		gc.gridy = 2;
		
		panel.add( ourAddress, gc );
		
		panel.setBorder( BorderFactory.createTitledBorder( "Software Information" ) );
		
		return panel;
	}
	
	/**
	 * Lays out five caption/value pairs as a grid: captions in column 0 and values in column 1,
	 * matched by sharing the same gridy from 0 to 4. Adding a field means adding a label to both
	 * columns with the same row number.
	 */
	private JPanel createClientPanel(){
		JPanel panel = new JPanel();
		
		clientShopLabel = new JLabel("Shop Name : ");
		clientIDLabel = new JLabel("Client ID : ");
		clientNameLabel = new JLabel("Client Name : ");
		clientContactLabel = new JLabel("Client Contact : ");
		clientAddressLabel = new JLabel("Client Address : ");
		
		clientShopValue = new JLabel("TBD");
		clientIDValue = new JLabel("28-03-001-000001");
		clientNameValue = new JLabel("Mr. X");
		clientContactValue = new JLabel("XXXXXXXXXXXXXX");
		clientAddressValue = new JLabel("011-xxxxxxx");
		
		
		
		panel.setLayout( new GridBagLayout() );
		
		GridBagConstraints gc = new GridBagConstraints();
		
		gc.weightx = 0;
		gc.weighty = 0;
		
		gc.insets = new Insets(5,5,5,5);
		gc.fill = GridBagConstraints.NONE;
		
		gc.gridx = 0;
		gc.gridy = 0;
		
		panel.add( clientShopLabel, gc );
		
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add( clientIDLabel, gc );
		
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add( clientNameLabel, gc );
		
		gc.gridx = 0;
		gc.gridy = 3;
		panel.add( clientContactLabel, gc );
		
		gc.gridx = 0;
		gc.gridy = 4;
		panel.add( clientAddressLabel, gc );
		
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add( clientShopValue, gc );
		
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add( clientIDValue, gc );
		
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add( clientNameValue, gc );
		
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add( clientContactValue, gc );
		
		gc.gridx = 1;
		gc.gridy = 4;
		panel.add( clientAddressValue, gc );
		
		
		
		
		panel.setBorder( BorderFactory.createTitledBorder( "Client Information" ) );
		
		return panel;
	}
	
	private void styleLabelsAndFields(){
		
		
		
		softwareNameLabel.setFont( new Font( SOFTWARE_NAME_FONT_NAME, Font.BOLD, SOFTWARE_NAME_FONT_SIZE ) );
		
		ourName.setFont( new Font( OUR_FONT_NAME, Font.BOLD, OUR_FONT_SIZE ) );
		ourContact.setFont( new Font( OUR_FONT_NAME, Font.BOLD, OUR_FONT_SIZE ) );
		ourAddress.setFont( new Font( OUR_FONT_NAME, Font.BOLD, OUR_FONT_SIZE ) );
		
		
		clientShopLabel.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientIDLabel.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientNameLabel.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientContactLabel.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientAddressLabel.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		
		clientShopValue.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientIDValue.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientNameValue.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientContactValue.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
		clientAddressValue.setFont( new Font( CLIENT_FONT_NAME, Font.BOLD, CLIENT_FONT_SIZE ) );
	}
}
