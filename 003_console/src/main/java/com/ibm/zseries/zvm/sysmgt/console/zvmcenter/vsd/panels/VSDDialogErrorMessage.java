package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.tivoli.twg.libs.Command;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

/**
 * This is a generic error dialog. 
 * The title and message are auto derived from Command and VSD Utility
 * PLEASE NOTE: This dialog has to be constructed in the AWT thread. The dialog must be accessed from only the AWT thread.
 */
public class VSDDialogErrorMessage extends JDialog implements VSDConstants, VSDPanelConstants {
		
	// The unique logger for VSD
	private static final Log log = LogFactory.getLog();

	// Error Information for Dialog
	private ErrorInformation errorInformation;
	
	// Main Panel
	private JPanel contentPane;
	
	// Dialog Buttons
	private JPanel buttonPane; 
	
	// Header displayed at top of dialog
	private JLabel errorHeader;
		
	/**
	 * These fields and the ones above have no initializers on purpose. dialogInit fills them
	 * during the JDialog super constructor, and an initializer would run afterwards and reset them
	 * to null.
	 */
	private JTextArea errorMessage;
	private JTextArea detailMessage;
	private JButton okButton;
	private JButton detailsButton;
	
	// Whether the details panel is currently shown
	boolean isDetailedViewEnabled = false;
	
	// Panel implementations for message and details
	private JPanel errorMessagePanel;
	private JPanel detailMessagePanel;

	
	/** 
	 * Construct a dialog box to display messages given a Command.
	 *	
	 */
	public VSDDialogErrorMessage(JFrame parentFrame, Command cmd) {			
		// A null command still produces a dialog, showing DNZZVD001E.
		this(parentFrame, getErrorInformation(cmd));
	}
	
	
	
	/** 
	 * Construct a dialog box to display VSD Errors as error information
	 */	
	public VSDDialogErrorMessage(JFrame parentFrame, ErrorInformation errorInformation) {			
		// The dialog is modal, so show() blocks until it is disposed. The JDialog constructor
		// calls dialogInit, so every component exists before processMessage runs below.
		super(parentFrame, true);
		this.errorInformation = errorInformation;
		// Add a window listener to close the window when the "X" window close
		// button is pressed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});
		
		// Fill in the dialog from the error information
		processMessage();
		
		// Placement uses the 450x300 size set in dialogInit. pack then replaces that size with the
		// preferred size and keeps the location.
		setLocationRelativeTo(parentFrame);
		pack();
	}
	

	/** 
	 * Override show method to set the focus back to what was on the parent window.
	 */	
	public void show() {
		// Save focused owner before creating Modal dialog
		Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// Because the dialog is modal, this returns only after it closes. The saved component is
		// then refocused, unless it has left the screen in the meantime.
		super.show();
		if ((comp != null) && comp.isShowing()) {
			comp.requestFocus();
		}
	}
	
	/**
	 * Close the window.
	 */
	void closeWindow() {
		dispose();
	}

