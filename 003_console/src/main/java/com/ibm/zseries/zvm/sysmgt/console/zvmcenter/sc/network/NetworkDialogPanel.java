/*
 * Builds a tabbed view with one table per connection model, in the order OSA, LAN, VSWITCH, and
 * writes each created table into the caller's tables array. Row selection, tab switches and double
 * clicks keep the supplied edit and clear actions in step with the visible table. updateAppearance
 * then sizes every column as the tallest row height times a per-tab weight, and sets the panel's
 * preferred size from that same height. updateUI re-runs this sizing, so the layout follows
 * look-and-feel changes.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.network;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.models.AbstractConnectionsTableModel;
import com.tivoli.twg.guilibs.TWGDialogPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Define contents of network panel.
 * <P>
 */
public class NetworkDialogPanel extends TWGDialogPanel {

	private AbstractConnectionsTableModel [] models;
	
	private int maxRowCount = 0;
	
	private JTable[] tables;

    private static boolean saved = true;
    
    // OSA, LAN, VSWITCH
    /**
     * weights for different columns
     */
    private int [][] widthTableFactors = { 
                            {5, 5, 5, 15, 5, 15, 12, 7, 7} //osa
                            ,{8, 8, 5, 15, 4, 15, 12, 8, 8} // lan
                            ,{8, 15, 15,5, 15, 12, 8, 8 , 0} // vswitch
                            };

	/**
	 * Create new NetworkDialogPanel entry dialog.
	 * @param editAction AbstractAction
	 * @param clearAction AbstractAction
	 * @param tabbedPane  JTabbedPane
	 * @param tables  JTable[]
     *
	 */

	public NetworkDialogPanel( AbstractAction editAction,
	                           AbstractAction clearAction, 
	                           JTabbedPane tabbedPane, JTable[] tables, 
	                           String ZvmName, long zvmMoid,
	                           AbstractConnectionsTableModel osaModel,
	                           AbstractConnectionsTableModel gLanModel,
	                           AbstractConnectionsTableModel vswitchModel                           
						) 
    {
		super(new GridBagLayout());
		
		this.tables = tables;
   		PrintLog.debug("NetworkDialogPanel constructor");
   		
   
        models = new AbstractConnectionsTableModel[3];
        
        models[0] = osaModel ;
        models[1] = gLanModel ;
        models[2] = vswitchModel;
        		
        int fontHeight = 0 ;
		// Captions are indexed like models, so tab j, models[j] and tables[j] always refer to the
		// same connection type.
		String[] cap = {
		            SCResource.getString("NetworkDialogPanel.osa","OSA"),
		            SCResource.getString("NetworkDialogPanel.lan","LAN"),
		            SCResource.getString("NetworkDialogPanel.vswitch","VSWITCH")
		            }; 
        
        // create TableCellRenderers to set alignment to elements in each table. 
        DefaultTableCellRenderer tcrIP = new DefaultTableCellRenderer();
        // Both renderers are shared by all three tables, so a change to either one affects every
        // tab at once.
        DefaultTableCellRenderer tcrUsual = new DefaultTableCellRenderer();

	    
        // one table tab per model
		for(int j=0;j<models.length; j++) 
		{
		    if ( models[j].getRowCount() > maxRowCount ) 
		        maxRowCount = models[j].getRowCount();
		    
		    // A final copy of the loop index is needed because the listeners below capture it.
		    final int index = j ;
		    JPanel tabPanel = new JPanel(new BorderLayout());
		    
		    final JTable table = new JTable(models[index]);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                
                public void valueChanged(ListSelectionEvent e) {
                    // Events fired while a selection is still changing are skipped, so the actions
                    // are updated once, for the final selection.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    // Edit needs exactly one selected row, while clear accepts one or more; for
                    // example, selecting three rows enables only clear.
                    editAction.setEnabled( table.getSelectedRowCount()==1 );
                    clearAction.setEnabled( table.getSelectedRowCount()>0 );
                }
            });
   		    
   		    // set TableCellRenderers to make alignment to the right for all columns
            tcrUsual.setHorizontalAlignment(SwingConstants.RIGHT);
            int columnsNumber =  models[index].getColumnCount();
            for ( int i = 0 ; i<columnsNumber ; i++ ) {
                TableColumn tableColumn = table.getColumnModel().getColumn(i);
                tableColumn.setCellRenderer(tcrUsual);
             }
            
