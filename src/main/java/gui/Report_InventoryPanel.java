/*
 * Builds the inventory report panel: a filter bar whose combo choices become short codes in a
 * fields map, over a read-only table whose columns are rebuilt for either the batch view or the
 * stock-low view. generateReport stores the map and the mode, and loadReport then asks
 * Interface_LoadUpdateData for one of two reports. The rows come back through
 * fillUpRowsInInventoryTable or fillUpRowsInStockLowTable, which reset the table and record each
 * row's product id in rowProductIds. addChosenRowToWishCart finds the id by selected row, asks for
 * a quantity and an optional reminder date, sends the item, and reloads the last report.
 * setLoadUpdateDataInterface must be called before reports or wish cart additions do anything.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Inventory report: batches in stock filtered by expiry and quantity, or the products whose
 * stock is below their threshold. A chosen row can be put into the wish cart.
 */
public class Report_InventoryPanel extends JPanel
{
    private JPanel reportControllerPanel ;
    private JPanel reportViewPanel ;

    private JLabel expiryLabel ;
    private JComboBox expiryOptions ;
    private JLabel fromDateLabel ;
    private JLabel toDateLabel ;
    private JTextField fromDateField ;
    private JTextField toDateField ;
    private JButton selectFromDateButton ;
    private JButton selectToDateButton ;
    private JButton clearDateFieldsButton ;

    private JLabel quantityLabel ;
    private JComboBox quantityOptions ;
    private JLabel amountLabel ;
    private JTextField amountField ;

    private JButton generateReportButton ;
    private JButton addToWishCartButton ;

    private JTable reportTable ;
    private DefaultTableModel dtm ;

    private final int FIELD_SIZE = 10 ;
    /**
     * Index 0 is the blank "no filter" choice. generateReport matches these labels by exact text,
     * so renaming one needs the same change there.
     */
    private final String[] expiryOptionsArray = {"","Expired","Less than 3 months","More than 3 months","Custom"} ;
    /**
     * Same rule as the expiry labels: generateReport compares the exact text to choose LT, GT or
     * SL.
     */
    private final String[] quantityOptionsArray = {"","Less Than","Greater Than","Stock Low"} ;

    // PRODUCTS_ID of every table row, in row order (the table has no sorter)
    private List<Integer> rowProductIds = new ArrayList<>() ;

    // what the last Generate sent, so the report can be reloaded after a wish cart change
    private Map lastFieldsMap = null ;
    /**
     * Chooses which of the two load calls a reload after a wish cart change uses.
     */
    private boolean lastWasStockLow = false ;

    /**
     * Stays null until setLoadUpdateDataInterface is called. Until then loadReport and
     * addChosenRowToWishCart return without doing anything.
     */
    private Interface_LoadUpdateData loadUpdateDataInterface ;

    public Report_InventoryPanel()
    {
        // The constructor does not set the data interface; the owner must call
        // setLoadUpdateDataInterface afterwards.
        this.setLayout(new BorderLayout()) ;

        reportControllerPanel = createReportControllerPanel() ;
        reportViewPanel = createReportViewPanel() ;

        this.add(reportControllerPanel,BorderLayout.NORTH) ;
        this.add(reportViewPanel,BorderLayout.CENTER) ;
    }

