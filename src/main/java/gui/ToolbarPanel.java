/*
 * Builds the top toolbar with buttons for the purchase wish cart dialog, the notes dialog and log
 * out, plus today's date and the current user. It acts as an observer: setToolbarInterface
 * registers it with the toolbar subject, and update refreshes the user label when a MainFrame is
 * passed in. The dialogs receive the load/update interface that is current at the moment of the
 * click.
 */
package gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ToolbarPanel extends JPanel implements Interface_ToolbarObserver
{
    /**
     * Stays null until the wish cart button is first clicked, and is replaced by a new dialog on
     * each click.
     */
    private PurchaseWishCartDialog pwcd ;
    
    private JLabel todayDateLabel = new JLabel("") ;
    private JLabel userLabel ;
    
    private Interface_Toolbar toolbarInterface ;
    private Interface_LoadUpdateData loadUpdateDataInterface ;
    
    public ToolbarPanel(JFrame frame)
    { 
        // The date text is set only once, here, at construction.
        todayDateLabel.setText(Utilities.getDateForToday()) ;
        userLabel = new JLabel("USER") ;
        
        JButton wishCartButton = new JButton("Purchase Wish Cart");
        wishCartButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The frame is the owner of the dialog. Because the interface field is read at
                // click time, setLoadUpdateDataInterface can be called after construction.
                pwcd = new PurchaseWishCartDialog(frame,null,loadUpdateDataInterface);
                pwcd.setVisible(true);
            }
        });
        
        JButton notificationButton = new JButton("Notes +") ;
        notificationButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                NotesDialog nd = new NotesDialog(frame,null,loadUpdateDataInterface) ;
                nd.setVisible(true) ;
            }
        }) ;
        
        JButton logoutButton = new JButton("Log Out and Exit") ;
        logoutButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                int option = JOptionPane.showConfirmDialog(null, "Are you sure you want to Exit?", "Exit", JOptionPane.YES_NO_OPTION);
                if(option == JOptionPane.YES_OPTION)
                {
                    // logout is called only after the user confirms with Yes, and only if a
                    // toolbar interface has been set.
                    if(toolbarInterface != null) toolbarInterface.logout();
                }
            }
        });
        
        // Columns 0, 3 and 4 hold nothing and collapse. With weightx 1 and fill BOTH on every
        // cell, extra width is shared across all the toolbar items.
        this.setLayout(new GridBagLayout()) ;
        GridBagConstraints gc = new GridBagConstraints() ;
        gc.weightx = 1 ;
        gc.weighty = 0 ;
        gc.fill = GridBagConstraints.BOTH ;
        gc.insets = new Insets(5, 5, 5, 5) ;
        
        
        gc.gridx = 1 ; gc.gridy = 0 ; this.add(wishCartButton,gc) ;
        gc.gridx = 2 ; gc.gridy = 0 ; this.add(notificationButton,gc) ;
        gc.gridx = 5 ; gc.gridy = 0 ; this.add(new JLabel("    "),gc) ;
        gc.gridx = 6 ; gc.gridy = 0 ; this.add(todayDateLabel,gc) ;
        gc.gridx = 7 ; gc.gridy = 0 ; this.add(userLabel,gc) ;
        gc.gridx = 8 ; gc.gridy = 0 ; this.add(logoutButton,gc) ;
        
        this.setBackground(Utilities.getToolbarPanelColor());
        this.setBorder(BorderFactory.createEtchedBorder());
    
        
    }
    
    @Override
    public void update(Object obj)
    {
        // Any other kind of object is ignored; for a MainFrame, the label shows "User : " followed
        // by the current user.
        if(obj instanceof MainFrame)
        {
            MainFrame frame = (MainFrame)obj ;
            userLabel.setText("User : " + frame.getCurrentUser()) ;
        }
    }
    
    /**
     * Registers this panel with the subject immediately, so tinterface must not be null.
     */
    public void setToolbarInterface(Interface_Toolbar tinterface)
    {
        this.toolbarInterface = tinterface ;
        this.toolbarInterface.addToToolbarSubject(this);
    }    
    
    
    public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui) {this.loadUpdateDataInterface = lui ;}
    
    
    /**
     * Delegates to the most recently created wish cart dialog, so it works only after that button
     * has been clicked at least once.
     */
    public void setItemsInPurchaseWishCartProductSearchDialog(String[] array) {pwcd.setItemsInPurchaseWishCartProductSearchDialog(array) ;}
    
    
}
