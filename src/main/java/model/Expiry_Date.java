/*
 * Holds one batch of a product: the product ID, expiry and buying dates as text, and the amount
 * and buying price as BigDecimal. It has setters only, so nothing reads these values back here.
 */
package model;

import java.math.BigDecimal;

/**
 * One EXPIRY_DATES row (a batch of a product), as database_test.productQuery reads it.
 */
public class Expiry_Date {
	
	private int productId;
	private String expiryDate;
	private String buyingDate;
	private BigDecimal amount;
	private BigDecimal buyingPrice;
	
	public void setProductId(int productId){
		this.productId = productId;
	}
	
	public void setExpiryDate(String expiryDate){
		this.expiryDate = expiryDate;
	}
	
	public void setBuyingDate(String buyingDate){
		this.buyingDate = buyingDate;
	}
	
	public void setAmount(BigDecimal amount){
		this.amount = amount;
	}
	
	public void setBuyingPrice(BigDecimal buyingPrice){
		this.buyingPrice = buyingPrice;
	}
}
