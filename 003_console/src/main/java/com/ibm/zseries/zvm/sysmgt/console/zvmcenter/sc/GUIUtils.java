package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.tivoli.twg.console.TWGConsoleColor;
import com.tivoli.twg.console.TWGTaskFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * <PRE>
 * A collection of frequently used GUI objects
 * </PRE>
 */
public class GUIUtils {
	public static final int MAX_FONT_HEIGHT = 29;
	public static final int SMALL_ICON_POINTS_DIMENSION = 18;
	public static final int BIG_ICON_POINTS_DIMENSION = 32;
	/**
	 * Create a group of buttons with equal widths (and heights if vertical)
	 * arranged left to right (or top to bottom if vertical arrangement desired)
	 *
	 * @param buttons
	 *            the buttons
	 * @param actionListeners
	 *            the action listeners for the corresponding buttons
	 * @param vertical
	 *            if true will arrange vertically
	 * @param setMnemonic
	 *            if true will set mnemonic for the buttons
	 * @param top
	 *            if true will keep the buttons on the start of the free space
	 *            (i.e.top of the horizontal free space if vertical arrangement,
	 *            left of the vertical free space otherwise)
	 * @return JPanel a panel containing the buttons
	 */
	public static JPanel createButtonsPanel(JButton[] buttons,
			ActionListener[] actionListeners, boolean vertical,
			boolean setMnemonic, boolean top) {
		JPanel fullPanel = new JPanel(new GridBagLayout());
		JLabel fillingLabel = new JLabel();
		// make the buttons part of grid layout with equilateral sizes
		JPanel internalPanel = new JPanel();
		// In vertical mode the grid has one column of buttons.length rows, otherwise one row.
		// Equal cells give the buttons equal size, with 10 px gaps.
		internalPanel.setLayout(new GridLayout(vertical ? buttons.length : 1,
				vertical ? 1 : buttons.length, 10, 10));
		if (!top) {
			internalPanel.add(vertical ? Box.createVerticalGlue() : Box
					.createHorizontalGlue());
		}
		// add the action listeners to the buttons
		for (int i = 0; i < buttons.length; i++) {
			// A non-null actionListeners array must be at least as long as buttons. A null array
			// or a null entry leaves that button without a listener.
			if (actionListeners != null && actionListeners[i] != null) {
				buttons[i].addActionListener(actionListeners[i]);
			}
			// Each mnemonic comes from the character after the first "(" in its caption.
			if (setMnemonic) {
				setButtonMnemonic(buttons[i]);
			}
			internalPanel.add(buttons[i]);
		}
		// put the grid layout panel in the corner of the parent panel and make
		// the filling label grow with the whole deck
		GridBagConstraints gbl2 = new GridBagConstraints();
		gbl2 = new GridBagConstraints();
		// The filler label takes all extra space, so the button grid stays at its preferred size
		// instead of stretching.
		gbl2.fill = GridBagConstraints.BOTH;
		gbl2.weightx = 1;
		gbl2.weighty = 1;
		GridBagConstraints gbl = new GridBagConstraints();
		if (vertical) {
			if (top) {
				gbl.anchor = GridBagConstraints.NORTH;
			}
			else {
				gbl.anchor = GridBagConstraints.SOUTH;
			}
			fullPanel.add(internalPanel,gbl);
			fullPanel.add(fillingLabel,gbl2);
		}
		else {
			gbl.anchor = GridBagConstraints.WEST;
			// Horizontally the filler comes first, pushing the buttons to the right end.
			fullPanel.add(fillingLabel,gbl2);
			fullPanel.add(internalPanel,gbl);
		}
		return fullPanel;
	}

	/**
	 * Utilize a dialog containing OK and Cancel buttons to edit the provided
	 * panel and close it after doing that
	 *
	 * @param panel
	 *            the panel to edit
	 * @param title
	 *            the title to put on this panel
	 * @return boolean returns true if OK was pressed and false otherwise
	 */
	public static boolean showEditor(JPanel panel, String title) {
		// With no task frame the help setup does nothing, and the dialog is modal.
		int returnVal = GUIUtils.showEditor(null, panel, title,
				JOptionPane.OK_CANCEL_OPTION, true, false);
		if (returnVal == JOptionPane.OK_OPTION) {
			return true;
		}
		return false;
	}

