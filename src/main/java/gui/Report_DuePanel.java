/*
 * Shows a table of purchase or sales invoices with amounts still due, and lets the user record a
 * further payment on one of them. The top panel collects a report type and an optional date range,
 * and Generate Report passes them to loadUpdateDataInterface, which must first be set through
 * setLoadUpdateDataInterface. The public fill methods rebuild the table's twelve columns, add one
 * row per map entry and set currentlyShowingReport. Pressing a cell in the "Pay Due?" column
 * copies that row's amounts into a map and opens the modal PayDueDialog. That dialog recomputes
 * paid, due and change as the user types, adjusts MainFrame.TEMP_CURRENT_BALANCE, sends the update
 * and reloads the same report type.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.Document;

/**
    On This Panel User Can Generate Report By Due Amount From Purchase Or From Sales
*/
public class Report_DuePanel extends JPanel
{
    //for new dialog to pay due
    private PayDueDialog payDueDialog;

    //1st main panel
    private JPanel reportControllerPanel;
    /**
     * Holds the scrolling report table and sits in the centre of this panel's BorderLayout.
     */
    private JPanel reportViewPanel;

        //for reportControllerPanel
        private JLabel reportByLabel;
        /**
         * Raw combo box over optionsArray, so its selected item is read back through
         * String.valueOf.
         */
        private JComboBox reportByOptions; //report by Purchase,sales
        private JLabel dateLabel; //=Date

        private JLabel fromDateLabel; //from label
        private JLabel toDateLabel; //to label

        private JTextField fromDateField;
        private JTextField toDateField;

        private JButton generateReportButton;
        private JButton selectFromDateButton;
        private JButton selectToDateButton;
        private JButton clearDateFieldsButton;

        //for reportViewPanel
        private JTable reportTable;
        /**
         * Model behind reportTable. Its columns are dropped and rebuilt each time a purchase or
         * sales report is filled.
         */
        private DefaultTableModel dtm; //for reportTable


    /**
     * Column width, in characters, of both date fields.
     */
    private final int FIELD_SIZE = 10;
    /**
     * The blank first entry is the initial selection, so Generate Report shows "Select An Option"
     * until Purchase or Sales is picked.
     */
    private final String[] optionsArray = {"","Purchase","Sales"};

    //for table
    private final int PAY_DUE_BUTTON_COLUMN = 11;
    /**
     * Model column indices used when a Pay Due cell is pressed. They must match the order of the
     * addColumn calls in addPurchaseColumns and addSalesColumns: 0 invoice, 3 net total, 4 paid, 5
     * due, 11 "Pay Due?".
     */
    private final int INVOICE_NUMBER_COLUMN = 0;

    private final int NET_TOTAL_PRICE_COLUMN = 3;
    private final int PAID_AMOUNT_COLUMN = 4;
    private final int DUE_AMOUNT_COLUMN = 5;

    /**
     * Empty until a fill method runs, then "purchase" or "sales". PayDueDialog reads it to pick
     * the balance direction and to choose which due to update and which report to reload.
     */
    private String currentlyShowingReport = "";

    //for interface
    private Interface_LoadUpdateData loadUpdateDataInterface;

    /**
     * Builds both sub-panels. Data arrives later, through the fill methods.
     */
    public Report_DuePanel()
    {
        // BorderLayout keeps the controls at the top at their preferred height and gives the rest
        // of the space to the table.
        setLayout(new BorderLayout());

        reportControllerPanel = createReportControllerPanel();
        reportViewPanel = createReportViewPanel();

        add(reportControllerPanel,BorderLayout.NORTH);
        add(reportViewPanel,BorderLayout.CENTER);
    }

