/*
 * Converts memory sizes between BigInteger byte counts and display strings. getStringWithUnit
 * picks a binary unit and truncates to it. getByteValue parses a number with an optional unit
 * letter back to bytes. getHexValue renders a byte count as a 0x-prefixed uppercase hexadecimal
 * string. The methods share no state, and a null input yields the not-available resource string,
 * or null from getByteValue. Output such as "20MB" parses back through getByteValue, though
 * truncation means the round trip can lose the remainder.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.math.BigInteger;

public class MemoryConverter {
    
    /**
     * Adds byte, kB, MB, GB, TB, or PB to a BigInteger and returns a String.
     * @param unformatedMemorySize BigInteger
     * @return String
     */
    public static String getStringWithUnit(BigInteger unformatedMemorySize) {
        
        String memorySize = "0";
        
        if (unformatedMemorySize == null) {
            return VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        }
        
        // Each threshold is ten of the next unit (here 10 × 2^50), so a unit is used only once the
        // value exceeds ten of it, and shifting right drops the remainder. For example, 15728641
        // exceeds 10485760 (10 × 2^20) but not 10737418240, and 15728641 >> 20 gives "15MB".
        if (unformatedMemorySize.compareTo(new BigInteger("11258999068426240")) > 0) {
            memorySize = new StringBuffer().append(unformatedMemorySize.shiftRight(50).toString()).append("PB").toString();
        } else if (unformatedMemorySize.compareTo(new BigInteger("10995116277760")) > 0) {
            memorySize = new StringBuffer().append(unformatedMemorySize.shiftRight(40).toString()).append("TB").toString();
        } else if (unformatedMemorySize.compareTo(new BigInteger("10737418240")) > 0) {
            memorySize = new StringBuffer().append(unformatedMemorySize.shiftRight(30).toString()).append("GB").toString();
        } else if (unformatedMemorySize.compareTo(new BigInteger("10485760")) > 0) {
            memorySize = new StringBuffer().append(unformatedMemorySize.shiftRight(20).toString()).append("MB").toString();
        } else if (unformatedMemorySize.compareTo(new BigInteger("10240")) > 0) {
            memorySize = new StringBuffer().append(unformatedMemorySize.shiftRight(10).toString()).append("kB").toString();
        } else {
            // Values of 10240 or less, including zero and negatives, are shown as plain bytes,
            // e.g. "10240B".
            memorySize = new StringBuffer().append(unformatedMemorySize.toString()).append("B").toString();
        }
        
        return memorySize;
    }
    
    /**
     * Parses a size with an optional k, M, G, T or P unit (and optional trailing B) into bytes.
     * 
     * @param formatedMemorySize String
     * @return BigInteger, or null if the value cannot be parsed
     */
    public static BigInteger getByteValue(String formatedMemorySize) {
        
        BigInteger memorySize = new BigInteger("0");
        
        if (formatedMemorySize == null) {
            return null;
        }
        
        // Only outer whitespace is trimmed, so a space between number and unit, as in "4 G",
        // leaves "4 " and makes parsing fail to null.
        formatedMemorySize = formatedMemorySize.trim();
        
        // One trailing B is stripped first, so "2GB", "2Gb" and "2G" all parse the same, and a
        // bare "B" leaves an empty string.
        if (formatedMemorySize.endsWith("B") || formatedMemorySize.endsWith("b")) {
            formatedMemorySize = formatedMemorySize.substring(0, formatedMemorySize.length() - 1);
        }
        
        try {
            // The unit letter is matched in either case and removed, then the number is scaled by
            // a left shift of ten bits per unit step, e.g. "4G" becomes 4 << 30 = 4294967296.
            if (formatedMemorySize.endsWith("P") || formatedMemorySize.endsWith("p")) {
                formatedMemorySize = formatedMemorySize.substring(0, formatedMemorySize.length() - 1);
                memorySize = new BigInteger(formatedMemorySize);
                memorySize = memorySize.shiftLeft(50);
                
            } else if (formatedMemorySize.endsWith("T") || formatedMemorySize.endsWith("t")) {
                formatedMemorySize = formatedMemorySize.substring(0, formatedMemorySize.length() - 1);
                memorySize = new BigInteger(formatedMemorySize);
                memorySize = memorySize.shiftLeft(40);
                
            } else if (formatedMemorySize.endsWith("G") || formatedMemorySize.endsWith("g")) {
                formatedMemorySize = formatedMemorySize.substring(0, formatedMemorySize.length() - 1);
                memorySize = new BigInteger(formatedMemorySize);
                memorySize = memorySize.shiftLeft(30);
                
            } else if (formatedMemorySize.endsWith("M") || formatedMemorySize.endsWith("m")) {
                formatedMemorySize = formatedMemorySize.substring(0, formatedMemorySize.length() - 1);
                memorySize = new BigInteger(formatedMemorySize);
                memorySize = memorySize.shiftLeft(20);
                
            } else if (formatedMemorySize.endsWith("K") || formatedMemorySize.endsWith("k")) {
                formatedMemorySize = formatedMemorySize.substring(0, formatedMemorySize.length() - 1);
                memorySize = new BigInteger(formatedMemorySize);
                memorySize = memorySize.shiftLeft(10);
            
            } else {
                memorySize = new BigInteger(formatedMemorySize);
            }
            
        } catch (NumberFormatException e) {
            memorySize = null;
        }
        
        return memorySize;
    }
    
    public static String getHexValue(BigInteger unformatedMemorySize) {
        
        String hexString = "";
        BigInteger[] divisionResult;
        
        if (unformatedMemorySize == null) {
            return VSDConsoleResource.getString("Value.NotAvailable", "n/a");
        }
        
        // Each pass takes the lowest hex digit as the remainder of division by 16 and prepends it.
        // For example, 255 gives remainder 15 ("F") and quotient 15, then another "F", ending at
        // quotient 0 with "FF".
        while (unformatedMemorySize.signum() != 0) {
            divisionResult = unformatedMemorySize.divideAndRemainder(new BigInteger("16"));
            
            if (divisionResult[1].toString().equals("10")) {
                hexString = new StringBuffer().append("A").append(hexString).toString();
            } else if (divisionResult[1].toString().equals("11")) {
                hexString = new StringBuffer().append("B").append(hexString).toString();
            } else if (divisionResult[1].toString().equals("12")) {
                hexString = new StringBuffer().append("C").append(hexString).toString();
            } else if (divisionResult[1].toString().equals("13")) {
                hexString = new StringBuffer().append("D").append(hexString).toString();
            } else if (divisionResult[1].toString().equals("14")) {
                hexString = new StringBuffer().append("E").append(hexString).toString();
            } else if (divisionResult[1].toString().equals("15")) {
                hexString = new StringBuffer().append("F").append(hexString).toString();
            } else {
                hexString = new StringBuffer().append(divisionResult[1].toString()).append(hexString).toString();
            }
            
            unformatedMemorySize = divisionResult[0];
        }
        
        // A zero input never enters the loop, so the digit string is empty and is set to "0",
        // giving "0x0".
        if (hexString.length() == 0) {
            hexString = "0";
        }
        
        return new StringBuffer().append("0x").append(hexString).toString();
    }
}
