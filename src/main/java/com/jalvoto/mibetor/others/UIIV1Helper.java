/*
 * Decodes a 32- or 40-character hex code into product fields and can encode them again. parseUII
 * turns the hex into bytes with hexStr2Bytes and slices bytes 5 to 15 into bit fields stored on
 * the instance. The getters map the name, content and degree codes through the static tables and
 * format the date and the numbers. Combine packs the same fields at the same bit offsets and
 * renders them with getHexString. Parse creates an instance and keeps it only when parseUII
 * accepts the input.
 */
package com.jalvoto.mibetor.others;

import java.io.UnsupportedEncodingException;

public class UIIV1Helper extends UIIParseBase {
    /**
     * Lowercase hex digits indexed by nibble value, so getHexString produces lowercase output.
     */
    static final byte[] HEX_CHAR_TABLE = {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'};
    static String[] productNames = new String[]{"贵州茅台酒", "茅台飞天酒", "茅台王子酒", "茅台迎宾酒", "茅台名将酒"};
    static int[] degrees = new int[]{29, 53, 38, 39, 45, 48, 50, 52, 56, 68};
    static int[] contents = new int[]{50, 500, 250, 375, 225, 750, 1000, 1500};
    private int batchNumber; // 批号 20Bits
    private byte classNumber; //7Bits
    private byte content; //5Bits
    private byte degree;//6Bits
    private byte produceDate_Day; // 5Bits
    private byte produceDate_Month; // 4Bits
    private byte produceDate_Year;  // 8Bits
    private int serialNumber;// 序列号 18Bits
    private byte productName;//8Bits
    private byte qualityPeriod;//7Bits

    @Override
    public String getProductName() {
        // A negative code (a stored byte of 0x80 or more) and a code past the table both fall back
        // to the same name as index 1.
        return (-1 < productName && productName < productNames.length) ? productNames[productName] : "茅台飞天酒";
    }

    @Override
    public int getContent() {
        // The 5-bit code can reach 31 but the table has 8 entries: for example, byte 6 = 0x05 and
        // byte 7 = 0xA0 give code (1 << 3) | 5 = 13, which falls back to 500, the same value as
        // index 1.
        return (-1 < content && content < contents.length) ? contents[content] : 500;
    }

    @Override
    public int getDegree() {
        // The 6-bit code ranges from 0 to 63 against a 10-entry table, so an out-of-range code
        // gives 53, equal to index 1.
        return (-1 < degree && degree < degrees.length) ? degrees[degree] : 53;
    }

    @Override
    public int getSpec() {
        return 0;
    }

    @Override
    public String getProductDate() {
        // An 8-bit year value of 128 or more is stored negative and yields a year before 2000; a
        // month or day below 10 gets a leading zero.
        return "" + (produceDate_Year + 2000) + "-"
                + (produceDate_Month < 10 ? "0" : "") + produceDate_Month + "-"
                + (produceDate_Day < 10 ? "0" : "") + produceDate_Day;
    }

    public byte getQualityPeriod() {
        return qualityPeriod;
    }

    @Override
    public String getBatchNumber() {
        return String.valueOf(batchNumber);
    }

    @Override
    public int getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getClassNumber() {
        return String.valueOf(classNumber);
    }

    public void setClassNumber(byte classNumber) {
        this.classNumber = classNumber;
    }

    /**
     * 解析UII
     * return 解析成功返回UIIV1Helper，失败返回null
     */
    public static UIIV1Helper Parse(String sUII) {
        // Null or empty input returns null without building a helper, and so does any value
        // parseUII rejects: a length other than 32 or 40, or a character that is not hex.
        UIIV1Helper uiiHelper = null;
        if (sUII != null && sUII.length() != 0) {
            // An instance is needed because parseUII writes its results into the instance fields.
            uiiHelper = new UIIV1Helper();
            if (!uiiHelper.parseUII(sUII)) {
                uiiHelper = null;
            }
        }
        return uiiHelper;
    }


    private static byte uniteBytes(String src0, String src1) {
        // Each argument is one hex digit (0 to 15), so shifting the first left 4 and ORing in the
        // second packs them: "a" and "5" give 0xA5.
        byte b0 = Byte.decode("0x" + src0).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + src1).byteValue();
        return (byte) (b0 | b1);
    }