    private JPanel createReportControllerPanel()
    {
        JPanel panel = new JPanel();

        reportByLabel = new JLabel("Due Report By : ");

        dateLabel = new JLabel("Date : ");

        fromDateLabel = new JLabel("From:");
        toDateLabel = new JLabel("To:");

        fromDateField = new JTextField(FIELD_SIZE);
        toDateField = new JTextField(FIELD_SIZE);
        // The date fields cannot be typed into, so their text comes only from the DateDialog
        // buttons and the clear button.
        fromDateField.setEditable(false);
        toDateField.setEditable(false);

        generateReportButton = new JButton("Generate Report");
        // The listener reads reportByOptions, which is created further down. This works because
        // the listener only runs on a click, after construction has finished.
        generateReportButton.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    /*Report based on transaction between fromDate toDate and for purchase or sales*/

                    String reportOption = String.valueOf(reportByOptions.getSelectedItem()).trim();
                    // Both dates are passed through Utilities.getSimpleDate before they are sent.
                    // Fields left empty are still sent under FROM_DATE and TO_DATE.
                    String fromDate = Utilities.getSimpleDate(fromDateField.getText().trim());
                    String toDate = Utilities.getSimpleDate(toDateField.getText().trim());

                    // The blank combo entry trims to "", which makes it the "nothing chosen" case.
                    if(reportOption.equals("")) JOptionPane.showMessageDialog(reportByOptions,"Select An Option");
                    else
                    {
                        // Console trace of the request, with the chosen type and the converted
                        // dates.
                        System.out.println(String.format("Generateing %s Report From %s To %s",reportOption,fromDate,toDate));

                        //for storing column names as key and value as column values
                        Map fieldsMap = new HashMap<String,String>();

                        // The raw Map lets any value type be stored, whatever the generic argument
                        // on the HashMap says.
                        fieldsMap.put("FROM_DATE",fromDate);
                        fieldsMap.put("TO_DATE",toDate);

                        if(reportOption.equals("Purchase"))
                        {
                            // If no interface has been set, nothing is requested and the user gets
                            // no message.
                            if(loadUpdateDataInterface!=null) loadUpdateDataInterface.loadDueReport(fieldsMap,"duereport","purchase");
                        }
                        else if(reportOption.equals("Sales"))
                        {
                            if(loadUpdateDataInterface!=null) loadUpdateDataInterface.loadDueReport(fieldsMap,"duereport","sales");
                        }
                    }
                }
            }
        );

        // Built after the button listener above is attached but before the layout code below,
        // which adds it to the panel.
        reportByOptions = new JComboBox(optionsArray);

        selectFromDateButton = new JButton("...");
        selectFromDateButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Opens a DateDialog with no parent frame, passing the "..." button and the
                    // from-date field it belongs to.
                    DateDialog dd = new DateDialog(null,selectFromDateButton,fromDateField);
                    dd.setVisible(true);
                }
            }
        );

        selectToDateButton = new JButton("...");
        selectToDateButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Same as the from-date picker, but for the to-date field.
                    DateDialog dd = new DateDialog(null,selectToDateButton,toDateField);
                    dd.setVisible(true);
                }
            }
        );

        clearDateFieldsButton = new JButton("Clear Both Date Fields");
        clearDateFieldsButton.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Empties both dates, so the next request sends empty FROM_DATE and TO_DATE
                    // values.
                    fromDateField.setText("");
                    toDateField.setText("");
                }
            }
        );

        // Row 0 holds the selector, the date controls and the clear button. Row 1 holds only
        // Generate Report.
        panel.setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();
        // Zero weights and no fill keep the labels, combo box and buttons at their preferred
        // sizes. Only the date fields are widened further down.
        gc.weighty=0.0;
        gc.weightx=0.0;
        gc.fill = gc.NONE;
        gc.insets = new Insets(5,5,5,5);

        //[reporBy Labe] [reportByOptions]    [Date Label] [from label] [from date field] [from... button] [to label] [to date field] [to...  button]    [Clear fields button]
        //[Generate Report]

                gc.gridx=0;gc.gridy=0;
                // Grid columns 0 and 1 hold the report type label and selector. Column 2 is left
                // empty, so it takes no width.
                panel.add(reportByLabel,gc);

                gc.gridx=1;gc.gridy=0;
                panel.add(reportByOptions,gc);

                gc.gridx=3;gc.gridy=0;
                panel.add(dateLabel,gc);



                    gc.gridx=0;gc.gridy=1;
                    // Placed under the report type label, in column 0 of the second row.
                    panel.add(generateReportButton,gc);




                                                        // Columns 4 to 6 hold From, its field and its
                                                        // button; columns 7 to 9 hold To, its field and its
                                                        // button. Labels and buttons are added here while
                                                        // weightx is still 0.
                                                        gc.gridx=4;gc.gridy=0;
                                                        panel.add(fromDateLabel,gc);
                                                        gc.gridx=7;gc.gridy=0;
                                                        panel.add(toDateLabel,gc);

                                                        gc.gridx=6;gc.gridy=0;
                                                        panel.add(selectFromDateButton,gc);
                                                        gc.gridx=9;gc.gridy=0;
                                                        panel.add(selectToDateButton,gc);

                                                        // From here on the shared constraints keep weightx
                                                        // 1.0 and horizontal fill for every component added
                                                        // after this point.
                                                        gc.weightx=1.0;gc.fill=gc.HORIZONTAL;
                                                        gc.gridx=5;gc.gridy=0;
                                                        panel.add(fromDateField,gc);
                                                        gc.gridx=8;gc.gridy=0;
                                                        panel.add(toDateField,gc);




                                                                        // Column 12 follows the empty columns 10 and 11.
                                                                        // Because the constraints are reused, this button
                                                                        // also gets weightx 1.0 and horizontal fill.
                                                                        gc.gridx=12;gc.gridy=0;
                                                                        panel.add(clearDateFieldsButton,gc);






        panel.setBorder(BorderFactory.createEtchedBorder());

        return panel;
    }

    private JPanel createReportViewPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        // Anonymous subclass that refuses every edit, so presses on any cell, the button column
        // included, only change the selection and reach the mouse listener.
        dtm = new DefaultTableModel()
        {
            @Override
            public boolean isCellEditable(int row,int column)
            {
                //all cells are not editable
                return false;
            }
        };
        reportTable = new JTable(dtm);

        //button for reportTable for pay due button column
        JButton button = new JButton("Pay Due");
        //button showing on cell but no event for this button
        //instead i want reportTable press event on eatch button
        reportTable.addMouseListener(
            new MouseListener()
            {
                // Only mousePressed does any work. The other MouseListener methods are empty
                // because the interface requires them.
                @Override
                public void mouseClicked (MouseEvent e){}
                @Override
                public void mouseEntered (MouseEvent e){}
                @Override
                public void mouseExited  (MouseEvent e){}

                @Override
                public void mousePressed (MouseEvent e)
                {
                    // The row and column come from the table's current selection, not from the
                    // event's point. The column is turned into a model index so it can be compared
                    // with the column constants.
                    int row = reportTable.getSelectedRow();
                    int column = reportTable.convertColumnIndexToModel(reportTable.getSelectedColumn());

                    // Only a press in model column 11, the "Pay Due?" column, opens the dialog.
                    // Any other column just selects.
                    if(column == PAY_DUE_BUTTON_COLUMN)
                    {
                        //when user press on pay due button in pay due column

                        //get invoice number,net total price,paid,due amount of that row cell
                        String invoice_number = String.valueOf(reportTable.getModel().getValueAt(row,INVOICE_NUMBER_COLUMN));
                        // Cells hold the strings made by formatBigDecimalString, so they are
                        // parsed back to numbers here. A blank or non-numeric cell becomes 0. For
                        // example, "250" becomes BigDecimal.valueOf(250.0), which has the value
                        // 250.0.
                        BigDecimal net_total_price = convertStringToBigDecimal(String.valueOf(reportTable.getModel().getValueAt(row,NET_TOTAL_PRICE_COLUMN)));
                        BigDecimal paid_amount = convertStringToBigDecimal(String.valueOf(reportTable.getModel().getValueAt(row,PAID_AMOUNT_COLUMN)));
                        BigDecimal due_amount = convertStringToBigDecimal(String.valueOf(reportTable.getModel().getValueAt(row,DUE_AMOUNT_COLUMN)));


                        //put things into map
                        Map valueMap = new HashMap();

                        // REPORT_TYPE is whatever the last fill method set, so it follows the
                        // report now on screen.
                        valueMap.put("REPORT_TYPE",currentlyShowingReport);//purchase or sales
                        valueMap.put("INVOICE_NUMBER",invoice_number);
                        valueMap.put("NET_TOTAL_PRICE",net_total_price);
                        valueMap.put("PAID_AMOUNT",paid_amount);
                        valueMap.put("DUE_AMOUNT",due_amount);

                        //open dialog for paying due amount
                        payDueDialog = new PayDueDialog(null,reportTable,valueMap);
                        // The dialog is modal, so this call blocks until the dialog is disposed.
                        payDueDialog.setVisible(true);
                    }
                }
                @Override
                public void mouseReleased(MouseEvent e){}
            }
        );

        //set button to pay push column
        reportTable.setDefaultRenderer(Object.class,new DefaultTableCellRenderer()
        {
            // Registered for Object.class. DefaultTableModel reports Object for every column, so
            // this renderer draws every cell.
            @Override
            @SuppressWarnings("rawtypes")
            public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected,boolean hasFocus,int row, int col)
            {
                @SuppressWarnings("rawtypes")
                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
                // Converting to the model index keeps the button on the "Pay Due?" column even if
                // the user drags columns into a different order.
                int modelCol = table.convertColumnIndexToModel(col);

                // Every row of that column gets the same JButton instance. It is only painted, so
                // clicks on it go to the table's mouse listener, not to the button.
                if (modelCol == PAY_DUE_BUTTON_COLUMN)
                {
                    //rendering/set push button to that column
                    return button;
                }
                // All other columns get the normal label rendering from the superclass.
                return comp;
            }
        });

        // Wrapping the table in a scroll pane shows its header and scrolls long reports.
        JScrollPane jsp = new JScrollPane(reportTable);
        panel.add(jsp,BorderLayout.CENTER);

        return panel;
    }
    /**
     * Removes every row and then every column, leaving the model ready for a fresh set of columns.
     */
    private void clearTable()
    {
        int count = dtm.getRowCount();
        // Index 0 is removed count times because the remaining rows shift up after each removal.
        // For 3 rows, row 0 is removed three times.
        for(int i=0;i<count;i++) dtm.removeRow(0);

        // Setting the column count to 0 drops the old headers, so the addColumn calls that follow
        // produce exactly twelve columns, not twenty-four.
        dtm.setColumnCount(0);
    }
    /**
     * Rebuilds the header for a purchase report: twelve columns, indices 0 to 11, with supplier
     * details at 6 and 7.
     */
    private void addPurchaseColumns()
    {
        clearTable();
                                    // The column order here is what the index constants at the top
                                    // of the class rely on.
                                    dtm.addColumn("Invoice No.");
        dtm.addColumn("Total Price");dtm.addColumn("Discount");  dtm.addColumn("Net Total Price");dtm.addColumn("Paid");dtm.addColumn("Due Amount");
        dtm.addColumn("Supplier Name");dtm.addColumn("Phone");
        dtm.addColumn("Transaction Date");dtm.addColumn("Transaction Time");dtm.addColumn("Employee");
        // Index 11. Rows supply only eleven values, so this cell stays null and is drawn as the
        // button.
        dtm.addColumn("Pay Due?");
    }
    /**
     * Same layout as the purchase header, but columns 6 and 7 show customer details.
     */
    private void addSalesColumns()
    {
        clearTable();
                                    dtm.addColumn("Invoice No.");
        dtm.addColumn("Total Price");dtm.addColumn("Discount");  dtm.addColumn("Net Total Price");dtm.addColumn("Paid");dtm.addColumn("Due Amount");
        dtm.addColumn("Customer Name");dtm.addColumn("Phone");
        dtm.addColumn("Transaction Date");dtm.addColumn("Transaction Time");dtm.addColumn("Employee");
        dtm.addColumn("Pay Due?");
    }

    /**
     * Each value in rowsMap must be a HashMap of one invoice's fields, or the cast throws. Money
     * fields must be BigDecimal or null. A key that is missing shows as the text "null" in the
     * string columns and as "" in the money columns.
     */
    public void fillUpRowsInPurchaseTable(Map rowsMap)
    {
        addPurchaseColumns();
        // Set before any rows are added, so a Pay Due press always matches the report on screen.
        currentlyShowingReport = "purchase";

        // Copying into a TreeMap adds the rows in ascending key order. The keys must be mutually
        // comparable.
        TreeMap tmap = new TreeMap(rowsMap);

        tmap.forEach(//for each row
            (k,v)->
            {
                HashMap rowmap = (HashMap)v;

                String invoice_number = String.valueOf(rowmap.get("INVOICE_NUMBER"));
                // The amounts are shown through formatBigDecimalString. For example, 1500.00 is
                // shown as "1500" and 12.50 as "12.5".
                BigDecimal total_price = (BigDecimal)rowmap.get("TOTAL_PRICE");
                BigDecimal discount = (BigDecimal)rowmap.get("DISCOUNT");
                BigDecimal net_total_price = (BigDecimal)rowmap.get("NET_TOTAL_PRICE");
                BigDecimal paid = (BigDecimal)rowmap.get("PAID");
                BigDecimal due_amount = (BigDecimal)rowmap.get("DUE_AMOUNT");
                String supplier_name = String.valueOf(rowmap.get("SUPPLIER_NAME"));
                String supplier_phone = String.valueOf(rowmap.get("SUPPLIER_PHONE"));
                String transaction_date = String.valueOf(rowmap.get("TRANSACTION_DATE"));
                String transaction_time = String.valueOf(rowmap.get("TRANSACTION_TIME"));
                String employee_name = String.valueOf(rowmap.get("EMPLOYEE_NAME"));

                // Eleven values in header order. The twelfth column, "Pay Due?", is left empty for
                // the button renderer.
                Object[] array =
                {
                    invoice_number,
                    formatBigDecimalString(total_price),formatBigDecimalString(discount),formatBigDecimalString(net_total_price),formatBigDecimalString(paid),formatBigDecimalString(due_amount),
                    supplier_name,
                    supplier_phone,
                    Utilities.getFormattedDate(transaction_date),
                    transaction_time,
                    employee_name,
                };

                // Appends in TreeMap order, after any rows already added in this same call.
                dtm.addRow(array);
            }
        );
    }
    /**
     * Same steps as fillUpRowsInPurchaseTable, but it reads CUSTOMER_NAME and CUSTOMER_PHONE and
     * marks the report as "sales".
     */
    public void fillUpRowsInSalesTable(Map rowsMap)
    {
        addSalesColumns();
        // Set before any rows are added, so a Pay Due press on these rows sees "sales".
        currentlyShowingReport = "sales";

        // Adds rows in ascending key order, as the purchase fill does.
        TreeMap tmap = new TreeMap(rowsMap);

        tmap.forEach(//for each row
            (k,v)->
            {
                HashMap rowmap = (HashMap)v;

                String invoice_number = String.valueOf(rowmap.get("INVOICE_NUMBER"));
                BigDecimal total_price = (BigDecimal)rowmap.get("TOTAL_PRICE");
                BigDecimal discount = (BigDecimal)rowmap.get("DISCOUNT");
                BigDecimal net_total_price = (BigDecimal)rowmap.get("NET_TOTAL_PRICE");
                BigDecimal paid = (BigDecimal)rowmap.get("PAID");
                BigDecimal due_amount = (BigDecimal)rowmap.get("DUE_AMOUNT");
                String customer_name = String.valueOf(rowmap.get("CUSTOMER_NAME"));
                String customer_phone = String.valueOf(rowmap.get("CUSTOMER_PHONE"));
                String transaction_date = String.valueOf(rowmap.get("TRANSACTION_DATE"));
                String transaction_time = String.valueOf(rowmap.get("TRANSACTION_TIME"));
                String employee_name = String.valueOf(rowmap.get("EMPLOYEE_NAME"));

                Object[] array =
                {
                    invoice_number,
                    formatBigDecimalString(total_price),formatBigDecimalString(discount),formatBigDecimalString(net_total_price),formatBigDecimalString(paid),formatBigDecimalString(due_amount),
                    customer_name,
                    customer_phone,
                    Utilities.getFormattedDate(transaction_date),
                    transaction_time,
                    employee_name,
                };

                // Appends one eleven-value row per invoice. The "Pay Due?" cell is left null.
                dtm.addRow(array);
            }
        );
    }
    /**
     * Writes the number without trailing zeros or an exponent. For example, 250.0 gives "250" and
     * 1E+2 gives "100". A null argument throws inside the try and gives "".
     */
    private String formatBigDecimalString(BigDecimal bd)
    {
        String str="";
        // stripTrailingZeros can return an exponent form such as 1E+2. toPlainString turns it back
        // into "100".
        try{str = bd.stripTrailingZeros().toPlainString();}
        catch(Exception ex){str="";}

        return str;
    }
    /**
     * Parses through a double and then BigDecimal.valueOf. Any failure, such as "abc", "" or a
     * null string, leaves the result at 0. For example, "12.5" gives 12.5 and "250" gives 250.0.
     */
    private BigDecimal convertStringToBigDecimal(String str)
    {
        BigDecimal num = new BigDecimal(0);

        try
        {
            //parsing money paid to double from txt field throws error its non numeric
            //check if its a numeric string
            double tempNumber = Double.valueOf(str.trim());

            // BigDecimal.valueOf builds the number from the double's shortest decimal string, so
            // "0.1" gives 0.1 and not the double's full binary expansion.
            num = BigDecimal.valueOf(tempNumber);
        }
        catch(Exception e){}

        return num;
    }
    /**
     * Must be called before a report is generated or a due is paid. Until then every request to
     * load or update is silently skipped.
     */
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui)
    {
        this.loadUpdateDataInterface = lui;
    }

    // <editor-fold defaultstate="collapsed" desc="Class PayDueDialog">
    class PayDueDialog extends JDialog
    {
        /**
         * Minimum size of the dialog, in pixels.
         */
        private final int PAY_DUE_DIALOG_WIDTH = 400;
        private final int PAY_DUE_DIALOG_HEIGHT = 350;

        //for pay due dialog
        //columns names for pay due dialog
        private JLabel netTotalPriceLabel;
        private JLabel previousPaidLabel;
        private JLabel previousDueLabel;
        private JLabel amountEnteredLabel;
        private JLabel currentPaidLabel;
        private JLabel currentDueLabel;
        private JLabel amountToReturnLabel;


        //values textfields for pay due dialog
        private JTextField netTotalPriceField;
        private JTextField previousPaidField;
        private JTextField previousDueField;
        private JTextField amountEnteredField;
        private JTextField currentPaidField;
        private JTextField currentDueField;
        private JTextField amountToReturnField;

        private JButton payDueButton;

        /**
         * Column width, in characters, of the amount field and the three computed fields.
         */
        private final int SMALL_FIELD_SIZE = 15;
        /**
         * Built by the table's mouse listener with the keys REPORT_TYPE, INVOICE_NUMBER,
         * NET_TOTAL_PRICE, PAID_AMOUNT and DUE_AMOUNT. The amounts are BigDecimal.
         */
        private Map dueValuesMap;
        /**
         * Lets the anonymous button listener dispose the dialog, because inside that listener
         * `this` is the listener itself.
         */
        private JDialog self = this;

        /**
         * dvm must be set before the body panel is built, because createPayDueBodyPanel reads its
         * amounts right away.
         */
        public PayDueDialog(JFrame parent,Component relativeTo,Map dvm)
        {
            // Modal and without an owner frame, so the caller's setVisible(true) blocks until the
            // dialog closes.
            super(parent,"Pay Due Amount",true);

            dueValuesMap = dvm;

            setLayout(new BorderLayout());

            add(createPayDueBodyPanel(),BorderLayout.CENTER);

            setMinimumSize(new Dimension(PAY_DUE_DIALOG_WIDTH,PAY_DUE_DIALOG_HEIGHT));
            // Centres the dialog over the given component, which is the report table.
            setLocationRelativeTo(relativeTo);
            // Closing the window disposes the dialog. The table creates a new one on each press.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }

        /**
         * Builds the fields, connects the amount field's listener to the three computed fields and
         * lays everything out in two columns.
         */
        private JPanel createPayDueBodyPanel()
        {
            JPanel panel = new JPanel();

            // String.valueOf of the map's BigDecimals. A value parsed from "250" shows here as
            // "250.0".
            String net_total_price = String.valueOf(dueValuesMap.get("NET_TOTAL_PRICE"));
            String paid_amount = String.valueOf(dueValuesMap.get("PAID_AMOUNT"));
            String due_amount = String.valueOf(dueValuesMap.get("DUE_AMOUNT"));


            netTotalPriceLabel = new JLabel("Net Total Price : ");
            previousPaidLabel = new JLabel("Paid So Far : ");
            previousDueLabel = new JLabel("Current Due : ");
            amountEnteredLabel = new JLabel("Amount Paying Now : ");
            currentPaidLabel = new JLabel("Total Paid So Far : ");
            currentDueLabel = new JLabel("Due Left : ");
            amountToReturnLabel = new JLabel("Amount To Return : ");


            // The three "previous" fields are read-only. The listener and the pay button parse
            // them back to numbers.
            netTotalPriceField =new JTextField(net_total_price);
            netTotalPriceField.setEditable(false);

            previousPaidField = new JTextField(paid_amount);
            previousPaidField.setEditable(false);

            previousDueField = new JTextField(due_amount);
            previousDueField.setEditable(false);

            // The only editable field. Every change to its text recomputes the three fields below
            // it.
            amountEnteredField = new JTextField(SMALL_FIELD_SIZE);
            currentPaidField = new JTextField(SMALL_FIELD_SIZE);
            currentPaidField.setEditable(false);
            currentDueField = new JTextField(SMALL_FIELD_SIZE);
            currentDueField.setEditable(false);
            amountToReturnField = new JTextField(SMALL_FIELD_SIZE);
            amountToReturnField.setEditable(false);

            // The listener is attached to the document, so it runs on each insert or removal,
            // whether the user types or pastes.
            amountEnteredField.getDocument().addDocumentListener(new AmountPayingFieldDocumentListener());

            // Uses the values the listener last computed, not the typed amount directly.
            payDueButton = new JButton("Pay Due");
            payDueButton.addActionListener(
                new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // Blank and negative input are rejected. Text that is not a number parses as
                        // 0 in the listener, so the due stays as it was and difference_in_paid is 0.
                        if(amountEnteredField.getText().trim().equals(""))
                        {
                            JOptionPane.showMessageDialog(amountEnteredField,"Enter some amount first");
                        }
                        else if(convertStringToBigDecimal(amountEnteredField.getText()).signum() < 0)
                        {
                            JOptionPane.showMessageDialog(amountEnteredField,"Enter a valid amount");
                        }
                        else
                        {
                            // Sent as the text of the map value, so a missing key becomes "null".
                            String invoice_number = String.valueOf(dueValuesMap.get("INVOICE_NUMBER"));

                            // Reads back the listener's results. An empty field, before anything
                            // is typed, parses to 0.
                            BigDecimal current_paid = convertStringToBigDecimal(currentPaidField.getText().trim());
                            BigDecimal current_due = convertStringToBigDecimal(currentDueField.getText().trim());

                            Map fieldsMap = new HashMap<String,String>();

                            fieldsMap.put("INVOICE_NUMBER",invoice_number);
                            // NEW_PAID_AMOUNT and NEW_DUE_AMOUNT are BigDecimal values, which the
                            // raw Map accepts despite the generic argument.
                            fieldsMap.put("NEW_PAID_AMOUNT",current_paid);
                            fieldsMap.put("NEW_DUE_AMOUNT",current_due);

                            //its taked once but as report data only reloads when we order we can use it as many times until we order another to get latest due amount to calculate the correct difference each time
                            //for update balance
                            BigDecimal difference_in_paid = current_paid.subtract(convertStringToBigDecimal(previousPaidField.getText().trim()));


                            // A purchase payment takes money out of the balance, so it is checked
                            // against MainFrame.CURRENT_BALANCE first. A sales payment adds money
                            // and has no check.
                            if(currentlyShowingReport.equals("purchase"))
                            {
                                // compareTo returns 1 only when the difference is strictly greater
                                // than the balance. For example, with a balance of 100, paying
                                // exactly 100 passes and paying 101 is refused.
                                if(difference_in_paid.compareTo(MainFrame.CURRENT_BALANCE)==1) JOptionPane.showMessageDialog(amountEnteredField,"Not enough balance");
                                else
                                {
                                    //updating balance
                                    MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.subtract(difference_in_paid);//subtract from balance

                                    //updating due
                                    if(loadUpdateDataInterface!=null) loadUpdateDataInterface.updateDue(fieldsMap,currentlyShowingReport);

                                    //reload same report again automatically after pay due
                                    Map newFieldsMap = new HashMap<String,String>();

                                    // The reload sends empty dates rather than the dates in the
                                    // panel's fields.
                                    newFieldsMap.put("FROM_DATE","");
                                    newFieldsMap.put("TO_DATE","");

                                    // Requests the same report type again, so the table can show
                                    // the updated due amounts.
                                    if(loadUpdateDataInterface!=null) loadUpdateDataInterface.loadDueReport(newFieldsMap,"duereport",currentlyShowingReport);

                                    // Closes the dialog only after a payment went through. On "Not
                                    // enough balance" it stays open.
                                    self.dispose();
                                }
                            }
                            else if(currentlyShowingReport.equals("sales"))
                            {
                                //updating balance
                                MainFrame.TEMP_CURRENT_BALANCE = MainFrame.CURRENT_BALANCE.add(difference_in_paid);//add to balance

                                //updating due
                                if(loadUpdateDataInterface!=null) loadUpdateDataInterface.updateDue(fieldsMap,currentlyShowingReport);

                                //reload same report again automatically after pay due
                                Map newFieldsMap = new HashMap<String,String>();

                                // Reload with empty dates, as in the purchase branch.
                                newFieldsMap.put("FROM_DATE","");
                                newFieldsMap.put("TO_DATE","");

                                // Sales reload, requested in the same way as the purchase reload.
                                if(loadUpdateDataInterface!=null) loadUpdateDataInterface.loadDueReport(newFieldsMap,"duereport",currentlyShowingReport);

                                // Disposing here returns control to the table's mouse handler,
                                // which is waiting on setVisible.
                                self.dispose();
                            }
                        }
                    }
                }

            );

            //set layout
            panel.setLayout(new GridBagLayout());

            GridBagConstraints gc = new GridBagConstraints();
            // weighty 1.0 spreads the eight rows over the dialog's height.
            gc.weighty=1.0;
            gc.fill = gc.NONE;
            gc.insets = new Insets(5,5,5,5);

            //[Net TOtal Price] [Net Total Price Field]
            //[Paid Label]      [Paid Field]
            //[Due LAbel]       [Due Field]
            //[Paying Now]      [Paying Now Field]
            //[Total Paid]      [Total Paid Field]
            //[Due left]        [Due Left Field]
            //[To return]       [To Return Field]
            //                  [pay due button]


                //column
                gc.gridx=0;gc.gridy=0;
                panel.add(netTotalPriceLabel,gc);

                gc.gridx=0;gc.gridy=1;
                panel.add(previousPaidLabel,gc);

                gc.gridx=0;gc.gridy=2;
                panel.add(previousDueLabel,gc);

                gc.gridx=0;gc.gridy=3;
                panel.add(amountEnteredLabel,gc);

                gc.gridx=0;gc.gridy=4;
                panel.add(currentPaidLabel,gc);

                gc.gridx=0;gc.gridy=5;
                panel.add(currentDueLabel,gc);

                gc.gridx=0;gc.gridy=6;
                panel.add(amountToReturnLabel,gc);


                // Added before weightx is raised, so the button keeps its preferred width under
                // the fields.
                gc.gridx=1;gc.gridy=7;
                panel.add(payDueButton,gc);


                //values
                gc.weightx=1.0;gc.fill=gc.HORIZONTAL;
                // From here each value field gets weightx 1.0 and horizontal fill, so it takes the
                // dialog's spare width while the labels stay narrow.
                gc.gridx=1;gc.gridy=0;
                panel.add(netTotalPriceField,gc);

                gc.gridx=1;gc.gridy=1;
                panel.add(previousPaidField,gc);

                gc.gridx=1;gc.gridy=2;
                panel.add(previousDueField,gc);


                gc.gridx=1;gc.gridy=3;
                panel.add(amountEnteredField,gc);

                gc.gridx=1;gc.gridy=4;
                panel.add(currentPaidField,gc);

                gc.gridx=1;gc.gridy=5;
                panel.add(currentDueField,gc);

                gc.gridx=1;gc.gridy=6;
                panel.add(amountToReturnField,gc);

            return panel;
        }

        // <editor-fold defaultstate="collapsed" desc="Class AmountPayingFieldDocumentListener">
        class AmountPayingFieldDocumentListener implements DocumentListener
        {
                /**
                 * Recomputes the totals from the three read-only fields and the typed text.
                 * Non-numeric text counts as 0, and any exception is printed rather than thrown.
                 */
                private void doTheWOrk(DocumentEvent e)
                {
                    try
                    {
                        Document doc = e.getDocument();
                        // Reads from the event's document, which is the amount field's document,
                        // so the text is current for both inserts and removals.
                        String amount_entered_now_str = doc.getText(0,doc.getLength());

                        //parse values from textfields to big decimal
                        BigDecimal net_total_price = convertStringToBigDecimal(netTotalPriceField.getText().trim());
                        // Parsed from the displayed strings. With the conversion used here, a due
                        // shown as "250.0" becomes 250.0.
                        BigDecimal previous_paid_amount = convertStringToBigDecimal(previousPaidField.getText().trim());
                        BigDecimal previous_due_amount = convertStringToBigDecimal(previousDueField.getText().trim());
                        BigDecimal amount_entered_now = convertStringToBigDecimal(amount_entered_now_str.trim());

                        //declare
                        BigDecimal current_paid;
                        BigDecimal current_due;
                        BigDecimal amount_to_return;


                        // Example: net 1000, paid 600, due 400. Entering 500 makes paid 1000, due
                        // 0 and return 100. Entering 150 makes paid 750, due 250 and return 0. Pay
                        // Due then adds or subtracts 150 from the balance.
                        if(amount_entered_now.compareTo(previous_due_amount)>=0)//paying now amount is greater than or equal to due amount or just paying installments?!?!?!?!?!?
                        {
                            current_paid = net_total_price;//for current paid field
                            current_due = BigDecimal.ZERO;//for current due field
                            amount_to_return = amount_entered_now.subtract(previous_due_amount);//there is change to return
                        }
                        else//installments, its like give some then give some more untill all amount paid
                        {
                            current_paid = previous_paid_amount.add(amount_entered_now);//due was pushed a little this turn so paid field should increase a bit
                            current_due = previous_due_amount.subtract(amount_entered_now);//due was pushed a little this turn so due field should decrease a bit
                            amount_to_return = BigDecimal.ZERO;//because install is not re zero nothings have to return yet
                        }

                        // The results are written as plain strings. The pay button parses them
                        // back with convertStringToBigDecimal.
                        currentPaidField.setText(formatBigDecimalString(current_paid));
                        currentDueField.setText(formatBigDecimalString(current_due));
                        amountToReturnField.setText(formatBigDecimalString(amount_to_return));
                    }
                    catch(Exception ex){ex.printStackTrace();}
                }
                /**
                 * Typing and deleting both recompute, so the fields always match the current text.
                 */
                @Override
                public void insertUpdate(DocumentEvent e){doTheWOrk(e);}
                @Override
                public void removeUpdate(DocumentEvent e){doTheWOrk(e);}
                /**
                 * Plain text fields fire this only for attribute changes, which never change the
                 * amount, so nothing is recomputed.
                 */
                @Override
                public void changedUpdate(DocumentEvent e){}
        }
        // </editor-fold>
    }
    // </editor-fold>
}
