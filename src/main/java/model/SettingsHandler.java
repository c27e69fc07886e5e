/*
 * Reads and writes notes, wish-cart entries and the accounting variables table by building SQL
 * strings and running them through a DatabaseHandler. Loaders return the handler's row map, and
 * writers return true only when their last statement changes exactly one row. Text and reminder
 * dates placed inside quoted literals have their single quotes doubled, and a blank reminder date
 * becomes a far-future default. Adding a wish-cart item first deletes any existing entry for that
 * product and then inserts the new one.
 */
package model;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;

public class SettingsHandler{
	private MessageDispatcher messageDispatcher;
	private DatabaseHandler dbHandler = new DatabaseHandler();
	
	/******************************Notes************************************/
	public Map loadNotes() throws Exception{
		String query = "select * from NOTES order by CREATION_DATE desc";
		Map notesMap = dbHandler.loadNotes(query);
		return notesMap;
	}
	
	public boolean addNote(Map valueMap) throws Exception{
		// quotes are doubled so the note text stays inside its SQL literal
		String note = String.valueOf(valueMap.get("NOTE")).replace("'", "''");
		// A blank reminder is replaced before quoting. CREATION_DATE comes from the database's
		// CURRENT_DATE.
		String reminder_date = convertEmptyReminderDate(String.valueOf(valueMap.get("REMINDER_DATE"))).replace("'", "''");
		// EMPLOYEE_ID must parse as an int. Anything else throws NumberFormatException before any
		// SQL runs.
		int employee_id = Integer.parseInt(String.valueOf(valueMap.get("EMPLOYEE_ID")));
		
		String query = String.format("insert into NOTES (EMPLOYEE_ID, NOTE, CREATION_DATE, REMINDER_DATE)"+
				" values (%d,'%s', CURRENT_DATE, '%s')", employee_id, note, reminder_date);
		int added = dbHandler.addEditDeleteQuery(query);
		if(added == 1){
			return true;
		}else{
			return false;	
		}
	}
	
	public boolean deleteNote(Map valueMap) throws Exception{
		// A non-numeric NOTE_ID throws before the delete. An id that matches nothing gives false.
		int note_id = Integer.parseInt(String.valueOf(valueMap.get("NOTE_ID")));

		String query = String.format("delete from NOTES where ID=%d",note_id);
		int deleted = dbHandler.addEditDeleteQuery(query);
		if(deleted == 1){
			return true;
		}else{
			return false;	
		}
	}
	
	/**
	 * The far-future default keeps REMINDER_DATE filled for both notes and wish-cart rows.
	 */
	private String convertEmptyReminderDate(String toDate){
		if(toDate.equals("")){
			return "2099-12-31";
		}else{
			return toDate;
		}
	}
	/******************************WishCart************************************/
	public Map loadWishCart() throws Exception{
		String query = "select WISH_CART.ID as WISH_CART_ID, WISH_CART.WISH_PRODUCT_ID, PRODUCTS.NAME as WISH_PRODUCT_NAME, PRODUCTS.GENERIC_NAME as WISH_PRODUCT_GENERIC_NAME,"+
						" PRODUCTS.UNIT as WISH_PRODUCT_UNIT, PRODUCTS.STRENGTH as WISH_PRODUCT_STRENGTH, WISH_CART.WISH_QUANTITY, WISH_CART.CREATION_DATE, WISH_CART.REMINDER_DATE"+
						" from WISH_CART inner join PRODUCTS on WISH_CART.WISH_PRODUCT_ID=PRODUCTS.ID"+
						" order by CREATION_DATE desc";
		Map wishCartProductsMap = dbHandler.loadWishCart(query);
		return wishCartProductsMap;
	}
	
	public boolean addItemToWishCart(Map valueMap, boolean fromReportPanel) throws Exception{
		//item already exists or not in wish cart, if yes, then remove existing and add new one.
		String name_id = "";
		String item_id = "";
		// From the report panel, the map carries the bare product id. Otherwise NAME_ID holds a
		// name with the id in its last parentheses, so Aspirin (ID_42) yields 42.
		if(fromReportPanel){//called from Report panel
			item_id = String.valueOf(valueMap.get("PRODUCT_ID"));
		}else{
			name_id = String.valueOf(valueMap.get("NAME_ID"));
			item_id = name_id.substring(name_id.lastIndexOf("(")+1, name_id.length()-1).replace("ID_", "").trim();
		}
		int product_id = Integer.parseInt(item_id.trim());
		// A blank QUANTITY becomes zero, and non-numeric text throws NumberFormatException.
		BigDecimal new_quantity = convertStringToBigDecimal(String.valueOf(valueMap.get("QUANTITY")));
		String reminder_date = convertEmptyReminderDate(String.valueOf(valueMap.get("REMINDER_DATE"))).replace("'", "''");
		
		//delete old item
		String query = String.format("delete from WISH_CART where WISH_PRODUCT_ID=%d", product_id);
		// The delete result is ignored, because zero rows just means there was no old entry. Only
		// the insert decides the return value.
		dbHandler.addEditDeleteQuery(query);
		//add the new item
		query = String.format(Locale.ROOT, "insert into WISH_CART (WISH_PRODUCT_ID, WISH_QUANTITY, CREATION_DATE, REMINDER_DATE)"+
				" values (%d, %f, CURRENT_DATE, '%s')", product_id, new_quantity, reminder_date);
		int added = dbHandler.addEditDeleteQuery(query);
		if(added == 1){
			return true;
		}else{
			return false;	
		}
	}
	
	public boolean deleteItemFromWishCart(Map valueMap) throws Exception{
		int product_id = Integer.parseInt(String.valueOf(valueMap.get("PRODUCT_ID")));
		String query = String.format("delete from WISH_CART where WISH_PRODUCT_ID=%d",product_id);
		int deleted = dbHandler.addEditDeleteQuery(query);
		if(deleted == 1){
			return true;
		}else{
			return false;	
		}
	}
	
	private BigDecimal convertStringToBigDecimal(String str){
		// Trimming first means whitespace-only input also counts as blank.
		str = str.trim();
		BigDecimal num;
		if(str.equals("")){
			num = new BigDecimal(0);
		}else{
			num = new BigDecimal(str);
		}
		return num;
	}
	/******************************AccountingVariables************************************/
	public Map loadAccountingVariables() throws Exception{
		String query = "select * from ACCOUNTING_VARIABLES";
		Map accountingVariablesMap = dbHandler.loadAccountingVariables(query);
		return accountingVariablesMap;
	}
	
	public Map loadCurrentBalance() throws Exception{
		// Selects by the literal name Current Balance, the same row that updateCurrentBalance
		// writes.
		String query = "select * from ACCOUNTING_VARIABLES where VARIABLE_NAME='Current Balance' ";
		Map accountingVariablesMap = dbHandler.loadAccountingVariables(query);
		return accountingVariablesMap;
	}
	
	public boolean updateCurrentBalance(BigDecimal temp_current_balance) throws Exception{
		// Prints the value with six decimals and a dot. Returns false if no row has that name.
		String query = String.format(Locale.ROOT, "update ACCOUNTING_VARIABLES set VARIABLE_VALUE=%f where VARIABLE_NAME='Current Balance' ", temp_current_balance);
		int updated = dbHandler.addEditDeleteQuery(query);
		if(updated == 1){
			return true;
		}else{
			return false;
		}
	}
}
