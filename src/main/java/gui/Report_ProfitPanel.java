/*
 * Builds a profit report tab in which the user picks a date range and clicks Generate, which sends
 * the dates to the registered Interface_LoadUpdateData through loadProfitReport. The result
 * returns through fillUpRowsInTable, which clears the read-only table model, adds the seven
 * product columns and appends one row per entry in sorted key order. The constructor has to create
 * the controller and view panels first, since they assign the components and the model that the
 * other methods use.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class Report_ProfitPanel extends JPanel
{
    private JPanel reportControllerPanel ;
    private JPanel reportViewPanel ;
    
    private JLabel reportByLabel ;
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
     * Preferred width, in columns, of the two date fields.
     */
    private final int FIELD_SIZE = 10 ;
    
    /**
     * Read only when Generate is clicked; until setLoadUpdateDataInterface supplies it, clicking
     * does nothing beyond printing.
     */
    private Interface_LoadUpdateData loadUpdateDataInterface ;
    
       
    public Report_ProfitPanel()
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
        reportByLabel = new JLabel("Profit Report ") ;
        dateLabel = new JLabel("Date : ") ;
        fromDateLabel = new JLabel("From:") ;
        toDateLabel = new JLabel("To:") ;
        fromDateField = new JTextField(FIELD_SIZE) ;
        toDateField = new JTextField(FIELD_SIZE) ;
        // The fields are read-only to the user, so only the date dialogs and the clear button
        // change their text.
        fromDateField.setEditable(false);
        toDateField.setEditable(false);
        
        generateReportButton = new JButton("Generate Report"); generateReportButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // There is no report-type choice and no check on the dates here, so every click
                // sends a request, even with both fields empty.
                String fromDate = Utilities.getSimpleDate(fromDateField.getText().trim()) ;
                String toDate = Utilities.getSimpleDate(toDateField.getText().trim()) ;
                
                System.out.println(String.format("Generateing Profit Report From %s To %s",fromDate,toDate));
                Map fieldsMap = new HashMap<>();
                fieldsMap.put("FROM_DATE",fromDate);
                fieldsMap.put("TO_DATE",toDate);
                
                if(loadUpdateDataInterface != null)
                    loadUpdateDataInterface.loadProfitReport(fieldsMap,"profitreport");
            }
        });
        
        
        selectFromDateButton = new JButton("...") ; selectFromDateButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens a fresh date dialog with no owner frame, tied to this button and the from
                // field.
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
        
        // Columns 1, 2, 10 and 11 are empty and collapse to zero width. Generate is placed alone
        // on row 1 beneath the title label.
        panel.setLayout(new GridBagLayout()) ;
        GridBagConstraints gc = new GridBagConstraints() ;
        gc.weighty = 0 ;
        gc.weightx = 0 ;
        gc.fill = GridBagConstraints.NONE ;
        gc.insets = new Insets(5, 5, 5, 5) ;
        gc.gridx = 0 ; gc.gridy = 0 ; panel.add(reportByLabel,gc) ;
        
        gc.gridx = 3 ; gc.gridy = 0 ; panel.add(dateLabel,gc) ;
        gc.gridx = 4 ; gc.gridy = 0 ; panel.add(fromDateLabel,gc) ;
        gc.gridx = 7 ; gc.gridy = 0 ; panel.add(toDateLabel,gc) ;
        gc.gridx = 0 ; gc.gridy = 1 ; panel.add(generateReportButton,gc) ;
        
        gc.gridx = 6 ; gc.gridy = 0 ; panel.add(selectFromDateButton,gc) ;
        gc.gridx = 9 ; gc.gridy = 0 ; panel.add(selectToDateButton,gc) ;
        
        
        // Only the two date fields and the clear button get weightx 1, so they absorb any extra
        // horizontal space.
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
        
        // Overriding isCellEditable to return false makes every cell read-only. The model has no
        // columns until addColumns runs.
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
     * Removes index 0 once for each row counted at the start, since the rows shift up after every
     * removal. It then drops all columns so addColumns starts from an empty header.
     */
    private void clearTable()
    {
        int count = dtm.getRowCount() ;
        for(int i=0;i<count;i++) dtm.removeRow(0) ;
        dtm.setColumnCount(0) ;
    }
    
    /**
     * The seven headings must stay in the same order as the values in the row array built in
     * fillUpRowsInTable.
     */
    private void addColumns()
    {
        clearTable() ;
        
        dtm.addColumn("Product ID") ;
        dtm.addColumn("Product Name") ;
        dtm.addColumn("Dosage Type") ;
        dtm.addColumn("Total Quantity Sold") ;
        dtm.addColumn("Buying Price") ;
        dtm.addColumn("Selling Price") ;
        dtm.addColumn("Total Gross Profit") ;
    }
    
    /**
     * Each value must be a HashMap of one product's figures. The TreeMap copy orders rows by
     * ascending key, which requires keys that compare with each other.
     */
    public void fillUpRowsInTable(Map rowsMap)
    {
        addColumns() ;
        
        TreeMap tmap = new TreeMap(rowsMap) ;
        
        tmap.forEach((k,v) -> {
            
            HashMap rowmap = (HashMap)v ;
            
            // REPORT_PRODUCT_ID must hold an Integer for the unboxing cast. The four numeric
            // fields must be BigDecimal or null, and null shows as an empty cell.
            int product_id = (int) rowmap.get("REPORT_PRODUCT_ID") ;
            String product_name = String.valueOf(rowmap.get("REPORT_PRODUCT_NAME")) ;
            // Unlike the numbers, the name and unit are not blanked when missing, so
            // String.valueOf shows them as "null".
            String unit = String.valueOf(rowmap.get("REPORT_PRODUCT_UNIT")) ;
            BigDecimal total_qiuantity_sold = (BigDecimal)rowmap.get("TOTAL_QUANTITY_SOLD") ;
            BigDecimal buying_price = (BigDecimal)rowmap.get("REPORT_BUYING_PRICE") ;
            BigDecimal selling_price = (BigDecimal)rowmap.get("REPORT_SELLING_PRICE") ;
            BigDecimal total_gross_profit = (BigDecimal)rowmap.get("TOTAL_GROSS_PROFIT") ;
            
            Object [] array = {product_id,product_name,unit,formatBigDecimalString(total_qiuantity_sold),
            formatBigDecimalString(buying_price),formatBigDecimalString(selling_price),formatBigDecimalString(total_gross_profit)} ;
            dtm.addRow(array) ;
            
        });
    }
    
    /**
     * For example, 3.50 becomes "3.5" and 200.00 becomes "200" rather than "2E+2". Null, or any
     * exception, gives "".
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
     * Supplies the loader used by the Generate button; it may be called after construction.
     */
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui) {this.loadUpdateDataInterface = lui ;}
    
}
