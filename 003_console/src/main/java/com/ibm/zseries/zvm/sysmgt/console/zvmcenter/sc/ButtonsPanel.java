package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.tivoli.twg.guilibs.TWGDialogPanel;
import com.tivoli.twg.guilibs.TWGPopupMenu;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

/**
 * A row or column of buttons. A caller can also block until one of the buttons is pressed.
 */
public class ButtonsPanel extends TWGDialogPanel {

	JButton[] buttons;

	private GridBagConstraints gbl;

	private JPanel internalPanel;

	/**
	 * indicates whether the vizualization is suposed to mimic the vizualization of JScrollPane. To
	 * temporaly mimic a more advanced component.
	 */
	private boolean noColoring = false;

	/** Index of recently pressed button */
	private int signaledIndex = -1;

	/** Indexes of buttons that are recently disabled and thus to be ignored */
	private int[] ignoredIndexes = new int[] { -1 }; // the extra -1 keeps waiting
														// while no button was pressed

	/** Provides for "button pressed" blockade and unblock */
	private Object lock = new Object();

	/** Signals the blockade that a button has been pressed (in case it's not ignored) */
	private ActionListener waiter = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// signaledIndex is set before the waiters are woken, so blockUntilPressed() sees which
			// button fired.
			if (e != null && buttons != null)
				signaledIndex = SCUtils.indexOf(e.getSource(), buttons);
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	};

	/**
	 * a plain ButtonsPanel..
	 */
	public ButtonsPanel(String[] labels, java.awt.event.ActionListener[] ls, boolean direction, boolean setMnemonics, boolean leftRight) {

		// internalButtonsPanel() also fills the buttons array, so it must run before anything that
		// reads buttons.
		internalPanel = internalButtonsPanel(labels, ls, direction, setMnemonics, leftRight);
		fullPanel(internalPanel, direction, leftRight);
		updateAppearance();
	}

	/** UIed buttons panel */
	public ButtonsPanel(javax.swing.Action[] acts, boolean direction, boolean leftRight) {
		this(acts, direction, leftRight, false);
	}

	/** UIed buttons panel */
	public ButtonsPanel(javax.swing.Action[] acts, boolean direction, boolean leftRight, boolean noColoring) {
		this.noColoring = noColoring;
		internalPanel = internalButtonsPanel(acts, direction, leftRight, noColoring);
		fullPanel(internalPanel, direction, leftRight);
		updateAppearance();
	}

	private JPanel internalButtonsPanel(String[] labels, java.awt.event.ActionListener[] ls, boolean direction, boolean setMnemonics, boolean leftRight) {
		JPanel internal = new TWGDialogPanel();
		// If direction is true, the buttons form one column; otherwise they form one row. Gaps are 10
		// pixels both ways.
		internal.setLayout(new GridLayout(direction ? labels.length : 1, direction ? 1 : labels.length, 10, 10));
		buttons = new JButton[labels.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JButton(labels[i]);
			buttons[i].addActionListener(waiter);
			GUIUtils.accessibilityAssociation(null, buttons[i], labels[i]);
			if (ls != null && ls[i] != null)
				buttons[i].addActionListener(ls[i]);
			// The mnemonic is the character after "(". For example, "Delete (D)" gives 'D'.
			// Without "(", indexOf returns -1 and the first character is used. Any exception, such
			// as "(" at the very end, leaves the button without a mnemonic.
			try {
				if (setMnemonics)
					buttons[i].setMnemonic(labels[i].charAt(labels[i].indexOf("(") + 1));
			} catch (Exception ignored) {
				// ignore it
			}

			internal.add(buttons[i]);

		}
		return internal;
	}

	private void updateAppearance() {
	}

	public void updateUI() {
		super.updateUI();
	}

	/** UIed internalButtonsPanel */
	private JPanel internalButtonsPanel(javax.swing.Action[] acts, boolean direction, boolean leftRight, boolean noColoring) {

		JPanel internal = null;
		if (noColoring)
			internal = new JPanel();
		else
			internal = new TWGDialogPanel();
		internal.setLayout(new GridLayout(direction ? acts.length : 1, direction ? 1 : acts.length, 10, 10));
		buttons = new JButton[acts.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JButton(acts[i]);
			String shortDescription = null;
			try {
				// A value that is not a String throws ClassCastException here, and the description
				// falls back to "".
				shortDescription = (String) acts[i].getValue(Action.SHORT_DESCRIPTION);
			} catch (Exception ex) {
				shortDescription = "";
			}
			;
			String longDescription = null;
			try {
				longDescription = (String) acts[i].getValue(Action.LONG_DESCRIPTION);
			} catch (Exception ex) {
				longDescription = "";
			}
			;
			String name = null;
			try {
				name = (String) acts[i].getValue(Action.NAME);
			} catch (Exception ex) {
				name = "";
			}
			;
			// Fallback order: an empty short description takes the name, and an empty long
			// description takes the short one.
			if (shortDescription == null || shortDescription.trim().length() == 0)
				shortDescription = name;
			if (longDescription == null || longDescription.trim().length() == 0) {
				longDescription = shortDescription;
			}

			GUIUtils.accessibilityAssociation(null, buttons[i], shortDescription, longDescription);
			buttons[i].addActionListener(waiter);

			buttons[i].addActionListener(waiter);
			internal.add(buttons[i]);
		}
		return internal;
	}

	private void fullPanel(JPanel internal, boolean direction, boolean leftRight) {

		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);
		gbl = new GridBagConstraints();
		// JScrollPane is looked up once and kept in a static field for all later instances.
		if (this.noColoring)
			setClassToImitate(cachedJScrollPaneClass == null ? (cachedJScrollPaneClass = classForName("javax.swing.JScrollPane")) : cachedJScrollPaneClass);

		GridBagConstraints gbl2;

		JLabel fillingLabel = new JLabel();
		gbl2 = new GridBagConstraints();
		gbl2 = new GridBagConstraints();
		gbl2.fill = GridBagConstraints.BOTH;
		gbl2.weightx = 1;
		gbl2.weighty = 1;
		gridbag.setConstraints(fillingLabel, gbl2);

		// The filling label has weight 1 in both directions, so it takes the extra space and the
		// buttons keep their preferred size. In the horizontal branch it is added first, which
		// puts the free space before the buttons.
		if (direction) {
			if (leftRight) {
				gbl.anchor = GridBagConstraints.NORTH;
			} else {
				gbl.anchor = GridBagConstraints.SOUTH;
			}
			gridbag.setConstraints(internal, gbl);
			add(internal);
			add(fillingLabel);
		} else {
			gbl.anchor = GridBagConstraints.WEST;
			add(fillingLabel);
			add(internal);
		}
	}

	/**
	 * Enables/disables the first buttons according to the given flags; does nothing if there are
	 * more flags than buttons.
	 */
	public void setEnabled(boolean[] non_empty) {
		// Flags apply to buttons in order. A longer flag array changes nothing.
		if (non_empty == null || buttons == null || non_empty.length > buttons.length)
			return;
		for (int i = 0; i < non_empty.length; i++)
			buttons[i].setEnabled(non_empty[i]);
	}

	/**
	 * Unblock this panel if it is blocked.
	 */
	public void unblockFromOutside() {
		// This wakes waiters without setting signaledIndex. A blockUntilPressed() call with a
		// positive timeout then returns -1; one with timeout 0 goes back to waiting.
		PrintLog.printStackTrace("ButtonsPanel.unblockFromOutside");
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Blocks the caller until a button is pressed (but no longer than <code>timeout</code>
	 * milisenconds, if <code>timeout>0</code>). <br>
	 * Ignores button presses which are on the <i>ignore list</i>. The ignore list can
	 * programatically be set using <code>ButtonsPanel</code>'s <code>ignoreButton()</code>.
	 */
	public int blockUntilPressed(long timeout) {
		// signaledIndex is reset to -1, which is always on the ignore list, so the loop waits
		// until a button that is not ignored is pressed. With timeout > 0 it waits once and may
		// return -1. With 0 it waits without limit, and an interrupt only logs and waits again.
		synchronized (lock) {
			signaledIndex = -1;
			while (Arrays.binarySearch(ignoredIndexes, signaledIndex) >= 0) {
				try {
					lock.wait(timeout);
					if (timeout > 0) {
						if (Arrays.binarySearch(ignoredIndexes, signaledIndex) >= 0)
							signaledIndex = -1;
						break;
					}
				} catch (InterruptedException e) {
					PrintLog.error("Woke during buttons lock", e);
				}
			}
			PrintLog.debug("SIGN: signaled: " + signaledIndex + ", to ignore: " + SCUtils.intArrToString(ignoredIndexes, ", ") + ", the found index: " + Arrays.binarySearch(ignoredIndexes, signaledIndex));
			return signaledIndex;
		}
	}

	/**
	 * Add the button with given <code>index</code> to the <i>to ignore</i> list. Will add it even
	 * if it's already there. Should be invoked prior to disabling the button so that maybe already
	 * fired button press on that button will not happen.
	 */
	public void ignoreButton(int index) {
		// The list only grows and may hold duplicates. It must stay sorted because
		// blockUntilPressed() uses binarySearch. Example: {-1} plus 3 gives {-1, 3}.
		int[] tmp = new int[ignoredIndexes.length + 1];
		tmp[0] = index;
		System.arraycopy(ignoredIndexes, 0, tmp, 1, ignoredIndexes.length);
		Arrays.sort(tmp);
		ignoredIndexes = tmp;
	}

	/**
	 * Enables/dasables button with given <code>index</code>. The button is enabled iff
	 * <code>enable</code> is <code>true</code>.
	 */
	public void setButtonEnabled(int index, boolean enable) {
		if (buttons != null)
			buttons[index].setEnabled(enable);
	}

	public boolean[] getEnabled() {
		boolean[] result = new boolean[buttons.length];
		for (int i = 0; i < result.length; i++)
			result[i] = buttons[i].isEnabled();
		return result;
	}

	public ListSelectionListener addEnabler(final int[] no_multiple, final int[] at_least_one, final javax.swing.ListSelectionModel model, final javax.swing.JTable table) {
		return addEnabler(no_multiple, at_least_one, model, new ISizeDetector() {
			public int getSize() {
				return table == null ? 0 : table.getRowCount();
			}
		});
	}

	public ListSelectionListener addEnabler(final int[] no_multiple, final int[] at_least_one, final javax.swing.ListSelectionModel model,
	/* can be null */final ISizeDetector sizeDetector) {
		// Enabling is done on each button's Action, so this relies on a panel built from Actions.
		// The at_least_one buttons start disabled until a selection exists.
		if (at_least_one != null)
			for (int i = 0; i < at_least_one.length; i++)
				buttons[at_least_one[i]].getAction().setEnabled(false);
		ListSelectionListener result = new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				// Only the final event of a selection drag is handled.
				if (e.getValueIsAdjusting())
					return;
				// An empty selection has min = max = -1, so both flags are false. A sizeDetector
				// reporting 0 rows also makes both false.
				boolean mu = model.getMinSelectionIndex() != model.getMaxSelectionIndex() && (sizeDetector == null || sizeDetector.getSize() > 0);
				boolean an = model.getMinSelectionIndex() >= 0 && (sizeDetector == null || sizeDetector.getSize() > 0);
				if (at_least_one != null)
					for (int i = 0; i < at_least_one.length; i++)
						buttons[at_least_one[i]].getAction().setEnabled(an);
				// This runs after the at_least_one step, so an index in both arrays ends up
				// disabled when several rows are selected. Buttons disabled here are re-enabled
				// only through at_least_one.
				if (no_multiple != null && mu) {
					for (int i = 0; i < no_multiple.length; i++) {
						buttons[no_multiple[i]].getAction().setEnabled(false);
					}
				}

			}
		};
		model.addListSelectionListener(result);
		return result;
	}

	public TWGPopupMenu addPopupMenu(java.awt.Component target, /* can be null */java.awt.Component extraTarget, int doubleClickActionIndex) {
		final TWGPopupMenu menu = new TWGPopupMenu();
		for (int i = 0; i < buttons.length; i++)
			menu.add(new javax.swing.JMenuItem(buttons[i].getAction()));
		MouseAdapter adapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if ((e.getModifiers() & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0)
					menu.show(e.getComponent(), e.getX(), e.getY());
			}
		};
		if (target != null)
			target.addMouseListener(adapter);
		if (extraTarget != null)
			extraTarget.addMouseListener(adapter);
		// A double-click action is attached only to target, and only for an index of 0 or more.
		if (doubleClickActionIndex < 0 || target == null)
			return menu;
		final int actionIndex = doubleClickActionIndex;
		target.addMouseListener(new javax.swing.event.MouseInputAdapter() {
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				if (e.getClickCount() == 2) {
					// The action is called with a null event and must accept that.
					buttons[actionIndex].getAction().actionPerformed(null);
				}
			}
		});
		return menu;
	}

	public JButton getButton(int index) {
		return buttons[index];
	}

	static Class cachedJScrollPaneClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an Error, so callers need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Supplies the current row count. A count of 0 keeps the selection-dependent buttons disabled.
	 */
	public static interface ISizeDetector {
		public int getSize();
	}
}
