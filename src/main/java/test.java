/*
 * Groups standalone experiments run by hand: shell copy and delete through ProcessBuilder,
 * converting a spreadsheet export into a tab-separated text file and reading it back, and several
 * date, number, array and collection checks that print to standard output. None of the methods
 * depend on each other except arrayTest, which calls changeArray. main only builds an instance and
 * prints today's date.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class test {

	
	public static void main(String[] args){
		new test();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		System.out.println(date);
	}
	
	test(){
	}
	void copyDatabase(String source, String destination){
		try{
			// start() launches the command and returns without waiting, so "DONE" prints before
			// the copy finishes and a failing command still prints it.
			new ProcessBuilder("cp", "-a", source, destination).start();
			System.out.println("DONE");
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}
	void deleteDatabase(String source){
		try{
			new ProcessBuilder("rm", "-rf", source).start();
			System.out.println("DONE");
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Reads the tab-separated lines that extractFromExcelToFile writes and prints their five
	 * columns under headings; a line with fewer than five fields throws, and the catch then ends
	 * the whole read.
	 */
	void readFromFile(){
		try(
		BufferedReader br = new BufferedReader(new FileReader(new File("/home/user/Downloads/alldrugs.txt")));
			) {
		
			 String str = "";
			 while((str = br.readLine())!= null){
				 String[] row = str.split("\t");
				 
				 System.out.println("Manufacturer : " + row[0]);
				 System.out.println("Brand Name : " + row[1]);
				 System.out.println("Generic Name : " + row[2]);
				 System.out.println("Strength : " + row[3]);
				 System.out.println("Dosage Description : " + row[4]);
				 System.out.println("-----------------");
			 }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	void extractFromExcelToFile(){
		try(
			InputStream inp = new FileInputStream("/home/user/Downloads/drugsold.xls");
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File("/home/user/Downloads/alldrugs.txt")));
			){
			
			HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem( inp ));
			ExcelExtractor extractor = new ExcelExtractor( wb );
			
			// Formula cells are extracted as their formula text rather than computed values, and
			// sheet names are left out of the text.
			extractor.setFormulasNotResults( true );
			extractor.setIncludeSheetNames( false );
			
			String text = extractor.getText();
			// Splitting on tabs alone leaves the sheet as one flat sequence of cells, so rows are
			// found by position: starting at index 9 and stepping by 8 treats every 8 cells as a
			// record and keeps its first five.
			String[] rows = text.split("\t");
			
			String separator = "\t";
			
			for(int i = 9; i < rows.length; i += 8){
				String temp = rows[i] + separator;
				temp += rows[i+1] + separator;
				temp += rows[i+2] + separator;
				temp += rows[i+3] + separator;
				temp += rows[i+4];
				
				bw.write(temp);
				bw.newLine();
			}
			System.out.println("DONE!!!");
			wb.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	String getDateForToday(){
		Calendar cal = Calendar.getInstance();
		// %tb is the short month name and %te the day of the month without a leading zero.
		return String.format("Today : %tb %te, %tY", cal, cal, cal);
	}
	
	void formatDate(String dateString){
		try{
			SimpleDateFormat stringToDate = new SimpleDateFormat("yyyy-MM-dd");
			Date date = stringToDate.parse(dateString);
			SimpleDateFormat dateToString = new SimpleDateFormat("MMMM dd, yyyy");
			String formatted = dateToString.format(date);
			System.out.println(formatted);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Parsing today's formatted date back through the same pattern drops the time of day, so both
	 * dates sit at midnight and differences are whole days.
	 */
	void timeDifferenceTest(){
		try{
			String todayString = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
			String dateString = "2018-12-30";
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			
			Date today = format.parse(todayString);
			Date date = format.parse(dateString);
			
			if(date.before(today)){
				System.out.println(date + " is before " + today);
			}else{
				System.out.println(today + " is before " + date);
				
				long diff = date.getTime() - today.getTime();
				
				// Splits a millisecond difference into parts, for example 90,061,000 ms gives 1
				// day, 1 hour, 1 minute and 1 second.
				long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
				
				System.out.print(diffDays + " days, ");
				System.out.print(diffHours + " hours, ");
				System.out.print(diffMinutes + " minutes, ");
				System.out.print(diffSeconds + " seconds.");
				
				System.out.println();
				System.out.println("============");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private boolean isDateFormatValid(String dateString){
		boolean valid = false;
		
		// matches() must cover the whole string, and the pattern checks only digit shape, so
		// "9999-99-99" passes while "2018-1-01" does not.
		Pattern pattern = Pattern.compile("\\d\\d\\d\\d-\\d\\d-\\d\\d");
		Matcher matcher = pattern.matcher(dateString);
		
		if(matcher.matches()){
			valid = true;
		}else{
			valid = false;
		}
		
		return valid;
	}
	
	
	
	void printerTest(){
		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
		for(PrintService printService : printServices){
			System.out.println(printService.getName().trim());
		}
	}
	
	
	
	void numberDateFormatTest(){
		//number format
		BigDecimal bd = new BigDecimal("4541684415684469494949.4523472");
		// %,.2f groups thousands and rounds to two decimals, so 1234.567 would print as
		// "1,234.57".
		System.out.println(String.format("%,.2f", bd));
		
		int _int = 457882667;
		System.out.println(String.format("%,d", _int));
		
		//date format
		
		Calendar c = Calendar.getInstance();
		System.out.println(String.format("%tB %te, %tY", c, c, c));
		// %tl is the 12-hour hour without padding and %tp the lowercase am or pm marker; %tD on
		// the next line prints month/day/two-digit year.
		System.out.println(String.format("%tl:%tM %tp", c, c, c));
		System.out.println(String.format("%tD", c));
		
	}
	
	void timeTest(){
		try{
			String str = "2018-01-01";
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			Date date1 = sdf.parse(str);
			
			Date today = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
			
			if(date1.before(today)){
				System.out.println(date1 + " is before " + today);
			}else{
				System.out.println(today + " is before " + date1);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	void bigdecimalTest(){
		BigDecimal bd = new BigDecimal("10");
		System.out.println(bd.stripTrailingZeros().toPlainString());
	}
	
	void arrayTest(){
		int[] array = {0,1,2,3,4,5};
		for(int i = 0; i < array.length; i++){
			System.out.print(array[i] + " ");
		}
		
		System.out.println();
		// Arrays are passed by reference, so changeArray zeroes the caller's array and the second
		// print shows all zeros.
		changeArray(array);
		
		for(int ar : array){
			System.out.print(ar + " ");
		}

		System.out.println();
	}
	
	void changeArray(int[] ar){
		for(int i = 0; i < ar.length; ++i){
			ar[i] = 0;
		}
	}
	
	
	
	
	void mapCodeTest(){
		System.out.println("hash set");
		HashSet hs = new HashSet();
		hs.add("3");
		hs.add("1");
		hs.add("8");
		// A set ignores repeated adds, so only three elements remain, printed in no guaranteed
		// order.
		hs.add("8");
		hs.add("8");
		for(Iterator it = hs.iterator(); it.hasNext(); ){
			System.out.println(it.next());
		}
		System.out.println("==========");
		System.out.println();
		
		System.out.println("hash map");
		Map<Integer, String> hm = new HashMap<>();
		hm.put(1, "one");
		hm.put(3, "three");
		hm.put(8, "eight");
		hm.put(8, "eight");
		// A second put on key 8 replaces the earlier value, so 8 maps to "eeeeeee" in both
		// printouts.
		hm.put(8, "eeeeeee");
		hm.forEach((k,v) -> System.out.println(k + " : " + v));
		
		for(Map.Entry<Integer, String> entry : hm.entrySet()){
			System.out.println(entry.getKey() + " : " + entry.getValue());
		}
		
	}
}