    private JPanel createReportControllerPanel()
    {
        JPanel panel = new JPanel() ;

        expiryLabel = new JLabel("Expiry : ") ;
        expiryOptions = new JComboBox(expiryOptionsArray) ;
        fromDateLabel = new JLabel("From:") ;
        toDateLabel = new JLabel("To:") ;
        fromDateField = new JTextField(FIELD_SIZE) ;
        toDateField = new JTextField(FIELD_SIZE) ;
        // dates are only set through DateDialog or emptied by the clear button
        fromDateField.setEditable(false);
        toDateField.setEditable(false);

        quantityLabel = new JLabel("Quantity : ") ;
        quantityOptions = new JComboBox(quantityOptionsArray) ;
        amountLabel = new JLabel("Amount:") ;
        amountField = new JTextField(FIELD_SIZE) ;

        selectFromDateButton = new JButton("...") ; selectFromDateButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null owner is passed. The button serves as the position reference and the
                // field as the date target.
                DateDialog dd = new DateDialog(null,selectFromDateButton,fromDateField);
                dd.setVisible(true);
            }
        });
        selectToDateButton = new JButton("...") ; selectToDateButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                DateDialog dd = new DateDialog(null,selectToDateButton,toDateField);
                dd.setVisible(true);
            }
        });

        clearDateFieldsButton = new JButton("Clear Both Date Fields") ; clearDateFieldsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fromDateField.setText("");
                toDateField.setText("");
            }
        }) ;

        generateReportButton = new JButton("Generate Report"); generateReportButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                generateReport() ;
            }
        });

        addToWishCartButton = new JButton("Add to Wish Cart"); addToWishCartButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                addChosenRowToWishCart() ;
            }
        });

        panel.setLayout(new GridBagLayout()) ;
        GridBagConstraints gc = new GridBagConstraints() ;
        // The non-stretching cells are added first with zero weight and fill NONE. The shared gc
        // is changed for the stretching cells only afterwards, so this order matters.
        gc.weighty = 0 ;
        gc.weightx = 0 ;
        gc.fill = GridBagConstraints.NONE ;
        gc.insets = new Insets(5, 5, 5, 5) ;

        //[Expiry] [options] [From:] [field] [...] [To:] [field] [...] [Clear]
        //[Quantity] [options] [Amount:] [field]
        //[Generate Report] [Add to Wish Cart]
        gc.gridx = 0 ; gc.gridy = 0 ; panel.add(expiryLabel,gc) ;
        gc.gridx = 1 ; gc.gridy = 0 ; panel.add(expiryOptions,gc) ;
        gc.gridx = 2 ; gc.gridy = 0 ; panel.add(fromDateLabel,gc) ;
        gc.gridx = 4 ; gc.gridy = 0 ; panel.add(selectFromDateButton,gc) ;
        gc.gridx = 5 ; gc.gridy = 0 ; panel.add(toDateLabel,gc) ;
        gc.gridx = 7 ; gc.gridy = 0 ; panel.add(selectToDateButton,gc) ;

        gc.gridx = 0 ; gc.gridy = 1 ; panel.add(quantityLabel,gc) ;
        gc.gridx = 1 ; gc.gridy = 1 ; panel.add(quantityOptions,gc) ;
        gc.gridx = 2 ; gc.gridy = 1 ; panel.add(amountLabel,gc) ;

        // Both action buttons sit on the third grid row, under the labels in columns 0 and 1.
        gc.gridx = 0 ; gc.gridy = 2 ; panel.add(generateReportButton,gc) ;
        gc.gridx = 1 ; gc.gridy = 2 ; panel.add(addToWishCartButton,gc) ;

        // only the fields and the clear button stretch
        gc.weightx = 1 ;
        gc.fill = GridBagConstraints.HORIZONTAL ;
        gc.gridx = 3 ; gc.gridy = 0 ; panel.add(fromDateField,gc) ;
        gc.gridx = 6 ; gc.gridy = 0 ; panel.add(toDateField,gc) ;
        gc.gridx = 8 ; gc.gridy = 0 ; panel.add(clearDateFieldsButton,gc) ;
        gc.gridx = 3 ; gc.gridy = 1 ; panel.add(amountField,gc) ;

        panel.setBorder(BorderFactory.createEtchedBorder()) ;

        return panel ;
    }

    private JPanel createReportViewPanel()
    {
        JPanel panel = new JPanel(new BorderLayout()) ;

        // Cells are never editable. The column set itself is replaced by addInventoryColumns or
        // addStockLowColumns on each load.
        dtm = new DefaultTableModel(){
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        } ;
        reportTable = new JTable(dtm) ;
        JScrollPane jsp = new JScrollPane(reportTable) ;

        panel.add(jsp,BorderLayout.CENTER) ;
        return panel ;
    }

    private void generateReport()
    {
        // String.valueOf turns a null selection into "null", which matches no label, so the filter
        // code stays "".
        String expiryOption = String.valueOf(expiryOptions.getSelectedItem()).trim() ;
        String quantityOption = String.valueOf(quantityOptions.getSelectedItem()).trim() ;

        Map fieldsMap = new HashMap<>();

        String expiryFilter = "" ;
        // Each label maps to a short code: "Less than 3 months" gives "LT3", and the blank choice
        // gives "".
        if(expiryOption.equals("Expired")) expiryFilter = "EXPIRED" ;
        else if(expiryOption.equals("Less than 3 months")) expiryFilter = "LT3" ;
        else if(expiryOption.equals("More than 3 months")) expiryFilter = "MT3" ;
        else if(expiryOption.equals("Custom")) expiryFilter = "CUSTOM" ;
        fieldsMap.put("EXPIRY_FILTER_OPTION",expiryFilter);

        // ReportHandler converts the shown "MMMM dd, yyyy" dates itself
        fieldsMap.put("FROM_DATE",fromDateField.getText().trim());
        fieldsMap.put("TO_DATE",toDateField.getText().trim());

        String quantityFilter = "" ;
        if(quantityOption.equals("Less Than")) quantityFilter = "LT" ;
        else if(quantityOption.equals("Greater Than")) quantityFilter = "GT" ;
        else if(quantityOption.equals("Stock Low")) quantityFilter = "SL" ;
        fieldsMap.put("QUANTITY_FILTER_OPTION",quantityFilter);

        // AMOUNT is sent only for LT and GT. For "Stock Low" or no quantity filter, the amount
        // field is ignored.
        if(quantityFilter.equals("LT") || quantityFilter.equals("GT"))
        {
            BigDecimal amount ;
            try
            {
                // A blank or non-numeric amount throws here, so choosing "Less Than" with an empty
                // field stops with a message and no report is requested.
                amount = new BigDecimal(amountField.getText().trim()) ;
            }
            catch(Exception ex)
            {
                JOptionPane.showMessageDialog(amountField,"Enter A Valid Amount");
                return ;
            }
            fieldsMap.put("AMOUNT",amount);
        }

        System.out.println(String.format("Generateing Inventory Report, Expiry:%s Quantity:%s",expiryFilter,quantityFilter));

        // The same map object is kept for reuse. A later Generate replaces it, but a failed amount
        // check returns before this and keeps the previous one.
        lastFieldsMap = fieldsMap ;
        lastWasStockLow = quantityFilter.equals("SL") ;
        loadReport(fieldsMap,lastWasStockLow) ;
    }

    private void loadReport(Map fieldsMap, boolean stockLow)
    {
        // With no interface, no request is made and the table keeps its current rows.
        if(loadUpdateDataInterface == null) return ;

        // "inventoryreport" is passed as the target name with each request, so results for this
        // panel can be told apart.
        if(stockLow) loadUpdateDataInterface.loadInventoryStockLowReport(fieldsMap,"inventoryreport");
        else loadUpdateDataInterface.loadInventoryReport(fieldsMap,"inventoryreport");
    }

    private void addChosenRowToWishCart()
    {
        // The selected view row is used directly as an index into rowProductIds. This holds only
        // while the view order matches the model order.
        int row = reportTable.getSelectedRow() ;
        // Rejects -1, meaning nothing is selected, and any row beyond the recorded ids.
        if(row < 0 || row >= rowProductIds.size())
        {
            JOptionPane.showMessageDialog(reportTable,"Select A Product From The Table");
            return ;
        }
        Integer productId = rowProductIds.get(row) ;
        // The id is null for a row that had no PRODUCTS_ID, and such a row cannot be added.
        if(productId == null) return ;

        String quantityText = JOptionPane.showInputDialog(addToWishCartButton,"Quantity :") ;
        // showInputDialog returns null when the prompt is cancelled or closed.
        if(quantityText == null) return ; //cancelled

        BigDecimal quantity ;
        try
        {
            quantity = new BigDecimal(quantityText.trim()) ;
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(addToWishCartButton,"Enter A Valid Quantity");
            return ;
        }
        // compareTo is used rather than equals, so "0.00" counts as zero and is rejected. equals
        // would treat 0.00 and 0 as different because their scales differ.
        if(quantity.compareTo(BigDecimal.ZERO) <= 0)
        {
            JOptionPane.showMessageDialog(addToWishCartButton,"Enter A Valid Quantity");
            return ;
        }

        // the reminder date is optional
        JTextField reminderDateField = new JTextField(FIELD_SIZE) ;
        int answer = JOptionPane.showConfirmDialog(addToWishCartButton,"Set A Reminder Date?","Add to Wish Cart",JOptionPane.YES_NO_CANCEL_OPTION) ;
        // CLOSED_OPTION covers closing the prompt with the window button; it is treated like
        // Cancel and stops the add.
        if(answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) return ;
        if(answer == JOptionPane.YES_OPTION)
        {
            DateDialog dd = new DateDialog(null,addToWishCartButton,reminderDateField);
            dd.setVisible(true);
        }
        // Read once dd.setVisible has returned. An empty field here means no reminder date was
        // chosen.
        String reminderDate = Utilities.getSimpleDate(reminderDateField.getText().trim()) ;

        Map valueMap = new HashMap();
        // Unlike the wish cart dialog, this sends an Integer PRODUCT_ID and a BigDecimal QUANTITY,
        // with true as the second argument.
        valueMap.put("PRODUCT_ID",productId);
        valueMap.put("QUANTITY",quantity);
        valueMap.put("REMINDER_DATE",reminderDate);

        // Checked only after all the prompts, so with no interface the user answers them and
        // nothing is sent.
        if(loadUpdateDataInterface == null) return ;
        loadUpdateDataInterface.addItemToWishCart(valueMap,true);

        // load the same report again so the new mark shows
        if(lastFieldsMap != null) loadReport(lastFieldsMap,lastWasStockLow) ;
    }

    private void clearTable()
    {
        // Rows, columns and the id list are reset together so that row i and rowProductIds.get(i)
        // keep referring to the same product.
        int count = dtm.getRowCount() ;
        for(int i=0;i<count;i++) dtm.removeRow(0) ;
        dtm.setColumnCount(0) ;
        rowProductIds.clear() ;
    }

    // the order must match the array built in fillUpRowsInInventoryTable
    private void addInventoryColumns()
    {
        // Clearing first stops the new headers from being appended to the previous report's
        // columns.
        clearTable() ;

        dtm.addColumn("Product Name") ;
        dtm.addColumn("Supplier") ;
        dtm.addColumn("Dosage Type") ;
        dtm.addColumn("Strength") ;
        dtm.addColumn("Selling Price") ;
        dtm.addColumn("Location") ;
        dtm.addColumn("Expiry Date") ;
        dtm.addColumn("Batch No.") ;
        dtm.addColumn("Buying Date") ;
        dtm.addColumn("Buying Price") ;
        dtm.addColumn("Quantity") ;
        dtm.addColumn("In Wish Cart") ;
    }

    // the order must match the array built in fillUpRowsInStockLowTable
    private void addStockLowColumns()
    {
        clearTable() ;

        dtm.addColumn("Product Name") ;
        dtm.addColumn("Supplier") ;
        dtm.addColumn("Dosage Type") ;
        dtm.addColumn("Strength") ;
        dtm.addColumn("Selling Price") ;
        dtm.addColumn("Location") ;
        dtm.addColumn("Total Quantity") ;
        dtm.addColumn("Stock Low Threshold") ;
        dtm.addColumn("In Wish Cart") ;
    }

    public void fillUpRowsInInventoryTable(Map rowsMap)
    {
        addInventoryColumns() ;
        // A null result leaves an empty table that still shows the inventory headers.
        if(rowsMap == null) return ;

        // The TreeMap orders rows by the natural order of their keys, so the keys must be mutually
        // comparable or the copy throws ClassCastException.
        TreeMap tmap = new TreeMap(rowsMap) ;

        tmap.forEach((k,v) -> {

            HashMap rowmap = (HashMap)v ;

            Object [] array = {
                valueString(rowmap.get("PRODUCTS_NAME")),
                valueString(rowmap.get("PRODUCTS_SUPPLIER")),
                valueString(rowmap.get("PRODUCTS_UNIT")),
                valueString(rowmap.get("PRODUCTS_STRENGTH")),
                formatBigDecimalString(rowmap.get("PRODUCTS_CURRENT_SELLING_PRICE")),
                valueString(rowmap.get("PRODUCTS_LOCATION")),
                Utilities.getFormattedDate(valueString(rowmap.get("EXPIRY_DATES_EXPIRY_DATE"))),
                valueString(rowmap.get("EXPIRY_DATES_BATCH_NO")),
                Utilities.getFormattedDate(valueString(rowmap.get("EXPIRY_DATES_BUYING_DATE"))),
                formatBigDecimalString(rowmap.get("EXPIRY_DATES_BUYING_PRICE")),
                formatBigDecimalString(rowmap.get("EXPIRY_DATES_AMOUNT")),
                rowmap.get("WISH_CART_ID") != null ? "Yes" : ""
            } ;
            // The id is added in the same step as its row, which keeps list index and table row
            // aligned.
            rowProductIds.add(toInteger(rowmap.get("PRODUCTS_ID"))) ;
            dtm.addRow(array) ;
        });
    }

    public void fillUpRowsInStockLowTable(Map rowsMap)
    {
        addStockLowColumns() ;
        // A null result leaves an empty table that still shows the stock-low headers.
        if(rowsMap == null) return ;

        // Rows are sorted by key in the same way as the inventory view, so the id list stays
        // aligned with the table.
        TreeMap tmap = new TreeMap(rowsMap) ;

        tmap.forEach((k,v) -> {

            HashMap rowmap = (HashMap)v ;

            Object [] array = {
                valueString(rowmap.get("PRODUCTS_NAME")),
                valueString(rowmap.get("PRODUCTS_SUPPLIER")),
                valueString(rowmap.get("PRODUCTS_UNIT")),
                valueString(rowmap.get("PRODUCTS_STRENGTH")),
                formatBigDecimalString(rowmap.get("PRODUCTS_CURRENT_SELLING_PRICE")),
                valueString(rowmap.get("PRODUCTS_LOCATION")),
                formatBigDecimalString(rowmap.get("TOTAL_AMOUNT")),
                formatBigDecimalString(rowmap.get("PRODUCTS_STOCK_LOW_THRESHOLD")),
                rowmap.get("WISH_CART_ID") != null ? "Yes" : ""
            } ;
            rowProductIds.add(toInteger(rowmap.get("PRODUCTS_ID"))) ;
            dtm.addRow(array) ;
        });
    }

    private Integer toInteger(Object obj)
    {
        if(obj == null) return null ;
        // Trims before parsing, so " 42" gives 42. Non-numeric text throws NumberFormatException
        // out of the fill method.
        return Integer.valueOf(String.valueOf(obj).trim()) ;
    }

    // null shows as an empty cell
    private String valueString(Object obj)
    {
        return obj == null ? "" : String.valueOf(obj) ;
    }

    // null gives "", 4.50 shows "4.5" and 200 shows "200"
    private String formatBigDecimalString(Object value)
    {
        // Parses the String.valueOf text, so both numbers and numeric strings work. Null becomes
        // "null", which fails to parse and shows as "". Text that is not a number also gives ""
        // rather than the raw value.
        String str = "" ;

        try
        {
            str = new BigDecimal(String.valueOf(value).trim()).stripTrailingZeros().toPlainString() ;
        }
        catch(Exception ex) {str = "" ;}

        return str ;
    }

    /**
     * The same interface handles the two report loads and the wish cart addition.
     */
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui) {this.loadUpdateDataInterface = lui ;}

}
