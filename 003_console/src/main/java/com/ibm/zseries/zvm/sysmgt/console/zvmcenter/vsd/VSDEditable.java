package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.tivoli.twg.libs.Command;

/**
 * Interface for a configuration resource editor (prompt) class which supports mark/save and 
 * mark/cancel actions. It tells whether an editable resource has changed, is in a legal
 * state and which command saves it.
 */

public interface VSDEditable
{

    /**
      Return true if this resource changed
    */
    public boolean hasChanged();

    /**
      Return true if this resource is in a consistent state
    */
    public boolean isLegal();

    /**
      Set the panel listener for this editor
    */
    public void setListener(VSDNavigation nav);
    /**
      Returns the save command for this resource.  Parameter version is the command
      version at which to create the save command.
    */
    public Command getSaveCommand(String version, long moid);

    /**
      Returns short message describing action to be performed on save, e.g. Create, Override
    */
    public String getSaveCommandInfoText();

    /**
      Return the panel message used in the save warning panel
    */
    public String getSaveCommandWarningPanelMessage();

    /**
      Return the panel title used in the save warning panel
    */
    public String getSaveCommandWarningPanelTitle();

    /**
      Return the panel message used in the discard changes warning panel
    */
    public String getDiscardChangesWarningPanelMessage();
    
    /**
      Return the panel title used in the discard changes warning panel
    */
    public String getDiscardChangesWarningPanelTitle();
    
}
