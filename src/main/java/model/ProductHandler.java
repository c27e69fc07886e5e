/*
 * Serves the product screens and the invoice dialogs from the database. Name lists come back as
 * display strings built by Utilities.getProductNameWithID. loadAllProductData and loadProductData
 * parse the ID back out of such a string with parseIdFromName, so the two formats must agree.
 * Product edits and inserts first validate the map, then resolve the supplier and category names
 * to IDs on the same connection, then bind the 14 columns in a fixed order. Purchase and sale
 * invoices run through inTransaction, so the header row, every line row and every stock change
 * commit or roll back together.
 */
package model;

import static model.DatabaseHandler.columnToArray;
import static model.DatabaseHandler.likePattern;
import static model.DatabaseHandler.str;
import static model.DatabaseHandler.toBigDecimal;
import static model.DatabaseHandler.zeroIfNull;

import gui.Utilities;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Products, their batches (EXPIRY_DATES), the ALL_PRODUCTS catalogue, and the purchase and sales
 * invoices that move stock in and out of the batches.
 */
public class ProductHandler{
	private MessageDispatcher messageDispatcher;
	private DatabaseHandler dbHandler = new DatabaseHandler();
	
	/******************************Names************************************/
	public String[] loadCategoryNames() throws Exception{
		// Ordered by ID rather than by name; the array keeps that order.
		Map rows = dbHandler.rowsQuery("select CATEGORY_NAME from CATEGORIES order by ID asc");
		return columnToArray(rows, "CATEGORY_NAME");
	}
	
	public String[] loadAllProductNames() throws Exception{
		// ID breaks ties, so products sharing a brand name keep a stable order and each still
		// carries its own ID in the display string.
		Map rows = dbHandler.rowsQuery("select ID, BRAND_NAME from ALL_PRODUCTS order by BRAND_NAME asc, ID asc");
		return namesWithIDs(rows, "BRAND_NAME");
	}
	
	public String[] loadProductNames() throws Exception{
		Map rows = dbHandler.rowsQuery("select ID, NAME from PRODUCTS order by NAME asc, ID asc");
		return namesWithIDs(rows, "NAME");
	}
	
	public String[] loadSearchProducts(String searchText) throws Exception{
		Map rows = dbHandler.rowsQuery("select ID, NAME from PRODUCTS where upper(NAME) like ? escape '\\' order by NAME asc, ID asc",
				likePattern(searchText));
		return namesWithIDs(rows, "NAME");
	}
	
	public String[] loadProductsIntoDialog(String searchText) throws Exception{
		// The same pattern is bound twice, once per LIKE clause, so a row matches on either its
		// brand name or its generic name.
		String pattern = likePattern(searchText);
		Map rows = dbHandler.rowsQuery("select ID, BRAND_NAME from ALL_PRODUCTS" +
				" where upper(BRAND_NAME) like ? escape '\\' or upper(GENERIC_NAME) like ? escape '\\'" +
				" order by BRAND_NAME asc, ID asc", pattern, pattern);
		return namesWithIDs(rows, "BRAND_NAME");
	}
	
	public String[] loadSuppliersIntoDialog(String searchText) throws Exception{
		Map rows = dbHandler.rowsQuery("select NAME from SUPPLIERS where upper(NAME) like ? escape '\\' order by NAME asc",
				likePattern(searchText));
		return columnToArray(rows, "NAME");
	}
	
	/******************************Product data************************************/
	public Map loadAllProductData(String nameWithId) throws Exception{
		// Throws NumberFormatException when the text has no parsable "(ID_n)" ending, and throws
		// an Exception when that ID has no catalogue row.
		int id = parseIdFromName(nameWithId);
		Map rows = dbHandler.rowsQuery("select ID, BRAND_NAME, GENERIC_NAME, MANUFACTURER, DOSAGE_TYPE, STRENGTH" +
				" from ALL_PRODUCTS where ID=?", id);
		if(rows.isEmpty()){
			throw new Exception("No catalogue product with ID " + id);
		}
		return (Map)rows.get(0);
	}
	
