/*
 * Builds a modal dialog that shows the wish cart in a read-only table and lets the user add a
 * product, with a quantity and an optional reminder date, or remove the selected row. The product
 * list on the left is filled either from MainFrame.PRODUCT_NAMES through the "All" button, or by
 * setItemsInPurchaseWishCartProductSearchDialog after a search request. Add and remove each put
 * their values into a raw map, hand it to Interface_LoadUpdateData, and then rebuild the whole
 * table from the shared static wish cart map. The table therefore shows only what that map holds
 * once the call has returned.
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
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog listing MainFrame.WISH_CART_PRODUCTS_MAP, with a product search to add an item and
 * a button to remove the chosen one. The constructor does not show it: ToolbarPanel keeps the
 * instance first (search results come back through it) and then calls setVisible(true).
 */
public class PurchaseWishCartDialog extends JDialog{
	private JTextField searchField;
	private JButton allButton;
	private JButton searchButton;
	private JList productList;
	
	private JTextField quantityField;
	private JTextField reminderDateField;
	private JButton selectDateButton;
	private JButton clearDateButton;
	private JButton addButton;
	private JButton removeButton;
	
	private JTable wishCartTable;
	private DefaultTableModel dtm;
	
	/**
	 * Model column read back on remove. It must stay the index of "Product ID", which is the first
	 * column added in createWishCartViewPanel.
	 */
	private final int PRODUCT_ID_COLUMN = 0;
	// SettingsHandler stores this for "no reminder"
	private final String NO_REMINDER_DATE = "2099-12-31";
	
	/**
	 * May be null. Every use is guarded, so without it add and remove only clear the fields and
	 * redraw the table.
	 */
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	public PurchaseWishCartDialog(JFrame parent, Component relativeTo, Interface_LoadUpdateData lui){
		super(parent, "Purchase Wish Cart", true);
		loadUpdateDataInterface = lui;
		
		setLayout( new BorderLayout() );
		add(createWishCartViewPanel(), BorderLayout.CENTER);
		add(createProductSearchPanel(), BorderLayout.WEST);
		add(createWishCartControllerPanel(), BorderLayout.SOUTH);
		
		// This runs after the panels are built because it uses dtm, which createWishCartViewPanel
		// creates. Called any earlier, it would throw a NullPointerException.
		fillUpRowsInTable();
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(1000, 500);
		// Falls back to centring on the parent frame when no component is given.
		setLocationRelativeTo(relativeTo != null ? relativeTo : parent);
	}
	
	private JPanel createWishCartViewPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		// Cells are never editable, so rows change only when fillUpRowsInTable rebuilds them.
		dtm = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		dtm.addColumn("Product ID");
		dtm.addColumn("Name");
		dtm.addColumn("Generic Name");
		dtm.addColumn("Dosage Type");
		dtm.addColumn("Strength");
		dtm.addColumn("Quantity");
		dtm.addColumn("Creation Date");
		dtm.addColumn("Reminder Date");
		
