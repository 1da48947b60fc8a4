/* Stand-in for the Muzhiwan SDK's order: what the game sells, and the order id that the SDK gives it once paid. */
package com.muzhiwan.sdk.pay.domain;

public class Order {
	private String orderid;
	private String productname;
	private int money;
	private String productid;
	private String productdesc;
	private String extern;

	public String getOrderid() { return orderid; }
	public void setOrderid(String orderid) { this.orderid = orderid; }
	public String getProductname() { return productname; }
	public void setProductname(String productname) { this.productname = productname; }
	public int getMoney() { return money; }
	public void setMoney(int money) { this.money = money; }
	public String getProductid() { return productid; }
	public void setProductid(String productid) { this.productid = productid; }
	public String getProductdesc() { return productdesc; }
	public void setProductdesc(String productdesc) { this.productdesc = productdesc; }
	public String getExtern() { return extern; }
	public void setExtern(String extern) { this.extern = extern; }
}