	/**
	 * Runs inside the JDialog constructor, before this class's constructor body and before
	 * errorInformation is set. It only builds the layout; processMessage fills in the text, icons,
	 * title and buttons.
	 */
	protected void dialogInit() {
		super.dialogInit();
		// This size lasts only until pack in the constructor.
		setSize(new Dimension(450, 300));
		
		// Build components of this dialog and set listeners
		errorHeader = new JLabel();
		contentPane = new JPanel();
		errorMessage = new JTextArea();
		detailMessage = new JTextArea();
		okButton = new JButton(VSDConsoleResource.getString("Menu.Common.Ok", "OK"));
		detailsButton = new JButton(VSDConsoleResource.getString("Menu.ErrorDialog.ShowDetails", "Show Details"));
		
	

		// Buttons run left to right. processMessage adds details, then glue, then OK, so OK sits
		// at the right edge.
		buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		buttonPane.setOpaque(false);
		
		// Add listeners to buttons
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeWindow();
				}
			});
		
		detailsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is resized by hand so that showing details grows the window instead
				// of squeezing the message panel. validate then lays it out at the new size.
				Dimension dialogDim = VSDDialogErrorMessage.this.getSize();
				if (isDetailedViewEnabled) {
					// /// Hide the details now
					detailsButton.setText(VSDConsoleResource.getString("Menu.ErrorDialog.ShowDetails", "Show Details"));
					detailMessagePanel.setVisible(false);
					isDetailedViewEnabled = false;
					// The panel keeps its old size until the next layout, so this reads the height
					// it has just been occupying.
					Dimension panelDim = detailMessagePanel.getSize();
					dialogDim.height -= (panelDim.height);
				} else {
					// /// Show the details now
					detailsButton.setText(VSDConsoleResource.getString("Menu.ErrorDialog.HideDetails", "Hide Details"));
					detailMessagePanel.setVisible(true);
					isDetailedViewEnabled = true;
					// A panel that has never been laid out reports zero size. The message panel,
					// built with the same five rows, supplies the height to add.
					Dimension panelDim = errorMessagePanel.getSize();
					dialogDim.height += panelDim.height;
				}
				setSize(dialogDim);
				validate();
			}
		});

		JLabel exceptionMessageLabel = new JLabel(VSDConsoleResource.getString("Menu.ErrorDialog.Message", "Message"));
		errorMessage.setLineWrap(true);
		errorMessage.setWrapStyleWord(true);
		errorMessage.setRows(5);
		errorMessage.setEditable(false);
		// The scroll bar is always shown so the wrapping width stays the same when text grows past
		// five rows.
		JScrollPane exceptionMessageScrollPane = new JScrollPane(errorMessage);
		exceptionMessageScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		errorMessagePanel = new JPanel(new BorderLayout());
		
		errorMessagePanel.add(exceptionMessageLabel, BorderLayout.NORTH);
		
		errorMessagePanel.add(exceptionMessageScrollPane, BorderLayout.CENTER);
		errorMessagePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		errorMessagePanel.setOpaque(false);

		JLabel detailMessageScrollPaneLabel = new JLabel(VSDConsoleResource.getString("Menu.ErrorDialog.Details", "Details"));
		detailMessage.setLineWrap(true);
		detailMessage.setWrapStyleWord(true);
		detailMessage.setRows(5);
		detailMessage.setEditable(false);
		JScrollPane detailMessageScrollPane = new JScrollPane(detailMessage);
		detailMessageScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		detailMessagePanel = new JPanel(new BorderLayout());
		detailMessagePanel.add(detailMessageScrollPaneLabel, BorderLayout.NORTH);
		detailMessagePanel.add(detailMessageScrollPane, BorderLayout.CENTER);
		detailMessagePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		detailMessagePanel.setOpaque(false);
		
		// Add the components to the content panel
		contentPane.setLayout(new GridBagLayout());
		contentPane.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		contentPane.setBackground(UIManager.getColor("OptionPane.background"));

		GridBagConstraints gbc = new GridBagConstraints();
		// REMAINDER puts each added component on its own row, in add order: header, message,
		// buttons, details.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;

		contentPane.add(errorHeader, gbc);
		// Message and details share any extra height equally. The header and button row keep their
		// preferred height.
		gbc.weighty = 0.5;
		contentPane.add(errorMessagePanel, gbc);
		gbc.weighty =0.0;
		contentPane.add(buttonPane, gbc);
		gbc.weighty = 0.5;
		contentPane.add(detailMessagePanel, gbc);
		// Details start hidden, which matches isDetailedViewEnabled starting false.
		detailMessagePanel.setVisible(false);
		
	}

	
	private void processMessage() {
			// HTML makes the label render the ID and header in bold.
			errorHeader.setText(new StringBuffer().
		append("<html><head></head><body><b>").
		append(errorInformation.getErrorID()).append(" ").
		append(errorInformation.getErrorHeader()).append("</b></body></html>").toString());			
		errorMessage.setText(errorInformation.getErrorMessage());
		detailMessage.setText(errorInformation.getErrorDetails());
		
		/**
		 * Need to do the following:
		 * 1) Set the icon of the error header label
		 * 2) Set the title of the dialog
		 */
		
		// first see what type of message it is: 1 is a warning, 2 is information.
		if (errorInformation.getErrorType() == 1) {
			buildWarningMessageDialog();		
		}else if (errorInformation.getErrorType() == 2) {
			buildInformationMessageDialog();
		}
		else {
			// Any other type, including unknown values, is shown as an error.
			buildErrorMessageDialog();
		}
				
		// Only show the details button if details were specified
		if (errorInformation.getErrorDetails() != null) {
			// Only null hides the button; an empty details string still shows it.
			buttonPane.add(detailsButton);
		}
		// The glue takes the free width, which pushes OK to the right.
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(okButton);
						
		// Add the components to the content panel
		setContentPane(contentPane);		
	}
	
	/**
	 * The {0} in the title pattern takes the dialog title from the error information.
	 */
	private void buildErrorMessageDialog() {
		String[] fillIns = new String[1];
		fillIns[0] = errorInformation.getErrorDialogTitle();
		String dialogTitle = VSDConsoleResource.getString("FrameTitle.VSDDialogErrorMessage.Error", "Error: {0}");
		// MessageFormat treats single quotes in a translated pattern as escapes, so a literal
		// apostrophe must be written as two.
		dialogTitle = MessageFormat.format(dialogTitle, fillIns);
		setTitle(dialogTitle);	
		errorHeader.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

	}

	private void buildWarningMessageDialog() {
		String[] fillIns = new String[1];
		fillIns[0] = errorInformation.getErrorDialogTitle();
		String dialogTitle = VSDConsoleResource.getString("FrameTitle.VSDDialogErrorMessage.Warning", "Warning: {0}");
		dialogTitle = MessageFormat.format(dialogTitle, fillIns);
		setTitle(dialogTitle);	
		errorHeader.setIcon(UIManager.getIcon("OptionPane.warningIcon"));

	}
	
	private void buildInformationMessageDialog() {
		String[] fillIns = new String[1];
		fillIns[0] = errorInformation.getErrorDialogTitle();
		String dialogTitle = VSDConsoleResource.getString("FrameTitle.VSDDialogErrorMessage.Information", "Information: {0}");
		dialogTitle = MessageFormat.format(dialogTitle, fillIns);
		setTitle(dialogTitle);	
		errorHeader.setIcon(UIManager.getIcon("OptionPane.informationIcon"));

	}
	
	/**
	 * Maps a command result to error information. A null command gives DNZZVD001E. Return code 3
	 * takes the ErrorInformation from output parameter 0. Codes 2, 1 and one exact long value each
	 * get their own message, and anything else gets DNZZVD007E.
	 */
	private static ErrorInformation getErrorInformation(Command cmd) {
		ErrorInformation errorInformation = null;
		if (cmd == null) {
			errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD001E", VSDMessageResource.getString("DNZZVD001.header"), VSDMessageResource.getString("DNZZVD001.title"), VSDMessageResource.getString("DNZZVD001.message"));
		} else {
				if (cmd.ReturnCode() == 3L) {
					try {
						errorInformation = (ErrorInformation)(cmd.GetObjectFromOutputParm(0));
						
					} catch (ObjectStreamException e) {
						// Only these two read failures are logged with the exception; the
						// return-code messages below are not logged.
						String[] fillIns = new String[1];
						// The command code is turned into a string first so MessageFormat prints
						// it without grouping. A Long 12345 would otherwise appear as 12,345.
						fillIns[0] = new Long(cmd.CommandCode()).toString();
						String messageDetails = VSDMessageResource.getString("DNZZVD002E.message");
						errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD002E", VSDMessageResource.getString("DNZZVD002E.header"), VSDMessageResource.getString("DNZZVD002E.title"), MessageFormat.format(messageDetails, fillIns));
						log.error(new StringBuffer().append("DNZZVD002E").append(errorInformation.getErrorMessage()).toString(), e);
					} catch (ClassNotFoundException e) {
						String[] fillIns = new String[1];
						fillIns[0] = new Long(cmd.CommandCode()).toString();
						String messageDetails = VSDMessageResource.getString("DNZZVD003E.message");
						errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD003E", VSDMessageResource.getString("DNZZVD003E.header"), VSDMessageResource.getString("DNZZVD003E.title"), MessageFormat.format(messageDetails, fillIns));
						log.error(new StringBuffer().append("DNZZVD003E").append(errorInformation.getErrorMessage()).toString(), e);
					}			
				} else if (cmd.ReturnCode() == 2L) {
					String[] fillIns = new String[1];
					fillIns[0] = new Long(cmd.CommandCode()).toString();
					String messageDetails = VSDMessageResource.getString("DNZZVD004E.message");
					errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD004E", VSDMessageResource.getString("DNZZVD004E.header"), VSDMessageResource.getString("DNZZVD004E.title"), MessageFormat.format(messageDetails, fillIns));
				} else if (cmd.ReturnCode() == 1L) {					
					String[] fillIns = new String[1];
					fillIns[0] = new Long(cmd.CommandCode()).toString();
					String messageDetails = VSDMessageResource.getString("DNZZVD005E.message");
					errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD005E", VSDMessageResource.getString("DNZZVD005E.header"), VSDMessageResource.getString("DNZZVD005E.title"), MessageFormat.format(messageDetails, fillIns));
				} else if (cmd.ReturnCode() == Command.CMDRET_SEND_TIMEOUT) {
					String[] fillIns = new String[1];
					fillIns[0] = new Long(cmd.CommandCode()).toString();
					String messageDetails = VSDMessageResource.getString("DNZZVD006E.message");
					errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD006E", VSDMessageResource.getString("DNZZVD006E.header"), VSDMessageResource.getString("DNZZVD006E.title"), MessageFormat.format(messageDetails, fillIns));
				} else {
					// Any other return code, including 0, gets the generic message. The command
					// code fills {0} and the text from Command.ReturnCodeToString fills {1}.
					String[] fillIns = new String[2];
					fillIns[0] = new Long(cmd.CommandCode()).toString();
					fillIns[1] = Command.ReturnCodeToString(cmd.ReturnCode());
					String messageDetails = VSDMessageResource.getString("DNZZVD007E.message");
					errorInformation = new ErrorInformation(Locale.getDefault(), "DNZZVD007E", VSDMessageResource.getString("DNZZVD007E.header"),VSDMessageResource.getString("DNZZVD007E.title"), MessageFormat.format(messageDetails, fillIns));
				}
		}
		return errorInformation;
	}
	
	/**
	 * Program to remove cut and paste options. Use this to restrict what a user can read in
	 * a text component. Do not use this as a security check.
	 * This should be called once for each text component created, prior to adding it to any other UI component.
	 * Recursion on the Parent of the action map is required. Otherwise, an explicit call is required to remove
	 * the action event.
	 */	
	private void removeCutPaste(JComponent componenet){
		
		ActionMap map = componenet.getActionMap();
		while (map != null) {
			map.remove(TransferHandler.getCutAction().getValue(Action.NAME));
			map.remove(TransferHandler.getPasteAction().getValue(Action.NAME));
			map = map.getParent();
		}
		 
	}
	

}
