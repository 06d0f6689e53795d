/*
 * Checks that text typed into a field is an integer, written in a given radix, that lies within an
 * inclusive range, and converts accepted text to an Integer for the model. The constructor parses
 * both bounds in that radix. fieldValueIsValid hands the text, radix and bounds to the static
 * validValue, which other code can also call directly.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.LeftPanel;

import java.awt.Frame;

import javax.swing.JTextField;

/** Mandates that the device number on the text field fall within
    specified range.
    */
public class NumericFieldListener extends AbstractFieldListener{
    
    /** The minimum and maximum permissible values of this field.
      */
    private int min, max, basis;
    
    public NumericFieldListener
    (Object key, IDomainModel model, JTextField field, String minString,
     String maxString, int basis) {
        
        super(key, model, field);
	this.basis = basis;
        // If either bound fails to parse, the error is only logged, and an unparsed bound keeps
        // the int default of 0.
        try {
            min=Integer.parseInt(minString, basis);
            max=Integer.parseInt(maxString, basis);
            PrintLog.debug("NumericFieldListener constructor min="+min+" max="+max);
        } catch (NumberFormatException e) {
            PrintLog.error(e);
        }
    }
    
    /** check the value */
    public static boolean validValue( String fieldValue, int basis, int min, int max, boolean showErrorMessage ) {
        try {
            // The text is read in the given radix, so "FF" with basis 16 gives 255; text that is
            // null or not a number throws NumberFormatException and ends in the same false result
            // as an out-of-range value.
            int value=Integer.parseInt( fieldValue, basis);
            PrintLog.debug( "NumericFieldListener.validValue "+fieldValue+" is converted into "+value );
            // Both bounds are inclusive: with min 1 and max 100, "100" passes and "244" fails.
            if( value < min || max < value ) {
                throw new Exception( SCResource.getString("NumericFieldListener.wrong_answer", "Wrong answer"));
            } 
        } catch( Exception ex ){
            Frame dummy = new Frame();
            dummy.setIconImage(LeftPanel.SERVER_COMPLEX_ICON.getImage());
            if( showErrorMessage ) {
                // The bounds are shown in decimal through Integer.toString, even when basis is 16.
                SCMessageResource.showMessageDialog( 
                    "DNZZSC117E", new Object[] {
                    fieldValue, Integer.toString(min), Integer.toString(max)},
                     0);
            }
            return false;
        }
        return true;
    }    

    protected boolean fieldValueIsValid( String fieldValue, boolean showErrorMessage ) {
        if( !validValue( fieldValue, basis, min, max, showErrorMessage )) {
            return false;
        }
        return true;
    } /* end fieldValueIsValid */
    
    /** Always would be an Integer so return it. */
    protected Object getAppropriateObject( String typedValue ) {
        // Integer.valueOf throws on text that does not parse in basis, so this relies on the text
        // having passed fieldValueIsValid.
        return Integer.valueOf(typedValue, basis);
    }
    
    public static void main( String[] args ) {
        String[] addresses = new String[] { "1", "100", "-1", "244" };
        NumericFieldListener lis = new NumericFieldListener( null, null, new javax.swing.JTextField(), "1", "100", 10 );
        for( int i = 0; i < addresses.length; i++ ) {
            PrintLog.debug(" address "+addresses[i]+" yields "+lis.fieldValueIsValid( addresses[i], false ));
        }
        
        // With bounds 1..FFFF in hex, "FFFF2" (1048562) is above the maximum and "0" is below the
        // minimum.
        String[] addresses1 = new String[] { "1", "FFFF", "FF", "-1", "123", "FFFF2", "1000", "0" };
        lis = new NumericFieldListener( null, null, new javax.swing.JTextField(), "1", "FFFF", 16 );
        for( int i = 0; i < addresses1.length; i++ ) {
            PrintLog.debug(" address "+addresses1[i]+" yields "+lis.fieldValueIsValid( addresses1[i], false ));
        }        
        
    }
} /** end class NumericFieldListener*/
