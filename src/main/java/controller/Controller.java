/*
 * Routes user actions from the main frame to the model handlers and pushes each result back to the
 * screen. Most public methods follow one shape: call a single handler, then either store the
 * returned array or map in a static MainFrame field or pass it to a MainFrame method that fills a
 * panel, then log the outcome. Exceptions are caught and logged rather than thrown to the caller.
 * Write operations report through the frame's success or failure message, and on success they
 * reload the static name lists and dashboard panels they affect, so each reload must follow its
 * write. Purchases, sales, due, expense and income updates end with updateCurrentBalance, which
 * saves MainFrame.TEMP_CURRENT_BALANCE and reloads both balance fields from storage.
 */
package controller;

import gui.MainFrame;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Map;

import model.AccountingHandler;
import model.DashboardHandler;
import model.DatabaseHandler;
import model.MessageDispatcher;
import model.PasswordHandler;
import model.PeopleHandler;
import model.ProductHandler;
import model.ReportHandler;
import model.SettingsHandler;
import model.User;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps one instance of each handler for its whole lifetime and updates a single frame, either
 * through that frame's methods or through MainFrame's static fields, which other parts of the
 * program read.
 */
public class Controller
{
    /**
     * One log4j logger serves the whole class. Info records successful operations, warn usually
     * records a write the handler refused, and error carries caught exceptions together with their
     * stack traces.
     */
    private static final Logger controller_logger = LogManager.getLogger(Controller.class);

    /**
     * Resolves a user from the entered credentials at login. It is the only handler that receives
     * the message dispatcher.
     */
    private PasswordHandler passwordHandler;
    private DatabaseHandler databaseHandler;
    private ProductHandler productHandler;
    private PeopleHandler peopleHandler;
    private ReportHandler reportHandler;
    private DashboardHandler dashboardHandler;
    private AccountingHandler accountingHandler;
    private SettingsHandler settingsHandler;

    /**
     * Set once in the constructor and never replaced. Every notification, panel fill and dashboard
     * reload from this class goes through this instance.
     */
    private MainFrame mainFrame;

    /**
     * Builds every handler eagerly and has no try block. Unlike the other methods, any runtime
     * exception thrown by a handler constructor propagates to whoever creates the controller.
     */
    public Controller(MainFrame frame)
    {
        mainFrame = frame;
        passwordHandler = new PasswordHandler();
        databaseHandler = new DatabaseHandler();
        productHandler = new ProductHandler();
        peopleHandler = new PeopleHandler();
        reportHandler = new ReportHandler();
        dashboardHandler = new DashboardHandler();
        accountingHandler = new AccountingHandler();
        settingsHandler = new SettingsHandler();
    }

    /**
     * Looks up the user through the password handler, then compares the stored password with the
     * entered one here. A null user and a mismatch show the same failure text, so the screen does
     * not reveal which check failed.
     */
    public void handleLogin(String username , String password)
    {
        try
        {
            User user = passwordHandler.handlePassword(username, password);

            // A null result is treated as a failed login. Unlike a password mismatch, it is not
            // logged, so an unknown user leaves no warning line.
            if(user == null)
            {
                mainFrame.setFailureNotificationMessage("Invalid Username and/or Password");
            }
            else if(MessageDigest.isEqual(user.getPassword().getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8)))
            {
                // This branch runs only when the UTF-8 bytes of the stored and entered passwords
                // are equal. MessageDigest.isEqual's running time does not depend on where the
                // arrays first differ, and arrays of different lengths return false. For example,
                // "abc" against "abd" fails and falls through to the else branch.
                mainFrame.setUser(user.getName());
                mainFrame.setUserID(user.getId());
                mainFrame.setUserRole(user.getRole());
                mainFrame.setSeccessNotificationMessage("Successfully Logged in");
                mainFrame.showLoggedin(true);
                controller_logger.info( String.format("User:%s (ID:%s) log in successful" , user.getName() , user.getId() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("Invalid Username and/or Password");
                // The warning names the matched user and id, so a wrong password for a known
                // account leaves a trace in the log.
                controller_logger.warn( String.format("User:%s (ID:%s) log in failed" , user.getName() , user.getId() ));
            }
        }
        catch(Exception exp)
        {
            // Any failure is only printed and logged, including the NullPointerException from
            // getBytes when either password is null. The frame gets no failure message.
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp );
        }
    }

    /**
     * Ends the whole process instead of returning to a login screen. The frame leaves its
     * logged-in state, the logout is logged with the current user name and the static user id, and
     * the JVM exits with status 0.
     */
    public void handleLogout()
    {
        try
        {
            mainFrame.showLoggedin(false);
            controller_logger.info( String.format("User:%s (ID:%s) log out successful" , mainFrame.getCurrentUser() , MainFrame.getUserID() ));

            // System.exit does not return normally. The log line above must therefore stay before
            // it, or it would never be written.
            System.exit(0);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
            // A failure before the exit still terminates the process, but with status 1 instead of
            // 0.
            System.exit(1);
        }
    }