		wishCartTable = new JTable(dtm);
		wishCartTable.setName("wishCartTable");
		wishCartTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		removeButton = new JButton("Remove From Wish Cart");
		removeButton.setName("removeButton");
		removeButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				int row = wishCartTable.getSelectedRow();
				if(row == -1){
					JOptionPane.showMessageDialog(wishCartTable, "Select a Product in the Wish Cart First");
					return;
				}
				Map valueMap = new HashMap();
				// The view row is converted to a model row before reading the id. The two are the
				// same while no sorter is set, and the conversion keeps the lookup correct if rows
				// are ever reordered in the view.
				valueMap.put("PRODUCT_ID", dtm.getValueAt(wishCartTable.convertRowIndexToModel(row), PRODUCT_ID_COLUMN));
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.deleteItemFromWishCart(valueMap);
				}
				// The table is refilled even when no interface is set, in which case it simply
				// redraws the same map.
				fillUpRowsInTable();
			}
		});
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(removeButton);
		
		panel.add( new JScrollPane(wishCartTable), BorderLayout.CENTER );
		panel.add(buttonPanel, BorderLayout.SOUTH);
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	private JPanel createProductSearchPanel(){
		JPanel panel = new JPanel( new BorderLayout() );
		
		searchField = new JTextField(10);
		searchField.setName("searchField");
		
		allButton = new JButton("All");
		allButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// If no product names are loaded, the list keeps whatever it showed before.
				if(MainFrame.PRODUCT_NAMES != null){
					productList.setListData(MainFrame.PRODUCT_NAMES);
				}
			}
		});
		
		searchButton = new JButton("Search");
		searchButton.setName("searchButton");
		searchButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				String searchText = searchField.getText().trim();
				// Because the text is trimmed first, input made only of spaces gets the same
				// message as an empty field.
				if(searchText.equals("")){
					JOptionPane.showMessageDialog(searchField, "Enter some text to search");
				}else if(loadUpdateDataInterface != null){
					// the result comes back through setItemsInPurchaseWishCartProductSearchDialog
					loadUpdateDataInterface.loadSearchProducts(searchText, "wishcart");
				}
			}
		});
		// Enter in the search field searches too
		searchField.addActionListener( searchButton.getActionListeners()[0] );
		
		// A raw JList whose selected value is turned into text with String.valueOf and sent as
		// NAME_ID, so it must hold product name strings.
		productList = new JList();
		productList.setName("productList");
		productList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JPanel topPanel = new JPanel();
		topPanel.add(allButton);
		topPanel.add(searchField);
		topPanel.add(searchButton);
		
		JScrollPane jsp = new JScrollPane(productList);
		jsp.setPreferredSize( new Dimension(150, 300) );
		
		panel.add(topPanel, BorderLayout.NORTH);
		panel.add(jsp, BorderLayout.CENTER);
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	private JPanel createWishCartControllerPanel(){
		JPanel panel = new JPanel( new GridBagLayout() );
		
		quantityField = new JTextField(10);
		quantityField.setName("quantityField");
		
		reminderDateField = new JTextField(12);
		reminderDateField.setName("reminderDateField");
		// filled only through DateDialog or emptied by the clear button
		reminderDateField.setEditable(false);
		
		selectDateButton = new JButton("...");
		selectDateButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// A null owner is passed. The button serves as the position reference and
				// reminderDateField as the target field.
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
		
		addButton = new JButton("Add To Wish Cart");
		addButton.setName("addButton");
		addButton.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				Object selected = productList.getSelectedValue();
				if(selected == null){
					JOptionPane.showMessageDialog(productList, "Select a Product First");
					return;
				}
				
				String quantity_str = quantityField.getText().trim();
				BigDecimal quantity;
				try{
					// Parsing with BigDecimal accepts text such as "2.5" or "10". Empty or
					// non-numeric text throws and stops the add here.
					quantity = new BigDecimal(quantity_str);
				}catch(NumberFormatException nfe){
					JOptionPane.showMessageDialog(quantityField, "Provide a Valid Quantity");
					return;
				}
				// Rejects zero and negative values: "0.00" has signum 0 and "-1" has signum -1, so
				// both show the message.
				if(quantity.signum() <= 0){
					JOptionPane.showMessageDialog(quantityField, "Provide a Valid Quantity");
					return;
				}
				
				Map valueMap = new HashMap();
				valueMap.put("NAME_ID", String.valueOf(selected));
				// The trimmed text is sent, not the parsed BigDecimal, so "2.50" goes through
				// unchanged.
				valueMap.put("QUANTITY", quantity_str);
				valueMap.put("REMINDER_DATE", Utilities.getSimpleDate( reminderDateField.getText().trim() ));
				
				if(loadUpdateDataInterface != null){
					// This dialog passes false for the second argument, while the inventory report
					// passes true.
					loadUpdateDataInterface.addItemToWishCart(valueMap, false);
				}
				// The inputs are cleared after the call even when no interface is set, so nothing
				// is kept for a retry.
				quantityField.setText("");
				reminderDateField.setText("");
				fillUpRowsInTable();
			}
		});
		
		GridBagConstraints gc = new GridBagConstraints();
		// weighty 1 lets the single row share spare vertical space, and fill NONE keeps the labels
		// and buttons at their preferred size.
		gc.weighty = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(5,5,5,5);
		
		gc.gridx = 0; gc.gridy = 0; panel.add( new JLabel("Quantity : *"), gc );
		gc.gridx = 2; gc.gridy = 0; panel.add( new JLabel("Reminder Date : "), gc );
		gc.gridx = 4; gc.gridy = 0; panel.add( selectDateButton, gc );
		gc.gridx = 5; gc.gridy = 0; panel.add( clearDateButton, gc );
		gc.gridx = 6; gc.gridy = 0; panel.add( addButton, gc );
		
		// only the two text fields fill their cells; gc is shared, so this order matters
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.gridx = 1; gc.gridy = 0; panel.add( quantityField, gc );
		gc.gridx = 3; gc.gridy = 0; panel.add( reminderDateField, gc );
		
		panel.setBorder( BorderFactory.createEtchedBorder() );
		return panel;
	}
	
	/**
	 * Search results for the "wishcart" panel name, routed here through ToolbarPanel.
	 */
	public void setItemsInPurchaseWishCartProductSearchDialog(String[] array){
		// Null is replaced by an empty array, so an empty result empties the list instead of
		// reaching setListData with null.
		if(array == null){
			array = new String[0];
		}
		productList.setListData(array);
	}
	
	/**
	 * Refills the table from MainFrame.WISH_CART_PRODUCTS_MAP, which the Controller reloads after
	 * every add or remove.
	 */
	private void fillUpRowsInTable(){
		// The count is taken before the loop because each removeRow(0) shrinks the model. Removing
		// row 0 count times empties it.
		int count = dtm.getRowCount();
		for(int i = 0; i < count; ++i){
			dtm.removeRow(0);
		}
		
		Map wishCartMap = MainFrame.WISH_CART_PRODUCTS_MAP;
		if(wishCartMap == null){
			return;
		}
		// Rows appear in the map's own iteration order, and no sorting is done here.
		wishCartMap.forEach((k,v) -> {
			// Each value must be a HashMap of column names to values; anything else throws
			// ClassCastException while filling.
			HashMap rowmap = (HashMap) v;
			
			String reminder_date = formatNullString( rowmap.get("REMINDER_DATE") );
			// The stored placeholder becomes an empty cell. For example, "2099-12-31" turns into
			// "" before it is formatted.
			if(reminder_date.equals(NO_REMINDER_DATE)){
				reminder_date = "";
			}
			
			// The element order must match the eight columns added in createWishCartViewPanel.
			Object[] array = {
				rowmap.get("WISH_PRODUCT_ID"),
				formatNullString( rowmap.get("WISH_PRODUCT_NAME") ),
				formatNullString( rowmap.get("WISH_PRODUCT_GENERIC_NAME") ),
				formatNullString( rowmap.get("WISH_PRODUCT_UNIT") ),
				formatNullString( rowmap.get("WISH_PRODUCT_STRENGTH") ),
				formatBigDecimalString( rowmap.get("WISH_QUANTITY") ),
				Utilities.getFormattedDate( formatNullString( rowmap.get("CREATION_DATE") ) ),
				Utilities.getFormattedDate( reminder_date )
			};
			dtm.addRow(array);
		});
	}
	
	/**
	 * Turns null into an empty cell and anything else into its String.valueOf text.
	 */
	private String formatNullString(Object obj){
		if(obj == null){
			return "";
		}else{
			return String.valueOf(obj);
		}
	}
	
	/**
	 * A BigDecimal is shown without trailing zeros and in plain notation: 4.50 gives "4.5", and
	 * 100 gives "100" rather than "1E+2". Any other type falls back to formatNullString.
	 */
	private String formatBigDecimalString(Object obj){
		if(obj instanceof BigDecimal){
			return ((BigDecimal) obj).stripTrailingZeros().toPlainString();
		}else{
			return formatNullString(obj);
		}
	}
}
