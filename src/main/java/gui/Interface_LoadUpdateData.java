/*
 * Declares the requests, grouped by screen, that panels and dialogs can make without holding the
 * Controller. Methods that take a panelName are the ones whose results come back to a panel, and
 * that name is what MainFrame's result methods compare against. For example,
 * Accounting_IncomePanel passes "income", and MainFrame.fillUpRowsInIncome fills the income table
 * only for that exact string. Methods without a panelName, such as the edits, adds and deletes,
 * carry only the maps of values to store.
 */
package gui;

import java.util.Map;

/**
 * Every load or update a panel or dialog asks for. MainFrame implements it and hands each call to
 * the Controller; the results come back through MainFrame, routed by panel name.
 */
public interface Interface_LoadUpdateData {
	//dashboard
	public void updateDashboardPeople(String panelName);
	/**
	 * The dashboard requests each name one of the four dashboard parts; MainFrame's
	 * reloadDashboard asks for all four together.
	 */
	public void updateDashboardInventory(String panelName);
	public void updateDashboardSalesAndPurchase(String panelName);
	public void updateDashboardTopAndBottom(String panelName);
	
	//products
	public void loadSearchProducts(String searchText, String panelName);
	public void loadProductData(String name, boolean excludeExpiredDates, String panelName);
	public void loadAllProductData(String name, String panelName);
	public void loadProductsIntoDialog(String searchText, String panelName);
	public void loadSuppliersIntoDialog(String searchText, String panelName);
	/**
	 * Edit, add and delete requests carry only their maps, so nothing in them names a panel to
	 * refresh afterwards.
	 */
	public void editProductInformation(Map edittedMap);
	public void addNewProduct(Map newMap);
	public void deleteBatchOfProduct(Map dateMap, boolean deleteAllBatches);
	
	//transactions
	public void addNewPurchaseTransaction(Map newPurchaseMaps, Map groupMap);
	public void addNewSalesTransaction(Map salesMap, Map groupMap);
	
	//people
	public void loadSearchEmployees(String searchText, String panelName);
	public void loadSearchCustomers(String searchText, String panelName);
	public void loadSearchSuppliers(String searchText, String panelName);
	public void loadEmployeeData(String name, String panelName);
	public void loadCustomerData(String name, String panelName);
	public void loadSupplierData(String name, String panelName);
	public void editEmployeeData(Map edittedFieldsMap);
	public void editCustomerData(Map edittedFieldsMap);
	public void editSupplierData(Map edittedFieldsMap);
	public void addNewEmployee(Map newMap);
	public void addNewCustomer(Map newMap);
	public void addNewSupplier(Map newMap);
	public void deleteEmployee(Map emMap);
	
	//accounting
	public void loadExpense(String panelName);
	/**
	 * valueMap holds the form's values; Accounting_IncomePanel builds it with the keys NAME,
	 * AMOUNT (a BigDecimal) and NOTE.
	 */
	public void updateExpense(String panelName, Map valueMap);
	public void loadIncome(String panelName);
	public void updateIncome(String panelName, Map valueMap);
	
	//reports
	public void loadSalesReport(Map fieldsMap, String panelName, String reportName);
	/**
	 * reportName tells apart the tables of one report panel. In MainFrame's result methods,
	 * accounting reports use "expense" and "income", and due reports use "purchase" and "sales".
	 */
	public void loadPurchaseReport(Map fieldsMap, String panelName, String reportName);
	public void loadInventoryReport(Map fieldsMap, String panelName);
	public void loadInventoryStockLowReport(Map fieldsMap, String panelName);
	public void loadProfitReport(Map fieldsMap, String panelName);
	public void loadAccountingReport(Map fieldsMap, String panelName, String reportName);
	public void loadDueReport(Map fieldsMap, String panelName, String reportName);
	public void updateDue(Map fieldsMap, String reportName);
	
	//notes and wish cart
	public void addNote(Map valueMap);
	public void deleteNote(Map valueMap);
	public void addItemToWishCart(Map valueMap, boolean fromReportPanel);
	public void deleteItemFromWishCart(Map valueMap);
}
