/*
 * Holds the schema as SQL text: one create statement per table plus five inserts that seed
 * categories, a first employee, expense heads, income heads and accounting variables. Tables
 * reference each other through foreign keys, so they must be created in dependency order.
 * CATEGORIES and SUPPLIERS come before PRODUCTS, PRODUCTS before EXPIRY_DATES, the transaction
 * tables and WISH_CART, EMPLOYEES before every table with an employee or updater column, and
 * EXPENSES and INCOMES before their detail tables. Each seed insert must run after its table
 * exists. AccountingHandler's queries match on the seeded expense and income names, so renaming
 * them here changes which rows those queries touch.
 */
package model;

public class Database_Queries {
	
	//Table creations
	public static final String CREATE_ALL_PRODUCTS= "create table ALL_PRODUCTS (" +
			"ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"BRAND_NAME varchar(50) not null, " +
			"GENERIC_NAME varchar(255) not null, " +
			"MANUFACTURER varchar(50) not null, " +
			"DOSAGE_TYPE varchar(50) not null, " +
			"STRENGTH varchar(255) not null, " +
			"unique (BRAND_NAME, GENERIC_NAME, MANUFACTURER, DOSAGE_TYPE, STRENGTH) )";

	/**
	 * CATEGORY_NAME carries no unique constraint, so running INSERT_CATEGORIES a second time adds
	 * a second copy of every name.
	 */
	public static final String CREATE_CATEGORIES="create table CATEGORIES ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"CATEGORY_NAME varchar(100) not null )";
		
	/**
	 * Supplier names are unique, and PRODUCTS refers to a supplier by its ID.
	 */
	public static final String CREATE_SUPPLIERS="create table SUPPLIERS ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"NAME varchar(50) not null,EMAIL varchar(30), ADDRESS varchar(50), PHONE varchar(12), " +
			"unique (NAME))";
		
	/**
	 * A product must name an existing category and supplier, and the unique key allows the same
	 * name under another supplier, unit, strength or size. Both prices and the low-stock threshold
	 * must be non-negative, VAT must lie between 0.00 and 100.00, and ORIGIN accepts only LOCAL or
	 * IMPORTED. GENERIC_NAME defaults to an empty string when omitted.
	 */
	public static final String CREATE_PRODUCTS="create table PRODUCTS ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"NAME varchar(50) not null, GENERIC_NAME varchar(255) default '', SUPPLIER_ID integer not null, UNIT varchar(50) not null, " +
			"STRENGTH varchar(255) not null, SIZE varchar(255) not null, " +
			"CURRENT_BUYING_PRICE decimal(10,2) default 0.0, CURRENT_SELLING_PRICE decimal(10,2) default 0.0, " +
			"PRODUCT_NOTE varchar(255), LOCATION varchar(30), CATEGORY_ID integer not null, " +
			"ORIGIN varchar(20) not null, VAT decimal(5,2) default 0.0, STOCK_LOW_THRESHOLD decimal(10,2) default 0, " +
			"unique (NAME, GENERIC_NAME, SUPPLIER_ID, UNIT, STRENGTH, SIZE), " +
			"foreign key(CATEGORY_ID) references CATEGORIES(ID), " +
			"foreign key(SUPPLIER_ID) references SUPPLIERS(ID), " +
			"constraint CHECK_ORIGIN check (ORIGIN in ('LOCAL','IMPORTED')), " +
			"constraint CHECK_CURRENT_BUYING_PRICE check (CURRENT_BUYING_PRICE >= 0), " +
			"constraint CHECK_CURRENT_SELLING_PRICE check (CURRENT_SELLING_PRICE >= 0), " +
			"constraint CHECK_VAT check (VAT between 0.00 and 100.00), " +
			"constraint CHECK_STOCK_LOW_THRESHOLD check (STOCK_LOW_THRESHOLD >= 0) )";
			
	/**
	 * Keyed by product and expiry date, so a product holds at most one row per date; BATCH_NO is
	 * outside the key, so two batches expiring the same day cannot get separate rows.
	 */
	public static final String CREATE_EXPIRY_DATES="create table EXPIRY_DATES ( PRODUCT_ID integer not null, BATCH_NO varchar(20), " +
		    "EXPIRY_DATE date not null, BUYING_DATE date, AMOUNT decimal(10,2), " +
		    "BUYING_PRICE decimal(10,2), primary key (PRODUCT_ID, EXPIRY_DATE), " +
		    "foreign key(PRODUCT_ID) references PRODUCTS(ID), " +
		    "constraint CHECK_EXPIRY_DATES_AMOUNT check (AMOUNT >= 0), " +
		    "constraint CHECK_BUYING_PRICE check (BUYING_PRICE >= 0) )";
		
	/**
	 * Uniqueness covers the NAME and USERNAME pair, so one USERNAME may recur under a different
	 * name. ROLE must be ADMIN or USER when given, while a NULL role passes the check, since SQL
	 * checks accept unknown results.
	 */
	public static final String CREATE_EMPLOYEES="create table EMPLOYEES ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"NAME varchar(50) not null, ROLE varchar(10), SALARY decimal(10,2), " +
			"EMAIL varchar(30), ADDRESS varchar(50), PHONE varchar(15), USERNAME varchar(20), PASSWORD varchar(40)," +
			"unique (NAME,USERNAME), " +
			"constraint CHECK_ROLE check (ROLE in ('ADMIN','USER')) )";
	
	/**
	 * One row per purchased item line; INVOICE_NUMBER links lines to PURCHASE_GROUP_TRANSACTIONS
	 * by value only, with no foreign key. AccountingHandler.loadExpense sums ITEM_TOTAL_PRICE over
	 * the current month into 'Purchase Cost'.
	 */
	public static final String CREATE_PURCHASE_TRANSACTIONS="create table PURCHASE_TRANSACTIONS ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"INVOICE_NUMBER varchar(20), PRODUCT_ID integer, " +
			"AMOUNT decimal(10,2), UNIT_PRICE decimal(10,2), ITEM_TOTAL_PRICE decimal(10,2), " +
			"EMPLOYEE_ID integer, " +
			"TRANSACTION_DATE date, TRANSACTION_TIME time, EXPIRY_DATE date, BATCH_NO varchar(20), " +
			"foreign key(PRODUCT_ID) references PRODUCTS(ID), " +
			"foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), " +
			"constraint CHECK_PURCHASE_TRANSACTIONS_AMOUNT check (AMOUNT >= 0), " +
			"constraint CHECK_PURCHASE_TRANSACTIONS_UNIT_PRICE check (UNIT_PRICE >= 0), " +
			"constraint CHECK_PURCHASE_TRANSACTIONS_ITEM_TOTAL_PRICE check (ITEM_TOTAL_PRICE >= 0) )";
	
	/**
	 * Invoice header keyed by INVOICE_NUMBER; supplier details are stored as text with no link to
	 * SUPPLIERS, and EMPLOYEE_ID has no foreign key. Every money column must be non-negative.
	 */
	public static final String CREATE_PURCHASE_GROUP_TRANSACTIONS="create table PURCHASE_GROUP_TRANSACTIONS ( INVOICE_NUMBER varchar(20) not null primary key, " +
			"TOTAL_PRICE decimal(10,2), DISCOUNT decimal(10,2), NET_TOTAL_PRICE decimal(10,2), " +
			"PAID decimal(10,2), " +
			"DUE_AMOUNT decimal(10,2), SUPPLIER_NAME varchar(50) not null, SUPPLIER_EMAIL varchar(30), SUPPLIER_ADDRESS varchar(50), " +
			"SUPPLIER_PHONE varchar(15), DUE_NOTE varchar(250), TRANSACTION_DATE date, TRANSACTION_TIME time, " +
			"REMINDER_DATE date, EMPLOYEE_ID integer, " +
			"constraint CHECK_PURCHASE_GROUP_TOTAL_PRICE check (TOTAL_PRICE >= 0), " +
			"constraint CHECK_PURCHASE_GROUP_DISCOUNT check (DISCOUNT >= 0), " +
			"constraint CHECK_PURCHASE_GROUP_NET_TOTAL_PRICE check (NET_TOTAL_PRICE >= 0), " +
			"constraint CHECK_PURCHASE_GROUP_PAID check (PAID >= 0), " +
			"constraint CHECK_PURCHASE_GROUP_DUE_AMOUNT check (DUE_AMOUNT >= 0))";
	
	/**
	 * Sale lines mirror purchase lines and add VAT_PER_AMOUNT; AccountingHandler.loadIncome sums
	 * ITEM_NET_PRICE over the current month into 'Sales Revenue'.
	 */
	public static final String CREATE_SALES_TRANSACTIONS="create table SALES_TRANSACTIONS ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"INVOICE_NUMBER varchar(20), PRODUCT_ID integer, " +
			"AMOUNT decimal(10,2), UNIT_PRICE decimal(10,2), VAT_PER_AMOUNT decimal(10,2), " +
			"ITEM_NET_PRICE decimal(10,2), EMPLOYEE_ID integer, " +
			"TRANSACTION_DATE date, TRANSACTION_TIME time, EXPIRY_DATE date, BATCH_NO varchar(20), " +
			"foreign key(PRODUCT_ID) references PRODUCTS(ID), " +
			"foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), " +
			"constraint CHECK_SALES_TRANSACTIONS_AMOUNT check (AMOUNT >= 0), " +
			"constraint CHECK_SALES_TRANSACTIONS_UNIT_PRICE check (UNIT_PRICE >= 0), " +
			"constraint CHECK_SALES_TRANSACTIONS_VAT_PER_AMOUNT check (VAT_PER_AMOUNT >= 0), " +
			"constraint CHECK_SALES_TRANSACTIONS_ITEM_NET_PRICE check (ITEM_NET_PRICE >= 0) )";
	
	/**
	 * Sale header keyed by INVOICE_NUMBER, holding customer details as text with no foreign key to
	 * CUSTOMERS or EMPLOYEES; all amounts must be non-negative.
	 */
	public static final String CREATE_SALES_GROUP_TRANSACTIONS="create table SALES_GROUP_TRANSACTIONS ( INVOICE_NUMBER varchar(20) not null primary key, " +
			"TOTAL_PRICE decimal(10,2), " +
			"TOTAL_VAT_AMOUNT decimal(10,2), DISCOUNT decimal(10,2), NET_TOTAL_PRICE decimal(10,2), " +
			"PAID decimal(10,2), " +
			"DUE_AMOUNT decimal(10,2), CUSTOMER_NAME varchar(50) not null, CUSTOMER_EMAIL varchar(30), " +
			"CUSTOMER_ADDRESS varchar(50), CUSTOMER_PHONE varchar(15), DUE_NOTE varchar(250), " +
			"TRANSACTION_DATE date, TRANSACTION_TIME time, REMINDER_DATE date, EMPLOYEE_ID integer, " +
			"constraint CHECK_SALES_GROUP_TOTAL_PRICE check (TOTAL_PRICE >= 0), " +
			"constraint CHECK_SALES_GROUP_TOTAL_VAT_AMOUNT check (TOTAL_VAT_AMOUNT >= 0), " +
			"constraint CHECK_SALES_GROUP_DISCOUNT check (DISCOUNT >= 0), " +
			"constraint CHECK_SALES_GROUP_NET_TOTAL_PRICE check (NET_TOTAL_PRICE >= 0), " +
			"constraint CHECK_SALES_GROUP_PAID check (PAID >= 0), " +
			"constraint CHECK_SALES_GROUP_DUE_AMOUNT check (DUE_AMOUNT >= 0))";
	
	/**
	 * Customer names are unique; no table in these statements references CUSTOMERS by ID.
	 */
	public static final String CREATE_CUSTOMERS="create table CUSTOMERS ( ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"NAME varchar(50) not null,EMAIL varchar(30), ADDRESS varchar(50), PHONE varchar(12), " +
			"unique (NAME) )";
	
	/**
	 * TYPE decides how a row is maintained: VARIABLE rows are recomputed from VARIABLE_EXPENSES by
	 * loadExpense, and OTHER rows are hidden from loadExpenseNames. The AMOUNT check lets NULL
	 * through, which the monthly refresh writes for a month with no entries.
	 */
	public static final String CREATE_EXPENSES="create table EXPENSES (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"NAME varchar(50), " +
			"TYPE varchar(10), " +
			"DESCRIPTION varchar(200), " +
			"AMOUNT decimal(10,2), " +
			"LAST_UPDATED_ON date, " +
			"LAST_UPDATED_BY integer, " +
			"foreign key(LAST_UPDATED_BY) references EMPLOYEES(ID), " +
			"constraint CHECK_TYPE check (TYPE in ('VARIABLE','OTHER')), " +
			"constraint CHECK_EXPENSES_AMOUNT check (AMOUNT >= 0) )";
	
	/**
	 * One row per amount entered through updateExpense, dated so the refresh can filter on the
	 * month and year of EXPENSE_DATE.
	 */
	public static final String CREATE_VARIABLE_EXPENSES="create table VARIABLE_EXPENSES (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"EXPENSE_ID integer, " +
			"AMOUNT decimal(10,2), " +
			"EMPLOYEE_ID integer, " +
			"EXPENSE_DATE date, " +
			"NOTE varchar(200), " +
			"foreign key(EXPENSE_ID) references EXPENSES(ID), " +
			"foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), " +
			"constraint CHECK_VARIABLE_EXPENSES_AMOUNT check (AMOUNT >= 0) )";
	
	/**
	 * Unlike EXPENSES there is no TYPE column, so AccountingHandler tells hand-entered and
	 * computed incomes apart by NAME.
	 */
	public static final String CREATE_INCOMES="create table INCOMES (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"NAME varchar(50), " +
			"DESCRIPTION varchar(200), " +
			"AMOUNT decimal(10,2), " +
			"LAST_UPDATED_ON date, " +
			"LAST_UPDATED_BY integer, " +
			"foreign key(LAST_UPDATED_BY) references EMPLOYEES(ID), " +
			"constraint CHECK_INCOMES_AMOUNT check (AMOUNT >= 0) )";
	
	/**
	 * Detail rows written by updateIncome; loadIncome sums them per INCOME_ID for the current
	 * month.
	 */
	public static final String CREATE_VARIABLE_INCOMES="create table VARIABLE_INCOMES (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"INCOME_ID integer, " +
			"AMOUNT decimal(10,2), " +
			"EMPLOYEE_ID integer, " +
			"INCOME_DATE date, " +
			"NOTE varchar(200), " +
			"foreign key(INCOME_ID) references INCOMES(ID), " +
			"foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), " +
			"constraint CHECK_VARIABLE_INCOMES_AMOUNT check (AMOUNT >= 0) )";
	
	/**
	 * STATUS starts as ACTIVE and may only be ACTIVE or ARCHIVED.
	 */
	public static final String CREATE_NOTES="create table NOTES (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"EMPLOYEE_ID integer, " +
			"NOTE varchar(250), STATUS varchar(15) default 'ACTIVE', CREATION_DATE date, REMINDER_DATE date, " +
			"foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), " +
			"constraint CHECK_STATUS check (STATUS in ('ACTIVE','ARCHIVED')) )";
	
	/**
	 * Each row must point at an existing product; WISH_QUANTITY defaults to 0.0 when omitted.
	 */
	public static final String CREATE_WISH_CART="create table WISH_CART (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"WISH_PRODUCT_ID integer, " +
			"WISH_QUANTITY decimal(10,2) default 0.0, " +
			"CREATION_DATE date, " +
			"REMINDER_DATE date, " +
			"foreign key(WISH_PRODUCT_ID) references PRODUCTS(ID) )";
	
	/**
	 * Named values, one row per unique VARIABLE_NAME, each non-negative and 0.0 until set.
	 */
	public static final String CREATE_ACCOUNTING_VARIABLES="create table ACCOUNTING_VARIABLES (ID integer not null primary key generated always as identity (start with 1, increment by 1), " +
			"VARIABLE_NAME varchar(50), " +
			"VARIABLE_VALUE decimal(10,2) default 0.0, " +
			"unique (VARIABLE_NAME), " +
			"constraint CHECK_VARIABLE_VALUE check (VARIABLE_VALUE >= 0) )";
	
	
	/**
	 * Nineteen categories; on a fresh table the identity gives them IDs 1 to 19 in the listed
	 * order, so 'Medicinals' is 1 and 'Others' is 19.
	 */
	public static final String INSERT_CATEGORIES="insert into CATEGORIES(CATEGORY_NAME) values " +
				"('Medicinals'), ('Cold and Flu'), ('First Aid'), ('Baby'), ('Family Planning'), ('Skin Care'), " +
				"('Toiletries'), ('Oral Care'), ('Intimacy'), ('Fragrances'), ('Giftwares'), ('Hair Care'), " +
				"('Healthy Kids'), ('Household and Domestic'), ('Medical Devices'), ('Vitamins'), ('Cosmetics'), " +
				"('Pet Care'), ('Others') ";
		
	/**
	 * Seeds one ADMIN account, which becomes ID 1 on a fresh table; SALARY is left NULL.
	 */
	public static final String INSERT_EMPLOYEES="insert into EMPLOYEES (NAME, ROLE, EMAIL, ADDRESS, PHONE, USERNAME, PASSWORD) values " +
				"('Admin','ADMIN','admin@shop.example','NY','000000000000', 'admin', 'admin') ";
	
	/**
	 * Seven heads, six VARIABLE and 'Purchase Cost' as OTHER; on a fresh table 'Rent' gets ID 1
	 * and 'Purchase Cost' ID 7, the order in which loadExpenseNames and loadExpense return them.
	 */
	public static final String INSERT_EXPENSES="insert into EXPENSES (NAME,TYPE,DESCRIPTION,AMOUNT) values " +
				"('Rent','VARIABLE','Shop Rent',0), ('Electricity Bill','VARIABLE','Electricity Bill for the shop',0), " +
				"('Food and Drink','VARIABLE','Cost of foods and drinks related to shop',0), ('Others','VARIABLE','Other Costs',0), " +
				"('Withdrawal','VARIABLE','Balance Withdrawal',0), ('Employee Salary','VARIABLE','Employee Salaries',0), " +
				"('Purchase Cost','OTHER','Total Cost of Product Purchase',0) ";
	
	/**
	 * 'Others' and 'Deposit' are the incomes loadIncomeNames offers for hand entry, while 'Sales
	 * Revenue' is filled from SALES_TRANSACTIONS.
	 */
	public static final String INSERT_INCOMES="insert into INCOMES (NAME,DESCRIPTION,AMOUNT) values " +
				"('Others','Other Sources of Income',0), ('Deposit','Balance Deposit ',0), " +
				"('Sales Revenue', 'Revenue Generated by Sales',0)";
	
	/**
	 * Three variables, each starting at the column default 0.0.
	 */
	public static final String INSERT_ACCOUNTING_VARIABLES="insert into ACCOUNTING_VARIABLES (VARIABLE_NAME) values " +
				"('Current Balance'), ('Taxes And Charges'),('Others') ";

}