	/**
	 * EXPIRY_DATES holds the product's batches ordered by expiry date. With excludeExpiredDates,
	 * batches already expired or with no stock left are not listed.
	 */
	public Map loadProductData(String nameWithId, boolean excludeExpiredDates) throws Exception{
		int id = parseIdFromName(nameWithId);
		// The left joins keep a product whose supplier or category row is missing; SUPPLIER_NAME
		// or CATEGORY_NAME then comes back null.
		Map rows = dbHandler.rowsQuery("select P.ID, P.NAME, P.GENERIC_NAME, S.NAME as SUPPLIER_NAME, P.UNIT, P.STRENGTH, P.SIZE," +
				" P.CURRENT_BUYING_PRICE, P.CURRENT_SELLING_PRICE, P.PRODUCT_NOTE, P.LOCATION, C.CATEGORY_NAME, P.ORIGIN," +
				" P.VAT, P.STOCK_LOW_THRESHOLD" +
				" from PRODUCTS P left join SUPPLIERS S on P.SUPPLIER_ID=S.ID left join CATEGORIES C on P.CATEGORY_ID=C.ID" +
				" where P.ID=?", id);
		if(rows.isEmpty()){
			throw new Exception("No product with ID " + id);
		}
		Map productMap = (Map)rows.get(0);
		
		String query = "select BATCH_NO, EXPIRY_DATE, BUYING_DATE, AMOUNT, BUYING_PRICE from EXPIRY_DATES where PRODUCT_ID=?";
		if(excludeExpiredDates){
			// CURRENT_DATE is the database's date, and >= keeps a batch expiring today. A batch
			// with AMOUNT 0 is hidden.
			query = query + " and EXPIRY_DATE >= CURRENT_DATE and AMOUNT > 0";
		}
		query = query + " order by EXPIRY_DATE asc";
		// a LinkedHashMap (a HashMap) with Integer keys 0.. in expiry date order
		Map expiryDates = dbHandler.rowsQuery(query, id);
		// The batches map is nested in the product map under EXPIRY_DATES, next to the product's
		// own columns.
		productMap.put("EXPIRY_DATES", expiryDates);
		
		return productMap;
	}
	
	/**
	 * A unique-key clash surfaces as SQLIntegrityConstraintViolationException, untouched. An
	 * unknown supplier or category name, or a value the table checks would refuse, gives false.
	 */
	public boolean editProductInformation(Map productMap) throws Exception{
		// ID is parsed before validation, so a missing or non-numeric ID throws
		// NumberFormatException even when the rest of the map would be rejected.
		int id = Integer.parseInt(String.valueOf(productMap.get("ID")).trim());
		if(!isValidProduct(productMap)){
			return false;
		}
		try(Connection connection = dbHandler.getConnection()){
			// Both lookups use the update's connection. A null or unmatched name yields null, and
			// the method then returns false without writing.
			Integer supplier_id = findSupplierID(connection, str(productMap.get("SUPPLIER_NAME")));
			Integer category_id = findCategoryID(connection, str(productMap.get("CATEGORY_NAME")));
			if(supplier_id == null || category_id == null){
				return false;
			}
			String query = "update PRODUCTS set NAME=?, GENERIC_NAME=?, SUPPLIER_ID=?, UNIT=?, STRENGTH=?, SIZE=?," +
					" CURRENT_BUYING_PRICE=?, CURRENT_SELLING_PRICE=?, PRODUCT_NOTE=?, LOCATION=?, CATEGORY_ID=?, ORIGIN=?," +
					" VAT=?, STOCK_LOW_THRESHOLD=? where ID=?";
			try(PreparedStatement ps = connection.prepareStatement(query)){
				// setProductParameters fills parameters 1 to 14 and returns 15, the index of the
				// WHERE ID placeholder.
				int next = setProductParameters(ps, productMap, supplier_id, category_id);
				ps.setInt(next, id);
				// An ID with no row updates 0 rows and so gives false.
				return ps.executeUpdate() == 1;
			}
		}
	}
	
