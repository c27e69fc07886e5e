/*
 * Swaps two views in the CENTER of a BorderLayout: the login panel before login and a freshly
 * built main panel after it, switched by showLoggedin. The notification label stays at SOUTH in
 * both views. The public static names, maps and balances are shared state that panels read
 * directly, so createMainPanel loads them before building any panel. Each request method passes
 * its arguments to the Controller unchanged, while each result method checks the panel name and
 * forwards to at most one panel. Toolbar observers are notified with this frame after the main
 * view is built and are cleared when it is removed.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import controller.Controller;

/**
 * The main window. It shows the login first and, after a successful login, the toolbar and the
 * tabs of every screen. Panels ask for data through Interface_LoadUpdateData, which is handed to
 * the Controller; the Controller hands results back through the methods below, routed by panel
 * name.
 */
public class MainFrame extends JFrame implements Interface_LoadUpdateData, Interface_Toolbar{
	
	//Names and maps loaded after login, read by the panels
	public static String[] CATEGORY_NAMES = {};
	/**
	 * These all start empty. Reassigning one later does not reach a component that already took
	 * the old array, such as a JComboBox built from it.
	 */
	public static String[] ALL_PRODUCT_NAMES = {};
	public static String[] PRODUCT_NAMES = {};
	public static String[] EMPLOYEE_NAMES = {};
	public static String[] CUSTOMER_NAMES = {};
	public static String[] SUPPLIER_NAMES = {};
	public static String[] EXPENSE_NAMES = {};
	public static String[] INCOME_NAMES = {};
	public static Map NOTES_MAP = new HashMap();
	public static Map WISH_CART_PRODUCTS_MAP = new HashMap();
	
	/**
	 * These start at zero. TEMP_CURRENT_BALANCE holds a projected balance: Accounting_IncomePanel
	 * sets it to CURRENT_BALANCE plus the new income, so 100 + 25 gives 125, while CURRENT_BALANCE
	 * stays at 100.
	 */
	public static BigDecimal CURRENT_BALANCE = new BigDecimal(0);
	public static BigDecimal TEMP_CURRENT_BALANCE = new BigDecimal(0);
	public static BigDecimal TAXES_AND_CHARGES = new BigDecimal(0);
	
	//logged in user
	public static int userid;
	/**
	 * Both are empty until setUser and setUserRole are called.
	 */
	private String currentUser = "";
	private String userRole = "";
	
	private Controller controller;
	
	/**
	 * Holds the latest success or failure message, which replaces the one before it.
	 */
	private JLabel notificationLabel;
	private JPanel loginPanel;
	private JTextField usernameField;
	private JPasswordField passwordField;
	
	/**
	 * Filled through addToToolbarSubject and notified in the order added. It is emptied when the
	 * main view is removed, so observers from one session are not notified at the next login.
	 */
	private List<Interface_ToolbarObserver> toolbarObservers = new ArrayList<>();
	
	//Panels of the main view, created after login
	private ToolbarPanel toolbarPanel;
	/**
	 * All of these are null until createMainPanel runs. The result methods below call into them,
	 * so a result arriving before the first login would throw NullPointerException.
	 */
	private DashboardPanel dashboardPanel;
	private SalesPanel salesPanel;
	private PurchasePanel purchasePanel;
	private ProductPanel productPanel;
	private PeoplePanel employeePanel;
	private PeoplePanel customerPanel;
	private PeoplePanel supplierPanel;
	private Accounting_ExpensePanel expensePanel;
	private Accounting_IncomePanel incomePanel;
	private Report_TransactionPanel transactionReportPanel;
	private Report_InventoryPanel inventoryReportPanel;
	private Report_ProfitPanel profitReportPanel;
	private Report_AccountingPanel accountingReportPanel;
	private Report_DuePanel dueReportPanel;
	/**
	 * Null while the login view shows; showLoggedin(false) checks it so that it removes only a
	 * main view that exists.
	 */
	private JPanel mainPanel;
	
