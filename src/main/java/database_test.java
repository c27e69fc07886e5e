/*
 * Creates, queries and prints reports from an embedded Derby database kept in an encrypted IMSDB
 * directory under the working directory. tempCreateDatabaseAndTables builds the schema, seeds
 * lookup rows and imports suppliers and a drug catalogue from a tab-separated file. It must run
 * once before anything else, because the other methods connect through DATABASE_URL, which boots
 * an existing database and never creates one. Each report method opens its own connection, runs
 * one or two SQL statements and prints the rows to standard output. main runs a single report and
 * then shuts the database down. productQuery builds a Product with its Expiry_Date list.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import model.Expiry_Date;
import model.Product;

/**
 * Holds no instance state; every method reaches the database through DriverManager and the shared
 * static DATABASE_URL, so methods can be called in any order once the schema exists.
 */
public class database_test{
    /**
     * Resolved once, when the class loads, against the current working directory, so the program
     * must start from the directory that holds IMSDB. Without create=true, connecting fails if the
     * database has not been created yet. The boot password must match the one used at creation for
     * the encrypted files to open.
     */
    private static String DATABASE_URL = "jdbc:derby:"+Paths.get("IMSDB").toAbsolutePath()+";bootPassword=BOOT_PASSWORD_PLACEHOLDER";
    /**
     * Calling another report means swapping the call inside the try. Derby signals a successful
     * single-database shutdown by throwing an SQLException, so even a normal run ends in the catch
     * and prints that exception.
     */
    public static void main(String [] args)throws Exception{
        try{
            database_test db=new database_test();
            // Must come before shutDownDatabase. Once the database is shut down, a later
            // DATABASE_URL connection boots it again.
            db.totalProductWiseProfit();
            db.shutDownDatabase();
        }catch (Exception e){
            System.out.println(e);
        }
    } 