	/**
	 * Utilize a dialog containing OK and Cancel buttons to edit the provided
	 * panel and close it after doing that
	 *
	 * @param thePanel
	 *            the panel to edit
	 * @param title
	 *            the title of the dialog
	 * @param jOptionPaneType
	 *            for the type of the dialog used (yes/no/cancel or yes/no or OK
	 *            cancel) @see GUIUtils
	 * @return int returns OK_OPTION or YES_OPTION or NO_OPTION or CANCEL_OPTION
	 *         depending on the button pressed
	 */
	public static int showEditor(final com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame parentFrame,
			JPanel thePanel,
			String title,
			int jOptionPaneType,
			boolean displayAsModal,
			boolean helpNeeded) {
		final int B_HELP = 2;
		final int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
		final int OK_OPTION = JOptionPane.OK_OPTION;
		final int YES_OPTION = JOptionPane.YES_OPTION;
		final int NO_OPTION = JOptionPane.NO_OPTION;
		final MyDialog theDialog;
		// The Hashtable is a mutable holder. The anonymous listeners can only capture final
		// locals, so they report the pressed button by replacing the entry.
		final Hashtable returnValue = new Hashtable(1);
		final String UNIQUE_KEY = "RETURN_VALUE";
		int status = CANCEL_OPTION;
		// dummy owner frame for the dialog, carrying the application icon
		Frame ownerFrame = new Frame();
		ownerFrame.setIconImage(LeftPanel.SERVER_COMPLEX_ICON.getImage());
		// MyDialog unblocks the ButtonsPanel when it is hidden
		theDialog = new MyDialog(ownerFrame, title, displayAsModal);
		// Starts as CANCEL so that any way of ending the dialog other than a status button yields
		// CANCEL_OPTION.
		returnValue.put(UNIQUE_KEY, new Integer(JOptionPane.CANCEL_OPTION));
		final ActionListener[] buttonListeners;
		final int[] retStatuses;
		final String[] ss;
		int[] is = null;
		final MySCHelpSetup helpSetup;
		//button captions according to needed dialog type
		switch (jOptionPaneType) {
		case JOptionPane.OK_CANCEL_OPTION:
			ss = new String[] { SCResource.getString("GUIUtils.OK","OK"),
					SCResource.getString("GUIUtils.Cancel","Cancel") };
			is = new int[] { OK_OPTION, CANCEL_OPTION };
			break;
		case JOptionPane.YES_NO_CANCEL_OPTION:
			ss = new String[] { SCResource.getString("GUIUtils.Yes","Yes"),
					SCResource.getString("GUIUtils.No","No"),
					SCResource.getString("GUIUtils.Cancel","Cancel") };
			is = new int[] { YES_OPTION, NO_OPTION, CANCEL_OPTION };
			break;
		// Three captions but only two statuses: index 2 (B_HELP) is the Help button, which gets no
		// listener here.
		case JOptionPane.YES_NO_OPTION:
			ss = new String[] { SCResource.getString("GUIUtils.Yes","Yes"),
					SCResource.getString("GUIUtils.No","No"),
					SCResource.getString("SCMenuBar.help","Help") };

			is = new int[] { YES_OPTION, NO_OPTION };
			break;
		default:
			// An unknown type shows nothing and reports cancel.
			PrintLog.error("Bad Dialog type!" + jOptionPaneType);
			return JOptionPane.CANCEL_OPTION;
}
		buttonListeners = new ActionListener[ss.length];
		retStatuses = is;
		PrintLog.debug("GUIUtils.showEditor retStatuses are " + SCUtils.printIntArray(retStatuses));
		//the task frame setup for help.
		//This is set for the dialog (also triggers on the button)
		if (helpNeeded) {
			// The help setup needs the dialog's root pane, so the dialog must already exist.
			helpSetup = new MySCHelpSetup(parentFrame,theDialog.getRootPane(),"GuestSelection");//$NON-NLS-1$
		}
		else {
			helpSetup = null;
		}
		//set button listeners for the dialog buttons
		for (int index = 0; index < ss.length; index++) {
			final int finalIndex = index;
			// Only the Help button of a YES_NO dialog is left without a listener. Every other
			// index has a matching status in retStatuses.
			if (jOptionPaneType == JOptionPane.YES_NO_OPTION && index >= B_HELP) {
				buttonListeners[index] = null;
			}
			else {
				PrintLog.debug("GUIUtils.showEditor create listener for return status  " + retStatuses[finalIndex]);
				buttonListeners[index] = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						PrintLog.debug("GUIUtils.showEditor actionPerformed for return status " + retStatuses[finalIndex] + " got actionEvent " + e);
						returnValue.put(UNIQUE_KEY, new Integer(retStatuses[finalIndex]));
						PrintLog.debug("GUIUtils.showEditor after put returnsValue is " + (Integer) returnValue.get(UNIQUE_KEY));
						//add the turning off of Help in final
						if (helpNeeded) {
							// Help is removed before the dialog hides, undoing doInit below.
							helpSetup.doFinalize();
						}
						theDialog.hide();
					}
				};
			}
		}
		ButtonsPanel bPanel = new ButtonsPanel(ss, buttonListeners, false, true, false);
		bPanel.ignoreButton(B_HELP);
		if (helpNeeded) {
			helpSetup.setHelpButton(bPanel.getButton(B_HELP));
		}
		if (!displayAsModal) {
			theDialog.setButtonPanel(bPanel);
		}
		//if we have a non modal dialog, unblock the buttons when it closes
		if (!displayAsModal) {
			final ButtonsPanel buttonsPanel = bPanel;
			theDialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					PrintLog.debug("GUIUtils.showEditor windowClosing " + e);
					buttonsPanel.unblockFromOutside();
					if (helpNeeded) {
						helpSetup.doFinalize();
					}
					theDialog.hide();
				}
			});
		}
		bPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 15, 15));
		theDialog.getContentPane().setLayout(new GridBagLayout());
		theDialog.getContentPane()
				.add(
						thePanel,
						new GridBagConstraints(
								0,
								0,
								1,
								1,
								1,
								1,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(15, 15, 10, 15), 0, 0));
		theDialog.getContentPane()
				.add(
						bPanel,
						new GridBagConstraints(
								0,
								1,
								1,
								1,
								0,
								0,
								GridBagConstraints.SOUTHEAST,
								GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// pack() must come before centerOnScreen, which centers by the current size.
		theDialog.pack();
		GUIUtils.centerOnScreen(theDialog);
		// Closing from the title bar does not hide a modal dialog. For non-modal dialogs the closing
		// listener above hides it and releases the waiting caller, leaving the result at CANCEL_OPTION.
		theDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		//add the turning on of Help in init
		if (helpNeeded) {
			helpSetup.doInit();
		}
		theDialog.show();
		// A modal show() returns only after the dialog hides, so only the non-modal case needs to
		// wait here. MyDialog.hide() and the closing listener both release this wait.
		if (!displayAsModal) {
			bPanel.blockUntilPressed(0L);
		}
		PrintLog.debug("GUIUtils.showEditor returns with value " + ((Integer) returnValue.get(UNIQUE_KEY)).intValue());
		return ((Integer) returnValue.get(UNIQUE_KEY)).intValue();
	}

	/**
	 * Registers help for a dialog's root pane and help button on a task frame.
	 */
	public static class MySCHelpSetup  {
		private com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame scTaskFrame;
		private String help_id;
		private JButton helpButton;
		private JRootPane rootPane;
		public MySCHelpSetup(com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame scTaskFrame,JRootPane rootPane,
			String help_id ) {
				super();
				this.scTaskFrame = scTaskFrame;
				this.help_id = help_id;
				this.rootPane = rootPane;
		}
		public void setHelpButton(JButton helpButton) {
			this.helpButton = helpButton;
		}
		/**
		 * doInit and doFinalize do nothing without a task frame. doFinalize removes help in the
		 * reverse order from the one doInit added it in.
		 */
		public void doInit() {
			if (scTaskFrame == null) {
				return;
			}
			this.scTaskFrame.addHelp(rootPane,this.help_id);
			this.scTaskFrame.addHelp(helpButton,this.help_id);
		}
		public void doFinalize() {
			if (scTaskFrame == null) {
				return;
			}
			this.scTaskFrame.removeHelp(helpButton);
			this.scTaskFrame.removeHelp(rootPane);
		}
	}
	/*
	 * Pops up a dialog with a checklist of items
	 *
	 * @param message the message to appear with the checklist
	 *
	 * @param items the the array of String items
	 *
	 * @param checkable the boolean array containing true value if an item should
	 * be checkable
	 *
	 * @param getReturnCheckValue an array to be filled with check boxes values
	 *
	 * @param addConvenienceButtons
	 *
	 * @returns whether button pressed or not
	 */
	public static boolean showCheckListDialog(
			com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame parentFrame,
			String title,
			String message,
			String accessibilityMessage,
			final Object[] items,
			final boolean[] checkable,
			boolean[] getReturnCheckValue,
			boolean addConvenienceButtons) {
		final JPanel clPanel;
			final boolean[] buttonActivated = new boolean[2];
			// Edits go to this working copy. The caller's array is written only after the dialog
			// ends: with the copy on YES, and with all false otherwise. Rows index into this copy
			// and into checkable, so both must be at least items.length long.
			boolean[] checkedLocallyChanged = new boolean[getReturnCheckValue.length];
			JLabel messageLabel = null;
			final JTable theTable = new JTable();
			System.arraycopy(getReturnCheckValue, 0,
					checkedLocallyChanged,
					0,
					getReturnCheckValue.length);
			clPanel = new JPanel(new GridBagLayout()) {
				public void updateUI() {
					super.updateUI();
					updateAppearance();
				}
				private void updateAppearance() {
					PrintLog.debug("GUIUtils.showCheckListDialog updateAppearance invoked");
					if (theTable == null) {
						return;
					}
					int rowHeight = GUIUtils.adjustTable(theTable);
					// Width scales with the message length in characters and height with the row
					// count. With row height 18, a 20-character message and 5 rows, this gives 378
					// by 90.
					theTable.setPreferredSize(new Dimension(rowHeight * ((message == null ? 0 : message.length()) + 1), rowHeight * (checkable.length)));
				}
			};
			String[] buttonNames;
			final JButton[] buttons;

			{
				buttonNames = new String[] {
						SCResource.getString("GUIUtils.check_selected","Select"),
						SCResource.getString("GUIUtils.uncheck_selected","Unselect") };
				buttons = new JButton[] { new JButton(buttonNames[0]),
						new JButton(buttonNames[1])};
			}

			// Both buttons stay disabled until a row selection makes them applicable.
			buttons[0].setEnabled(false);
			buttons[1].setEnabled(false);
			buttonActivated[0] = false;
			buttonActivated[1] = false;
			if (message != null) {
				messageLabel = new JLabel(message);
				clPanel.add(messageLabel,
						new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			}
			//create the main table
			AbstractTableModel model = new AbstractTableModel() {
				public Class getColumnClass(int columnIndex) {
					// Reporting Boolean for column 1 makes JTable render and edit that column as
					// check boxes. The Class objects are looked up once and cached in the static
					// fields.
					return (columnIndex == 0) ? (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)
							: (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass);
				}
				public int getColumnCount() {
					return 2;
				}
				public int getRowCount() {
					return items.length;
				}
				public Object getValueAt(int row, int col) {
					return (col == 1) ? (checkedLocallyChanged[row] ? Boolean.TRUE
							: Boolean.FALSE) : items[row];
				}
				public boolean isCellEditable(int rowIndex, int columnIndex) {
					// The user can toggle only the check column, and only in rows marked
					// checkable.
					return columnIndex == 1 && checkable[rowIndex];
				}
				public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
					checkedLocallyChanged[rowIndex] = ((Boolean) aValue).booleanValue();
					fireTableCellUpdated(rowIndex, columnIndex);
					if (addConvenienceButtons) {
						GUIUtils.recomputeButtonEnablement(theTable,this,buttons,buttonActivated,checkable);
					}
				}
			};
			ListSelectionModel listSM = null;
			theTable.setModel(model);
			//if added convenience buttons add them along with listener
			if (addConvenienceButtons) {
				listSM = new DefaultListSelectionModel();
				listSM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						PrintLog.debug(
								"GUIUtils.valueChanged with event " + e);
						GUIUtils.recomputeButtonEnablement(theTable,model,buttons,buttonActivated,checkable);
					}
				});
			}
			if (listSM != null) {
				theTable.setSelectionModel(listSM);
			}
			theTable.setTableHeader(null);
			//make sure all is in scroll pane
			JScrollPane sp = new JScrollPane(theTable);
			//set the check box column max width
			theTable.getColumnModel().getColumn(1).setMaxWidth(30);
			//now make simple topology adaptation for columns
			int rowHeight = GUIUtils.adjustTable(theTable);
			theTable.setGridColor(GUIUtils.getBackGroundColor());
			theTable.setShowVerticalLines(false);
			theTable.setIntercellSpacing(new Dimension(0, 1));
			// The move only changes the view order, putting the check box column first on screen.
			// Model column 1 stays the Boolean column, so setValueAt(...,1) and getValueAt(...,1)
			// elsewhere still address the check marks.
			theTable.getColumnModel().moveColumn(0,1);
			// Room for 12 row heights across and one row more than the item count. For example, 18
			// px rows and 4 items give 216 by 90.
			sp.setPreferredSize(new Dimension(rowHeight * (12), rowHeight * (items.length + 1)));
			GUIUtils.accessibilityAssociation(null, sp, accessibilityMessage);
			clPanel.add(sp,
					new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
							GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
			//add buttons via utility method
			if (addConvenienceButtons) {
				ActionListener[] actionListeners = new ActionListener[] {
						new ActionListener() {
							public void actionPerformed(ActionEvent e) { //check selected
								int[] index = theTable.getSelectedRows();
								for (int i = 0; i < index.length; i++) {
									if (checkable[index[i]]) {
										model.setValueAt(Boolean.TRUE,index[i],1);
									}
								}
								// These settings run after the per-row recomputation that
								// setValueAt triggers, so they override it. After Select, only
								// Unselect stays enabled.
								buttons[0].setEnabled(false);
								buttons[1].setEnabled(true);
							}
						} ,
						new ActionListener() {
							public void actionPerformed(ActionEvent e) { //uncheck selected
								int[] index = theTable.getSelectedRows();
								for (int i = 0; i < index.length; i++) {
									if (checkable[index[i]]) {
										model.setValueAt(Boolean.FALSE,index[i],1);
									}
								}
								// As with Select, these override the recomputation done inside
								// setValueAt.
								buttons[0].setEnabled(true);
								buttons[1].setEnabled(false);
							}
						}
				};
				clPanel.add(
						GUIUtils.createButtonsPanel(buttons, actionListeners, true, true, true),
						new GridBagConstraints(
								1,
								1,
								1,
								1,
								0,
								0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
			}
		// Shown non-modally with help, and YES is the confirming status.
		int result = GUIUtils.showEditor(parentFrame,clPanel,title,JOptionPane.YES_NO_OPTION,false,true);
		PrintLog.debug("GUIUtils.showCheckListDialog showEditor returns " + result);
		switch (result) {
			case JOptionPane.YES_OPTION:
				System.arraycopy(checkedLocallyChanged, 0, getReturnCheckValue, 0, getReturnCheckValue.length);
				PrintLog.debug("GUIUtils.showCheckListDialog YES pressed getReturnCheckValue returned are  " + SCUtils.printBoolArray(getReturnCheckValue));
				return true;
			default:
				PrintLog.debug("GUIUtils.showCheckListDialog return code from showEditor! " + result);
		}
		//not confirmed - clear all returned check values
		for (int index = 0; index < getReturnCheckValue.length; index++) {
			getReturnCheckValue[index] = false;
		}
		return false;
}
	/**
	 * Select is enabled when any selected checkable row is unchecked, and Unselect when any
	 * selected checkable row is checked. Rows that are not checkable never enable either. Selected
	 * row indexes are used directly as model rows.
	 */
	static void recomputeButtonEnablement(JTable table,AbstractTableModel model,JButton[] buttons,
			final boolean[] buttonActivated,final boolean[] checkable) {
		if (table != null) {
			int[] selectedIndexes = table.getSelectedRows();
			buttonActivated[0] = false;
			buttonActivated[1] = false;
			for (int index = 0; index < selectedIndexes.length; index++) {
				if (checkable[selectedIndexes[index]]) {
					if (((Boolean) model.getValueAt(
							selectedIndexes[index],
							1)).booleanValue()) {
						buttonActivated[1] = true; //unselect
					}
					else {
						buttonActivated[0] = true; //select
					}
				}
			}
			buttons[0].setEnabled(buttonActivated[0]);
			buttons[1].setEnabled(buttonActivated[1]);
		}
	}

	/**
	 * Convenience overload that shows the dialog modally.
	 */
	public static void showTextAreaDialog(Component parent, String title, String text) {
		showTextAreaDialog(parent, title, text, true);
	}
	//counts the occurences of a substring in a string
	private static int occurenceCount(String theString,String subString) {
		int occurences=0;
		int searchIndex = 0;
		int nextIndex;
		while ((nextIndex = theString.indexOf(subString,searchIndex)) >= 0) {
			occurences++;
			// Advancing by one counts overlapping matches, so "aa" in "aaa" counts 2.
			searchIndex = nextIndex + 1;
		}
		PrintLog.debug("GUIUtils.occurenceCount returns " + occurences + " for text " + theString);
		return occurences;
	}

	public static void showTextAreaDialog(Component parent, String title, String text, boolean modal) {
		PrintLog.debug("GUIUtils.showTextAreaDialog for text=" + text);
		final javax.swing.JDialog dlg;
		JTextArea area = new JTextArea(text);
		if (text == null) {
			text = new String();
		}
		area.setEditable(false);
		JScrollPane pane = new JScrollPane(area);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		FontMetrics fm = new JLabel().getFontMetrics(new JLabel().getFont());
		int fontHeight = fm.getHeight();
		JPanel panel = new JPanel(new GridBagLayout());
		int preferredWidth;
		//width is derived from the longest line of the title or text, limited to the screen
		if (title.length() > text.length()) {
			preferredWidth = GUIUtils.labelWidth(new JLabel(title), "\n") * 3 / 2;
		}
		else {
			preferredWidth = GUIUtils.labelWidth(new JLabel(text), "\n") * 3 / 2;
		}
		// A widest line of 400 px gives 600. On a 1280 px wide screen the cap is 853.
		if (preferredWidth > screen.width * 2 / 3) {
			preferredWidth = screen.width * 2 / 3;
		}
		// Text with n newlines has n + 1 lines, and two more line heights are added on top. For
		// example, 4 newlines at font height 16 give 112, capped at half the screen height.
		int preferredHeight = fontHeight * (GUIUtils.occurenceCount(text, "\n") + 3);
		if (preferredHeight > screen.height / 2) {
			preferredHeight = screen.height / 2;
		}
		pane.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
		panel.add(pane,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						1,
						1,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(15, 15, 10, 15), 0, 0));
		// The dialog is owned by the parent only when the parent is a Frame or Dialog. Any other
		// component leaves it ownerless.
		if (parent instanceof Frame) {
			dlg = new JDialog((Frame) parent, title, modal);
		}
		else if (parent instanceof Dialog) {
			dlg = new JDialog((Dialog) parent, title, modal);
		}
		else {
			dlg = new JDialog((Frame) null, title, modal);
		}
		ButtonsPanel bp = new ButtonsPanel(
				new Action[] { new MnemonicAction(SCResource.getString("GUIUtils.Close","Close")) {
					public void actionPerformed(ActionEvent e) {
						dlg.setVisible(false);
					}
				}},
				false,
				false);
		bp.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
		panel.add(bp,
				new GridBagConstraints(
						0,
						1,
						1,
						1,
						0,
						0,
						GridBagConstraints.SOUTHEAST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		dlg.getContentPane().add(panel);
		dlg.pack();
		GUIUtils.centerOnScreen(dlg);
		dlg.setVisible(true);
	}
	/**
	 * Base implementation of a list updater: keeps the caption, the initial
	 * value and the value selected in the matching combo-box
	 */
	public static abstract class AbstractNamedListUpdater implements IListUpdater  {

		private String caption;
		private Object initialValue;
		private Object selectedValue;

		public AbstractNamedListUpdater(String caption,Object initialValue) {
			super();
			this.caption = caption;
			this.initialValue = initialValue;
		}

		public String getCaption() {
			return caption;
		}

		public Object getDefaultValue() {
			return initialValue;
		}
		public void setSelectedValue(Object selectedValue) {
			this.selectedValue = selectedValue;
		}
		public Object getSelectedValue() {
			return selectedValue;
		}

	}

	public static interface IListUpdater {
		public Object[] getTiers(Object forComplex);
		public String getCaption();
		public Object getDefaultValue();
		public void   setSelectedValue(Object selectedValue);
		public Object getSelectedValue();
	}
	/**
	 * List updater that always returns the same values
	 */
	public static class ConstantNamedListUpdater extends AbstractNamedListUpdater  {
		private Object[] values;
		public ConstantNamedListUpdater(String caption,Object initialValue,Object[] values) {
			super(caption,initialValue);
			this.values = values;
		}

		public Object[] getTiers(Object forComplex) {
			return values;
		}
	}
	/**
	 * Builds one label and combo box row per updater, where each box's choices depend on the
	 * selection in the box above.
	 */
	public static JPanel makeMultiSelectionPanel(final IListUpdater[] updaters) {
		JPanel mainPanel = new JPanel(new GridBagLayout());
		final JComboBox[] boxes;
		final GridBagConstraints gbc = new GridBagConstraints();
		boxes = new JComboBox[updaters.length];
		JLabel topLabel;
		Object defaultValue;
		for (int i=0;i<updaters.length;i++) {
			final int j = i;
			topLabel = new JLabel(updaters[i].getCaption());
			gbc.gridy = i ;
			gbc.gridx = 0;
			// Rows are spaced 10 px apart, with 10 px below the last row and none above the first.
			gbc.insets = new Insets(i == 0 ? 0 : 10, 0, i == updaters.length - 1 ? 10 : 0, 0);
			gbc.anchor = GridBagConstraints.NORTHEAST;
			gbc.fill   = GridBagConstraints.NONE;
			mainPanel.add(topLabel,gbc);
			defaultValue = updaters[i].getDefaultValue();
			// Before any user choice, each box after the first lists the tiers for the previous
			// updater's default value, not its selected value.
			boxes[i] = new JComboBox(updaters[i].getTiers( (i == 0) ? null : updaters[i-1].getDefaultValue() ));
			boxes[i].setSelectedItem(defaultValue);
			// The updater records what the box actually holds. This differs from the default when
			// the default is not among the tiers.
			updaters[i].setSelectedValue(boxes[i].getSelectedItem());
			gbc.gridx = 1;
			gbc.insets = new Insets (i == 0 ? 0 : 10, 10, i == updaters.length - 1 ? 10 : 0, 0);
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill   = GridBagConstraints.HORIZONTAL;
			mainPanel.add(boxes[i],gbc);
			accessibilityAssociation(topLabel,boxes[i],topLabel.getText());
			boxes[i].addActionListener(new ActionListener()  {
				public void actionPerformed(ActionEvent e) {
					Object selectedItem = boxes[j].getSelectedItem();
					updaters[j].setSelectedValue(selectedItem);
					//recompute the next combo boxes
					if (j < updaters.length - 1) {
						boxes[j+1].setModel(new DefaultComboBoxModel(updaters[j+1].getTiers(selectedItem)));
						updaters[j+1].setSelectedValue(boxes[j+1].getSelectedItem());
					}
				}
			});
		}
		return mainPanel;
	}
	/**
	 * asks for a number with frame centered on screen
	 *@param parent  -  the owner of the dialog
	 *@param msg     -	message to be shown on frame
	 *@param min     -  lower bound for choosen value
	 *@param max     -  upper bound for choosen value
	 *@param defaultValue -  initial choosen value (will displayed in the number field)
	 *@param title - title of the dialog
	 */
	public static int askForNumber(
			TWGTaskFrame parent,
			final String msg,
			int min,
			int max,
			int defaultValue,
			String title) {
		final Hashtable returnValue = new Hashtable(1);
		final String UNIQUE_KEY = "RETURN_VALUE";
		final JDialog cloningDialog = new JDialog(parent,msg,true);
		PrintLog.debug("GUIUtils.askForNumber invoked");
		// The default is returned when nothing is typed and OK is pressed.
		returnValue.put(UNIQUE_KEY,new Integer(defaultValue));
		JPanel qPanel = new JPanel(
			new GridLayout(2, 1, 10, 10));
		JLabel label = new JLabel(msg);
		label.setBackground(GUIUtils.getBackGroundColor());
		qPanel.add(label);
		final JTextField textField =
			new JTextField(new Integer(defaultValue).toString(), 3);
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
		qPanel.add(textField);
		Action[] acts = {
			new MnemonicAction(SCResource.getString("GUIUtils.OK", "OK")) {
				public void actionPerformed(ActionEvent e) {
					cloningDialog.hide();
				}
			},
			new MnemonicAction(SCResource.getString("GUIUtils.Cancel", "Cancel")) {
				public void actionPerformed(ActionEvent e) {
					// Cancel reports 0, the same value stored for text that does not parse.
					returnValue.put(UNIQUE_KEY,new Integer(0));
					cloningDialog.dispose();
				}
			}
		};
		final ButtonsPanel bPanel = new ButtonsPanel(acts, false, false);
		bPanel.setEnabled(new boolean[] { true, true });
		textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (textField.equals(e.getSource())) {
					String trimedText = textField.getText().trim();
					PrintLog.debug("GUIUtils.askForNumber keyReleased trimedText = " + trimedText);
					Integer cloneNumber;
					try {
						cloneNumber = Integer.valueOf(trimedText);
						PrintLog.debug("GUIUtils.askForNumber button[0] enabled ");
						// OK is disabled for values outside min and max and, below, for text that
						// is not an integer. The parsed value is stored either way.
						if (cloneNumber.intValue() < min || cloneNumber.intValue() > max) {
							bPanel.setEnabled(new boolean[] { false, true });
						}
						else {
							bPanel.setEnabled(new boolean[] { true, true });
						}
					}
					catch (NumberFormatException ex) {
						cloneNumber = new Integer(0);
						PrintLog.debug("GUIUtils.askForNumber button[0] disabled ");
						bPanel.setEnabled(new boolean[] { false, true });
					}
					PrintLog.debug("GUIUtils.askForNumber set new value " + cloneNumber);
					returnValue.put(UNIQUE_KEY,cloneNumber);
				}
			}
		});
		bPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
		qPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		cloningDialog.getContentPane().setLayout(new GridBagLayout());
		cloningDialog.getContentPane().add(qPanel,
			new GridBagConstraints(0, 0, 1, 1, 1, 0.01, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JPanel inflatePanel = new JPanel();
		cloningDialog.getContentPane().add(inflatePanel,
			new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		cloningDialog.getContentPane().add(bPanel,
			new GridBagConstraints(0, 2, 1, 1, 1, 0.01, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		cloningDialog.pack();
		GUIUtils.centerOnScreen(cloningDialog);
		// The title bar close does nothing, so only OK (hide) or Cancel (dispose) ends the modal
		// show() below.
		cloningDialog.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		cloningDialog.show();

		Integer result =
			(Integer) returnValue.get(UNIQUE_KEY);
		PrintLog.debug("GUIUtils.askForNumber returns " + result);
		return result.intValue();
	}

	/**
	 * Shows the dialog non modally and waits until it is closed or the timeout
	 * elapses
	 */
	public static void blockUntilWindowHides(final JDialog dlg,long timeout) {
		// A modal setVisible(true) would not return until the dialog closes, and the listener and
		// wait below would then come too late.
		if (dlg.isModal()) { //needs to be set to non modal otherwise.
			dlg.setModal(false);
		}
		if (!dlg.isVisible()) { //cannot listen if not visible
			dlg.setVisible(true);
		}
		final Object lock = new Object();
		dlg.addWindowListener(
			new WindowAdapter() {
				// Both closing and closed release the wait, so both the title bar close and
				// dispose() end it.
				public void windowClosing(WindowEvent e) {
					super.windowClosing(e);
					synchronized(lock) {
						lock.notifyAll();
					}
				}
				public void windowClosed(WindowEvent e) {
					super.windowClosed(e);
					synchronized(lock) {
						lock.notifyAll();
					}
				}
			}
		);
		// A wakeup from notify, from the timeout, or a spurious one all return. An interrupt just
		// waits again with the full timeout. A timeout of 0 waits without limit.
		synchronized (lock) {
			while (true) {
				try {
					lock.wait(timeout);
					return;
				} catch (InterruptedException e) {

				}
			}
		}
	}

	public static void main(String args[]) {
		final JDialog dialog = new JDialog();
		dialog.getContentPane().add(new JButton(new MnemonicAction("Close") {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		}));
		dialog.pack();
		GUIUtils.centerOnScreen(dialog);
		GUIUtils.blockUntilWindowHides(dialog,0);
		System.exit(0);
	}

	/**
	 * returns the character following the first "(" in the name
	 */
	public static char getButtonMnemonic(String name) {
		// Without "(", indexOf gives -1 and the first character is used. For example, "Cancel (C)"
		// gives 'C' and "OK" gives 'O'. A name ending in "(" throws
		// StringIndexOutOfBoundsException.
		return name.charAt(name.indexOf("(") + 1);
	}

	public static char setButtonMnemonic(JButton button) {
		// Same rule as getButtonMnemonic, applied to the button text and set on the button.
		char result = button.getText().charAt(button.getText().indexOf("(") + 1);
		button.setMnemonic(result);
		return result;
	}
	/*
	 * Collects the values of one column of a table model:
	 * @param model the model whose value are to be put in the list
	 * @param columnIndex the index of value to put for each row of the model
	 *
	 */

		public static Collection getColumnValues(TableModel model,int columnIndex) {
			LinkedList result = new LinkedList();
			// Rows are visited in order, so the list follows the model's row order.
			for (int i=0;i<model.getRowCount();i++) {
				result.add(model.getValueAt(i,columnIndex));
			}
			return result;
		}
	public static int adjustTable(JTable myTable) {
		if (myTable == null) {
			return -1;
		}
		String lang = Locale.getDefault().getLanguage();
		// adjust the height of the lines to the font height
		JLabel label = new JLabel();
		FontMetrics fm =
			myTable.getFontMetrics(label.getFont());
		PrintLog.debug("utils.adjustTable fm.getHeight = " + fm.getHeight());
		int fontHeight = fm.getHeight();
		// Two pixels above the font height, and 5 more for Japanese, Korean or Chinese locales.
		// For example, font height 15 gives 17, or 22 for ja, ko or zh. A null table returns -1.
		int rowHeight = fontHeight + 2;
		if (lang.equals("ja") || lang.equals("ko") || lang.equals("zh")) {
			rowHeight += 5;
		}
		myTable.setRowHeight(rowHeight);
		return rowHeight;

	}

	public static boolean decideIfSmallIconIsOK (JLabel newLabel) {
		if (newLabel == null) {
			// A null label counts as small.
			return true;
		}
		FontMetrics fm = newLabel.getFontMetrics(newLabel.getFont());
		PrintLog.debug("utils.decideIfSmallIconIsOK fm.getHeight = " + fm.getHeight());
		return (fm.getHeight() <= GUIUtils.MAX_FONT_HEIGHT);

	}

	/**
	 * Will compute label width split optionally string  be split according to
	 * lines in text
	 *@param delimiter - may be null to avoid splitting according to line
	 *separators
	 */
	public static int labelWidth(JLabel label, String delimiter) {
		if (label == null) {
			return 0;
		}
		String theString = label.getText();
		FontMetrics fm = label.getFontMetrics(label.getFont());
		int nextLength;
		int returnedWidth = 0;
		if (delimiter == null) {
			returnedWidth = fm.stringWidth(theString);
		}
		else {
			StringTokenizer tokenizer = new StringTokenizer(theString, delimiter);
			String nextToken;
			while (tokenizer.hasMoreTokens()) {
				nextToken = tokenizer.nextToken();
				nextLength = fm.stringWidth(nextToken);
				if (nextLength > returnedWidth) {
					returnedWidth = nextLength;
				}
			}
		}
		return returnedWidth;
	}
	/**
	 * Simplified version of the above without splitting
	 */

	public static int labelWidth(JLabel label) {
		return labelWidth(label, null);
	}
	/**
	 * gets the iconlabel width, which is at least the icon dimension
	 * determined by the font height
	 * @param iconLabel the label whose dimensions will be counted
	 * @return int width that this label will take
	 */
	public static int iconLabelWidth(JLabel iconLabel) {
		if (iconLabel == null) {
			return 0;
		}
		FontMetrics fm = iconLabel.getFontMetrics(iconLabel.getFont());
		// Fonts up to 29 px high use the 18 px icon and taller ones the 32 px icon. The result is
		// the text width, but never less than the icon width.
		int iconWidth = (fm.getHeight() <= GUIUtils.MAX_FONT_HEIGHT) ? SMALL_ICON_POINTS_DIMENSION : BIG_ICON_POINTS_DIMENSION;
		int stringWidth = labelWidth(iconLabel);
		PrintLog.debug("utils.iconLabelWidth for " + iconLabel.getText() + " is " + stringWidth);
		return (stringWidth < iconWidth) ? iconWidth : stringWidth;

	}
	public static int iconLabelHeight(JLabel iconLabel) {
		if (iconLabel == null) {
			return 0;
		}
		FontMetrics fm = iconLabel.getFontMetrics(iconLabel.getFont());
		int fontHeight = fm.getHeight();
		int iconHeight = (fontHeight <= GUIUtils.MAX_FONT_HEIGHT) ? SMALL_ICON_POINTS_DIMENSION: BIG_ICON_POINTS_DIMENSION;
		// Half the icon height is left as a gap, so font height 16 gives 18 + 9 + 16 = 43.
		int gapHeight = iconHeight / 2;
		PrintLog.debug("utils.iconLabelHeight " + iconLabel + " =" + (iconHeight + gapHeight + fontHeight) + " iconHeight= " + iconHeight + " fontHeight=" + fontHeight);
		return iconHeight + gapHeight + fontHeight;

	}
	/**
	 * Returns the background color
	 */
	public static TWGConsoleColor getBackGroundColor() {
		return TWGConsoleColor.getMenuColor();
	}
	/**
	 * Sets the tip string as tool tip and accessible name of the component
	 * and links the label (if any) to it
	 */
	public static void accessibilityAssociation(JLabel theLabel,JComponent associatedComponent,String tipString) {
		//take tip string as long string
		GUIUtils.accessibilityAssociation(theLabel,associatedComponent,tipString,tipString);
	}
	/**
	 * @param longDescription - set as the accessible description of the component
	 */
	public static void accessibilityAssociation(JLabel theLabel,JComponent associatedComponent,String tipString,String longDescription) {
			associatedComponent.setToolTipText(tipString);
			associatedComponent.getAccessibleContext().setAccessibleName(tipString);
			 PrintLog.debug(
                            "utils.accessibilityAssociation for "
                            + (theLabel == null ? " null label " : theLabel.getText())
                            + " associated component's class="
                            + associatedComponent.getClass().getName() +
                            " " +
                            " associated component=(" + associatedComponent + ") "
                            + tipString + "  " + longDescription);
			if (theLabel != null) {
				theLabel.setLabelFor(associatedComponent);
			}
			associatedComponent.getAccessibleContext().setAccessibleDescription(longDescription);
	}
	/**
	 *	Centers the component on the screen
	 */
	public static void centerOnScreen(java.awt.Component comp) {
		// Uses the current size, so it must run after pack(). A component larger than the screen
		// gets a negative location.
		Dimension frame = comp.getSize();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		comp.setLocation((int) ((screen.getWidth() - frame.getWidth()) / 2.0),
			(int) ((screen.getHeight() - frame.getHeight()) / 2.0));
	}
	/**
	 * Shows a modal dialog containing the panel as only content,
	 * then exits when the dialog is closed
	 */
	public static void debugPanel(JPanel panel) {
		javax.swing.JDialog dialog = new javax.swing.JDialog((Frame)null,"Panel Testing",true);
		java.awt.Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new java.awt.BorderLayout());
		contentPane.add(panel,BorderLayout.CENTER);
		dialog.pack();
		GUIUtils.centerOnScreen(dialog);
		dialog.show();
		// The modal show() blocks until the dialog closes, and then the JVM exits.
		System.exit(0);
	}
/**
 * returns the column names and values of a table model as text
 */
public static String tableModelToString(TableModel model) {
	// Every line ends with a tab, and data lines start with one. A 1x1 model with column A and
	// value v gives "\n'A'\t\n\tv\t\n\t".
	StringBuffer result = new StringBuffer("\n");
	int nrows = model.getRowCount();
	int ncols = model.getColumnCount();
	for (int j = 0; j < ncols; j++) {
		result.append('\'' + model.getColumnName(j) + "'\t");
	}
	result.append("\n\t");
	for (int i = 0; i < nrows; i++) {
		for (int j = 0; j < ncols; j++) {
			result.append(model.getValueAt(i, j)+"\t");
		}
		result.append("\n\t");
	 }
	 return result.toString();
}
	static Class stringClass;
	static Class booleanClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an unchecked error so the model's getColumnClass
			// can call this without declaring it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/*
	 * Dialog that unblocks its buttons panel when it is hidden
	 */
	private static class MyDialog extends JDialog {
		ButtonsPanel myLocalButtonsPanel = null;
		public MyDialog(java.awt.Frame owner, String title, boolean modal) {
			super(owner, title, modal);
			PrintLog.printStackTrace("MyDialog title = " + title + " modal=" + modal);
		}
		public void setButtonPanel(ButtonsPanel bp) {
				myLocalButtonsPanel = bp;
		}
		public void hide() {
			// Releases a caller waiting in ButtonsPanel.blockUntilPressed before the dialog goes
			// away. The panel is set only for non-modal dialogs.
			if (myLocalButtonsPanel != null) {
				myLocalButtonsPanel.unblockFromOutside();
			}
			super.hide();
		}
	}
	public static abstract class MnemonicAction extends AbstractAction {
		public MnemonicAction(String name) {
			super(name);
			try {
				// If no mnemonic can be derived, the action is built without one instead of
				// failing construction.
				putValue(MNEMONIC_KEY, new Integer(getButtonMnemonic(name)));
			}
			catch(Exception ignore) {}
			putValue(SHORT_DESCRIPTION, name);
			putValue(LONG_DESCRIPTION, name);
		}
	}
	/**
	 * Action that runs its work on a separate thread, ignoring new
	 * invocations while a previous one is still running
	 */
	public static abstract class ThreadedMnemonicAction extends MnemonicAction {
		public ThreadedMnemonicAction(String name) {
			super(name);
		}
		boolean inside = false;
		public void actionPerformed(ActionEvent e) {
			// The check and set happen under one lock, so a second click while work runs is
			// dropped instead of starting another thread.
			synchronized(this) {
				if (inside) {
					return;
				}
				inside = true;
			}
			new Thread(new Runnable() {
				public void run() {
					// Runs off the event dispatch thread. The inside flag is reset only after the
					// work returns.
					onAnotherThreadActionPerformed(e);
					synchronized(ThreadedMnemonicAction.this) {
						inside = false;
					}
				}
			}).start();
		}
		public abstract void onAnotherThreadActionPerformed(ActionEvent e);
	}
}