    /**
     * Performs the same shutdown as handleLogout, but logs the caller's message instead of the
     * user's name and id.
     */
    public void handleExit(String msg)
    {
        try
        {
            mainFrame.showLoggedin(false);
            controller_logger.info(msg);
            System.exit(0);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
            System.exit(1);
        }
    }

    /**
     * Only the password handler receives the dispatcher; the other handlers keep their constructed
     * state. There is no try block, so an exception from setMessageDispatcher reaches the caller.
     */
    public void setDispatcher(MessageDispatcher messageDispatcher)
    {
        passwordHandler.setMessageDispatcher(messageDispatcher);
    }

    /**
     * Replaces the shared MainFrame.CATEGORY_NAMES array with the handler's result. If the handler
     * throws, the assignment is skipped and the previous array stays in place.
     */
    public void loadCategoryNames()
    {
        try
        {
            String[] categories = productHandler.loadCategoryNames();

            MainFrame.CATEGORY_NAMES = categories;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes MainFrame.ALL_PRODUCT_NAMES, a separate list from PRODUCT_NAMES; the two come from
     * different handler methods. On failure the old array is kept.
     */
    public void loadAllProductNames()
    {
        try
        {
            String[] allProducts = productHandler.loadAllProductNames();
            MainFrame.ALL_PRODUCT_NAMES = allProducts;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes MainFrame.PRODUCT_NAMES. editProductInformation and addNewProduct call this and
     * read the array immediately afterwards.
     */
    public void loadProductNames()
    {
        try
        {
            String[] products = productHandler.loadProductNames();
            MainFrame.PRODUCT_NAMES = products;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Fetches one product's record by name and fills the product dialog of the named panel;
     * loadProductData instead fills the panel's own fields. The map's keys are agreed between
     * ProductHandler and MainFrame, since the map is raw here.
     */
    public void loadAllProductData( String name, String panelName)
    {
        try
        {
            Map productInfo = productHandler.loadAllProductData(name);

            mainFrame.fillUpFieldsInProductDialog( productInfo , panelName );

            controller_logger.info( String.format("Loaded data from ALL-PRODUCT for Product:%s" , name ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * excludeExpiredDates is passed to the handler unchanged. This method neither filters nor
     * checks dates itself.
     */
    public void loadProductData( String name, boolean excludeExpiredDates, String panelName)
    {
        try
        {
            Map productInfo = productHandler.loadProductData(name, excludeExpiredDates);

            mainFrame.fillUpFieldsInPanel( productInfo , panelName );

            controller_logger.info( String.format("Loaded data for Product:%s" , name ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Passes the batch identified by dateMap, and the deleteAllBatches flag, to the handler. A
     * true result reloads only the dashboard inventory panel, not the product name lists.
     */
    public void deleteBatchOfProduct(Map dateMap, boolean deleteAllBatches )
    {
        try
        {
            boolean edittedRow = productHandler.deleteBatchOfProduct(dateMap, deleteAllBatches);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("Batch Deleted Successfully");

                controller_logger.info( String.format("Deleted batch of Product:%n%s" , dateMap.toString() ));

                //reload dashboard inventory
                mainFrame.reloadDashboardInventoryPanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("Deleting Batch Failed");
                // A false result is logged at error level here, while most other refused writes in
                // this class log a warning.
                controller_logger.error( String.format("Deleting batch of Product Failed:%n%s" , dateMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            // An exception sets "ERROR While Deleting Batch", which differs from the "Deleting
            // Batch Failed" shown for a false result.
            mainFrame.setFailureNotificationMessage("ERROR While Deleting Batch");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Passes the search text to the handler unchanged, so matching rules and the behaviour on
     * empty text belong to the handler. The returned names replace the main list in the named
     * panel.
     */
    public void loadSearchProducts(String searchText, String panelName)
    {
        try
        {
            String[] searchArray = productHandler.loadSearchProducts(searchText);

            mainFrame.loadProductsInPanelAllAndSearchList(searchArray , panelName);

            controller_logger.info( String.format("Request from panel:%s, Search for product like:%s" , panelName, searchText ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Supplier lookup for the picker dialog goes through ProductHandler, whereas
     * loadSearchSuppliers uses PeopleHandler. The result fills the supplier dialog list of the
     * named panel.
     */
    public void loadSuppliersIntoDialog(String searchText, String panelName)
    {
        try
        {
            String[] searchArray = productHandler.loadSuppliersIntoDialog(searchText);

            mainFrame.loadSuppliersIntoSupplierDialogList(searchArray , panelName);
            controller_logger.info( String.format("Request from panel:%s, Search for suppliers like:%s" , panelName, searchText ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Fills the product picker dialog list, while loadSearchProducts fills the panel's main list.
     * The search text is not checked here.
     */
    public void loadProductsIntoDialog(String searchText, String panelName)
    {
        try
        {
            String[] searchArray = productHandler.loadProductsIntoDialog(searchText);

            mainFrame.loadProductsIntoProductDialogList(searchArray , panelName);
            controller_logger.info( String.format("Request from Product dialog in panel:%s, Search for product like:%s" , panelName, searchText ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * On success the order matters. loadProductNames first refreshes MainFrame.PRODUCT_NAMES, that
     * array then fills the "product" panel list, and finally the dashboard inventory reloads.
     */
    public void editProductInformation(Map edittedMap)
    {
        try
        {
            boolean edittedRow = productHandler.editProductInformation(edittedMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("Information Updated Successfully");

                // If this reload fails, it logs and returns normally. The next line then still
                // runs, using the previous PRODUCT_NAMES array.
                loadProductNames();
                mainFrame.loadProductsInPanelAllAndSearchList(MainFrame.PRODUCT_NAMES , "product");
                mainFrame.reloadDashboardInventoryPanel("dashboard");
                controller_logger.info( String.format("Updated information for product:%n%s" , edittedMap.toString() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("Updating Information failed");
                controller_logger.warn( String.format("Updating information failed for product:%n%s" , edittedMap.toString() ));
            }
        }
        catch(SQLIntegrityConstraintViolationException constraintEx)
        {
            // This catch must stay before catch(Exception):
            // SQLIntegrityConstraintViolationException is a subclass, and Java rejects a subclass
            // catch placed after its superclass. It applies only when the handler lets the
            // exception propagate, and it reports the edit as a duplicate product.
            mainFrame.setFailureNotificationMessage("ERROR - Product with changed information already exists");
            controller_logger.warn( String.format("Updating information failed due to unique constraint for product:%n%s" , edittedMap.toString() ));
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("UnKnown ERROR While Updating Information");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Uses the same refresh order as editProductInformation, and likewise maps a propagated
     * unique-constraint violation to a duplicate-product message.
     */
    public void addNewProduct(Map newMap)
    {
        try
        {
            boolean edittedRow = productHandler.addNewProduct(newMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("New Product Added Successfully");

                loadProductNames();
                mainFrame.loadProductsInPanelAllAndSearchList(MainFrame.PRODUCT_NAMES , "product");
                controller_logger.info( String.format("Added new product:%n%s" , newMap.toString() ));

                //reload dashboard inventory
                mainFrame.reloadDashboardInventoryPanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Adding New Product");
                controller_logger.warn( String.format("Adding new product failed for product:%n%s" , newMap.toString() ));
            }
        }
        catch(SQLIntegrityConstraintViolationException constraintEx)
        {
            mainFrame.setFailureNotificationMessage("ERROR - Product with given information already exists");
            constraintEx.printStackTrace();
            controller_logger.warn( String.format("Adding new product failed due to unique constraint for product:%n%s" , newMap.toString() ));
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Adding New Product");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Hands all purchase lines and their shared group data to the handler in one call. A single
     * boolean says whether the whole batch succeeded, so a false result cannot show here which
     * line failed.
     */
    public void addNewPurchaseTransaction(Map newPurchaseMaps, Map groupMap)
    {
        try
        {
            boolean allTransactionSuccessful = productHandler.addBatchPurchaseTransactions(newPurchaseMaps, groupMap);

            if(allTransactionSuccessful == true)
            {
                //update current balance
                updateCurrentBalance();

                // The balance has already been saved by this point. updateCurrentBalance handles
                // its own errors and does not rethrow, so this success message is set even when
                // that save failed.
                mainFrame.setSeccessNotificationMessage("Purchase Transactions Successful");

                controller_logger.info( String.format("Purchase transactions successful:%n%s" , groupMap.toString() ));

                //reloadDashboardsalesAndPurchasePanel
                mainFrame.reloadDashboardSalesAndPurchasePanel("dashboard");

                //reloadDashboardInventoryPanel
                mainFrame.reloadDashboardInventoryPanel("dashboard");

                // Besides the status message, a dialog appears on every outcome: success, a false
                // result or an exception.
                mainFrame.showNotificationDialog("Purchase Transactions Successful");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR Purchase Transactions Failed");

                // The failure path logs the line maps as well as the group map, while the success
                // log records only the group map.
                controller_logger.warn( String.format("Purchase transactions failed:%n%s" , newPurchaseMaps.toString() ));
                controller_logger.warn( String.format("Group information for failed purchase transactions:%n%s" , groupMap.toString() ));

                mainFrame.showNotificationDialog("Purchase Transactions Failed");
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR while processing Purchase Transactions");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
            mainFrame.showNotificationDialog("ERROR while processing Purchase Transactions");
        }
    }

    /**
     * Mirrors addNewPurchaseTransaction, but on success also reloads the dashboard's top and
     * bottom panel, which the purchase path does not reload.
     */
    public void addNewSalesTransaction(Map salesMap, Map groupMap)
    {
        try
        {
            boolean allTransactionSuccessful = productHandler.addBatchSaleTransactions(salesMap, groupMap);

            if(allTransactionSuccessful == true)
            {
                //update current balance
                updateCurrentBalance();

                mainFrame.setSeccessNotificationMessage("Sales Transactions Successful");

                controller_logger.info( String.format("Sales transactions successful:%n%s" , groupMap.toString() ));

                //reloadDashboardsalesAndPurchasePanel
                mainFrame.reloadDashboardSalesAndPurchasePanel("dashboard");

                //reloadDashboardInventoryPanel
                mainFrame.reloadDashboardInventoryPanel("dashboard");

                //reloadDashboardTopAndBottomPanel
                mainFrame.reloadDashboardTopAndBottomPanel("dashboard");

                mainFrame.showNotificationDialog("Sales Transactions Successful");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR!!! Sales Transactions Failed");

                controller_logger.warn( String.format("Sales transactions failed:%n%s" , salesMap.toString() ));
                controller_logger.warn( String.format("Group information for failed Sales transactions:%n%s" , groupMap.toString() ));

                mainFrame.showNotificationDialog("Sales Transactions Failed");
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR while processing Sales Transactions");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
            mainFrame.showNotificationDialog("ERROR while processing Sales Transactions");
        }
    }

    /**
     * Refreshes MainFrame.EMPLOYEE_NAMES. editEmployeeData, addNewEmployee and deleteEmployee call
     * it before reading that array.
     */
    public void loadEmployeeNames()
    {
        try
        {
            String[] employees = peopleHandler.loadEmployeeNames();
            MainFrame.EMPLOYEE_NAMES = employees;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes MainFrame.CUSTOMER_NAMES. editCustomerData and addNewCustomer read the array right
     * after calling it.
     */
    public void loadCustomerNames()
    {
        try
        {
            String[] customers = peopleHandler.loadCustomerNames();
            MainFrame.CUSTOMER_NAMES = customers;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes MainFrame.SUPPLIER_NAMES. editSupplierData and addNewSupplier read the array right
     * after calling it.
     */
    public void loadSupplierNames()
    {
        try
        {
            String[] suppliers = peopleHandler.loadSupplierNames();
            MainFrame.SUPPLIER_NAMES = suppliers;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * All three people searches feed the same frame method, loadPeopleInPanelAllAndSearchList.
     * Only panelName decides which panel's list is replaced.
     */
    public void loadSearchEmployees(String searchText, String panelName)
    {
        try
        {
            String[] searchArray = peopleHandler.loadSearchEmployees(searchText);

            mainFrame.loadPeopleInPanelAllAndSearchList(searchArray , panelName);

            controller_logger.info( String.format("Request from panel:%s, Search for Employees like:%s" , panelName, searchText ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Same as the employee and supplier searches, but writes no info log on success.
     */
    public void loadSearchCustomers(String searchText, String panelName)
    {
        try
        {
            String[] searchArray = peopleHandler.loadSearchCustomers(searchText);

            mainFrame.loadPeopleInPanelAllAndSearchList(searchArray , panelName);

        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void loadSearchSuppliers(String searchText, String panelName)
    {
        try
        {
            String[] searchArray = peopleHandler.loadSearchSuppliers(searchText);

            mainFrame.loadPeopleInPanelAllAndSearchList(searchArray , panelName);

            controller_logger.info( String.format("Request from panel:%s, Search for Suppliers like:%s" , panelName, searchText ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Loads one record by name and fills the named panel's fields. The employee, customer and
     * supplier loaders differ only in the handler method they call, and none logs on success.
     */
    public void loadEmployeeData(String employeeName, String panelName)
    {
        try
        {
            Map employeeInfo = peopleHandler.loadEmployeeData(employeeName);

            mainFrame.fillUpFieldsInPanel( employeeInfo, panelName);

        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void loadCustomerData(String customerName, String panelName)
    {
        try
        {
            Map customerInfo = peopleHandler.loadCustomerData(customerName);

            mainFrame.fillUpFieldsInPanel( customerInfo, panelName);

        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void loadSupplierData(String supplierName, String panelName)
    {
        try
        {
            Map suppllierInfo = peopleHandler.loadSupplierData(supplierName);

            mainFrame.fillUpFieldsInPanel( suppllierInfo, panelName);

        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * After a true result, the refreshed employee names are pushed to the "employee" panel. An
     * edit does not reload the dashboard people panel; adds and deletes do.
     */
    public void editEmployeeData( Map edittedFieldsMap)
    {
        try
        {
            boolean edittedRow = peopleHandler.editEmployeeData(edittedFieldsMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("Information Updated Successfully");

                loadEmployeeNames();

                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.EMPLOYEE_NAMES , "employee");

                controller_logger.info( String.format("Edit information successful for Employee:%n%s" , edittedFieldsMap.toString() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Updating Information");
                controller_logger.warn( String.format("Edit information failed for Employee:%n%s" , edittedFieldsMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Updating Information");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Same flow as editEmployeeData, but the success path writes no log line.
     */
    public void editCustomerData( Map edittedFieldsMap)
    {
        try
        {
            boolean edittedRow = peopleHandler.editCustomerData(edittedFieldsMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("Information Updated Successfully");

                loadCustomerNames();

                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.CUSTOMER_NAMES , "customer");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Updating Information");
                controller_logger.warn( String.format("Edit information failed for Customer:%n%s" , edittedFieldsMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Updating Information");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Same flow as editCustomerData, refreshing SUPPLIER_NAMES and the "supplier" panel list,
     * again without a success log.
     */
    public void editSupplierData( Map edittedFieldsMap)
    {
        try
        {
            boolean edittedRow = peopleHandler.editSupplierData(edittedFieldsMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("Information Updated Successfully");

                loadSupplierNames();

                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.SUPPLIER_NAMES , "supplier");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Updating Information");
                controller_logger.warn( String.format("Edit information failed for Supplier:%n%s" , edittedFieldsMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Updating Information");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes the names and the employee list before reloading the dashboard people panel.
     * addNewCustomer and addNewSupplier use the same order.
     */
    public void addNewEmployee( Map newMap)
    {
        try
        {
            boolean edittedRow = peopleHandler.addNewEmployee(newMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("New Employee Added Successfully");

                loadEmployeeNames();

                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.EMPLOYEE_NAMES , "employee");
                controller_logger.info( String.format("Added new Employee:%n%s" , newMap.toString() ));

                //reloadDashboardpeoplePanel
                mainFrame.reloadDashboardPeoplePanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Adding New Employee");
                controller_logger.warn( String.format("Failed to add new Employee:%n%s" , newMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Adding New Employee");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * A successful delete refreshes the employee names, the "employee" list and the dashboard
     * people panel. A false result is logged at error level instead of as a warning.
     */
    public void deleteEmployee(Map emMap)
    {
        try
        {
            boolean deleted = peopleHandler.deleteEmployee(emMap);

            if(deleted == true)
            {
                mainFrame.setSeccessNotificationMessage("Employee Deleted Successfully");

                loadEmployeeNames();
                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.EMPLOYEE_NAMES , "employee");

                //reloadDashboardpeoplePanel
                mainFrame.reloadDashboardPeoplePanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Deleting Employee");
                controller_logger.error( String.format("ERROR While Deleting Employee:%n%s" , emMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Deleting Employee");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Follows addNewEmployee's order using the customer loader and the "customer" panel list.
     */
    public void addNewCustomer( Map newMap)
    {
        try
        {
            boolean edittedRow = peopleHandler.addNewCustomer(newMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("New Customer Added Successfully");

                loadCustomerNames();

                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.CUSTOMER_NAMES , "customer");

                controller_logger.info( String.format("Added new Customer:%n%s" , newMap.toString() ));

                //reloadDashboardpeoplePanel
                mainFrame.reloadDashboardPeoplePanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Adding New Customer");
                controller_logger.warn( String.format("Failed to add new Customer:%n%s" , newMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Adding New Customer");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Follows addNewEmployee's order using the supplier loader and the "supplier" panel list.
     */
    public void addNewSupplier( Map newMap)
    {
        try
        {
            boolean edittedRow = peopleHandler.addNewSupplier(newMap);

            if(edittedRow == true)
            {
                mainFrame.setSeccessNotificationMessage("New Supplier Added Successfully");

                loadSupplierNames();
                mainFrame.loadPeopleInPanelAllAndSearchList(MainFrame.SUPPLIER_NAMES , "supplier");
                controller_logger.info( String.format("Added new Supplier:%n%s" , newMap.toString() ));

                //reloadDashboardpeoplePanel
                mainFrame.reloadDashboardPeoplePanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Adding New Supplier");
                controller_logger.warn( String.format("Failed to add new Supplier:%n%s" , newMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Adding New Supplier");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * fieldsMap carries the report filters and goes to the handler unchanged. reportName goes only
     * to the frame, whereas loadAccountingReport and loadDueReport pass it to both handler and
     * frame.
     */
    public void loadSalesReport(Map fieldsMap, String panelName, String reportName)
    {
        try
        {
            Map reportInfo = reportHandler.loadSalesReport(fieldsMap);

            mainFrame.fillUpRowsInSalesReport(reportInfo, panelName, reportName);

            controller_logger.info( String.format("Loaded Sales report, Report Name:%s:%n%s" , reportName,fieldsMap.toString() ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Same pattern as loadSalesReport, using the purchase handler method and the purchase row
     * filler.
     */
    public void loadPurchaseReport( Map fieldsMap, String panelName, String reportName)
    {
        try
        {
            Map reportInfo = reportHandler.loadPurchaseReport(fieldsMap);

            mainFrame.fillUpRowsInPurchaseReport(reportInfo, panelName, reportName);

            controller_logger.info( String.format("Loaded Purchase report, Report Name:%s:%n%s" , reportName,fieldsMap.toString() ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * The inventory, stock-low and profit reports take no report name. Each returns a map that the
     * matching frame method turns into rows for the named panel.
     */
    public void loadInventoryReport( Map fieldsMap, String panelName )
    {
        try
        {
            Map reportInfo = reportHandler.loadInventoryReport(fieldsMap);

            mainFrame.fillUpRowsInInventoryReport( reportInfo, panelName );

            controller_logger.info( String.format("Loaded Inventory report:%n%s" , fieldsMap.toString() ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void loadInventoryStockLowReport( Map fieldsMap, String panelName )
    {
        try
        {
            Map reportInfo = reportHandler.loadInventoryStockLowReport(fieldsMap);

            mainFrame.fillUpRowsInInventoryStockLowReport(reportInfo, panelName);

            // This log text matches the plain inventory report's, so in the log the two differ
            // only in their filter maps.
            controller_logger.info( String.format("Loaded Inventory report:%n%s" , fieldsMap.toString()));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void loadProfitReport( Map fieldsMap, String panelName )
    {
        try
        {
            Map reportInfo = reportHandler.loadProfitReport(fieldsMap);

            mainFrame.fillUpRowsInProfitReport(reportInfo, panelName);

            controller_logger.info( String.format("Loaded Profit report:%n%s" , fieldsMap.toString()));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * reportName reaches both the handler and the frame here, and the log line records it with the
     * filters.
     */
    public void loadAccountingReport( Map fieldsMap, String panelName, String reportName )
    {
        try
        {
            Map reportInfo = reportHandler.loadAccountingReport(fieldsMap, reportName);

            mainFrame.fillUpRowsInAccountingReport(reportInfo, panelName, reportName);

            controller_logger.info( String.format("Loaded Accounting report, report Name:%s:%n%s" , reportName, fieldsMap.toString() ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Like loadAccountingReport, reportName goes to both the handler and the frame.
     */
    public void loadDueReport( Map fieldsMap, String panelName, String reportName )
    {
        try
        {
            Map reportInfo = reportHandler.loadDueReport(fieldsMap, reportName);

            mainFrame.fillUpRowsInDueReport(reportInfo, panelName, reportName);

            controller_logger.info( String.format("Loaded Due report, report Name:%s:%n%s" , reportName, fieldsMap.toString()  ));
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * A true result saves the balance and reloads the sales-and-purchase and top-and-bottom
     * dashboard panels. The due report itself is not reloaded by this method.
     */
    public void updateDue( Map fieldsMap , String reportName)
    {
        try
        {
            boolean updated = reportHandler.updateDue(fieldsMap, reportName);

            if(updated == true)
            {
                //update current balance
                updateCurrentBalance();

                mainFrame.setSeccessNotificationMessage("Due Updated Successfully");
                controller_logger.info( String.format("Updating Due successful, Report Name :%s %n%s" , reportName ,fieldsMap.toString()  ));

                mainFrame.reloadDashboardSalesAndPurchasePanel("dashboard");

                //reloadDashboardTopAndBottomPanel
                mainFrame.reloadDashboardTopAndBottomPanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR while updating due");
                controller_logger.warn( String.format("Updating Due failed, Report Name:%s %n%s" , reportName, fieldsMap.toString()  ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR while updating due");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Each dashboard updater fetches one section's map and passes it to the frame. Errors are only
     * logged, without a printed stack trace and without a message to the user.
     */
    public void updateDashboardPeople(String panelName )
    {
        try
        {
            Map peopleInfo = dashboardHandler.getPeopleInfo();
            mainFrame.updateDashboardPeople( peopleInfo, panelName);

            controller_logger.info( String.format("Updated Dashboard, Part:People" ));
        }
        catch(Exception exp)
        {
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void updateDashboardInventory( String panelName)
    {
        try
        {
            Map inventoryInfo = dashboardHandler.getInventoryInfo();
            mainFrame.updateDashboardInventory( inventoryInfo, panelName );

            controller_logger.info( String.format("Updated Dashboard, Part:Inventory" ));
        }
        catch(Exception exp)
        {
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void updateDashboardSalesAndPurchase( String panelName)
    {
        try
        {
            Map salesAndPurchaseInfo = dashboardHandler.getSalesAndPurchaseInfo();
            mainFrame.updateDashboardSalesAndPurchase( salesAndPurchaseInfo, panelName);

            controller_logger.info( String.format("Updated Dashboard, Part:Sales and Purchase" ));
        }
        catch(Exception exp)
        {
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void updateDashboardTopAndBottom( String panelName)
    {
        try
        {
            Map topAndBottomInfo = dashboardHandler.getTopAndBottomInfo();
            mainFrame.updateDashboardTopAndBottom( topAndBottomInfo , panelName);

            controller_logger.info( String.format("Updated Dashboard, Part:Top and Bottom Selling Products" ));
        }
        catch(Exception exp)
        {
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes MainFrame.EXPENSE_NAMES. A failure here is logged without a printed stack trace,
     * unlike the other name loaders.
     */
    public void loadExpenseNames()
    {
        try
        {
            String[] expenses = accountingHandler.loadExpenseNames();
            MainFrame.EXPENSE_NAMES = expenses;
        }
        catch(Exception exp)
        {
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Refreshes MainFrame.INCOME_NAMES and keeps the previous array on failure.
     */
    public void loadIncomeNames()
    {
        try
        {
            String[] incomes = accountingHandler.loadIncomeNames();
            MainFrame.INCOME_NAMES = incomes;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Reads the expense rows through the accounting handler and fills the named panel. panelName
     * is not checked here.
     */
    public void loadExpense( String panelName )
    {
        try
        {
            Map expenseInfo = accountingHandler.loadExpense();

            mainFrame.fillUpRowsInExpense( expenseInfo , panelName);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Records the change under the id from MainFrame.getUserID(); handleLogin is where this class
     * passes the user's id to mainFrame.setUserID. On success the steps run in order: save the
     * balance, reload the expense rows, show the message, reload the sales-and-purchase dashboard.
     */
    public void updateExpense( String panelName, Map valueMap)
    {
        try
        {
            boolean updated = accountingHandler.updateExpense(valueMap, MainFrame.getUserID());

            if(updated == true)
            {
                //update current balance
                updateCurrentBalance();

                // This second loadExpense call sits inside the same try. If it throws, the balance
                // is already saved, but the user sees the generic update error instead of the
                // success message.
                Map expenseInfo = accountingHandler.loadExpense();

                mainFrame.fillUpRowsInExpense( expenseInfo, panelName );

                mainFrame.setSeccessNotificationMessage("Expense Updated Successfully");

                controller_logger.info( String.format("Updating Expense successful by Employee:%s :%n%s" ,mainFrame.getCurrentUser() , valueMap.toString() ));

                //reloadDashboardsalesAndPurchasePanel
                mainFrame.reloadDashboardSalesAndPurchasePanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR while updating expense");
                controller_logger.warn( String.format("Updating Expense failed by Employee:%s :%n%s" ,mainFrame.getCurrentUser() , valueMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR while updating expense");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    public void loadIncome( String panelName )
    {
        try
        {
            Map incomeInfo = accountingHandler.loadIncome();

            mainFrame.fillUpRowsInIncome( incomeInfo , panelName);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Same sequence as updateExpense using the income methods. The display name from
     * getCurrentUser goes only into the log; the handler receives the id.
     */
    public void updateIncome( String panelName, Map valueMap)
    {
        try
        {
            boolean updated = accountingHandler.updateIncome(valueMap, MainFrame.getUserID());

            if(updated == true)
            {
                //update current balance
                updateCurrentBalance();

                Map incomeInfo = accountingHandler.loadIncome();

                mainFrame.fillUpRowsInIncome( incomeInfo, panelName );

                mainFrame.setSeccessNotificationMessage("Income Updated Successfully");

                controller_logger.info( String.format("Updating Income successful by Employee:%s :%n%s" ,mainFrame.getCurrentUser() , valueMap.toString() ));

                //reloadDashboardsalesAndPurchasePanel
                mainFrame.reloadDashboardSalesAndPurchasePanel("dashboard");
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR while Updating Income");
                controller_logger.warn( String.format("Updating Income failed by Employee:%s :%n%s" ,mainFrame.getCurrentUser() , valueMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR while updating income");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Replaces MainFrame.NOTES_MAP with the map from the settings handler. addNote and deleteNote
     * call this after a successful change so the shared map follows the stored notes.
     */
    public void loadNotes()
    {
        try
        {
            Map notes = settingsHandler.loadNotes();

            MainFrame.NOTES_MAP = notes;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * After a successful add, only the shared notes map is refreshed; no panel is redrawn here.
     */
    public void addNote( Map valueMap)
    {
        try
        {
            boolean addedNote = settingsHandler.addNote(valueMap);

            if(addedNote == true)
            {
                mainFrame.setSeccessNotificationMessage("New Note Added Successfully");
                loadNotes();
                controller_logger.info( String.format("Adding new note successful :%n%s" , valueMap.toString() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Adding New Note");
                controller_logger.warn( String.format("Adding new note failed :%n%s" , valueMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Adding New Note");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Mirrors addNote: a true result reloads NOTES_MAP, and a false result or an exception shows
     * the failure message.
     */
    public void deleteNote( Map valueMap)
    {
        try
        {
            boolean deletedNote = settingsHandler.deleteNote(valueMap);

            if(deletedNote == true)
            {
                mainFrame.setSeccessNotificationMessage("Note Deleted Successfully");
                loadNotes();
                controller_logger.info( String.format("Deleting new note successful :%n%s" , valueMap.toString() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Deleting Note");
                controller_logger.warn( String.format("Deleting new note failed :%n%s" , valueMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Deleting Note");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Replaces MainFrame.WISH_CART_PRODUCTS_MAP. On an exception the previous map stays in place.
     */
    public void loadWishCart()
    {
        try
        {
            Map wish_cart_products_map = settingsHandler.loadWishCart();

            MainFrame.WISH_CART_PRODUCTS_MAP = wish_cart_products_map;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * fromReportPanel goes to the settings handler unchanged, which interprets it. The controller
     * handles both values the same way and reloads the shared wish cart map on success.
     */
    public void addItemToWishCart( Map valueMap , boolean fromReportPanel)
    {
        try
        {
            boolean addedItem = settingsHandler.addItemToWishCart(valueMap , fromReportPanel);

            if(addedItem == true)
            {
                mainFrame.setSeccessNotificationMessage("New Product Added to Wish Cart Successfully");
                loadWishCart();
                controller_logger.info( String.format("Adding new Product to wish cart successful :%n%s" , valueMap.toString() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Adding New Product to wish cart");
                controller_logger.warn( String.format("Adding new Product to wish cart failed :%n%s" , valueMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Adding New Product to wish cart");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }

    }

    /**
     * A true result reloads the shared wish cart map. Neither outcome redraws a panel from here.
     */
    public void deleteItemFromWishCart( Map valueMap)
    {
        try
        {
            boolean deletedItem = settingsHandler.deleteItemFromWishCart(valueMap);

            if(deletedItem == true)
            {
                mainFrame.setSeccessNotificationMessage("Product Removed from Wish Cart Successfully");
                loadWishCart();
                controller_logger.info( String.format("Deleting Product from Wish Cart successful :%n%s" , valueMap.toString() ));
            }
            else
            {
                mainFrame.setFailureNotificationMessage("ERROR While Deleting Product from Wish Cart");
                controller_logger.warn( String.format("Deleting Product from Wish Cart failed :%n%s" , valueMap.toString() ));
            }
        }
        catch(Exception exp)
        {
            mainFrame.setFailureNotificationMessage("ERROR While Deleting Product from Wish Cart");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Copies entries from the settings map into static MainFrame fields. "Current Balance" goes
     * into both CURRENT_BALANCE and TEMP_CURRENT_BALANCE, and "Taxes And Charges" goes into
     * TAXES_AND_CHARGES.
     */
    public void loadAccountingVariables()
    {
        try
        {
            Map accounting_variables_map = settingsHandler.loadAccountingVariables();

            // Each value is cast to BigDecimal. A value of another type throws ClassCastException,
            // which is caught before the remaining fields are assigned. A key absent from a
            // standard Map yields null, which is stored without error. For example, a map holding
            // Current Balance 1500.00 sets both balance fields to 1500.00.
            MainFrame.CURRENT_BALANCE  = (BigDecimal)accounting_variables_map.get("Current Balance");
            // Both balance fields may share one BigDecimal object. Because BigDecimal is
            // immutable, later arithmetic on one field cannot change the other.
            MainFrame.TEMP_CURRENT_BALANCE  = (BigDecimal)accounting_variables_map.get("Current Balance");
            MainFrame.TAXES_AND_CHARGES  = (BigDecimal)accounting_variables_map.get("Taxes And Charges");
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Works like loadAccountingVariables but reads only the balance, through its own handler call,
     * and leaves TAXES_AND_CHARGES untouched.
     */
    public void loadCurrentBalance()
    {
        try
        {
            Map accounting_variables_map = settingsHandler.loadCurrentBalance();

            MainFrame.CURRENT_BALANCE  = (BigDecimal)accounting_variables_map.get("Current Balance");
            MainFrame.TEMP_CURRENT_BALANCE  = (BigDecimal)accounting_variables_map.get("Current Balance");
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

    /**
     * Saves MainFrame.TEMP_CURRENT_BALANCE as it stands; nothing here computes it, so it must
     * already hold the new balance when this runs. For example, with CURRENT_BALANCE 1000 and
     * TEMP_CURRENT_BALANCE 1250, the handler stores 1250 and the reload sets both fields to 1250.
     */
    public void updateCurrentBalance()
    {
        try
        {
            settingsHandler.updateCurrentBalance(MainFrame.TEMP_CURRENT_BALANCE);

            // Reloading from storage sets both fields to whatever the store now holds. If the save
            // throws, this reload is skipped, so TEMP_CURRENT_BALANCE keeps its unsaved value and
            // CURRENT_BALANCE keeps the old one.
            loadCurrentBalance();
        }
        catch(Exception exp)
        {
            // This failure shows both a status message and a dialog and is not rethrown. Callers
            // such as addNewSalesTransaction therefore continue to their success steps.
            mainFrame.setFailureNotificationMessage("ERROR while updating current balance");
            mainFrame.showNotificationDialog("ERROR while updating current balance");
            exp.printStackTrace();
            controller_logger.error( exp.getMessage() , exp);
        }
    }

}
