package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

/**
 * Modal date picker. OK writes the chosen date into the given field as "MMMM dd, yyyy"; Cancel or
 * closing the window leaves the field as it was.
 */
public class DateDialog extends JDialog{
	private static final String DATE_PATTERN = "MMMM dd, yyyy";
	
	private JSpinner dateSpinner;
	private JButton okButton;
	private JButton cancelButton;
	
	private JTextField dateField;
	
	public DateDialog(JFrame parent, Component relativeTo, JTextField field){
		super(parent, "Select Date", true);
		dateField = field;
		
		// Starts at the date already in the field, or today.
		Date start = new Date();
		try{
			String text = field.getText().trim();
			if(!text.equals("")){
				start = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(text);
			}
		}catch(Exception e){
			start = new Date();
		}
		
		dateSpinner = new JSpinner( new SpinnerDateModel() );
		// English month names, as Utilities reads them back; the arrows change the part under the
		// caret.
		dateSpinner.setLocale(Locale.ENGLISH);
		dateSpinner.setEditor( new JSpinner.DateEditor(dateSpinner, DATE_PATTERN) );
		dateSpinner.setValue(start);
		dateSpinner.setName("dateSpinner");
		
		okButton = new JButton("OK");
		okButton.setName("okButton");
		okButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				try{
					// takes a date typed into the spinner that was not committed yet
					dateSpinner.commitEdit();
				}catch(Exception ex){
					// the last valid value stays
				}
				Date date = (Date) dateSpinner.getValue();
				dateField.setText( new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(date) );
				dispose();
			}
		});
		
		cancelButton = new JButton("Cancel");
		cancelButton.setName("cancelButton");
		cancelButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				dispose();
			}
		});
		
		JPanel centerPanel = new JPanel();
		centerPanel.add( new JLabel("Date : ") );
		centerPanel.add(dateSpinner);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		setLayout( new BorderLayout() );
		add(centerPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		
		getRootPane().setDefaultButton(okButton);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(relativeTo != null ? relativeTo : parent);
	}
}
