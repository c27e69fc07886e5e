/*
 * Builds a Swing dashboard with four areas: balance and daily/monthly sales and purchase figures,
 * top and bottom selling product tables, inventory counts, and people counts. All widgets are
 * created and styled once in the constructor, and their text starts as placeholders. The public
 * initiateUpdate* methods ask an injected Interface_LoadUpdateData handler for fresh data. The
 * update*Panel methods take maps of named values, write them into the stored labels, buttons and
 * table models, and recolour the indicator buttons. Values are read by fixed string keys, so
 * callers must fill the maps with those keys and the expected value types.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DashboardPanel extends JPanel 
{

    /**
     * Container panels kept as fields so the builder methods can hand each one back to its parent;
     * none of them is rebuilt after construction.
     */
    private JPanel dashboardCenterPanel,dashboardBottomPanel,dashboardSalesAndPurchasePanel,dashboardSalesAndPurchaseLeftPanel,dashboardSalesAndPurchaseRightPanel,dashboardSalesAndPurchaseRightTopPanel,dashboardSalesAndPurchaseRightBottomPanel,dashboardInventoryPanel,dashboardPeoplePanel;
    private JLabel currentBalanceLabel;
    private JButton currentBalanceButton;
    /**
     * Captions and value buttons for the sales and purchase grid; the buttons display figures and
     * are recoloured on update.
     */
    private JLabel dailyPurchaseLabel,dailySaleLabel,dailyGrossProfitLabel,monthlyPurchaseLabel,monthlySaleLabel,monthlyGrossProfitLabel;
    private JButton dailyPurchaseButton,dailySaleButton,dailyGrossProfitButton,monthlyPurchaseButton,monthlySaleButton,monthlyGrossProfitButton;
    private JTable topSellingTable;
    private DefaultTableModel topdtm;
    private JTable bottomSellingTable;
    private DefaultTableModel bottomdtm;
    /**
     * The *ValueLabel fields hold figures written by updateInventoryPanel, and the other labels
     * are fixed captions.
     */
    private JLabel inventoryNumberLabel,inventoryValueLabel,inventoryExpiryNumberLabel,inventoryNumberValueLabel,inventoryValueValueLabel,currentInventoryProductNumberLabel,currentInventoryProductNumberValueLabel,stockLowLabel;
    private JButton inventoryExpiryNumberButton;
    private JButton stockLowButton;
    private JLabel employeeNumberLabel,customerNumberLabel,supplierNumberLabel,employeeNumberValueLabel,customerNumberValueLabel,supplierNumberValueLabel;
    private final int MAX_NUM_ROW = 5;
    private final int FONT_SIZE = 20;
    private final String FONT_NAME = "Arial";
    /**
     * Preferred size in pixels for both product-table scroll panes, so the right-hand column asks
     * for about 300 by 300 each.
     */
    private final int tableWidth=300,tableHeight=300;
    /**
     * Stays null until setLoadUpdateDataInterface is called, and while it is null every
     * initiateUpdate* call does nothing.
     */
    private Interface_LoadUpdateData loadUpdateDataInterface;
    
    /**
     * Builds the whole widget tree first and styles it last, because styleLabelsAndButtons
     * dereferences label and button fields that only the builder methods assign; swapping the
     * order would throw NullPointerException.
     */
    public DashboardPanel() {
        setLayout(new BorderLayout());
        dashboardCenterPanel = createDashboardCenterPanel();
        dashboardBottomPanel = createDashboardBottomPanel();

        add(dashboardCenterPanel, BorderLayout.CENTER);
        add(dashboardBottomPanel, BorderLayout.SOUTH);
        styleLabelsAndButtons();
    }

    private JPanel createDashboardCenterPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        dashboardSalesAndPurchasePanel = createDashboardSalesAndPurchasePanel();
        panel.add(dashboardSalesAndPurchasePanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Puts the figure grid in CENTER so it takes the spare width, and the two product tables in
     * EAST at their preferred width.
     */
    private JPanel createDashboardSalesAndPurchasePanel() {
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        dashboardSalesAndPurchaseLeftPanel = createDashboardSalesAndPurchaseLeftPanel();
        dashboardSalesAndPurchaseRightPanel = createDashboardSalesAndPurchaseRightPanel();
        panel.add(dashboardSalesAndPurchaseLeftPanel, BorderLayout.CENTER);
        panel.add(dashboardSalesAndPurchaseRightPanel, BorderLayout.EAST);
        return panel;
    }

    /**
     * Lays out a grid with values in columns 0, 2 and 4: the balance in the middle column at rows
     * 0–1, daily figures at rows 2–3, spacers at rows 4–5 and monthly figures at rows 6–7. Columns
     * 1 and 3 hold nothing, so GridBagLayout gives them no width and the gaps come from the
     * insets. Every button starts with the text "VALUE" until updateSalesAndPurchasePanel runs.
     */
    private JPanel createDashboardSalesAndPurchaseLeftPanel() {
        JPanel panel = new JPanel();
        String value = "VALUE";
        currentBalanceLabel = new JLabel("Current Balance");
        currentBalanceButton = new JButton(value);
        
        dailyPurchaseLabel = new JLabel("Today's Purchase");
        dailySaleLabel = new JLabel("Today's Sale");
        dailyGrossProfitLabel = new JLabel("Today's Gross Profit");
        dailyPurchaseButton = new JButton(value);
        dailySaleButton = new JButton(value);
        dailyGrossProfitButton = new JButton(value);
        
        monthlyPurchaseLabel = new JLabel("Monthly Purchase");
        monthlySaleLabel = new JLabel("Monthly Sale");
        monthlyGrossProfitLabel = new JLabel("Monthly Gross Profit");
        monthlyPurchaseButton = new JButton(value);
        monthlySaleButton = new JButton(value);
        monthlyGrossProfitButton = new JButton(value);
        
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        
        // Captions get weighty 0 and no fill, so they keep their natural height and stay centred
        // in their cell.
        gc.weighty = 0;
        gc.weightx=1;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = new Insets(5, 5, 5, 5);
        
        gc.gridx=2;gc.gridy=0;
        panel.add(currentBalanceLabel,gc);
        
        gc.gridx=0;gc.gridy=2;
        panel.add(dailyGrossProfitLabel,gc);
        
        gc.gridx=2;gc.gridy=2;
        panel.add(dailySaleLabel,gc);
        
        gc.gridx=4;gc.gridy=2;
        panel.add(dailyPurchaseLabel,gc);
        
        gc.gridx=0;gc.gridy=6;
        panel.add(monthlyGrossProfitLabel,gc);
        
        gc.gridx=2;gc.gridy=6;
        panel.add(monthlySaleLabel,gc);
        
        gc.gridx=4;gc.gridy=6;
        panel.add(monthlyPurchaseLabel,gc);
        
        // spacer rows between the daily and monthly sections
        gc.gridx=0;gc.gridy=4;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=2;gc.gridy=4;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=4;gc.gridy=4;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=0;gc.gridy=5;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=2;gc.gridy=5;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=4;gc.gridy=5;
        panel.add(new JLabel("  "),gc);
        
        // Buttons get weighty 1 and fill BOTH, so all extra vertical space goes to the button rows
        // and the buttons stretch to fill their cells; the caption rows stay compact.
        gc.weighty=1;
        gc.weightx=1;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx=2;gc.gridy=1;
        panel.add(currentBalanceButton,gc);
        
        gc.gridx=0;gc.gridy=3;
        panel.add(dailyGrossProfitButton,gc);
        
        gc.gridx=2;gc.gridy=3;
        panel.add(dailySaleButton,gc);
        
        gc.gridx=4;gc.gridy=3;
        panel.add(dailyPurchaseButton,gc);
        
        gc.gridx=0;gc.gridy=7;
        panel.add(monthlyGrossProfitButton,gc);
        
        gc.gridx=2;gc.gridy=7;
        panel.add(monthlySaleButton,gc);
        
        gc.gridx=4;gc.gridy=7;
        panel.add(monthlyPurchaseButton,gc);
        
        panel.setBorder(BorderFactory.createTitledBorder("Sales and Purchase"));
        return panel;
    }
    /**
     * The top-selling table is placed NORTH at its preferred height, and the bottom-selling table
     * in CENTER takes whatever height is left.
     */
    private JPanel createDashboardSalesAndPurchaseRightPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        dashboardSalesAndPurchaseRightTopPanel = createDashboardSalesAndPurchaseRightTopPanel();
        dashboardSalesAndPurchaseRightBottomPanel =  createDashboardSalesAndPurchaseRightBottomPanel();
        panel.add(dashboardSalesAndPurchaseRightTopPanel, BorderLayout.NORTH);
        panel.add(dashboardSalesAndPurchaseRightBottomPanel, BorderLayout.CENTER);
        return panel;
    }
    /**
     * Both tables share this column order, and updateTopAndBottomPanel builds each row array in
     * the same order: name, dosage type, quantity, total.
     */
    private void addCols(DefaultTableModel dtm)
    {
        dtm.addColumn("Name");
        dtm.addColumn("Dosage Type");
        dtm.addColumn("Quantity");
        dtm.addColumn("Total");
        
    }
    private JPanel createDashboardSalesAndPurchaseRightTopPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        // Anonymous subclass that refuses editing for every cell, so a double-click does not open
        // an editor on dashboard data.
        topdtm = new DefaultTableModel(){
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };

        addCols(topdtm);
        
        topSellingTable = new JTable(topdtm);
        
        JScrollPane jsp = new JScrollPane(topSellingTable);
        panel.add(jsp, BorderLayout.CENTER);
        // The preferred size is set on the scroll pane and not on the table, so rows beyond the
        // visible area scroll.
        jsp.setPreferredSize(new Dimension(tableWidth,tableHeight));
        panel.setBorder(BorderFactory.createTitledBorder("Top Selling Products"));    
        return panel;
    }

    private JPanel createDashboardSalesAndPurchaseRightBottomPanel() {
        
        JPanel panel = new JPanel(new BorderLayout());
        
        bottomdtm = new DefaultTableModel(){
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
        
        addCols(bottomdtm);
        
        bottomSellingTable = new JTable(bottomdtm);
        JScrollPane jsp = new JScrollPane(bottomSellingTable);
        panel.add(jsp, BorderLayout.CENTER);
        jsp.setPreferredSize(new Dimension(tableWidth,tableHeight));
        panel.setBorder(BorderFactory.createTitledBorder("Bottom Selling Products"));    
        return panel;
    }

    /**
     * Inventory is placed WEST and people EAST, and CENTER is left empty, so any extra width opens
     * up between the two.
     */
    private JPanel createDashboardBottomPanel() 
    {
        JPanel panel = new JPanel(new BorderLayout());
        dashboardInventoryPanel = createDashboardInventoryPanel();
        dashboardPeoplePanel = createdashboardPeoplePanel();
        
        panel.add(dashboardInventoryPanel, BorderLayout.WEST);
        panel.add(dashboardPeoplePanel, BorderLayout.EAST);
        return panel;
    }

    /**
     * Lays out two caption and value pairs: columns 0–1 hold quantity, stock value and expired
     * count, and columns 5–6 hold product count and stock low. Blank labels in columns 2–4 of row
     * 0 make the gap between the pairs. The value labels and buttons start with no text and stay
     * blank until updateInventoryPanel runs.
     */
    private JPanel createDashboardInventoryPanel() 
    {
        JPanel panel = new JPanel();
        
        inventoryNumberLabel = new JLabel("All Products Quantity : ");
        inventoryValueLabel = new JLabel("Total Stock Value : ");
        inventoryExpiryNumberLabel = new JLabel("Number of Expired Products : ");
        
        inventoryNumberValueLabel = new JLabel();
        inventoryValueValueLabel = new JLabel();
        inventoryExpiryNumberButton = new JButton();
        
        currentInventoryProductNumberLabel = new JLabel("Current Inventory Products : ");
        currentInventoryProductNumberValueLabel = new JLabel();
        
        stockLowLabel = new JLabel("Stock Low Products : ");
        stockLowButton = new JButton();
        
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        
        // weightx 0 in every cell, so the grid keeps its preferred size and is centred in the
        // panel instead of spreading out.
        gc.weighty = 0;
        gc.weightx=0;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = new Insets(5, 5, 5, 5);
        
        gc.gridx=0;gc.gridy=0;
        panel.add(inventoryNumberLabel,gc);
        
        gc.gridx=0;gc.gridy=1;
        panel.add(inventoryValueLabel,gc);
        
        gc.gridx=0;gc.gridy=2;
        panel.add(inventoryExpiryNumberLabel,gc);
        
        gc.gridx=1;gc.gridy=0;
        panel.add(inventoryNumberValueLabel,gc);
        
        gc.gridx=1;gc.gridy=1;
        panel.add(inventoryValueValueLabel,gc);
        
        gc.gridx=1;gc.gridy=2;
        panel.add(inventoryExpiryNumberButton,gc);
        
        gc.gridx=2;gc.gridy=0;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=3;gc.gridy=0;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=4;gc.gridy=0;
        panel.add(new JLabel("  "),gc);
        
        gc.gridx=5;gc.gridy=0;
        panel.add(currentInventoryProductNumberLabel,gc);
        
        gc.gridx=6;gc.gridy=0;
        panel.add(currentInventoryProductNumberValueLabel,gc);
        
        gc.gridx=5;gc.gridy=1;
        panel.add(stockLowLabel,gc);
        
        gc.gridx=6;gc.gridy=1;
        panel.add(stockLowButton,gc);
        
        panel.setBorder(BorderFactory.createTitledBorder("Inventory"));
        return panel;
    }

    /**
     * Same two-column caption and value layout as the inventory panel, and every value starts as
     * "Value" until updatePeoplePanel runs.
     */
    private JPanel createdashboardPeoplePanel() 
    {
        JPanel panel = new JPanel();
        String value = "Value";
        employeeNumberLabel = new JLabel("Number of Employees : ");
        customerNumberLabel = new JLabel("Number of Customer : ");
        supplierNumberLabel = new JLabel("Number of Supplier : ");
        
        employeeNumberValueLabel = new JLabel(value);
        customerNumberValueLabel = new JLabel(value);
        supplierNumberValueLabel = new JLabel(value);
        
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        
        gc.weighty = 0;
        gc.weightx=0;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = new Insets(5, 5, 5, 5);
        
        gc.gridx=0;gc.gridy=0;
        panel.add(employeeNumberLabel,gc);
        
        gc.gridx=0;gc.gridy=1;
        panel.add(customerNumberLabel,gc);
        
        gc.gridx=0;gc.gridy=2;
        panel.add(supplierNumberLabel,gc);
        
        gc.gridx=1;gc.gridy=0;
        panel.add(employeeNumberValueLabel,gc);
        
        gc.gridx=1;gc.gridy=1;
        panel.add(customerNumberValueLabel,gc);
        
        gc.gridx=1;gc.gridy=2;
        panel.add(supplierNumberValueLabel,gc);
        
        panel.setBorder(BorderFactory.createTitledBorder("People"));
        return panel;
    }
    
    /**
     * Replaces any earlier handler; passing null turns the initiateUpdate* methods back into
     * no-ops.
     */
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui)
    {
        loadUpdateDataInterface = lui;
    }

    private void setCurrentBalanceButton(String value)
    {
        currentBalanceButton.setText(value);
    }
    
    private void setDailyPurchaseButton(String value)
    {
        dailyPurchaseButton.setText(value);
    }
    
    private void setDailySaleButton(String value)
    {
        dailySaleButton.setText(value);
    }
    
    private void setDailyGrossProfitButton(String value)
    {
        dailyGrossProfitButton.setText(value);
    }
    
    private void setMonthlyPurchaseButton(String value)
    {
        monthlyPurchaseButton.setText(value);
    }
    
    private void setMonthlySaleButton(String value)
    {
        monthlySaleButton.setText(value);
    }
    
    private void setMonthlyGrossProfitButton(String value)
    {
        monthlyGrossProfitButton.setText(value);
    }
    
    private void setInventoryNumberValueLabel(String value)
    {
        inventoryNumberValueLabel.setText(value);
    }
    
    private void setInventoryValueValueLabel(String value)
    {
        inventoryValueValueLabel.setText(value);
    }
    
    private void setCurrentInventoryProductNumberValueLabel(String value)
    {
        currentInventoryProductNumberValueLabel.setText(value);
    }
    
     private void setInventoryExpiryNumberButton(String value)
    {
        inventoryExpiryNumberButton.setText(value);
    }
    
    private void setEmployeeNumberValueLabel(String value)
    {
        employeeNumberValueLabel.setText(value);
    }
    
    private void setCustomerNumberValueLabel(String value)
    {
        customerNumberValueLabel.setText(value);
    }
    
    private void setSupplierNumberValueLabel(String value)
    {
        supplierNumberValueLabel.setText(value);
    }
    
    private void setStockLowButton(String value)
    {
        stockLowButton.setText(value);
    }
    
    /**
     * Gives every figure the same bold 20-point Arial. Colours are fixed only for the balance,
     * sale and purchase buttons. The gross-profit, expiry and stock-low colours set here are just
     * starting colours, because the update methods recolour them through styleProfitButtons.
     * Turning off focus painting stops a focus rectangle from being drawn over the numbers.
     */
    private void styleLabelsAndButtons()
    {
        currentBalanceButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        currentBalanceButton.setBackground(Color.PINK);  
        currentBalanceButton.setFocusPainted(false);
        
        employeeNumberValueLabel.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        customerNumberValueLabel.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        supplierNumberValueLabel.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
     
        inventoryExpiryNumberButton.setBackground(Utilities.getModifiedRedColor());
        inventoryExpiryNumberButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        inventoryExpiryNumberButton.setFocusPainted(false);
        
        inventoryValueValueLabel.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        inventoryNumberValueLabel.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        currentInventoryProductNumberValueLabel.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        stockLowButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        stockLowButton.setFocusPainted(false);
        
        monthlyGrossProfitButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        monthlyGrossProfitButton.setBackground(Color.GREEN);
        monthlyGrossProfitButton.setFocusPainted(false);
        
        monthlySaleButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        monthlySaleButton.setBackground(Color.ORANGE);
        monthlySaleButton.setFocusPainted(false);
        
        monthlyPurchaseButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        monthlyPurchaseButton.setBackground(Color.LIGHT_GRAY);
        monthlyPurchaseButton.setFocusPainted(false);
        
        
         dailyGrossProfitButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        dailyGrossProfitButton.setBackground(Color.GREEN);
        dailyGrossProfitButton.setFocusPainted(false);
        
        dailySaleButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        dailySaleButton.setBackground(Color.ORANGE);
        dailySaleButton.setFocusPainted(false);
        
        dailyPurchaseButton.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        dailyPurchaseButton.setBackground(Color.LIGHT_GRAY);
        dailyPurchaseButton.setFocusPainted(false);
    }
    
    // green when positive, red otherwise
    private void styleProfitButtons(JButton button,boolean positive)
    {
        // Callers pass "positive" as meaning a good state, not only a profit sign, so zero expired
        // or low-stock products also come out green.
        if(positive)
        button.setBackground(Color.GREEN);
        else
            button.setBackground(Utilities.getModifiedRedColor());
    }
    
    /**
     * Null shows as "0". Otherwise trailing zeros are dropped and toPlainString avoids scientific
     * notation: 12.500 becomes "12.5", and 100.00 strips to 1E+2 but prints as "100".
     */
    private String formatBigDecimalString(BigDecimal bd)
    {
        if (bd == null)return "0";
        return bd.stripTrailingZeros().toPlainString();
    }
    
    /**
     * Removes row 0 repeatedly because each removal shifts the remaining rows up. The counts are
     * read before each loop since getRowCount falls as rows go, and an empty model runs no
     * iterations.
     */
    private void clearTopAndBottomTable()
    {
        int top_count = topdtm.getRowCount();
        
        for(int i=0;i<top_count;i++)
          topdtm.removeRow(0);
        
        int bottom_count = bottomdtm.getRowCount();
        
        for(int i=0;i<bottom_count;i++)
          bottomdtm.removeRow(0);
    }
    
    /**
     * Each initiateUpdate* method passes the same "dashboard" string to its handler call; what
     * comes of the call is up to the handler.
     */
    public void initiateUpdatePeoplePanel()
    {
        if(loadUpdateDataInterface!=null)
          loadUpdateDataInterface.updateDashboardPeople("dashboard");
    }
    
    public void initiateUpdateInventoryPanel()
    {
        if(loadUpdateDataInterface!=null)
          loadUpdateDataInterface.updateDashboardInventory("dashboard");
    }
    
    public void initiateUpdateSalesAndPurchasePanel()
    {
        if(loadUpdateDataInterface!=null)
          loadUpdateDataInterface.updateDashboardSalesAndPurchase("dashboard");
    }
    
    public void initiateUpdateTopAndBottomPanel()
    {
        if(loadUpdateDataInterface!=null)
          loadUpdateDataInterface.updateDashboardTopAndBottom("dashboard");
    }
    
    /**
     * String.valueOf turns a missing key into the text "null" rather than throwing, so absent
     * counts appear as "null" on screen.
     */
    public void updatePeoplePanel(Map peopleInfo)
    {
        setEmployeeNumberValueLabel(String.valueOf(peopleInfo.get("EMPLOYEE_NUMBER")));
        setCustomerNumberValueLabel(String.valueOf(peopleInfo.get("CUSTOMER_NUMBER")));
        setSupplierNumberValueLabel(String.valueOf(peopleInfo.get("SUPPLIER_NUMBER")));
    }
    
    /**
     * Quantity and stock value must be BigDecimal or null, because the cast rejects other types
     * and formatBigDecimalString shows null as "0".
     */
    public void updateInventoryPanel(Map inventoryInfo)
    {
        BigDecimal total_item_number = (BigDecimal)inventoryInfo.get("TOTAL_Quantity");
        BigDecimal total_stock_value = (BigDecimal)inventoryInfo.get("TOTAL_STOCK_VALUE");
        setInventoryNumberValueLabel(formatBigDecimalString(total_item_number));
        setInventoryValueValueLabel(formatBigDecimalString(total_stock_value));
        // The expiry count may be any object whose string form is an integer; a missing key
        // becomes "null" and parseInt throws NumberFormatException. For example, 3 makes the
        // button red and 0 makes it green.
        int expired_products_number = Integer.parseInt(String.valueOf(inventoryInfo.get("EXPIRY_DATE_OVER_NUMBER")));
        setInventoryExpiryNumberButton(String.valueOf(inventoryInfo.get("EXPIRY_DATE_OVER_NUMBER")));
        if(expired_products_number>0)
            styleProfitButtons(inventoryExpiryNumberButton,false);
        else
            styleProfitButtons(inventoryExpiryNumberButton,true);
        
        // This cast from Object unboxes, so the value must be an Integer; any other type, or null,
        // throws.
        int current_inventory_product_number = (int)inventoryInfo.get("TOTAL_PRODUCT_NUMBER");
        setCurrentInventoryProductNumberValueLabel(String.valueOf(current_inventory_product_number));
        
        // Same parse as the expiry count: a count above zero paints the stock-low button red, and
        // zero or less paints it green.
        int low_stock_product = Integer.parseInt(String.valueOf(inventoryInfo.get("STOCK_LOW_NUMBER")));
        if(low_stock_product>0)
            styleProfitButtons(stockLowButton,false);
        else
            styleProfitButtons(stockLowButton,true);
        setStockLowButton(String.valueOf(inventoryInfo.get("STOCK_LOW_NUMBER")));
        
        
    }
    
    /**
     * The balance comes from the static MainFrame.CURRENT_BALANCE, not from the map, so the map
     * only supplies the six daily and monthly BigDecimal figures.
     */
    public void updateSalesAndPurchasePanel(Map salesAndPurchase)
    {
        
        setCurrentBalanceButton(formatBigDecimalString(MainFrame.CURRENT_BALANCE));
        
        BigDecimal daily_purchase = (BigDecimal)salesAndPurchase.get("DAILY_PURCHASE");
        BigDecimal daily_sale = (BigDecimal)salesAndPurchase.get("DAILY_SALE");
        BigDecimal daily_gross_profit = (BigDecimal)salesAndPurchase.get("DAILY_GROSS_PROFIT");
        
        BigDecimal monthly_purchase = (BigDecimal)salesAndPurchase.get("MONTHLY_PURCHASE");
        BigDecimal monthly_sale = (BigDecimal)salesAndPurchase.get("MONTHLY_SALE");
        BigDecimal monthly_gross_profit = (BigDecimal)salesAndPurchase.get("MONTHLY_GROSS_PROFIT");
        
        setDailyPurchaseButton(formatBigDecimalString(daily_purchase));
        setDailySaleButton(formatBigDecimalString(daily_sale));
        setDailyGrossProfitButton(formatBigDecimalString(daily_gross_profit));
        
        setMonthlyPurchaseButton(formatBigDecimalString(monthly_purchase));
        setMonthlySaleButton(formatBigDecimalString(monthly_sale));
        setMonthlyGrossProfitButton(formatBigDecimalString(monthly_gross_profit));
        
        // compareTo returns -1 only when the value is below zero, so a gross profit of exactly
        // zero stays green. Unlike the text, which shows null as "0", the colour check
        // dereferences the value directly.
        if(daily_gross_profit.compareTo(new BigDecimal(0)) == -1)
          styleProfitButtons(dailyGrossProfitButton,false);
        else styleProfitButtons(dailyGrossProfitButton,true);
        
        if(monthly_gross_profit.compareTo(new BigDecimal(0)) == -1)
          styleProfitButtons(monthlyGrossProfitButton,false);
        else styleProfitButtons(monthlyGrossProfitButton,true);
        
    }
    
    /**
     * Expects "TOP" and "BOTTOM" to each map keys to HashMap rows holding NAME, ID, DOSAGE_TYPE,
     * AMOUNT and TOTAL. Both tables are cleared first, so each call replaces their contents rather
     * than appending.
     */
    public void updateTopAndBottomPanel(Map topAndBottomInfo)
    {
        Map top = (HashMap)topAndBottomInfo.get("TOP");
        
        Map bottom = (HashMap)topAndBottomInfo.get("BOTTOM");
        
        clearTopAndBottomTable();
        
        // rows are added in key order
        TreeMap ttmap = new TreeMap(top);
        ttmap.forEach((k,v)->{
            HashMap vmap = (HashMap)v;
            // ID goes through parseInt on its string form, so it must print as an integer.
            // Utilities.getProductNameWithID then builds the text of the first column from the
            // name and that ID.
            String NameWithID = Utilities.getProductNameWithID(String.valueOf(vmap.get("NAME")), Integer.parseInt(String.valueOf(vmap.get("ID"))));
            // AMOUNT fills the "Quantity" column and TOTAL fills the "Total" column, matching the
            // order set by addCols.
            Object array[] = {NameWithID
                    ,vmap.get("DOSAGE_TYPE"),vmap.get("AMOUNT"),vmap.get("TOTAL")};
        topdtm.addRow(array);
        });
        // Bottom rows follow the same key ordering and the same row format as the top table.
        TreeMap tbmap = new TreeMap(bottom);
        tbmap.forEach((k,v)->{
            HashMap vmap = (HashMap)v;
            String NameWithID = Utilities.getProductNameWithID(String.valueOf(vmap.get("NAME")), Integer.parseInt(String.valueOf(vmap.get("ID"))));
            Object array[] = {NameWithID
                    ,vmap.get("DOSAGE_TYPE"),vmap.get("AMOUNT"),vmap.get("TOTAL")};
        bottomdtm.addRow(array);
        });
    }

    
}
