/*
 * Decodes a 32- or 40-character hex UII into product fields and encodes them back. parseUII
 * converts the hex to bytes and takes each field from fixed bit positions in bytes 5 to 15. The
 * getters map the small codes through static lookup tables, falling back to a default when a code
 * is out of range. Combine writes the same fields into a 16-byte block after a fixed five-byte
 * header and returns it as lowercase hex through getHexString. Parse wraps construction and
 * parsing, returning null for empty or rejected input.
 */
package com.jalvoto.mibetor.others;

import java.io.UnsupportedEncodingException;

public class UIIHelper extends UIIParseBase {

	/**
	 * Lowercase digits indexed by nibble value, so getHexString maps 10 to 'a'.
	 */
	static final byte[] HEX_CHAR_TABLE = { (byte) '0', (byte) '1', (byte) '2',
			(byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
			(byte) '8', (byte) '9', (byte) 'a', (byte) 'b', (byte) 'c',
			(byte) 'd', (byte) 'e', (byte) 'f' };

	byte[] keys = { 0x00, 0x00, 0x00, 0x00, 0x00 };

	private byte version;// 加密版本
	private byte productName;// 产品名称
	private byte degree;// 度数
	private byte content;// 容量
	private byte spec;// 规格
	private byte classNumber;// 分类号
	private int batch1;// 批号，包括当年的第几天和批次。比如 2 239-002 4320
						// 24641920，2：仓库，239：生产日期，002：批次
	private int batch2;
	private String batchNumber;
	private byte produceDate_Year;
	private byte produceDate_Month;
	private byte produceDate_Day;
	private int serialNumber;// 序列号，当批次内的序号
	/**
	 * Lookup tables indexed by the parsed codes; each getter checks the range first.
	 */
	static String[] productNames = { "未通过验证", "贵州茅台酒", "茅台王子酒",
			"茅台迎宾酒", "茅台名将酒", "茅台神舟酒" };

	static int[] degrees = { 0, 53, 46, 43, 39, 38, 51 };
	static int[] specs = { 6, 12 };
	static String[] classNumbers = { "", "1122001", "1122002",
			"1122003" };
	static int[] contents = { 100, 500, 250, 375, 225, 750, 1000, 1500 };

	@Override
	public String getProductName() {
		// Codes are held in signed bytes, so an 8-bit code of 128 or more is negative and, like a
		// code past the end of the table, gets the default name.
		return (-1 < productName && productName < productNames.length) ? productNames[productName]
				: "茅台飞天酒";
	}

	@Override
	public int getDegree() {
		return (-1 < degree && degree < degrees.length) ? degrees[degree] : 53;
	}

	@Override
	public int getContent() {
		return (-1 < content && content < contents.length) ? contents[content] : 500;
	}

	@Override
	public int getSpec() {
		// An out-of-range spec code falls back to the first entry, 6.
		return (-1 < spec && spec < specs.length) ? specs[spec] : specs[0];
	}

	@Override
	public String getClassNumber() {
		return (-1 < classNumber && classNumber < classNumbers.length) ? classNumbers[classNumber] : "";
	}

	public void setClassNumber(byte classNumber) {
		this.classNumber = classNumber;
	}

	@Override
	public String getBatchNumber() {
		// String.valueOf turns a never-parsed null into the text "null".
		return String.valueOf(batchNumber);
	}

	@Override
	public int getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String getProductDate() {
		// The year is stored as an offset from 2000; month and day get a leading zero below 10,
		// giving a YYYY-MM-DD string.
		return "" + (produceDate_Year + 2000) + "-"
				+ (produceDate_Month < 10 ? "0" : "") + produceDate_Month + "-"
				+ (produceDate_Day < 10 ? "0" : "") + produceDate_Day;
	}

	public static UIIParseBase Parse(String sUII) {
		// Null or empty input returns null without creating a helper, and a string that parseUII
		// rejects also gives null.
		if (sUII == null || 0 == sUII.length())
			return null;
		UIIParseBase uiihelper = new UIIHelper();
		if (!uiihelper.parseUII(sUII))
			uiihelper = null;
		return uiihelper;
	}

	private static byte uniteBytes(String src0, String src1) {

		// Each argument is one hex digit, decoded to 0..15, and the first is shifted into the high
		// nibble; for "a" and "7", 0x0A becomes 0xA0, and OR 0x07 gives 0xA7, stored as -89.
		byte b0 = Byte.decode("0x" + src0).byteValue();
		b0 = (byte) (b0 << 4);
		byte b1 = Byte.decode("0x" + src1).byteValue();
		return (byte) (b0 | b1);
	}

	public static byte[] hexStr2Bytes(String src) {
		// Two characters make one byte, so an odd trailing character is dropped; a non-hex digit
		// makes Byte.decode throw NumberFormatException.
		int l = src.length() / 2;
		byte[] ret = new byte[l];
		int m, n;
		for (int i = 0; i < l; i++) {
			m = i * 2 + 1;
			n = m + 1;
			ret[i] = uniteBytes(src.substring(i * 2, m), src.substring(m, n));
		}
		return ret;
	}

	private static byte[] encryptDecrypt(byte[] src, byte[] keys) {
		byte[] result = new byte[src.length];
		byte key = keys[0];
		for (int i = 0; i < result.length; i++) {
			for (int j = 1; j < keys.length; j++) {
				key = (byte) (keys[j] ^ key);
			}
			result[i] = (byte) (src[i] ^ key);
		}
		return result;
	}

	@Override
	public boolean parseUII(String sUII) {
		// Only null, lengths other than 32 or 40, or non-hex characters are rejected; a
		// 40-character UII is accepted, but only its first 16 bytes are read.
		if (sUII == null || (sUII.length() != 32 && sUII.length() != 40) || !sUII.matches("[0-9a-fA-F]*"))
			return false;
		byte[] bytes_uii = hexStr2Bytes(sUII);
		// Field widths in bits from byte 5: version 4, productName 8, content 6, degree 6, spec 5,
		// batch1 8, batch2 10, year 8, month 4, day 5, classNumber 7, serial 17, which together
		// fill bytes 5 to 15 exactly.
		version = (byte) ((bytes_uii[5] & 0xf0) >> 4);
		productName = (byte) (((bytes_uii[5] & 0xf) << 4) | ((bytes_uii[6] & 0xf0) >> 4));
		content = (byte) (((bytes_uii[6] & 0xf) << 2) | ((bytes_uii[7] & 0xC0) >> 6));
		degree = (byte) (bytes_uii[7] & 0x3f);
		spec = (byte) ((bytes_uii[8] & 0xf8) >> 3);
		batch1 = ((bytes_uii[8] & 0x7) << 5) | ((bytes_uii[9] & 0xf8) >> 3);
		batch2 = ((bytes_uii[9] & 0x7) << 7) | ((bytes_uii[10] & 0xFE) >> 1);
		// batch1 and batch2 become "2", three digits, "-" and three digits, so 239 and 2 give
		// "2239-002"; batch2 can reach 1023, which gives four digits.
		batchNumber = String.format("2%03d", batch1).concat(
				String.format("-%03d", batch2));
		produceDate_Year = (byte) ((((bytes_uii[10] & 0x1)) << 7) | ((bytes_uii[11] & 0xFE) >> 1));
		produceDate_Month = (byte) ((((bytes_uii[11] & 0x1)) << 3) | ((bytes_uii[12] & 0xE0) >> 5));
		produceDate_Day = (byte) (bytes_uii[12] & 0x1F);
		classNumber = (byte) ((bytes_uii[13] & 0xFE) >> 1);
		// The 17-bit serial spans the last bit of byte 13 and all of bytes 14 and 15, so its
		// maximum is 131071; & 0xFF stops the bytes from sign-extending.
		serialNumber = ((bytes_uii[13] & 0x1) << 16) | ((bytes_uii[14] & 0xFF) << 8)
				| (bytes_uii[15] & 0xFF);
		return true;
	}

	/**
	 * For bytes 5 to 15, a helper filled by parseUII produces the same bit fields here, but the
	 * header bytes come from the constants below rather than from the parsed input.
	 */
	public String Combine() {
		byte[] bytes_uii = new byte[16];

		// Bytes 0 to 4 are the same on every call, and parseUII never reads them.
		bytes_uii[0] = 1;// common ISO header field

		bytes_uii[1] = (byte) (1 << 4);// DSFID
		bytes_uii[1] |= 5;// AFI 表示全部的个人应用区域

		bytes_uii[2] = (byte) (2 << 4);// VNetID
		bytes_uii[2] |= 1;// Segment Flag

		bytes_uii[3] = (byte) (15);// HNetID Network
		bytes_uii[4] = 65;// Object Class
		// Fields from byte 5 on, in the bit widths parseUII reads.
		bytes_uii[5] = (byte) (version << 4);
		// Each field after version is masked to its width, so a value too large for its slot loses
		// its high bits instead of spilling into the neighbouring field.
		bytes_uii[5] |= (byte) ((productName >> 4) & 0xf);
		bytes_uii[6] = (byte) ((productName & 0xf) << 4);
		bytes_uii[6] |= (byte) ((content >> 2) & 0xf);
		bytes_uii[7] = (byte) ((content & 3) << 6);
		bytes_uii[7] |= (byte) (degree & 0x3f);
		bytes_uii[8] = (byte) ((spec & 0x1f) << 3);
		bytes_uii[8] |= (byte) ((batch1 >> 5) & 7);
		bytes_uii[9] = (byte) ((batch1 & 0x1f) << 3);
		bytes_uii[9] |= (byte) ((batch2 >> 7) & 7);
		bytes_uii[10] = (byte) ((batch2 & 0x7f) << 1);
		bytes_uii[10] |= (byte) ((produceDate_Year >> 7) & 1);
		bytes_uii[11] = (byte) ((produceDate_Year & 0x7f) << 1);
		bytes_uii[11] |= (byte) ((produceDate_Month >> 3) & 1);
		bytes_uii[12] = (byte) ((produceDate_Month & 7) << 5);
		bytes_uii[12] |= (byte) (produceDate_Day & 0x1f);
		bytes_uii[13] = (byte) ((classNumber & 0x7f) << 1);
		bytes_uii[13] |= (byte) ((serialNumber >> 16) & 1);
		bytes_uii[14] = (byte) ((serialNumber >> 8) & 0xFF);
		bytes_uii[15] = (byte) (serialNumber & 0xFF);

		// The result is always 32 lowercase characters, so it passes parseUII's length and hex
		// checks.
		return getHexString(bytes_uii);

	}

	public static String getHexString(byte[] raw) {
		byte[] hex = new byte[2 * raw.length];
		int index = 0;

		for (byte b : raw) {
			// & 0xFF makes v 0..255, so v >>> 4 indexes the high nibble; 0xA7 gives 'a' then '7'.
			int v = b & 0xFF;
			hex[index++] = HEX_CHAR_TABLE[v >>> 4];
			hex[index++] = HEX_CHAR_TABLE[v & 0xF];
		}
		String s = null;
		try {
			s = new String(hex, "ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Parses a fixed sample UII and prints each getter's result; the boolean returned by parseUII
	 * is not checked.
	 */
	public static void main(String[] args) {
		UIIParseBase uiihelper = new UIIHelper();
		String sUII = "241521000100104108585E18AB06014E";
		uiihelper.parseUII(sUII);
		System.out.println(uiihelper.getProductName());
		System.out.println(uiihelper.getContent());
		System.out.println(uiihelper.getDegree());
		System.out.println(uiihelper.getProductDate());
		System.out.println(uiihelper.getBatchNumber());
		System.out.println(uiihelper.getSerialNumber());
		System.out.println(uiihelper.getClassNumber());
		System.out.println(uiihelper.getSpec());
	}
}
