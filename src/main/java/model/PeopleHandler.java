/*
 * Reads and writes people in three tables through its own DatabaseHandler: name lists, one
 * person's full row, updates, inserts and employee deletion. Every name list goes through
 * loadNames, and every single-person read goes through loadPerson, which takes the first row of
 * the result map. Writes first reject a missing or blank NAME with false. They then pass the
 * trimmed name and the parsed ID to updateQuery, and count as done only when exactly one row
 * changed.
 */
package model;

import static model.DatabaseHandler.columnToArray;
import static model.DatabaseHandler.likePattern;
import static model.DatabaseHandler.str;
import static model.DatabaseHandler.toBigDecimal;

import java.util.Map;

/**
 * Reads and writes EMPLOYEES, CUSTOMERS and SUPPLIERS rows. People are found by NAME; the first
 * row (lowest ID) is taken when two employees share a name.
 */
public class PeopleHandler{
	private MessageDispatcher messageDispatcher;
	private DatabaseHandler dbHandler = new DatabaseHandler();
	
	/******************************Names************************************/
	public String[] loadEmployeeNames() throws Exception{
		// A null search text lists the whole table sorted by name; any non-null text filters it
		// instead.
		return loadNames("EMPLOYEES", null);
	}
	
	public String[] loadCustomerNames() throws Exception{
		return loadNames("CUSTOMERS", null);
	}
	
	public String[] loadSupplierNames() throws Exception{
		return loadNames("SUPPLIERS", null);
	}
	
	/**
	 * Even an empty search string takes the LIKE branch; only null gives the unfiltered list.
	 */
	public String[] loadSearchEmployees(String searchText) throws Exception{
		return loadNames("EMPLOYEES", searchText);
	}
	
	public String[] loadSearchCustomers(String searchText) throws Exception{
		return loadNames("CUSTOMERS", searchText);
	}
	
	public String[] loadSearchSuppliers(String searchText) throws Exception{
		return loadNames("SUPPLIERS", searchText);
	}
	
	/******************************Data************************************/
	public Map loadEmployeeData(String name) throws Exception{
		// The keys of the returned map are the selected column names. loadPerson throws when no
		// row has exactly this name.
		return loadPerson("select ID, NAME, ROLE, SALARY, EMAIL, ADDRESS, PHONE, USERNAME, PASSWORD from EMPLOYEES" +
				" where NAME=? order by ID asc", name);
	}
	
	public Map loadCustomerData(String name) throws Exception{
		return loadPerson("select ID, NAME, EMAIL, ADDRESS, PHONE from CUSTOMERS where NAME=? order by ID asc", name);
	}
	
	public Map loadSupplierData(String name) throws Exception{
		return loadPerson("select ID, NAME, EMAIL, ADDRESS, PHONE from SUPPLIERS where NAME=? order by ID asc", name);
	}
	
	/******************************Edit************************************/
	public boolean editEmployeeData(Map valueMap) throws Exception{
		// A null or whitespace-only NAME gives false before any SQL runs; the other edit and add
		// methods use the same check.
		if(isBlankName(valueMap)){
			return false;
		}
		// Parameters follow the SET list with ID last. id() throws NumberFormatException when ID
		// is absent, because String.valueOf(null) gives the text "null". An ID with no row changes
		// 0 rows and so gives false.
		return dbHandler.updateQuery("update EMPLOYEES set NAME=?, ROLE=?, SALARY=?, EMAIL=?, ADDRESS=?, PHONE=?, USERNAME=?, PASSWORD=? where ID=?",
				name(valueMap), str(valueMap.get("ROLE")), toBigDecimal(valueMap.get("SALARY")), str(valueMap.get("EMAIL")),
				str(valueMap.get("ADDRESS")), str(valueMap.get("PHONE")), str(valueMap.get("USERNAME")),
				str(valueMap.get("PASSWORD")), id(valueMap)) == 1;
	}
	
	public boolean editCustomerData(Map valueMap) throws Exception{
		if(isBlankName(valueMap)){
			return false;
		}
		return dbHandler.updateQuery("update CUSTOMERS set NAME=?, EMAIL=?, ADDRESS=?, PHONE=? where ID=?",
				name(valueMap), str(valueMap.get("EMAIL")), str(valueMap.get("ADDRESS")), str(valueMap.get("PHONE")),
				id(valueMap)) == 1;
	}
	
