package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.text.Document;

public class PurchasePanel extends JPanel{
	//Components or parts in this panel
	//1.allAndSearchPanel, a JPanel
	//2.productPurchaseMainPanel, a JPanel to keep productInfoPanel & productPurchasePanel
	// That would added in Center of the main panel
	//3.productInfoPanel, a JPanel to keep productInfoTopPanel & productInfoTablePanel, 
	// That would added in North of the productPurchaseMainPanel;
	//4. productInfoTopPanel, a Layout
	//5. productInfoTablePanel, a Layout
	//6. productPurchasePanel, a Layout
	//7. cartPanel, an Item Panel
	//8. cartHeadPanel, a JPanel server cart supplier information;
	//9. cartItemsTablePanel, a JPanel used to display added items in the cart;
	//10. cartControllerPanel, a JPanel server price info and action buttons;
	
	//Components of AllAndSearchPanel
	private AllAndSearchPanel allAndSearchPanel;
	
	//Components of productPurchaseMainPanel;
	private JPanel productPurchaseMainPanel;
	
	//Components of productInfoPanel
	private JPanel productInfoPanel;
	private JPanel productInfoTopPanel;//top part of product info;
	private JPanel productInfoTablePanel;//lower part of product info;
	
	//Components of productPurchasePanel
	private JPanel productPurchasePanel;
	
	//Components of cartPanel;
	private JPanel cartPanel;
	private JPanel cartHeadPanel;
	private JPanel cartItemsTablePanel;
	private JPanel cartControllerPanel;
	
	//Components of productInfoTopPanel
	private JLabel nameLabel;
	private JLabel unitLabel;
	private JLabel strengthLabel;
	private JLabel supplierLabel;
	private JLabel buyingPriceLabel;
	private JLabel sellingPriceLabel;
	private JLabel locationLabel;
	private JTextField nameField;
	private JTextField unitField;
	private JTextField strengthField;
	private JTextField supplierField;
	private JTextField sellingPriceField;
	private JTextField locationField;
	private JTextField buyingPriceField;
	
	//Components of productPurchasePanel
	private JLabel batchLabel;
	private JTextField batchField;
	private JLabel amountLabel;
	private JLabel itemTotalPriceLabel;
	private JLabel expiryDateLabel;
	private JTextField amountValueField;
	private JTextField itemTotalPriceField;
	private JTextField expiryDateValueField;
	private JButton addToCartButton;
	private JButton selectDateButton;
	
	//Components of cartHeadPanel
	private JLabel invoiceNumberLabel;
	private JLabel invoiceNumberValueLabel;
	private String invoiceNumber;
	private JLabel cartSupplierNameLabel;
	private JLabel cartSupplierPhoneLabel;
	private JLabel cartSupplierAddressLabel;
	private JTextField cartSupplierNameField;
	private JTextField cartSupplierPhoneField;
	private JTextField cartSupplierAddressField;
	
	//Components of cartControllerPanel
	private JLabel totalPriceLabel;
	private JTextField totalPriceField;
	private JLabel totalDiscountLabel;
	private JTextField totalDiscountField;
	private JLabel netPriceLabel;
	private JTextField netPriceField;
	private JLabel amountPaidLabel;
	private JTextField amountPaidField;
	private JLabel dueLabel;
	private JTextField dueField;
	private JButton clearCartButton;
	private JButton purchaseButton;
	
	//Some customized configurations;
	private final int LARGE_FIELD_SIZE = 20;
	private final int SMALL_FIELD_SIZE = 15;
	
	//Customized texts;
	private final String expiryDateFieldDefaultValue = "Month Day, Year";
	private final String EMPTY = "          ";
	
	//Hold transaction interface instance;
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	//Maps For selected products, Information from products table;
	private Map selectedProduct;
	private Map selectedProductExpiryDates;
	
	//Table to display expirydates and a relavant table model;
	private JTable expiryDatesTable;
	private DefaultTableModel expirydtm;
	
	//cartItems;
	private Map cartItems;
	
	//cartCalculations;
	private BigDecimal totalPrice = new BigDecimal(0);
	private BigDecimal discount = new BigDecimal(0);
	private BigDecimal netPrice = new BigDecimal(0);
	private int numberOfItemsInCart = 0;
	
	//Table to hold items added into the cart and a relevant table model;
	private JTable cartItemsTable;
	private DefaultTableModel dtm;
	
	//Some customized configurations
	private final int cartTableWidth = 300;
	private final int cartTableHeight = 150;
	private final int LIST_JSP_WIDTH = 150;
	private final int LIST_JSP_HEIGHT = 400;
	private final int GC_SPACE = 10;
	
	//for expiry date table;
	private final int EXPIRY_DATE_COLUMN = 1;
	
	//Some more customizations
	//for cart table column indexes;
	private final int CART_ID_COLUMN = 0;
	private final int CART_QUANTITY_COLUMN = 4;
	private final int CART_PRICE_COLUMN = 5;
	
	/////////Auxillary////////////
	//Hold matched cart item key;
	private String matched_cart_item_key;
	
	//Constructor to create an instance;
	public PurchasePanel(){
		/////////mainPanel/////////////
		setLayout(new BorderLayout());
		
		/////////AllAndSearchPanel////////////////
		//this panel keeps the "All" button, a searchfield &  "search" button, as well as a
		//jlist to display all or searched values;
		allAndSearchPanel = new AllAndSearchPanel("purchase");
		
		/////////////////productInfoPanel///////////////
		productPurchaseMainPanel = createProductPurchaseMainPanel();
		
		//////////cartPanel////////////////
		cartPanel = createProductCartPanel();
		
		//////////COnclusion///////////////////
		//add allAndSearchPanel to the West region;
		add(allAndSearchPanel,BorderLayout.WEST);
		
		//Add the productPurchaseMainPanel to the center region;
		add(productPurchaseMainPanel,BorderLayout.CENTER);
		
		//add the cartPanel to the East region;
		add(cartPanel,BorderLayout.EAST);
		
	}
	
	//////Auxillary Method to create a productpurchasemainpanel///////
	private JPanel createProductPurchaseMainPanel(){
		//the main panel to be returned;
		JPanel panel = new JPanel(new BorderLayout());
		
		//Let's add parts to it;
		productInfoPanel = createProductInfoPanel();
		productPurchasePanel = createProductPurchasePanel();
		
		//Conclusion;
		panel.add(productInfoPanel,BorderLayout.NORTH);
		panel.add(productPurchasePanel,BorderLayout.CENTER);
		
		//Return the main panel;
		return panel;
	}
	
	//////Another Auxillary Method to create product info panel///////
	private JPanel createProductInfoPanel(){
		//Panel to be returned
		JPanel panel = new JPanel(new BorderLayout());
		
		//productinfo top and table panel;
		productInfoTopPanel = createProductInfoTopPanel();
		productInfoTablePanel = createProductInfoTablePanel();
		
		//Enclusion;
		panel.add(productInfoTopPanel,BorderLayout.CENTER);
		panel.add(productInfoTablePanel,BorderLayout.SOUTH);
		
		//Returen the panel;
		return panel;
	}
	
