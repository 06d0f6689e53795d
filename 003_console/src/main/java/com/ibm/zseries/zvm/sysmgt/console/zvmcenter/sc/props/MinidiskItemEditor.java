package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MinidiskGuiRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.Editors;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.FieldConstraints;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.FieldID;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IConstraints;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IObjectMapper;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.RTFormatException;
import com.tivoli.twg.libs.string.RegExp;

import java.util.Collection;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The class defines a modeling scheme for the minidisk item
 * to be edited by ItemEditorPanel
 */
public class MinidiskItemEditor extends JPanel{

    /**
     * The validator for the virtual device number, to exclude duplicates
     */
    public static class VDEVValidator extends StringValidator {
        public VDEVValidator() {
            super(SCResource.getString("MinidiskItemEditor.virtual_device_number", "VDEV must be in 0000..FFFF"));
        }

        /**
         * The value is read as hexadecimal, so "800" is 0x800 = 2048 and passes, while "10000" is
         * 65536 and fails. A value too large for an int, or one that is not hex, makes parseInt
         * throw, and StringValidator reports that as the VDEV rule message.
         */
        protected boolean doValidate(String value) throws Exception{
            int vdev = Integer.parseInt((value + "").trim(), 16);
            // The lower bound rejects a leading minus sign, which parseInt accepts, e.g. "-1".
            return vdev >= 0 && vdev <= 0xFFFF;
        }
    }
    
    static class MinidiskMapper implements IObjectMapper{
        
        /**
         * Shared by every mapper. Each instance wraps it in its own UniqueValueValidator holding
         * that instance's used VDEVs.
         */
        final static VDEVValidator vdevValidator = new VDEVValidator();
        final static REGEXPValidator mountPointValidator 
            = new REGEXPValidator(
                SCResource.getString("MinidiskItemEditor.mount_point", "Mount Point"), 
                "(/[[:alnum:]]+)+(/)?", 
                SCResource.getString("MinidiskItemEditor.must_be_a", "Mount Point must be a valid directory path starting with '/'"), true);

        final static FieldID F_OWNER_ID = new FieldID(String.class, SCResource.getString("MinidiskItemEditor.Owner_userid", "Owner Userid"), 
            new REGEXPValidator(
                SCResource.getString("MinidiskItemEditor.userid", "userid"), 
                "[[:alpha:]][[:alnum:]]{0,7}", 
                SCResource.getString("MinidiskItemEditor.ownerid_may_contain", "Owner Userid may contain up to 8 alphanumeric characters not starting with a digit"), true));

        final static FieldID F_OWNER_VDEV = new FieldID(String.class, SCResource.getString("MinidiskItemEditor.Owner_VDEV", "Owner VDEV"), new VDEVValidator());

        final static FieldID F_READ_ONLY = new FieldID(Boolean.class, 
            SCResource.getString("MinidiskItemEditor.Read_only", "Read Only"),
            SCResource.getString("MinidiskItemEditor.Access_mode", "Access Mode"),
            new REGEXPValidator(SCResource.getString("MinidiskItemEditor.read_only", "Read only"), 
                SCResource.getString("MinidiskItemEditor.true|false", "true|false"), 
                SCResource.getString("MinidiskItemEditor.true|false", "true|false"), true));

        final static FieldID F_DETACHABLE = new FieldID(Boolean.class, SCResource.getString("MinidiskItemEditor.Detached_on_exit", "Detached on Exit"), 
            SCResource.getString("MinidiskItemEditor.Exit_policy", "Exit Policy"),
            new REGEXPValidator(SCResource.getString("MinidiskItemEditor.read_only", "Read only"), "true|false", "true|false", true));
        ///////////////////////////////////////////////
        private FieldID F_VDEV;
        private FieldID F_MOUNT_POINT;

        private FieldID[] fields;

        public FieldID[] getFields(){
            return fields;
        }

        /**
          * @param usedVdevs - the collection of already used vdevs on the same VM
          *                    to be used for validation - the ones used in other disks
          * @param reservedForMountPoints - the collection of mount points that are already used 
          *                                 by the same VM or other VMs in the same CS
          *                    to be used for validation - the ones used in other disks
          */
        public MinidiskMapper(Collection usedVdevs, // to check duplicates and reserved numbers, may be null
            Collection reservedForMountPoints) { // to check duplicates, may be null
            // Mount point and VDEV fields are built per instance because their duplicate check
            // depends on the collections passed here. The remaining fields are static and shared
            // by all mappers. A null collection turns off the duplicate check for that field only.
            F_MOUNT_POINT = new FieldID(String.class, SCResource.getString("MinidiskItemEditor.mount_point", "mount point"), 
                new UniqueValueValidator(reservedForMountPoints, mountPointValidator));
            F_VDEV = new FieldID(String.class, SCResource.getString("MinidiskItemEditor.VDEV", "VDEV"), 
                new UniqueValueValidator(usedVdevs, vdevValidator));

            // toObject and toMap look values up by these same FieldID objects, so a map given to
            // toObject should be keyed by this mapper's fields.
            this.fields = new FieldID[]{F_MOUNT_POINT, F_VDEV, F_OWNER_ID, F_OWNER_VDEV, F_READ_ONLY, F_DETACHABLE};
        }

