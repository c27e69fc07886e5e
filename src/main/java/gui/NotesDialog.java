/*
 * Shows the notes in MainFrame.NOTES_MAP as a read-only table and lets the user add a note with an
 * optional reminder date or delete the selected note. Both actions build a small key/value map and
 * hand it to the Interface_LoadUpdateData given to the constructor. Each action then rebuilds the
 * table from MainFrame.NOTES_MAP. The table model dtm is shared by the view panel, the listeners
 * and fillUpRowsInTable, so it has to exist before the first refill.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog listing MainFrame.NOTES_MAP, with a form to add a note and a button to delete the
 * chosen one. The caller shows it with setVisible(true).
 */
public class NotesDialog extends JDialog{
	private JTextField noteField;
	private JTextField reminderDateField;
	private JButton selectDateButton;
	private JButton clearDateButton;
	private JButton addButton;
	private JButton deleteButton;
	
	private JTable notesTable;
	private DefaultTableModel dtm;
	
	/**
	 * Index of the "ID" column, the first column added in createNotesViewPanel; the delete
	 * listener reads the note's ID from it, so the two must stay aligned.
	 */
	private final int ID_COLUMN = 0;
	private final int NOTE_MAX_LENGTH = 250;
	// SettingsHandler stores this for "no reminder"
	private final String NO_REMINDER_DATE = "2099-12-31";
	
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	/**
	 * The dialog is modal, so the caller's setVisible(true) blocks until it is closed. lui may be
	 * null, in which case add and delete only refresh the table.
	 */
	public NotesDialog(JFrame parent, Component relativeTo, Interface_LoadUpdateData lui){
		super(parent, "Notes", true);
		loadUpdateDataInterface = lui;
		
		setLayout( new BorderLayout() );
		add(createNotesViewPanel(), BorderLayout.CENTER);
		add(createNotesControllerPanel(), BorderLayout.SOUTH);
		
		// Must run after createNotesViewPanel, because that method creates dtm.
		fillUpRowsInTable();
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(750, 450);
		// Centres on relativeTo when given, otherwise on the parent frame.
		setLocationRelativeTo(relativeTo != null ? relativeTo : parent);
	}
	
	private JPanel createNotesViewPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		// Every cell reports itself as not editable, so the table only displays data and the
		// values read back on delete are the loaded ones.
		dtm = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		dtm.addColumn("ID");
		dtm.addColumn("Note");
		dtm.addColumn("Status");
		dtm.addColumn("Creation Date");
		dtm.addColumn("Reminder Date");
		
		notesTable = new JTable(dtm);
		notesTable.setName("notesTable");
		notesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Caps the ID column at 60 pixels and gives the Note column a preferred width of 350, so
		// the note text takes most of the width.
		notesTable.getColumnModel().getColumn(ID_COLUMN).setMaxWidth(60);
		notesTable.getColumnModel().getColumn(1).setPreferredWidth(350);
		