	/**
	 * Builds only the login view; the main view is built later by showLoggedin(true), and closing
	 * the frame exits the JVM.
	 */
	public MainFrame(){
		super("Pharmacy Shop");
		controller = new Controller(this);
		
		setLayout(new BorderLayout());
		
		notificationLabel = new JLabel(" ");
		notificationLabel.setBorder(BorderFactory.createEtchedBorder());
		
		loginPanel = createLoginPanel();
		add(loginPanel, BorderLayout.CENTER);
		add(notificationLabel, BorderLayout.SOUTH);
		
		setSize(new Dimension(1200, 800));
		// Runs after setSize, because centring uses the current size; with size zero, the window's
		// corner rather than its centre would land at the screen centre.
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	private JPanel createLoginPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		
		usernameField = new JTextField(20);
		passwordField = new JPasswordField(20);
		JButton loginButton = new JButton("Login");
		
		ActionListener loginListener = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The same listener serves the button and Enter in the password field. The
				// username is trimmed, but the password is passed exactly as typed.
				controller.handleLogin(usernameField.getText().trim(), new String(passwordField.getPassword()));
			}
		};
		loginButton.addActionListener(loginListener);
		passwordField.addActionListener(loginListener);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(5,5,5,5);
		gc.gridx = 0; gc.gridy = 0; panel.add(new JLabel("Username : "), gc);
		gc.gridx = 1; gc.gridy = 0; panel.add(usernameField, gc);
		gc.gridx = 0; gc.gridy = 1; panel.add(new JLabel("Password : "), gc);
		gc.gridx = 1; gc.gridy = 1; panel.add(passwordField, gc);
		gc.gridx = 1; gc.gridy = 2; panel.add(loginButton, gc);
		
		return panel;
	}
	
	/**
	 * Loads what the panels read in their constructors, then builds the main view.
	 */
	private JPanel createMainPanel(){
		// Accounting_IncomePanel, for one, copies INCOME_NAMES into its combo box in its
		// constructor. Loading the names after the panels are built would leave that box empty.
		controller.loadCategoryNames();
		controller.loadAllProductNames();
		controller.loadProductNames();
		controller.loadEmployeeNames();
		controller.loadCustomerNames();
		controller.loadSupplierNames();
		controller.loadExpenseNames();
		controller.loadIncomeNames();
		controller.loadNotes();
		controller.loadWishCart();
		controller.loadAccountingVariables();
		
		JPanel panel = new JPanel(new BorderLayout());
		
		// This frame is handed to the toolbar as constructor argument, data interface and toolbar
		// interface.
		toolbarPanel = new ToolbarPanel(this);
		toolbarPanel.setLoadUpdateDataInterface(this);
		toolbarPanel.setToolbarInterface(this);
		
		dashboardPanel = new DashboardPanel();
		salesPanel = new SalesPanel();
		purchasePanel = new PurchasePanel();
		productPanel = new ProductPanel();
		// The three people tabs share one class and differ by the name passed here. peoplePanel
		// maps these same names back to the panels.
		employeePanel = new PeoplePanel("employee");
		customerPanel = new PeoplePanel("customer");
		supplierPanel = new PeoplePanel("supplier");
		expensePanel = new Accounting_ExpensePanel();
		incomePanel = new Accounting_IncomePanel();
		transactionReportPanel = new Report_TransactionPanel();
		inventoryReportPanel = new Report_InventoryPanel();
		profitReportPanel = new Report_ProfitPanel();
		accountingReportPanel = new Report_AccountingPanel();
		dueReportPanel = new Report_DuePanel();
		
		// Panels hold no interface until these calls run; Accounting_IncomePanel, for example,
		// ignores its button presses while the interface is null.
		dashboardPanel.setLoadUpdateDataInterface(this);
		salesPanel.setLoadUpdateDataInterface(this);
		purchasePanel.setLoadUpdateDataInterface(this);
		productPanel.setLoadUpdateDataInterface(this);
		employeePanel.setLoadUpdateDataInterface(this);
		customerPanel.setLoadUpdateDataInterface(this);
		supplierPanel.setLoadUpdateDataInterface(this);
		expensePanel.setLoadUpdateDataInterface(this);
		incomePanel.setLoadUpdateDataInterface(this);
		transactionReportPanel.setLoadUpdateDataInterface(this);
		inventoryReportPanel.setLoadUpdateDataInterface(this);
		profitReportPanel.setLoadUpdateDataInterface(this);
		accountingReportPanel.setLoadUpdateDataInterface(this);
		dueReportPanel.setLoadUpdateDataInterface(this);
		
		// The report panels sit in their own tab pane, which becomes the single Reports tab of the
		// outer pane.
		JTabbedPane reportTabs = new JTabbedPane();
		reportTabs.addTab("Transactions", transactionReportPanel);
		reportTabs.addTab("Inventory", inventoryReportPanel);
		reportTabs.addTab("Profit", profitReportPanel);
		reportTabs.addTab("Accounting", accountingReportPanel);
		reportTabs.addTab("Due", dueReportPanel);
		
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Dashboard", dashboardPanel);
		tabs.addTab("Sales", salesPanel);
		tabs.addTab("Purchase", purchasePanel);
		tabs.addTab("Products", productPanel);
		tabs.addTab("Employees", employeePanel);
		tabs.addTab("Customers", customerPanel);
		tabs.addTab("Suppliers", supplierPanel);
		tabs.addTab("Expenses", expensePanel);
		tabs.addTab("Incomes", incomePanel);
		tabs.addTab("Reports", reportTabs);
		//the dashboard is reloaded whenever it is shown
		tabs.addChangeListener(e -> {
			// The check compares by reference. Selecting Reports or any inner report tab leaves
			// reportTabs selected in the outer pane, so the dashboard is not reloaded.
			if(tabs.getSelectedComponent() == dashboardPanel) reloadDashboard();
		});
		
		panel.add(toolbarPanel, BorderLayout.NORTH);
		panel.add(tabs, BorderLayout.CENTER);
		
		return panel;
	}
	
	private JMenuBar createMenuBar(){
		JMenuBar menuBar = new JMenuBar();
		JMenu helpMenu = new JMenu("Help");
		JMenuItem aboutItem = new JMenuItem("About");
		// A new About dialog is created on each click.
		aboutItem.addActionListener(e -> {
			AboutDialog aboutDialog = new AboutDialog(MainFrame.this);
			aboutDialog.setLocationRelativeTo(MainFrame.this);
			aboutDialog.setVisible(true);
		});
		helpMenu.add(aboutItem);
		menuBar.add(helpMenu);
		return menuBar;
	}
	
	private void reloadDashboard(){
		// Runs at login and whenever the Dashboard tab is selected, so the four dashboard parts
		// are requested again each time.
		dashboardPanel.initiateUpdatePeoplePanel();
		dashboardPanel.initiateUpdateInventoryPanel();
		dashboardPanel.initiateUpdateSalesAndPurchasePanel();
		dashboardPanel.initiateUpdateTopAndBottomPanel();
	}
	
	/////////////////////////Login and user/////////////////////////
	public void showLoggedin(boolean loggedin){
		// Each login builds the main view from scratch, so the name loads run again and every
		// panel, with its table contents, starts new.
		if(loggedin){
			remove(loginPanel);
			mainPanel = createMainPanel();
			add(mainPanel, BorderLayout.CENTER);
			setJMenuBar(createMenuBar());
			// Notification comes after createMainPanel, so it also reaches observers that
			// registered while the panels were being built.
			for(Interface_ToolbarObserver observer : toolbarObservers) observer.update(this);
			// A direct call is needed because adding the first tab selected the Dashboard before
			// the change listener was attached, so the listener never fired for it.
			reloadDashboard();
		}else if(mainPanel != null){
			remove(mainPanel);
			setJMenuBar(null);
			toolbarObservers.clear();
			mainPanel = null;
			// Only the password is cleared; the username stays filled for the next login.
			passwordField.setText("");
			add(loginPanel, BorderLayout.CENTER);
		}
		// Components were added or removed after the frame became visible, so the layout and
		// painting must be refreshed.
		revalidate();
		repaint();
	}
	
	public void setUser(String name){currentUser = name;}
	public String getCurrentUser(){return currentUser;}
	/**
	 * userid is static, so getUserID works without a MainFrame reference. It returns "0" before
	 * setUserID runs, and the id as text after, so 7 gives "7".
	 */
	public void setUserID(int id){userid = id;}
	public static String getUserID(){return String.valueOf(userid);}
	public void setUserRole(String role){userRole = role;}
	
	public void setSeccessNotificationMessage(String msg){
		// Success text is dark green (0, 128, 0) and failure text is red.
		notificationLabel.setForeground(new Color(0, 128, 0));
		notificationLabel.setText(msg);
	}
	
	public void setFailureNotificationMessage(String msg){
		notificationLabel.setForeground(Color.RED);
		notificationLabel.setText(msg);
	}
	
	public void showNotificationDialog(String msg){
		// Modal and centred on this frame; the call returns only after the user closes the dialog.
		JOptionPane.showMessageDialog(this, msg);
	}
	
	/////////////////////////Interface_Toolbar/////////////////////////
	@Override
	public void logout(){controller.handleLogout();}
	
	/**
	 * Observers are kept in a list with no duplicate check, so adding one twice means it is
	 * notified twice.
	 */
	@Override
	public void addToToolbarSubject(Interface_ToolbarObserver observer){toolbarObservers.add(observer);}
	
	/////////////////////////Results from the Controller, routed by panel name/////////////////////////
	public void fillUpFieldsInPanel(Map info, String panelName){
		// Names are checked in turn. "employee", "customer" and "supplier" fall through to
		// peoplePanel, and any other name changes nothing. panelName must not be null, because
		// equals is called on it.
		if(panelName.equals("purchase")) purchasePanel.fillUpFields(info);
		else if(panelName.equals("sales")) salesPanel.fillUpFields(info);
		else if(panelName.equals("product")) productPanel.fillUpFields(info);
		else if(peoplePanel(panelName) != null) peoplePanel(panelName).fillUpFields(info);
	}
	
	/**
	 * Besides the three panels with product lists, the name "wishcart" sends the list to the
	 * toolbar's wish-cart product search dialog.
	 */
	public void loadProductsInPanelAllAndSearchList(String[] array, String panelName){
		if(panelName.equals("purchase")) purchasePanel.setProductsIntoList(array);
		else if(panelName.equals("sales")) salesPanel.setProductsIntoList(array);
		else if(panelName.equals("product")) productPanel.setProductsIntoList(array);
		else if(panelName.equals("wishcart")) toolbarPanel.setItemsInPurchaseWishCartProductSearchDialog(array);
	}
	
	public void loadPeopleInPanelAllAndSearchList(String[] array, String panelName){
		if(peoplePanel(panelName) != null) peoplePanel(panelName).setPeopleIntoList(array);
	}
	
	/**
	 * Returns null for any other name; callers call it twice, once to test and once to use the
	 * result.
	 */
	private PeoplePanel peoplePanel(String panelName){
		if(panelName.equals("employee")) return employeePanel;
		if(panelName.equals("customer")) return customerPanel;
		if(panelName.equals("supplier")) return supplierPanel;
		return null;
	}
	
	/**
	 * Only the product panel has these dialogs, so any other name is ignored.
	 */
	public void fillUpFieldsInProductDialog(Map info, String panelName){
		if(panelName.equals("product")) productPanel.fillUpFieldsInProductDialog(info);
	}
	
	public void loadProductsIntoProductDialogList(String[] array, String panelName){
		if(panelName.equals("product")) productPanel.setProductsIntoProductDialogList(array);
	}
	
	public void loadSuppliersIntoSupplierDialogList(String[] array, String panelName){
		if(panelName.equals("product")) productPanel.setSuppliersIntoSupplierDialogList(array);
	}
	
	public void fillUpRowsInExpense(Map rowsMap, String panelName){
		if(panelName.equals("expense")) expensePanel.fillUpRowsInTable(rowsMap);
	}
	
	public void fillUpRowsInIncome(Map rowsMap, String panelName){
		if(panelName.equals("income")) incomePanel.fillUpRowsInTable(rowsMap);
	}
	
	/**
	 * reportName is not read here; the method called decides whether the sales table or the
	 * purchase table is filled.
	 */
	public void fillUpRowsInSalesReport(Map rowsMap, String panelName, String reportName){
		if(panelName.equals("transactionreport")) transactionReportPanel.fillUpRowsInSalesTable(rowsMap);
	}
	
	public void fillUpRowsInPurchaseReport(Map rowsMap, String panelName, String reportName){
		if(panelName.equals("transactionreport")) transactionReportPanel.fillUpRowsInPurchaseTable(rowsMap);
	}
	
	public void fillUpRowsInInventoryReport(Map rowsMap, String panelName){
		if(panelName.equals("inventoryreport")) inventoryReportPanel.fillUpRowsInInventoryTable(rowsMap);
	}
	
	public void fillUpRowsInInventoryStockLowReport(Map rowsMap, String panelName){
		if(panelName.equals("inventoryreport")) inventoryReportPanel.fillUpRowsInStockLowTable(rowsMap);
	}
	
	public void fillUpRowsInProfitReport(Map rowsMap, String panelName){
		if(panelName.equals("profitreport")) profitReportPanel.fillUpRowsInTable(rowsMap);
	}
	
	public void fillUpRowsInAccountingReport(Map rowsMap, String panelName, String reportName){
		// Both names must match: panelName selects the panel and reportName selects one of its two
		// tables. An unknown reportName fills neither table.
		if(!panelName.equals("accountingreport")) return;
		if(reportName.equals("expense")) accountingReportPanel.fillUpRowsInExpenseTable(rowsMap);
		else if(reportName.equals("income")) accountingReportPanel.fillUpRowsInIncomeTable(rowsMap);
	}
	
	public void fillUpRowsInDueReport(Map rowsMap, String panelName, String reportName){
		if(!panelName.equals("duereport")) return;
		if(reportName.equals("purchase")) dueReportPanel.fillUpRowsInPurchaseTable(rowsMap);
		else if(reportName.equals("sales")) dueReportPanel.fillUpRowsInSalesTable(rowsMap);
	}
	
	/**
	 * These overloads take the loaded Map and fill the dashboard. The String-only methods of the
	 * same names further down are the requests, and Java picks between them by argument list.
	 */
	public void updateDashboardPeople(Map info, String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.updatePeoplePanel(info);
	}
	
	public void updateDashboardInventory(Map info, String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.updateInventoryPanel(info);
	}
	
	public void updateDashboardSalesAndPurchase(Map info, String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.updateSalesAndPurchasePanel(info);
	}
	
	public void updateDashboardTopAndBottom(Map info, String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.updateTopAndBottomPanel(info);
	}
	
	/**
	 * These pass no data; each calls one dashboard initiate method, as reloadDashboard does for
	 * all four.
	 */
	public void reloadDashboardPeoplePanel(String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.initiateUpdatePeoplePanel();
	}
	
	public void reloadDashboardInventoryPanel(String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.initiateUpdateInventoryPanel();
	}
	
	public void reloadDashboardSalesAndPurchasePanel(String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.initiateUpdateSalesAndPurchasePanel();
	}
	
	public void reloadDashboardTopAndBottomPanel(String panelName){
		if(panelName.equals("dashboard")) dashboardPanel.initiateUpdateTopAndBottomPanel();
	}
	
	/////////////////////////Interface_LoadUpdateData: every call goes to the Controller/////////////////////////
	@Override public void updateDashboardPeople(String panelName){controller.updateDashboardPeople(panelName);}
	@Override public void updateDashboardInventory(String panelName){controller.updateDashboardInventory(panelName);}
	@Override public void updateDashboardSalesAndPurchase(String panelName){controller.updateDashboardSalesAndPurchase(panelName);}
	@Override public void updateDashboardTopAndBottom(String panelName){controller.updateDashboardTopAndBottom(panelName);}
	
	@Override public void loadSearchProducts(String searchText, String panelName){controller.loadSearchProducts(searchText, panelName);}
	@Override public void loadProductData(String name, boolean excludeExpiredDates, String panelName){controller.loadProductData(name, excludeExpiredDates, panelName);}
	@Override public void loadAllProductData(String name, String panelName){controller.loadAllProductData(name, panelName);}
	@Override public void loadProductsIntoDialog(String searchText, String panelName){controller.loadProductsIntoDialog(searchText, panelName);}
	@Override public void loadSuppliersIntoDialog(String searchText, String panelName){controller.loadSuppliersIntoDialog(searchText, panelName);}
	@Override public void editProductInformation(Map edittedMap){controller.editProductInformation(edittedMap);}
	@Override public void addNewProduct(Map newMap){controller.addNewProduct(newMap);}
	@Override public void deleteBatchOfProduct(Map dateMap, boolean deleteAllBatches){controller.deleteBatchOfProduct(dateMap, deleteAllBatches);}
	
	@Override public void addNewPurchaseTransaction(Map newPurchaseMaps, Map groupMap){controller.addNewPurchaseTransaction(newPurchaseMaps, groupMap);}
	@Override public void addNewSalesTransaction(Map salesMap, Map groupMap){controller.addNewSalesTransaction(salesMap, groupMap);}
	
	@Override public void loadSearchEmployees(String searchText, String panelName){controller.loadSearchEmployees(searchText, panelName);}
	@Override public void loadSearchCustomers(String searchText, String panelName){controller.loadSearchCustomers(searchText, panelName);}
	@Override public void loadSearchSuppliers(String searchText, String panelName){controller.loadSearchSuppliers(searchText, panelName);}
	@Override public void loadEmployeeData(String name, String panelName){controller.loadEmployeeData(name, panelName);}
	@Override public void loadCustomerData(String name, String panelName){controller.loadCustomerData(name, panelName);}
	@Override public void loadSupplierData(String name, String panelName){controller.loadSupplierData(name, panelName);}
	@Override public void editEmployeeData(Map edittedFieldsMap){controller.editEmployeeData(edittedFieldsMap);}
	@Override public void editCustomerData(Map edittedFieldsMap){controller.editCustomerData(edittedFieldsMap);}
	@Override public void editSupplierData(Map edittedFieldsMap){controller.editSupplierData(edittedFieldsMap);}
	@Override public void addNewEmployee(Map newMap){controller.addNewEmployee(newMap);}
	@Override public void addNewCustomer(Map newMap){controller.addNewCustomer(newMap);}
	@Override public void addNewSupplier(Map newMap){controller.addNewSupplier(newMap);}
	@Override public void deleteEmployee(Map emMap){controller.deleteEmployee(emMap);}
	
	@Override public void loadExpense(String panelName){controller.loadExpense(panelName);}
	@Override public void updateExpense(String panelName, Map valueMap){controller.updateExpense(panelName, valueMap);}
	/**
	 * Accounting_IncomePanel passes "income" to both of these, the only panel name that
	 * fillUpRowsInIncome accepts.
	 */
	@Override public void loadIncome(String panelName){controller.loadIncome(panelName);}
	@Override public void updateIncome(String panelName, Map valueMap){controller.updateIncome(panelName, valueMap);}
	
	@Override public void loadSalesReport(Map fieldsMap, String panelName, String reportName){controller.loadSalesReport(fieldsMap, panelName, reportName);}
	@Override public void loadPurchaseReport(Map fieldsMap, String panelName, String reportName){controller.loadPurchaseReport(fieldsMap, panelName, reportName);}
	@Override public void loadInventoryReport(Map fieldsMap, String panelName){controller.loadInventoryReport(fieldsMap, panelName);}
	@Override public void loadInventoryStockLowReport(Map fieldsMap, String panelName){controller.loadInventoryStockLowReport(fieldsMap, panelName);}
	@Override public void loadProfitReport(Map fieldsMap, String panelName){controller.loadProfitReport(fieldsMap, panelName);}
	@Override public void loadAccountingReport(Map fieldsMap, String panelName, String reportName){controller.loadAccountingReport(fieldsMap, panelName, reportName);}
	@Override public void loadDueReport(Map fieldsMap, String panelName, String reportName){controller.loadDueReport(fieldsMap, panelName, reportName);}
	@Override public void updateDue(Map fieldsMap, String reportName){controller.updateDue(fieldsMap, reportName);}
	
	@Override public void addNote(Map valueMap){controller.addNote(valueMap);}
	@Override public void deleteNote(Map valueMap){controller.deleteNote(valueMap);}
	@Override public void addItemToWishCart(Map valueMap, boolean fromReportPanel){controller.addItemToWishCart(valueMap, fromReportPanel);}
	@Override public void deleteItemFromWishCart(Map valueMap){controller.deleteItemFromWishCart(valueMap);}
}
