package model;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Runs every query on the embedded, encrypted database in the folder IMSDB of the working
 * directory. Each method opens its own connection and closes it before returning.
 */
public class DatabaseHandler {
	
	private static final String BOOT_PASSWORD = "BOOT_PASSWORD_PLACEHOLDER";
	
	// set once the first call in this process has made sure the database exists
	private static boolean databaseReady = false;
	
	private static Path databasePath(){
		return Paths.get("IMSDB").toAbsolutePath();
	}
	
	public Connection getConnection() throws SQLException{
		prepareDatabase();
		return DriverManager.getConnection("jdbc:derby:"+databasePath()+";bootPassword="+BOOT_PASSWORD);
	}
	
	private static synchronized void prepareDatabase() throws SQLException{
		if(databaseReady){
			return;
		}
		if(!Files.exists(databasePath())){
			createDatabase();
		}
		databaseReady = true;
	}
	
	/**
	 * Tables are created parents first, as every foreign key needs its table, then the seed rows go
	 * in.
	 */
	private static void createDatabase() throws SQLException{
		String[] creates = {
				Database_Queries.CREATE_CATEGORIES,
				Database_Queries.CREATE_SUPPLIERS,
				Database_Queries.CREATE_ALL_PRODUCTS,
				Database_Queries.CREATE_PRODUCTS,
				Database_Queries.CREATE_EXPIRY_DATES,
				Database_Queries.CREATE_EMPLOYEES,
				Database_Queries.CREATE_PURCHASE_TRANSACTIONS,
				Database_Queries.CREATE_PURCHASE_GROUP_TRANSACTIONS,
				Database_Queries.CREATE_SALES_TRANSACTIONS,
				Database_Queries.CREATE_SALES_GROUP_TRANSACTIONS,
				Database_Queries.CREATE_CUSTOMERS,
				Database_Queries.CREATE_EXPENSES,
				Database_Queries.CREATE_VARIABLE_EXPENSES,
				Database_Queries.CREATE_INCOMES,
				Database_Queries.CREATE_VARIABLE_INCOMES,
				Database_Queries.CREATE_NOTES,
				Database_Queries.CREATE_WISH_CART,
				Database_Queries.CREATE_ACCOUNTING_VARIABLES
		};
		String[] inserts = {
				Database_Queries.INSERT_CATEGORIES,
				Database_Queries.INSERT_EMPLOYEES,
				Database_Queries.INSERT_EXPENSES,
				Database_Queries.INSERT_INCOMES,
				Database_Queries.INSERT_ACCOUNTING_VARIABLES
		};
		String url = "jdbc:derby:"+databasePath()+";create=true;dataEncryption=true;encryptionAlgorithm=Blowfish/CBC/NoPadding;bootPassword="+BOOT_PASSWORD;
		
		try(Connection connection = DriverManager.getConnection(url);
				Statement statement = connection.createStatement()){
			for(String query : creates){
				statement.executeUpdate(query);
			}
			for(String query : inserts){
				statement.executeUpdate(query);
			}
		}
	}
	
	/******************************Generic************************************/
	/**
	 * Runs a select with ? parameters. Rows come back under Integer keys 0,1,2... in query order,
	 * each a HashMap keyed by column label: DATE as "yyyy-MM-dd", TIME as "HH:mm:ss", DECIMAL as
	 * BigDecimal, INTEGER as Integer, null stays null.
	 */
	public Map rowsQuery(String query, Object... params) throws Exception{
		Map rowsMap = new LinkedHashMap();
		try(Connection connection = getConnection();
				PreparedStatement statement = prepare(connection, query, params)){
			try(ResultSet resultSet = statement.executeQuery()){
				ResultSetMetaData meta = resultSet.getMetaData();
				int columns = meta.getColumnCount();
				int row = 0;
				while(resultSet.next()){
					HashMap rowMap = new HashMap();
					for(int c=1; c<=columns; c++){
						rowMap.put(meta.getColumnLabel(c), convertValue(resultSet.getObject(c)));
					}
					rowsMap.put(row, rowMap);
					row++;
				}
			}
		}
		return rowsMap;
	}
	