    /**
     * Creates tables in foreign-key order: CATEGORIES and SUPPLIERS before PRODUCTS, PRODUCTS and
     * EMPLOYEES before the transaction tables, and EXPENSES and INCOMES before their VARIABLE_
     * tables. Only the two file imports catch their own errors. Any failing create or seed
     * statement throws out of the method and leaves the tables made so far in place, so a second
     * run stops at the first create table because CATEGORIES already exists.
     */
    private void tempCreateDatabaseAndTables() throws Exception{
        // create=true creates the database if it is absent. The encryption settings take effect
        // only when the database is created, and later boots need the same bootPassword.
        String databasepath = "jdbc:derby:"+Paths.get("IMSDB").toAbsolutePath()+";create=true;dataEncryption=true;encryptionAlgorithm=Blowfish/CBC/NoPadding;bootPassword=BOOT_PASSWORD_PLACEHOLDER";
        Connection connection = DriverManager.getConnection(databasepath);
        Statement statement = connection.createStatement();
        System.out.println("database created");
        String query="";
        //CATEGORIES
        query="create table CATEGORIES ( "+ 
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "CATEGORY_NAME varchar(100) not null )";
        statement.executeUpdate(query);
        System.out.println("CATEGORIES table created");
        query="insert into CATEGORIES(CATEGORY_NAME) values ('Medicinals'), ('Cold and Flu'), ('First Aid'), "+ 
        "('Baby'), ('Family Planning'), ('Skin Care'), ('Toiletries'), ('Oral Care'), ('Intimacy'), ('Fragrances'), ('Giftwares'), "+
        "('Hair Care'), ('Healthy Kids'), ('Household and Domestic'), ('Medical Devices'), ('Vitamins'), ('Cosmetics'), ('Pet Care'), "+
        "('Others') ";
        // executeUpdate returns the inserted row count, so a fresh table prints 19, one per listed
        // category.
        System.out.println("CATEGORIES table row affected : "+statement.executeUpdate(query));
        //SUPPLIERS
        query="create table SUPPLIERS ( "+
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "NAME varchar(50) not null,EMAIL varchar(30), ADDRESS varchar(50), PHONE varchar(12), "+
        "unique (NAME))";
        statement.executeUpdate(query);
        System.out.println("SUPPLIERS table created");
        // Prepared once and reused, with only the single NAME parameter changed per supplier.
        String insert_suppliers="insert into SUPPLIERS (NAME) values (?)";
        PreparedStatement ps1=connection.prepareStatement(insert_suppliers);
        try{
            // The first pass reads only column 0, the manufacturer, from each tab-separated line.
            BufferedReader br=new BufferedReader(new FileReader(new File("/home/imsuser/Downloads/alldrugs.txt")));
            // Serves as a set: a manufacturer that appears on many lines collapses to one key. The
            // empty-string values are never read.
            Map manufacturerMap=new HashMap<>();
            String str="";
            while((str=br.readLine())!=null){
                // A line with no tab yields a one-element array, so row[0] is the whole line. An
                // empty line yields [""], so an empty name becomes a key and is inserted.
                String row[]=str.split("\t");
                String manufacturer=row[0];
                manufacturerMap.put(manufacturer,"");
            }
            br.close();
            // Sorting the keys by String natural order fixes the insert order, so identity IDs
            // follow that order. Uppercase letters sort before lowercase, so "Zeta" gets a lower
            // ID than "alpha".
            TreeMap tm=new TreeMap<>(manufacturerMap);
            tm.forEach((k,v)->{
                // Each insert is caught on its own. A name over the 50-character NAME limit prints
                // its error and the remaining suppliers are still inserted.
                try{
                    ps1.setString(1,String.valueOf(k));
                    ps1.executeUpdate();
                }catch(Exception ex1){
                    System.err.println(ex1.getMessage());
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
        System.out.println("DONE inserting Suppliers");
        //TEMP ALL PRODUCTS TABLE
        query = "create table ALL_PRODUCTS ("+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "BRAND_NAME varchar(50) not null, GENERIC_NAME varchar(255) not null, MANUFACTURER varchar(50) not null, "+
        "DOSAGE_TYPE varchar(50) not null, STRENGTH varchar(255) not null, "+
        "unique (BRAND_NAME, GENERIC_NAME, MANUFACTURER, DOSAGE_TYPE, STRENGTH) )";

        // The five-column unique constraint makes a repeated catalogue line fail at insert rather
        // than duplicate a row.
        statement.executeUpdate(query);
        System.out.println("ALL PRODUCTS table created");
        String insert_product="insert into ALL_PRODUCTS (BRAND_NAME, GENERIC_NAME, MANUFACTURER, "+
        "DOSAGE_TYPE, STRENGTH) values (?, ?, ?, ?, ?)";
        PreparedStatement ps2=connection.prepareStatement(insert_product);
        try(BufferedReader br=new BufferedReader(new FileReader(new File("/home/imsuser/Downloads/alldrugs.txt")))){
            // This is a second pass over the same file. Each line needs at least five
            // tab-separated fields. A shorter line throws outside the per-row catch, so the outer
            // catch ends the import at that line, the file closed, while table creation goes on.
            String str="";
            while((str=br.readLine())!=null){
                String row[]=str.split("\t");
                // The file's column order is 0 manufacturer, 1 brand, 2 generic name, 3 strength,
                // 4 dosage type. The insert lists its columns in a different order, so the
                // setString indexes follow the insert, not the file.
                String name=row[1];
                String manufacturer=row[0];
                // Generic names are cut to 250 characters, inside the 255 limit: a 300-character
                // value is stored as its first 250. Dosage is cut to exactly its 50-character
                // limit. Brand, manufacturer and strength are not trimmed, so an oversized value
                // fails in the inner catch and only that line is skipped.
                String generic_name=row[2].length()>250?row[2].substring(0,250):row[2];
                String strength=row[3];
                String dosage=row[4].length()>50?row[4].substring(0,50):row[4];
                ps2.setString(1,name);
                ps2.setString(2,generic_name);
                ps2.setString(3,manufacturer);
                ps2.setString(4,dosage);
                ps2.setString(5,strength);
                try{
                    // Duplicate lines and constraint failures print a message here and the loop
                    // moves to the next line.
                    ps2.executeUpdate();
                }catch(Exception ex){
                    System.err.println(ex.getMessage());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        System.out.println("DONE inserting all products");
        // ORIGIN is not null and has no default, so every insert must supply LOCAL or IMPORTED.
        // VAT must lie from 0 to 100 and prices and threshold cannot go negative. A product is
        // unique by name, generic name, supplier, unit, strength and size together.
        query = "create table PRODUCTS ( "+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "NAME varchar(50) not null, GENERIC_NAME varchar(255) default '', SUPPLIER_ID integer not null, "+
                "UNIT varchar(50) not null, STRENGTH varchar(255) not null, SIZE varchar(255) not null, "+
                "CURRENT_BUYING_PRICE decimal(10,2) default 0.0, CURRENT_SELLING_PRICE decimal(10,2) default 0.0, "+
                "PRODUCT_NOTE varchar(255), LOCATION varchar(30), CATEGORY_ID integer not null, "+
                "ORIGIN varchar(20) not null, VAT decimal(5,2) default 0.0, STOCK_LOW_THRESHOLD decimal(10,2) default 0, "+
                "unique (NAME, GENERIC_NAME, SUPPLIER_ID, UNIT, STRENGTH, SIZE), foreign key(CATEGORY_ID) "+
                "references CATEGORIES(ID), foreign key(SUPPLIER_ID) references SUPPLIERS(ID), "+
                "constraint CHECK_ORIGIN check (ORIGIN in ('LOCAL','IMPORTED')), "+
                "constraint CHECK_CURRENT_BUYING_PRICE check (CURRENT_BUYING_PRICE >= 0), "+
                "constraint CHECK_CURRENT_SELLING_PRICE check (CURRENT_SELLING_PRICE >= 0), "+
                "constraint CHECK_VAT check (VAT between 0.00 and 100.00), "+
                "constraint CHECK_STOCK_LOW_THRESHOLD check (STOCK_LOW_THRESHOLD >= 0) )";

        statement.executeUpdate(query);
        System.out.println("PRODUCTS table created");
        // The key (PRODUCT_ID, EXPIRY_DATE) allows one batch row per product per expiry date, so a
        // second insert for the same pair fails. The profit reports join sales to batches on
        // exactly this pair.
        query = "create table EXPIRY_DATES ( "+
                "PRODUCT_ID integer not null, BATCH_NO varchar(20), EXPIRY_DATE date not null, BUYING_DATE date, "+
                "AMOUNT decimal(10,2), BUYING_PRICE decimal(10,2), primary key (PRODUCT_ID, EXPIRY_DATE), "+
                "foreign key(PRODUCT_ID) references PRODUCTS(ID), "+
                "constraint CHECK_EXPIRY_DATES_AMOUNT check (AMOUNT >= 0), "+
                "constraint CHECK_BUYING_PRICE check (BUYING_PRICE >= 0) )";

        statement.executeUpdate(query);
        System.out.println("EXPIRY_DATES table created");
        //EMPLOYEES
        query="create table EMPLOYEES ( "+
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "NAME varchar(50) not null, ROLE varchar(10), SALARY decimal(10,2), EMAIL varchar(30), "+
        "ADDRESS varchar(50), PHONE varchar(15), USERNAME varchar(20), PASSWORD varchar(40),"+
        "unique (NAME,USERNAME), "+
        "constraint CHECK_ROLE check (ROLE in ('ADMIN','USER')) )";
        statement.executeUpdate(query);
        System.out.println("EMPLOYEES table created");
        // As the first row of a new identity column, this account receives ID 1. The password is
        // stored as the plain text given here.
        query="insert into EMPLOYEES (NAME, ROLE, EMAIL, ADDRESS, PHONE, USERNAME, PASSWORD) "+
        "values ('Admin','ADMIN','admin@ims.example','NY','000000000000', 'admin', 'admin') ";
        System.out.println("EMPLOYEES table row affected : "+statement.executeUpdate(query));
        //PURCHASE TRANSACTIONS
        query="create table PURCHASE_TRANSACTIONS ( "+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "INVOICE_NUMBER varchar(20), PRODUCT_ID integer, AMOUNT decimal(10,2), UNIT_PRICE decimal(10,2), "+
                "ITEM_TOTAL_PRICE decimal(10,2), EMPLOYEE_ID integer, TRANSACTION_DATE date, TRANSACTION_TIME time, "+
                "EXPIRY_DATE date, BATCH_NO varchar(20), "+
                "foreign key(PRODUCT_ID) references PRODUCTS(ID), "+
                "foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), "+
                "constraint CHECK_PURCHASE_TRANSACTIONS_AMOUNT check (AMOUNT >= 0), "+
                "constraint CHECK_PURCHASE_TRANSACTIONS_UNIT_PRICE check (UNIT_PRICE >= 0), "+
                "constraint CHECK_PURCHASE_TRANSACTIONS_ITEM_TOTAL_PRICE check (ITEM_TOTAL_PRICE >= 0) )";
        statement.executeUpdate(query);
        System.out.println("PURCHASE_TRANSACTIONS table created");
        //PURCHASE GROUP TRANSACTIONS
        query="create table PURCHASE_GROUP_TRANSACTIONS ( "+
        "INVOICE_NUMBER varchar(20) not null primary key, TOTAL_PRICE decimal(10,2), "+
        "DISCOUNT decimal(10,2), NET_TOTAL_PRICE decimal(10,2), PAID decimal(10,2), DUE_AMOUNT decimal(10,2), "+
        "SUPPLIER_NAME varchar(50) not null, SUPPLIER_EMAIL varchar(30), SUPPLIER_ADDRESS varchar(50), "+
        "SUPPLIER_PHONE varchar(15), DUE_NOTE varchar(250), "+
        "TRANSACTION_DATE date, TRANSACTION_TIME time, REMINDER_DATE date, EMPLOYEE_ID integer, "+
        "constraint CHECK_PURCHASE_GROUP_TOTAL_PRICE check (TOTAL_PRICE >= 0), "+
        "constraint CHECK_PURCHASE_GROUP_DISCOUNT check (DISCOUNT >= 0), "+
        "constraint CHECK_PURCHASE_GROUP_NET_TOTAL_PRICE check (NET_TOTAL_PRICE >= 0), "+
        "constraint CHECK_PURCHASE_GROUP_PAID check (PAID >= 0), "+
        "constraint CHECK_PURCHASE_GROUP_DUE_AMOUNT check (DUE_AMOUNT >= 0))";
        statement.executeUpdate(query);
        System.out.println("PURCHASE_GROUP table created");
        //SALES TRANSACTIONS
        query="create table SALES_TRANSACTIONS ( "+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "INVOICE_NUMBER varchar(20), PRODUCT_ID integer, AMOUNT decimal(10,2), UNIT_PRICE decimal(10,2), "+
                "VAT_PER_AMOUNT decimal(10,2), ITEM_NET_PRICE decimal(10,2), EMPLOYEE_ID integer, "+
                "TRANSACTION_DATE date, TRANSACTION_TIME time, "+
                "EXPIRY_DATE date, BATCH_NO varchar(20), "+
                "foreign key(PRODUCT_ID) references PRODUCTS(ID), "+
                "foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), "+
                "constraint CHECK_SALES_TRANSACTIONS_AMOUNT check (AMOUNT >= 0), "+
                "constraint CHECK_SALES_TRANSACTIONS_UNIT_PRICE check (UNIT_PRICE >= 0), "+
                "constraint CHECK_SALES_TRANSACTIONS_VAT_PER_AMOUNT check (VAT_PER_AMOUNT >= 0), "+
                "constraint CHECK_SALES_TRANSACTIONS_ITEM_NET_PRICE check (ITEM_NET_PRICE >= 0) )";
        statement.executeUpdate(query);
        System.out.println("SALES_TRANSACTIONS table created");
        //SALES GROUP TRANSACTIONS
        query="create table SALES_GROUP_TRANSACTIONS ( "+
        "INVOICE_NUMBER varchar(20) not null primary key, TOTAL_PRICE decimal(10,2), "+
        "TOTAL_VAT_AMOUNT decimal(10,2), DISCOUNT decimal(10,2), NET_TOTAL_PRICE decimal(10,2), "+
        "PAID decimal(10,2), DUE_AMOUNT decimal(10,2), "+
        "CUSTOMER_NAME varchar(50) not null, CUSTOMER_EMAIL varchar(30), CUSTOMER_ADDRESS varchar(50), "+
        "CUSTOMER_PHONE varchar(15), DUE_NOTE varchar(250), "+
        "TRANSACTION_DATE date, TRANSACTION_TIME time, REMINDER_DATE date, EMPLOYEE_ID integer, "+
        "constraint CHECK_SALES_GROUP_TOTAL_PRICE check (TOTAL_PRICE >= 0), "+
        "constraint CHECK_SALES_GROUP_TOTAL_VAT_AMOUNT check (TOTAL_VAT_AMOUNT >= 0), "+
        "constraint CHECK_SALES_GROUP_DISCOUNT check (DISCOUNT >= 0), "+
        "constraint CHECK_SALES_GROUP_NET_TOTAL_PRICE check (NET_TOTAL_PRICE >= 0), "+
        "constraint CHECK_SALES_GROUP_PAID check (PAID >= 0), "+
        "constraint CHECK_SALES_GROUP_DUE_AMOUNT check (DUE_AMOUNT >= 0))";
        statement.executeUpdate(query);
        System.out.println("SALES_GROUP table created");
        //CUSTOMERS
        query="create table CUSTOMERS ( "+
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "NAME varchar(50) not null,EMAIL varchar(30), ADDRESS varchar(50), PHONE varchar(12), "+
        "unique (NAME) )";
        statement.executeUpdate(query);
        System.out.println("CUSTOMERS table created");    
        //EXPENSES
        query = "create table EXPENSES ("+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "NAME varchar(50), TYPE varchar(10), DESCRIPTION varchar(200), AMOUNT decimal(10,2), "+
                "LAST_UPDATED_ON date, LAST_UPDATED_BY integer, "+
                "foreign key(LAST_UPDATED_BY) references EMPLOYEES(ID), "+
                "constraint CHECK_TYPE check (TYPE in ('VARIABLE','OTHER')), "+
                "constraint CHECK_EXPENSES_AMOUNT check (AMOUNT >= 0) )";
        statement.executeUpdate(query);
        System.out.println("EXPENSES table created");
        // Seeds seven expense heads, six VARIABLE and 'Purchase Cost' as OTHER, each starting at 0
        // with no updater.
        query="insert into EXPENSES (NAME,TYPE,DESCRIPTION,AMOUNT) values ('Rent','VARIABLE','Shop Rent',0), "+
        "('Electricity Bill','VARIABLE','Electricity Bill for the shop',0), "+ 
        "('Food and Drink','VARIABLE','Cost of foods and drinks related to shop',0), "+ 
        "('Others','VARIABLE','Other Costs',0), "+
        "('Withdrawal','VARIABLE','Balance Withdrawal',0), "+
        "('Employee Salary','VARIABLE','Employee Salaries',0), "+
        "('Purchase Cost','OTHER','Total Cost of Product Purchase',0) ";
        System.out.println("EXPENSES table row affected : "+statement.executeUpdate(query));
        //VARIABLE EXPENSES
        query="create table VARIABLE_EXPENSES ("+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "EXPENSE_ID integer, AMOUNT decimal(10,2), EMPLOYEE_ID integer, EXPENSE_DATE date, NOTE varchar(200), "+
                "foreign key(EXPENSE_ID) references EXPENSES(ID), "+
                "foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), "+
                "constraint CHECK_VARIABLE_EXPENSES_AMOUNT check (AMOUNT >= 0) )";
        statement.executeUpdate(query);
        System.out.println("VARIABLE EXPENSES table created");
        //INCOMES
        query = "create table INCOMES ("+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "NAME varchar(50), DESCRIPTION varchar(200), AMOUNT decimal(10,2), "+
                "LAST_UPDATED_ON date, LAST_UPDATED_BY integer, "+
                "foreign key(LAST_UPDATED_BY) references EMPLOYEES(ID), "+
                "constraint CHECK_INCOMES_AMOUNT check (AMOUNT >= 0) )";
        statement.executeUpdate(query);
        System.out.println("INCOMES table created");

        // Seeds three income heads at 0. VARIABLE_INCOMES rows then refer to them by ID.
        query="insert into INCOMES (NAME,DESCRIPTION,AMOUNT) values ('Others','Other Sources of Income',0), "+
        "('Deposit','Balance Deposit ',0), "+
        "('Sales Revenue', 'Revenue Generated by Sales',0)";
        System.out.println("INCOMES table row affected : "+statement.executeUpdate(query));   
        //VARIABLE INCOMES
        query="create table VARIABLE_INCOMES ("+
                "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
                "INCOME_ID integer, AMOUNT decimal(10,2), EMPLOYEE_ID integer, INCOME_DATE date, NOTE varchar(200), "+
                "foreign key(INCOME_ID) references INCOMES(ID), "+
                "foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), "+
                "constraint CHECK_VARIABLE_INCOMES_AMOUNT check (AMOUNT >= 0) )";
        statement.executeUpdate(query);
        System.out.println("VARIABLE INCOMES table created");
        //NOTES
        query="create table NOTES ("+
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "EMPLOYEE_ID integer, NOTE varchar(250), STATUS varchar(15) default 'ACTIVE', CREATION_DATE date, REMINDER_DATE date, "+
        "foreign key(EMPLOYEE_ID) references EMPLOYEES(ID), "+
        "constraint CHECK_STATUS check (STATUS in ('ACTIVE','ARCHIVED')) )";
        statement.executeUpdate(query);
        System.out.println("NOTES table created");
        //WISH CART
        query="create table WISH_CART ("+
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "WISH_PRODUCT_ID integer, WISH_QUANTITY decimal(10,2) default 0.0, CREATION_DATE date, "+
        "REMINDER_DATE date, foreign key(WISH_PRODUCT_ID) references PRODUCTS(ID) )";
        statement.executeUpdate(query);
        System.out.println("WISH CART table created");
        //ACCOUNTING VARIABLES
        query="create table ACCOUNTING_VARIABLES ("+
        "ID integer not null primary key generated always as identity (start with 1, increment by 1), "+
        "VARIABLE_NAME varchar(50), VARIABLE_VALUE decimal(10,2) default 0.0, "+
        "unique (VARIABLE_NAME), "+
        "constraint CHECK_VARIABLE_VALUE check (VARIABLE_VALUE >= 0) )";
        statement.executeUpdate(query);
        System.out.println("ACCOUNTING VARIABLES table created");

        // Only names are given, so each of the three rows takes the 0.0 default value.
        query="insert into ACCOUNTING_VARIABLES (VARIABLE_NAME) values ('Current Balance'), "+
        "('Taxes And Charges'),('Others') ";
        System.out.println("ACCOUNTING VARIABLES table row affected : "+statement.executeUpdate(query));
    }

    /**
     * Each sale joins to the batch with the same product and expiry date, so the profit uses that
     * batch's own buying price. Rows are grouped by product, buying price and selling price, so
     * one product prints once per distinct price pair. For example, sales of 3 and 2 units at
     * 12.00 from a batch bought at 10.00 print one line: quantity 5, profit 5*(12.00-10.00)=10.00.
     * Sales with no matching batch are dropped by the inner join.
     */
    private void productWiseProfit()throws Exception{
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	String query="select PRODUCTS.ID as REPORT_PRODUCT_ID, PRODUCTS.NAME as REPORT_PRODUCT_NAME, "+
        "PRODUCTS.UNIT as REPORT_PRODUCT_UNIT, EXPIRY_DATES.BUYING_PRICE as REPORT_BUYING_PRICE, "+
        "SALES_TRANSACTIONS.UNIT_PRICE as REPORT_SELLING_PRICE, "+
    	"sum(SALES_TRANSACTIONS.AMOUNT) as TOTAL_QUANTITY_SOLD, (sum(SALES_TRANSACTIONS.AMOUNT)"+
        "*(SALES_TRANSACTIONS.UNIT_PRICE-EXPIRY_DATES.BUYING_PRICE)) as TOTAL_GROSS_PROFIT from "+
    	"EXPIRY_DATES inner join PRODUCTS on EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID "+
    	"join SALES_TRANSACTIONS on SALES_TRANSACTIONS.PRODUCT_ID=PRODUCTS.ID "+
        "and SALES_TRANSACTIONS.EXPIRY_DATE=EXPIRY_DATES.EXPIRY_DATE "+
    	"group by PRODUCTS.ID, PRODUCTS.NAME, PRODUCTS.UNIT, EXPIRY_DATES.BUYING_PRICE, "+
        "SALES_TRANSACTIONS.UNIT_PRICE  order by PRODUCTS.NAME asc ";
        
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Product ID : "+resultSet.getInt("REPORT_PRODUCT_ID"));
    		System.out.println("Name : "+resultSet.getString("REPORT_PRODUCT_NAME"));
    		System.out.println("Dosage Type : "+resultSet.getString("REPORT_PRODUCT_UNIT"));
    		System.out.println("Total Quantity Sold : "+resultSet.getBigDecimal("TOTAL_QUANTITY_SOLD"));
    		System.out.println("Buying Price : "+resultSet.getBigDecimal("REPORT_BUYING_PRICE"));
    		System.out.println("Selling  Price : "+resultSet.getBigDecimal("REPORT_SELLING_PRICE"));
    		System.out.println("Total Gross Profit : "+resultSet.getBigDecimal("TOTAL_GROSS_PROFIT"));
    		System.out.println("-----------------");
    	}

    }

    /**
     * Multiplies each sale's amount by its margin before summing and keeps only sales dated
     * CURRENT_DATE. The aggregate always returns one row; on a day with no sales the sum is null
     * and prints as "null". String.format receives no arguments here, and the text has no format
     * specifiers, so it passes through unchanged.
     */
    private void totalProductWiseProfit()throws Exception{
        Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	String query=String.format("select sum(SALES_TRANSACTIONS.AMOUNT*"+
        "(SALES_TRANSACTIONS.UNIT_PRICE-EXPIRY_DATES.BUYING_PRICE)) as TODAY_GROSS_PROFIT "+
        "from EXPIRY_DATES join PRODUCTS on EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID join "+ 
        "SALES_TRANSACTIONS on (SALES_TRANSACTIONS.PRODUCT_ID=PRODUCTS.ID "+
        "and SALES_TRANSACTIONS.EXPIRY_DATE=EXPIRY_DATES.EXPIRY_DATE) where "+ 
        "SALES_TRANSACTIONS.TRANSACTION_DATE=CURRENT_DATE ");
        ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Todays Gross Profit : "+resultSet.getBigDecimal("TODAY_GROSS_PROFIT"));
    	}
    }

    /**
     * Counts products whose stock, summed over all their batches, is above 0 and strictly below
     * STOCK_LOW_THRESHOLD. Batches of 3 and 4 with threshold 10 give 7, which is counted; with
     * threshold 7 the same product is not. count(distinct) is needed because the join yields one
     * row per batch. Products with no batch rows never appear.
     */
    private void stockLowCount()throws Exception{
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	String query="select count(distinct EXPIRY_DATES.PRODUCT_ID) as STOCK_LOW_NUMBER "+
    	"from EXPIRY_DATES inner join PRODUCTS on EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID where "+
    	"(select sum(EXPIRY_DATES.AMOUNT) from EXPIRY_DATES where EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID) > 0 and "+
    	"(select sum(EXPIRY_DATES.AMOUNT) from EXPIRY_DATES where EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID) < "+
    	"PRODUCTS.STOCK_LOW_THRESHOLD ";
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Stock Low : "+resultSet.getString("STOCK_LOW_NUMBER"));
    		System.out.println("-----------------");
    	}
    }

    /**
     * Uses the same filter as stockLowCount but lists each product with its summed stock. The join
     * to SUPPLIERS also drops products whose supplier ID has no match. Every selected product
     * column is in the group by, so each product forms one group.
     */
    private void stockLowItems()throws Exception{
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	String query="select PRODUCTS.ID as PRODUCTS_ID, PRODUCTS.NAME as PRODUCTS_NAME, "+
        "SUPPLIERS.NAME as PRODUCTS_SUPPLIER, PRODUCTS.UNIT as PRODUCTS_UNIT, PRODUCTS.STRENGTH as PRODUCTS_STRENGTH, "+
        "PRODUCTS.CURRENT_SELLING_PRICE as PRODUCTS_CURRENT_SELLING_PRICE, PRODUCTS.LOCATION as PRODUCTS_LOCATION, "+
    	"PRODUCTS.STOCK_LOW_THRESHOLD as PRODUCTS_STOCK_LOW_THRESHOLD, "+
    	"sum(EXPIRY_DATES.AMOUNT) as TOTAL_AMOUNT from EXPIRY_DATES "+
    	"inner join PRODUCTS on EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID join SUPPLIERS "+
        "on PRODUCTS.SUPPLIER_ID=SUPPLIERS.ID where  (select sum(EXPIRY_DATES.AMOUNT) from EXPIRY_DATES "+
    	"where EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID) > 0 and (select sum(EXPIRY_DATES.AMOUNT) "+
        "from EXPIRY_DATES where EXPIRY_DATES.PRODUCT_ID=PRODUCTS.ID) < PRODUCTS.STOCK_LOW_THRESHOLD "+
    	"group by PRODUCTS.ID, PRODUCTS.NAME, SUPPLIERS.NAME, PRODUCTS.UNIT, PRODUCTS.STRENGTH, "+
        "PRODUCTS.CURRENT_SELLING_PRICE, PRODUCTS.LOCATION, "+
    	"PRODUCTS.STOCK_LOW_THRESHOLD order by PRODUCTS.NAME asc ";

        ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Product ID : "+resultSet.getInt("PRODUCTS_ID"));
    		System.out.println("Name : "+resultSet.getString("PRODUCTS_NAME"));
    		System.out.println("TOTAL AMOUNT : "+resultSet.getBigDecimal("TOTAL_AMOUNT"));
    		System.out.println("THRESHOLD : "+resultSet.getBigDecimal("PRODUCTS_STOCK_LOW_THRESHOLD"));
    		System.out.println("-----------------");
    	}
    }

    private void orderReport()throws Exception{

        Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	// Two fixed bounds fill the %s slots. between is inclusive, so transactions dated on
    	// either bound are listed. Rows come newest first, and only their dates are printed.
    	String query=String.format("select TRANSACTIONS.ID as TRANSACTIONS_ID, "+
        "TRANSACTIONS.INVOICE_NUMBER as TRANSACTIONS_INVOICE_NUMBER, TRANSACTIONS.EMPLOYEE_ID as TRANSACTIONS_EMPLOYEE_ID, "+
        "TRANSACTIONS.PRODUCT_ID as TRANSACTIONS_PRODUCT_ID, TRANSACTIONS.UNIT_PRICE as TRANSACTIONS_UNIT_PRICE, "+
        "TRANSACTIONS.AMOUNT as TRANSACTIONS_AMOUNT, TRANSACTIONS.TOTAL_PRICE as TRANSACTIONS_TOTAL_PRICE, "+
        "TRANSACTIONS.TRANSACTION_DATE as TRANSACTIONS_TRANSACTION_DATE, TRANSACTIONS.SUPPLIER as TRANSACTIONS_SUPPLIER, "+
        "TRANSACTIONS.EXPIRY_DATE as TRANSACTIONS_EXPIRY_DATE, TRANSACTIONS.BATCH_NO as TRANSACTIONS_BATCH_NO, "+
        "PRODUCTS.NAME as PRODUCTS_NAME, "+
        "PRODUCTS.UNIT as PRODUCTS_UNIT, PRODUCTS.SUPPLIER as PRODUCTS_SUPPLIER, EMPLOYEES.NAME as EMPLOYEES_NAME "+
        "from TRANSACTIONS join PRODUCTS on TRANSACTIONS.PRODUCT_ID=PRODUCTS.ID join EMPLOYEES on TRANSACTIONS.EMPLOYEE_ID=EMPLOYEES.ID "+
        "where TRANSACTIONS.CUSTOMER='IMS' and TRANSACTIONS.TRANSACTION_DATE between '%s' and '%s' "+
        "order by TRANSACTIONS.TRANSACTION_DATE desc",
        "2001-01-01",
        "2020-12-30");
        System.out.println("The Query is : "+query);
        ResultSet resultSet=statement.executeQuery(query);
        while(resultSet.next()){
            System.out.println("Date : "+resultSet.getString("TRANSACTIONS_TRANSACTION_DATE"));
        }

    }

    /**
     * count(*) always returns one row, so num leaves -1 whenever the query succeeds. Because
     * (PRODUCT_ID, EXPIRY_DATE) is the EXPIRY_DATES key, the count can only be 0 or 1.
     */
    private void expiryDateExists()throws Exception{
        Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
        String query="select count(*) as NUM from EXPIRY_DATES where PRODUCT_ID=1 and "+
        "EXPIRY_DATE='2019-12-12'";
        System.out.println("The Query is : "+query);
        ResultSet resultSet=statement.executeQuery(query);
        int num=-1;
        while(resultSet.next()){
            num=resultSet.getInt("NUM");
        }
        if(num==1){
            System.out.println("this expiry date exists");
        }else{
            System.out.println("this expiry date DOES NOT exist");
        }
    }

    /**
     * Prints the five products with the highest summed TOTAL_PRICE, then the five lowest. With
     * fewer than ten products the lists overlap: among 7 products, ranks 3 to 5 appear in both.
     */
    private void retrieveTopBottomSellingItems()throws Exception{
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	String query="select T.PRODUCT_ID as PID, P.NAME as PNAME, sum(T.AMOUNT) "+
    	"as PAMOUNT, sum(T.TOTAL_PRICE) as PTOTAL from TRANSACTIONS T inner join PRODUCTS P on "+
        "T.PRODUCT_ID=P.ID where T.SUPPLIER='IMS' "+
    	"group by T.PRODUCT_ID, P.NAME order by PTOTAL desc fetch first 5 rows only";
    	ResultSet resultSet=statement.executeQuery(query);
    	// Serial numbers start at 1 for each list.
    	int count=1;
    	while(resultSet.next()){
            System.out.printf("Serial:%d    ID:%s    Name:%s      Amount:%s    Total:%s\n",count++,
                resultSet.getString("PID"),
                resultSet.getString("PNAME"),
                resultSet.getString("PAMOUNT"),
                resultSet.getString("PTOTAL"));
    	}
        System.out.println("==============");
        query="select T.PRODUCT_ID as PID, P.NAME as PNAME, sum(T.AMOUNT) "+
    	"as PAMOUNT, sum(T.TOTAL_PRICE) as PTOTAL from TRANSACTIONS T inner join PRODUCTS P on "+
        "T.PRODUCT_ID=P.ID where T.SUPPLIER='IMS' "+
    	"group by T.PRODUCT_ID, P.NAME order by PTOTAL asc fetch first 5 rows only";
        // Running a new query on the same Statement closes the previous ResultSet, which has
        // already been read to the end at this point.
        resultSet=statement.executeQuery(query);
        count=1;
    	while(resultSet.next()){
            System.out.printf("Serial:%d    ID:%s    Name:%s      Amount:%s    Total:%s\n",count++,
                resultSet.getString("PID"),
                resultSet.getString("PNAME"),
                resultSet.getString("PAMOUNT"),
                resultSet.getString("PTOTAL"));
        }
    }

    /**
     * Counts batch rows with a positive amount, not units. A product holding 5 units in one batch
     * and 0 in another reports 1. Products with no stock at all are absent.
     */
    private void retrieveTotalProductNumberQuery()throws Exception{
    	String query="select EXPIRY_DATES.PRODUCT_ID as PID, count(*) as TOTAL_PRODUCT_NUMBER from EXPIRY_DATES where EXPIRY_DATES.AMOUNT > 0 "+
    	"group by EXPIRY_DATES.PRODUCT_ID";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Product ID : "+resultSet.getString("PID"));
    		System.out.println("Number : "+resultSet.getString("TOTAL_PRODUCT_NUMBER"));
    		System.out.println("-------------");
    	}
    }

    private void retrieveTotalSalesValueQuery()throws Exception{
    	// SUM over no matching rows gives null, which prints as "null".
    	String query="select sum(TRANSACTIONS.TOTAL_PRICE) as SALES_VALUE from TRANSACTIONS where SUPPLIER='IMS'";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Total Sales Value : "+resultSet.getString("SALES_VALUE"));
    	}
    }

    private void retrieveTotalStockNumberQuery()throws Exception{
    	// Adds AMOUNT across every batch of every product into one number. The result is null when
    	// the table is empty.
    	String query="select sum(EXPIRY_DATES.AMOUNT) as STOCK from EXPIRY_DATES ";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Total Stock Number : "+resultSet.getString("STOCK"));
    	}
    }

