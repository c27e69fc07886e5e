package model;

import static model.DatabaseHandler.zeroIfNull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The figures DashboardPanel shows. Counts are Integer, money and quantities BigDecimal, and
 * every value is non-null (0 when there is nothing to count).
 */
public class DashboardHandler{
	private MessageDispatcher messageDispatcher;
	private DatabaseHandler dbHandler = new DatabaseHandler();
	
	public Map getPeopleInfo() throws Exception{
		String query = "select (select count(*) from EMPLOYEES) as EMPLOYEE_NUMBER," +
				" (select count(*) from CUSTOMERS) as CUSTOMER_NUMBER," +
				" (select count(*) from SUPPLIERS) as SUPPLIER_NUMBER" +
				" from SYSIBM.SYSDUMMY1";
		Map row = firstRow(dbHandler.rowsQuery(query));
		
		Map peopleInfo = new HashMap();
		peopleInfo.put("EMPLOYEE_NUMBER", toInteger(row.get("EMPLOYEE_NUMBER")));
		peopleInfo.put("CUSTOMER_NUMBER", toInteger(row.get("CUSTOMER_NUMBER")));
		peopleInfo.put("SUPPLIER_NUMBER", toInteger(row.get("SUPPLIER_NUMBER")));
		return peopleInfo;
	}
	
	/**
	 * Quantity and value cover every batch. Expired counts batches with stock whose expiry date
	 * has passed; products count those with stock in any batch; stock low counts products whose
	 * total stock is above 0 and below their threshold, as the stock-low report does.
	 */
	public Map getInventoryInfo() throws Exception{
		String query = "select (select sum(AMOUNT) from EXPIRY_DATES) as TOTAL_QUANTITY," +
				" (select sum(AMOUNT*BUYING_PRICE) from EXPIRY_DATES) as TOTAL_STOCK_VALUE," +
				" (select count(*) from EXPIRY_DATES where AMOUNT > 0 and EXPIRY_DATE < CURRENT_DATE) as EXPIRY_DATE_OVER_NUMBER," +
				" (select count(distinct PRODUCT_ID) from EXPIRY_DATES where AMOUNT > 0) as TOTAL_PRODUCT_NUMBER," +
				" (select count(*) from PRODUCTS where" +
				" (select sum(E.AMOUNT) from EXPIRY_DATES E where E.PRODUCT_ID=PRODUCTS.ID) > 0 and" +
				" (select sum(E.AMOUNT) from EXPIRY_DATES E where E.PRODUCT_ID=PRODUCTS.ID) < PRODUCTS.STOCK_LOW_THRESHOLD) as STOCK_LOW_NUMBER" +
				" from SYSIBM.SYSDUMMY1";
		Map row = firstRow(dbHandler.rowsQuery(query));
		
		Map inventoryInfo = new HashMap();
		inventoryInfo.put("TOTAL_Quantity", zeroIfNull(row.get("TOTAL_QUANTITY")));
		inventoryInfo.put("TOTAL_STOCK_VALUE", zeroIfNull(row.get("TOTAL_STOCK_VALUE")));
		inventoryInfo.put("EXPIRY_DATE_OVER_NUMBER", toInteger(row.get("EXPIRY_DATE_OVER_NUMBER")));
		inventoryInfo.put("TOTAL_PRODUCT_NUMBER", toInteger(row.get("TOTAL_PRODUCT_NUMBER")));
		inventoryInfo.put("STOCK_LOW_NUMBER", toInteger(row.get("STOCK_LOW_NUMBER")));
		return inventoryInfo;
	}
	
