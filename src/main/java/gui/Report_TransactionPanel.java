/*
 * Shows a sales or purchase transaction report for a chosen date range in a read-only table. The
 * top strip holds the report type, two non-editable date fields filled by DateDialog, and the
 * generate button. Generating puts the chosen dates into a FROM_DATE/TO_DATE map and hands it to
 * the interface's sales or purchase report loader. Rows are put in through fillUpRowsInSalesTable
 * or fillUpRowsInPurchaseTable, and both rebuild the columns and add one row per map entry.
 * setLoadUpdateDataInterface must be called before generating, or the button only prints its
 * console line.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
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
 * Sales or purchase transaction report: a date-range strip above a read-only table with one row
 * per transaction line.
 */
public class Report_TransactionPanel extends JPanel
{
    private JPanel reportControllerPanel ;
    private JPanel reportViewPanel ;

    private JLabel reportByLabel ;
    /**
     * The first entry is the empty string, so a fresh combo box counts as no choice and generating
     * is refused until Sales or Purchase is picked.
     */
    private JComboBox reportByOptions ; //Sales or Purchase
    private JLabel dateLabel ;

    private JLabel fromDateLabel ;
    private JLabel toDateLabel ;
    private JTextField fromDateField ;
    private JTextField toDateField ;
    private JButton generateReportButton ;
    private JButton selectFromDateButton ;
    private JButton selectToDateButton ;
    private JButton clearDateFieldsButton ;

    private JTable reportTable ;
    /**
     * Shared by every report: each fill clears its rows and columns and adds the eleven columns
     * again.
     */
    private DefaultTableModel dtm ;

    /**
     * Width of both date fields in text columns, not a limit on how many characters they hold.
     */
    private final int FIELD_SIZE = 10 ;
    private final String[] optionsArray = {"","Sales","Purchase"} ;

    /**
     * Stays null until setLoadUpdateDataInterface is called; generating checks it and quietly
     * stops while it is null.
     */
    private Interface_LoadUpdateData loadUpdateDataInterface ;

    public Report_TransactionPanel()
    {
        this.setLayout(new BorderLayout()) ;

        reportControllerPanel = createReportControllerPanel() ;
        reportViewPanel = createReportViewPanel() ;

        this.add(reportControllerPanel,BorderLayout.NORTH) ;
        this.add(reportViewPanel,BorderLayout.CENTER) ;
    }

