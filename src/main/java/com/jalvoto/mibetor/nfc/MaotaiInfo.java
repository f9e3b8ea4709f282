/*
 * Holds one product record as mutable static string fields that any code in this package can read
 * or overwrite, so only one shared record exists at a time.
 */
package com.jalvoto.mibetor.nfc;

class MaotaiInfo {

	/**
	 * Every field starts as an empty string rather than null until something assigns it.
	 */
	public static String Name 	= "";
	public static String Degree = "";
	public static String Capcity = "";
	public static String Spec 	= "";
	public static String Batch	= "";
	public static String Date 	= "";
	public static String Count 	= "";
	public static String Price	= "";
	public static String BuyDate   = "";
	public static String LastQueryAddr 	= "";//上次查询地点
	public static String LastQueryTime 	= "";//上次查询时间
	public static String CurrQueryAddr 	= "";//本次查询地点
	public static String ReleaseDate =  "";
	public static String TransitOutboundTime = "";
	public static String Shop 	= ""; //专卖店
	public static String DealerContacts = "";//经销商联系人
	public static String DealerPhone = "";//经销商联系方式
	public static String DealerAddr	= ""; //经销商地址
}
