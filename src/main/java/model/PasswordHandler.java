package model;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the employee for a login. The password is compared by the Controller, not here.
 */
public class PasswordHandler {
	
	private MessageDispatcher messageDispatcher;
	
	private DatabaseHandler dbHandler = new DatabaseHandler();
	
	/**
	 * Returns the EMPLOYEES row whose USERNAME is username, or null when there is none. USERNAME is
	 * unique only together with NAME, so when several rows share it the lowest ID wins.
	 */
	public User handlePassword(String username, String password) throws Exception{
		String query = "select ID, NAME, PASSWORD, ROLE from EMPLOYEES where USERNAME=? order by ID asc";
		Map rowsMap = dbHandler.rowsQuery(query, username);
		if(rowsMap.isEmpty()){
			return null;
		}
		HashMap row = (HashMap)rowsMap.get(0);
		return new User((Integer)row.get("ID"), (String)row.get("NAME"), (String)row.get("PASSWORD"), (String)row.get("ROLE"));
	}
	
	public void setMessageDispatcher(MessageDispatcher messageDispatcher){
		this.messageDispatcher = messageDispatcher;
	}
}
