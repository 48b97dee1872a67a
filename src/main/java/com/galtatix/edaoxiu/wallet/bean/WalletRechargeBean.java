/*
 * Plain data holder for one wallet recharge option: a type name, the amount paid and the bonus
 * amount, all kept as strings.
 */
package com.galtatix.edaoxiu.wallet.bean;

//钱包充值    
public class WalletRechargeBean {

	private String name; //充值类型
	/**
	 * Amounts stay as strings and are never parsed here.
	 */
	private String pay_price; //充值金额
	private String send_price; //赠送金额

	/**
	 * Stores the three values as given, with no parsing or null check.
	 */
	public WalletRechargeBean(String name, String pay_price, String send_price) {
		this.name = name;
		this.pay_price = pay_price;
		this.send_price = send_price;
	}

	public WalletRechargeBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public String getSend_price() {
		return send_price;
	}

	public void setSend_price(String send_price) {
		this.send_price = send_price;
	}

}