	/**
	 * Same keys and rules as editProductInformation, without ID.
	 */
	public boolean addNewProduct(Map productMap) throws Exception{
		if(!isValidProduct(productMap)){
			return false;
		}
		try(Connection connection = dbHandler.getConnection()){
			Integer supplier_id = findSupplierID(connection, str(productMap.get("SUPPLIER_NAME")));
			Integer category_id = findCategoryID(connection, str(productMap.get("CATEGORY_NAME")));
			if(supplier_id == null || category_id == null){
				return false;
			}
			String query = "insert into PRODUCTS (NAME, GENERIC_NAME, SUPPLIER_ID, UNIT, STRENGTH, SIZE," +
					" CURRENT_BUYING_PRICE, CURRENT_SELLING_PRICE, PRODUCT_NOTE, LOCATION, CATEGORY_ID, ORIGIN," +
					" VAT, STOCK_LOW_THRESHOLD) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			try(PreparedStatement ps = connection.prepareStatement(query)){
				// The returned index is not needed here, because the insert has exactly 14
				// placeholders.
				setProductParameters(ps, productMap, supplier_id, category_id);
				return ps.executeUpdate() == 1;
			}
		}
	}
	
	public boolean deleteBatchOfProduct(Map dateMap, boolean deleteAllBatches) throws Exception{
		// PRODUCT_ID must parse even when every batch is being deleted.
		int product_id = Integer.parseInt(String.valueOf(dateMap.get("PRODUCT_ID")).trim());
		try(Connection connection = dbHandler.getConnection()){
			if(deleteAllBatches){
				try(PreparedStatement ps = connection.prepareStatement("delete from EXPIRY_DATES where PRODUCT_ID=?")){
					ps.setInt(1, product_id);
					// True when at least one batch was removed; a product with no batches gives
					// false.
					return ps.executeUpdate() > 0;
				}
			}else{
				try(PreparedStatement ps = connection.prepareStatement("delete from EXPIRY_DATES where PRODUCT_ID=? and EXPIRY_DATE=?")){
					ps.setInt(1, product_id);
					// EXPIRY_DATE must be in yyyy-mm-dd form, or Date.valueOf throws
					// IllegalArgumentException. Every batch of the product with that date is
					// removed.
					ps.setDate(2, Date.valueOf(String.valueOf(dateMap.get("EXPIRY_DATE")).trim()));
					return ps.executeUpdate() > 0;
				}
			}
		}
	}
	
	/******************************Transactions************************************/
	/**
	 * Stores the invoice, its lines and the stock in one transaction. Each line's amount is added
	 * to the batch (PRODUCT_ID, EXPIRY_DATE), which takes the line's batch no., today as buying
	 * date and the unit price as buying price; a missing batch is created. Any failure rolls
	 * everything back and gives false.
	 */
	public boolean addBatchPurchaseTransactions(Map items, Map group){
		// A null or empty cart returns false without opening a connection.
		List<Map> lines = orderedItems(items);
		if(lines.isEmpty()){
			return false;
		}
		return inTransaction((connection, today, now) -> {
			String invoice_number = str(group.get("INVOICE_NUMBER"));
			// A bad EMPLOYEE_ID throws inside the work, which inTransaction turns into a rollback
			// and false.
			int group_employee_id = parseInt(group.get("EMPLOYEE_ID"));
			
			String query = "insert into PURCHASE_GROUP_TRANSACTIONS (INVOICE_NUMBER, TOTAL_PRICE, DISCOUNT, NET_TOTAL_PRICE," +
					" PAID, DUE_AMOUNT, SUPPLIER_NAME, SUPPLIER_EMAIL, SUPPLIER_ADDRESS, SUPPLIER_PHONE, DUE_NOTE," +
					" TRANSACTION_DATE, TRANSACTION_TIME, REMINDER_DATE, EMPLOYEE_ID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			try(PreparedStatement ps = connection.prepareStatement(query)){
				ps.setString(1, invoice_number);
				ps.setBigDecimal(2, toBigDecimal(group.get("TOTAL_PRICE")));
				ps.setBigDecimal(3, toBigDecimal(group.get("DISCOUNT")));
				ps.setBigDecimal(4, toBigDecimal(group.get("NET_TOTAL_PRICE")));
				ps.setBigDecimal(5, toBigDecimal(group.get("PAID")));
				ps.setBigDecimal(6, toBigDecimal(group.get("DUE_AMOUNT")));
				ps.setString(7, notNull(group.get("SUPPLIER_NAME")));
				ps.setString(8, str(group.get("SUPPLIER_EMAIL")));
				ps.setString(9, str(group.get("SUPPLIER_ADDRESS")));
				ps.setString(10, str(group.get("SUPPLIER_PHONE")));
				ps.setString(11, str(group.get("DUE_NOTE")));
				// The header and all its lines share the one date and time that inTransaction
				// fixed.
				ps.setDate(12, today);
				ps.setTime(13, now);
				// A null or blank reminder date is stored as SQL NULL.
				setDateOrNull(ps, 14, group.get("REMINDER_DATE"));
				ps.setInt(15, group_employee_id);
				ps.executeUpdate();
			}
			
			String line_query = "insert into PURCHASE_TRANSACTIONS (INVOICE_NUMBER, PRODUCT_ID, AMOUNT, UNIT_PRICE, ITEM_TOTAL_PRICE," +
					" EMPLOYEE_ID, TRANSACTION_DATE, TRANSACTION_TIME, EXPIRY_DATE, BATCH_NO) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			// The existing batch's BATCH_NO, BUYING_DATE and BUYING_PRICE are replaced by this
			// purchase's values, while its AMOUNT is added to.
			String stock_update = "update EXPIRY_DATES set AMOUNT=AMOUNT+?, BATCH_NO=?, BUYING_DATE=?, BUYING_PRICE=?" +
					" where PRODUCT_ID=? and EXPIRY_DATE=?";
			String stock_insert = "insert into EXPIRY_DATES (PRODUCT_ID, BATCH_NO, EXPIRY_DATE, BUYING_DATE, AMOUNT, BUYING_PRICE)" +
					" values (?, ?, ?, ?, ?, ?)";
			try(PreparedStatement line_ps = connection.prepareStatement(line_query);
				PreparedStatement update_ps = connection.prepareStatement(stock_update);
				PreparedStatement insert_ps = connection.prepareStatement(stock_insert)){
				// Lines run in cart key order, and each line row is inserted before its stock
				// change.
				for(Map item : lines){
					int product_id = parseInt(item.get("PRODUCT_ID"));
					BigDecimal amount = toBigDecimal(item.get("AMOUNT"));
					BigDecimal unit_price = toBigDecimal(item.get("UNIT_PRICE"));
					Date expiry_date = Date.valueOf(String.valueOf(item.get("EXPIRY_DATE")).trim());
					String batch_no = str(item.get("BATCH_NO"));
					// A line without its own EMPLOYEE_ID takes the header's.
					int employee_id = item.get("EMPLOYEE_ID") == null ? group_employee_id : parseInt(item.get("EMPLOYEE_ID"));
					
					line_ps.setString(1, invoice_number);
					line_ps.setInt(2, product_id);
					line_ps.setBigDecimal(3, amount);
					line_ps.setBigDecimal(4, unit_price);
					line_ps.setBigDecimal(5, toBigDecimal(item.get("ITEM_TOTAL_PRICE")));
					line_ps.setInt(6, employee_id);
					line_ps.setDate(7, today);
					line_ps.setTime(8, now);
					line_ps.setDate(9, expiry_date);
					line_ps.setString(10, batch_no);
					line_ps.executeUpdate();
					
					update_ps.setBigDecimal(1, amount);
					update_ps.setString(2, batch_no);
					update_ps.setDate(3, today);
					update_ps.setBigDecimal(4, unit_price);
					update_ps.setInt(5, product_id);
					update_ps.setDate(6, expiry_date);
					// Zero rows updated means no batch with this product and expiry date exists
					// yet, so the insert creates one. For example, 10 units onto a batch of 5
					// gives 15, while 10 units with no batch gives a new batch of 10.
					if(update_ps.executeUpdate() == 0){
						insert_ps.setInt(1, product_id);
						insert_ps.setString(2, batch_no);
						insert_ps.setDate(3, expiry_date);
						insert_ps.setDate(4, today);
						insert_ps.setBigDecimal(5, amount);
						insert_ps.setBigDecimal(6, unit_price);
						insert_ps.executeUpdate();
					}
				}
			}
		});
	}
	
	/**
	 * Stores the invoice and its lines and takes each line's amount out of its batch (PRODUCT_ID,
	 * EXPIRY_DATE), in one transaction. A missing batch, or one holding less than the amount,
	 * rolls everything back and gives false.
	 */
	public boolean addBatchSaleTransactions(Map items, Map group){
		List<Map> lines = orderedItems(items);
		if(lines.isEmpty()){
			return false;
		}
		return inTransaction((connection, today, now) -> {
			String invoice_number = str(group.get("INVOICE_NUMBER"));
			int group_employee_id = parseInt(group.get("EMPLOYEE_ID"));
			
			String query = "insert into SALES_GROUP_TRANSACTIONS (INVOICE_NUMBER, TOTAL_PRICE, TOTAL_VAT_AMOUNT, DISCOUNT," +
					" NET_TOTAL_PRICE, PAID, DUE_AMOUNT, CUSTOMER_NAME, CUSTOMER_EMAIL, CUSTOMER_ADDRESS, CUSTOMER_PHONE, DUE_NOTE," +
					" TRANSACTION_DATE, TRANSACTION_TIME, REMINDER_DATE, EMPLOYEE_ID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			try(PreparedStatement ps = connection.prepareStatement(query)){
				ps.setString(1, invoice_number);
				ps.setBigDecimal(2, toBigDecimal(group.get("TOTAL_PRICE")));
				ps.setBigDecimal(3, toBigDecimal(group.get("TOTAL_VAT_AMOUNT")));
				ps.setBigDecimal(4, toBigDecimal(group.get("DISCOUNT")));
				ps.setBigDecimal(5, toBigDecimal(group.get("NET_TOTAL_PRICE")));
				ps.setBigDecimal(6, toBigDecimal(group.get("PAID")));
				ps.setBigDecimal(7, toBigDecimal(group.get("DUE_AMOUNT")));
				// notNull stores a missing customer name as empty text rather than NULL.
				ps.setString(8, notNull(group.get("CUSTOMER_NAME")));
				ps.setString(9, str(group.get("CUSTOMER_EMAIL")));
				ps.setString(10, str(group.get("CUSTOMER_ADDRESS")));
				ps.setString(11, str(group.get("CUSTOMER_PHONE")));
				ps.setString(12, str(group.get("DUE_NOTE")));
				ps.setDate(13, today);
				ps.setTime(14, now);
				setDateOrNull(ps, 15, group.get("REMINDER_DATE"));
				ps.setInt(16, group_employee_id);
				ps.executeUpdate();
			}
			
			String line_query = "insert into SALES_TRANSACTIONS (INVOICE_NUMBER, PRODUCT_ID, AMOUNT, UNIT_PRICE, VAT_PER_AMOUNT," +
					" ITEM_NET_PRICE, EMPLOYEE_ID, TRANSACTION_DATE, TRANSACTION_TIME, EXPIRY_DATE, BATCH_NO)" +
					" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			// the AMOUNT condition leaves a batch that holds too little untouched (0 rows)
			String stock_update = "update EXPIRY_DATES set AMOUNT=AMOUNT-? where PRODUCT_ID=? and EXPIRY_DATE=? and AMOUNT>=?";
			try(PreparedStatement line_ps = connection.prepareStatement(line_query);
				PreparedStatement update_ps = connection.prepareStatement(stock_update)){
				for(Map item : lines){
					int product_id = parseInt(item.get("PRODUCT_ID"));
					BigDecimal amount = toBigDecimal(item.get("AMOUNT"));
					Date expiry_date = Date.valueOf(String.valueOf(item.get("EXPIRY_DATE")).trim());
					int employee_id = item.get("EMPLOYEE_ID") == null ? group_employee_id : parseInt(item.get("EMPLOYEE_ID"));
					
					line_ps.setString(1, invoice_number);
					line_ps.setInt(2, product_id);
					line_ps.setBigDecimal(3, amount);
					line_ps.setBigDecimal(4, toBigDecimal(item.get("UNIT_PRICE")));
					line_ps.setBigDecimal(5, toBigDecimal(item.get("VAT_PER_AMOUNT")));
					line_ps.setBigDecimal(6, toBigDecimal(item.get("ITEM_NET_PRICE")));
					line_ps.setInt(7, employee_id);
					line_ps.setDate(8, today);
					line_ps.setTime(9, now);
					line_ps.setDate(10, expiry_date);
					line_ps.setString(11, str(item.get("BATCH_NO")));
					line_ps.executeUpdate();
					
					// The amount is bound twice, once to subtract and once for the AMOUNT>=?
					// guard. Selling 3 from a batch of 5 leaves 2; selling 6 from it matches no
					// row.
					update_ps.setBigDecimal(1, amount);
					update_ps.setInt(2, product_id);
					update_ps.setDate(3, expiry_date);
					update_ps.setBigDecimal(4, amount);
					// Throwing here, rather than returning, makes inTransaction roll back the
					// header and every earlier line.
					if(update_ps.executeUpdate() != 1){
						throw new Exception(String.format("Batch of product %d expiring %s is missing or holds less than %s",
								product_id, expiry_date, amount));
					}
				}
			}
		});
	}
	
	/******************************Helpers************************************/
	private interface TransactionWork{
		/**
		 * The work gets the open connection plus a date and time fixed once for the whole
		 * transaction.
		 */
		void run(Connection connection, Date today, Time now) throws Exception;
	}
	
	/**
	 * Runs the work in one database transaction dated now: committed when it finishes, rolled back
	 * and false when any part fails.
	 */
	private boolean inTransaction(TransactionWork work){
		try(Connection connection = dbHandler.getConnection()){
			// With autocommit off, every statement the work runs stays uncommitted until commit or
			// rollback.
			connection.setAutoCommit(false);
			try{
				// Nanoseconds are dropped so the stored time has whole seconds; for example,
				// 14:03:07.52 becomes 14:03:07.
				work.run(connection, Date.valueOf(LocalDate.now()), Time.valueOf(LocalTime.now().withNano(0)));
				connection.commit();
				return true;
			}catch(Exception exp){
				exp.printStackTrace();
				// If the rollback itself throws, the outer catch still returns false.
				connection.rollback();
				return false;
			}
		}catch(Exception exp){
			// This catch is reached when the connection cannot be opened, autocommit cannot be
			// set, or the rollback or close fails.
			exp.printStackTrace();
			return false;
		}
	}
	/**
	 * Sets the 14 product columns in the order the update and insert list them and returns the
	 * next parameter index.
	 */
	private int setProductParameters(PreparedStatement ps, Map productMap, int supplier_id, int category_id) throws Exception{
		// str(NAME) is non-null here because isValidProduct has already rejected a null name, so
		// trim() cannot fail.
		ps.setString(1, str(productMap.get("NAME")).trim());
		// A missing GENERIC_NAME is stored as empty text, not NULL.
		ps.setString(2, notNull(productMap.get("GENERIC_NAME")));
		ps.setInt(3, supplier_id);
		ps.setString(4, str(productMap.get("UNIT")));
		ps.setString(5, str(productMap.get("STRENGTH")));
		ps.setString(6, str(productMap.get("SIZE")));
		// Prices, VAT and the threshold go through zeroIfNull, the same conversion isValidProduct
		// checked.
		ps.setBigDecimal(7, zeroIfNull(productMap.get("CURRENT_BUYING_PRICE")));
		ps.setBigDecimal(8, zeroIfNull(productMap.get("CURRENT_SELLING_PRICE")));
		ps.setString(9, str(productMap.get("PRODUCT_NOTE")));
		ps.setString(10, str(productMap.get("LOCATION")));
		ps.setInt(11, category_id);
		ps.setString(12, str(productMap.get("ORIGIN")));
		ps.setBigDecimal(13, zeroIfNull(productMap.get("VAT")));
		ps.setBigDecimal(14, zeroIfNull(productMap.get("STOCK_LOW_THRESHOLD")));
		return 15;
	}
	
	// The checks the PRODUCTS table would refuse, so that only key clashes reach the caller as
	// integrity violations.
	private boolean isValidProduct(Map productMap){
		String name = str(productMap.get("NAME"));
		// A whitespace-only name is rejected as blank.
		if(name == null || name.trim().equals("")){
			return false;
		}
		// Only presence is checked; an empty string passes.
		if(productMap.get("UNIT") == null || productMap.get("STRENGTH") == null || productMap.get("SIZE") == null){
			return false;
		}
		String origin = str(productMap.get("ORIGIN"));
		// ORIGIN must be exactly LOCAL or IMPORTED, matched case-sensitively; null fails.
		if(!"LOCAL".equals(origin) && !"IMPORTED".equals(origin)){
			return false;
		}
		BigDecimal vat = zeroIfNull(productMap.get("VAT"));
		// VAT must lie between 0 and 100 inclusive; 100 passes, and 100.01 fails.
		if(vat.signum() < 0 || vat.compareTo(new BigDecimal(100)) > 0){
			return false;
		}
		if(zeroIfNull(productMap.get("CURRENT_BUYING_PRICE")).signum() < 0
				|| zeroIfNull(productMap.get("CURRENT_SELLING_PRICE")).signum() < 0
				|| zeroIfNull(productMap.get("STOCK_LOW_THRESHOLD")).signum() < 0){
			return false;
		}
		return true;
	}
	
	private Integer findSupplierID(Connection connection, String name) throws Exception{
		// min(ID) picks the lowest ID when several suppliers share a name.
		return findID(connection, "select min(ID) from SUPPLIERS where NAME=?", name);
	}
	
	private Integer findCategoryID(Connection connection, String name) throws Exception{
		return findID(connection, "select min(ID) from CATEGORIES where CATEGORY_NAME=?", name);
	}
	
	private Integer findID(Connection connection, String query, String name) throws Exception{
		// A null name skips the query.
		if(name == null){
			return null;
		}
		try(PreparedStatement ps = connection.prepareStatement(query)){
			ps.setString(1, name.trim());
			try(ResultSet rs = ps.executeQuery()){
				// An aggregate over no matching rows still returns one row holding NULL, so
				// wasNull, not next, shows that the name is unknown.
				if(rs.next()){
					int id = rs.getInt(1);
					if(!rs.wasNull()){
						return id;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * "Name (ID_12)" gives 12: the text between the last "(" and the last character, minus "ID_".
	 */
	private int parseIdFromName(String nameWithId){
		// A text without "(" is parsed from its start, which throws NumberFormatException unless
		// that text is numeric.
		String item_id = nameWithId.substring(nameWithId.lastIndexOf("(")+1, nameWithId.length()-1).replace("ID_", "").trim();
		return Integer.parseInt(item_id);
	}
	
	// Cart maps are keyed "0", "1", ...; lines are stored in that order.
	private List<Map> orderedItems(Map items){
		List<Map> lines = new ArrayList<>();
		if(items == null){
			return lines;
		}
		List keys = new ArrayList(items.keySet());
		// Numeric keys compare as numbers, so "10" follows "9". If either key is not a number, the
		// two keys fall back to text order.
		Collections.sort(keys, (a, b) -> {
			String sa = String.valueOf(a);
			String sb = String.valueOf(b);
			try{
				return Integer.compare(Integer.parseInt(sa.trim()), Integer.parseInt(sb.trim()));
			}catch(NumberFormatException ex){
				return sa.compareTo(sb);
			}
		});
		for(Object key : keys){
			lines.add((Map)items.get(key));
		}
		return lines;
	}
	
	private String[] namesWithIDs(Map rows, String column){
		String[] array = new String[rows.size()];
		for(int i = 0; i < rows.size(); i++){
			Map row = (Map)rows.get(i);
			// Each entry uses the display form that parseIdFromName reads back.
			array[i] = Utilities.getProductNameWithID(String.valueOf(row.get(column)), parseInt(row.get("ID")));
		}
		return array;
	}
	
	private void setDateOrNull(PreparedStatement ps, int index, Object value) throws Exception{
		// A non-blank value must be in yyyy-mm-dd form for Date.valueOf.
		String date = value == null ? "" : String.valueOf(value).trim();
		if(date.equals("")){
			ps.setNull(index, Types.DATE);
		}else{
			ps.setDate(index, Date.valueOf(date));
		}
	}
	
	private int parseInt(Object value){
		return Integer.parseInt(String.valueOf(value).trim());
	}
	
	private String notNull(Object value){
		// Gives "" for null, so the column gets empty text instead of NULL.
		return value == null ? "" : String.valueOf(value);
	}
}