	/**
	 * Purchases sum ITEM_TOTAL_PRICE, sales ITEM_NET_PRICE. Gross profit is each sold amount times
	 * (selling price - its batch's buying price); sales whose batch is gone drop out. "Monthly"
	 * is the current month of the current year.
	 */
	public Map getSalesAndPurchaseInfo() throws Exception{
		String today = "TRANSACTION_DATE = CURRENT_DATE";
		String this_month = "month(TRANSACTION_DATE) = month(CURRENT_DATE) and year(TRANSACTION_DATE) = year(CURRENT_DATE)";
		String profit = "select sum(ST.AMOUNT*(ST.UNIT_PRICE-ED.BUYING_PRICE)) from SALES_TRANSACTIONS ST" +
				" join EXPIRY_DATES ED on ST.PRODUCT_ID=ED.PRODUCT_ID and ST.EXPIRY_DATE=ED.EXPIRY_DATE where ";
		String query = "select (select sum(ITEM_TOTAL_PRICE) from PURCHASE_TRANSACTIONS where " + today + ") as DAILY_PURCHASE," +
				" (select sum(ITEM_NET_PRICE) from SALES_TRANSACTIONS where " + today + ") as DAILY_SALE," +
				" (" + profit + "ST." + today + ") as DAILY_GROSS_PROFIT," +
				" (select sum(ITEM_TOTAL_PRICE) from PURCHASE_TRANSACTIONS where " + this_month + ") as MONTHLY_PURCHASE," +
				" (select sum(ITEM_NET_PRICE) from SALES_TRANSACTIONS where " + this_month + ") as MONTHLY_SALE," +
				" (" + profit + this_month.replace("TRANSACTION_DATE", "ST.TRANSACTION_DATE") + ") as MONTHLY_GROSS_PROFIT" +
				" from SYSIBM.SYSDUMMY1";
		Map row = firstRow(dbHandler.rowsQuery(query));
		
		Map salesAndPurchaseInfo = new HashMap();
		String[] keys = {"DAILY_PURCHASE", "DAILY_SALE", "DAILY_GROSS_PROFIT", "MONTHLY_PURCHASE", "MONTHLY_SALE", "MONTHLY_GROSS_PROFIT"};
		for(String key : keys){
			salesAndPurchaseInfo.put(key, zeroIfNull(row.get(key)));
		}
		return salesAndPurchaseInfo;
	}
	
	/**
	 * TOP and BOTTOM: the five products with the highest and the lowest sales total (sum of
	 * ITEM_NET_PRICE) over all sales, keyed by rank 0..4. Products never sold are not ranked.
	 */
	public Map getTopAndBottomInfo() throws Exception{
		String query = "select ST.PRODUCT_ID as ID, P.NAME as NAME, P.UNIT as DOSAGE_TYPE, sum(ST.AMOUNT) as AMOUNT," +
				" sum(ST.ITEM_NET_PRICE) as TOTAL from SALES_TRANSACTIONS ST join PRODUCTS P on ST.PRODUCT_ID=P.ID" +
				" group by ST.PRODUCT_ID, P.NAME, P.UNIT";
		
		Map topAndBottomInfo = new HashMap();
		topAndBottomInfo.put("TOP", ranked(dbHandler.rowsQuery(query + " order by TOTAL desc, ID asc fetch first 5 rows only")));
		topAndBottomInfo.put("BOTTOM", ranked(dbHandler.rowsQuery(query + " order by TOTAL asc, ID asc fetch first 5 rows only")));
		return topAndBottomInfo;
	}
	
	/******************************Helpers************************************/
	private HashMap ranked(Map rows){
		HashMap rankMap = new HashMap();
		for(int i = 0; i < rows.size(); i++){
			Map row = (Map)rows.get(i);
			HashMap product = new HashMap();
			product.put("ID", toInteger(row.get("ID")));
			product.put("NAME", row.get("NAME"));
			product.put("DOSAGE_TYPE", row.get("DOSAGE_TYPE"));
			product.put("AMOUNT", zeroIfNull(row.get("AMOUNT")));
			product.put("TOTAL", zeroIfNull(row.get("TOTAL")));
			rankMap.put(i, product);
		}
		return rankMap;
	}
	
	private Map firstRow(Map rows){
		if(rows == null || rows.isEmpty()){
			return new HashMap();
		}
		return (Map)rows.get(0);
	}
	
	private Integer toInteger(Object value){
		if(value == null){
			return 0;
		}
		if(value instanceof Integer){
			return (Integer)value;
		}
		return new BigDecimal(String.valueOf(value).trim()).intValue();
	}
}
