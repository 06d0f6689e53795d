/*
 * Holds a titled table of rows, column headers and optional per-column layout. The rows and
 * headers come either from a Formatter flattener applied to a set of objects, which also supplies
 * the field layout, or are passed in directly, in which case no layout is kept.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;

public class PMTableData implements Serializable
{
	Object[][]    content;
    Object[]      header;
    Formatter.Field[] fields = null;
    String title;
    
    
	public PMTableData(Formatter.IObjectFlattener flattener, Object[] values,
			String title)
	{
        // The result is a two-element array: the rows at index 0 and the headers at index 1.
        Object[] data = Formatter.flatObjectsToArr(flattener, values);
        this.title = title;
        content = (Object[][]) data[0];
        header = (Object[]) data[1];
        fields=flattener.getFields();

	}

	public PMTableData(Object[][] content, Object[] header, String title)
	{
		this.content = content;
		this.header = header;
        this.title = title;
	}

	public Object[][] getContent()
	{
		return content;
	}

	public Object[] getHeader()
	{
		return header;
	}
    
    public String getTitle()
    {
        return title;
    }
    
    /**
     * Falls back to 1 when there is no layout, as with the direct constructor, or the index is
     * past its end; getWidth uses the same fallback.
     */
    public int getAlignment(int index)
    {
       return (fields!=null && fields.length>index) ? (int) fields[index].alignment: 1;
    }

    public int getWidth (int index)
    {
        return (fields!=null && fields.length>index) ? fields[index].width: 1;
    }
    
}
