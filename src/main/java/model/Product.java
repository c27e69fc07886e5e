/*
 * A mutable holder for one product and its batches; setters fill each field, and only the ID has a
 * getter. Prices are BigDecimal, so amounts keep their exact decimal value.
 */
package model;

import java.math.BigDecimal;
import java.util.LinkedList;

/**
 * A product with its batches, as database_test.productQuery reads it.
 */
public class Product {
	
	private int id;
	private String name;
	private String supplierName;
	private String unit;
	private String strength;
	private String location;
	private BigDecimal currentBuyingPrice;
	private BigDecimal currentSellingPrice;
	/**
	 * setExpiryDates stores the caller's list reference as given, so later changes to that list
	 * show here. The field is null until that setter runs.
	 */
	private LinkedList<Expiry_Date> expiryDates;
	
	public int getId(){
		return id;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setSupplierName(String supplierName){
		this.supplierName = supplierName;
	}
	
	public void setUnit(String unit){
		this.unit = unit;
	}
	
	public void setStrength(String strength){
		this.strength = strength;
	}
	
	public void setLocation(String location){
		this.location = location;
	}
	
	public void setCurrentBuyingPrice(BigDecimal currentBuyingPrice){
		this.currentBuyingPrice = currentBuyingPrice;
	}
	
	public void setCurrentSellingPrice(BigDecimal currentSellingPrice){
		this.currentSellingPrice = currentSellingPrice;
	}
	
	public void setExpiryDates(LinkedList<Expiry_Date> expiryDates){
		this.expiryDates = expiryDates;
	}
}
