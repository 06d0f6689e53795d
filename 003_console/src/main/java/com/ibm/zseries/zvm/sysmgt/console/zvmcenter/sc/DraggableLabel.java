package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.event.FocusListener;

import javax.swing.JLabel;

/**
 * Abstract superclass for labels that can be dragged and that listen to drag and focus events.
 */
public abstract class DraggableLabel extends JLabel implements DragGestureListener, DragSourceListener, FocusListener
{
}
