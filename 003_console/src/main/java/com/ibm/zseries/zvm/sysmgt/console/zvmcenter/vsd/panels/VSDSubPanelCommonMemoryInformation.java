/*
 * Builds an editor form for one MemoryInformation. It lays out initial size, maximum size, start
 * address, end address and description in a GridBagLayout of label/field rows. Each value is shown
 * only if the info object reports it as supported, and its field is enabled only if that value is
 * modifiable. Otherwise the field reads "Not Supported" and is disabled. Only the description has
 * a listener; it writes each edit back into memoryInfo and marks the label correct or in error.
 * hasChanged then reports memoryInfo's own modified state.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.MemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VSDSubPanelCommonMemoryInformation
extends VSDEditableComponentPanel
implements VSDPanelConstants
{
    /**
     * Shared between the description listener, which writes edits into it, and hasChanged, which
     * reads its modified state.
     */
    MemoryInformation memoryInfo;

    private JLabel startingAddressLabel;
    private VSDTextField startingAddress;
    private JLabel endingAddressLabel;
    private VSDTextField endingAddress;
    private JLabel numberOfBlocksLabel;
    private VSDTextField numberOfBlocks;
    private JLabel maxMemorySizeLabel;
    private VSDTextField maxMemorySize;
    private VSDIndicatorLabel descriptionLabel;
    private JTextArea description;

    public VSDSubPanelCommonMemoryInformation(MemoryInformation memoryInformation)
    {
	// Steps by 2 so that the odd grid rows stay empty spacers sized by rowHeights.
	int row = 0;

	memoryInfo = memoryInformation;

        // A null info builds nothing, and hasChanged then returns false.
        if (memoryInfo == null)
        {
            return;
        }
	

	// Setup GridBagConstraints.
	GridBagConstraints column0 = new GridBagConstraints();
	// Labels sit in grid column 0, anchored north-east so they line up right-aligned against the
	// gap.
	column0.gridx = 0;
	column0.anchor = GridBagConstraints.NORTHEAST;	
	
	GridBagConstraints column1 = new GridBagConstraints();
	// Fields go in grid column 2; weightx 1 with horizontal fill lets them take all spare width.
	column1.gridx = 2;
	column1.anchor = GridBagConstraints.NORTHWEST;
        column1.fill = GridBagConstraints.HORIZONTAL;
        column1.weightx = 1.0;
	
	// Setup GridBagLayout.
	int[] colWith = {0,10,0};
	// Odd entries space the rows: initial size at row 0, 10 px, max size at row 2, 30 px, start
	// address at row 4, 10 px, end address at row 6, 30 px, then description at row 8, which gets
	// no preset height.
	int[] rowHight = {0,10,0,30,0,10,0,30};	
	GridBagLayout gridbag = new GridBagLayout();		    
	gridbag.columnWidths = colWith;
	gridbag.rowHeights = rowHight;
	// column0 and column1 are reused and changed between calls; this works because
	// GridBagLayout.setConstraints stores a copy of the constraints for each component.
	setLayout(gridbag);

	// Memory Size.
	numberOfBlocksLabel = new JLabel(VSDConsoleResource.getString("Label.Memory.InitialSize",
								      "Initial Memory Size"));
	numberOfBlocksLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.InitialSize.ToolTip",
          							        "Initial Memory Size"));
	column0.gridy = row;
	gridbag.setConstraints(numberOfBlocksLabel,column0);
	add(numberOfBlocksLabel);
	
	numberOfBlocks = new VSDTextField(15);

	if (memoryInfo.numberOfBlocksIsSupported())
	{
	    numberOfBlocks.setText(MemoryConverter.getStringWithUnit(memoryInfo.getNumberOfBlocks()));
	    // A supported value can still be read-only, which this disables.
	    numberOfBlocks.setEnabled(memoryInfo.numberOfBlocksIsModifiable());
        }
	else
	{
	    numberOfBlocks.setText(VSDConsoleResource.getString("Value.NotSupported",
								"Not Supported"));
	    numberOfBlocks.setEnabled(false);
        }

	column1.gridy = row;
	gridbag.setConstraints(numberOfBlocks,column1);
	add(numberOfBlocks);

	numberOfBlocksLabel.setLabelFor(numberOfBlocks);
	
	row = row+2;

	// Max. Memory Size.
	maxMemorySizeLabel = new JLabel(VSDConsoleResource.getString("Label.Memory.MaximumSize",
								     "Max. Memory Size"));
	maxMemorySizeLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.MaximumSize.ToolTip",
							               "Maximum Memory Size"));
	column0.gridy = row;
	gridbag.setConstraints(maxMemorySizeLabel,column0);
	add(maxMemorySizeLabel);
	
	maxMemorySize = new VSDTextField(15);
	
	if (memoryInfo.maxMemorySizeIsSupported())
	{
	    maxMemorySize.setText(MemoryConverter.getStringWithUnit(memoryInfo.getMaxMemorySize()));
	    maxMemorySize.setEnabled(memoryInfo.maxMemorySizeIsModifiable());
	}
	else
	{
	    maxMemorySize.setText(VSDConsoleResource.getString("Value.NotSupported",
							       "Not Supported"));
	    maxMemorySize.setEnabled(false);
	}
	
	column1.gridy = row;
	gridbag.setConstraints(maxMemorySize,column1);
	add(maxMemorySize);

	maxMemorySizeLabel.setLabelFor(maxMemorySize);
	
	row = row+2;

	// Start Address.
	startingAddressLabel = new JLabel(VSDConsoleResource.getString("Label.Memory.StartAddress",
								       "Start Address"));
	startingAddressLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.StartAddress.ToolTip",	
									 "Start Address given as Hex value"));
	column0.gridy = row;
	gridbag.setConstraints(startingAddressLabel,column0);
	add(startingAddressLabel);

	startingAddress = new VSDTextField(15);
	
	if (memoryInfo.startingAddressIsSupported())
	{
	    // the starting address value must also be provided in hex format
	    startingAddress.setText(MemoryConverter.getHexValue(memoryInfo.getStartingAddress()));
	    startingAddress.setEnabled(memoryInfo.startingAddressIsModifiable());
	}
	else
	{
	    startingAddress.setText(VSDConsoleResource.getString("Value.NotSupported",
								 "Not Supported"));
	    startingAddress.setEnabled(false);
	}
	
	column1.gridy = row;
	gridbag.setConstraints(startingAddress,column1);
	add(startingAddress);

	startingAddressLabel.setLabelFor(startingAddress);
	
	row = row+2;


	// End address.
	endingAddressLabel = new JLabel(VSDConsoleResource.getString("Label.Memory.EndAddress",
								     "End Address"));
	endingAddressLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.EndAddress.ToolTip",
								       "End Address given as Hex value"));
	column0.gridy = row;
	gridbag.setConstraints(endingAddressLabel,column0);
	add(endingAddressLabel);
		
	endingAddress = new VSDTextField(15);	
	
	if (memoryInfo.endingAddressIsSupported())
	{
	    // the ending address value must also be provided in hex format
	    endingAddress.setText(MemoryConverter.getHexValue(memoryInfo.getEndingAddress()));
	    endingAddress.setEnabled(memoryInfo.endingAddressIsModifiable());
	}
	else
	{
	    endingAddress.setText(VSDConsoleResource.getString("Value.NotSupported",
							       "Not Supported"));
	    endingAddress.setEnabled(false);
	}
	
	column1.gridy = row;
	gridbag.setConstraints(endingAddress,column1);
	add(endingAddress);

	endingAddressLabel.setLabelFor(endingAddress);

	row = row+2;


	// Description.
	descriptionLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Description",
                                                                              "Description"));
	descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.Tooltip",
                                                                     "Description field"));
	column0.gridy = row;
	gridbag.setConstraints(descriptionLabel,column0);
	add(descriptionLabel);

	// Initialize description text area, set its layout and size.
        description = new JTextArea();
	// Wraps at word boundaries; setRows gives the area a preferred height of five lines.
	description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setRows(5);
	
	if (memoryInfo.descriptionIsSupported())
	{
	    description.setText(memoryInfo.getDescription());
	    description.setEnabled(memoryInfo.descriptionIsModifiable());
	    // The listener is attached only when the description is supported, so a disabled "Not
	    // Supported" text is never written back.
	    description.getDocument().addDocumentListener(new DocumentListener()
            {
		public void insertUpdate(DocumentEvent e)
		{
		    changed();
		}

		public void removeUpdate(DocumentEvent e)
		{
		    changed();
		}
		
		// Attribute changes do not alter the text, so they need no write-back.
		public void changedUpdate(DocumentEvent e) { }

		private void changed()
		{
                    // Every insert or removal pushes the full current text into memoryInfo; a
                    // ParameterException flags the label as in error, and a later valid edit
                    // clears it.
                    String result = description.getText();
                    try
		    {
                        memoryInfo.setDescription(result);
                        setCorrect(descriptionLabel);
                    }
		    catch (ParameterException e)
		    {
                        setError(descriptionLabel,
				 description);
                    }
                }
            });            
	}
	else
	{
	    description.setText(VSDConsoleResource.getString("Value.NotSupported",
							    "Not Supported"));
	    description.setEnabled(false);
	}
        

        // Create ScrollPane with an always visible vertical scrollbar.
        JScrollPane descriptionScrollPane = new JScrollPane(description);
        // Keeping the vertical scrollbar always visible stops the layout from shifting when the
        // text grows past five lines.
        descriptionScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
	column1.gridy = row;
        // The description is the last row, so it alone gets vertical weight, BOTH fill and
        // REMAINDER width to absorb the leftover space.
        column1.weighty = 1.0;
        column1.fill = GridBagConstraints.BOTH;
        column1.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(descriptionScrollPane,column1);
	add(descriptionScrollPane);

	descriptionLabel.setLabelFor(description);
	
    }

    /**
     * Reports a change only through memoryInfo's own flag, which the description listener's
     * setDescription calls can affect; a null info counts as unchanged.
     */
    public boolean hasChanged()
    {
	return memoryInfo != null && memoryInfo.wasModified();
    }
    
}
