/*
 * Builds the product screen: a searchable product list on the left, and on the right a product
 * form with Add and Update plus a table of the selected product's batches with delete buttons.
 * Choosing a product asks the interface for its data; fillUpFields stores the map in
 * selectedProduct and refills the form and batch table. Update and the batch deletions act on
 * selectedProduct. Add New opens a modal ProductDialog that can prefill from a catalogue, and the
 * supplier "..." button opens a modal SupplierDialog. While a dialog is open it is held in a
 * field, so the public routing methods can pass search results and catalogue data into it.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ProductPanel extends JPanel{
	//Panel name the controller routes results back with;
	private final String PANEL_NAME = "product";
	
	//Components of the panel;
	private AllAndSearchPanel allAndSearchPanel;
	private ProductFields productFields;
	private JTable batchesTable;
	private DefaultTableModel batchesdtm;
	private JButton addNewProductButton;
	private JButton updateButton;
	private JButton deleteBatchButton;
	private JButton deleteAllBatchesButton;
	
	//Loaded product (from loadProductData) and the raw expiry dates of the table rows;
	private Map selectedProduct;
	/**
	 * Kept in step with the table rows: index i holds the unformatted expiry date of row i. It
	 * identifies the batch on delete, because the table shows only formatted dates.
	 */
	private List<String> batchExpiryDates = new ArrayList<String>();
	
	//Open dialogs; assigned before setVisible(true) so the synchronous answers find them;
	private ProductDialog productDialog;
	private SupplierDialog supplierDialog;
	
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	//Some customized configurations
	private final int FIELD_SIZE = 15;
	private final int GC_SPACE = 5;
	private final int LIST_JSP_WIDTH = 150;
	private final int LIST_JSP_HEIGHT = 400;
	private final int TABLE_WIDTH = 500;
	private final int TABLE_HEIGHT = 150;
	
	public ProductPanel(){
		setLayout(new BorderLayout());
		
		allAndSearchPanel = new AllAndSearchPanel();
		
		add(allAndSearchPanel,BorderLayout.WEST);
		add(createMainPanel(),BorderLayout.CENTER);
		
		// Fills the list only when MainFrame already holds product names.
		if(MainFrame.PRODUCT_NAMES != null){
			setProductsIntoList(MainFrame.PRODUCT_NAMES);
		}
	}
	
	private JPanel createMainPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		//product form and its buttons;
		JPanel formPanel = new JPanel(new BorderLayout());
		productFields = new ProductFields();
		productFields.setName("productPanelFields");
		
		addNewProductButton = new JButton("Add New Product");
		addNewProductButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				openProductDialog();
			}
		});
		
		updateButton = new JButton("Update");
		updateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				updateProduct();
			}
		});
		
		JPanel formButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		formButtonPanel.add(addNewProductButton);
		formButtonPanel.add(updateButton);
		
		formPanel.add(productFields,BorderLayout.CENTER);
		formPanel.add(formButtonPanel,BorderLayout.SOUTH);
		formPanel.setBorder(BorderFactory.createTitledBorder("Product Information"));
		
		panel.add(formPanel,BorderLayout.NORTH);
		panel.add(createBatchesPanel(),BorderLayout.CENTER);
		
		return panel;
	}
	
	private JPanel createBatchesPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		
		batchesdtm = new DefaultTableModel(){
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		batchesdtm.addColumn("Batch No.");
		batchesdtm.addColumn("Expiry Date");
		batchesdtm.addColumn("Buying Date");
		batchesdtm.addColumn("Quantity");
		batchesdtm.addColumn("Buying Price");
		
		batchesTable = new JTable(batchesdtm);
		batchesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane jsp = new JScrollPane(batchesTable);
		jsp.setPreferredSize(new Dimension(TABLE_WIDTH,TABLE_HEIGHT));
		
		deleteBatchButton = new JButton("Delete Batch");
		deleteBatchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				deleteBatch(false);
			}
		});
		
		deleteAllBatchesButton = new JButton("Delete All Batches");
		deleteAllBatchesButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				deleteBatch(true);
			}
		});
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(deleteBatchButton);
		buttonPanel.add(deleteAllBatchesButton);
		
		panel.add(jsp,BorderLayout.CENTER);
		panel.add(buttonPanel,BorderLayout.SOUTH);
		panel.setBorder(BorderFactory.createTitledBorder("Batches"));
		
		return panel;
	}
	
	//Update button: sends the form with the loaded product's ID;
	private void updateProduct(){
		// Needs a product loaded through fillUpFields, because its ID is what the edit is keyed
		// on.
		if(selectedProduct == null || selectedProduct.get("ID") == null){
			JOptionPane.showMessageDialog(this,"Please Select a Product First");
			return;
		}
		// The panel is passed as parent so validation prompts appear over it. A null result means
		// a prompt was already shown.
		Map map = productFields.collectFields(this);
		if(map == null){
			return;
		}
		map.put("ID",selectedProduct.get("ID"));
		if(loadUpdateDataInterface != null){
			loadUpdateDataInterface.editProductInformation(map);
		}
	}
	
	//Delete Batch / Delete All Batches, then reload the product so the table follows;
	private void deleteBatch(boolean deleteAll){
		if(selectedProduct == null || selectedProduct.get("ID") == null){
			JOptionPane.showMessageDialog(this,"Please Select a Product First");
			return;
		}
		
		// Stays empty for Delete All, which is told apart by the deleteAll flag passed alongside
		// the map.
		String edate = "";
		if(deleteAll){
			// Delete All is refused when the loaded product shows no batch rows, and otherwise
			// needs confirmation with OK.
			if(batchExpiryDates.isEmpty()){
				JOptionPane.showMessageDialog(this,"This Product Has No Batches");
				return;
			}
			int choice = JOptionPane.showConfirmDialog(this,
					"Delete all batches of " + selectedProduct.get("NAME") + "?",
					"Delete All Batches",
					JOptionPane.OK_CANCEL_OPTION);
			if(choice != JOptionPane.OK_OPTION){
				return;
			}
		}else{
			int row = batchesTable.getSelectedRow();
			// The row index is checked against the date list as well, so a selection with no
			// stored date is treated as no selection.
			if(row == -1 || row >= batchExpiryDates.size()){
				JOptionPane.showMessageDialog(this,"Please Select a Batch First");
				return;
			}
			edate = batchExpiryDates.get(row);
		}
		
		Map dateMap = new HashMap();
		dateMap.put("PRODUCT_ID",selectedProduct.get("ID"));
		dateMap.put("EXPIRY_DATE",edate);
		
		if(loadUpdateDataInterface != null){
			loadUpdateDataInterface.deleteBatchOfProduct(dateMap,deleteAll);
			// Runs only after a delete has been sent, requesting the product again so the table
			// can show what is left.
			reloadSelectedProduct();
		}
	}
	
	private void reloadSelectedProduct(){
		if(selectedProduct != null && loadUpdateDataInterface != null){
			// The ID is cast to int and combined with NAME by Utilities.getProductNameWithID to
			// form the entry passed to loadProductData.
			int id = (int)selectedProduct.get("ID");
			String entry = Utilities.getProductNameWithID(String.valueOf(selectedProduct.get("NAME")),id);
			loadUpdateDataInterface.loadProductData(entry,false,PANEL_NAME);
		}
	}
	
	private void openProductDialog(){
		// The dialog is owned by this panel's window. setVisible blocks while it is modal, and the
		// field is reset to null afterwards, so later catalogue answers are ignored.
		productDialog = new ProductDialog(SwingUtilities.getWindowAncestor(this));
		productDialog.setVisible(true);
		productDialog = null;
	}
	
	//Opens the supplier dialog; the chosen name goes into target;
	private void openSupplierDialog(Component relativeTo,JTextField target){
		// The supplier list is requested after the dialog is stored in the field and before it is
		// shown, so setSuppliersIntoSupplierDialogList can fill it. The empty search text is sent
		// to the same method the dialog's search field uses.
		supplierDialog = new SupplierDialog(SwingUtilities.getWindowAncestor(relativeTo),target);
		if(loadUpdateDataInterface != null){
			loadUpdateDataInterface.loadSuppliersIntoDialog("",PANEL_NAME);
		}
		supplierDialog.setLocationRelativeTo(relativeTo);
		supplierDialog.setVisible(true);
		// Reached only after the dialog closes, either by Select, Cancel or the window's close
		// button.
		supplierDialog = null;
	}
	
	//////Public members the MainFrame routes to//////
	public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui){
		loadUpdateDataInterface = lui;
	}
	
	public void setProductsIntoList(String[] array){
		allAndSearchPanel.setItemListModel(array);
	}
	
	public void fillUpFields(Map productInfo){
		if(productInfo == null){
			return;
		}
		// The map itself is kept as selectedProduct; its ID and NAME are read later by update,
		// delete and reload.
		selectedProduct = productInfo;
		
		productFields.nameField.setText(nullToEmpty(productInfo.get("NAME")));
		productFields.genericNameField.setText(nullToEmpty(productInfo.get("GENERIC_NAME")));
		productFields.supplierField.setText(nullToEmpty(productInfo.get("SUPPLIER_NAME")));
		productFields.unitField.setText(nullToEmpty(productInfo.get("UNIT")));
		productFields.strengthField.setText(nullToEmpty(productInfo.get("STRENGTH")));
		productFields.sizeField.setText(nullToEmpty(productInfo.get("SIZE")));
		productFields.buyingPriceField.setText(formatBigDecimal(productInfo.get("CURRENT_BUYING_PRICE")));
		productFields.sellingPriceField.setText(formatBigDecimal(productInfo.get("CURRENT_SELLING_PRICE")));
		productFields.noteField.setText(nullToEmpty(productInfo.get("PRODUCT_NOTE")));
		productFields.locationField.setText(nullToEmpty(productInfo.get("LOCATION")));
		// Goes through setCategory so a category missing from the box is added before being
		// selected.
		productFields.setCategory(nullToEmpty(productInfo.get("CATEGORY_NAME")));
		productFields.originBox.setSelectedItem(nullToEmpty(productInfo.get("ORIGIN")));
		productFields.vatField.setText(formatBigDecimal(productInfo.get("VAT")));
		productFields.thresholdField.setText(formatBigDecimal(productInfo.get("STOCK_LOW_THRESHOLD")));
		
		// EXPIRY_DATES is expected to be a map of batch maps; a null value clears the table.
		populateBatchesTable((Map)productInfo.get("EXPIRY_DATES"));
	}
	
	public void fillUpFieldsInProductDialog(Map allProductInfo){
		// Ignored unless the product dialog is open, because ProductDialog.fillUpFields does not
		// accept a null map.
		if(productDialog != null && allProductInfo != null){
			productDialog.fillUpFields(allProductInfo);
		}
	}
	
	public void setProductsIntoProductDialogList(String[] array){
		if(productDialog != null){
			productDialog.setItemListModel(array);
		}
	}
	
	public void setSuppliersIntoSupplierDialogList(String[] array){
		if(supplierDialog != null){
			supplierDialog.setItemListModel(array);
		}
	}
	
	//////Table helpers//////
	private void populateBatchesTable(Map expiryDates){
		// The table and the date list are cleared together, so row indexes keep matching list
		// indexes.
		batchesdtm.setRowCount(0);
		batchExpiryDates.clear();
		if(expiryDates == null){
			return;
		}
		//Integer keys 0.. in EXPIRY_DATE order;
		TreeMap sorted = new TreeMap(expiryDates);
		// TreeMap iterates in ascending key order, so rows and stored dates are added in that
		// order.
		sorted.forEach((k,v) -> {
			Map vmap = (Map)v;
			String edate = nullToEmpty(vmap.get("EXPIRY_DATE"));
			Object[] array = {
				nullToEmpty(vmap.get("BATCH_NO")),
				Utilities.getFormattedDate(edate),
				Utilities.getFormattedDate(nullToEmpty(vmap.get("BUYING_DATE"))),
				formatBigDecimal(vmap.get("AMOUNT")),
				formatBigDecimal(vmap.get("BUYING_PRICE"))
			};
			batchesdtm.addRow(array);
			// The raw date is stored, not the formatted cell text, because deleteBatch sends this
			// value.
			batchExpiryDates.add(edate);
		});
	}
	
	//////Small helpers//////
	private static String nullToEmpty(Object obj){
		return obj == null ? "" : String.valueOf(obj);
	}
	
	/**
	 * Normalises numbers for display. "12.500" gives "12.5", and "100" gives "100" because
	 * toPlainString undoes the 1E+2 form. Text that is not a number is shown unchanged.
	 */
	private static String formatBigDecimal(Object obj){
		if(obj == null){
			return "";
		}
		try{
			return new BigDecimal(String.valueOf(obj)).stripTrailingZeros().toPlainString();
		}catch(Exception ex){
			return String.valueOf(obj);
		}
	}
	
	//Parses a number field; null when it is not a number (prompt already shown);
	private static BigDecimal parseNumber(Component parent,JTextField field,String label,boolean blankIsZero){
		// A blank field becomes zero only when blankIsZero is true; otherwise "" fails to parse
		// and "must be a number" is shown. Zero is accepted, and "-3" gives "can not be negative".
		String str = field.getText().trim();
		if(str.equals("") && blankIsZero){
			return BigDecimal.ZERO;
		}
		try{
			BigDecimal bd = new BigDecimal(str);
			if(bd.compareTo(BigDecimal.ZERO) < 0){
				JOptionPane.showMessageDialog(parent,label + " can not be negative");
				return null;
			}
			return bd;
		}catch(NumberFormatException ex){
			JOptionPane.showMessageDialog(parent,label + " must be a number");
			return null;
		}
	}
	
	//The product form used by the panel and the product dialog;
	class ProductFields extends JPanel{
		/**
		 * These fields are private to the inner class, but ProductPanel and ProductDialog set them
		 * directly, which Java allows within the enclosing class.
		 */
		private JTextField nameField;
		private JTextField genericNameField;
		private JTextField supplierField;
		private JButton supplierButton;
		private JTextField unitField;
		private JTextField strengthField;
		private JTextField sizeField;
		private JTextField buyingPriceField;
		private JTextField sellingPriceField;
		private JTextField noteField;
		private JTextField locationField;
		private JComboBox categoryBox;
		private JComboBox originBox;
		private JTextField vatField;
		private JTextField thresholdField;
		
		public ProductFields(){
			nameField = new JTextField(FIELD_SIZE);
			genericNameField = new JTextField(FIELD_SIZE);
			supplierField = new JTextField(FIELD_SIZE);
			// The supplier can only be filled through SupplierDialog, so the text always comes
			// from the supplier list.
			supplierField.setEditable(false);
			supplierButton = new JButton("...");
			unitField = new JTextField(FIELD_SIZE);
			strengthField = new JTextField(FIELD_SIZE);
			sizeField = new JTextField(FIELD_SIZE);
			buyingPriceField = new JTextField(FIELD_SIZE);
			sellingPriceField = new JTextField(FIELD_SIZE);
			noteField = new JTextField(FIELD_SIZE);
			locationField = new JTextField(FIELD_SIZE);
			categoryBox = new JComboBox();
			// Categories are copied once, when the form is built. Later additions come only
			// through setCategory.
			if(MainFrame.CATEGORY_NAMES != null){
				for(String c : MainFrame.CATEGORY_NAMES){
					categoryBox.addItem(c);
				}
			}
			originBox = new JComboBox(new String[]{"LOCAL","IMPORTED"});
			vatField = new JTextField(FIELD_SIZE);
			thresholdField = new JTextField(FIELD_SIZE);
			
			nameField.setName("nameField");
			genericNameField.setName("genericNameField");
			supplierField.setName("supplierField");
			supplierButton.setName("supplierButton");
			unitField.setName("unitField");
			strengthField.setName("strengthField");
			sizeField.setName("sizeField");
			buyingPriceField.setName("buyingPriceField");
			sellingPriceField.setName("sellingPriceField");
			noteField.setName("noteField");
			locationField.setName("locationField");
			categoryBox.setName("categoryBox");
			originBox.setName("originBox");
			vatField.setName("vatField");
			thresholdField.setName("thresholdField");
			
			supplierButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Passes this form's own supplier field, so the panel form and the dialog form
					// each get their own supplier name.
					openSupplierDialog(supplierButton,supplierField);
				}
			});
			
			JPanel supplierPanel = new JPanel(new BorderLayout());
			supplierPanel.add(supplierField,BorderLayout.CENTER);
			supplierPanel.add(supplierButton,BorderLayout.EAST);
			
			setLayout(new GridBagLayout());
			// Seven rows of two label/field pairs each: labels in columns 0 and 2, inputs in
			// columns 1 and 3.
			addRow(0,"Name : *",nameField,"Generic Name : ",genericNameField);
			addRow(1,"Supplier : *",supplierPanel,"Category : *",categoryBox);
			addRow(2,"Dosage Type : ",unitField,"Strength : ",strengthField);
			addRow(3,"Size : ",sizeField,"Origin : ",originBox);
			addRow(4,"Buying Price : *",buyingPriceField,"Selling Price : *",sellingPriceField);
			addRow(5,"VAT (%) : ",vatField,"Stock Low Threshold : ",thresholdField);
			addRow(6,"Location : ",locationField,"Note : ",noteField);
		}
		
		private void addRow(int row,String label1,Component comp1,String label2,Component comp2){
			// A new constraints object per row. Labels are right-aligned and fixed in width, and
			// inputs stretch horizontally with equal weight.
			GridBagConstraints gc = new GridBagConstraints();
			gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);
			gc.gridy = row;
			gc.anchor = GridBagConstraints.LINE_END;
			
			gc.weightx = 0;
			gc.fill = GridBagConstraints.NONE;
			gc.gridx = 0;
			add(new JLabel(label1),gc);
			gc.gridx = 2;
			add(new JLabel(label2),gc);
			
			gc.weightx = 1;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.gridx = 1;
			add(comp1,gc);
			gc.gridx = 3;
			add(comp2,gc);
		}
		
		/**
		 * An empty category leaves the current selection unchanged. Otherwise the name is appended
		 * when the box lacks it and then selected, so a loaded category always shows.
		 */
		public void setCategory(String category){
			if(category.equals("")){
				return;
			}
			boolean found = false;
			for(int i=0;i<categoryBox.getItemCount();i++){
				if(category.equals(categoryBox.getItemAt(i))){
					found = true;
				}
			}
			if(!found){
				categoryBox.addItem(category);
			}
			categoryBox.setSelectedItem(category);
		}
		
		//Checks the fields and returns the map addNewProduct and editProductInformation take (no ID), or null after a prompt;
		public Map collectFields(Component parent){
			// Fields are checked in this order: name, supplier, category, buying price, selling
			// price, VAT, threshold. The first failure shows its prompt and returns null.
			String name = nameField.getText().trim();
			if(name.equals("")){
				JOptionPane.showMessageDialog(parent,"Please Provide a Product Name");
				return null;
			}
			String supplier = supplierField.getText().trim();
			if(supplier.equals("")){
				JOptionPane.showMessageDialog(parent,"Please Choose a Supplier");
				return null;
			}
			Object category = categoryBox.getSelectedItem();
			if(category == null || String.valueOf(category).trim().equals("")){
				JOptionPane.showMessageDialog(parent,"Please Choose a Category");
				return null;
			}
			// Buying and selling prices are required; blank or negative values are refused.
			BigDecimal bprice = parseNumber(parent,buyingPriceField,"Buying Price",false);
			if(bprice == null){
				return null;
			}
			BigDecimal sprice = parseNumber(parent,sellingPriceField,"Selling Price",false);
			if(sprice == null){
				return null;
			}
			// VAT and threshold default to zero when blank.
			BigDecimal vat = parseNumber(parent,vatField,"VAT",true);
			if(vat == null){
				return null;
			}
			// Together with the non-negative check this allows 0 to 100 inclusive. For example,
			// 100 passes and 100.5 is refused.
			if(vat.compareTo(new BigDecimal(100)) > 0){
				JOptionPane.showMessageDialog(parent,"VAT must be between 0 and 100");
				return null;
			}
			BigDecimal threshold = parseNumber(parent,thresholdField,"Stock Low Threshold",true);
			if(threshold == null){
				return null;
			}
			
			Map map = new HashMap();
			map.put("NAME",name);
			map.put("GENERIC_NAME",genericNameField.getText().trim());
			map.put("SUPPLIER_NAME",supplier);
			map.put("UNIT",unitField.getText().trim());
			map.put("STRENGTH",strengthField.getText().trim());
			map.put("SIZE",sizeField.getText().trim());
			map.put("CURRENT_BUYING_PRICE",bprice);
			map.put("CURRENT_SELLING_PRICE",sprice);
			map.put("VAT",vat);
			map.put("STOCK_LOW_THRESHOLD",threshold);
			map.put("PRODUCT_NOTE",noteField.getText().trim());
			map.put("LOCATION",locationField.getText().trim());
			map.put("CATEGORY_NAME",String.valueOf(category));
			map.put("ORIGIN",String.valueOf(originBox.getSelectedItem()));
			return map;
		}
	}
	
	//Product list with All and search on the left;
	class AllAndSearchPanel extends JPanel{
		private JTextField searchField;
		private JList itemList;
		
		public AllAndSearchPanel(){
			setLayout(new BorderLayout());
			
			searchField = new JTextField(10);
			searchField.setName("productSearchField");
			// Searches on every typed or deleted character. Unlike the Search button, this also
			// sends empty text after trimming.
			searchField.getDocument().addDocumentListener(new SearchDocumentListener(){
				void search(String text){
					if(loadUpdateDataInterface != null){
						loadUpdateDataInterface.loadSearchProducts(text,PANEL_NAME);
					}
				}
			});
			
			JButton allButton = new JButton("All");
			allButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Shows MainFrame.PRODUCT_NAMES as it is now. A null array becomes an empty
					// list.
					setItemListModel(MainFrame.PRODUCT_NAMES);
				}
			});
			
			JButton searchButton = new JButton("Search");
			searchButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					String searchText = searchField.getText().trim();
					if(searchText.equals("")){
						JOptionPane.showMessageDialog(AllAndSearchPanel.this,"Enter some text to search");
					}else if(loadUpdateDataInterface != null){
						loadUpdateDataInterface.loadSearchProducts(searchText,PANEL_NAME);
					}
				}
			});
			
			JPanel topPanel = new JPanel();
			topPanel.add(allButton);
			topPanel.add(searchField);
			topPanel.add(searchButton);
			
			itemList = new JList();
			itemList.setName("productList");
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itemList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e){
					// Waits for the selection to settle, then requests the chosen entry's data.
					if(!e.getValueIsAdjusting()){
						Object obj = itemList.getSelectedValue();
						if(obj != null && loadUpdateDataInterface != null){
							loadUpdateDataInterface.loadProductData(obj.toString(),false,PANEL_NAME);
						}
					}
				}
			});
			
			JScrollPane jsp = new JScrollPane(itemList);
			// Scroll bars are always shown, so long product entries can be scrolled sideways.
			jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jsp.setPreferredSize(new Dimension(LIST_JSP_WIDTH,LIST_JSP_HEIGHT));
			
			add(topPanel,BorderLayout.NORTH);
			add(jsp,BorderLayout.CENTER);
			setBorder(BorderFactory.createEtchedBorder());
		}
		
		public void setItemListModel(String[] array){
			itemList.setListData(array == null ? new String[0] : array);
		}
	}
	
	//Runs search(text) on every change of a search field;
	abstract class SearchDocumentListener implements DocumentListener{
		abstract void search(String text);
		
		private void doTheWork(DocumentEvent e){
			try{
				// Reads the whole document on each change and trims it. A failure while reading is
				// printed and the search is skipped.
				search(e.getDocument().getText(0,e.getDocument().getLength()).trim());
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		public void insertUpdate(DocumentEvent e){
			doTheWork(e);
		}
		
		public void removeUpdate(DocumentEvent e){
			doTheWork(e);
		}
		
		public void changedUpdate(DocumentEvent e){
			//never called for plain documents;
		}
	}
	
	//Modal dialog to add a new product, optionally from the ALL_PRODUCTS catalogue;
	class ProductDialog extends JDialog{
		private JTextField searchField;
		private JList itemList;
		private ProductFields fields;
		
		public ProductDialog(Window owner){
			// Application modal: the other windows do not take input until the dialog is disposed.
			super(owner,"Add New Product",ModalityType.APPLICATION_MODAL);
			setName("productDialog");
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			
			//catalogue search on the left;
			searchField = new JTextField(10);
			searchField.setName("catalogueSearchField");
			// Catalogue search on each edit, answered through setProductsIntoProductDialogList
			// while the dialog is open.
			searchField.getDocument().addDocumentListener(new SearchDocumentListener(){
				void search(String text){
					if(loadUpdateDataInterface != null){
						loadUpdateDataInterface.loadProductsIntoDialog(text,PANEL_NAME);
					}
				}
			});
			
			JButton allButton = new JButton("All");
			allButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// All resets the catalogue list to MainFrame.ALL_PRODUCT_NAMES, the same list
					// the dialog starts with.
					setItemListModel(MainFrame.ALL_PRODUCT_NAMES);
				}
			});
			
			JPanel searchPanel = new JPanel();
			searchPanel.add(allButton);
			searchPanel.add(searchField);
			
			itemList = new JList();
			itemList.setName("catalogueList");
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itemList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e){
					if(!e.getValueIsAdjusting()){
						Object obj = itemList.getSelectedValue();
						if(obj != null && loadUpdateDataInterface != null){
							// Picking a catalogue entry requests its data, which
							// fillUpFieldsInProductDialog passes to fillUpFields below.
							loadUpdateDataInterface.loadAllProductData(obj.toString(),PANEL_NAME);
						}
					}
				}
			});
			setItemListModel(MainFrame.ALL_PRODUCT_NAMES);
			
			JScrollPane jsp = new JScrollPane(itemList);
			jsp.setPreferredSize(new Dimension(LIST_JSP_WIDTH + 50,LIST_JSP_HEIGHT - 100));
			
			JPanel cataloguePanel = new JPanel(new BorderLayout());
			cataloguePanel.add(searchPanel,BorderLayout.NORTH);
			cataloguePanel.add(jsp,BorderLayout.CENTER);
			cataloguePanel.setBorder(BorderFactory.createTitledBorder("Catalogue"));
			
			//the form and the buttons;
			fields = new ProductFields();
			fields.setName("productDialogFields");
			fields.setBorder(BorderFactory.createTitledBorder("Product Information"));
			
			JButton addButton = new JButton("Add");
			addButton.setName("addButton");
			addButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Prompts use the dialog as parent. Only a valid form is sent, and the dialog
					// stays open after a failed check.
					Map map = fields.collectFields(ProductDialog.this);
					if(map != null){
						if(loadUpdateDataInterface != null){
							loadUpdateDataInterface.addNewProduct(map);
						}
						// Disposing ends the modal setVisible call in openProductDialog.
						dispose();
					}
				}
			});
			
			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}
			});
			
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(addButton);
			buttonPanel.add(cancelButton);
			
			setLayout(new BorderLayout());
			add(cataloguePanel,BorderLayout.WEST);
			add(fields,BorderLayout.CENTER);
			add(buttonPanel,BorderLayout.SOUTH);
			
			pack();
			setLocationRelativeTo(owner);
		}
		
		public void setItemListModel(String[] array){
			itemList.setListData(array == null ? new String[0] : array);
		}
		
		//brand name, generic name, dosage type and strength from the catalogue;
		public void fillUpFields(Map m){
			// Only these four fields are prefilled from the catalogue. Supplier, category, prices
			// and the rest are left for the user.
			fields.nameField.setText(nullToEmpty(m.get("BRAND_NAME")));
			fields.genericNameField.setText(nullToEmpty(m.get("GENERIC_NAME")));
			fields.unitField.setText(nullToEmpty(m.get("DOSAGE_TYPE")));
			fields.strengthField.setText(nullToEmpty(m.get("STRENGTH")));
		}
	}
	
	//Modal dialog to choose a supplier; Select writes the name into the target field;
	class SupplierDialog extends JDialog{
		private JTextField searchField;
		private JList itemList;
		private JTextField target;
		
		public SupplierDialog(Window owner,JTextField targetField){
			super(owner,"Select Supplier",ModalityType.APPLICATION_MODAL);
			setName("supplierDialog");
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// The field that receives the chosen supplier name.
			target = targetField;
			
			searchField = new JTextField(15);
			searchField.setName("supplierSearchField");
			searchField.getDocument().addDocumentListener(new SearchDocumentListener(){
				void search(String text){
					if(loadUpdateDataInterface != null){
						loadUpdateDataInterface.loadSuppliersIntoDialog(text,PANEL_NAME);
					}
				}
			});
			
			JPanel searchPanel = new JPanel();
			searchPanel.add(new JLabel("Search : "));
			searchPanel.add(searchField);
			
			itemList = new JList();
			itemList.setName("supplierList");
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itemList.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// A double click selects like the Select button.
					if(e.getClickCount() == 2){
						selectSupplier();
					}
				}
			});
			
			JScrollPane jsp = new JScrollPane(itemList);
			jsp.setPreferredSize(new Dimension(250,250));
			
			JButton selectButton = new JButton("Select");
			selectButton.setName("selectButton");
			selectButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					selectSupplier();
				}
			});
			
			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}
			});
			
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(selectButton);
			buttonPanel.add(cancelButton);
			
			setLayout(new BorderLayout());
			add(searchPanel,BorderLayout.NORTH);
			add(jsp,BorderLayout.CENTER);
			add(buttonPanel,BorderLayout.SOUTH);
			
			// No location is set here; openSupplierDialog positions the dialog before showing it.
			pack();
		}
		
		private void selectSupplier(){
			Object obj = itemList.getSelectedValue();
			// Nothing chosen keeps the dialog open with a prompt. A choice is written into target
			// and closes the dialog.
			if(obj == null){
				JOptionPane.showMessageDialog(this,"Please Select a Supplier");
			}else{
				target.setText(obj.toString());
				dispose();
			}
		}
		
		public void setItemListModel(String[] array){
			itemList.setListData(array == null ? new String[0] : array);
		}
	}
}