    private void retrieveStockNumberQuery()throws Exception{
    	// Returns one row per product that has at least one batch, with that product's units
    	// summed across its batches.
    	String query="select EXPIRY_DATES.PRODUCT_ID as P_ID, sum(EXPIRY_DATES.AMOUNT) as STOCK from "+
    	"EXPIRY_DATES group by EXPIRY_DATES.PRODUCT_ID";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Product ID : "+resultSet.getString("P_ID"));
    		System.out.println("Amount : "+resultSet.getBigDecimal("STOCK"));
    		System.out.println("-----------");
    	}
    }

    private void retrieveTotalStockValueQuery()throws Exception{
    	// SUM skips rows where AMOUNT or BUYING_PRICE is null, because their product is null.
    	// Those batches add nothing to the total.
    	String query="select sum(EXPIRY_DATES.AMOUNT * EXPIRY_DATES.BUYING_PRICE) as STOCK_VALUE from "+
    	"EXPIRY_DATES";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Total Stock value : "+resultSet.getString("STOCK_VALUE"));
    	}
    }

    /**
     * Prints each product's stock value and adds the values up in Java. A product whose batches
     * all lack a price or amount gives a null STOCK_VALUE, and add then throws
     * NullPointerException, ending the method.
     */
    private void retrieveProductStockValueQuery()throws Exception{
    	String query="select EXPIRY_DATES.PRODUCT_ID as P_ID, sum(EXPIRY_DATES.AMOUNT "+
        "* EXPIRY_DATES.BUYING_PRICE) "+
    	"as STOCK_VALUE from EXPIRY_DATES group by EXPIRY_DATES.PRODUCT_ID";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	ResultSet resultSet=statement.executeQuery(query);
    	BigDecimal bd=new BigDecimal(0);
    	while(resultSet.next()){
    		System.out.println("Product ID : "+resultSet.getString("P_ID"));
    		BigDecimal tempbd=resultSet.getBigDecimal("STOCK_VALUE");
            bd=bd.add(tempbd);
            System.out.println("Current Stock Value : "+tempbd);
    		System.out.println("-----------");
    	}
        // bd starts at 0, so no rows prints "0". stripTrailingZeros turns 150.00 into 1.5E+2, and
        // toPlainString prints that as "150", while 12.50 prints as "12.5".
        System.out.println("Total Stock Value : "+bd.stripTrailingZeros().toPlainString());
    }

    private void retrieveTotalEntityNumberQuery(String TABLE)throws Exception{
    	// The table name is placed into the SQL text, so it must name a table that has an ID
    	// column.
    	String query=String.format("select count(distinct ID) as NUMBER from %s",TABLE);
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Number of "+TABLE+" : "+resultSet.getString("NUMBER"));
    	}
    }

    /**
     * The left join keeps products that have no batches. Their batch columns come back null and
     * print as "null". A product with several batches prints once per batch.
     */
    private void printLeftJoinedInventory()throws Exception{
    	String query="select PRODUCTS.ID as PRODUCTS_ID, PRODUCTS.NAME as PRODUCTS_NAME, "+
    	"PRODUCTS.SUPPLIER as PRODUCTS_SUPPLIER, "+
    	"PRODUCTS.UNIT as PRODUCTS_UNIT, "+
    	"PRODUCTS.COLOR as PRODUCTS_COLOR, PRODUCTS.SIZE as PRODUCTS_SIZE, "+
    	"PRODUCTS.CURRENT_SELLING_PRICE as PRODUCTS_CURRENT_SELLING_PRICE, "+
    	"PRODUCTS.LOCATION as PRODUCTS_LOCATION, "+
    	"EXPIRY_DATES.EXPIRY_DATE as EXPIRY_DATES_EXPIRY_DATE, "+
    	"EXPIRY_DATES.BUYING_DATE as EXPIRY_DATES_BUYING_DATE, "+
    	"EXPIRY_DATES.BUYING_PRICE as EXPIRY_DATES_BUYING_PRICE, "+
    	"EXPIRY_DATES.AMOUNT as EXPIRY_DATES_AMOUNT "+
    	"from PRODUCTS left join EXPIRY_DATES on PRODUCTS.ID=EXPIRY_DATES.PRODUCT_ID "+
    	"order by PRODUCTS.ID asc";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Product ID : "+resultSet.getInt("PRODUCTS_ID"));
    		System.out.println("Product Name : "+resultSet.getString("PRODUCTS_NAME"));
    		System.out.println("Product Supplier: "+resultSet.getString("PRODUCTS_SUPPLIER"));
    		System.out.println("Product Unit : "+resultSet.getString("PRODUCTS_UNIT"));
    		System.out.println("Product Color : "+resultSet.getString("PRODUCTS_COLOR"));
    		System.out.println("Product Size : "+resultSet.getString("PRODUCTS_SIZE"));
    		System.out.println("Product Current Selling Price : "+resultSet.getBigDecimal("PRODUCTS_CURRENT_SELLING_PRICE"));
    		System.out.println("Product Location : "+resultSet.getString("PRODUCTS_LOCATION"));
    		System.out.println("Product Expiry Date : "+resultSet.getString("EXPIRY_DATES_EXPIRY_DATE"));
    		System.out.println("Product Buying Date : "+resultSet.getString("EXPIRY_DATES_BUYING_DATE"));
    		System.out.println("Product Buying Price : "+resultSet.getBigDecimal("EXPIRY_DATES_BUYING_PRICE"));
    		System.out.println("Product Amount : "+resultSet.getBigDecimal("EXPIRY_DATES_AMOUNT"));
    		System.out.println("--------------");
    	}
    }

    private void printJoinedSales()throws Exception{
    	// The inner joins drop transactions whose product or employee ID has no match. Only rows
    	// with SUPPLIER 'IMS' are read.
    	String query="select TRANSACTIONS.ID as TID, TRANSACTIONS.EMPLOYEE_ID as TEID, "+
    	"TRANSACTIONS.PRODUCT_ID as TPID, TRANSACTIONS.UNIT_PRICE as TUPRICE, "+
    	"TRANSACTIONS.AMOUNT as TAMOUNT,"+
    	"TRANSACTIONS.TOTAL_PRICE as TTPRICE, TRANSACTIONS.TRANSACTION_DATE as TDATE, "+
        "TRANSACTIONS.CUSTOMER as TCUSTOMER, "+
    	"TRANSACTIONS.EXPIRY_DATE as TEDATE, "+
    	"PRODUCTS.NAME as PNAME, "+
    	"PRODUCTS.UNIT as PUNIT, PRODUCTS.SUPPLIER as PSUPPLIER, "+
    	"EMPLOYEES.NAME as ENAME "+
    	"from TRANSACTIONS join PRODUCTS on TRANSACTIONS.PRODUCT_ID=PRODUCTS.ID "+
    	"join EMPLOYEES on TRANSACTIONS.EMPLOYEE_ID=EMPLOYEES.ID where TRANSACTIONS.SUPPLIER='IMS'";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println("Employee ID : "+resultSet.getInt("TEID"));
    		System.out.println("Employee Name : "+resultSet.getString("ENAME"));
    		System.out.println("Transaction ID : "+resultSet.getInt("TID"));
    		System.out.println("Product ID : "+resultSet.getInt("TPID"));
    		System.out.println("Product Name : "+resultSet.getString("PNAME"));
    		System.out.println("Supplier : "+resultSet.getString("PSUPPLIER"));
    		System.out.println("Unit : "+resultSet.getString("PUNIT"));
    		System.out.println("Amount : "+resultSet.getBigDecimal("TAMOUNT"));
    		System.out.println("Unit Price : "+resultSet.getBigDecimal("TUPRICE"));
    		System.out.println("Total Price : "+resultSet.getBigDecimal("TTPRICE"));
    		System.out.println("Transaction Date : "+resultSet.getString("TDATE"));
            System.out.println("Transaction Customer : "+resultSet.getString("TCUSTOMER"));
    		System.out.println("--------------");
    	}
    }

    private void printAllExpiryDates()throws Exception{
    	// Prints one line per batch, with fields separated by four spaces. Order is fixed only by
    	// product ID; the batches of one product may come in any order.
    	String query="select * from EXPIRY_DATES order by PRODUCT_ID asc";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println(resultSet.getInt("PRODUCT_ID")+
    			"    "+resultSet.getString("EXPIRY_DATE")+"    "+
    			resultSet.getString("BUYING_DATE")+"    "+resultSet.getBigDecimal("AMOUNT")+
    			"    "+resultSet.getBigDecimal("BUYING_PRICE"));
    	}
    }

    private void printAllProducts()throws Exception{
    	String query="select * from PRODUCTS order by ID asc";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println(resultSet.getInt("ID")+
    			"    "+resultSet.getString("NAME")+
    			"    "+resultSet.getString("SUPPLIER_ID"));
    	}
    }


    /**
     * The query must return a NAME column. After printing, the whole database is shut down, and
     * Derby reports that by throwing, so callers always receive an exception. Any later
     * DATABASE_URL connection reboots the database.
     */
    public void printNames(String query)throws Exception{
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println(resultSet.getString("NAME"));
    	}
        shutDownDatabase();
    }

    private void printAllTransactions()throws Exception{
    	String query="select * from TRANSACTIONS";
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		System.out.println(resultSet.getInt("ID"));
    		System.out.println(resultSet.getBigDecimal("AMOUNT"));
    		System.out.println(resultSet.getBigDecimal("UNIT_PRICE"));
    		System.out.println(resultSet.getBigDecimal("TOTAL_PRICE"));
    		System.out.println(resultSet.getInt("EMPLOYEE_ID"));
    		System.out.println(resultSet.getString("SUPPLIER"));
            System.out.println(resultSet.getString("CUSTOMER"));
    		System.out.println(resultSet.getString("TRANSACTION_DATE"));
    		System.out.println(resultSet.getString("EXPIRY_DATE"));
    		System.out.println("-----------");
    	}
    }

    private LinkedList loadProductNames(String query)throws Exception{
    	// Collects NAME values in the order the query returns them. If no row matches, the list is
    	// empty.
    	LinkedList ll=new LinkedList<>();
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	ResultSet resultSet=statement.executeQuery(query);
    	while(resultSet.next()){
    		ll.add(resultSet.getString("NAME"));
    	}
    	return ll;
    }

    /**
     * The query must return ID, NAME, SUPPLIER_NAME, UNIT, STRENGTH, LOCATION and both current prices.
     * When it returns several rows, only the last one is kept. With no rows, null is returned
     * before any expiry lookup.
     */
    public Product productQuery(String query)throws Exception{ 
        Product product=null;
        Connection connection=DriverManager.getConnection(DATABASE_URL);
        Statement statement=connection.createStatement();
        System.out.println("The Query is : "+query);
        ResultSet resultSet=statement.executeQuery(query);
        while(resultSet.next()){
            product=new Product();
            product.setId(resultSet.getInt("ID"));
            product.setName(resultSet.getString("NAME"));
            product.setSupplierName(resultSet.getString("SUPPLIER_NAME"));
            product.setUnit(resultSet.getString("UNIT"));
            product.setStrength(resultSet.getString("STRENGTH"));
            product.setLocation(resultSet.getString("LOCATION"));
            product.setCurrentBuyingPrice(resultSet.getBigDecimal("CURRENT_BUYING_PRICE"));
            product.setCurrentSellingPrice(resultSet.getBigDecimal("CURRENT_SELLING_PRICE"));
        }
        if(product==null){
            return null;
        }
        //ADD EXPIRY DATES
        String subq="select * from EXPIRY_DATES where PRODUCT_ID="+product.getId();
        System.out.println("The Query is : "+subq);
        // Stays empty, not null, when the product has no batches, so the Product always gets a
        // list.
        LinkedList<Expiry_Date> ll=new LinkedList<>();
        resultSet=statement.executeQuery(subq);
        while(resultSet.next()){
            Expiry_Date ed=new Expiry_Date();
            ed.setProductId(resultSet.getInt("PRODUCT_ID"));
            ed.setExpiryDate(resultSet.getString("EXPIRY_DATE"));
            ed.setBuyingDate(resultSet.getString("BUYING_DATE"));
            ed.setAmount(resultSet.getBigDecimal("AMOUNT"));
            ed.setBuyingPrice(resultSet.getBigDecimal("BUYING_PRICE"));
            ll.add(ed);
        }
        product.setExpiryDates(ll);
        //FINISHED ADDING EXPIRY DATES
        return product;
    }

    /**
     * Returns the row count from executeUpdate. Statements that return no count, such as create
     * table, give 0.
     */
    private int updateQuery(String query)throws Exception{
    	Connection connection=DriverManager.getConnection(DATABASE_URL);
    	Statement statement=connection.createStatement();
    	System.out.println("The Query is : "+query);
    	int affectedRows=statement.executeUpdate(query);
    	System.out.println("Affected rows : "+affectedRows);
        return affectedRows;
    }

    //SHUTTER
    private void shutDownDatabase()throws Exception{
        // shutdown=true on the database URL stops only this database, not the Derby engine. Derby
        // reports a successful shutdown by throwing an SQLException, so this method throws to its
        // caller even when it succeeds.
        DriverManager.getConnection("jdbc:derby:"+Paths.get("IMSDB").toAbsolutePath()+";shutdown=true");
    }
}