	private Object convertValue(Object value){
		if(value instanceof java.sql.Date || value instanceof java.sql.Time){
			return value.toString();
		}
		return value;
	}
	
	/**
	 * Runs an insert, update or delete with ? parameters and returns the number of rows changed.
	 */
	public int updateQuery(String query, Object... params) throws Exception{
		try(Connection connection = getConnection();
				PreparedStatement statement = prepare(connection, query, params)){
			return statement.executeUpdate();
		}
	}
	
	private PreparedStatement prepare(Connection connection, String query, Object[] params) throws SQLException{
		PreparedStatement statement = connection.prepareStatement(query);
		for(int i=0; i<params.length; i++){
			statement.setObject(i+1, params[i]);
		}
		return statement;
	}
	
	/**
	 * Copies the rows of rowsQuery under new keys: keyMap maps a new key to the query's alias.
	 */
	private Map renameKeys(Map rowsMap, String[][] keyMap){
		Map renamed = new LinkedHashMap();
		rowsMap.forEach((k,v) -> {
			HashMap row = (HashMap)v;
			HashMap newRow = new HashMap();
			for(String[] pair : keyMap){
				newRow.put(pair[0], row.get(pair[1]));
			}
			renamed.put(k, newRow);
		});
		return renamed;
	}
	
	/******************************Names and updates************************************/
	public LinkedList loadNames(String query) throws Exception{
		LinkedList names = new LinkedList();
		rowsQuery(query).values().forEach(row -> names.add(((Map)row).get("NAME")));
		return names;
	}
	
	public int expenseincomeUpdateQuery(String query) throws Exception{
		return updateQuery(query);
	}
	
	// a unique-key clash reaches the caller as SQLIntegrityConstraintViolationException
	public int addEditDeleteQuery(String query) throws Exception{
		return updateQuery(query);
	}
	
	/******************************Accounting************************************/
	public Map expenseQuery(String query) throws Exception{
		String[][] keys = {{"ID","EID"}, {"TYPE","ETYPE"}, {"NAME","ENAME"}, {"DESCRIPTION","EDESCRIPTION"},
				{"AMOUNT","EAMOUNT"}, {"LAST_UPDATED_ON","ELAST_UPDATED_ON"}, {"LAST_UPDATED_BY","EMNAME"}};
		return renameKeys(rowsQuery(query), keys);
	}
	
	public Map incomeQuery(String query) throws Exception{
		String[][] keys = {{"ID","IID"}, {"NAME","INAME"}, {"DESCRIPTION","IDESCRIPTION"},
				{"AMOUNT","IAMOUNT"}, {"LAST_UPDATED_ON","ILAST_UPDATED_ON"}, {"LAST_UPDATED_BY","EMNAME"}};
		return renameKeys(rowsQuery(query), keys);
	}
	
	public Map loadAccountingVariables(String query) throws Exception{
		Map variables = new LinkedHashMap();
		rowsQuery(query).values().forEach(row -> variables.put(((Map)row).get("VARIABLE_NAME"), ((Map)row).get("VARIABLE_VALUE")));
		return variables;
	}
	
	/******************************Notes and wish cart************************************/
	public Map loadNotes(String query) throws Exception{
		return rowsQuery(query);
	}
	
	public Map loadWishCart(String query) throws Exception{
		return rowsQuery(query);
	}
	
	/******************************Reports************************************/
	public Map salesReportQuery(String query) throws Exception{
		return rowsQuery(query);
	}
	
	public Map purchaseReportQuery(String query) throws Exception{
		return rowsQuery(query);
	}
	
	public Map inventoryReportQuery(String query) throws Exception{
		return rowsQuery(query);
	}
	
	public Map inventoryStockLowReportQuery(String query) throws Exception{
		return rowsQuery(query);
	}
	
	public Map profitReportQuery(String query) throws Exception{
		return rowsQuery(query);
	}
	
