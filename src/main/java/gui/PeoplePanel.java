/*
 * Builds a list-and-form screen for one kind of person, chosen once by panelName. The left list is
 * filled from MainFrame's name arrays or from search results passed to setPeopleIntoList. Picking
 * a name asks the interface to load that person, and the answer comes back through fillUpFields,
 * which records selectedID. Add, Update and Delete read or check the form and pass maps to the
 * interface for the matching kind; Update and Delete require selectedID. Employee-only widgets and
 * the Delete button exist only when isEmployee is true, so every use of them is guarded by that
 * flag.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One screen for employees, customers and suppliers, chosen by panelName ("employee", "customer"
 * or "supplier"). Employees also have role, salary, username, password and a Delete button.
 */
public class PeoplePanel extends JPanel{
	//"employee", "customer" or "supplier";
	private String panelName;
	private boolean isEmployee;
	
	//left part;
	private AllAndSearchPanel allAndSearchPanel;
	
	//form part;
	private JPanel formPanel;
	private JPanel buttonPanel;
	
	private JTextField nameField;
	private JTextField emailField;
	private JTextField addressField;
	private JTextField phoneField;
	
	//employees only;
	private JComboBox roleBox;
	private JTextField salaryField;
	private JTextField usernameField;
	private JPasswordField passwordField;
	
	private JButton addNewButton;
	private JButton updateButton;
	private JButton deleteButton;
	private JButton clearButton;
	
	//ID of the person chosen from the list, null when none;
	private Integer selectedID;
	
	private Interface_LoadUpdateData loadUpdateDataInterface;
	
	private final String[] ROLES = {"ADMIN","USER"};
	private final int LARGE_FIELD_SIZE = 25;
	private final int LIST_JSP_WIDTH = 150;
	private final int LIST_JSP_HEIGHT = 400;
	private final int GC_SPACE = 10;
	
	public PeoplePanel(String panelName){
		this.panelName = panelName;
		// Must be set before createFormPanel and createButtonPanel run, because both decide from
		// it whether to build the employee-only widgets.
		isEmployee = "employee".equals(panelName);
		
		setLayout(new BorderLayout());
		
		allAndSearchPanel = new AllAndSearchPanel();
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		formPanel = createFormPanel();
		buttonPanel = createButtonPanel();
		mainPanel.add(formPanel,BorderLayout.NORTH);
		mainPanel.add(buttonPanel,BorderLayout.CENTER);
		
		add(allAndSearchPanel,BorderLayout.WEST);
		add(mainPanel,BorderLayout.CENTER);
		
		//show what MainFrame has loaded so far;
		allAndSearchPanel.setItemListModel(getAllNames());
	}
	