    private JPanel createReportControllerPanel()
    {
        JPanel panel = new JPanel() ;
        reportByLabel = new JLabel("Transaction Report By : ") ;
        reportByOptions = new JComboBox(optionsArray) ;
        dateLabel = new JLabel("Date : ") ;
        fromDateLabel = new JLabel("From:") ;
        toDateLabel = new JLabel("To:") ;
        fromDateField = new JTextField(FIELD_SIZE) ;
        toDateField = new JTextField(FIELD_SIZE) ;
        // dates are only set through DateDialog or emptied by the clear button
        fromDateField.setEditable(false);
        toDateField.setEditable(false);

        generateReportButton = new JButton("Generate Report"); generateReportButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {

                // String.valueOf keeps a null selection from throwing; it becomes the text "null",
                // which is not empty and matches neither report type, so nothing is loaded.
                String reportOption = String.valueOf(reportByOptions.getSelectedItem()).trim() ;
                // Both dates go through Utilities.getSimpleDate before they are put in the map;
                // cleared fields are passed to it as empty text.
                String fromDate = Utilities.getSimpleDate(fromDateField.getText().trim()) ;
                String toDate = Utilities.getSimpleDate(toDateField.getText().trim()) ;

                // The report type is the only input checked here; the dates are not checked and
                // may stay empty.
                if(reportOption.equals(""))
                {
                    JOptionPane.showMessageDialog(reportByOptions,"Select An Option");
                    return ;
                }

                System.out.println(String.format("Generateing %s Report From %s To %s",reportOption,fromDate,toDate));
                // Both report types get the same two keys; the type is carried only by which
                // loader is called and by its last argument.
                Map fieldsMap = new HashMap<>();
                fieldsMap.put("FROM_DATE",fromDate);
                fieldsMap.put("TO_DATE",toDate);

                if(loadUpdateDataInterface == null) return ;

                // Matching uses the exact item texts of optionsArray, so renaming an entry there
                // needs the same change here.
                if(reportOption.equals("Sales"))
                    loadUpdateDataInterface.loadSalesReport(fieldsMap,"transactionreport","sales");
                else if(reportOption.equals("Purchase"))
                    loadUpdateDataInterface.loadPurchaseReport(fieldsMap,"transactionreport","purchase");
            }
        });

        selectFromDateButton = new JButton("...") ; selectFromDateButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog gets the button and the target field; the field's text is what the
                // generate button later reads.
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
                // Empties both fields at once; generating afterwards sends the empty dates on to
                // getSimpleDate.
                fromDateField.setText("");
                toDateField.setText("");
            }
        }) ;

        panel.setLayout(new GridBagLayout()) ;
        GridBagConstraints gc = new GridBagConstraints() ;
        // With zero weights, labels and buttons keep their preferred size; only the cells added
        // after gc.weightx becomes 1 share spare width.
        gc.weighty = 0 ;
        gc.weightx = 0 ;
        gc.fill = GridBagConstraints.NONE ;
        gc.insets = new Insets(5, 5, 5, 5) ;

        gc.gridx = 0 ; gc.gridy = 0 ; panel.add(reportByLabel,gc) ;
        gc.gridx = 1 ; gc.gridy = 0 ; panel.add(reportByOptions,gc) ;
        gc.gridx = 3 ; gc.gridy = 0 ; panel.add(dateLabel,gc) ;
        gc.gridx = 4 ; gc.gridy = 0 ; panel.add(fromDateLabel,gc) ;
        gc.gridx = 7 ; gc.gridy = 0 ; panel.add(toDateLabel,gc) ;
        // The generate button is the only control on the second row, under the label in column 0.
        gc.gridx = 0 ; gc.gridy = 1 ; panel.add(generateReportButton,gc) ;

        gc.gridx = 6 ; gc.gridy = 0 ; panel.add(selectFromDateButton,gc) ;
        gc.gridx = 9 ; gc.gridy = 0 ; panel.add(selectToDateButton,gc) ;

        // only the date fields and the clear button stretch
        gc.weightx = 1 ;
        gc.fill = GridBagConstraints.HORIZONTAL ;
        gc.gridx = 5 ; gc.gridy = 0 ; panel.add(fromDateField,gc) ;
        gc.gridx = 8 ; gc.gridy = 0 ; panel.add(toDateField,gc) ;
        // The clear button sits in column 12 of the first row and, like the two date fields, takes
        // an equal share of spare width.
        gc.gridx = 12 ; gc.gridy = 0 ; panel.add(clearDateFieldsButton,gc) ;

        panel.setBorder(BorderFactory.createEtchedBorder()) ;

        return panel ;
    }

    private JPanel createReportViewPanel()
    {
        JPanel panel = new JPanel(new BorderLayout()) ;

        // Overriding isCellEditable makes every cell read-only, so double clicks never open an
        // editor.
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

    private void clearTable()
    {
        int count = dtm.getRowCount() ;
        // Removing row 0 count times empties the model whatever its size; the count is read first
        // because getRowCount shrinks with each removal.
        for(int i=0;i<count;i++) dtm.removeRow(0) ;
        // Dropping the columns as well lets addColumns add the headers again without duplicating
        // them.
        dtm.setColumnCount(0) ;
    }

    // the order must match the array built in fillUpRows
    private void addColumns()
    {
        // Clearing first keeps rows and columns from the previous report from piling up.
        clearTable() ;

        dtm.addColumn("Invoice No.") ;
        dtm.addColumn("Product Name") ;
        dtm.addColumn("Dosage Type") ;
        dtm.addColumn("Quantity") ;
        dtm.addColumn("Unit Price") ;
        dtm.addColumn("Total Price") ;
        dtm.addColumn("Transaction Date") ;
        dtm.addColumn("Transaction Time") ;
        dtm.addColumn("Expiry Date") ;
        dtm.addColumn("Batch No.") ;
        dtm.addColumn("Employee") ;
    }

    /**
     * Both public fill methods go to the same fillUpRows, so sales and purchase reports share one
     * layout.
     */
    public void fillUpRowsInSalesTable(Map rowsMap)
    {
        fillUpRows(rowsMap) ;
    }

    public void fillUpRowsInPurchaseTable(Map rowsMap)
    {
        fillUpRows(rowsMap) ;
    }

    // sales and purchase rows come back with the same aliases
    private void fillUpRows(Map rowsMap)
    {
        addColumns() ;
        // A null map still leaves the empty header row in place, so a report without rows shows
        // just the headers.
        if(rowsMap == null) return ;

        // Rows appear in the natural order of the map keys; if the keys are strings, "10" sorts
        // before "2". The keys must be mutually comparable or the TreeMap copy throws.
        TreeMap tmap = new TreeMap(rowsMap) ;

        tmap.forEach((k,v) -> {

            // Each value must be a HashMap from column alias to value; any other type ends in a
            // ClassCastException.
            HashMap rowmap = (HashMap)v ;

            // Quantity and both prices go through formatBigDecimalString, so 10.00 shows as "10";
            // both dates go through Utilities.getFormattedDate, while the time is shown as stored.
            Object [] array = {
                valueString(rowmap.get("TRANSACTIONS_INVOICE_NUMBER")),
                valueString(rowmap.get("PRODUCTS_NAME")),
                valueString(rowmap.get("PRODUCTS_UNIT")),
                formatBigDecimalString(rowmap.get("TRANSACTIONS_AMOUNT")),
                formatBigDecimalString(rowmap.get("TRANSACTIONS_UNIT_PRICE")),
                formatBigDecimalString(rowmap.get("TRANSACTIONS_TOTAL_PRICE")),
                Utilities.getFormattedDate(valueString(rowmap.get("TRANSACTIONS_TRANSACTION_DATE"))),
                valueString(rowmap.get("TRANSACTIONS_TRANSACTION_TIME")),
                Utilities.getFormattedDate(valueString(rowmap.get("TRANSACTIONS_EXPIRY_DATE"))),
                valueString(rowmap.get("TRANSACTIONS_BATCH_NO")),
                valueString(rowmap.get("EMPLOYEES_NAME"))
            } ;
            dtm.addRow(array) ;
        });
    }

    // null shows as an empty cell
    private String valueString(Object obj)
    {
        return obj == null ? "" : String.valueOf(obj) ;
    }

    // null gives "", 4.50 shows "4.5" and 200 shows "200"
    private String formatBigDecimalString(Object value)
    {
        String str = "" ;

        try
        {
            // String.valueOf turns null into "null", which BigDecimal cannot parse, so the catch
            // gives the empty cell; toPlainString makes the 1E+2 that stripTrailingZeros gives for
            // 100 show as "100".
            str = new BigDecimal(String.valueOf(value).trim()).stripTrailingZeros().toPlainString() ;
        }
        catch(Exception ex) {str = "" ;}

        return str ;
    }

    /**
     * Must be set before a report is generated.
     */
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui) {this.loadUpdateDataInterface = lui ;}

}