	/**
	 * One row per VARIABLE_EXPENSES entry dated fromDate..toDate ("yyyy-MM-dd", both included),
	 * then the 'OTHER' rows ('Purchase Cost') with EX_AMOUNT the sum of the purchases in the range.
	 */
	public Map accountingExpenseReportQuery(String fromDate, String toDate) throws Exception{
		java.sql.Date from = java.sql.Date.valueOf(fromDate);
		java.sql.Date to = java.sql.Date.valueOf(toDate);
		
		String query = "select EX.ID as EX_ID, EX.NAME as EX_NAME, EX.TYPE as EX_TYPE, EX.DESCRIPTION as EX_DESCRIPTION," +
				" EX.AMOUNT as EX_AMOUNT, EX.LAST_UPDATED_ON as EX_LAST_UPDATED_ON, EM.NAME as EM_NAME," +
				" VEX.AMOUNT as VEX_AMOUNT, VEX.EXPENSE_DATE as VEX_EXPENSE_DATE, VEX.NOTE as VEX_NOTE" +
				" from VARIABLE_EXPENSES VEX join EXPENSES EX on VEX.EXPENSE_ID=EX.ID" +
				" left join EMPLOYEES EM on VEX.EMPLOYEE_ID=EM.ID" +
				" where VEX.EXPENSE_DATE between ? and ?" +
				" order by VEX.EXPENSE_DATE asc, VEX.ID asc";
		Map rowsMap = rowsQuery(query, from, to);
		
		String otherQuery = "select EX.ID as EX_ID, EX.NAME as EX_NAME, EX.TYPE as EX_TYPE, EX.DESCRIPTION as EX_DESCRIPTION," +
				" (select sum(PT.ITEM_TOTAL_PRICE) from PURCHASE_TRANSACTIONS PT where PT.TRANSACTION_DATE between ? and ?) as EX_AMOUNT," +
				" EX.LAST_UPDATED_ON as EX_LAST_UPDATED_ON, EM.NAME as EM_NAME" +
				" from EXPENSES EX left join EMPLOYEES EM on EX.LAST_UPDATED_BY=EM.ID" +
				" where EX.NAME='Purchase Cost' order by EX.ID";
		appendRows(rowsMap, rowsQuery(otherQuery, from, to), "EX_AMOUNT");
		return rowsMap;
	}
	
	/**
	 * One row per VARIABLE_INCOMES entry dated fromDate..toDate, then 'Sales Revenue' with
	 * INCMS_AMOUNT the sum of the sales in the range.
	 */
	public Map accountingIncomeReportQuery(String fromDate, String toDate) throws Exception{
		java.sql.Date from = java.sql.Date.valueOf(fromDate);
		java.sql.Date to = java.sql.Date.valueOf(toDate);
		
		String query = "select INCMS.ID as INCMS_ID, INCMS.NAME as INCMS_NAME, INCMS.DESCRIPTION as INCMS_DESCRIPTION," +
				" INCMS.AMOUNT as INCMS_AMOUNT, INCMS.LAST_UPDATED_ON as INCMS_LAST_UPDATED_ON, EM.NAME as EM_NAME," +
				" VIN.AMOUNT as VIN_AMOUNT, VIN.INCOME_DATE as VIN_INCOME_DATE, VIN.NOTE as VIN_NOTE" +
				" from VARIABLE_INCOMES VIN join INCOMES INCMS on VIN.INCOME_ID=INCMS.ID" +
				" left join EMPLOYEES EM on VIN.EMPLOYEE_ID=EM.ID" +
				" where VIN.INCOME_DATE between ? and ?" +
				" order by VIN.INCOME_DATE asc, VIN.ID asc";
		Map rowsMap = rowsQuery(query, from, to);
		
		String salesQuery = "select INCMS.ID as INCMS_ID, INCMS.NAME as INCMS_NAME, INCMS.DESCRIPTION as INCMS_DESCRIPTION," +
				" (select sum(ST.ITEM_NET_PRICE) from SALES_TRANSACTIONS ST where ST.TRANSACTION_DATE between ? and ?) as INCMS_AMOUNT," +
				" INCMS.LAST_UPDATED_ON as INCMS_LAST_UPDATED_ON, EM.NAME as EM_NAME" +
				" from INCOMES INCMS left join EMPLOYEES EM on INCMS.LAST_UPDATED_BY=EM.ID" +
				" where INCMS.NAME='Sales Revenue' order by INCMS.ID";
		appendRows(rowsMap, rowsQuery(salesQuery, from, to), "INCMS_AMOUNT");
		return rowsMap;
	}
	