        public Object toObject(Map valueMap) {
            return new MinidiskGuiRec( 
                (String)valueMap.get(F_MOUNT_POINT),
                (String)valueMap.get(F_OWNER_ID),
                (String)valueMap.get(F_VDEV),
                (String)valueMap.get(F_OWNER_VDEV),
                (Boolean)valueMap.get(F_READ_ONLY),
                (Boolean)valueMap.get(F_DETACHABLE)
                );
        }

        public Map toMap(Object obj){
          MinidiskGuiRec disk = (MinidiskGuiRec)obj;
          // The array alternates key and value. The primitive booleans are boxed by hand so they
          // fit the Object array.
          return SCUtils.arrToMap(new Object []{
              F_MOUNT_POINT, disk.getMountPoint(),
              F_OWNER_ID, disk.getOwnerVMUID() ,
              F_OWNER_VDEV, disk.getOwnerDeviceNumber(),
              F_VDEV, disk.getUserDeviceNumber(),
              F_READ_ONLY, disk.getReadOnly()? Boolean.TRUE: Boolean.FALSE,
              F_DETACHABLE, disk.isDetachable() ? Boolean.TRUE: Boolean.FALSE
            });
        }
    }
    
    /**
      Class to demonstrate the use of Editors.editMappedObject() utility.
      Also it is a possible way to test some field-specific editors.
      */
    public static void main(String [] args){
        MinidiskGuiRec disk = new MinidiskGuiRec("/mnt/disk1", "LXEUI", "800", "1801", Boolean.TRUE, Boolean.FALSE);
        // With null collections there is no duplicate checking, so only the format and range rules
        // apply.
        MinidiskMapper mapper1 = new MinidiskMapper(null, null);

        Object edited = 
             Editors.editMappedObject(
                mapper1,
                disk,
                null, // owner
                null,  //  title - default is used
                null   // caption - default is used
                );
        System.out.println("Disk after editing: " + edited);
        // Ends the JVM even if Swing threads started by the editor are still running.
        System.exit(0);
    }

    /**
      to be used to check if the field was edited properly
      */
    static abstract class StringValidator extends FieldConstraints{
        /**
          * @param value A String to be verified
          * @return true if the value is valid
          */
        protected abstract boolean doValidate(String value) throws Exception;

        private String rule; // the rule text to be presented to the user
        
        public StringValidator(String rule){
            super(true);
            this.rule = rule;
        }

        /**
         * Any exception from the check is reported the same way, as the rule text. This includes
         * the NullPointerException thrown when value is null and a failed hex parse.
         */
        public void doValidate(FieldID key, Object value) throws RTFormatException{
            try{ 
                if(!doValidate(value.toString())) throw new Exception();
            }catch(Exception ex){
                throw new RTFormatException(rule);
            }
        }
    }


    /**
      to be used to check if the field was edited properly
      */
    static class REGEXPValidator extends StringValidator{
        protected String itemName; // to be presented to the user
        protected RegExp re;

        /**
          * @param itemName to be presented to the user
          * @param regEx A string containing the regular expression
          * @param userTextRule the rule text to be presented to the user
          * @param ignoreCase
          */
        public REGEXPValidator( String itemName, String regEx, String userTextRule,
            boolean ignoreCase){
            super(userTextRule);
            this.itemName = itemName; // to be used in messages to the user
            try{
                // The anchors make the whole value match the pattern. Without them, a value
                // containing a match anywhere inside would pass.
                re = new RegExp('^' + regEx + '$');
                re.setIgnoreCase(ignoreCase);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        
        protected boolean doValidate(String value) throws Exception{
            return re.match(value);
        }
    }
    
    /**
      * Check if a value contained in a field is not among the forbidden values
      */
    static class UniqueValueValidator extends FieldConstraints{
        private Collection forbiddenValues;
    
        private IConstraints inner;
        /**
          * @param inner the strategy to validate values to be checked
          */
        public UniqueValueValidator(Collection forbiddenValues, IConstraints inner){
            super(true);
            this.forbiddenValues = forbiddenValues;
            this.inner = inner;
        }
         
        /**
          * Performs the actual validation
          * @param key The identifier of the field being verified
          * @param value The raw value contained in the field
          * @throws RTFormatException if the value contained in the field is among the forbidden values
          */
        public void doValidate(FieldID key, Object value)throws RTFormatException{
            // The format check runs first. A malformed value is therefore reported with its format
            // rule and never reaches the duplicate lookup.
            inner.validate(key, value); // try validating using other methods
            // Values are compared in their trimmed string form, so " 800 " matches a used "800",
            // but "0800" does not, because no hex normalization happens here.
            if(forbiddenValues != null && forbiddenValues.contains((value + "").trim())){
                throw new RTFormatException(
                    SCResource.getFString("MinidiskItemEditor.it_is_already",
                        "Value of the following field is already used: {0}",
                        key.getCaption()));
            }   
        }
    }

} //end of class MinidiskItemEditor