	///Another Auxillary method to create top of productinfo panel///
	private JPanel createProductInfoTopPanel(){
		//Panel to be returned;
		JPanel panel = new JPanel(new BorderLayout());
		
		//Let's create components for panel;
		//Separate labels
		nameLabel = new JLabel("Name : ");
		unitLabel = new JLabel("Dosage Type : ");
		strengthLabel = new JLabel("Strength : ");
		
		//separate text fields;
		nameField = new JTextField(LARGE_FIELD_SIZE);
		unitField = new JTextField(SMALL_FIELD_SIZE);
		strengthField = new JTextField(SMALL_FIELD_SIZE);
		
		//another separate group of components;
		supplierLabel = new JLabel("Supplier : ");
		sellingPriceLabel = new JLabel("Selling Price : ");
		locationLabel = new JLabel("Location : ");
		
		//separate group of text components
		supplierField = new JTextField(LARGE_FIELD_SIZE);
		sellingPriceField = new JTextField(SMALL_FIELD_SIZE);
		locationField = new JTextField(SMALL_FIELD_SIZE);
		
		//Let's layout components;
		//Set GridBagLayout to the panel;//
		panel.setLayout(new GridBagLayout());
		
		//Let's create a GridBag constraint for the layout;
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);//(top,left,bottom,right);
		
		//Let's add Label components first;//
		////////name & unit and strength////
		//width is not covering more than 1 cells BUT doesn't want to expand on it's own;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;

		//name label;
		gc.gridx = 0;
		gc.gridy = 0;
		panel.add(nameLabel,gc);

		//supplier label;
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add(supplierLabel,gc);

		//unit
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(unitLabel,gc);
		
		//strength
		gc.gridx = 0;
		gc.gridy = 3;
		panel.add(strengthLabel,gc);

		//////seling price & location/////
		//selling price;
		gc.gridx = 3;
		gc.gridy = 2;
		panel.add(sellingPriceLabel,gc);

		//location
		gc.gridx = 3;
		gc.gridy = 3;
		panel.add(locationLabel,gc);
		
		//Second, let's add textfield components;//
		//////unit and strength textfields///////
		//text fields expand to fill their cells;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.BOTH;
		
		//unit;
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add(unitField,gc);
		
		//strength
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add(strengthField,gc);
		
		//////selling price & location/////
		//selling price text field;
		gc.gridx = 4;
		gc.gridy = 2;
		panel.add(sellingPriceField,gc);
		
		//location field;
		gc.gridx = 4;
		gc.gridy = 3;
		panel.add(locationField,gc);
		
		//////name & supplier textfields/////
		//Gonna expand and cover more than 1 cell.
		gc.gridwidth = 4;
		
		//name field;
		gc.gridx = 1;
		// gridwidth 4 is set only here because gc is reused. The name and supplier fields span
		// columns 1 to 4, while the unit, strength, price and location fields placed earlier keep
		// a width of 1.
		gc.gridy = 0;
		panel.add(nameField,gc);
		
		//supplier field;
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add(supplierField,gc);
		
		//Now let's disable textfields;
		disableTextFields();
		
