/*
 * Shows the current month's expenses and lets the user record a new one, while leaving loading and
 * saving to an Interface_LoadUpdateData set through setLoadUpdateDataInterface; until it is set,
 * both buttons do nothing after any input checks. The Show button asks the handler to load
 * expenses, and the handler is expected to pass the result back through fillUpRowsInTable, which
 * rebuilds the read-only table and the total. The Add button checks the entry against the static
 * MainFrame.CURRENT_BALANCE, stores the would-be balance in MainFrame.TEMP_CURRENT_BALANCE and
 * hands a NAME/AMOUNT/NOTE map to the handler.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class Accounting_ExpensePanel extends JPanel{
	private JPanel expensesControllerPanel;
	private JPanel expensesControllerTopPanel;
	private JPanel expensesControllerBottomPanel;
	private JPanel expensesViewPanel;
	
	private JLabel monthValueLabel;
	private JButton showButton;
	private JLabel totalAmountLabel;
	/**
	 * Running sum of the amounts shown, reset on every fillUpRowsInTable call.
	 */
	private BigDecimal totalAmount;
	
	private JLabel expenseNameLabel;
	private JLabel expenseAmountLabel;
	private JLabel expenseNoteLabel;
	
	private JComboBox expenseNameBox;
	private JTextField expenseAmountField;
	private JTextField expenseNoteField;
	
	private JButton updateButton;
	
	private JTable expenseTable;
	private DefaultTableModel dtm;
	
	private final int LARGE_FIELD_SIZE = 30;
	private final int SMALL_FIELD_SIZE = 15;
	private final int GC_SPACE = 25;
	
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	public Accounting_ExpensePanel(){
		
		setLayout( new BorderLayout() );
			
		expensesControllerPanel = createExpensesControllerPanel();
		expensesViewPanel = createExpensesViewPanel();
		
		add(expensesControllerPanel, BorderLayout.NORTH);
		add(expensesViewPanel, BorderLayout.CENTER);
	}
	
	private JPanel createExpensesControllerPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		expensesControllerTopPanel = createExpensesControllerTopPanel();
		expensesControllerBottomPanel = createExpensesControllerBottomPanel();
		
		panel.add(expensesControllerTopPanel, BorderLayout.NORTH);
		panel.add(expensesControllerBottomPanel, BorderLayout.CENTER);
		
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	private JPanel createExpensesControllerTopPanel(){
		JPanel panel = new JPanel();
		
		showButton = new JButton("Show Expenses");
		showButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae){
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.loadExpense("expense");
				}
			}
		});
		
		monthValueLabel = new JLabel("");
		// The month text is computed once when the panel is built, so it stays on that month
		// however long the panel is open.
		setCurrentMonth();
		
		totalAmountLabel = new JLabel();
		totalAmountLabel.setText( totalAmountFormatString( new BigDecimal(0) ) );
		
		
		panel.setLayout( new GridBagLayout() );
		GridBagConstraints gc = new GridBagConstraints();
		
		gc.weighty = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);
		
		gc.gridx = 0;
		gc.gridy = 0;
		panel.add(monthValueLabel, gc);
		
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add(showButton, gc);
		
		gc.gridx = 2;
		gc.gridy = 0;
		panel.add(totalAmountLabel, gc);
		
		
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	private JPanel createExpensesControllerBottomPanel(){
		JPanel panel = new JPanel();
		
		updateButton = new JButton("Add to Expense");
		
		expenseNameLabel = new JLabel("Select Expense Name : ");
		expenseAmountLabel = new JLabel("Amount : ");
		expenseNoteLabel = new JLabel("Note : ");
		
		expenseAmountField = new JTextField( SMALL_FIELD_SIZE );
		expenseNoteField = new JTextField( LARGE_FIELD_SIZE );
		
		expenseNameBox = new JComboBox( MainFrame.EXPENSE_NAMES );
		// Index -1 leaves nothing selected, so getSelectedItem returns null until the user picks a
		// name, which drives the "Select an Expense Name First" branch.
		expenseNameBox.setSelectedIndex(-1);
		
		updateButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae){
				Object obj = expenseNameBox.getSelectedItem();
				
				
				
				if(obj != null){
					String selectedName = String.valueOf(obj);
					
					String amount_str = expenseAmountField.getText().trim();
					String note = expenseNoteField.getText().trim();
					
					// Input is checked in order: name chosen, amount not blank, amount parseable
					// by BigDecimal (so "12.50" and "1e3" pass, "12,50" does not), then enough
					// balance.
					if(!amount_str.equals("")){
						BigDecimal amount;
						try{
							amount = new BigDecimal( amount_str );
						}catch(NumberFormatException nfe){
							JOptionPane.showMessageDialog(expenseTable,"Provide a Valid Amount");
							return;
						}
						
						Map valueMap = new HashMap<>();
						valueMap.put("NAME", selectedName);
						valueMap.put("AMOUNT", amount);
						valueMap.put("NOTE", note);
						
						
						
						// BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so only an
						// amount strictly above the balance is refused; with a balance of 100, an
						// amount of 100.00 passes and leaves a temporary balance of 0, while
						// 100.01 is refused.
						if(amount.compareTo( MainFrame.CURRENT_BALANCE ) == 1){
							JOptionPane.showMessageDialog(expenseAmountField, "Not enough balance");
						}else{
							// Only the temporary balance changes here; CURRENT_BALANCE itself is
							// not altered in this panel.
							MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.subtract(amount);
							if(loadUpdateDataInterface != null){
								loadUpdateDataInterface.updateExpense("expense", valueMap);
							}
						}
					}else{
						JOptionPane.showMessageDialog(expenseTable,"Provide a Valid Amount");
					}
				}else{
					JOptionPane.showMessageDialog(expenseTable,"Select an Expense Name First");
				}
			}
		});
		
		panel.setLayout( new GridBagLayout() );
		GridBagConstraints gc = new GridBagConstraints();
		
		gc.weighty = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(5,5,5,5);
		
		gc.gridx = 0;
		gc.gridy = 0;
		panel.add(expenseNameLabel, gc);
		
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add(expenseNameBox, gc);
		
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add(expenseAmountLabel, gc);
		
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(expenseNoteLabel, gc);
		
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add(updateButton, gc);
		
		// Fill is switched to BOTH only after the labels and button are added, so just the amount
		// and note fields stretch within their cells.
		gc.fill = GridBagConstraints.BOTH;
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add(expenseAmountField, gc);
		
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add(expenseNoteField, gc);
		
		return panel;
	}
	
	private JPanel createExpensesViewPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		// Overriding isCellEditable to return false makes every cell read-only, so the table only
		// displays what fillUpRowsInTable puts in.
		dtm = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		expenseTable = new JTable( dtm );
		
		addTableColumns();
		
		JScrollPane jsp = new JScrollPane( expenseTable );
		
		panel.add(jsp, BorderLayout.CENTER);
		
		return panel;
	}
	
	private void addTableColumns(){
		dtm.addColumn( "ID" );
		dtm.addColumn( "Type" );
		dtm.addColumn( "Name" );
		dtm.addColumn( "Description" );
		dtm.addColumn( "Amount" );
		dtm.addColumn( "Last Updated On" );
		dtm.addColumn( "Last Updated By" );
	}
	
	/**
	 * The row count is read once before the loop because each removeRow(0) shrinks the model and
	 * shifts the remaining rows up.
	 */
	private void clearTable(){
		int count = dtm.getRowCount();
		for(int i = 0; i < count; ++i){
			dtm.removeRow(0);
		}
	}
	
	/**
	 * Expects every value in expenseMap to be a HashMap holding an Integer under ID and a
	 * BigDecimal or nothing under AMOUNT; rows appear in the map's iteration order.
	 */
	public void fillUpRowsInTable(Map expenseMap){
		clearTable();
		
		totalAmount = new BigDecimal(0);
		
		expenseMap.forEach((k,v) -> {
			HashMap rowmap = (HashMap) v;
			
			int expense_id = (Integer) rowmap.get("ID");
			String expense_type = String.valueOf( rowmap.get("TYPE") );
			String expense_name = String.valueOf( rowmap.get("NAME") );
			String expense_description = String.valueOf( rowmap.get("DESCRIPTION") );
			BigDecimal expense_amount = (BigDecimal) rowmap.get("AMOUNT");
			// A missing amount is skipped in the total and shown as "0" in its row.
			if(expense_amount != null){
				totalAmount = totalAmount.add( expense_amount );
			}
			
			// String.valueOf turns a missing value into the text "null", which formatNullString
			// then replaces with an empty string.
			String last_updated_on = formatNullString( String.valueOf( rowmap.get("LAST_UPDATED_ON") ) );
			String last_updated_by = formatNullString( String.valueOf( rowmap.get("LAST_UPDATED_BY") ) );
			
			Object[] array = {
				expense_id,
				expense_type,
				expense_name,
				expense_description,
				formatBigDecimalString( expense_amount ),
				Utilities.getFormattedDate( last_updated_on ),
				last_updated_by
			};
			
			dtm.addRow(array);
			
			
		});
		
		totalAmountLabel.setText( totalAmountFormatString( totalAmount ) );
		
	}
	private String totalAmountFormatString(BigDecimal bd_num){
		String str = formatBigDecimalString( bd_num );
		return String.format("Total Expense : %s", str);
	}
	
	private String formatNullString(String str){
		// Any string equal to "null" in any letter case also comes back empty, not only a missing
		// value.
		if(str != null && !str.equalsIgnoreCase("null")){
			return str;
		}else{
			return "";
		}
	}
	private String formatBigDecimalString(BigDecimal bd){
		if(bd == null){
			return "0";
		}else{
			// Drops insignificant zeros without scientific notation: 150.500 becomes "150.5", and
			// 100 becomes "100" rather than "1E+2".
			return bd.stripTrailingZeros().toPlainString();
		}
	}
	
	private void setCurrentMonth(){
		Calendar cal = Calendar.getInstance();
		// %tB gives the full month name and %tY the four-digit year, both taken from the same
		// Calendar.
		monthValueLabel.setText(String.format("Month : %tB, %tY", cal, cal));
	}
	
	
	public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui){
		this.loadUpdateDataInterface = lui;
	}
}
