package gui;

import java.awt.Color;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Static helpers for dates, colours, product list entries and invoice numbers.
 * Panels show dates as "MMMM dd, yyyy"; the database takes "yyyy-MM-dd".
 */
public class Utilities{
	// English month names both ways, so a shown date always parses back.
	private static final DateTimeFormatter SHOWN_FORMAT = DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.ENGLISH);
	private static final DateTimeFormatter SIMPLE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
	// UTC so a clock change for summer time never repeats an invoice number.
	private static final DateTimeFormatter INVOICE_FORMAT = DateTimeFormatter.ofPattern("yyMMddHHmmssSSS", Locale.ENGLISH).withZone(ZoneOffset.UTC);
	
	private static long lastInvoiceMillis = 0;
	
	public static String getDateForToday(){
		return LocalDate.now().format(SHOWN_FORMAT);
	}
	
	public static Color getToolbarPanelColor(){
		return new Color(200, 220, 240);
	}
	
	public static Color getModifiedRedColor(){
		return new Color(255, 110, 110);
	}
	
	public static String getProductNameWithID(String name, int id){
		return String.format("%s (ID_%d)", name, id);
	}
	
	/**
	 * "yyyy-MM-dd" to "MMMM dd, yyyy". Blank, null or "null" give ""; text that does not parse is
	 * returned unchanged.
	 */
	public static String getFormattedDate(String simpleDate){
		if(isBlank(simpleDate)){
			return "";
		}
		try{
			return LocalDate.parse(simpleDate.trim(), SIMPLE_FORMAT).format(SHOWN_FORMAT);
		}catch(Exception e){
			return simpleDate;
		}
	}
	
	/**
	 * "MMMM dd, yyyy" to "yyyy-MM-dd". Blank, null or "null" give ""; text that does not parse is
	 * returned unchanged.
	 */
	public static String getSimpleDate(String formattedDate){
		if(isBlank(formattedDate)){
			return "";
		}
		try{
			return LocalDate.parse(formattedDate.trim(), SHOWN_FORMAT).format(SIMPLE_FORMAT);
		}catch(Exception e){
			return formattedDate;
		}
	}
	
	public static String getDateAfterThreeMonths(){
		return LocalDate.now().plusMonths(3).format(SIMPLE_FORMAT);
	}
	
	/**
	 * True when the "MMMM dd, yyyy" date lies before today; false for today, later dates and text
	 * that does not parse.
	 */
	public static boolean isDateExpired(String formattedDate){
		LocalDate date = parseFormattedDate(formattedDate);
		if(date == null){
			return false;
		}
		return date.isBefore(LocalDate.now());
	}
	
	/**
	 * Days from today to the "MMMM dd, yyyy" date, negative once it has passed; 0 for text that
	 * does not parse.
	 */
	public static long getDaysToExpire(String formattedDate){
		LocalDate date = parseFormattedDate(formattedDate);
		if(date == null){
			return 0;
		}
		return ChronoUnit.DAYS.between(LocalDate.now(), date);
	}
	
	/**
	 * prefix (first 5 characters at most) followed by the UTC time as yyMMddHHmmssSSS, so 20
	 * characters at most. A call in the same or an earlier millisecond than the last one takes
	 * the last one plus 1 ms, so numbers never repeat within the process.
	 */
	public static synchronized String getInvoiceNumber(String prefix){
		String p = (prefix == null) ? "" : prefix.trim();
		if(p.length() > 5){
			p = p.substring(0, 5);
		}
		long now = System.currentTimeMillis();
		if(now <= lastInvoiceMillis){
			now = lastInvoiceMillis + 1;
		}
		lastInvoiceMillis = now;
		return p + INVOICE_FORMAT.format(Instant.ofEpochMilli(now));
	}
	
	private static LocalDate parseFormattedDate(String formattedDate){
		if(isBlank(formattedDate)){
			return null;
		}
		try{
			return LocalDate.parse(formattedDate.trim(), SHOWN_FORMAT);
		}catch(Exception e){
			return null;
		}
	}
	
	private static boolean isBlank(String str){
		return str == null || str.trim().equals("") || str.trim().equalsIgnoreCase("null");
	}
}
