/*
 * Numeric data point classes expose minimum and maximum bounds with display strings, and share a
 * default that rewrites a numeric string in Java's double text form.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import com.selvevio.log.NmpLogManager;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Scanner;
import java.util.logging.Level;

public interface InterfaceDataPointNumericClass {
	public double getMinValue();
    
    public String getMinValuePrettyDisplayString();
    
    public double getMaxValue();
    
    public String getMaxValuePrettyDisplayString();
    
    public default String tryConvertToNumber(String value){
        String convertedValue = value;
        try{
            // Reads only the first token as a BigDecimal with US number format, so "42" becomes
            // "42.0" and "3.5 kW" becomes "3.5".
            Scanner sc = new Scanner(value);
            sc.useLocale(Locale.US);
            BigDecimal bd = sc.nextBigDecimal();
            double doubleVal = bd.doubleValue();
            convertedValue = Double.toString(doubleVal);
            sc.close();
        }catch(Exception e){
        	// On failure a warning is logged and the input is returned unchanged, for example
        	// "abc" stays "abc".
        	NmpLogManager.getLogManager().debugLog(InterfaceDataPointNumericClass.class, "Could not convert " + value + " to numeric value.", Level.WARNING);
            
        }
        return convertedValue;
    }
}
