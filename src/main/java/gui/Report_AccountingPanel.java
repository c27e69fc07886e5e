/*
 * Builds a report tab that lets the user pick Expense or Income and a date range, then hands both
 * to the registered Interface_LoadUpdateData through loadAccountingReport. The loaded data comes
 * back through fillUpRowsInExpenseTable or fillUpRowsInIncomeTable. Each of these first rebuilds
 * the shared table model's columns and then adds one row per map entry in sorted key order. The
 * constructor must run both create methods before anything else, because they assign every
 * component field and the model that the fill methods write into.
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

public class Report_AccountingPanel extends JPanel
{
    private JPanel reportControllerPanel ;
    private JPanel reportViewPanel ;
    
    private JLabel reportByLabel ;
    private JComboBox reportByOptions ;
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
    private DefaultTableModel dtm ;
    
    
    /**
     * Column count given to both date text fields, which sets their preferred width rather than
     * limiting the length of the text.
     */
    private final int FIELD_SIZE = 10 ;
    /**
     * The empty first entry is selected at start-up and means "nothing chosen"; the generate
     * action rejects it, and the other two entries are lowercased before being sent to the loader.
     */
    private final String [] optionsArray = {"","Expense","Income"} ;
    
    /**
     * Stays null until setLoadUpdateDataInterface is called; it is read only when the button is
     * clicked, so it can be set after construction.
     */
    private Interface_LoadUpdateData loadUpdateDataInterface ;
        
    public Report_AccountingPanel()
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
        reportByLabel = new JLabel("Report Type : ") ;
        dateLabel = new JLabel("Date : ") ;
        fromDateLabel = new JLabel("From:") ;
        toDateLabel = new JLabel("To:") ;
        fromDateField = new JTextField(FIELD_SIZE) ;
        toDateField = new JTextField(FIELD_SIZE) ;
        // Because the user cannot type into these fields, their text changes only through code,
        // such as the date dialog or the clear button below.
        fromDateField.setEditable(false);
        toDateField.setEditable(false);
        
        generateReportButton = new JButton("Generate Report"); generateReportButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // reportByOptions is created further down in this method, but this line runs only
                // on a click, by which time it has been assigned.
                String reportOption = String.valueOf(reportByOptions.getSelectedItem()).trim();
                // Neither date is checked for being filled in or for order, so the loader receives
                // whatever getSimpleDate returns for each field, including an empty one.
                String fromDate = Utilities.getSimpleDate(fromDateField.getText().trim()) ;
                String toDate = Utilities.getSimpleDate(toDateField.getText().trim()) ;
                
                // The blank first option counts as no selection; the message is centred on the
                // combo box and nothing is loaded.
                if(reportOption.equals(""))
                {
                    JOptionPane.showMessageDialog(reportByOptions, "Select An Option");
                }
                else
                {
                    System.out.println(String.format("Generateing %s Report From %s To %s",reportOption,fromDate,toDate));
                    Map fieldsMap = new HashMap<>();
                    fieldsMap.put("FROM_DATE",fromDate);
                    fieldsMap.put("TO_DATE",toDate);
                    
                    // The third argument is the lowercased choice, so "Expense" becomes "expense"
                    // and "Income" becomes "income". With no listener set, a valid click does
                    // nothing beyond the console line.
                    if(loadUpdateDataInterface != null)
                        loadUpdateDataInterface.loadAccountingReport(fieldsMap,"accountingreport",reportOption.toLowerCase());
                }
            }
        });
        
        reportByOptions = new JComboBox(optionsArray) ;
        
        selectFromDateButton = new JButton("...") ; selectFromDateButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click creates a new dialog with no owner frame and passes it the button and
                // the field it is tied to.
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
        
        // Columns 2, 10 and 11 hold no component, so GridBagLayout gives them zero width. The
        // generate button sits alone on row 1 under the report type label.
        panel.setLayout(new GridBagLayout()) ;
        GridBagConstraints gc = new GridBagConstraints() ;
        gc.weighty = 0 ;
        gc.weightx = 0 ;
        gc.fill = GridBagConstraints.NONE ;
        gc.insets = new Insets(5, 5, 5, 5) ;
        gc.gridx = 0 ; gc.gridy = 0 ; panel.add(reportByLabel,gc) ;
        gc.gridx = 1 ; gc.gridy = 0 ; panel.add(reportByOptions,gc) ;
        gc.gridx = 3 ; gc.gridy = 0 ; panel.add(dateLabel,gc) ;
        gc.gridx = 4 ; gc.gridy = 0 ; panel.add(fromDateLabel,gc) ;
        gc.gridx = 7 ; gc.gridy = 0 ; panel.add(toDateLabel,gc) ;
        gc.gridx = 0 ; gc.gridy = 1 ; panel.add(generateReportButton,gc) ;
        
        gc.gridx = 6 ; gc.gridy = 0 ; panel.add(selectFromDateButton,gc) ;
        gc.gridx = 9 ; gc.gridy = 0 ; panel.add(selectToDateButton,gc) ;
        
        
        // From here on, weightx is 1, so any extra width is shared between the two date fields and
        // the clear button. The components added earlier keep their preferred size.
        gc.weightx = 1 ;
        gc.fill = GridBagConstraints.HORIZONTAL ;
        gc.gridx = 5 ; gc.gridy = 0 ; panel.add(fromDateField,gc) ;
        gc.gridx = 8 ; gc.gridy = 0 ; panel.add(toDateField,gc) ;
        gc.gridx = 12 ; gc.gridy = 0 ; panel.add(clearDateFieldsButton,gc) ;

        panel.setBorder(BorderFactory.createEtchedBorder()) ;
        
        return panel ;
    }
    
    private JPanel createReportViewPanel()
    {
        JPanel panel = new JPanel(new BorderLayout()) ;
        
        // Cells are never editable, so the table is read-only. The model starts with no columns
        // until one of the fill methods adds them.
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
    
    /**
     * The row count is read once, and row 0 is removed that many times, because each removal
     * shifts the rest up; for example, 3 rows means three removals of index 0. Setting the column
     * count to 0 afterwards lets the add*Columns methods build a fresh header instead of appending
     * to the old one.
     */
    private void clearTable()
    {
        int count = dtm.getRowCount() ;
        for(int i=0;i<count;i++) dtm.removeRow(0) ;
        dtm.setColumnCount(0) ;
    }
    
    /**
     * The column order here must match the order of values in the array built in
     * fillUpRowsInExpenseTable, or the values land under the wrong headings.
     */
    private void addExpenseColumns()
    {
        clearTable() ;
        
        dtm.addColumn("ID") ;
        dtm.addColumn("Type");
        dtm.addColumn("Name") ;
        dtm.addColumn("Note") ;
        dtm.addColumn("Amount") ;
        dtm.addColumn("Created On") ;
        dtm.addColumn("Created By") ;
    }
    
    private void addIncomeColumns()
    {
        clearTable(); 
        
        dtm.addColumn("ID") ;
        dtm.addColumn("Name") ;
        dtm.addColumn("Note") ;
        dtm.addColumn("Amount") ;
        dtm.addColumn("Created On") ;
        dtm.addColumn("Created By") ;
    }
    
    
    /**
     * Each value of rowsMap must be a HashMap keyed by result column names. Copying into a TreeMap
     * sorts the entries by the natural order of their keys, so the keys must be mutually
     * comparable, and rows appear in ascending key order whatever order rowsMap had.
     */
    public void fillUpRowsInExpenseTable(Map rowsMap)
    {
        addExpenseColumns() ;
        
        TreeMap tmap = new TreeMap(rowsMap) ;
        
        tmap.forEach((k,v) -> {
            
            HashMap rowmap = (HashMap)v ;
            
            // The (int) cast unboxes an Integer, so EX_ID must be present and an Integer. The
            // amount casts accept a BigDecimal or null, and null later shows as an empty cell.
            int expense_id = (int) rowmap.get("EX_ID") ;
            // String.valueOf turns a missing value into the text "null". Only the fields passed
            // through formatNullString below are blanked, so name and type can still show "null".
            String expense_name = String.valueOf(rowmap.get("EX_NAME")) ;
            String expense_type = String.valueOf(rowmap.get("EX_TYPE")) ;
            String expense_description = String.valueOf(rowmap.get("EX_DESCRIPTION")) ;
            BigDecimal expense_amount = (BigDecimal)rowmap.get("EX_AMOUNT") ;
            String expense_last_updated_on = String.valueOf(rowmap.get("EX_LAST_UPDATED_ON")) ;
            String employee_name = String.valueOf(rowmap.get("EM_NAME")) ;
            
            BigDecimal variable_expense_amount = (BigDecimal)rowmap.get("VEX_AMOUNT") ;
            String variable_expense_date = String.valueOf(rowmap.get("VEX_EXPENSE_DATE")) ;
            String variable_expense_note = String.valueOf(rowmap.get("VEX_NOTE")) ;
            
            
            // For a VARIABLE expense, the note, amount and date come from the VEX_ keys. Every
            // other type uses the EX_ description, amount and last-updated date instead, and both
            // branches share the ID, type, name and employee.
            if(expense_type.equals("VARIABLE"))
            {
                Object [] array = {expense_id,expense_type,expense_name,formatNullString(variable_expense_note),
                formatBigDecimalString(variable_expense_amount),Utilities.getFormattedDate(formatNullString(variable_expense_date)),
                formatNullString(employee_name)} ;
                dtm.addRow(array) ;
            }
            else
            {
                Object [] array = {expense_id,expense_type,expense_name,formatNullString(expense_description),
                formatBigDecimalString(expense_amount),Utilities.getFormattedDate(formatNullString(expense_last_updated_on)),
                formatNullString(employee_name)} ;
                dtm.addRow(array) ;
            }
            
            
        });
    }
    
    /**
     * Rebuilds the table with the six income columns and fills it the same way as the expense
     * method, in sorted key order. The INCMS_ID value must be an Integer for the (int) cast to
     * succeed.
     */
    public void fillUpRowsInIncomeTable(Map rowsMap)
    { 
        addIncomeColumns() ;
        
        TreeMap tmap = new TreeMap(rowsMap) ;
        
        tmap.forEach((k,v) -> {
            
            HashMap rowmap = (HashMap)v ;
            
            int income_id = (int) rowmap.get("INCMS_ID") ;
            String income_name = String.valueOf(rowmap.get("INCMS_NAME")) ;
            String income_description = String.valueOf(rowmap.get("INCMS_DESCRIPTION")) ;
            BigDecimal income_amount = (BigDecimal)rowmap.get("INCMS_AMOUNT") ;
            String income_last_updated_on = String.valueOf(rowmap.get("INCMS_LAST_UPDATED_ON")) ;
            String employee_name = String.valueOf(rowmap.get("EM_NAME")) ;
            
            BigDecimal variable_income_amount = (BigDecimal)rowmap.get("VIN_AMOUNT") ;
            String variable_income_date = String.valueOf(rowmap.get("VIN_INCOME_DATE")) ;
            String variable_income_note = String.valueOf(rowmap.get("VIN_NOTE")) ;
            
            // Incomes named exactly "Others" or "Deposit" take their note, amount and date from
            // the VIN_ keys; every other name uses the INCMS_ description, amount and last-updated
            // date.
            if(income_name.equals("Others") || income_name.equals("Deposit"))
            {
                Object [] array = {income_id,income_name,formatNullString(variable_income_note),
                formatBigDecimalString(variable_income_amount),Utilities.getFormattedDate(formatNullString(variable_income_date)),
                formatNullString(employee_name)} ;
                dtm.addRow(array) ;
            }
            else
            {
                Object [] array = {income_id,income_name,formatNullString(income_description),
                formatBigDecimalString(income_amount),Utilities.getFormattedDate(formatNullString(income_last_updated_on)),
                formatNullString(employee_name)} ;
                dtm.addRow(array) ;
            }
            
        });
    }
    
    /**
     * Drops trailing zeros and avoids exponent notation. For example, 12.500 gives "12.5" and
     * 100.00 gives "100", since stripTrailingZeros yields 1E+2 and toPlainString expands it. A
     * null value throws inside the try and ends up as "".
     */
    private String formatBigDecimalString(BigDecimal bd)
    {
        String str = "" ;
        
        try
        {
            str = bd.stripTrailingZeros().toPlainString() ;
        }
        catch(Exception ex) {str = "" ;}
        
        return str ;    
    }
    
    /**
     * This is needed because String.valueOf(null) produces the four-letter text "null" in the fill
     * methods. Both a real null and that text, in any letter case, become an empty cell.
     */
    private String formatNullString(String str)
    {
        if(str == null || str.equalsIgnoreCase("null")) return "" ;
        return str ;
    }

    
    /**
     * Can be called at any time before a click; passing null makes the generate button do nothing
     * after its validation.
     */
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui) {this.loadUpdateDataInterface = lui ;}
    
}