		deleteButton = new JButton("Delete Note");
		deleteButton.setName("deleteButton");
		deleteButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				int row = notesTable.getSelectedRow();
				// getSelectedRow returns -1 when no row is selected; the user is prompted and
				// nothing is sent.
				if(row == -1){
					JOptionPane.showMessageDialog(notesTable, "Select a Note First");
					return;
				}
				Map valueMap = new HashMap();
				// convertRowIndexToModel maps the selected view row to its model row before
				// reading the ID, so the lookup stays correct if the view order ever differs from
				// the model.
				valueMap.put("NOTE_ID", dtm.getValueAt(notesTable.convertRowIndexToModel(row), ID_COLUMN));
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.deleteNote(valueMap);
				}
				// Runs even when there is no interface, so the table always reflects the current
				// contents of NOTES_MAP.
				fillUpRowsInTable();
			}
		});
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(deleteButton);
		
		JScrollPane jsp = new JScrollPane(notesTable);
		jsp.setPreferredSize( new Dimension(700, 250) );
		
		panel.add(jsp, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		return panel;
	}
	
	private JPanel createNotesControllerPanel(){
		JPanel panel = new JPanel( new GridBagLayout() );
		
		noteField = new JTextField(30);
		noteField.setName("noteField");
		
		reminderDateField = new JTextField(12);
		reminderDateField.setName("reminderDateField");
		// filled only through DateDialog or emptied by the clear button
		reminderDateField.setEditable(false);
		
		selectDateButton = new JButton("...");
		selectDateButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// DateDialog receives reminderDateField and is expected to write the chosen date
				// into it, because the field itself is read-only.
				DateDialog dd = new DateDialog(null, selectDateButton, reminderDateField);
				dd.setVisible(true);
			}
		});
		
		clearDateButton = new JButton("Clear Date");
		clearDateButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				reminderDateField.setText("");
			}
		});
		
		addButton = new JButton("Add Note");
		addButton.setName("addButton");
		addButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// The note is trimmed before both checks. Blank input is refused, and so is
				// anything over NOTE_MAX_LENGTH. For example, 250 characters pass and 251 are
				// refused.
				String note = noteField.getText().trim();
				if(note.equals("")){
					JOptionPane.showMessageDialog(noteField, "Write a Note First");
					return;
				}
				if(note.length() > NOTE_MAX_LENGTH){
					JOptionPane.showMessageDialog(noteField, String.format("A Note Can Have At Most %d Characters", NOTE_MAX_LENGTH));
					return;
				}
				
				Map valueMap = new HashMap();
				valueMap.put("NOTE", note);
				// The trimmed reminder text is empty when no date was chosen or it was cleared. It
				// is passed through Utilities.getSimpleDate either way.
				valueMap.put("REMINDER_DATE", Utilities.getSimpleDate( reminderDateField.getText().trim() ));
				valueMap.put("EMPLOYEE_ID", MainFrame.getUserID());
				
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.addNote(valueMap);
				}
				// Clears both inputs only after the note has been handed over, then reloads the
				// rows.
				noteField.setText("");
				reminderDateField.setText("");
				fillUpRowsInTable();
			}
		});
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(5,5,5,5);
		
		// Layout grid: labels sit in column 0 of rows 0 and 1, the date buttons in columns 2 and 3
		// of row 1, and Add in column 1 of row 2.
		gc.gridx = 0; gc.gridy = 0; panel.add( new JLabel("Note : "), gc );
		gc.gridx = 0; gc.gridy = 1; panel.add( new JLabel("Reminder Date : "), gc );
		gc.gridx = 2; gc.gridy = 1; panel.add( selectDateButton, gc );
		gc.gridx = 3; gc.gridy = 1; panel.add( clearDateButton, gc );
		gc.gridx = 1; gc.gridy = 2; panel.add( addButton, gc );
		
		// only the two text fields fill their cells; gc is shared, so this order matters
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.gridx = 1; gc.gridy = 1; panel.add( reminderDateField, gc );
		gc.gridwidth = 3;
		// A gridwidth of 3 makes the note field span columns 1 to 3, above the date field and both
		// date buttons.
		gc.gridx = 1; gc.gridy = 0; panel.add( noteField, gc );
		
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	/**
	 * Refills the table from MainFrame.NOTES_MAP, which the Controller reloads after every add or
	 * delete.
	 */
	private void fillUpRowsInTable(){
		// Removes row 0 once per existing row, because each removal shifts the remaining rows up.
		// With three rows, index 0 is removed three times.
		int count = dtm.getRowCount();
		for(int i = 0; i < count; ++i){
			dtm.removeRow(0);
		}
		
		Map notesMap = MainFrame.NOTES_MAP;
		// A null map leaves the table empty instead of throwing.
		if(notesMap == null){
			return;
		}
		// Rows appear in the iteration order of NOTES_MAP. Each value is cast to HashMap and read
		// by column key.
		notesMap.forEach((k,v) -> {
			HashMap rowmap = (HashMap) v;
			
			String reminder_date = formatNullString( rowmap.get("REMINDER_DATE") );
			// The sentinel date is blanked before formatting, so notes without a reminder show an
			// empty Reminder Date cell.
			if(reminder_date.equals(NO_REMINDER_DATE)){
				reminder_date = "";
			}
			
			Object[] array = {
				rowmap.get("ID"),
				formatNullString( rowmap.get("NOTE") ),
				formatNullString( rowmap.get("STATUS") ),
				Utilities.getFormattedDate( formatNullString( rowmap.get("CREATION_DATE") ) ),
				Utilities.getFormattedDate( reminder_date )
			};
			dtm.addRow(array);
		});
	}
	
	/**
	 * Turns null into "" so the string comparisons and cells never see null.
	 */
	private String formatNullString(Object obj){
		if(obj == null){
			return "";
		}else{
			return String.valueOf(obj);
		}
	}
}
