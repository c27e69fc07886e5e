/*
 * Runs the point-of-sale screen: a searchable product list on the left, the chosen product's
 * details and batches in the middle, and the cart on the right. Picking a list entry asks the
 * interface for that product, and fillUpFields shows it. Choosing a batch sets the batch number
 * and expiry date, and addToCart turns the typed quantity into a cart line. Lines live in
 * cartItems under keys equal to their table row; updateCartSumFields keeps totalPrice and
 * totalVat, which sell reads, in step with them. sell checks the payment, sends the lines and an
 * invoice summary through the interface, clears the cart and reloads the product.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class SalesPanel extends JPanel{
	//Panel name used for every call through the interface;
	private final String PANEL_NAME = "sales";
	
	//Main parts;
	private AllAndSearchPanel allAndSearchPanel;
	private JPanel productSalesMainPanel;
	private JPanel cartPanel;
	private JPanel cartHeadPanel;
	
	//Product information fields;
	private JTextField nameField;
	private JTextField unitField;
	private JTextField strengthField;
	private JTextField supplierField;
	private JTextField locationField;
	private JTextField sellingPriceField;
	private JTextField vatField;
	
	//Batches of the shown product;
	private JTable expiryDatesTable;
	private DefaultTableModel expirydtm;
	/**
	 * Holds the batch maps in the same order as the rows of the batch table, so a selected row
	 * index picks its map directly; populateExpiryTable rebuilds both together.
	 */
	private List<HashMap> batchRows = new ArrayList<HashMap>();
	
	//Sale fields;
	private JTextField batchField;
	private JTextField expiryDateValueField;
	private JTextField amountValueField;
	private JTextField unitPriceField;
	private JTextField itemVatField;
	private JTextField itemNetPriceField;
	private JButton addToCartButton;
	
	//Chosen batch;
	private String selectedBatchNo;
	/**
	 * Null until a batch is chosen; addToCart refuses to add a line while it is null, and
	 * cleanUpSaleFields resets it after each added line.
	 */
	private String selectedExpiryDate;//yyyy-MM-dd
	
	//Cart head;
	private JLabel invoiceNumberValueLabel;
	/**
	 * Empty while the cart is empty; the first line added takes a new number from
	 * Utilities.getInvoiceNumber("S"), and clearCart empties it again.
	 */
	private String invoiceNumber = "";
	private JTextField customerNameField;
	private JTextField customerPhoneField;
	private JTextField customerAddressField;
	
	//Cart table;
	private JTable cartItemsTable;
	private DefaultTableModel dtm;
	
	//Cart calculation fields;
	private JTextField totalPriceField;
	private JTextField totalVatField;
	private JTextField discountField;
	private JTextField netPriceField;
	private JTextField amountPaidField;
	private JTextField dueField;
	private JButton clearCartButton;
	private JButton sellButton;
	
	//Interface to the controller;
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	//Shown product and its list entry;
	private Map selectedProduct;
	/**
	 * The list text of the shown product, kept so that sell can ask the interface for that product
	 * again after the sale.
	 */
	private String selectedProductListName;
	
	//Cart items, keys "0","1",... (key i is row i of the cart table);
	private Map cartItems;
	/**
	 * The next cart key and the count of lines. It grows by one only for a new line and is reset
	 * to zero only by clearCart, which keeps the keys "0" to n-1 equal to the table rows.
	 */
	private int numberOfItemsInCart = 0;
	
	//Cart sums;
	private BigDecimal totalPrice = BigDecimal.ZERO;
	/**
	 * Written only by updateCartSumFields; sell reads both sums, so they must be recomputed after
	 * every cart change.
	 */
	private BigDecimal totalVat = BigDecimal.ZERO;
	
	//Configurations;
	private final int LARGE_FIELD_SIZE = 20;
	private final int SMALL_FIELD_SIZE = 15;
	private final int cartTableWidth = 420;
	private final int cartTableHeight = 150;
	private final int LIST_JSP_WIDTH = 150;
	private final int LIST_JSP_HEIGHT = 400;
	private final int GC_SPACE = 5;
	/**
	 * Ten spaces shown as the invoice label while no invoice exists, so the label keeps some
	 * width.
	 */
	private final String EMPTY = "          ";
	
	//Column indexes;
	private final int EXPIRY_DATE_COLUMN = 1;
	/**
	 * These indexes follow the addColumns order in createCartItemsTablePanel: Qty is the seventh
	 * column, VAT the ninth and Net Price the tenth, so reordering the columns means updating
	 * them.
	 */
	private final int CART_QUANTITY_COLUMN = 6;
	private final int CART_VAT_COLUMN = 8;
	private final int CART_NET_PRICE_COLUMN = 9;
	
	public SalesPanel(){
		setLayout(new BorderLayout());
		
		allAndSearchPanel = new AllAndSearchPanel();
		productSalesMainPanel = createProductSalesMainPanel();
		cartPanel = createCartPanel();
		
		add(allAndSearchPanel,BorderLayout.WEST);
		add(productSalesMainPanel,BorderLayout.CENTER);
		add(cartPanel,BorderLayout.EAST);
	}
	
	//Product info on top, batches in the middle, sale fields below;
	private JPanel createProductSalesMainPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.add(createProductInfoTopPanel(),BorderLayout.CENTER);
		infoPanel.add(createProductInfoTablePanel(),BorderLayout.SOUTH);
		
		panel.add(infoPanel,BorderLayout.NORTH);
		panel.add(createProductSalePanel(),BorderLayout.CENTER);
		return panel;
	}
	
	private JPanel createProductInfoTopPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		
		nameField = new JTextField(LARGE_FIELD_SIZE);
		supplierField = new JTextField(LARGE_FIELD_SIZE);
		unitField = new JTextField(SMALL_FIELD_SIZE);
		strengthField = new JTextField(SMALL_FIELD_SIZE);
		locationField = new JTextField(SMALL_FIELD_SIZE);
		sellingPriceField = new JTextField(SMALL_FIELD_SIZE);
		vatField = new JTextField(SMALL_FIELD_SIZE);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);//(top,left,bottom,right)
		
		//labels;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		addAt(panel,new JLabel("Name : "),gc,0,0);
		addAt(panel,new JLabel("Supplier : "),gc,0,1);
		addAt(panel,new JLabel("Dosage Type : "),gc,0,2);
		addAt(panel,new JLabel("Strength : "),gc,0,3);
		addAt(panel,new JLabel("Location : "),gc,0,4);
		addAt(panel,new JLabel("Selling Price : "),gc,2,2);
		addAt(panel,new JLabel("VAT (%) : "),gc,2,3);
		
		//fields;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.BOTH;
		addAt(panel,unitField,gc,1,2);
		addAt(panel,strengthField,gc,1,3);
		addAt(panel,locationField,gc,1,4);
		addAt(panel,sellingPriceField,gc,3,2);
		addAt(panel,vatField,gc,3,3);
		
		//name and supplier span the row;
		gc.gridwidth = 3;
		addAt(panel,nameField,gc,1,0);
		addAt(panel,supplierField,gc,1,1);
		
		nameField.setEditable(false);
		supplierField.setEditable(false);
		unitField.setEditable(false);
		strengthField.setEditable(false);
		locationField.setEditable(false);
		sellingPriceField.setEditable(false);
		vatField.setEditable(false);
		
		return panel;
	}
	
	private JPanel createProductInfoTablePanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		expirydtm = new DefaultTableModel(){
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		expiryDatesTable = new JTable(expirydtm);
		// Single selection means each sale line comes from exactly one batch.
		expiryDatesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		expirydtm.addColumn("Batch No.");
		expirydtm.addColumn("Expiry Date");
		expirydtm.addColumn("Buying Date");
		expirydtm.addColumn("Quantity");
		expirydtm.addColumn("Buying Price");
		
		//choosing a batch takes its batch no. and expiry date;
		expiryDatesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				// Acting only once the selection stops adjusting handles a click once, not for
				// every intermediate event.
				if(!e.getValueIsAdjusting()){
					int row = expiryDatesTable.getSelectedRow();
					// The row is -1 when the selection is cleared, for example after a line is
					// added; the batch fields then stay as cleanUpSaleFields left them.
					if(row != -1 && row < batchRows.size()){
						HashMap batch = batchRows.get(row);
						// formatNullString turns a missing batch number, printed as "null", into
						// empty text. The expiry date is kept raw for matching cart lines and is
						// formatted only for display.
						selectedBatchNo = formatNullString(String.valueOf(batch.get("BATCH_NO")));
						selectedExpiryDate = String.valueOf(batch.get("EXPIRY_DATE"));
						batchField.setText(selectedBatchNo);
						expiryDateValueField.setText(Utilities.getFormattedDate(selectedExpiryDate));
					}
				}
			}
		});
		
		//colour batches close to expiry, as the purchase screen does;
		expiryDatesTable.setDefaultRenderer(Object.class,new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
				Component comp = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
				// Reads the already formatted expiry text from column 1 of the model and passes it
				// to Utilities.getDaysToExpire.
				String edate = String.valueOf(table.getModel().getValueAt(row,EXPIRY_DATE_COLUMN));
				long diff = Utilities.getDaysToExpire(edate);
				setToolTipText(String.format("%d days to expire",diff));
				if(isSelected){
					comp.setBackground(Color.CYAN);
				}else if(diff < 90){
					comp.setBackground(Color.YELLOW);
				}else{
					comp.setBackground(Color.WHITE);
				}
				return comp;
			}
		});
		
		JScrollPane jsp = new JScrollPane(expiryDatesTable);
		jsp.setPreferredSize(new Dimension(cartTableWidth,cartTableHeight));
		panel.add(jsp,BorderLayout.CENTER);
		return panel;
	}
	
	private JPanel createProductSalePanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		
		batchField = new JTextField(LARGE_FIELD_SIZE);
		batchField.setEditable(false);
		expiryDateValueField = new JTextField(LARGE_FIELD_SIZE);
		expiryDateValueField.setEditable(false);
		// The quantity field is the only editable field of the sale block; the others are filled
		// from the product and the chosen batch.
		amountValueField = new JTextField(LARGE_FIELD_SIZE);
		unitPriceField = new JTextField(LARGE_FIELD_SIZE);
		unitPriceField.setEditable(false);
		itemVatField = new JTextField(LARGE_FIELD_SIZE);
		itemVatField.setEditable(false);
		itemNetPriceField = new JTextField(LARGE_FIELD_SIZE);
		itemNetPriceField.setEditable(false);
		
		//recompute the line while the quantity is typed;
		amountValueField.getDocument().addDocumentListener(new SimpleDocumentListener(){
			public void changed(){
				// Every insertion or removal in the quantity recomputes the line's VAT and net
				// price from the text as typed.
				updateItemPriceFields();
			}
		});
		
		addToCartButton = new JButton("Add To Cart");
		addToCartButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addToCart();
			}
		});
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);
		
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		addAt(panel,new JLabel("Batch No. : "),gc,0,0);
		addAt(panel,new JLabel("Expiry Date : "),gc,0,1);
		addAt(panel,new JLabel("Quantity : *"),gc,0,2);
		addAt(panel,new JLabel("Unit Price : "),gc,0,3);
		addAt(panel,new JLabel("VAT : "),gc,0,4);
		addAt(panel,new JLabel("Item Net Price : "),gc,0,5);
		addAt(panel,addToCartButton,gc,2,5);
		
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		addAt(panel,batchField,gc,1,0);
		addAt(panel,expiryDateValueField,gc,1,1);
		addAt(panel,amountValueField,gc,1,2);
		addAt(panel,unitPriceField,gc,1,3);
		addAt(panel,itemVatField,gc,1,4);
		addAt(panel,itemNetPriceField,gc,1,5);
		
		return panel;
	}
	
	private JPanel createCartPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		cartHeadPanel = createCartHeadPanel();
		panel.add(cartHeadPanel,BorderLayout.NORTH);
		panel.add(createCartItemsTablePanel(),BorderLayout.CENTER);
		panel.add(createCartControllerPanel(),BorderLayout.SOUTH);
		
		panel.setBorder(BorderFactory.createTitledBorder("Sales Cart"));
		return panel;
	}
	
	private JPanel createCartHeadPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		
		invoiceNumberValueLabel = new JLabel(EMPTY);
		customerNameField = new JTextField(SMALL_FIELD_SIZE);
		customerPhoneField = new JTextField(SMALL_FIELD_SIZE);
		customerAddressField = new JTextField(SMALL_FIELD_SIZE);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);
		
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		addAt(panel,new JLabel("Invoice No. : "),gc,0,0);
		addAt(panel,invoiceNumberValueLabel,gc,1,0);
		addAt(panel,new JLabel("Customer Name : "),gc,0,1);
		addAt(panel,new JLabel("Phone : "),gc,0,2);
		addAt(panel,new JLabel("Address : "),gc,0,3);
		
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		addAt(panel,customerNameField,gc,1,1);
		addAt(panel,customerPhoneField,gc,1,2);
		addAt(panel,customerAddressField,gc,1,3);
		
		return panel;
	}
	
	private JPanel createCartItemsTablePanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		dtm = new DefaultTableModel(){
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		cartItemsTable = new JTable(dtm);
		
		dtm.addColumn("ID");
		dtm.addColumn("Name");
		dtm.addColumn("Dosage Type");
		dtm.addColumn("Strength");
		dtm.addColumn("Batch No.");
		dtm.addColumn("Expiry Date");
		dtm.addColumn("Qty");
		dtm.addColumn("Unit Price");
		dtm.addColumn("VAT");
		dtm.addColumn("Net Price");
		
		JScrollPane jsp = new JScrollPane(cartItemsTable);
		jsp.setPreferredSize(new Dimension(cartTableWidth,cartTableHeight));
		panel.add(jsp,BorderLayout.CENTER);
		return panel;
	}
	
	private JPanel createCartControllerPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		
		totalPriceField = new JTextField(SMALL_FIELD_SIZE);
		totalPriceField.setEditable(false);
		totalVatField = new JTextField(SMALL_FIELD_SIZE);
		totalVatField.setEditable(false);
		discountField = new JTextField(SMALL_FIELD_SIZE);
		netPriceField = new JTextField(SMALL_FIELD_SIZE);
		netPriceField.setEditable(false);
		amountPaidField = new JTextField(SMALL_FIELD_SIZE);
		dueField = new JTextField(SMALL_FIELD_SIZE);
		dueField.setEditable(false);
		
		//discount and paid recompute net price and due;
		SimpleDocumentListener sumsListener = new SimpleDocumentListener(){
			public void changed(){
				updateCartSumFields();
			}
		};
		discountField.getDocument().addDocumentListener(sumsListener);
		amountPaidField.getDocument().addDocumentListener(sumsListener);
		
		clearCartButton = new JButton("Clear All");
		clearCartButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clearCart();
			}
		});
		
		sellButton = new JButton("Sell");
		sellButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				sell();
			}
		});
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);
		
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		addAt(panel,new JLabel("Total Price : "),gc,0,0);
		addAt(panel,new JLabel("VAT : "),gc,0,1);
		addAt(panel,new JLabel("Discount in TK : "),gc,0,2);
		addAt(panel,new JLabel("Net Price : "),gc,0,3);
		addAt(panel,new JLabel("Amount Paid : *"),gc,0,4);
		addAt(panel,new JLabel("Due : "),gc,0,5);
		addAt(panel,clearCartButton,gc,0,6);
		addAt(panel,sellButton,gc,1,6);
		
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		addAt(panel,totalPriceField,gc,1,0);
		addAt(panel,totalVatField,gc,1,1);
		addAt(panel,discountField,gc,1,2);
		addAt(panel,netPriceField,gc,1,3);
		addAt(panel,amountPaidField,gc,1,4);
		addAt(panel,dueField,gc,1,5);
		
		// Called while building so the sum fields start at 0; cartItems is still null here, so the
		// summing loop is skipped.
		updateCartSumFields();
		return panel;
	}
	
	//Add To Cart;
	private void addToCart(){
		// Parsed first so the checks below can test it; text that is not a number gives null and
		// gets the quantity message.
		BigDecimal amount = parseBigDecimal(amountValueField.getText());
		
		// The checks run in this order and show only the first failing one: product, batch,
		// quantity above zero, selling price above zero. The list selection is checked as well
		// because replacing the list data clears it while selectedProduct still holds the old map.
		if(selectedProduct == null || allAndSearchPanel.itemList.getSelectedValue() == null){
			JOptionPane.showMessageDialog(allAndSearchPanel,"Please Select a Product To Sell");
		}else if(selectedExpiryDate == null){
			JOptionPane.showMessageDialog(productSalesMainPanel,"Please Select a Batch");
		}else if(amount == null || amount.compareTo(BigDecimal.ZERO) <= 0){
			JOptionPane.showMessageDialog(productSalesMainPanel,"Provide a valid Quantity To Sell");
		}else if(getUnitPrice().compareTo(BigDecimal.ZERO) <= 0){
			JOptionPane.showMessageDialog(productSalesMainPanel,"This product has no valid Selling Price");
		}else{
			BigDecimal unitPrice = getUnitPrice();
			BigDecimal vatPercent = getVatPercent();
			// The product map's ID must be an Integer; this cast and the unboxing in
			// getKeyForIDDate both rely on it.
			int productId = (Integer)selectedProduct.get("ID");
			
			if(numberOfItemsInCart == 0){
				//first line: new cart and a new invoice number;
				invoiceNumber = Utilities.getInvoiceNumber("S");
				invoiceNumberValueLabel.setText(invoiceNumber);
				cartItems = new HashMap();
			}
			
			// Lines match on product ID plus raw expiry date; the batch number is not compared, so
			// another batch with the same expiry date also offers a merge.
			String key = getKeyForIDDate(productId,selectedExpiryDate);
			if(key != null){
				//same product and expiry date already in the cart;
				Map existing = (Map)cartItems.get(key);
				BigDecimal existingAmount = (BigDecimal)existing.get("AMOUNT");
				BigDecimal totalAmount = existingAmount.add(amount);
				
				String msg = String.format("This item already added into cart. %nDo you want to add up Quantities?(%s + %s = %s)",
						formatBigDecimalString(amount),
						formatBigDecimalString(existingAmount),
						formatBigDecimalString(totalAmount));
				// Cancel or closing the dialog returns with the cart and the sale fields
				// unchanged.
				int choice = JOptionPane.showConfirmDialog(cartPanel,msg,"Merge Quantity",JOptionPane.OK_CANCEL_OPTION);
				
				if(choice == JOptionPane.OK_OPTION){
					//the line keeps its unit price and VAT;
					BigDecimal linePrice = (BigDecimal)existing.get("UNIT_PRICE");
					BigDecimal lineVat = (BigDecimal)existing.get("VAT");
					BigDecimal vatMoney = computeVat(totalAmount,linePrice,lineVat);
					existing.put("AMOUNT",totalAmount);
					existing.put("VAT_PER_AMOUNT",vatMoney);
					existing.put("ITEM_NET_PRICE",totalAmount.multiply(linePrice).add(vatMoney));
					
					// The key is also the row index because lines are appended in key order and
					// never removed one at a time.
					int row = Integer.parseInt(key);
					dtm.setValueAt(formatBigDecimalString(totalAmount),row,CART_QUANTITY_COLUMN);
					dtm.setValueAt(formatBigDecimalString(vatMoney),row,CART_VAT_COLUMN);
					dtm.setValueAt(formatBigDecimalString((BigDecimal)existing.get("ITEM_NET_PRICE")),row,CART_NET_PRICE_COLUMN);
				}else{
					return;
				}
			}else{
				BigDecimal vatMoney = computeVat(amount,unitPrice,vatPercent);
				
				Map newSMap = new HashMap();
				newSMap.put("PRODUCT_ID",selectedProduct.get("ID"));
				newSMap.put("NAME",selectedProduct.get("NAME"));
				newSMap.put("PRODUCT_DOSAGE_TYPE",selectedProduct.get("UNIT"));
				newSMap.put("PRODUCT_STRENGTH",selectedProduct.get("STRENGTH"));
				newSMap.put("AMOUNT",amount);
				newSMap.put("UNIT_PRICE",unitPrice);
				newSMap.put("VAT_PER_AMOUNT",vatMoney);
				newSMap.put("ITEM_NET_PRICE",amount.multiply(unitPrice).add(vatMoney));
				// MainFrame.userid is read when the line is added, so each line records the user
				// logged in at that moment.
				newSMap.put("EMPLOYEE_ID",MainFrame.userid);
				newSMap.put("BATCH_NO",selectedBatchNo);
				newSMap.put("EXPIRY_DATE",selectedExpiryDate);
				newSMap.put("VAT",vatPercent);//percent, for a later merge;
				
				// The post-increment stores under the old count: the first line gets key "0" and
				// the count becomes 1, matching row 0 added by addNewItemToCartTable below.
				cartItems.put(String.valueOf(numberOfItemsInCart++),newSMap);
				addNewItemToCartTable(newSMap);
			}
			
			// Runs for both new and merged lines so the totals reflect the changed quantities.
			updateCartSumFields();
			
			//ready for the next line;
			expiryDatesTable.clearSelection();
			cleanUpSaleFields();
		}
	}
	
	//Sell;
	private void sell(){
		// Both tests agree after clearCart, which nulls the map and zeroes the count together.
		if(numberOfItemsInCart == 0 || cartItems == null){
			JOptionPane.showMessageDialog(cartPanel,"Add Items in Cart First");
			return;
		}
		
		// Blank fields count as zero; text that is not a number gives null and stops the sale with
		// a message, while updateCartSumFields shows the same text as zero.
		BigDecimal discount = parseOrZero(discountField.getText());
		BigDecimal paid = parseOrZero(amountPaidField.getText());
		if(discount == null || discount.compareTo(BigDecimal.ZERO) < 0){
			JOptionPane.showMessageDialog(cartPanel,"Provide a valid Discount");
			return;
		}
		if(paid == null || paid.compareTo(BigDecimal.ZERO) < 0){
			JOptionPane.showMessageDialog(cartPanel,"Provide a valid Amount Paid");
			return;
		}
		
		// Example: total 100, VAT 5 and discount 10 give net 95. Paying 100 gives due -5, which is
		// clamped to 0, and PAID is stored as 95; paying 50 leaves due 45, which needs a customer
		// name.
		BigDecimal netPrice = totalPrice.add(totalVat).subtract(discount);
		if(netPrice.compareTo(BigDecimal.ZERO) < 0){
			JOptionPane.showMessageDialog(cartPanel,"Discount is more than the price");
			return;
		}
		BigDecimal due = netPrice.subtract(paid);
		if(due.compareTo(BigDecimal.ZERO) < 0){
			due = BigDecimal.ZERO;
		}
		
		String cname = customerNameField.getText().trim();
		String cphone = customerPhoneField.getText().trim();
		String caddress = customerAddressField.getText().trim();
		
		if(due.compareTo(BigDecimal.ZERO) > 0 && cname.equals("")){
			JOptionPane.showMessageDialog(cartHeadPanel,"Must provide customer name as payment is not complete");
			return;
		}
		
		//a complete payment is stored as the net price;
		if(due.compareTo(BigDecimal.ZERO) == 0){
			paid = netPrice;
		}
		
		Map groupMap = new HashMap();
		// invoiceNumber was set when the first line of this cart was added.
		groupMap.put("INVOICE_NUMBER",invoiceNumber);
		groupMap.put("TOTAL_PRICE",totalPrice);
		groupMap.put("TOTAL_VAT_AMOUNT",totalVat);
		groupMap.put("DISCOUNT",discount);
		groupMap.put("NET_TOTAL_PRICE",netPrice);
		groupMap.put("PAID",paid);
		groupMap.put("DUE_AMOUNT",due);
		groupMap.put("CUSTOMER_NAME",cname);
		groupMap.put("CUSTOMER_PHONE",cphone);
		groupMap.put("CUSTOMER_ADDRESS",caddress);
		groupMap.put("CUSTOMER_EMAIL","");
		groupMap.put("DUE_NOTE","");
		groupMap.put("REMINDER_DATE","2099-12-31");//no reminder yet;
		groupMap.put("EMPLOYEE_ID",MainFrame.userid);
		
		// Sets TEMP_CURRENT_BALANCE to CURRENT_BALANCE plus the stored payment; CURRENT_BALANCE
		// itself is not changed here.
		MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.add(paid);
		
		// clearCart only drops the field reference, so the map handed to addNewSalesTransaction is
		// the same object with its lines untouched.
		Map itemsToSell = cartItems;
		String shownProduct = selectedProductListName;
		
		if(loadUpdateDataInterface != null){
			loadUpdateDataInterface.addNewSalesTransaction(itemsToSell,groupMap);
		}
		
		clearCart();
		
		//show the new batch quantities of the shown product;
		if(loadUpdateDataInterface != null && shownProduct != null){
			// The sale fields are emptied before the batch table is rebuilt, so no old batch
			// choice remains after the reload.
			cleanUpSaleFields();
			loadUpdateDataInterface.loadProductData(shownProduct,true,PANEL_NAME);
		}
	}
	
	//Empties the cart and its fields;
	private void clearCart(){
		// The customer fields are emptied as well, so the next cart starts without a customer.
		customerNameField.setText("");
		customerPhoneField.setText("");
		customerAddressField.setText("");
		
		// The table and the map are emptied together, so keys restart at "0" together with the
		// first row.
		dtm.setRowCount(0);
		cartItems = null;
		numberOfItemsInCart = 0;
		
		invoiceNumber = "";
		invoiceNumberValueLabel.setText(EMPTY);
		
		// Emptying these fields fires their listeners, which recompute the sums; the explicit call
		// below still recomputes when both were already empty and no event fires.
		discountField.setText("");
		amountPaidField.setText("");
		updateCartSumFields();
	}
	
	//Sums the cart lines and shows total, VAT, net price and due;
	private void updateCartSumFields(){
		// totalPrice sums quantity × unit price of every line without VAT; totalVat sums the VAT
		// money each line already stored rounded, so nothing is rounded again here.
		BigDecimal tp = BigDecimal.ZERO;
		BigDecimal tv = BigDecimal.ZERO;
		if(cartItems != null){
			for(Object v : cartItems.values()){
				Map item = (Map)v;
				tp = tp.add(((BigDecimal)item.get("AMOUNT")).multiply((BigDecimal)item.get("UNIT_PRICE")));
				tv = tv.add((BigDecimal)item.get("VAT_PER_AMOUNT"));
			}
		}
		totalPrice = tp;
		totalVat = tv;
		
		// Text that is not a number falls back to zero here, so the shown net price stays readable
		// while typing; sell rejects the same text.
		BigDecimal discount = parseOrZero(discountField.getText());
		BigDecimal paid = parseOrZero(amountPaidField.getText());
		if(discount == null) discount = BigDecimal.ZERO;
		if(paid == null) paid = BigDecimal.ZERO;
		
		BigDecimal net = totalPrice.add(totalVat).subtract(discount);
		BigDecimal due = net.subtract(paid);
		// Overpayment shows a due of 0 rather than a negative amount, like the clamp in sell.
		if(due.compareTo(BigDecimal.ZERO) < 0){
			due = BigDecimal.ZERO;
		}
		
		totalPriceField.setText(formatBigDecimalString(totalPrice));
		totalVatField.setText(formatBigDecimalString(totalVat));
		netPriceField.setText(formatBigDecimalString(net));
		dueField.setText(formatBigDecimalString(due));
	}
	
	//Shows unit price, VAT and net price of the line being typed;
	private void updateItemPriceFields(){
		// Runs on each keystroke; text that is not a number, such as an empty field or a lone
		// minus sign, clears the VAT and net fields.
		BigDecimal amount = parseBigDecimal(amountValueField.getText());
		if(selectedProduct == null || amount == null){
			itemVatField.setText("");
			itemNetPriceField.setText("");
			return;
		}
		BigDecimal unitPrice = getUnitPrice();
		// Quantities of zero or below are still computed here; only addToCart refuses them.
		BigDecimal vatMoney = computeVat(amount,unitPrice,getVatPercent());
		itemVatField.setText(formatBigDecimalString(vatMoney));
		itemNetPriceField.setText(formatBigDecimalString(amount.multiply(unitPrice).add(vatMoney)));
	}
	
	//VAT money of a line, rounded to the 2 decimals the database keeps;
	private BigDecimal computeVat(BigDecimal amount,BigDecimal unitPrice,BigDecimal vatPercent){
		// Dividing by 100 always ends in a finite decimal, so divide needs no rounding mode; the
		// scale-2 HALF_UP step then rounds, e.g. 3 × 12.35 × 7.5 = 277.875, / 100 = 2.77875,
		// stored as 2.78.
		return amount.multiply(unitPrice).multiply(vatPercent)
				.divide(new BigDecimal(100)).setScale(2,RoundingMode.HALF_UP);
	}
	
	private BigDecimal getUnitPrice(){
		Object o = (selectedProduct == null) ? null : selectedProduct.get("CURRENT_SELLING_PRICE");
		// A missing price, or one whose type is not BigDecimal, counts as zero, which addToCart
		// reports as no valid selling price.
		return (o instanceof BigDecimal) ? (BigDecimal)o : BigDecimal.ZERO;
	}
	
	private BigDecimal getVatPercent(){
		Object o = (selectedProduct == null) ? null : selectedProduct.get("VAT");
		// A missing VAT percent counts as zero, so the line gets no VAT.
		return (o instanceof BigDecimal) ? (BigDecimal)o : BigDecimal.ZERO;
	}
	
	//Key of the cart line with this product and expiry date, or null;
	private String getKeyForIDDate(int id,String edate){
		// Scans every line; the (int) cast unboxes PRODUCT_ID, so it must be an Integer.
		if(cartItems == null){
			return null;
		}
		for(Object k : cartItems.keySet()){
			Map item = (Map)cartItems.get(k);
			if((int)item.get("PRODUCT_ID") == id && String.valueOf(item.get("EXPIRY_DATE")).equals(edate)){
				return String.valueOf(k);
			}
		}
		return null;
	}
	
	/**
	 * The order of values here must follow the addColumns calls in createCartItemsTablePanel; the
	 * expiry date stays raw in the map and is formatted only for display.
	 */
	private void addNewItemToCartTable(Map item){
		Object[] array = {
			item.get("PRODUCT_ID"),
			item.get("NAME"),
			item.get("PRODUCT_DOSAGE_TYPE"),
			item.get("PRODUCT_STRENGTH"),
			item.get("BATCH_NO"),
			Utilities.getFormattedDate(String.valueOf(item.get("EXPIRY_DATE"))),
			formatBigDecimalString((BigDecimal)item.get("AMOUNT")),
			formatBigDecimalString((BigDecimal)item.get("UNIT_PRICE")),
			formatBigDecimalString((BigDecimal)item.get("VAT_PER_AMOUNT")),
			formatBigDecimalString((BigDecimal)item.get("ITEM_NET_PRICE"))
		};
		dtm.addRow(array);
	}
	
	//Clears batch, quantity and line price fields;
	private void cleanUpSaleFields(){
		// Clears only the line being prepared; the shown product, its batch table and the cart
		// stay as they are.
		selectedBatchNo = null;
		selectedExpiryDate = null;
		batchField.setText("");
		expiryDateValueField.setText("");
		amountValueField.setText("");
		itemVatField.setText("");
		itemNetPriceField.setText("");
	}
	
	public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui){
		loadUpdateDataInterface = lui;
	}
	
	//Product data from loadProductData(name, true, "sales");
	public void fillUpFields(Map productInfo){
		// The map is stored first because getUnitPrice and getVatPercent read it for the price
		// fields below.
		selectedProduct = productInfo;
		
		nameField.setText(formatNullString(String.valueOf(productInfo.get("NAME"))));
		unitField.setText(formatNullString(String.valueOf(productInfo.get("UNIT"))));
		strengthField.setText(formatNullString(String.valueOf(productInfo.get("STRENGTH"))));
		supplierField.setText(formatNullString(String.valueOf(productInfo.get("SUPPLIER_NAME"))));
		locationField.setText(formatNullString(String.valueOf(productInfo.get("LOCATION"))));
		// Selling price and unit price show the same value from CURRENT_SELLING_PRICE.
		sellingPriceField.setText(formatBigDecimalString(getUnitPrice()));
		vatField.setText(formatBigDecimalString(getVatPercent()));
		unitPriceField.setText(formatBigDecimalString(getUnitPrice()));
		
		// Rebuilding the batch table drops any batch selection; the next call refreshes the line
		// price fields for a quantity already typed.
		populateExpiryTable((Map)productInfo.get("EXPIRY_DATES"));
		updateItemPriceFields();
	}
	
	//Batches in EXPIRY_DATES key order 0,1,2...;
	private void populateExpiryTable(Map expiryDates){
		expiryDatesTable.clearSelection();
		expirydtm.setRowCount(0);
		// The rows and batchRows are emptied together so row indexes and list positions stay
		// aligned.
		batchRows.clear();
		if(expiryDates == null){
			return;
		}
		List keys = new ArrayList(expiryDates.keySet());
		// Keys are compared as integers, so "10" comes after "2"; a key that is not a whole number
		// makes the sort throw NumberFormatException.
		keys.sort((a,b) -> Integer.compare(Integer.parseInt(String.valueOf(a)),Integer.parseInt(String.valueOf(b))));
		for(Object k : keys){
			// Each value must be a HashMap whose AMOUNT and BUYING_PRICE are BigDecimal or null;
			// other types fail the casts below, and null shows as an empty cell.
			HashMap vmap = (HashMap)expiryDates.get(k);
			batchRows.add(vmap);
			Object[] array = {
				formatNullString(String.valueOf(vmap.get("BATCH_NO"))),
				Utilities.getFormattedDate(String.valueOf(vmap.get("EXPIRY_DATE"))),
				Utilities.getFormattedDate(formatNullString(String.valueOf(vmap.get("BUYING_DATE")))),
				formatBigDecimalString((BigDecimal)vmap.get("AMOUNT")),
				formatBigDecimalString((BigDecimal)vmap.get("BUYING_PRICE"))
			};
			expirydtm.addRow(array);
		}
	}
	
	/**
	 * Replacing the list contents clears its selection, after which addToCart asks for a product
	 * again.
	 */
	public void setProductsIntoList(String[] array){
		allAndSearchPanel.setItemListModel(array);
	}
	
	//Left side: All, search and the product list;
	class AllAndSearchPanel extends JPanel{
		private JTextField searchField;
		private JList itemList;
		
		public AllAndSearchPanel(){
			setLayout(new BorderLayout());
			add(createTopPanel(),BorderLayout.NORTH);
			add(createListPanel(),BorderLayout.CENTER);
			setBorder(BorderFactory.createEtchedBorder());
		}
		
		private JPanel createTopPanel(){
			JPanel panel = new JPanel();
			
			searchField = new JTextField(10);
			searchField.getDocument().addDocumentListener(new SimpleDocumentListener(){
				// Searches on every insertion or removal, including when the field becomes empty;
				// the Search button instead refuses empty text.
				public void changed(){
					if(loadUpdateDataInterface != null){
						loadUpdateDataInterface.loadSearchProducts(searchField.getText(),PANEL_NAME);
					}
				}
			});
			
			JButton allButton = new JButton("All");
			allButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Shows every name in MainFrame.PRODUCT_NAMES; a null array shows an empty
					// list.
					setItemListModel(MainFrame.PRODUCT_NAMES);
				}
			});
			
			JButton searchButton = new JButton("Search");
			searchButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					String searchText = searchField.getText().trim();
					if(searchText.equals("")){
						JOptionPane.showMessageDialog(panel,"Enter some text to search");
					}else if(loadUpdateDataInterface != null){
						loadUpdateDataInterface.loadSearchProducts(searchText,PANEL_NAME);
					}
				}
			});
			
			panel.add(allButton);
			panel.add(searchField);
			panel.add(searchButton);
			return panel;
		}
		
		private JPanel createListPanel(){
			JPanel panel = new JPanel(new BorderLayout());
			
			itemList = new JList();
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itemList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e){
					if(!e.getValueIsAdjusting()){
						Object obj = itemList.getSelectedValue();
						if(obj != null){
							String product = obj.toString();
							// Switching products drops any half-prepared line but keeps the cart,
							// so one cart can hold several products.
							cleanUpSaleFields();
							selectedProductListName = product;
							if(loadUpdateDataInterface != null){
								loadUpdateDataInterface.loadProductData(product,true,PANEL_NAME);
							}
						}
					}
				}
			});
			
			JScrollPane jsp = new JScrollPane(itemList);
			jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jsp.setPreferredSize(new Dimension(LIST_JSP_WIDTH,LIST_JSP_HEIGHT));
			panel.add(jsp,BorderLayout.CENTER);
			return panel;
		}
		
		public void setItemListModel(String[] itemArray){
			// A null array becomes an empty one, so the list is emptied rather than given null.
			if(itemArray == null){
				itemArray = new String[0];
			}
			itemList.setListData(itemArray);
		}
	}
	
	//Document listener calling one method for every text change;
	abstract class SimpleDocumentListener implements DocumentListener{
		/**
		 * Subclasses implement only this method; insertUpdate and removeUpdate both forward to it.
		 */
		public abstract void changed();
		
		public void insertUpdate(DocumentEvent e){
			changed();
		}
		
		public void removeUpdate(DocumentEvent e){
			changed();
		}
		
		public void changedUpdate(DocumentEvent e){
			//plain documents never call it;
		}
	}
	
	//Helpers;
	private void addAt(JPanel panel,Component comp,GridBagConstraints gc,int x,int y){
		// Only gridx and gridy change here; weights, fill and gridwidth set earlier carry over to
		// every later call on the same constraints.
		gc.gridx = x;
		gc.gridy = y;
		panel.add(comp,gc);
	}
	
	//null when the text is not a number;
	private BigDecimal parseBigDecimal(String str){
		// Any failure, including null text, returns null instead of throwing, e.g. "2.5" gives 2.5
		// and "two" gives null.
		try{
			return new BigDecimal(str.trim());
		}catch(Exception e){
			return null;
		}
	}
	
	//zero when empty, null when not a number;
	private BigDecimal parseOrZero(String str){
		// "" and "  " give 0, "5" gives 5, and "five" gives null.
		if(str == null || str.trim().equals("")){
			return BigDecimal.ZERO;
		}
		return parseBigDecimal(str);
	}
	
	private String formatBigDecimalString(BigDecimal bd){
		try{
			// A null value throws inside the try and shows as empty text; 2.50 shows "2.5", and
			// 100 shows "100" because toPlainString avoids the 1E+2 form.
			return bd.stripTrailingZeros().toPlainString();
		}catch(Exception ex){
			return "";
		}
	}
	
	private String formatNullString(String str){
		// String.valueOf on a missing map value yields the text "null", so both a real null and
		// that text become empty.
		if((str == null) || (str.equalsIgnoreCase("null"))){
			return "";
		}
		return str;
	}
}