		//Return the panel;
		return panel;
	}
	
	//////create productinfo tablepanel//////
	private JPanel createProductInfoTablePanel(){
		//Panel to be returned;
		JPanel panel = new JPanel(new BorderLayout());
		
		//Let's create a table and a model
		expirydtm = new DefaultTableModel(){
			// Read-only; rows change only through populateExpiryTable and clearExpiryTable.
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		
		//Then the table;
		expiryDatesTable = new JTable(expirydtm);
		
		//Set list selection listener;
		expiryDatesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				// Ignoring adjusting events copies the row once per finished selection, not on
				// every drag step.
				if(!e.getValueIsAdjusting()){//value is not changing
					//get the selected row;
					int row = expiryDatesTable.getSelectedRow();
					if(row != -1){
						//copy batch & expirydate to fields;
						String batch = String.valueOf(expiryDatesTable.getModel().getValueAt(row,0));
						batchField.setText(formatNullString(batch));
						
						String edate = String.valueOf(expiryDatesTable.getModel().getValueAt(row,EXPIRY_DATE_COLUMN));
						// The date is copied in its displayed form; Add To Cart converts it with
						// Utilities.getSimpleDate.
						expiryDateValueField.setText(edate);
						
					}
				}
				
			}
		});
		
		//Let's add custom cell renderers to the table;
		expiryDatesTable.setDefaultRenderer(Object.class,new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
				//Call super and have the default component returned;
				Component comp = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
				
				//Get the value in the expiry date column to check against expired dates
				String edate = (String)table.getModel().getValueAt(row,EXPIRY_DATE_COLUMN);
				
				// The model value is read with the view row, which matches only while the table
				// has no sorter, and the expiry column must hold Strings. Colours go in priority
				// order: selection, expired, a negative day count, under 90 days, else white.
				// Every branch sets a background because one renderer component paints every cell
				// and would otherwise keep the previous cell's colour.
				boolean expired = Utilities.isDateExpired(edate);
				long diff = Utilities.getDaysToExpire(edate);
				
				//Set tooltip text;
				setToolTipText(String.format("%d days to expire",diff));
				
				//Set colors;
				if(isSelected){
					//if the item is selected;
					comp.setBackground(Color.CYAN);
				}else if(expired){  //if date is expired;
					comp.setBackground(Color.RED);
				}else if(diff < 0){ //still not expired but days to expire is negative;
					comp.setBackground(Color.GRAY);
				}else if(diff < 90){//less than 90 days to expire;
					comp.setBackground(Color.YELLOW);
				}else{
					comp.setBackground(Color.WHITE);
				}
				
				//Return the component;
				return comp;
			}//end of getTableCellRendererComponent();
		});
		
		//Add columns to table model;
		expirydtm.addColumn("Batch No.");
		expirydtm.addColumn("Expiry Date");
		expirydtm.addColumn("Buying Date");
		expirydtm.addColumn("Quantity");
		expirydtm.addColumn("Buying Price");
		
		//Let's add the table to a jscrollpane;
		JScrollPane jsp = new JScrollPane(expiryDatesTable);
		jsp.setPreferredSize(new Dimension(cartTableWidth,cartTableHeight));//set preffered sizes;
		
		//Let's add jsp to the panel;
		panel.add(jsp,BorderLayout.CENTER);
		
		//Let's get out of here;
		return panel;
	}
	
	//////Create main product purcahse panel////////
	private JPanel createProductPurchasePanel(){
		//Panel to be returned;
		JPanel panel = new JPanel();
		
		//Lets create labels;
		batchLabel = new JLabel("Batch No. : ");
		
		//Setup batchField;
		batchField = new JTextField(LARGE_FIELD_SIZE);
		
		amountLabel = new JLabel("Quantity : *");
		amountValueField = new JTextField(LARGE_FIELD_SIZE);
		
		buyingPriceLabel = new JLabel("Buying Price : *"); 
		buyingPriceField = new JTextField(LARGE_FIELD_SIZE);
		
		itemTotalPriceLabel = new JLabel("Item Total Price : ");
		itemTotalPriceField = new JTextField(LARGE_FIELD_SIZE);
		itemTotalPriceField.setEditable(false);
		
		//The button;
		selectDateButton = new JButton("...");
	
		//on dialog action;
		selectDateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				//Create an instance of DateDialog;
				DateDialog dd = new DateDialog(null,selectDateButton,expiryDateValueField);
				dd.setVisible(true);
			}
		});
		
		expiryDateLabel = new JLabel("Expiry Date : *");
		// The default text doubles as "no date chosen". The field cannot be typed into, Add To
		// Cart refuses while it still equals this text, and cleanUpPurchasePanel restores it.
		expiryDateValueField = new JTextField(expiryDateFieldDefaultValue);
		expiryDateValueField.setEditable(false);
		
		//Add document listeners to value fields;
		amountValueField.getDocument().addDocumentListener(new ValueFieldDocumentListener());
		buyingPriceField.getDocument().addDocumentListener(new ValueFieldDocumentListener());
		
		addToCartButton = new JButton("Add To Cart");
		
		//No lets be ready to add stuff to the cart;
		//Add action listener to the addtocartbutton;
		addToCartButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				//Get selected value;
				Object selected = allAndSearchPanel.itemList.getSelectedValue();
				// The list selection is the only check that a product is chosen. The product data
				// itself comes from selectedProduct.
				if(selected == null){
					JOptionPane.showMessageDialog(allAndSearchPanel,"Please Select a Product To Purchase");
				}else{//a product is selected to purchase;
					//now.here the selected value should not be null;
					BigDecimal amountsToBuy = convertStringToBigDecimal(amountValueField.getText().trim());
					BigDecimal bprice = convertStringToBigDecimal(buyingPriceField.getText().trim());
					BigDecimal itemTotalPrice = amountsToBuy.multiply(bprice);
					String batch_no = batchField.getText().trim();
					
					// A blank or unparsable quantity becomes zero in convertStringToBigDecimal and
					// is refused here. The same holds for the buying price below.
					if(amountsToBuy.compareTo(BigDecimal.ZERO) == 0){
						JOptionPane.showMessageDialog(productInfoTablePanel,"Provide a valid Amount To Buy");
					}else if(bprice.compareTo(BigDecimal.ZERO) == 0){
						JOptionPane.showMessageDialog(productInfoTablePanel,"Provide a valid Buying Price");
					}else if(expiryDateValueField.getText().trim().equals(expiryDateFieldDefaultValue)){
						JOptionPane.showMessageDialog(productInfoTablePanel,"Provide a Valid Expiry Date");
					}else{
						//get the numeric date string;
						String exp_date = Utilities.getSimpleDate(expiryDateValueField.getText().trim());
						
						//Create a new map for product information to be added to the cart;
						Map newPMap = new HashMap();
					
						//Let's put elements through
						newPMap.put("PRODUCT_ID",selectedProduct.get("ID"));//key for ListItemMap
						newPMap.put("NAME",selectedProduct.get("NAME"));
						newPMap.put("PRODUCT_DOSAGE_TYPE",selectedProduct.get("UNIT"));
						newPMap.put("PRODUCT_STRENGTH",selectedProduct.get("STRENGTH"));
						newPMap.put("AMOUNT",amountsToBuy);
						newPMap.put("UNIT_PRICE",bprice);
						newPMap.put("ITEM_TOTAL_PRICE",itemTotalPrice);
						newPMap.put("EMPLOYEE_ID",MainFrame.userid);
						newPMap.put("BATCH_NO",batch_no);
						newPMap.put("EXPIRY_DATE",exp_date);
						
						//Let's check for repetations;
						if(numberOfItemsInCart == 0){//no items added yet.and therefore no invoice number for this puchase yet
							//So if there are no items added to the cart,we need to initialized a cart
							//now,the item in the cart will have to be mapped with the invoice.;
							//we also need an invoice number;
							
							//generate an invoice number;
							invoiceNumber = Utilities.getInvoiceNumber("P");
							
							//set the invoice number to invoiceNumberLabel;
							invoiceNumberValueLabel.setText(invoiceNumber);
							
							//add invoicenumber into the newPMap;
							newPMap.put("INVOICE_NUMBER",invoiceNumber);
							
							//Let's create a new map to hold the relative maps;
							cartItems = new HashMap();
							
							//put the current map into the new map;
							cartItems.put(String.valueOf(numberOfItemsInCart++),newPMap);
							
							//let's add the item into the table and it's model;
							addNewItemToCartTable(newPMap);
							
							//Let's do the calculation;
							totalPrice = totalPrice.add(itemTotalPrice);
							// The first item is the only place that creates cartItems and draws an
							// invoice number. Later items reuse that invoiceNumber until the cart
							// is cleared or purchased.
							totalPriceField.setText(formatBigDecimalString(totalPrice));
							
						}else{//added item/items into the cart;
							//if the item by the same id and same expiry date already added into the list
							int newID = (Integer)newPMap.get("PRODUCT_ID");
							// Cart keys are "0", "1", ... taken from numberOfItemsInCart, which
							// grows only when a new line is added. A merge or a cancelled merge
							// leaves it alone, so there is at most one line per product ID and
							// expiry date. cartItems is non-null here because only the first item
							// creates it.
							String keyString = getKeyForIDDate(newID,exp_date);//key of the listItemMap
							if(keyString != null){
								//the same item is already in the cart, let's get its map
								Map existingItemMap = (HashMap)cartItems.get(keyString);
								
								//putting a check;
								BigDecimal newAmount = amountsToBuy; // new amount to add;
								BigDecimal existingAmount = (BigDecimal)existingItemMap.get("AMOUNT");//existing amount;
								BigDecimal existingBPrice = (BigDecimal)existingItemMap.get("UNIT_PRICE");
								//Just add this two up;
								BigDecimal totalAmount = existingAmount.add(newAmount);
								// A merge keeps the unit price already in the cart and does not
								// use the price just typed. Example: 10 in the cart at 5, adding 4
								// gives 14 × 5 = 70 for the line.
								BigDecimal newTotalPrice = totalAmount.multiply(existingBPrice);
								
								// Only the added quantity at the cart's unit price goes into
								// totalPrice, so the total stays the sum of the line totals. In
								// the example above it grows by 4 × 5 = 20, not by 70.
								BigDecimal newItemPrice = newAmount.multiply(existingBPrice);
								
								//Actually compute it
								String msg = String.format("This item already added into cart. %nDo you want to add up Quantities?(%s + %s = %s)",
										formatBigDecimalString(amountsToBuy),
										formatBigDecimalString(existingAmount),
										formatBigDecimalString(totalAmount));
								
								//Show a dialog
								int choice
									 = JOptionPane.showConfirmDialog(
											cartPanel,
											msg,
											"Merge Quantity",
											JOptionPane.OK_CANCEL_OPTION);
								
								//Now let's hope for OK_OPTION to add up quantities
								if(choice == JOptionPane.OK_OPTION){
									//update amount in existingItemMap
									existingItemMap.put("AMOUNT",totalAmount);
									//Let's update total price for the existing item
									existingItemMap.put("ITEM_TOTAL_PRICE",newTotalPrice);
									
									//Let's apply this stuff to the cart table;
									updateQuantityForID(Integer.parseInt(keyString),existingItemMap.get("AMOUNT"),existingItemMap.get("ITEM_TOTAL_PRICE"));
									
									/////Calculation///////
									totalPrice = totalPrice.add(newItemPrice);
									totalPriceField.setText(formatBigDecimalString(totalPrice));
								}
								
							}else{//no matching item in the cart
								//add the new item to the cart;
								//so let's put invoice number into the newPMap;
								newPMap.put("INVOICE_NUMBER",invoiceNumber);
								
								//put new item into the cart Hashmap and update the total amount
								cartItems.put(String.valueOf(numberOfItemsInCart++),newPMap);
								
								//Add the map into the table again;
								addNewItemToCartTable(newPMap);
								
								//Let's do the calculation;
								totalPrice = totalPrice.add(itemTotalPrice);
								totalPriceField.setText(formatBigDecimalString(totalPrice));	
							}
						}
						
						//At last,let's clear the selection;
						expiryDatesTable.clearSelection();
						
						//Let's clean up the panel;
						cleanUpPurchasePanel();

					}
				}
			}
		});
		
		//Now let's layout, the label components;
		panel.setLayout(new GridBagLayout());
		
		//Let's create the only GridbagConstraint for the layout;
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.fill = GridBagConstraints.NONE;//not filling the width and height;
		gc.insets = new Insets(5,5,5,5);//(top,left,bottom,right)
		
		//batch label;
		gc.gridx = 0;
		gc.gridy = 0;
		panel.add(batchLabel,gc);
		
		//expiry date label;
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add(expiryDateLabel,gc);
		
		//Add amount label;
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(amountLabel,gc);
		
		//Add buying price label;
		gc.gridx = 0;
		gc.gridy = 3;
		panel.add(buyingPriceLabel,gc);
		
		//Add item total price;
		gc.gridx = 0;
		gc.gridy = 4;
		panel.add(itemTotalPriceLabel,gc);
		
		//Add selectdate button;
		gc.gridx = 2;
		gc.gridy = 1;
		panel.add(selectDateButton,gc);
		
		//Add addtocart button;
		gc.gridx = 3;
		gc.gridy = 4;
		panel.add(addToCartButton,gc);
		
		//Set weightx to 1 & what about fill?
		gc.weightx = 1;
		// weightx and fill change only after the labels and buttons are placed, so extra width
		// goes to the text fields alone.
		gc.fill = GridBagConstraints.HORIZONTAL;// we want to fill our width;
		
		//Add batchno.textfield;
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add(batchField,gc);
		
		//Add exp date value field;
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add(expiryDateValueField,gc);
		
		//Add amount value field;
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add(amountValueField,gc);
		
		//Add b.price value field;
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add(buyingPriceField,gc);
		
		//Add itemtotal price field;
		gc.gridx = 1;
		gc.gridy = 4;
		panel.add(itemTotalPriceField,gc);
		
		//Lets get out;
		return panel;
	}
	
	//Method to create cartPanel.
	//It's going to contain three more JPanels
	//cartHeadPanel
	//cartItemsTablePanel 
	//cartControllerPanel
	private JPanel createProductCartPanel(){
		//Panel to be returned;
		JPanel panel = new JPanel(new BorderLayout());
		
		//Let's create separate panel for parts, different parts;
		cartHeadPanel = createCartHeadPanel();
		cartItemsTablePanel = createCartItemsTablePanel();
		cartControllerPanel = createCartControllerPanel();
		
		//So let's add parts in locations;
		panel.add(cartHeadPanel,BorderLayout.NORTH);
		panel.add(cartItemsTablePanel,BorderLayout.CENTER);
		panel.add(cartControllerPanel,BorderLayout.SOUTH);
		
		//Some extra work;
		panel.setBorder(BorderFactory.createTitledBorder("Products Cart"));
		//Lets get out;
		return panel;
	}
	
	//Method to create cartHeadPanel
	private JPanel createCartHeadPanel(){
		//Panel to be returned;
		JPanel panel = new JPanel();
				
		//Let's create components of cart head panel;
		invoiceNumberLabel = new JLabel("Invoice No. : ");
		// EMPTY gives the label a width before an invoice number is shown.
		invoiceNumberValueLabel = new JLabel(EMPTY);
		invoiceNumber = "";
		cartSupplierNameLabel = new JLabel("Supplier Name : ");
		cartSupplierPhoneLabel = new JLabel("Phone: ");
		cartSupplierAddressLabel = new JLabel("Address : ");
		
		cartSupplierNameField = new JTextField(SMALL_FIELD_SIZE);
		cartSupplierPhoneField = new JTextField(SMALL_FIELD_SIZE);
		cartSupplierAddressField = new JTextField(SMALL_FIELD_SIZE);
		
		//Now let's layout components;
		panel.setLayout(new GridBagLayout());
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(5,5,5,5);//(top,left,bot,right)
		//from row 1;
		//Add invoiceNumber label;
		gc.gridx = 0;
		gc.gridy = 0;
		panel.add(invoiceNumberLabel,gc);
		
		//Add invoiceNumberValue label;
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add(invoiceNumberValueLabel,gc);
		
		//Add cart supplier name label;;
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add(cartSupplierNameLabel,gc);
		
		//Add cartSupplier Phone label
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(cartSupplierPhoneLabel,gc);

		//Add a cartSupplierAddress label;
		gc.gridx = 0;
		gc.gridy = 3;
		panel.add(cartSupplierAddressLabel,gc);
		
		//Add textfields;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		
		//Add cartSupplier Name Field;
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add(cartSupplierNameField,gc);
		
		//Add cartSupplier Phone Field;
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add(cartSupplierPhoneField,gc);

		//Add cartSupplier Address Field;
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add(cartSupplierAddressField,gc);
		
		return panel;
	}
	
	//method to create cartControllerPanel
	//In Here cart calculation stuff will be placed
	//In here, actions are taken;
	private JPanel createCartControllerPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		//Init components;
		//Labels;
		//Total price, total discount,net price will be calculated;
		totalPriceLabel = new JLabel("Total Price : ");
		totalPriceField = new JTextField(SMALL_FIELD_SIZE);
		totalPriceField.setEditable(false);		
		// This text is set before the document listeners are attached below. No recalculation runs
		// while netPriceField and dueField are still unassigned.
		totalPriceField.setText(formatBigDecimalString(totalPrice));
		
		totalDiscountLabel = new JLabel("Discount in TK : ");
		totalDiscountField = new JTextField(SMALL_FIELD_SIZE);
		
		netPriceLabel = new JLabel("Net Price : ");
		netPriceField = new JTextField(SMALL_FIELD_SIZE);
		netPriceField.setEditable(false);
		netPriceField.setText(formatBigDecimalString(netPrice));
		
		
		amountPaidLabel = new JLabel("Amount Paid : *");
		amountPaidField = new JTextField(SMALL_FIELD_SIZE);
		
		//Due will be calculated;
		dueLabel = new JLabel("Due : ");
		dueField = new JTextField(SMALL_FIELD_SIZE);
		dueField.setEditable(false);
		
		//Add some document listener to calculation fields;
		//These fields are for money calculation only
		totalPriceField.getDocument().addDocumentListener(new ValueFieldDocumentListener());
		totalDiscountField.getDocument().addDocumentListener(new ValueFieldDocumentListener());
		netPriceField.getDocument().addDocumentListener(new ValueFieldDocumentListener());
		amountPaidField.getDocument().addDocumentListener(new ValueFieldDocumentListener());
		
		//buttons
		clearCartButton = new JButton("Clear All");
		clearCartButton.addActionListener(new ActionListener(){
			// Clear All resets the same state as a finished purchase. Setting totalPriceField to 0
			// while a discount is still typed briefly shows a negative net, until netPriceField is
			// set to 0 explicitly.
			public void actionPerformed(ActionEvent e){
				//clear supplier information;
				clearCartSupplierInformation();
				
				//clear cart table;
				clearCartTable();
				//cartItems nullify;;
				cartItems = null;
				
				//cart items counter nullify
				numberOfItemsInCart = 0;
				
				//invoice number and it's value label nullify
				invoiceNumber = "";
				invoiceNumberValueLabel.setText(EMPTY);
				
				//Let's reset all values and clear respective fields;
				//total prices
				totalPrice = new BigDecimal(0);
				totalPriceField.setText(formatBigDecimalString(totalPrice));
				
				//discount
				discount = new BigDecimal(0);
				totalDiscountField.setText("");
				
				//net price
				netPrice = new BigDecimal(0);
				netPriceField.setText(formatBigDecimalString(netPrice));
				
				//Amount Paid is to clean out
				amountPaidField.setText("");
			}
		});
		
		purchaseButton = new JButton("Purchase");
		
		//ActionListener for the purchase button;
		purchaseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				//If no items are in the cart, just throw out //
				if(numberOfItemsInCart == 0){
					JOptionPane.showMessageDialog(cartPanel,"Add Items in Cart First");
				}else{//Others Specific Way;
					//Let's collect all fields and decide on buttonclick;
					String csname = cartSupplierNameField.getText().trim();
					String csphone = cartSupplierPhoneField.getText().trim();
					String csaddress = cartSupplierAddressField.getText().trim();
					String csemail = "";
					
					// Discount and net price are read back from the text fields. The document
					// listener keeps netPriceField equal to total price minus discount.
					discount = convertStringToBigDecimal(totalDiscountField.getText());
					netPrice = convertStringToBigDecimal(netPriceField.getText());
					
					BigDecimal paid,due;
					
					paid = convertStringToBigDecimal(amountPaidField.getText());
					due = convertStringToBigDecimal(dueField.getText());
					
					// With due at zero, the recorded payment is set to the net price. With 100 net
					// and 120 paid, PAID is stored as 100.
					if(due.compareTo(BigDecimal.ZERO) == 0){//if this is a complete payment,then paid and netprice are equal;
						paid = netPrice;
					}
					
					//Create a Group Map and collect value from the fields
					Map newGroupPurchaseMap = new HashMap();
					
					newGroupPurchaseMap.put("INVOICE_NUMBER",invoiceNumber);
					newGroupPurchaseMap.put("TOTAL_PRICE",totalPrice);
					newGroupPurchaseMap.put("DISCOUNT",discount);
					newGroupPurchaseMap.put("NET_TOTAL_PRICE",netPrice);
					newGroupPurchaseMap.put("PAID",paid);
					newGroupPurchaseMap.put("DUE_AMOUNT",due);
					newGroupPurchaseMap.put("DUE_NOTE","");
					newGroupPurchaseMap.put("SUPPLIER_NAME",csname);
					newGroupPurchaseMap.put("SUPPLIER_PHONE",csphone);
					newGroupPurchaseMap.put("SUPPLIER_ADDRESS",csaddress);
					newGroupPurchaseMap.put("SUPPLIER_EMAIL",csemail);
					newGroupPurchaseMap.put("REMINDER_DATE","2099-12-31");//a very unwanted date,as there is no reminder date yet;
					newGroupPurchaseMap.put("EMPLOYEE_ID",MainFrame.userid);
					
					//Since supplier name is mandatory in case of due transaction
					boolean goAhead;
					//Check against due values
					if(due.compareTo(BigDecimal.ZERO) == 1){//due is bigger than zero
						// A supplier name is demanded only when some amount stays due. A fully
						// paid purchase may have no supplier.
						boolean name_valid = !csname.equals("");
						
						if(name_valid){
							goAhead = true;
						}else{
							goAhead = false;
						}
					}else{//there is been no due now;
						goAhead = true;
					}
					
					//Now that everything is fine;
					if(goAhead){
						// BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means greater.
						// Paying exactly the current balance is allowed.
						if(paid.compareTo(MainFrame.CURRENT_BALANCE)== 1){
							JOptionPane.showMessageDialog(cartPanel,"Not enough balance");
						}else{
							//Compute the balance left after this payment;
							MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.subtract(paid);
						
							// TEMP_CURRENT_BALANCE is set before the transaction is handed over.
							// With no interface set, no transaction call is made, but the cart
							// below is still cleared.
							if(loadUpdateDataInterface != null){
								loadUpdateDataInterface.addNewPurchaseTransaction(cartItems,newGroupPurchaseMap);
							}
							
							//After Transaction, set everything back to null;
							//supplier information
							clearCartSupplierInformation();
					
							//cartitemstable
							clearCartTable();
						
							//cartItems map
							cartItems = null;
							
							//number of items in cart
							numberOfItemsInCart = 0;
							
							//invoice number
							invoiceNumber = "";
							// This reset mirrors the Clear All button. The two have to stay in
							// step so the next cart starts at zero with no invoice number.
							invoiceNumberValueLabel.setText(EMPTY);
							
							//cartCalculations
							//total price;
							totalPrice = new BigDecimal(0);
							totalPriceField.setText(formatBigDecimalString(totalPrice));
							
							//discount
							discount = new BigDecimal(0);
							totalDiscountField.setText("");
							
							//net price
							netPrice = new BigDecimal(0);
							netPriceField.setText(formatBigDecimalString(netPrice));
							
							amountPaidField.setText("");
						
						}
					}else{
						JOptionPane.showMessageDialog(cartHeadPanel,"Must provide supplier name as payment is not complete");
					}
				}
			}//end of actionPerformed();
		});
		
		//Layout Components;
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(5,5,5,5);//(top,left,bottom,right)
		
		////First column;
		//Add labels;
		//for totalpricelabel
		gc.gridx = 0;
		gc.gridy = 0;
		panel.add(totalPriceLabel,gc);
		
		//for totalDiscountLabel
		gc.gridx = 0;
		gc.gridy = 1;
		panel.add(totalDiscountLabel,gc);
		
		//for netPriceLabel;
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(netPriceLabel,gc);

		//for addPaidLabel
		gc.gridx = 0;
		gc.gridy = 3;
		panel.add(amountPaidLabel,gc);
		
		//for due label;
		gc.gridx = 0;
		gc.gridy = 4;
		panel.add(dueLabel,gc);
		
		//for clearcartbutton
		gc.gridx = 0;
		gc.gridy = 5;
		panel.add(clearCartButton,gc);

		//for purchase button 
		gc.gridx = 1;
		gc.gridy = 5;
		panel.add(purchaseButton,gc);
		
		//Now add components;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		
		//Add totalPrice&totalDiscountFields;
		gc.gridx = 1;
		gc.gridy = 0;
		panel.add(totalPriceField,gc);
		
		gc.gridx = 1;
		gc.gridy = 1;
		panel.add(totalDiscountField,gc);
		
		//Add netPricefield;
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add(netPriceField,gc);
		
		//add paidfield;
		gc.gridx = 1;
		gc.gridy = 3;
		panel.add(amountPaidField,gc);
			
		//Add dueField
		gc.gridx = 1;
		gc.gridy = 4;
		panel.add(dueField,gc);
		
		return panel;
	}
	
	//Method to create cartItemsTablePanel
	private JPanel createCartItemsTablePanel(){
		//Panel to be returned;
		JPanel panel = new JPanel(new BorderLayout());
		
		//Let's create a table and a model
		dtm = new DefaultTableModel(){
			// Read-only; cart rows change only through addNewItemToCartTable, updateQuantityForID
			// and clearCartTable.
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		
		//an associated table;
		cartItemsTable = new JTable(dtm);
		
		//Let's a few columns to begin with;
		dtm.addColumn("ID");
		dtm.addColumn("Name");
		dtm.addColumn("Dosage Type");
		dtm.addColumn("Strength");
		dtm.addColumn("Qty");
		dtm.addColumn("Total Price");
		
		
		//Add the table to a jscrollpane
		JScrollPane jsp = new JScrollPane(cartItemsTable);
		jsp.setPreferredSize(new Dimension(cartTableWidth,cartTableHeight));//set preffered sizes;
		
		//Add jsp to the panel;
		panel.add(jsp,BorderLayout.CENTER);
		
		//Let's get out of here;
		return panel;
	}
	
	//Method to create/store all or search panel;
	class AllAndSearchPanel extends JPanel{
		
		//Components;
		//1.searchfield
		//2.jlist
		//3.topPanel
		//4.listPanel
		private JTextField searchField;
		private JList itemList;
		private JPanel topPanel;
		private JPanel listPanel;
		
		//other things;
		//alter user interface based on parent panel;
		private String parentPanel;
		
		//Let's create it's constructor;
		public AllAndSearchPanel(String pp){
			//Initializations;
			parentPanel = pp;
			
			//Let's put stuff upon it;
			setLayout(new BorderLayout());
			
			//Init some components
			topPanel = createTopPanel();
			listPanel = createListPanel();
			
			//Let's add them;
			add(topPanel,BorderLayout.NORTH);
			add(listPanel,BorderLayout.CENTER);
			setBorder(BorderFactory.createEtchedBorder());
		}//constructor ends;
		
		//method to create top panel;
		private JPanel createTopPanel(){
			//Panel to be returned
			JPanel panel = new JPanel();
			
			//Let's create search field;
			searchField = new JTextField(10);
			
			//Let's add document listener to searchfield
			searchField.getDocument().addDocumentListener(new SearchDocumentListener());
			
			//create all button;
			JButton allButton = new JButton("All");
			
			//Create search button;
			JButton searchButton = new JButton("Search");
			
			//Let's add stuff to the buttons;
			allButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					//Let's set whole list into the jlist
					setItemListModel(MainFrame.PRODUCT_NAMES);
				}
			});
			
			//Let's add action listener to search button;
			searchButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					//Let's get the search text;
					String searchText = searchField.getText().trim();
					if(searchText.equals("")){
						JOptionPane.showMessageDialog(topPanel,"Enter some text to search");
					}else{
						//search for items with partial entries;
						if(loadUpdateDataInterface != null){
							loadUpdateDataInterface.loadSearchProducts(searchText,"purchase");
						}
					}
				}
			});
			
			//Let's add them to the topPanel;
			panel.add(allButton);
			panel.add(searchField);
			panel.add(searchButton);
			
			//And get out;
			return panel;
		}
		
		//Method to create a JPanel;
		private JPanel createListPanel(){
			//Panel to be returned;
			JPanel panel = new JPanel(new BorderLayout());
			
			//Let's create the jlist;
			itemList = new JList();//no arguments needed;
			// Single selection: Add To Cart uses getSelectedValue, which yields one product.
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			//Add selectionlister to the list.
			itemList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e){
					if(e.getValueIsAdjusting() == true){
						//The event is not done yet.. event may still occur
					}else{//the whole event is complete;
						//i should check against the selected values
						//that may return a null value;
						Object obj = itemList.getSelectedValue();
						if(obj != null){
							String product = obj.toString();
							System.out.println(product+" is selected");
							
							//Now let's clean up the panel;
							cleanUpPurchasePanel();
							
							//After cleanup , let's load the new value;
							if(loadUpdateDataInterface != null){
								// Cleanup runs before the load, so batch, date and quantity from
								// the previous product are not carried into the new one.
								loadUpdateDataInterface.loadProductData(product,true,"purchase");
							}
						}

					}
				}
			});
	
			//Let's add the item list into a jscrollpane;
			JScrollPane jsp = new JScrollPane(itemList);
			
			//Let's manipulate the scroll bar;
			//Both scroll bars are always shown;
			jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			
			//set preffered sizes;
			jsp.setPreferredSize(new Dimension(LIST_JSP_WIDTH,LIST_JSP_HEIGHT));
			
			panel.add(jsp,BorderLayout.CENTER);
			
			//let's get out of here;
			return panel;
		}
		
		//Method to put products into the itemlist;
		public void setItemListModel(String[] itemArray){
			itemList.setListData(itemArray);
		}
	}
	
	//INNER CLASSES///////////////
	class ValueFieldDocumentListener implements DocumentListener{
		/**
		 * One listener class serves six fields and finds its field by comparing documents. Changes
		 * cascade: quantity or buying price recompute the item total, total price or discount
		 * recompute the net price, and the net price change then recomputes the due. Each branch
		 * writes only to other fields, since changing the notifying document inside its own
		 * listener throws IllegalStateException.
		 */
		private void doTheWOrk(DocumentEvent e){
			try{
				//Get the text entered into the value fields;
				Document doc = e.getDocument();
				
				if(doc == amountValueField.getDocument()){
					String str = doc.getText(0,doc.getLength());
							
					//itemTotalPriceField also has to make some calculations;
					BigDecimal val = convertStringToBigDecimal(str).multiply(convertStringToBigDecimal(buyingPriceField.getText()));
					
					//set the result;
					itemTotalPriceField.setText(formatBigDecimalString(val));
				}else if(doc == buyingPriceField.getDocument()){//for change;
				
					String str = doc.getText(0,doc.getLength());
					
					//item total price field has to make some calculations;
					BigDecimal val = convertStringToBigDecimal(str).multiply(convertStringToBigDecimal(amountValueField.getText()));
							
					//set the result;
					itemTotalPriceField.setText(formatBigDecimalString(val));
					
				}else if(doc == totalPriceField.getDocument()){
					String str = doc.getText(0,doc.getLength());
							
					//net price field has to make some calculations;
					BigDecimal val = convertStringToBigDecimal(str).subtract(convertStringToBigDecimal(totalDiscountField.getText()));
					
					//set the result;
					netPriceField.setText(formatBigDecimalString(val));
					
				}else if(doc == totalDiscountField.getDocument()){
					
					String str = doc.getText(0,doc.getLength());
							
					//net price field has to make some calculations;
					BigDecimal val = convertStringToBigDecimal(totalPriceField.getText()).subtract(convertStringToBigDecimal(str));
							
					//set the result;
					netPriceField.setText(formatBigDecimalString(val));				
					
				}else if(doc == netPriceField.getDocument()){//for changes of net payable price
					String net_price_str = doc.getText(0,doc.getLength());
							
					//if paid money is entered before entering total price then the currentdue
					//will be equal to net price;
					BigDecimal tempNetPayable = convertStringToBigDecimal(net_price_str);
					BigDecimal tempPaid = convertStringToBigDecimal(amountPaidField.getText());
					BigDecimal tempDue = tempNetPayable.subtract(tempPaid);
					// Due never goes below zero. Net 100 with 120 paid shows due 0, not -20.
					if(tempDue.compareTo(new BigDecimal(0)) == -1){
						dueField.setText(formatBigDecimalString(new BigDecimal(0)));
					}else{
						dueField.setText(formatBigDecimalString(tempDue));
					}
					
				}else if(doc == amountPaidField.getDocument()){

					String amount_paid_str = doc.getText(0,doc.getLength());
					
					//if paid money is entered before entering total price then the currentdue
					//will be equal to net price;
					BigDecimal tempPaid = convertStringToBigDecimal(amount_paid_str);
					BigDecimal tempNetPayable = convertStringToBigDecimal(netPriceField.getText());
					BigDecimal tempDue = tempNetPayable.subtract(tempPaid);
					if(tempDue.compareTo(new BigDecimal(0)) == -1){
						dueField.setText(formatBigDecimalString(new BigDecimal(0)));
					}else{
						dueField.setText(formatBigDecimalString(tempDue));
					}
					
				}

				
			}catch(Exception ex){
				// getText(0, getLength()) stays within bounds. Anything thrown is only printed,
				// and the dependent field keeps its old value.
				ex.printStackTrace();
			}
		}
		/**
		 * JTextField.setText replaces text as a remove followed by an insert. Each programmatic
		 * set therefore runs this twice, first with empty text, and the second run leaves the
		 * final value.
		 */
		public void insertUpdate(DocumentEvent e){
			doTheWOrk(e);
		}
		
		public void removeUpdate(DocumentEvent e){
			doTheWOrk(e);
		}
		/**
		 * Text changes in plain documents all arrive through insertUpdate and removeUpdate, so
		 * nothing is computed here.
		 */
		public void changedUpdate(DocumentEvent e){
			//Actually never calls;
		}
	}
	
	class SearchDocumentListener implements DocumentListener{
		/**
		 * Every keystroke runs a product search. Deleting all text searches with an empty string,
		 * which the Search button refuses.
		 */
		public void insertUpdate(DocumentEvent e){
			try{
				//search for items with partial entries;
				//Get the text entered into search field;
				Document doc = e.getDocument();
				String str = doc.getText(0,doc.getLength());
				
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.loadSearchProducts(str,"purchase");
				}
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		public void removeUpdate(DocumentEvent e){
			try{
				Document doc = e.getDocument();
				String str = doc.getText(0,doc.getLength());
				
				if(loadUpdateDataInterface != null){
					loadUpdateDataInterface.loadSearchProducts(str,"purchase");
				}
				
			}catch(Exception ex){
				ex.printStackTrace();
			}			
		}
		
		public void changedUpdate(DocumentEvent e){
			//actually never gets called;
		}
	}
	
	//private method
	private void stylePurchaseFields(){
		//Creating a font for text fields;
		Font font = new Font("Verdana",Font.BOLD,70);
		
		//Assign the font to the selected fields;
		batchField.setFont(font);;
		amountValueField.setFont(font);
		buyingPriceField.setFont(font);
	
	}
	
	//private helper method to disable uneditable fields;
	private void disableTextFields(){
		nameField.setEditable(false);
		unitField.setEditable(false);
		strengthField.setEditable(false);
		supplierField.setEditable(false);
		sellingPriceField.setEditable(false);
		locationField.setEditable(false);
	}

	
	//Method to add a new item to the table;
	private void addNewItemToCartTable(Map newItemMap){
			//let's create an array of objects;
			Object[] array = {
				newItemMap.get("PRODUCT_ID"),
				newItemMap.get("NAME"),
				newItemMap.get("PRODUCT_DOSAGE_TYPE"),
				newItemMap.get("PRODUCT_STRENGTH"),
				newItemMap.get("AMOUNT"),
				newItemMap.get("ITEM_TOTAL_PRICE")
			};
				
			//add the array into the table as a row;
			dtm.addRow(array);
	}
		
	//Method to update the cart row of the merged item. Rows are added in cart-key order and
	//cleared only all at once, so the cart key is the row index.
	private void updateQuantityForID(int row,Object updatedQuantity,Object updatedPrice){
		dtm.setValueAt(updatedQuantity,row,CART_QUANTITY_COLUMN);
		dtm.setValueAt(updatedPrice,row,CART_PRICE_COLUMN);
	}
	
	//Method to check the value of an item ID if it is already been added;
	private String getKeyForIDDate(int id,String edate){
		//Method returns null if given ID is not found in the Map;
		//Given id is newID of the new map
		
		matched_cart_item_key = null;
		
		//lets loop over all the items;
		cartItems.forEach((k,v) -> {
			//k is the key of the listItemMap;
			//v is a HashMap itself
				
			HashMap itemMap = (HashMap)v;
				
			//first, get the currently selected product Id;
			int itemID = (int)itemMap.get("PRODUCT_ID");
			// Matching is on product ID plus the numeric expiry date from Utilities.getSimpleDate.
			// The batch number plays no part, so two batches with the same date merge into one
			// line.
			String tdate = String.valueOf(itemMap.get("EXPIRY_DATE"));	
				
			//now check in increments
			if((itemID == id) && (tdate.equals(edate))){//this is a match in all way;;
				// The result is kept in a field because a lambda cannot assign a local variable.
				// The field is reset to null on each call, so null means no match.
				matched_cart_item_key = String.valueOf(k);
			}
		});
		
		//return matched key
		return matched_cart_item_key;
		
	}//end of getKeyForIDDate(int id,String edate);
	
	//clear supplier information;
	private void clearCartSupplierInformation(){
		cartSupplierNameField.setText("");
		cartSupplierPhoneField.setText("");
		cartSupplierAddressField.setText("");
	}
	
	//clear cart table;
	private void clearCartTable(){
		//get the number of current rows fo the table
		int count = dtm.getRowCount();
		
		//now remove all of them
		for(int i=0;i<count;i++){
			// Always removing row 0 empties the table because the remaining rows shift up after
			// each removal. Removing row i would skip every second row.
			dtm.removeRow(0);
		}
	}
	
	//Put interface into place
	public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui){
		// Until this is set, searching, product loading and the purchase call are skipped.
		loadUpdateDataInterface = lui;
	}
	
	//Add data into appropriate fields;like a brain;//
	public void fillUpFields(Map productinfo){
		
		// Kept for Add To Cart, which reads ID, NAME, UNIT and STRENGTH from it. EXPIRY_DATES must
		// be a non-null HashMap of HashMaps for populateExpiryTable.
		selectedProduct = productinfo;
		
		//These expiry dates has to be displayed in the table, this is a map of map;
		selectedProductExpiryDates = (HashMap)productinfo.get("EXPIRY_DATES");
		
		// String.valueOf shows a missing key as the text "null".
		nameField.setText(String.valueOf(productinfo.get("NAME")));
		unitField.setText(String.valueOf(productinfo.get("UNIT")));
		strengthField.setText(String.valueOf(productinfo.get("STRENGTH")));
		supplierField.setText(String.valueOf(productinfo.get("SUPPLIER_NAME")));
		
		locationField.setText(String.valueOf(productinfo.get("LOCATION")));
		
		// A missing price shows as "" through formatBigDecimalString, and the value must be a
		// BigDecimal for the cast. Setting buyingPriceField fires the value listener, so the item
		// total is recomputed against the current quantity.
		sellingPriceField.setText(formatBigDecimalString((BigDecimal)productinfo.get("CURRENT_SELLING_PRICE")));
		buyingPriceField.setText(formatBigDecimalString((BigDecimal)productinfo.get("CURRENT_BUYING_PRICE")));
		
		//Let's populate the expiry dates table;
		populateExpiryTable(selectedProductExpiryDates);
	}
	
	//Method to populate the expiry dates table;
	private void populateExpiryTable(Map expiryDates){
		
		//Let's empty the table;
		clearExpiryTable();
		
		//Let's populate the new values;
		expiryDates.forEach((k,v) -> {
			// Dates are shown in the form Utilities.getFormattedDate gives. The renderer and the
			// row selection listener read that form back.
			HashMap vmap = (HashMap)v;
			
			//let's create an array of objects;
			Object[] array = {
				vmap.get("BATCH_NO"),
				Utilities.getFormattedDate(String.valueOf(vmap.get("EXPIRY_DATE"))),
				Utilities.getFormattedDate(String.valueOf(vmap.get("BUYING_DATE"))),
				vmap.get("AMOUNT"),
				vmap.get("BUYING_PRICE")
			};
			//add the array into the table as a row;
			expirydtm.addRow(array);
		});
	}
	
	//Method to clear the table;
	private void clearExpiryTable(){
		
		//get the number of current rows fo the table
		int count = expirydtm.getRowCount();
		
		//now remove all of them
		for(int i=0;i<count;i++){
			// As in clearCartTable, row 0 is removed count times because the rows shift up.
			expirydtm.removeRow(0);
		}
		
	}
	
	//Method to initialized items into the jlist;
	public void setProductsIntoList(String[] array){
		allAndSearchPanel.setItemListModel(array);
	}
	
	//Method to convert a string to BigDecimal;
	private BigDecimal convertStringToBigDecimal(String str){
		// Zero is the result for every input that fails to parse. The Add To Cart checks rely on
		// this to refuse a blank quantity or price.
		BigDecimal num = new BigDecimal(0);
		try{
			// Parsing goes through Double, so anything Double.parseDouble accepts works, including
			// surrounding spaces and "1e3" (1000). Blank, null or unparsable text, and NaN or
			// Infinity (which BigDecimal.valueOf refuses), all fall through to the zero set above.
			num = BigDecimal.valueOf(Double.parseDouble(str.trim()));
		}catch(Exception e){
			//do nothing;
		}
		return num;
	}
	
	//Method to format a BigDecimal value in String to be displayed;
	private String formatBigDecimalString(BigDecimal bd){
		String str = "";
		try{
			// Drops trailing zeros and avoids exponent form: 12.50 shows as "12.5", and 100, which
			// stripTrailingZeros turns into 1E+2, still shows as "100". A null value throws inside
			// the try and gives "".
			str = bd.stripTrailingZeros().toPlainString();
		}catch(Exception ex){
			str = "";
		}
		return str;
	}
	
	//Method to clean up the fields of the purchase panel;
	private void cleanUpPurchasePanel(){
		// buyingPriceField is not cleared and keeps its value for the next add.
		amountValueField.setText("");
		itemTotalPriceField.setText("");
		expiryDateValueField.setText(expiryDateFieldDefaultValue);
		batchField.setText("");
	}
	
	//Auxillary method to convert a string to null string;
	private String formatNullString(String str){
		// Catches the literal "null" that String.valueOf makes from a null value, in any letter
		// case.
		if((str == null) || (str.equalsIgnoreCase("null"))){
			return "";
		}else{
			return str;
		}
	}
	
}