	private JPanel createFormPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(getKindTitle() + " Information"));
		
		nameField = new JTextField(LARGE_FIELD_SIZE);
		emailField = new JTextField(LARGE_FIELD_SIZE);
		addressField = new JTextField(LARGE_FIELD_SIZE);
		phoneField = new JTextField(LARGE_FIELD_SIZE);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(GC_SPACE,GC_SPACE,GC_SPACE,GC_SPACE);
		gc.weighty = 1;
		
		// The row counter is incremented after each row, so the layout adapts to the kind. An
		// employee gets Name 0, Role 1, Salary 2, Email 3, Address 4, Phone 5, Username 6 and
		// Password 7. Other kinds get Name 0, Email 1, Address 2 and Phone 3.
		int row = 0;
		addRow(panel,gc,row++,"Name : *",nameField);
		
		if(isEmployee){
			roleBox = new JComboBox(ROLES);
			// New or cleared employees default to USER. clearFields resets to the same value.
			roleBox.setSelectedItem("USER");
			salaryField = new JTextField(LARGE_FIELD_SIZE);
			addRow(panel,gc,row++,"Role : ",roleBox);
			addRow(panel,gc,row++,"Salary : ",salaryField);
		}
		
		addRow(panel,gc,row++,"Email : ",emailField);
		addRow(panel,gc,row++,"Address : ",addressField);
		addRow(panel,gc,row++,"Phone : ",phoneField);
		
		if(isEmployee){
			usernameField = new JTextField(LARGE_FIELD_SIZE);
			passwordField = new JPasswordField(LARGE_FIELD_SIZE);
			addRow(panel,gc,row++,"Username : ",usernameField);
			addRow(panel,gc,row++,"Password : ",passwordField);
		}
		
		return panel;
	}
	
	//label in column 0, field in column 1;
	private void addRow(JPanel panel,GridBagConstraints gc,int row,String labelText,Component field){
		// gc is reused across rows, so every constraint that differs between label and field is
		// set again each time. The label is right-aligned and does not grow; the field takes the
		// extra width.
		gc.gridy = row;
		
		gc.gridx = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.LINE_END;
		panel.add(new JLabel(labelText),gc);
		
		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.LINE_START;
		panel.add(field,gc);
	}
	
	private JPanel createButtonPanel(){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT,GC_SPACE,GC_SPACE));
		
		addNewButton = new JButton("Add New");
		updateButton = new JButton("Update");
		clearButton = new JButton("Clear");
		
		addNewButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// readForm has already shown a prompt when it returns null, so the handler just
				// stops.
				Map map = readForm();
				if(map == null){
					return;
				}
				//the form no longer shows the person chosen before;
				selectedID = null;
				if(loadUpdateDataInterface != null){
					// Routes to the add method for this panel's kind; any name other than employee
					// or customer is treated as supplier. The typed values stay in the form.
					if(isEmployee){
						loadUpdateDataInterface.addNewEmployee(map);
					}else if("customer".equals(panelName)){
						loadUpdateDataInterface.addNewCustomer(map);
					}else{
						loadUpdateDataInterface.addNewSupplier(map);
					}
				}
			}
		});
		
		updateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Update needs a person loaded through fillUpFields; otherwise the user is told,
				// for example "Select a Customer To Update".
				if(selectedID == null){
					JOptionPane.showMessageDialog(formPanel,"Select " + getKindArticle() + " To Update");
					return;
				}
				Map map = readForm();
				if(map == null){
					return;
				}
				// The map from readForm has no ID, so the loaded person's ID is added to it before
				// the edit call.
				map.put("ID",selectedID);
				if(loadUpdateDataInterface != null){
					if(isEmployee){
						loadUpdateDataInterface.editEmployeeData(map);
					}else if("customer".equals(panelName)){
						loadUpdateDataInterface.editCustomerData(map);
					}else{
						loadUpdateDataInterface.editSupplierData(map);
					}
				}
			}
		});
		
		clearButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clearFields();
			}
		});
		
		panel.add(addNewButton);
		panel.add(updateButton);
		
		if(isEmployee){
			deleteButton = new JButton("Delete");
			deleteButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(selectedID == null){
						JOptionPane.showMessageDialog(formPanel,"Select an Employee To Delete");
						return;
					}
					// OK_CANCEL_OPTION: only OK deletes. Cancel or closing the prompt leaves
					// everything unchanged.
					int choice = JOptionPane.showConfirmDialog(
							formPanel,
							"Delete employee " + nameField.getText().trim() + " ?",
							"Delete Employee",
							JOptionPane.OK_CANCEL_OPTION);
					if(choice == JOptionPane.OK_OPTION){
						Map map = new HashMap();
						map.put("ID",selectedID);
						if(loadUpdateDataInterface != null){
							loadUpdateDataInterface.deleteEmployee(map);
						}
						// Clears the form and selectedID, so the deleted employee cannot be
						// updated or deleted again from the stale form.
						clearFields();
					}
				}
			});
			panel.add(deleteButton);
		}
		
		panel.add(clearButton);
		
		return panel;
	}
	
	//Reads the form into a map without ID; shows a prompt and returns null when a field is wrong;
	private Map readForm(){
		// Only the name is required. Email, address and phone may be empty strings.
		String name = nameField.getText().trim();
		if(name.equals("")){
			JOptionPane.showMessageDialog(formPanel,"Provide a Name");
			return null;
		}
		
		Map map = new HashMap();
		map.put("NAME",name);
		map.put("EMAIL",emailField.getText().trim());
		map.put("ADDRESS",addressField.getText().trim());
		map.put("PHONE",phoneField.getText().trim());
		
		if(isEmployee){
			// A blank salary becomes 0. Text such as "1,500" is not a valid BigDecimal, so it
			// triggers the prompt and no map is returned.
			BigDecimal salary = new BigDecimal(0);
			String salaryText = salaryField.getText().trim();
			if(!salaryText.equals("")){
				try{
					salary = new BigDecimal(salaryText);
				}catch(NumberFormatException ex){
					JOptionPane.showMessageDialog(formPanel,"Provide a valid Salary");
					return null;
				}
			}
			map.put("ROLE",String.valueOf(roleBox.getSelectedItem()));
			map.put("SALARY",salary);
			map.put("USERNAME",usernameField.getText().trim());
			// getPassword returns a char array, which is turned into a String for the map.
			map.put("PASSWORD",new String(passwordField.getPassword()));
		}
		
		return map;
	}
	
	/**
	 * Also drops selectedID, so after Clear an Update or Delete asks for a selection first.
	 */
	private void clearFields(){
		selectedID = null;
		nameField.setText("");
		emailField.setText("");
		addressField.setText("");
		phoneField.setText("");
		if(isEmployee){
			roleBox.setSelectedItem("USER");
			salaryField.setText("");
			usernameField.setText("");
			passwordField.setText("");
		}
	}
	
	private String[] getAllNames(){
		String[] names;
		if(isEmployee){
			names = MainFrame.EMPLOYEE_NAMES;
		}else if("customer".equals(panelName)){
			names = MainFrame.CUSTOMER_NAMES;
		}else{
			names = MainFrame.SUPPLIER_NAMES;
		}
		// Substitutes an empty array for a missing name array, so callers can hand the result
		// straight to setListData.
		return names == null ? new String[0] : names;
	}
	
	private String getKindTitle(){
		if(isEmployee){
			return "Employee";
		}else if("customer".equals(panelName)){
			return "Customer";
		}
		return "Supplier";
	}
	
	private String getKindArticle(){
		// Produces "an Employee", "a Customer" or "a Supplier" for prompts.
		return (isEmployee ? "an " : "a ") + getKindTitle();
	}
	
	public void setLoadUpdateDataInterface(Interface_LoadUpdateData lui){
		loadUpdateDataInterface = lui;
	}
	
	//Results of All / search;
	public void setPeopleIntoList(String[] array){
		// A null result empties the list instead of failing.
		allAndSearchPanel.setItemListModel(array == null ? new String[0] : array);
	}
	
	//Data of the chosen person: ID, NAME, EMAIL, ADDRESS, PHONE (+ ROLE, SALARY, USERNAME, PASSWORD);
	public void fillUpFields(Map personInfo){
		// Resets every field first, so values of the person shown before never remain when the new
		// map lacks a key. A null map leaves the form empty with nothing selected.
		clearFields();
		if(personInfo == null){
			return;
		}
		// The ID must be an Integer, since it is cast directly. Update and Delete later send this
		// value.
		selectedID = (Integer)personInfo.get("ID");
		
		nameField.setText(formatNullString(personInfo.get("NAME")));
		emailField.setText(formatNullString(personInfo.get("EMAIL")));
		addressField.setText(formatNullString(personInfo.get("ADDRESS")));
		phoneField.setText(formatNullString(personInfo.get("PHONE")));
		
		if(isEmployee){
			Object role = personInfo.get("ROLE");
			if(role != null){
				roleBox.setSelectedItem(String.valueOf(role));
			}
			Object salary = personInfo.get("SALARY");
			// A BigDecimal salary loses trailing zeros and exponent form, so 2500.00 shows as
			// "2500" and 1200.50 as "1200.5".
			if(salary instanceof BigDecimal){
				salaryField.setText(((BigDecimal)salary).stripTrailingZeros().toPlainString());
			}else{
				salaryField.setText(formatNullString(salary));
			}
			usernameField.setText(formatNullString(personInfo.get("USERNAME")));
			// The stored password text is written back into the password field, where it is
			// masked.
			passwordField.setText(formatNullString(personInfo.get("PASSWORD")));
		}
	}
	
	private String formatNullString(Object obj){
		return obj == null ? "" : String.valueOf(obj);
	}
	
	//List of names with All, a search field and a Search button;
	class AllAndSearchPanel extends JPanel{
		private JTextField searchField;
		private JList itemList;
		
		public AllAndSearchPanel(){
			setLayout(new BorderLayout());
			
			JPanel topPanel = new JPanel();
			searchField = new JTextField(10);
			JButton allButton = new JButton("All");
			JButton searchButton = new JButton("Search");
			
			// All replaces the list with the full names held by MainFrame, discarding any search
			// results.
			allButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					setItemListModel(getAllNames());
				}
			});
			
			// One listener serves both the Search button and Enter in the search field. Blank text
			// is refused with a prompt.
			ActionListener searchListener = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					String searchText = searchField.getText().trim();
					if(searchText.equals("")){
						JOptionPane.showMessageDialog(AllAndSearchPanel.this,"Enter some text to search");
						return;
					}
					if(loadUpdateDataInterface != null){
						if(isEmployee){
							loadUpdateDataInterface.loadSearchEmployees(searchText,panelName);
						}else if("customer".equals(panelName)){
							loadUpdateDataInterface.loadSearchCustomers(searchText,panelName);
						}else{
							loadUpdateDataInterface.loadSearchSuppliers(searchText,panelName);
						}
					}
				}
			};
			searchButton.addActionListener(searchListener);
			searchField.addActionListener(searchListener);
			
			topPanel.add(allButton);
			topPanel.add(searchField);
			topPanel.add(searchButton);
			
			itemList = new JList();
			itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itemList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e){
					// Ignores the intermediate events of a selection in progress, so one pick
					// causes one load request.
					if(e.getValueIsAdjusting()){
						return;
					}
					Object obj = itemList.getSelectedValue();
					// Nothing is requested when the selection is empty or no interface has been
					// set.
					if(obj != null && loadUpdateDataInterface != null){
						String name = obj.toString();
						if(isEmployee){
							loadUpdateDataInterface.loadEmployeeData(name,panelName);
						}else if("customer".equals(panelName)){
							loadUpdateDataInterface.loadCustomerData(name,panelName);
						}else{
							loadUpdateDataInterface.loadSupplierData(name,panelName);
						}
					}
				}
			});
			
			JScrollPane jsp = new JScrollPane(itemList);
			jsp.setPreferredSize(new Dimension(LIST_JSP_WIDTH,LIST_JSP_HEIGHT));
			
			add(topPanel,BorderLayout.NORTH);
			add(jsp,BorderLayout.CENTER);
			setBorder(BorderFactory.createEtchedBorder());
		}
		
		public void setItemListModel(String[] itemArray){
			itemList.setListData(itemArray);
		}
	}
}