	// adds the computed rows after the entries, a range without transactions showing 0
	private void appendRows(Map rowsMap, Map computedRows, String amountKey){
		computedRows.forEach((k,v) -> {
			HashMap row = (HashMap)v;
			if(row.get(amountKey) == null){
				row.put(amountKey, BigDecimal.ZERO);
			}
			rowsMap.put(rowsMap.size(), row);
		});
	}
	
	public Map duePurchaseReportQuery(String fromDate, String toDate) throws Exception{
		String query = "select PG.INVOICE_NUMBER, PG.TOTAL_PRICE, PG.DISCOUNT, PG.NET_TOTAL_PRICE, PG.PAID, PG.DUE_AMOUNT," +
				" PG.SUPPLIER_NAME, PG.SUPPLIER_PHONE, PG.TRANSACTION_DATE, PG.TRANSACTION_TIME, EM.NAME as EMPLOYEE_NAME" +
				" from PURCHASE_GROUP_TRANSACTIONS PG left join EMPLOYEES EM on PG.EMPLOYEE_ID=EM.ID" +
				" where PG.DUE_AMOUNT > 0 and PG.TRANSACTION_DATE between ? and ?" +
				" order by PG.TRANSACTION_DATE desc, PG.TRANSACTION_TIME desc";
		return rowsQuery(query, java.sql.Date.valueOf(fromDate), java.sql.Date.valueOf(toDate));
	}
	
	public Map dueSalesReportQuery(String fromDate, String toDate) throws Exception{
		String query = "select SG.INVOICE_NUMBER, SG.TOTAL_PRICE, SG.DISCOUNT, SG.NET_TOTAL_PRICE, SG.PAID, SG.DUE_AMOUNT," +
				" SG.CUSTOMER_NAME, SG.CUSTOMER_PHONE, SG.TRANSACTION_DATE, SG.TRANSACTION_TIME, EM.NAME as EMPLOYEE_NAME" +
				" from SALES_GROUP_TRANSACTIONS SG left join EMPLOYEES EM on SG.EMPLOYEE_ID=EM.ID" +
				" where SG.DUE_AMOUNT > 0 and SG.TRANSACTION_DATE between ? and ?" +
				" order by SG.TRANSACTION_DATE desc, SG.TRANSACTION_TIME desc";
		return rowsQuery(query, java.sql.Date.valueOf(fromDate), java.sql.Date.valueOf(toDate));
	}
	
	/******************************Helpers for the handlers************************************/
	/**
	 * The values of one column of rowsQuery's rows, as text, in row order.
	 */
	static String[] columnToArray(Map rows, String column){
		String[] array = new String[rows.size()];
		for(int i = 0; i < rows.size(); i++){
			array[i] = String.valueOf(((Map)rows.get(i)).get(column));
		}
		return array;
	}
	
	// case-insensitive "contains" for "upper(COLUMN) like ? escape '\\'", with the text's own % and _ taken literally
	static String likePattern(String text){
		String t = text == null ? "" : text.trim().toUpperCase();
		t = t.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
		return "%" + t + "%";
	}
	
	/**
	 * BigDecimal as is, other numbers and text converted; null and blank text give null.
	 */
	static BigDecimal toBigDecimal(Object value){
		if(value == null){
			return null;
		}
		if(value instanceof BigDecimal){
			return (BigDecimal)value;
		}
		String s = String.valueOf(value).trim();
		if(s.equals("")){
			return null;
		}
		return new BigDecimal(s);
	}
	
	// null stays null, anything else becomes its text
	static String str(Object value){
		return value == null ? null : String.valueOf(value);
	}
	
	static BigDecimal zeroIfNull(Object value){
		BigDecimal bd = toBigDecimal(value);
		return bd == null ? BigDecimal.ZERO : bd;
	}
}