	public boolean editSupplierData(Map valueMap) throws Exception{
		if(isBlankName(valueMap)){
			return false;
		}
		return dbHandler.updateQuery("update SUPPLIERS set NAME=?, EMAIL=?, ADDRESS=?, PHONE=? where ID=?",
				name(valueMap), str(valueMap.get("EMAIL")), str(valueMap.get("ADDRESS")), str(valueMap.get("PHONE")),
				id(valueMap)) == 1;
	}
	
	/******************************Add************************************/
	public boolean addNewEmployee(Map valueMap) throws Exception{
		if(isBlankName(valueMap)){
			return false;
		}
		// The same eight columns as the update, with no ID bound; the result is true when the
		// insert adds its one row.
		return dbHandler.updateQuery("insert into EMPLOYEES (NAME, ROLE, SALARY, EMAIL, ADDRESS, PHONE, USERNAME, PASSWORD) values (?, ?, ?, ?, ?, ?, ?, ?)",
				name(valueMap), str(valueMap.get("ROLE")), toBigDecimal(valueMap.get("SALARY")), str(valueMap.get("EMAIL")),
				str(valueMap.get("ADDRESS")), str(valueMap.get("PHONE")), str(valueMap.get("USERNAME")),
				str(valueMap.get("PASSWORD"))) == 1;
	}
	
	public boolean addNewCustomer(Map valueMap) throws Exception{
		if(isBlankName(valueMap)){
			return false;
		}
		return dbHandler.updateQuery("insert into CUSTOMERS (NAME, EMAIL, ADDRESS, PHONE) values (?, ?, ?, ?)",
				name(valueMap), str(valueMap.get("EMAIL")), str(valueMap.get("ADDRESS")), str(valueMap.get("PHONE"))) == 1;
	}
	
	public boolean addNewSupplier(Map valueMap) throws Exception{
		if(isBlankName(valueMap)){
			return false;
		}
		return dbHandler.updateQuery("insert into SUPPLIERS (NAME, EMAIL, ADDRESS, PHONE) values (?, ?, ?, ?)",
				name(valueMap), str(valueMap.get("EMAIL")), str(valueMap.get("ADDRESS")), str(valueMap.get("PHONE"))) == 1;
	}
	
	/**
	 * An employee still named by transactions, expenses, incomes or notes cannot be deleted: the
	 * foreign keys make Derby throw.
	 */
	public boolean deleteEmployee(Map valueMap) throws Exception{
		// There is no name check here; only ID is read, and an ID that matches no row gives false.
		return dbHandler.updateQuery("delete from EMPLOYEES where ID=?", id(valueMap)) == 1;
	}
	
	/******************************Helpers************************************/
	private String[] loadNames(String table, String searchText) throws Exception{
		// table is one of the three constants above, never user text
		Map rows;
		if(searchText == null){
			// The table name is concatenated because a bind placeholder can only carry a value,
			// never a table name.
			rows = dbHandler.rowsQuery("select NAME from " + table + " order by NAME asc");
		}else{
			// The escape clause makes backslash the escape character for the pattern likePattern
			// builds, and the pattern is compared with the upper-cased NAME.
			rows = dbHandler.rowsQuery("select NAME from " + table + " where upper(NAME) like ? escape '\\' order by NAME asc",
					likePattern(searchText));
		}
		return columnToArray(rows, "NAME");
	}
	
	private Map loadPerson(String query, String name) throws Exception{
		Map rows = dbHandler.rowsQuery(query, name);
		if(rows.isEmpty()){
			// An empty result throws rather than returning null, so callers never get a null map.
			throw new Exception("No person named " + name);
		}
		// rows is keyed by row index, so get(0) is the first row in ID order.
		return (Map)rows.get(0);
	}
	
	private boolean isBlankName(Map valueMap){
		Object name = valueMap.get("NAME");
		// String.valueOf lets non-String values through. For example, "   " trims to "" and counts
		// as blank.
		return name == null || String.valueOf(name).trim().equals("");
	}
	
	private String name(Map valueMap){
		// This is only called after isBlankName has passed, so the text "null" never reaches the
		// database here. For example, "  Sam " is stored as "Sam".
		return String.valueOf(valueMap.get("NAME")).trim();
	}
	
	private int id(Map valueMap){
		// " 42 " parses to 42; a non-numeric or absent ID throws NumberFormatException.
		return Integer.parseInt(String.valueOf(valueMap.get("ID")).trim());
	}
}
