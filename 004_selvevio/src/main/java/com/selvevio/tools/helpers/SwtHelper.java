/*
 * Builds SWT label and text rows and attaches metadata to each Text under the data keys "Type",
 * "WarnMsg" and "DBColumn", which the later checks read back. A field is created with
 * insertLabelAndText or insertText, or an existing Text is tagged with setTextData.
 * verifyAndGetWarnString then validates and colours it, and getDbUpdateFormat turns it into a
 * ",column=value" fragment. Other helpers lock controls for viewing, load images into a
 * caller-owned list, build a margin-free GridLayout, select combo entries by substring and find a
 * CLabel.
 */
package com.selvevio.tools.helpers;

import com.selvevio.gui.GuiDisplay;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class SwtHelper 
{

	public enum Mode{
		VIEW,
		EDIT,
		ADD
	};

	public enum FieldType{
		STRINGNULL,
		STRING,
		INT,
		DOUBLE
	};
		
	/**
	 * Delegates with an empty default text, so the new field starts blank.
	 */
	public static Text insertLabelAndText(Composite parent, String lblText, FieldType fieldType, int txtWidth, String dbColumn)
	{
		return insertLabelAndText(parent, lblText, "", fieldType, txtWidth, dbColumn);
	}
	/**
	 * Insert a Label and a Text field into a given parent Composite
	 * @param parent
	 * @param lblText: Label Text
	 * @param txtDefaultSet: Set the default Text
	 * @param fieldType: Used for direct verify with verifyText()
	 * @param txtWidth: Set custom width of the Text field
	 * @param dbColumn: Set dbColumn with any value for getDbUpdateFormat() if not use, set parameter to null
	 * @return
	 */
	public static Text insertLabelAndText(Composite parent, String lblText, String txtDefaultSet, FieldType fieldType, int txtWidth, String dbColumn)
	{
		return insertLabelAndText(parent, lblText, txtDefaultSet, fieldType, txtWidth, null, dbColumn);
	}
	
	/**
	 * The Text is capped at 250 characters whatever txtWidth is, because txtWidth only becomes the
	 * widthHint in pixels. The GridData objects take effect only when the parent uses a
	 * GridLayout.
	 */
	public static Text insertLabelAndText(Composite parent, String lblText, String txtDefaultSet, FieldType fieldType, int txtWidth, String warnMsg, String dbColumn)
	{
		Label	lbl;
		Text	txt;
		
		lbl = new Label(parent,SWT.NONE);
		lbl.setText(lblText);
		lbl.setLayoutData(new GridData(SWT.RIGHT,SWT.CENTER,false,false));
		
		txt = insertText(parent, txtDefaultSet, fieldType, 250, warnMsg, dbColumn);
		GridData gd = new GridData(SWT.FILL,SWT.CENTER,false,false);
		gd.widthHint = txtWidth;
		txt.setLayoutData(gd);

		return txt;
	}
	
	public static Text insertText(Composite parent, String txtDefaultSet, FieldType fieldType, int textLimit, String warnMsg, String dbColumn)
	{
		Text	txt;
		
		txt = new Text(parent,SWT.BORDER);
		txt.setText(txtDefaultSet);
		txt.setTextLimit(textLimit);
		
		setTextData(txt,fieldType, warnMsg, dbColumn);
		
		return txt;
	}
	
	/**
	 * The keys must match those read by verifyText, verifyAndGetWarnString and getDbColumn. A null
	 * warnMsg or dbColumn leaves any earlier value under that key in place.
	 */
	public static void setTextData(Text txt, FieldType fieldType, String warnMsg, String dbColumn)
	{
		txt.setData("Type", fieldType);
		if ( warnMsg != null )
			txt.setData("WarnMsg", warnMsg);
		
		if(dbColumn != null)
			txt.setData("DBColumn", dbColumn);
	}
	
	/**
	 * STRINGNULL accepts anything, including empty text, while every other type rejects empty
	 * text. For example, INT accepts "42" and rejects "4.2", which DOUBLE accepts.
	 */
	public static boolean verifyText(Text txt)
	{
		if ( txt==null )
			return false;
		
		FieldType fieldType = (FieldType)txt.getData("Type");
		 
		if ( fieldType==FieldType.STRINGNULL )
			return true;
		
		if ( txt.getText() ==null || txt.getText().isEmpty() )
			return false;
			
		switch ( fieldType )
		{
			case STRING:
				return true;
			case INT:
				try {
					Integer.parseInt(txt.getText());
					return true;
				} catch (NumberFormatException nfe) {
					return false;
				}
			case DOUBLE:
				try {
					Double.parseDouble(txt.getText());
					return true;
				} catch (NumberFormatException nfe) {
					return false;
				}
			default:
				System.out.println("!!!Please impement verify statement!!!");
		}
				
		return false;
	}
	
	/**
	 * A valid field returns null and its background is reset to the default. An invalid one is
	 * painted red, focused, and returns its WarnMsg or "". Callers must therefore test for null,
	 * not for an empty string.
	 */
	public static String verifyAndGetWarnString(Text txt)
	{
		if ( verifyText(txt) )
		{
			txt.setBackground(null);
			return null;
		}
		
		txt.setBackground(txt.getDisplay().getSystemColor(SWT.COLOR_RED));
		txt.setFocus();
		
		if ( txt.getData("WarnMsg")!=null)
			return (String)txt.getData("WarnMsg");
		
		return "";
	}
	
	/**
	 * With no Type attached, the result is the empty SQL literal ''. INT and DOUBLE text is
	 * returned unquoted as typed. A string such as O'Neil becomes 'O''Neil'.
	 */
	public static String getTextDbFormat(Text txt)
	{
		FieldType fieldType = (FieldType)txt.getData("Type");
		
		if ( fieldType==null )
			return "''";
		
		if ( fieldType==FieldType.STRINGNULL || fieldType == FieldType.STRING)
		{
			// quotes are doubled so the text stays inside the SQL string literal
			return String.format("'%s'", txt.getText().replace("'", "''"));
		}
		
		return txt.getText();
	}
	
	/**
	 * The leading comma lets fields be appended after a first assignment, e.g. column name with
	 * text Bob gives ",name='Bob'". Without a column the result is "", so the field is skipped.
	 */
	public static String getDbUpdateFormat(Text txt)
	{
		String column = getDbColumn(txt);
		
		if ( column==null )
			return "";
		
		return String.format(",%s=%s", column, getTextDbFormat(txt));
	}
	
	/**
	 * Provides the dbColumn attached to a text element within the data variable
	 * <b>Remember: On init you have to set the column with the setTextData() Methode</b>
	 * @param txt
	 * @return null if no column was attached or column name
	 */
	public static String getDbColumn(Text txt)
	{
		if ( (String)txt.getData("DBColumn") == null )
			return null;
		
		return (String)txt.getData("DBColumn");
	}
	
	/**
	 * The resource name is resolved relative to this class's package unless it starts with "/". A
	 * missing resource returns null and adds nothing to the list. Each loaded Image is added so
	 * the caller can dispose it later.
	 */
	public static Image addImage(String imgName, ArrayList<Image> arrayImages)
	{
		InputStream is;
		Image img = null;
		
		try {
			is = SwtHelper.class.getResourceAsStream(imgName);
			if(is != null) {
				img = new Image(GuiDisplay.getDisplayInstance(), is);
				arrayImages.add(img);
				is.close();
			}			
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		
		return img;
	}

	/**
	 * Text is made read-only rather than disabled, so its content can still be selected. Control
	 * types not listed are left unchanged.
	 */
	public static void swtViewMode(Control[] controls)
	{
		for( int i = 0; i < controls.length; i++)
		{
			if ( controls[i] instanceof Text )
				((Text)controls[i]).setEditable(false);
			else if ( controls[i] instanceof Combo )
				((Combo)controls[i]).setEnabled(false);
			else if ( controls[i] instanceof Button )
				((Button)controls[i]).setEnabled(false);
			else if ( controls[i] instanceof org.eclipse.swt.widgets.List )
				((org.eclipse.swt.widgets.List)controls[i]).setEnabled(false);
		}
	}
	
	/**
	 * numOfRows is passed as the GridLayout column count, and rowsSameSize makes those columns
	 * equal width.
	 */
	public static GridLayout gridLayoutNoSpacing(int numOfRows, boolean rowsSameSize)
	{
		GridLayout layout = new GridLayout(numOfRows, rowsSameSize);
    	layout.marginRight=0;
    	layout.marginLeft=0;
    	layout.marginTop=0;
    	layout.marginBottom=0;
    	layout.marginHeight=0;
    	layout.marginWidth=0;
    	layout.verticalSpacing=0;
    	layout.horizontalSpacing=0;
		
    	return layout;    			
	}
	
	/**
	 * The first item containing selectValue wins, so "10" selects "10 - Apples" or even "110".
	 * With no match, the value is inserted at the top and selected. In VIEW mode the grandparent
	 * is painted red. The result is true only for an existing match.
	 */
	public static boolean findAndSelect(Combo combo, String selectValue, Mode mode) 
	{
		String[] items = combo.getItems();
		
		for ( int i=0 ; i<items.length; i++ )
		{
			if ( items[i].contains(selectValue) )
			{
				combo.select(i);
				return true;
			}
		}
		
		combo.add(selectValue,0);
		combo.select(0);
		
		if ( mode==Mode.VIEW )
			combo.getParent().getParent().setBackground( combo.getDisplay().getSystemColor(SWT.COLOR_RED) );
		
		return false;
	}

	
	/**
	 * 
	 * @param controls the controls to search
	 * @return if no Label is defined, the return is null
	 */
	public static CLabel getCLabel(Control[] controls)
	{
		// Returns the first CLabel in array order.
		for ( int i=0 ; i<controls.length ; i++ )
		{
			if (controls[i] instanceof CLabel)
				return (CLabel)controls[i];
		}
		
		return null;
	}

}
