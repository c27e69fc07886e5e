/*
 * Builds SQL text for the sales, purchase, inventory, low-stock and profit reports from a map of
 * form fields and hands each string to a DatabaseHandler query method, which returns the rows as a
 * Map. The accounting and due reports instead pass their resolved date bounds straight to the
 * handler as arguments. Each date field goes through the empty-date converters first, so a blank
 * bound widens the range instead of breaking the between clause. User-entered dates and the
 * invoice number are escaped with quoteLiteral before they go inside quoted literals. updateDue
 * writes new paid and due amounts for one invoice and reports whether exactly one row changed.
 */
package model;

import gui.Utilities;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportHandler{
	private MessageDispatcher messageDispatcher;
	/**
	 * Each ReportHandler creates its own DatabaseHandler, and every report and update method runs
	 * through it.
	 */
	private DatabaseHandler dbHandler = new DatabaseHandler();
	
	/******************************SalesReports**********************************/
	public Map loadSalesReport(Map fieldsMap) throws Exception{
		// A blank entry becomes the wide default bound, so a blank FROM_DATE with a set TO_DATE
		// returns every sale up to that day.
		String fromDate = convertEmptyFromDate(String.valueOf(fieldsMap.get("FROM_DATE")));
		String toDate = convertEmptyToDate(String.valueOf(fieldsMap.get("TO_DATE")));
		// Rows come newest first, by date and then by time. Sales use ITEM_NET_PRICE and purchases
		// use ITEM_TOTAL_PRICE, but both are aliased TRANSACTIONS_TOTAL_PRICE, so the two reports
		// share one row layout.
		String query = String.format("select ST.ID as TRANSACTIONS_ID, ST.INVOICE_NUMBER as TRANSACTIONS_INVOICE_NUMBER, ST.EMPLOYEE_ID as TRANSACTIONS_EMPLOYEE_ID, ST.PRODUCT_ID as TRANSACTIONS_PRODUCT_ID," +
									 " ST.UNIT_PRICE as TRANSACTIONS_UNIT_PRICE, ST.AMOUNT as TRANSACTIONS_AMOUNT, ST.ITEM_NET_PRICE as TRANSACTIONS_TOTAL_PRICE, ST.TRANSACTION_DATE as TRANSACTIONS_TRANSACTION_DATE," +
									 " ST.TRANSACTION_TIME as TRANSACTIONS_TRANSACTION_TIME, ST.EXPIRY_DATE as TRANSACTIONS_EXPIRY_DATE, ST.BATCH_NO as TRANSACTIONS_BATCH_NO," +
									 " PRODUCTS.NAME as PRODUCTS_NAME, PRODUCTS.UNIT as PRODUCTS_UNIT," +
									 " EMPLOYEES.NAME as EMPLOYEES_NAME from SALES_TRANSACTIONS ST join PRODUCTS on ST.PRODUCT_ID=PRODUCTS.ID join EMPLOYEES on ST.EMPLOYEE_ID=EMPLOYEES.ID" +
									 " where ST.TRANSACTION_DATE between '%s' and '%s' order by ST.TRANSACTION_DATE desc, ST.TRANSACTION_TIME desc ", quoteLiteral(fromDate), quoteLiteral(toDate));
		Map rowsMap = dbHandler.salesReportQuery(query);
		
		return rowsMap;
	}
	
	/**
	 * Maps an empty from-date to a fixed early day so the range has a lower bound. Any other text,
	 * including a malformed date, passes through unchanged.
	 */
	private String convertEmptyFromDate(String fromDate){
		if(fromDate.equals("")){
			return "1900-01-01";
		}else{
			return fromDate;
		}
	}
	
	/**
	 * Maps an empty to-date to a fixed late day so the range has an upper bound. Any non-empty
	 * text is returned as given.
	 */
	private String convertEmptyToDate(String toDate){
		if(toDate.equals("")){
			return "2100-12-30";
		}else{
			return toDate;
		}
	}
	
	// quotes are doubled so the value stays inside its SQL literal
	private String quoteLiteral(String value){
		// Only single quotes change, so it's becomes it''s, which SQL reads back as one quote.
		return value.replace("'", "''");
	}
	/******************************PurchaseReports**********************************/
	public Map loadPurchaseReport(Map fieldsMap) throws Exception{
		String fromDate = convertEmptyFromDate(String.valueOf(fieldsMap.get("FROM_DATE")));
		String toDate = convertEmptyToDate(String.valueOf(fieldsMap.get("TO_DATE")));
		// Same shape and aliases as the sales query, so the caller can read both results the same
		// way.
		String query = String.format("select PT.ID as TRANSACTIONS_ID, PT.INVOICE_NUMBER as TRANSACTIONS_INVOICE_NUMBER, PT.EMPLOYEE_ID as TRANSACTIONS_EMPLOYEE_ID, PT.PRODUCT_ID as TRANSACTIONS_PRODUCT_ID," +
									 " PT.UNIT_PRICE as TRANSACTIONS_UNIT_PRICE, PT.AMOUNT as TRANSACTIONS_AMOUNT, PT.ITEM_TOTAL_PRICE as TRANSACTIONS_TOTAL_PRICE, PT.TRANSACTION_DATE as TRANSACTIONS_TRANSACTION_DATE," +
									 " PT.TRANSACTION_TIME as TRANSACTIONS_TRANSACTION_TIME, PT.EXPIRY_DATE as TRANSACTIONS_EXPIRY_DATE, PT.BATCH_NO as TRANSACTIONS_BATCH_NO," +
									 " PRODUCTS.NAME as PRODUCTS_NAME, PRODUCTS.UNIT as PRODUCTS_UNIT," +
									 " EMPLOYEES.NAME as EMPLOYEES_NAME from PURCHASE_TRANSACTIONS PT join PRODUCTS on PT.PRODUCT_ID=PRODUCTS.ID join EMPLOYEES on PT.EMPLOYEE_ID=EMPLOYEES.ID" +
									 " where PT.TRANSACTION_DATE between '%s' and '%s' order by PT.TRANSACTION_DATE desc, PT.TRANSACTION_TIME desc ", quoteLiteral(fromDate), quoteLiteral(toDate));
		Map rowsMap = dbHandler.purchaseReportQuery(query);
		
		return rowsMap;
	}
	
	/******************************InventoryReports**********************************/
	public Map loadInventoryReport(Map fieldsMap) throws Exception{
		//load query for expiry dates
		String expiry_filter_option = String.valueOf(fieldsMap.get("EXPIRY_FILTER_OPTION"));
		// An empty condition means no expiry filter. An unrecognised option also leaves it empty.
		String expiry_date_condition = "";
		if(expiry_filter_option.equals("EXPIRED")){
			// EXPIRED excludes batches that expire today. LT3 uses an inclusive between, so it
			// includes today and runs up to the date Utilities gives three months ahead. MT3
			// covers only dates after that date.
			expiry_date_condition = "EXPIRY_DATES.EXPIRY_DATE < CURRENT_DATE";
		}else if(expiry_filter_option.equals("LT3")){
			expiry_date_condition = String.format("EXPIRY_DATES.EXPIRY_DATE between CURRENT_DATE and '%s'", Utilities.getDateAfterThreeMonths());
		}else if(expiry_filter_option.equals("MT3")){
			expiry_date_condition = String.format("EXPIRY_DATES.EXPIRY_DATE > '%s'", Utilities.getDateAfterThreeMonths());
		}else if(expiry_filter_option.equals("CUSTOM")){
			// The dates pass through Utilities.getSimpleDate before the blank check, so the
			// default applies to whatever that call returns.
			String fromDate = convertEmptyFromDate(Utilities.getSimpleDate(String.valueOf(fieldsMap.get("FROM_DATE"))));
			String toDate = convertEmptyToDate(Utilities.getSimpleDate(String.valueOf(fieldsMap.get("TO_DATE"))));
			expiry_date_condition = String.format("EXPIRY_DATES.EXPIRY_DATE between '%s' and '%s'", quoteLiteral(fromDate), quoteLiteral(toDate));
		}
		
		//load query for quantity
		String quantity_filter_option = String.valueOf(fieldsMap.get("QUANTITY_FILTER_OPTION"));
		// The condition starts with stock above zero and is only ever extended, so it is never
		// empty in this method.
		String amount_condition = "EXPIRY_DATES.AMOUNT > 0 ";// do not show out of stock products
		if(quantity_filter_option.equals("LT")){
			// AMOUNT must be a BigDecimal, or the cast throws ClassCastException. Locale.ROOT
			// keeps a dot as the decimal point, and %f prints six decimals, so 12.5 becomes
			// 12.500000.
			BigDecimal bd = (BigDecimal) fieldsMap.get("AMOUNT");
			amount_condition = amount_condition + String.format(Locale.ROOT, "and EXPIRY_DATES.AMOUNT < %f", bd);
		}else if(quantity_filter_option.equals("GT")){
			BigDecimal bd = (BigDecimal) fieldsMap.get("AMOUNT");
			amount_condition = amount_condition + String.format(Locale.ROOT, "and EXPIRY_DATES.AMOUNT > %f", bd);
		}else if(quantity_filter_option.equals("SL")){
			
		}
		
		// The inner join on EXPIRY_DATES gives one row per batch. The left joins keep products
		// that have no supplier or no wish-cart entry, and those rows carry a null supplier name
		// and a null WISH_CART_ID.
		String query = "select PRODUCTS.ID as PRODUCTS_ID, PRODUCTS.NAME as PRODUCTS_NAME, SUPPLIERS.NAME as PRODUCTS_SUPPLIER," +
					   " PRODUCTS.UNIT as PRODUCTS_UNIT, PRODUCTS.STRENGTH as PRODUCTS_STRENGTH," +
					   " PRODUCTS.CURRENT_SELLING_PRICE as PRODUCTS_CURRENT_SELLING_PRICE, PRODUCTS.LOCATION as PRODUCTS_LOCATION," +
					   " EXPIRY_DATES.EXPIRY_DATE as EXPIRY_DATES_EXPIRY_DATE, EXPIRY_DATES.BATCH_NO as EXPIRY_DATES_BATCH_NO," +
					   " EXPIRY_DATES.BUYING_DATE as EXPIRY_DATES_BUYING_DATE, EXPIRY_DATES.BUYING_PRICE as EXPIRY_DATES_BUYING_PRICE," +
					   " EXPIRY_DATES.AMOUNT as EXPIRY_DATES_AMOUNT," +
					   " WISH_CART.ID as WISH_CART_ID" +
					   " from PRODUCTS join EXPIRY_DATES on PRODUCTS.ID=EXPIRY_DATES.PRODUCT_ID left join SUPPLIERS on PRODUCTS.SUPPLIER_ID=SUPPLIERS.ID" +
					   " left join WISH_CART on PRODUCTS.ID=WISH_CART.WISH_PRODUCT_ID ";
		// When there is an expiry clause it comes first, joined to the amount clause with and. For
		// example, EXPIRED with LT 10 gives where EXPIRY_DATE < CURRENT_DATE and AMOUNT > 0 and
		// AMOUNT < 10.000000.
		if(expiry_date_condition.equals("")){
			if(!amount_condition.equals("")){
				query = query + "where " + amount_condition;
			}
		}else{
			if(!amount_condition.equals("")){
				query = query + "where " + expiry_date_condition + " and " + amount_condition;
			}else{
				query = query + "where " + expiry_date_condition;
			}
		}
		
		query = query + " order by PRODUCTS.NAME asc";
		Map rowsMap = dbHandler.inventoryReportQuery(query);
		
		return rowsMap;
	}
	
	/******************************InventoryStockLowReports**********************************/
	public Map loadInventoryStockLowReport(Map fieldsMap) throws Exception{
		//load query for expiry dates
		String expiry_filter_option = String.valueOf(fieldsMap.get("EXPIRY_FILTER_OPTION"));
		// Unlike the inventory report, each condition here ends with a trailing and, because the
		// query appends the stock subqueries directly after it. An empty condition leaves only
		// those subqueries in the where clause.
		String expiry_date_condition = "";
		if(expiry_filter_option.equals("EXPIRED")){
			expiry_date_condition = "EXPIRY_DATES.EXPIRY_DATE < CURRENT_DATE and ";
		}else if(expiry_filter_option.equals("LT3")){
			expiry_date_condition = String.format("EXPIRY_DATES.EXPIRY_DATE between CURRENT_DATE and '%s' and ", Utilities.getDateAfterThreeMonths());
		}else if(expiry_filter_option.equals("MT3")){
			expiry_date_condition = String.format("EXPIRY_DATES.EXPIRY_DATE > '%s' and ", Utilities.getDateAfterThreeMonths());
		}else if(expiry_filter_option.equals("CUSTOM")){
			String fromDate = convertEmptyFromDate(Utilities.getSimpleDate(String.valueOf(fieldsMap.get("FROM_DATE"))));
			String toDate = convertEmptyToDate(Utilities.getSimpleDate(String.valueOf(fieldsMap.get("TO_DATE"))));
			expiry_date_condition = String.format("EXPIRY_DATES.EXPIRY_DATE between '%s' and '%s' and ", quoteLiteral(fromDate), quoteLiteral(toDate));
		}
		
		// The correlated subqueries total all batches of a product whatever the expiry filter
		// says, so a product is listed when its whole stock is above zero and below
		// STOCK_LOW_THRESHOLD. TOTAL_AMOUNT, however, sums only the filtered batches. For example,
		// batches of 3 and 4 with threshold 10 and no filter: the total of 7 passes and
		// TOTAL_AMOUNT is 7.
		String query = "select PRODUCTS.ID as PRODUCTS_ID, PRODUCTS.NAME as PRODUCTS_NAME, SUPPLIERS.NAME as PRODUCTS_SUPPLIER,"+
					   " PRODUCTS.UNIT as PRODUCTS_UNIT, PRODUCTS.STRENGTH as PRODUCTS_STRENGTH," +
					   " PRODUCTS.CURRENT_SELLING_PRICE as PRODUCTS_CURRENT_SELLING_PRICE, PRODUCTS.LOCATION as PRODUCTS_LOCATION," +
					   " PRODUCTS.STOCK_LOW_THRESHOLD as PRODUCTS_STOCK_LOW_THRESHOLD, sum(EXPIRY_DATES.AMOUNT) as TOTAL_AMOUNT," +
					   " WISH_CART.ID as WISH_CART_ID"+
					   " from EXPIRY_DATES inner join PRODUCTS on EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID" +
					   " left join SUPPLIERS on PRODUCTS.SUPPLIER_ID=SUPPLIERS.ID" +
					   " left join WISH_CART on PRODUCTS.ID=WISH_CART.WISH_PRODUCT_ID"+
					   " where  "+expiry_date_condition+
					   "(select sum(EXPIRY_DATES.AMOUNT) from EXPIRY_DATES where EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID) > 0 and (select sum(EXPIRY_DATES.AMOUNT) from EXPIRY_DATES where EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID) < PRODUCTS.STOCK_LOW_THRESHOLD"+
					   " group by PRODUCTS.ID, PRODUCTS.NAME, SUPPLIERS.NAME, PRODUCTS.UNIT, PRODUCTS.STRENGTH, PRODUCTS.CURRENT_SELLING_PRICE, PRODUCTS.LOCATION,"+
					   " PRODUCTS.STOCK_LOW_THRESHOLD, WISH_CART.ID order by PRODUCTS.NAME asc ";
		Map rowsMap = dbHandler.inventoryStockLowReportQuery(query);
		
		return rowsMap;
	}
	/******************************ProfitReports**********************************/
	public Map loadProfitReport(Map fieldsMap) throws Exception{
		String fromDate = convertEmptyFromDate(String.valueOf(fieldsMap.get("FROM_DATE")));
		String toDate = convertEmptyToDate(String.valueOf(fieldsMap.get("TO_DATE")));
		// Sales rows are matched to their batch by product and expiry date to get the buying
		// price. Grouping by buying and selling price gives one row per price pair. Profit is
		// quantity times margin, so 5 sold at 12 and bought at 9 gives 15. Only TRANSACTION_DATE
		// is filtered by the range.
		String query = String.format("select PRODUCTS.ID as REPORT_PRODUCT_ID, PRODUCTS.NAME as REPORT_PRODUCT_NAME, PRODUCTS.UNIT as REPORT_PRODUCT_UNIT," +
									 " EXPIRY_DATES.BUYING_PRICE as REPORT_BUYING_PRICE, SALES_TRANSACTIONS.UNIT_PRICE as REPORT_SELLING_PRICE," +
									 " sum(SALES_TRANSACTIONS.AMOUNT) as TOTAL_QUANTITY_SOLD," +
									 " (sum(SALES_TRANSACTIONS.AMOUNT)*(SALES_TRANSACTIONS.UNIT_PRICE-EXPIRY_DATES.BUYING_PRICE)) as TOTAL_GROSS_PROFIT" +
									 " from EXPIRY_DATES inner join PRODUCTS on EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID" +
									 " join SALES_TRANSACTIONS on SALES_TRANSACTIONS.PRODUCT_ID=PRODUCTS.ID and SALES_TRANSACTIONS.EXPIRY_DATE=EXPIRY_DATES.EXPIRY_DATE" +
									 " where SALES_TRANSACTIONS.TRANSACTION_DATE between '%s' and '%s'" +
									 " group by PRODUCTS.ID, PRODUCTS.NAME, PRODUCTS.UNIT, EXPIRY_DATES.BUYING_PRICE, SALES_TRANSACTIONS.UNIT_PRICE "+
									 " order by PRODUCTS.NAME asc ", quoteLiteral(fromDate), quoteLiteral(toDate));
		Map rowsMap = dbHandler.profitReportQuery(query);
		return rowsMap;
	}
		
	/******************************AccountingReports**********************************/
	public Map loadAccountingReport(Map fieldsMap, String reportName) throws Exception{
		String fromDate = convertEmptyFromDate(String.valueOf(fieldsMap.get("FROM_DATE")));
		String toDate = convertEmptyToDate(String.valueOf(fieldsMap.get("TO_DATE")));
		
		// The map starts empty, so a reportName other than expense or income returns no rows
		// rather than null.
		Map rowsMap = new HashMap();
		if(reportName.equals("expense")){
			rowsMap = dbHandler.accountingExpenseReportQuery(fromDate, toDate);
		}else if(reportName.equals("income")){
			rowsMap = dbHandler.accountingIncomeReportQuery(fromDate, toDate);
		}
		
		return rowsMap;
	}
	
	/******************************DueReports**********************************/
	public Map loadDueReport(Map fieldsMap, String reportName) throws Exception{
		String fromDate = convertEmptyFromDate(String.valueOf(fieldsMap.get("FROM_DATE")));
		String toDate = convertEmptyToDate(String.valueOf(fieldsMap.get("TO_DATE")));
		
		// The map starts empty, so a reportName other than purchase or sales returns no rows
		// rather than null.
		Map rowsMap = new HashMap();
		if(reportName.equals("purchase")){
			rowsMap = dbHandler.duePurchaseReportQuery(fromDate, toDate);
		}else if(reportName.equals("sales")){
			rowsMap = dbHandler.dueSalesReportQuery(fromDate, toDate);
		}
		
		return rowsMap;
	}
	
	public boolean updateDue(Map fieldsMap, String reportName) throws Exception {
		// The invoice number is escaped. Both amounts must be BigDecimal and are formatted with
		// Locale.ROOT, so the decimal point is a dot.
		String invoice_number = quoteLiteral(String.valueOf(fieldsMap.get("INVOICE_NUMBER")));
		BigDecimal new_paid_amount = (BigDecimal)fieldsMap.get("NEW_PAID_AMOUNT");
		BigDecimal new_due_amount = (BigDecimal)fieldsMap.get("NEW_DUE_AMOUNT");
		
		// For a reportName other than purchase or sales, the query stays empty and is still passed
		// to addEditDeleteQuery.
		String query = "";
		if(reportName.equals("purchase")){
			query = String.format(Locale.ROOT, "update PURCHASE_GROUP_TRANSACTIONS set PAID=%f, DUE_AMOUNT=%f where INVOICE_NUMBER='%s'", new_paid_amount, new_due_amount, invoice_number);
		}else if(reportName.equals("sales")){
			query = String.format(Locale.ROOT, "update SALES_GROUP_TRANSACTIONS set PAID=%f, DUE_AMOUNT=%f where INVOICE_NUMBER='%s'", new_paid_amount, new_due_amount, invoice_number);
		}
		
		int due_updated = dbHandler.addEditDeleteQuery(query);
		// Returns true only when exactly one row changed. No match, or several rows sharing the
		// invoice number, gives false.
		if(due_updated == 1){
			return true;
		}else{
			return false;
		}
	}
}