    public static byte[] hexStr2Bytes(String src) {
        int m = 0, n = 0;
        // Each pair of characters becomes one byte; an odd trailing character is dropped and an
        // empty string gives an empty array.
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            ret[i] = uniteBytes(src.substring(i * 2, m), src.substring(m, n));
        }
        return ret;
    }

    byte[] keys = new byte[]{0, 0, 0, 0, 0}; // placeholder key

    private static byte[] encryptDecrypt(byte[] src, byte[] keys) {
        byte[] bs = new byte[src.length];
        byte key = keys[0];
        for (int i = 0; i < bs.length; i++) {
            for (int j = 1; j < keys.length; j++) {
                key ^= keys[j];
            }
            bs[i] = (byte) (src[i] ^ key);
        }
        return bs;
    }

    @Override
    public boolean parseUII(String sUII) {
        boolean result = false;
        // Only bytes 5 to 15 are read, so the first five bytes and, for 40-character input, bytes
        // 16 to 19 affect no field; a rejected string leaves the earlier field values in place.
        if (sUII != null && (sUII.length() == 32 || sUII.length() == 40) && sUII.matches("[0-9a-fA-F]*")) {
            byte[] bytes_uii = hexStr2Bytes(sUII);
            productName = bytes_uii[5];
            // Masking with an int constant before shifting keeps the sign bits of the byte out of
            // the result; each field continues in the next byte where the previous field ended.
            degree = (byte) ((bytes_uii[6] & 0xFC) >> 2);
            content = (byte) (((bytes_uii[6] & 0x03) << 3) |
                    (bytes_uii[7] & 0xE0) >> 5);
            qualityPeriod = (byte) (((bytes_uii[7] & 0x1F) << 2) |
                    ((bytes_uii[8] & 0xC0) >> 6));
            classNumber = (byte) ((bytes_uii[8] & 0x3F) << 1 |
                    (bytes_uii[9] & 0x80) >> 7);
            batchNumber = (bytes_uii[9] & 0x7F) << 13 |
                    (bytes_uii[10] & 0xFF) << 5 |
                    ((bytes_uii[11] & 0xF8) >> 3);
            produceDate_Year = (byte) (((bytes_uii[11] & 0x07) << 5) |
                    (bytes_uii[12] & 0xF8) >> 3);
            produceDate_Month = (byte) (((bytes_uii[12] & 0x07) << 1) |
                    ((bytes_uii[13] & 0x80) >> 7));
            // Byte 13 is split three ways: bit 7 is the month's low bit, bits 6 to 2 are the day,
            // and bits 1 to 0 are the top of the serial number.
            produceDate_Day = (byte) (((bytes_uii[13] & 0x7C) >> 2));
            serialNumber = (bytes_uii[13] & 0x3) << 16 |
                    (bytes_uii[14] & 0xFF) << 8 |
                    (bytes_uii[15] & 0xFF);
            result = true;
        }
        return result;

    }

    public String Combine() {
        byte[] bytes_uii = new byte[16];
        // Bytes 0 to 4 get a fixed header that parseUII skips; the 16 bytes become 32 hex
        // characters.
        bytes_uii[0] = 0x01;
        bytes_uii[1] = 0x10;
        bytes_uii[1] |= 0x05;
        bytes_uii[2] = 0x20;
        bytes_uii[2] |= 0x01;
        bytes_uii[3] = 0x0F;
        bytes_uii[4] = 0x41;
        bytes_uii[5] = productName;
        bytes_uii[6] = (byte) (degree << 2);
        bytes_uii[6] |= (byte) (content >> 3);
        bytes_uii[7] = (byte) ((content & 0x07) << 5);
        bytes_uii[7] |= (byte) (qualityPeriod >> 2);
        bytes_uii[8] = (byte) (((qualityPeriod & 0x03) << 6));
        bytes_uii[8] |= (byte) (classNumber >> 1);
        bytes_uii[9] = (byte) (((classNumber & 0x01) << 7));
        bytes_uii[9] |= (byte) (batchNumber >> 13);
        bytes_uii[10] = (byte) ((batchNumber >> 5) & 0xFF);
        bytes_uii[11] = (byte) (batchNumber << 3 & 0xFF);
        bytes_uii[11] |= (byte) (produceDate_Year >> 5);
        bytes_uii[12] = (byte) (produceDate_Year << 3 & 0xFF);
        bytes_uii[12] |= (byte) (produceDate_Month >> 1);
        bytes_uii[13] = (byte) ((produceDate_Month << 7) & 0xFF);
        bytes_uii[13] |= (byte) (produceDate_Day << 2);
        bytes_uii[13] |= (byte) (serialNumber >> 16);
        bytes_uii[14] = (byte) ((serialNumber >> 8) & 0xFF);
        bytes_uii[15] = (byte) ((serialNumber) & 0xFF);
        return getHexString(bytes_uii);
    }

    public static String getHexString(byte[] raw) {
        byte[] hex = new byte[2 * raw.length];
        int index = 0;
        for (byte b : raw) {
            // Masking to the range 0 to 255 keeps a negative byte from giving a negative table
            // index.
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }
        String s = null;
        try {
            // If the ASCII charset is unavailable, the exception is printed and null is returned.
            s = new String(hex, "ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void main(String[] args) {
        UIIV1Helper uiiHelper = new UIIV1Helper();
        String sUII = "0115210F41010420008F120061F8000D";
        // The boolean result is ignored, so a rejected string would print values derived from
        // zeroed fields.
        uiiHelper.parseUII(sUII);
        System.out.println(uiiHelper.getProductName());
        System.out.println(uiiHelper.getContent());
        System.out.println(uiiHelper.getDegree());
        System.out.println(uiiHelper.getProductDate());
        System.out.println(uiiHelper.getBatchNumber());
        System.out.println(uiiHelper.getSerialNumber());
        System.out.println(uiiHelper.getClassNumber());
        System.out.println(uiiHelper.getQualityPeriod());
    }

}
