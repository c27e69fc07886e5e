/*
 * Builds the income screen: a top bar with the current month, a button that asks the data
 * interface to load incomes, and a running total; a form below it that adds one income; and a
 * read-only table in the centre. fillUpRowsInTable replaces every table row from a map of row maps
 * and recomputes the total label. The add button checks the selection and amount, stores a
 * projected balance in MainFrame.TEMP_CURRENT_BALANCE, then passes a NAME/AMOUNT/NOTE map to
 * updateIncome. Neither button reaches the data layer until setLoadUpdateDataInterface has been
 * called.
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

/**
 * Lists incomes in a read-only table with their total and offers a form to add one; loading and
 * saving go through the data interface.
 */
public class Accounting_IncomePanel extends JPanel{
	private JPanel incomesControllerPanel;
	private JPanel incomesControllerTopPanel;
	private JPanel incomesControllerBottomPanel;
	private JPanel incomesViewPanel;
	
	private JLabel monthValueLabel;
	private JButton showButton;
	private JLabel totalAmountLabel;
	/**
	 * This is a field rather than a local because the forEach lambda in fillUpRowsInTable has to
	 * reassign it. It restarts at 0 on every fill.
	 */
	private BigDecimal totalAmount;
	
	private JLabel incomeNameLabel;
	private JLabel incomeAmountLabel;
	private JLabel incomeNoteLabel;
	
	private JComboBox incomeNameBox;
	private JTextField incomeAmountField;
	private JTextField incomeNoteField;
	
	private JButton updateButton;
	
	private JTable incomeTable;
	private DefaultTableModel dtm;
	
	private final int LARGE_FIELD_SIZE = 30;
	private final int SMALL_FIELD_SIZE = 15;
	private final int GC_SPACE = 25;
	
	/**
	 * Stays null until setLoadUpdateDataInterface is called. Both listeners skip the call while it
	 * is null, but the add button still sets TEMP_CURRENT_BALANCE.
	 */
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	public Accounting_IncomePanel(){
		
		setLayout( new BorderLayout() );
			
		incomesControllerPanel = createIncomesControllerPanel();
		incomesViewPanel = createIncomesViewPanel();
		
		add(incomesControllerPanel, BorderLayout.NORTH);
		add(incomesViewPanel, BorderLayout.CENTER);
	}
	
	private JPanel createIncomesControllerPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		incomesControllerTopPanel = createIncomesControllerTopPanel();
		incomesControllerBottomPanel = createIncomesControllerBottomPanel();
		
