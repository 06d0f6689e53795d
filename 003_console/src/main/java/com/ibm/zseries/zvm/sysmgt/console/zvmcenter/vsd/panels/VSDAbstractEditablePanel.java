package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import java.awt.LayoutManager;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Each editable panel must extend this abstract class
 */

public abstract class VSDAbstractEditablePanel extends JPanel {


  /**
   * Created during field initialisation, so it exists before any subclass constructor body runs. A
   * JPanel subclass cannot also extend Observable.
   */
  protected InternalObservable internalObservable = new InternalObservable(this);

  /**
   * Constructors
   */
  public VSDAbstractEditablePanel() {
    super();
  }
  public VSDAbstractEditablePanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }
  public VSDAbstractEditablePanel(LayoutManager layout) {
    super(layout);
  }
  public VSDAbstractEditablePanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  /**
   * Must be implemented by child class to tell value changes
   */
  public abstract boolean hasChanged();

  /**
   * Must be implemented by child class to tell whether its values are legal
   */
  public abstract boolean isLegal();

  /**
    * Internal, distinct observable notifying the observers of this panel.
    */
  public static class InternalObservable extends Observable {

    private final VSDAbstractEditablePanel owner;

    protected InternalObservable(VSDAbstractEditablePanel owner) {
      super();
      this.owner = owner;
    }

    public void setChangedAndNotify() {
      // Observable ignores notifyObservers unless the changed flag is set, so these two calls must
      // stay in this order.
      setChanged();
      notifyObservers();
    }
  }

  /**
   * Add an observer to the internal observable.
   *
   * @param o observer to be notified of changes
   */
  public void addObserver(Observer o) {
    internalObservable.addObserver(o);
  }

}