   		    // set TableCellRenderers to make alignment to the center for IP columns
            tcrIP.setHorizontalAlignment(SwingConstants.CENTER);
   		    // The IP renderer is applied after the right-aligned one, so on IP columns it replaces
   		    // it and those cells are centered.
   		    int [] ipColumns =  models[index].getIPColumns();
   		    for ( int i = 0 ; i<ipColumns.length ; i++ ) {
   		        TableColumn tableColumn = table.getColumnModel().getColumn(ipColumns[i]);
                tableColumn.setCellRenderer(tcrIP);
   		    }
            
		    tabPanel.add( new JScrollPane( table ) );
		    tabPanel.setBorder( BorderFactory.createEmptyBorder(15,15,15,15));
		    
		    tabbedPane.addTab(cap[j], tabPanel);
		    // This fills the array that the tab listener and updateAppearance index by position,
		    // so tables[j] must match tab j.
		    tables[index] = table;
		    
		    // double click triggers the edit action
		    table.addMouseListener( new MouseInputAdapter(){
	            public void mouseClicked( MouseEvent e ){ 
	                super.mouseClicked(e);
	                // Any double click calls editAction directly with a null event.
	                if ( e.getClickCount() == 2 ) { 
	                    editAction.actionPerformed(null);
	                }
	            }
	       } );
	       
		}
	     
		
		// add resizability
		this.add(tabbedPane, new GridBagConstraints(0, 0,
                1, 1, 1.0, 0.99, GridBagConstraints.NORTH,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                0));
		// The action states are recomputed for the newly shown tab's table, because each tab keeps
		// its own selection.
		tabbedPane.addChangeListener(new ChangeListener(){
		    public void stateChanged(ChangeEvent e) {
		        editAction.setEnabled( tables[tabbedPane.getSelectedIndex()].getSelectedRowCount()==1 );
		        clearAction.setEnabled( tables[tabbedPane.getSelectedIndex()].getSelectedRowCount()>0 );
		    }
		} );
		
		updateAppearance();
	
    }

	
	
	/**
	 * Get Prefered Dimension based on row height
	 * @param rowHeight
	 * @return Dimension
	 */
	private Dimension getTablePreferedDimension(int rowHeight) {
	    // The width is 95 percent of the screen; with a 1920-pixel screen, 1920*95/100 gives 1824.
	    // The height is 12 rows, so a row height of 16 gives 192.
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    // Width  
	    int preferedWidth = screen.width * 95/100;
	    // Height: fixed number of rows
	    int preferedHeight = 12 * rowHeight  ; 
	  
	    PrintLog.printStackTrace("NetworkDialogPanel.getTablePreferedDimension returns prefered dimension$= "+preferedWidth+" "+preferedHeight);
	    return new Dimension(preferedWidth, preferedHeight);
	}

	/**
	 * Update height and width of the Network Panel based on detected table row height
	 */
	private void updateAppearance() {
		PrintLog.printStackTrace();

		int rowHeight = 16;
        // Returns early while tables is still unset, which is the case for any call made before
        // the constructor assigns it.
        if ( tables == null ) return;
        /*
         *  Use the largest row height of all tables
         */
        for(int j=0;j<models.length; j++) {
            PrintLog.debug("NetworkDialogPanel.updateAppearance index = "+j);
            // rowHeight starts at 16 and keeps the largest height returned across the three
            // tables, so all tabs share one height.
            int nextRowHeight = GUIUtils.adjustTable( tables[j] );
            rowHeight = (nextRowHeight > rowHeight ) ? nextRowHeight : rowHeight ;
        }
        
        for(int j=0;j<models.length; j++) {
            PrintLog.debug("NetworkDialogPanel.updateAppearance index = "+j);
            // adjustTable is called again here, and the grid is then drawn in the background
            // color.
            GUIUtils.adjustTable( tables[j] );
            tables[j].setGridColor( GUIUtils.getBackGroundColor() );
            
            // set column sizes for the tables : recalculate the width using predefined coefficients
            int maxColumns = models[j].getColumnCount();
            TableColumnModel tcm = tables[j].getColumnModel();
            for (int columnIndex = 0; columnIndex < maxColumns; columnIndex++) {
                // Each width is the shared row height times the weight for that tab and column;
                // with height 16 and weight 15 the column asks for 240 pixels. A model with more
                // columns than its row in widthTableFactors would index past the end of that row.
                tcm.getColumn(columnIndex).setPreferredWidth(rowHeight * widthTableFactors[j][columnIndex]);
            }
         }
         // Set after the column widths, so the panel's preferred size uses the same row height.
         setPreferredSize(getTablePreferedDimension(rowHeight)) ;
        
	}
    
    
	/**
	 * update UI
	 */
   	public void updateUI() {
   	    	    super.updateUI();
   	    	    // The superclass update runs first, so the sizing is then computed for the new
   	    	    // look and feel.
   	    	    updateAppearance();
   	}
}