		panel.add(incomesControllerTopPanel, BorderLayout.NORTH);
		panel.add(incomesControllerBottomPanel, BorderLayout.CENTER);
		
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	private JPanel createIncomesControllerTopPanel(){
		JPanel panel = new JPanel();
		
		showButton = new JButton("Show Incomes");
		showButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae){
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.loadIncome("income");
				}
			}
		});
		
		monthValueLabel = new JLabel("");
		// setCurrentMonth writes into monthValueLabel, so that label must be created first. The
		// month is fixed when the panel is built.
		setCurrentMonth();
		
		totalAmountLabel = new JLabel();
		// Before any load the label reads "Total Income : 0", since formatBigDecimalString renders
		// zero as "0".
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
	
	private JPanel createIncomesControllerBottomPanel(){
		JPanel panel = new JPanel();
		
		updateButton = new JButton("Add to Income");
		
		incomeNameLabel = new JLabel("Select Income Name : ");
		incomeAmountLabel = new JLabel("Amount : ");
		incomeNoteLabel = new JLabel("Note : ");
		
		incomeAmountField = new JTextField( SMALL_FIELD_SIZE );
		incomeNoteField = new JTextField( LARGE_FIELD_SIZE );
		
		incomeNameBox = new JComboBox( MainFrame.INCOME_NAMES );
		// Index -1 leaves nothing selected, so getSelectedItem returns null until the user picks a
		// name and the add handler asks for one.
		incomeNameBox.setSelectedIndex(-1);
		
		updateButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae){
				Object obj = incomeNameBox.getSelectedItem();
				
				
				
				if(obj != null){
					String selectedName = String.valueOf(obj);
					
					String amount_str = incomeAmountField.getText().trim();
					String note = incomeNoteField.getText().trim();
					
					// The text is trimmed first, so blank input counts as empty. Any text
					// BigDecimal accepts passes, e.g. " 12.50 " becomes 12.50 and "1e3" becomes
					// 1000.
					if(!amount_str.equals("")){
						BigDecimal amount;
						try{
							amount = new BigDecimal( amount_str );
						}catch(NumberFormatException nfe){
							JOptionPane.showMessageDialog(incomeTable,"Provide a Valid Amount");
							return;
						}
						
						// The map carries NAME as text, AMOUNT as BigDecimal and NOTE as trimmed
						// text, which may be empty.
						Map valueMap = new HashMap<>();
						valueMap.put("NAME", selectedName);
						valueMap.put("AMOUNT", amount);
						valueMap.put("NOTE", note);
						
						
						
						// No balance check: an income only raises the balance. Only the projected
						// balance is stored here; CURRENT_BALANCE itself is left unchanged.
						MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.add(amount);
						if(loadUpdateDataInterface != null){
							loadUpdateDataInterface.updateIncome("income", valueMap);
						}
					}else{
						JOptionPane.showMessageDialog(incomeTable,"Provide a Valid Amount");
					}
				}else{
					JOptionPane.showMessageDialog(incomeTable,"Select an Income Name First");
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
		panel.add(incomeNameLabel, gc);
		
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add(incomeNameBox, gc);
		
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add(incomeAmountLabel, gc);
		
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(incomeNoteLabel, gc);
		
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add(updateButton, gc);
		
		// gc is reused across every add, so fill switches to BOTH only here. As a result only the
		// two text fields stretch to their cells, while the labels, box and button keep their
		// preferred size.
		gc.fill = GridBagConstraints.BOTH;
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add(incomeAmountField, gc);
		
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add(incomeNoteField, gc);
		
		return panel;
	}
	
	private JPanel createIncomesViewPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		// Returning false for every cell makes the table read-only; rows change only through dtm.
		dtm = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		incomeTable = new JTable( dtm );
		
		addTableColumns();
		
		JScrollPane jsp = new JScrollPane( incomeTable );
		
		panel.add(jsp, BorderLayout.CENTER);
		
		return panel;
	}
	
	private void addTableColumns(){
		dtm.addColumn( "ID" );
		dtm.addColumn( "Name" );
		dtm.addColumn( "Description" );
		dtm.addColumn( "Amount" );
		dtm.addColumn( "Last Updated On" );
		dtm.addColumn( "Last Updated By" );
	}
	
	private void clearTable(){
		int count = dtm.getRowCount();
		// count is read once before the loop because each removeRow(0) shrinks the model and
		// shifts the next row to index 0.
		for(int i = 0; i < count; ++i){
			dtm.removeRow(0);
		}
	}
	
	/**
	 * Each value must be a HashMap whose ID is a non-null Integer and whose AMOUNT is a BigDecimal
	 * or null. Rows are added in the map's iteration order. A null amount shows as "0" and adds
	 * nothing to the total.
	 */
	public void fillUpRowsInTable(Map incomeMap){
		clearTable();
		
		totalAmount = new BigDecimal(0);
		
		incomeMap.forEach((k,v) -> {
			HashMap rowmap = (HashMap) v;
			
			int income_id = (Integer) rowmap.get("ID");
			String income_name = String.valueOf( rowmap.get("NAME") );
			String income_description = String.valueOf( rowmap.get("DESCRIPTION") );
			BigDecimal income_amount = (BigDecimal) rowmap.get("AMOUNT");
			if(income_amount != null){
				totalAmount = totalAmount.add( income_amount );
			}
			
			// String.valueOf(null) yields "null", which formatNullString turns back into "".
			// Utilities.getFormattedDate then turns a "yyyy-MM-dd" date into "MMMM dd, yyyy" form.
			String last_updated_on = formatNullString( String.valueOf( rowmap.get("LAST_UPDATED_ON") ) );
			String last_updated_by = formatNullString( String.valueOf( rowmap.get("LAST_UPDATED_BY") ) );
			
			Object[] array = {
				income_id,
				income_name,
				income_description,
				formatBigDecimalString( income_amount ),
				Utilities.getFormattedDate( last_updated_on ),
				last_updated_by
			};
			
			dtm.addRow(array);
			
			
		});
		
		totalAmountLabel.setText( totalAmountFormatString( totalAmount ) );
		
	}
	private String totalAmountFormatString(BigDecimal bd_num){
		String str = formatBigDecimalString( bd_num );
		return String.format("Total Income : %s", str);
	}
	
	private String formatNullString(String str){
		if(str != null && !str.equalsIgnoreCase("null")){
			return str;
		}else{
			return "";
		}
	}
	/**
	 * stripTrailingZeros alone could give exponent form, e.g. 1500.00 becomes 1.5E+3;
	 * toPlainString turns that back into "1500". Likewise 12.50 shows as "12.5".
	 */
	private String formatBigDecimalString(BigDecimal bd){
		if(bd == null){
			return "0";
		}else{
			return bd.stripTrailingZeros().toPlainString();
		}
	}
	
	private void setCurrentMonth(){
		Calendar cal = Calendar.getInstance();
		// %tB is the full month name in the default locale and %tY the four-digit year, both taken
		// from the same Calendar.
		monthValueLabel.setText(String.format("Month : %tB, %tY", cal, cal));
	}
	
	
	public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui){
		this.loadUpdateDataInterface = lui;
	}
}
