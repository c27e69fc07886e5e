/*
 * Lists expense and income names, refreshes the monthly totals held in EXPENSES and INCOMES before
 * reading them, and records new hand-entered amounts. Each load first runs update statements that
 * overwrite AMOUNT with sums drawn from the current calendar month and year. It then selects the
 * table left-joined to EMPLOYEES to get the last updater's name, so the figures returned are
 * recomputed on every call. Each write inserts a dated detail row and then stamps the parent row
 * with today's date and the employee. All SQL goes through the single DatabaseHandler created with
 * the object.
 */
package model;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public class AccountingHandler {
	
	private MessageDispatcher messageDispatcher;
	
	private DatabaseHandler dbHandler=new DatabaseHandler();
	
	public String[] loadExpenseNames() throws Exception
	{
		// Rows of TYPE 'OTHER' are left out; with the seeded data that hides 'Purchase Cost',
		// whose amount loadExpense fills from purchase transactions.
		String query="select NAME from EXPENSES where TYPE!='OTHER' order by ID asc";
		
		LinkedList expensesList=dbHandler.loadNames(query);
		
		// Copies the untyped list into an array in query order; an empty result gives an empty
		// array.
		String [] expensesArray=new String[expensesList.size()];
		
		for(int i=0; i<expensesList.size();i++)
			expensesArray[i]=(String)expensesList.get(i);
		
		
		return expensesArray;

	}
	
    public  String[] loadIncomeNames() throws Exception {
		
		// Only the two incomes entered by hand are offered; 'Sales Revenue' is left out because
		// loadIncome computes it from sales.
		String query="select NAME from INCOMES where NAME in ('Others','Deposit') order by ID asc";
		
		LinkedList incomesList=dbHandler.loadNames(query);
		
		String [] incomesArray=new String[incomesList.size()];
		
		for(int i=0; i<incomesList.size();i++)
			incomesArray[i]=(String)incomesList.get(i);
		
		
		return incomesArray;
		
	
	}
	
	public Map loadExpense() throws Exception
	{

		// update variable expense count from VARIABLE_EXPENSES
		String update_query= "update EXPENSES set EXPENSES.AMOUNT=(select sum(VARIABLE_EXPENSES.AMOUNT) " +
				"from VARIABLE_EXPENSES " +
				"where VARIABLE_EXPENSES.EXPENSE_ID=EXPENSES.ID and month(VARIABLE_EXPENSES.EXPENSE_DATE)=month(CURRENT_DATE) and year(VARIABLE_EXPENSES.EXPENSE_DATE)=year(CURRENT_DATE)) " +
				"where EXPENSES.TYPE='VARIABLE'";
		
		// When no variable rows fall in the current month, SUM yields NULL, so AMOUNT becomes NULL
		// rather than 0.
		dbHandler.expenseincomeUpdateQuery(update_query);
		
		
		//update Purchase Cost from purchase transaction
		update_query= "update EXPENSES set EXPENSES.AMOUNT=" +
				"(select sum(ITEM_TOTAL_PRICE) as PURCHASE from PURCHASE_TRANSACTIONS " +
				"where month(TRANSACTION_DATE)=month(CURRENT_DATE) and year(TRANSACTION_DATE)=year(CURRENT_DATE)) " +
				"where EXPENSES.NAME='Purchase Cost'";
		
		dbHandler.expenseincomeUpdateQuery(update_query);
		
		
		String	query="select EX.ID as EID,EX.NAME as ENAME,EX.TYPE as ETYPE,EX.DESCRIPTION as EDESCRIPTION," +
					"EX.AMOUNT as EAMOUNT, EX.LAST_UPDATED_ON as ELAST_UPDATED_ON, " +
					"EM.NAME  as EMNAME " +	
					"from EXPENSES EX " +
					"left join EMPLOYEES EM on EX.LAST_UPDATED_BY=EM.ID " +
					"order by EX.ID";
		
		// Reads only after both updates so the amounts are this month's; the left join keeps rows
		// no employee has updated yet.
		Map expenseMap=dbHandler.expenseQuery(query);
		
		return expenseMap;
		
	}
	

	public boolean updateExpense(Map valueMap,String userid) throws Exception
	{
		// Throws NumberFormatException when userid is not an integer, before any SQL runs.
		int employee_id=Integer.parseInt(userid); // logged-in user's id
		
		String name= String.valueOf(valueMap.get("NAME"));
		// The cast needs AMOUNT to be a BigDecimal or null, and a missing NAME or NOTE becomes the
		// text 'null' through String.valueOf.
		BigDecimal amount=(BigDecimal)(valueMap.get("AMOUNT"));
		String note=String.valueOf(valueMap.get("NOTE"));
		
		// single quotes are doubled so the values stay inside their SQL literals
		String update_query=String.format(Locale.ROOT, "insert into VARIABLE_EXPENSES (EXPENSE_ID,AMOUNT,EMPLOYEE_ID,EXPENSE_DATE,NOTE) values ((select ID from EXPENSES where NAME='%s'),%f,%d,CURRENT_DATE,'%s')",name.replace("'", "''"),amount,employee_id,note.replace("'", "''"));

		// Locale.ROOT keeps the decimal point a dot, and %f prints a BigDecimal with six fraction
		// digits, so 12.5 is sent as 12.500000; the subselect turns the expense name into its ID.
		int variable_expense_updated=dbHandler.expenseincomeUpdateQuery(update_query);
		
		// Stamps the parent row with today's date and the employee, which loadExpense then shows
		// through its join on EMPLOYEES.
		update_query=String.format("update EXPENSES set LAST_UPDATED_ON=CURRENT_DATE, LAST_UPDATED_BY=%d where NAME='%s'",employee_id,name.replace("'", "''"));
		int expense_updated=dbHandler.expenseincomeUpdateQuery(update_query);
		
		// True only when each statement reports exactly 1; a name matching no EXPENSES row makes
		// the update report 0, so the result is false.
		if(expense_updated==1 && variable_expense_updated==1) {
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	public Map loadIncome() throws Exception
	{
		// update variable income count from VARIABLE_INCOMES
		String update_query= "update INCOMES set INCOMES.AMOUNT=(select sum(VARIABLE_INCOMES.AMOUNT) " +
				"from VARIABLE_INCOMES " +
				"where VARIABLE_INCOMES.INCOME_ID=INCOMES.ID and month(VARIABLE_INCOMES.INCOME_DATE)=month(CURRENT_DATE) and year(VARIABLE_INCOMES.INCOME_DATE)=year(CURRENT_DATE)) " +
				"where INCOMES.NAME='Others'";
		
		// The same refresh runs once per hand-entered income, because INCOMES has no TYPE column
		// to select on; an empty month again gives NULL.
		dbHandler.expenseincomeUpdateQuery(update_query);
		
		update_query= "update INCOMES set INCOMES.AMOUNT=(select sum(VARIABLE_INCOMES.AMOUNT) " +
				"from VARIABLE_INCOMES " +
				"where VARIABLE_INCOMES.INCOME_ID=INCOMES.ID and month(VARIABLE_INCOMES.INCOME_DATE)=month(CURRENT_DATE) and year(VARIABLE_INCOMES.INCOME_DATE)=year(CURRENT_DATE)) " +
				"where INCOMES.NAME='Deposit'";
		
		dbHandler.expenseincomeUpdateQuery(update_query);
		
		//update Sales Revenue from sales transaction
		update_query= "update INCOMES set INCOMES.AMOUNT=" +
				"(select sum(ITEM_NET_PRICE) as SALES from SALES_TRANSACTIONS " +
				"where month(TRANSACTION_DATE)=month(CURRENT_DATE) and year(TRANSACTION_DATE)=year(CURRENT_DATE)) " +
				"where INCOMES.NAME='Sales Revenue'";
		
		dbHandler.expenseincomeUpdateQuery(update_query);
		
		
		String	query="select INCOMES.ID as IID, INCOMES.NAME as INAME, INCOMES.DESCRIPTION as IDESCRIPTION, " +
			"INCOMES.AMOUNT as IAMOUNT, INCOMES.LAST_UPDATED_ON as ILAST_UPDATED_ON, " +
			"EM.NAME  as EMNAME " +	
			"from INCOMES " +
			"left join EMPLOYEES EM on INCOMES.LAST_UPDATED_BY=EM.ID " +
			"order by INCOMES.ID";

		Map incomeMap=dbHandler.incomeQuery(query);
		
		return incomeMap;
		
	}
	
	public boolean updateIncome(Map valueMap, String userid) throws Exception
	{
		
		// Follows the same steps as updateExpense, writing to VARIABLE_INCOMES and then stamping
		// INCOMES.
		int employee_id=Integer.parseInt(userid); // logged-in user's id
		
		String name= String.valueOf(valueMap.get("NAME"));
		BigDecimal amount=(BigDecimal)(valueMap.get("AMOUNT"));
		String note=String.valueOf(valueMap.get("NOTE"));
		
		// single quotes are doubled so the values stay inside their SQL literals
		String update_query=String.format(Locale.ROOT, "insert into VARIABLE_INCOMES (INCOME_ID,AMOUNT,EMPLOYEE_ID,INCOME_DATE,NOTE) values ((select ID from INCOMES where NAME='%s'),%f,%d,CURRENT_DATE,'%s')",name.replace("'", "''"),amount,employee_id,note.replace("'", "''"));
		
		int variable_income_updated=dbHandler.expenseincomeUpdateQuery(update_query);
		
		update_query=String.format("update INCOMES set LAST_UPDATED_ON=CURRENT_DATE, LAST_UPDATED_BY=%d where NAME='%s'",employee_id,name.replace("'", "''"));
		int income_updated=dbHandler.expenseincomeUpdateQuery(update_query);
		
		// True only when the insert and the stamp each report one row; an unknown income name
		// yields false.
		if(income_updated==1 && variable_income_updated==1) {
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
}
