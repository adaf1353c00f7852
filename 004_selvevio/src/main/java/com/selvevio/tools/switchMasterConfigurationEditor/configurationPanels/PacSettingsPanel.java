/*
 * Builds an SWT editor tab for the port access settings kept in frame "A" of a master
 * DeviceObject: ten basic settings, plus, for each port, a mode, a maximum MAC count and four MAC
 * entries with allow and learn flags. Each editable value has a companion change checkbox whose
 * "FID"/"KID" widget data names the device keys it covers. fillConfigurationData copies device
 * strings into the widgets and saveConfiguration writes them back. saveChangesMap turns the
 * checked change boxes into true flags in the shared nested map, and fillChangesMap restores them.
 * The constructor builds the widgets, fills in values, then restores flags; the apply button and
 * widget disposal both save flags and values.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationSender;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Building the whole tab happens in the constructor. savePanel and reloadPanel are the only
 * members other code can call, and both work on the fields set up there.
 */
public class PacSettingsPanel implements SettingsPanel
{
	/**
	 * Value of "A"/"PVI" parsed as an int, or 0 when parsing fails. With 0, the six fallback,
	 * timeout and reauth controls stay disabled. With 2 or more, the per-port mode combo gets
	 * extra entries.
	 */
	private int pvi = 0 ;
	/**
	 * Sizes every per-port array. The loops in fillConfigurationData, clearConfigurationData and
	 * saveConfiguration assume each array has exactly this many rows.
	 */
	private int portCount = 0 ;
	private DeviceObject masterDevice = null ;
	/**
	 * Shared map from panel name to FID to KID to Boolean. saveChangesMap only ever stores true;
	 * an unchecked box leaves its key absent.
	 */
	private HashMap<String, HashMap<String,HashMap<String,Boolean>>> masterConfigurationChanges = null ;
	private String panelName = null ;
	/**
	 * The ten change checkboxes of the basic group. This stays null until near the end of the
	 * constructor, and every change-checkbox listener iterates it, so none of them may fire before
	 * that assignment.
	 */
	private Button btChangeAdditional[] = null ;
	/**
	 * Change checkboxes per port, indexed [port][0..13]. Index 0 is the mode (AM), 1 is the max
	 * MAC count (MC), and each MAC slot x takes 2+3x (MLE), 3+3x (MLL) and 4+3x (MAC).
	 */
	private Button[][] selectRowSettingsElement = null ;
	
	private ApplicationLogic al = null ;
	
	// Basis Einstellungen
	private Button btEnablePortAccessControl = null ;
	/**
	 * Two entries. Index 1 is the only one that enables textDefaultVlan, and the selection index
	 * is what is stored under "MUP".
	 */
	private Combo comboModeUnauthorized = null ;
	private Text textDefaultVlan = null ;
	private Button btEnFallbackToMacAuthTimeout = null ;
	private Text textRequestTimeOut = null ;
	private Button btEnFallbackToMacAuthRejects = null ;
	private Text textMaximumRejects = null ;
	/**
	 * Range 1 to 255, enforced by its modify listener. Stored under "QP".
	 */
	private Text textSupplicatnTimeout = null ;
	private Button btEnReauth = null ;
	private Text textReauthTime = null ;
	
	// Port-Einstellungen
	private Combo[] comboPortModeTab = null ;
	/**
	 * Per port, with four entries. The selection index plus one is the count written to
	 * "MC<port>", so index 0 means 1.
	 */
	private Combo[] comboPortMaxMacTab = null ;
	/**
	 * [port][slot] with four slots, stored under "MLE<port>_<slot>", where the slot number starts
	 * at zero.
	 */
	private Button[][] btPortAllowTab = null ;
	private Button[][] btPortLearnTab = null ;
	/**
	 * [port][slot] MAC strings. The apply button requires each one to pass al.isValidMac with "-"
	 * as separator before anything is sent.
	 */
	private Text[][] textPortMacTab = null ;
	
	/**
	 * Replaces the layout of mainControl with one column: a scrolled settings area on top and an
	 * action bar below. When disablePanelActions is true, the apply button is left out and the
	 * button row has two columns instead of three.
	 */
	public PacSettingsPanel(final String panelName, final Composite mainControl, final DeviceObject orginalDevice, final DeviceObject masterDevice, final HashMap<String,HashMap<String,HashMap<String,Boolean>>> masterConfigurationChanges, final boolean disablePanelActions)
	{
		String articleNumber = masterDevice.getUdpData("M", "ARTNO") ;
		// portCount comes from the article number stored under "M"/"ARTNO" of the master device,
		// not from the original device. Every per-port widget array is sized from it.
		this.portCount = Switch.getPortCount(articleNumber) ;
		
		int pviTmp = 0 ;
		// Any failure here, such as a missing or non-numeric PVI, leaves pviTmp at 0, which
		// disables the fallback and reauth controls.
		try
		{
			pviTmp = Integer.parseInt(masterDevice.getUdpData("A", "PVI")) ;
		}
		catch(final Exception ex) {}
		this.pvi = pviTmp ;
		
		this.panelName = panelName ;
		this.masterDevice = masterDevice ;
		this.masterConfigurationChanges = masterConfigurationChanges ;
		
		// al supplies the resource bundle used for every label and the MAC validator used by the
		// apply button.
		al = ApplicationLogic.getApplicationLogicInstance() ;

		mainControl.setLayout(new GridLayout(1, true)) ;
				
		// Only parentControl scrolls. The action bar is added to mainControl later, so it stays
		// visible below the scroll area.
		ScrolledComposite scrolledComposite = new ScrolledComposite(mainControl, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true)) ;

		final Composite parentControl = new Composite(scrolledComposite, SWT.NONE) ;

		// A one-element array holding the select-all checkbox. The listeners created below need to
		// refer to it, but the button itself is only created after they are registered.
		final Button[] selectAllParameters = new Button[1] ;
		// One "select whole row" checkbox per port. The per-element listeners set these back from
		// the state of their row.
		final Button[] selectRowSett = new Button[this.portCount] ;
		// 14 = the mode and max-MAC checkboxes plus three checkboxes for each of the four MAC
		// slots (2 + 4×3).
		this.selectRowSettingsElement = new Button[this.portCount][14] ;
		
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5 ;
		shellGl.marginWidth = 5 ;
		shellGl.horizontalSpacing = 15;
		parentControl.setLayout(shellGl);
		
		GridData shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		
		Group grpBasic = new Group(parentControl, SWT.NONE);
		grpBasic.setText(al.bundle.getString("info.txt178"));
		grpBasic.setLayoutData(shellGd);
		GridLayout basicGl = new GridLayout();
		// Six columns. A single setting uses label (1) + control (span 3) + change box (span 2).
		// Rows holding two settings use 1+1+1 twice, as with fallback timeout followed by request
		// timeout.
		basicGl.numColumns = 6 ;
		basicGl.makeColumnsEqualWidth = false;
		basicGl.horizontalSpacing = 15;
		basicGl.marginHeight = 5 ;
		basicGl.marginWidth = 5 ;
		grpBasic.setLayout(basicGl);

		GridData grpGd = new GridData();
		Label l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt187")) ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 3;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// No text on this checkbox; the label in the previous cell describes it. Its listener is
		// only added after all port widgets exist, because that listener walks the per-port
		// arrays.
		this.btEnablePortAccessControl = new Button (grpBasic, SWT.CHECK) ;
		this.btEnablePortAccessControl.setLayoutData(grpGd) ;
		// Every change checkbox carries "FID" (frame) and "KID" (keys it covers). saveChangesMap
		// and fillChangesMap read only this data, so a new setting needs both set to be tracked.
		Button btChangeEn = new Button(grpBasic, SWT.CHECK) ;
	    btChangeEn.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeEn.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1)) ;
	    btChangeEn.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeEn.setData("FID", "A") ;
		btChangeEn.setData("KID", new String[]{"EN"}) ;
		// When this box becomes checked, select-all is checked only if every basic change box and
		// every per-port change box is checked. Unchecking any box clears select-all straight away
		// without scanning. Null entries in btChangeAdditional are skipped.
		btChangeEn.addSelectionListener(new SelectionAdapter()
		    {
		      public void widgetSelected(SelectionEvent e)
		      {
		        if (((Button)e.widget).getSelection())
		        {
		          boolean selection = true ;
		          for (Button button : PacSettingsPanel.this.btChangeAdditional)
		          {
		            if (button != null) {
		              selection &= button.getSelection() ;
		            }
		          }
		          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
		            for (Button button : row) {
		              selection &= button.getSelection() ;
		            }
		          }
		          selectAllParameters[0].setSelection(selection) ;
		        }
		        else
		        {
		          selectAllParameters[0].setSelection(false) ;
		        }
		      }
		    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt188")) ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 3;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// READ_ONLY limits the user to the two entries. Index 1 is the VLAN choice that makes
		// textDefaultVlan editable.
		this.comboModeUnauthorized = new Combo (grpBasic, SWT.BORDER | SWT.READ_ONLY) ;
	    this.comboModeUnauthorized.add(al.bundle.getString("info.txt659")) ;
	    this.comboModeUnauthorized.add(al.bundle.getString("info.txt660") + " [1..4095]") ;
	    this.comboModeUnauthorized.select(0) ;
	    this.comboModeUnauthorized.setLayoutData(grpGd);
	    
	    // The enable checkbox has just been created unchecked, so this guard always disables here.
	    // fillConfigurationData later notifies the enable listener to set the final enabled state.
	    if(!this.btEnablePortAccessControl.getSelection())
	    	this.comboModeUnauthorized.setEnabled(false) ;

	    Button btChangeUnauthMode = new Button(grpBasic, SWT.CHECK) ;
	    btChangeUnauthMode.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeUnauthMode.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1)) ;
	    btChangeUnauthMode.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeUnauthMode.setData("FID", "A") ;
	    btChangeUnauthMode.setData("KID", new String[]{"MUP"}) ;
	    // Same select-all recomputation as the EN change box, applied to the "MUP" flag.
	    btChangeUnauthMode.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt189")) ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalSpan = 3;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 35;
		// Starts as "0". fillConfigurationData overwrites it with "VUP" from the device before the
		// user sees the panel.
		this.textDefaultVlan = new Text(grpBasic, SWT.BORDER);
		this.textDefaultVlan.setLayoutData(grpGd);
		this.textDefaultVlan.setText("0");
		
		if(!this.btEnablePortAccessControl.getSelection())
	    	this.textDefaultVlan.setEnabled(false) ;
		
		// The VLAN field is only meaningful for mode index 1, so it starts disabled for index 0
		// even when port access control is on.
		if(this.comboModeUnauthorized.getSelectionIndex() != 1)
			this.textDefaultVlan.setEnabled(false) ;
		
		// Runs on every keystroke and also on every setText call. A number outside 0..65535 is
		// replaced by "1". Text that does not parse, including an empty field, shows an error box
		// and then becomes "1". The replacement setText fires this listener again, but "1" is in
		// range, so it stops there.
		this.textDefaultVlan.addModifyListener(new ModifyListener() 
		{ 
			public void modifyText(ModifyEvent e) 
			{
				String txt = textDefaultVlan.getText() ;
				
				try
				{
					if (Integer.parseInt(txt)<0 || Integer.parseInt(txt)>65535)
					{
						textDefaultVlan.setText("1") ;
					}
				}
				catch(NumberFormatException ex)
				{
					final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error")) ;
					mb.setMessage(al.bundle.getString("info.txt182")) ;
					mb.open() ;
					textDefaultVlan.setText("1") ;
				}
			}
		}) ;

	    Button btChangeDefVlan = new Button(grpBasic, SWT.CHECK) ;
	    btChangeDefVlan.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeDefVlan.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1)) ;
	    btChangeDefVlan.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeDefVlan.setData("FID", "A") ;
	    btChangeDefVlan.setData("KID", new String[]{"VUP"}) ;
	    // Same select-all recomputation, applied to the "VUP" flag.
	    btChangeDefVlan.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1102")) ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// This shares a row with the request timeout, so its change box below spans only one
		// column.
		this.btEnFallbackToMacAuthTimeout = new Button(grpBasic, SWT.CHECK) ;
		this.btEnFallbackToMacAuthTimeout.setLayoutData(grpGd) ;
		
		// Needs both a checked enable box and a non-zero pvi. The enable listener re-enables it
		// only when pvi is at least 1.
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnFallbackToMacAuthTimeout.setEnabled(false) ;
	    
	    Button btChangeFallbackTimeout = new Button(grpBasic, SWT.CHECK) ;
	    btChangeFallbackTimeout.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeFallbackTimeout.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false)) ;
	    btChangeFallbackTimeout.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeFallbackTimeout.setData("FID", "A") ;
	    btChangeFallbackTimeout.setData("KID", new String[]{"EN_RT"}) ;
	    // Same select-all recomputation, applied to the "EN_RT" flag.
	    btChangeFallbackTimeout.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1103") + " [1...600]") ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 35;
		this.textRequestTimeOut = new Text(grpBasic, SWT.BORDER);
		this.textRequestTimeOut.setLayoutData(grpGd);
		
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textRequestTimeOut.setEnabled(false) ;

		// Accepts 1..600. For example, typing "700" or "0" immediately turns the field into "1",
		// and an empty field triggers the error box and then "1".
		this.textRequestTimeOut.addModifyListener(new ModifyListener() 
		{ 
			public void modifyText(ModifyEvent e) 
			{
				String txt = textRequestTimeOut.getText() ;
				
				try
				{
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>600)
					{
						textRequestTimeOut.setText("1") ;
					}
				}
				catch(NumberFormatException ex)
				{
					final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error")) ;
					mb.setMessage(al.bundle.getString("info.txt182")) ;
					mb.open() ;
					textRequestTimeOut.setText("1") ;
				}
			}
		}) ;
		
	    Button btChangeReqTimeout = new Button(grpBasic, SWT.CHECK) ;
	    btChangeReqTimeout.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeReqTimeout.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false)) ;
	    btChangeReqTimeout.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeReqTimeout.setData("FID", "A") ;
	    btChangeReqTimeout.setData("KID", new String[]{"RT"}) ;
	    // Same select-all recomputation, applied to the "RT" flag.
	    btChangeReqTimeout.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1104")) ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// Paired on one row with the maximum-rejects field. Enabled under the same pvi rule as the
		// other fallback controls.
		this.btEnFallbackToMacAuthRejects = new Button(grpBasic, SWT.CHECK) ;
		this.btEnFallbackToMacAuthRejects.setLayoutData(grpGd) ;
		
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnFallbackToMacAuthRejects.setEnabled(false) ;
	    
	    Button btChangeFallRej = new Button(grpBasic, SWT.CHECK) ;
	    btChangeFallRej.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeFallRej.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false)) ;
	    btChangeFallRej.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeFallRej.setData("FID", "A") ;
	    btChangeFallRej.setData("KID", new String[]{"EN_MR"}) ;
	    btChangeFallRej.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1105") + " [1...255]") ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 35;
		this.textMaximumRejects = new Text(grpBasic, SWT.BORDER);
		this.textMaximumRejects.setLayoutData(grpGd);
		
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textMaximumRejects.setEnabled(false) ;
		
		// Accepts 1..255. Out-of-range or unparseable text is replaced by "1", and unparseable
		// text also shows the error box first.
		this.textMaximumRejects.addModifyListener(new ModifyListener() 
		{ 
			public void modifyText(ModifyEvent e) 
			{
				String txt = textMaximumRejects.getText() ;
				
				try
				{
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>255)
					{
						textMaximumRejects.setText("1") ;
					}
				}
				catch(NumberFormatException ex)
				{
					final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error")) ;
					mb.setMessage(al.bundle.getString("info.txt182")) ;
					mb.open() ;
					textMaximumRejects.setText("1") ;
				}
			}
		}) ;
		
	    Button btChangeMaxRej = new Button(grpBasic, SWT.CHECK) ;
	    btChangeMaxRej.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeMaxRej.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false)) ;
	    btChangeMaxRej.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeMaxRej.setData("FID", "A") ;
	    btChangeMaxRej.setData("KID", new String[]{"MR"}) ;
	    // Same select-all recomputation, applied to the "MR" flag.
	    btChangeMaxRej.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1106") + " [1...255]") ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 3;
		grpGd.widthHint = 35;
		// Spans three columns because the supplicant timeout sits alone on its row, which
		// completes the six-column grid together with the two-column change box.
		this.textSupplicatnTimeout = new Text(grpBasic, SWT.BORDER);
		this.textSupplicatnTimeout.setLayoutData(grpGd);
		
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textSupplicatnTimeout.setEnabled(false) ;
		
		// Same 1..255 rule as the maximum-rejects field, including the error box on unparseable or
		// empty text.
		this.textSupplicatnTimeout.addModifyListener(new ModifyListener() 
		{ 
			public void modifyText(ModifyEvent e) 
			{
				String txt = textSupplicatnTimeout.getText() ;
				
				try
				{
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>255)
					{
						textSupplicatnTimeout.setText("1") ;
					}
				}
				catch(NumberFormatException ex)
				{
					final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error")) ;
					mb.setMessage(al.bundle.getString("info.txt182")) ;
					mb.open() ;
					textSupplicatnTimeout.setText("1") ;
				}
			}
		}) ;
		
	    Button btChangeSuppTimeout = new Button(grpBasic, SWT.CHECK) ;
	    btChangeSuppTimeout.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeSuppTimeout.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1)) ;
	    btChangeSuppTimeout.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeSuppTimeout.setData("FID", "A") ;
	    btChangeSuppTimeout.setData("KID", new String[]{"QP"}) ;
	    // Same select-all recomputation, applied to the "QP" flag.
	    btChangeSuppTimeout.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1107")) ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// Paired on one row with the reauth time field. Disabled unless port access is on and pvi
		// is non-zero.
		this.btEnReauth = new Button(grpBasic, SWT.CHECK) ;
		this.btEnReauth.setLayoutData(grpGd) ;
		
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnReauth.setEnabled(false) ;
	    
	    Button btChangeEnReauth = new Button(grpBasic, SWT.CHECK) ;
	    btChangeEnReauth.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeEnReauth.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false)) ;
	    btChangeEnReauth.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeEnReauth.setData("FID", "A") ;
	    btChangeEnReauth.setData("KID", new String[]{"EN_RA"}) ;
	    // Same select-all recomputation, applied to the "EN_RA" flag.
	    btChangeEnReauth.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;
	    
	    grpGd = new GridData();
		l = new Label(grpBasic, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1108") + " [1...65535]") ;
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 35;
		this.textReauthTime = new Text(grpBasic, SWT.BORDER);
		this.textReauthTime.setLayoutData(grpGd);
		
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textReauthTime.setEnabled(false) ;
		
		// Accepts 1..65535. Anything else becomes "1", with an error box first when the text does
		// not parse.
		this.textReauthTime.addModifyListener(new ModifyListener() 
		{ 
			public void modifyText(ModifyEvent e) 
			{
				String txt = textReauthTime.getText() ;
				
				try
				{
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>65535)
					{
						textReauthTime.setText("1") ;
					}
				}
				catch(NumberFormatException ex)
				{
					final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error")) ;
					mb.setMessage(al.bundle.getString("info.txt182")) ;
					mb.open() ;
					textReauthTime.setText("1") ;
				}
			}
		}) ;
		
	    Button btChangeReauthTime = new Button(grpBasic, SWT.CHECK) ;
	    btChangeReauthTime.setText(this.al.bundle.getString("info.txt1140")) ;
	    btChangeReauthTime.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false)) ;
	    btChangeReauthTime.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
	    btChangeReauthTime.setData("FID", "A") ;
	    btChangeReauthTime.setData("KID", new String[]{"RA"}) ;
	    // Same select-all recomputation, applied to the "RA" flag.
	    btChangeReauthTime.addSelectionListener(new SelectionAdapter()
	    {
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (((Button)e.widget).getSelection())
	        {
	          boolean selection = true ;
	          for (Button button : PacSettingsPanel.this.btChangeAdditional)
	          {
	            if (button != null) {
	              selection &= button.getSelection() ;
	            }
	          }
	          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
	            for (Button button : row) {
	              selection &= button.getSelection() ;
	            }
	          }
	          selectAllParameters[0].setSelection(selection) ;
	        }
	        else
	        {
	          selectAllParameters[0].setSelection(false) ;
	        }
	      }
	    }) ;

	    shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.heightHint = 400 ;
	    
		// Nine columns: two for the row-select box and the mode or max-MAC widgets, then slot
		// number, allow box and its change box, learn box and its change box, MAC field and its
		// change box.
		Composite portComposite = new Composite(parentControl, SWT.NONE) ;
		GridLayout portGl = new GridLayout();
		portGl.marginHeight = 5 ;
		portGl.marginWidth = 5 ;
		portGl.makeColumnsEqualWidth = false;
		portGl.numColumns = 9 ;
		portGl.horizontalSpacing = 5;
		portComposite.setLayout(portGl);
		
		// The two header labels span two rows, so the second header row (Host No. plus three
		// two-column labels) fills only the remaining seven columns.
		GridData portGd = new GridData();
		portGd.verticalSpan = 2;
		portGd.verticalAlignment = GridData.CENTER;
		l = new Label(portComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt69")) ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.verticalSpan = 2;
		portGd.verticalAlignment = GridData.CENTER;
		l = new Label(portComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt103")) ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.horizontalSpan = 7;
		portGd.widthHint = 400;
		portGd.horizontalAlignment = GridData.CENTER;
		l = new Label(portComposite, SWT.CENTER);
		l.setText(al.bundle.getString("info.txt190")) ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.grabExcessHorizontalSpace = true;
		portGd.horizontalAlignment = GridData.CENTER;
		l = new Label(portComposite, SWT.CENTER);
		l.setText("Host No.") ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.horizontalSpan = 2;
		portGd.grabExcessHorizontalSpace = true;
		l = new Label(portComposite, SWT.NONE);
		l.setText(al.bundle.getString("global.enable")) ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.horizontalSpan = 2;
		portGd.grabExcessHorizontalSpace = true;
		l = new Label(portComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt192")) ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.horizontalSpan = 2;
		portGd.grabExcessHorizontalSpace = true;
		l = new Label(portComposite, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mac") + " (xx-xx-xx-xx-xx-xx)") ;
		l.setLayoutData(portGd);
		
		portGd = new GridData();
		portGd.grabExcessHorizontalSpace = true;
		portGd.horizontalAlignment = SWT.FILL ;
		portGd.horizontalSpan = 9 ;
		l = new Label(portComposite, SWT.SEPARATOR | SWT.HORIZONTAL) ;
		l.setLayoutData(portGd) ;
		
		// All per-port arrays are allocated together. Each has portCount rows and four slots,
		// matching the x loop below.
		this.comboPortModeTab = new Combo[this.portCount] ;
		this.comboPortMaxMacTab = new Combo[this.portCount] ;
		this.btPortAllowTab = new Button[this.portCount][4] ;
		this.btPortLearnTab = new Button[this.portCount][4] ;
		this.textPortMacTab = new Text[this.portCount][4] ;
		
		// Each port takes four grid rows, one per MAC slot x. The first two cells of each row are
		// filled per x: row-select and mode change box, then the port label and mode combo, then
		// the max-MAC change box, then the max-MAC combo.
		for(int i=0; i<this.portCount; i++)
		{
			// A copy of i that the anonymous listeners can capture, so each listener refers to its
			// own port row.
			final int iFin = i ;
			selectRowSett[i] = new Button(portComposite, SWT.CHECK) ;
			selectRowSett[i].setText(al.bundle.getString("info.txt1145")) ;
			selectRowSett[i].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false)) ;
			selectRowSett[i].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
			selectRowSett[i].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY)) ;
			// Checks or unchecks all 14 change boxes of this port, then recomputes select-all the
			// same way the individual boxes do. setSelection does not fire their listeners, so the
			// recomputation is done here.
			selectRowSett[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					for(Button button : PacSettingsPanel.this.selectRowSettingsElement[iFin])
					{
						button.setSelection(((Button)e.widget).getSelection());
					}
					if (((Button)e.widget).getSelection()) {
						boolean selection = true;
						for (Button button : PacSettingsPanel.this.btChangeAdditional) {
							if (button != null) {
								selection = selection
										& button.getSelection();
							}
						}
						for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
							for (Button button : row) {
								selection = selection & button.getSelection();
							}
						}
						selectAllParameters[0].setSelection(selection);
					}
					else {
						selectAllParameters[0].setSelection(false);
					}
				}
			});
			
			// Element 0 tracks the port mode under "AM<port>", with ports counted from 1. For
			// example, i=0 gives "AM1".
			this.selectRowSettingsElement[i][0] = new Button(portComposite, SWT.CHECK);
			this.selectRowSettingsElement[i][0].setText(al.bundle.getString("info.txt1140"));
			this.selectRowSettingsElement[i][0].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			this.selectRowSettingsElement[i][0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			this.selectRowSettingsElement[i][0].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
			this.selectRowSettingsElement[i][0].setData("FID", "A");
			this.selectRowSettingsElement[i][0].setData("KID", new String[] { "AM" + (i + 1)});
			// Besides recomputing select-all, a checked box walks every port row and sets each
			// row-select box to whether that whole row is checked. An unchecked box clears only
			// this port's row-select box and select-all.
			this.selectRowSettingsElement[i][0].addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e) {
					if (((Button) e.widget).getSelection()) {
						boolean selection = true;
						for (Button button : PacSettingsPanel.this.btChangeAdditional) {
							if (button != null) {
								selection = selection
										& button.getSelection();
							}
						}
						int rowCount = 0;
						for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
							boolean rowSelection = true;
							for (Button button : row) {
								selection = selection & button.getSelection();
								rowSelection = rowSelection & button.getSelection();
							}
							selectRowSett[rowCount].setSelection(rowSelection);
							rowCount++;
						}
						selectAllParameters[0].setSelection(selection);
					}
					else {
						selectAllParameters[0].setSelection(false);
						selectRowSett[iFin].setSelection(false);
					}
				}
			});
			
			// x is the zero-based MAC slot. Slot x is shown as "x+1." and uses change-box columns
			// 2+3x, 3+3x and 4+3x.
			for(int x=0; x<4; x++)
			{
				// The port label spans three rows, covering the first column of rows x=1 to x=3.
				// That is why only one widget is added to the first two columns in the x=2 and x=3
				// rows.
				if(x==1)
				{
					portGd = new GridData();
					portGd.verticalSpan = 3;
					portGd.verticalAlignment = GridData.CENTER;
					l = new Label(portComposite, SWT.NONE);
					l.setText(al.bundle.getString("info.txt151") + " " + (i+1) + ":") ;
					l.setLayoutData(portGd);
					
					portGd = new GridData();
					portGd.verticalAlignment = GridData.CENTER;
			
				    // Five fixed entries. The index is stored directly as "AM<port>".
				    this.comboPortModeTab[i] = new Combo(portComposite, SWT.READ_ONLY) ;
				    this.comboPortModeTab[i].add(al.bundle.getString("info.txt662")) ;
				    this.comboPortModeTab[i].add(al.bundle.getString("info.txt663")) ;
				    this.comboPortModeTab[i].add(al.bundle.getString("info.txt664")) ;
				    this.comboPortModeTab[i].add(al.bundle.getString("info.txt665")) ;
				    this.comboPortModeTab[i].add(al.bundle.getString("info.txt666")) ;
				    // With pvi 2 or more, a sixth entry is added (index 5). A seventh is added
				    // only when frame "L" exists and its "SF2_25" is "1". So the combo holds 5, 6
				    // or 7 entries.
				    if(this.pvi >= 2)
				    {
				    	this.comboPortModeTab[i].add(al.bundle.getString("portAccessControl.parallelMode")) ;
				    	// checkDeviceUdpDataFrame is tested first, so "SF2_25" is only read when
				    	// frame "L" is present.
				    	if(masterDevice.checkDeviceUdpDataFrame("L") && masterDevice.getUdpData("L","SF2_25").equals("1"))
				    	{
				    		this.comboPortModeTab[i].add(al.bundle.getString("portAccess.macNotificationMode")) ;
				    	}
				    }
				    this.comboPortModeTab[i].select(0) ;
				    this.comboPortModeTab[i].setLayoutData(portGd);
				    
				    // Ist Komponente enabled wenn Global Settings Enabled sind, wenn nicht dann disable
					if(!this.btEnablePortAccessControl.getSelection())
					{
						this.comboPortModeTab[i].setEnabled(false) ;
					}
				}
				else if(x==2)
				{
					// Element 1 tracks the max-MAC count under "MC<port>". Its listener follows
					// the same row and select-all rules as element 0.
					this.selectRowSettingsElement[i][1] = new Button(portComposite, SWT.CHECK);
					this.selectRowSettingsElement[i][1].setText(al.bundle.getString("info.txt1140"));
					this.selectRowSettingsElement[i][1].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
					this.selectRowSettingsElement[i][1].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
					this.selectRowSettingsElement[i][1].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
					this.selectRowSettingsElement[i][1].setData("FID", "A");
					this.selectRowSettingsElement[i][1].setData("KID", new String[] { "MC" + (i + 1)});
					this.selectRowSettingsElement[i][1].addSelectionListener(new SelectionAdapter()
					{
						public void widgetSelected(SelectionEvent e) {
							if (((Button) e.widget).getSelection()) {
								boolean selection = true;
								for (Button button : PacSettingsPanel.this.btChangeAdditional) {
									if (button != null) {
										selection = selection
												& button.getSelection();
									}
								}
								int rowCount = 0;
								for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
									boolean rowSelection = true;
									for (Button button : row) {
										selection = selection & button.getSelection();
										rowSelection = rowSelection & button.getSelection();
									}
									selectRowSett[rowCount].setSelection(rowSelection);
									rowCount++;
								}
								selectAllParameters[0].setSelection(selection);
							}
							else {
								selectAllParameters[0].setSelection(false);
								selectRowSett[iFin].setSelection(false);
							}
						}
					});
				}
				else if(x==3)
				{
					portGd = new GridData();
					portGd.grabExcessHorizontalSpace = true;
					portGd.horizontalAlignment = SWT.FILL;
			
				    // Entries 1 to 4 are at indices 0 to 3. saveConfiguration writes the index
				    // plus one.
				    this.comboPortMaxMacTab[i] = new Combo(portComposite, SWT.READ_ONLY) ;
				    this.comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 1") ;
				    this.comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 2") ;
				    this.comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 3") ;
				    this.comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 4") ;
				    this.comboPortMaxMacTab[i].select(0) ;
				    this.comboPortMaxMacTab[i].setLayoutData(portGd);
				    
				    // Max-MAC-Auswahl nur in den Modi 0, 3 und 5
				    if(this.comboPortModeTab[i].getSelectionIndex()==0 || this.comboPortModeTab[i].getSelectionIndex()==3 || this.comboPortModeTab[i].getSelectionIndex()==5)
				    {
				    	// At this point the mode combo shows index 0, so this enables the combo.
				    	// The enable-box guard just below then disables it again until the device
				    	// data is filled in.
				    	this.comboPortMaxMacTab[i].setEnabled(true) ;
				    }
					else
					{
						this.comboPortMaxMacTab[i].setEnabled(false) ;
					}
					if(!this.btEnablePortAccessControl.getSelection())
					{
						this.comboPortMaxMacTab[i].setEnabled(false) ;
					}
				}
				
				// Shows the one-based slot number, e.g. "3." for x=2.
				portGd = new GridData() ;
				portGd.grabExcessHorizontalSpace = true ;
				portGd.horizontalAlignment = GridData.CENTER ;
				l = new Label(portComposite, SWT.CENTER) ;
				l.setText(x+1 + ".") ;
				l.setLayoutData(portGd) ;
				
				portGd = new GridData() ;
				// Allow flag for this slot. Written as "1" or "0" under "MLE<port>_<x>".
				this.btPortAllowTab[i][x] = new Button(portComposite, SWT.CHECK) ;
				this.btPortAllowTab[i][x].setLayoutData(portGd);
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.btPortAllowTab[i][x].setEnabled(false) ;
				}
				// Change box for the allow flag. For x=3 it lands at index 2+9=11, and the largest
				// index used in a row is 4+9=13, which fits the 14 columns.
				this.selectRowSettingsElement[i][2+x*3] = new Button(portComposite, SWT.CHECK) ;
				this.selectRowSettingsElement[i][2+x*3].setText(al.bundle.getString("info.txt1140")) ;
				this.selectRowSettingsElement[i][2+x*3].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false)) ;
				this.selectRowSettingsElement[i][2+x*3].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
				this.selectRowSettingsElement[i][2+x*3].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY)) ;
				this.selectRowSettingsElement[i][2+x*3].setData("FID", "A") ;
				// The slot number in this key is zero-based. For example, port 1 and slot x=2 give
				// "MLE1_2".
				this.selectRowSettingsElement[i][2+x*3].setData("KID", new String[]{"MLE" + (i+1) + "_" + x}) ;
				this.selectRowSettingsElement[i][2+x*3].addSelectionListener(new SelectionAdapter()
			    {
			      public void widgetSelected(SelectionEvent e)
			      {
			        if (((Button)e.widget).getSelection())
			        {
			          boolean selection = true ;
			          for (Button button : PacSettingsPanel.this.btChangeAdditional)
			          {
			            if (button != null) {
			              selection &= button.getSelection() ;
			            }
			          }
			          int rowCount = 0 ;
			          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
			        	boolean rowSelection = true ;
			            for (Button button : row) {
			              selection &= button.getSelection() ;
			              rowSelection &= button.getSelection() ;
			            }
			            selectRowSett[rowCount].setSelection(rowSelection);
			            rowCount ++ ;
			          }
			          selectAllParameters[0].setSelection(selection) ;
			        }
			        else
			        {
			          selectAllParameters[0].setSelection(false) ;
			          selectRowSett[iFin].setSelection(false);
			        }
			      }
			    }) ;
				
				portGd = new GridData() ;
				// Learn flag for this slot. Written as "1" or "0" under "MLL<port>_<x>".
				this.btPortLearnTab[i][x] = new Button(portComposite, SWT.CHECK) ;
				this.btPortLearnTab[i][x].setLayoutData(portGd);
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.btPortLearnTab[i][x].setEnabled(false) ;
				}
				this.selectRowSettingsElement[i][3+x*3] = new Button(portComposite, SWT.CHECK) ;
				this.selectRowSettingsElement[i][3+x*3].setText(al.bundle.getString("info.txt1140")) ;
				this.selectRowSettingsElement[i][3+x*3].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false)) ;
				this.selectRowSettingsElement[i][3+x*3].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
				this.selectRowSettingsElement[i][3+x*3].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY)) ;
				this.selectRowSettingsElement[i][3+x*3].setData("FID", "A") ;
				// Same key shape as the allow flag, with a zero-based slot, e.g. "MLL1_2" for port
				// 1 and x=2.
				this.selectRowSettingsElement[i][3+x*3].setData("KID", new String[]{"MLL" + (i+1) + "_" + x}) ;
				this.selectRowSettingsElement[i][3+x*3].addSelectionListener(new SelectionAdapter()
			    {
			      public void widgetSelected(SelectionEvent e)
			      {
			        if (((Button)e.widget).getSelection())
			        {
			          boolean selection = true ;
			          for (Button button : PacSettingsPanel.this.btChangeAdditional)
			          {
			            if (button != null) {
			              selection &= button.getSelection() ;
			            }
			          }
			          int rowCount = 0 ;
			          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
			        	boolean rowSelection = true ;
			            for (Button button : row) {
			              selection &= button.getSelection() ;
			              rowSelection &= button.getSelection() ;
			            }
			            selectRowSett[rowCount].setSelection(rowSelection);
			            rowCount ++ ;
			          }
			          selectAllParameters[0].setSelection(selection) ;
			        }
			        else
			        {
			          selectAllParameters[0].setSelection(false) ;
			          selectRowSett[iFin].setSelection(false);
			        }
			      }
			    }) ;
				
				portGd = new GridData();
				portGd.widthHint = 150;
				// Starts empty. fillConfigurationData replaces it with the device's MAC text, and
				// clearConfigurationData uses "00-00-00-00-00-00".
				this.textPortMacTab[i][x] = new Text(portComposite, SWT.BORDER);
				this.textPortMacTab[i][x].setLayoutData(portGd);
				this.textPortMacTab[i][x].setText("");
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.textPortMacTab[i][x].setEnabled(false) ;
				}
				this.selectRowSettingsElement[i][4+x*3] = new Button(portComposite, SWT.CHECK) ;
				this.selectRowSettingsElement[i][4+x*3].setText(al.bundle.getString("info.txt1140")) ;
				this.selectRowSettingsElement[i][4+x*3].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false)) ;
				this.selectRowSettingsElement[i][4+x*3].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY)) ;
				this.selectRowSettingsElement[i][4+x*3].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY)) ;
				this.selectRowSettingsElement[i][4+x*3].setData("FID", "A") ;
				// The order here differs from MLE/MLL: a one-based slot comes first, then the
				// port. Port i=0 with x=2 gives "MAC3_1", which matches the key saveConfiguration
				// and fillConfigurationData use.
				this.selectRowSettingsElement[i][4+x*3].setData("KID", new String[]{"MAC" + (x+1) + "_" + (i+1)}) ;
				this.selectRowSettingsElement[i][4+x*3].addSelectionListener(new SelectionAdapter()
			    {
			      public void widgetSelected(SelectionEvent e)
			      {
			        if (((Button)e.widget).getSelection())
			        {
			          boolean selection = true ;
			          for (Button button : PacSettingsPanel.this.btChangeAdditional)
			          {
			            if (button != null) {
			              selection &= button.getSelection() ;
			            }
			          }
			          int rowCount = 0 ;
			          for (Button[] row : PacSettingsPanel.this.selectRowSettingsElement) {
			        	boolean rowSelection = true ;
			            for (Button button : row) {
			              selection &= button.getSelection() ;
			              rowSelection &= button.getSelection() ;
			            }
			            selectRowSett[rowCount].setSelection(rowSelection);
			            rowCount ++ ;
			          }
			          selectAllParameters[0].setSelection(selection) ;
			        }
			        else
			        {
			          selectAllParameters[0].setSelection(false) ;
			          selectRowSett[iFin].setSelection(false);
			        }
			      }
			    }) ;
				
			}
			
			// Wenn der User den Combo verändert, muss geprüft werden, ob der Max-MAC-Combo enabled/disabled sein muss
		    this.comboPortModeTab[i].addSelectionListener(new SelectionAdapter()
		    {
		      // Enables the max-MAC combo only for mode indices 0, 3 and 5, and disables it
		      // otherwise. This does not check the enable box; the enable listener disables the
		      // max-MAC combos itself in its unchecked branch.
		      public void widgetSelected(SelectionEvent e)
		      {
		    	  if (PacSettingsPanel.this.comboPortModeTab[iFin].getSelectionIndex() == 0 || PacSettingsPanel.this.comboPortModeTab[iFin].getSelectionIndex() == 3 || PacSettingsPanel.this.comboPortModeTab[iFin].getSelectionIndex() == 5)
				    {
				      PacSettingsPanel.this.comboPortMaxMacTab[iFin].setEnabled(true) ;
				    }
					else
					{
					  PacSettingsPanel.this.comboPortMaxMacTab[iFin].setEnabled(false) ;
					}
		      }
		    }) ;
			
			portGd = new GridData() ;
			portGd.grabExcessHorizontalSpace = true ;
			portGd.horizontalAlignment = SWT.FILL ;
			portGd.horizontalSpan = 9 ;
			// A full-width separator closes each port's four rows.
			l = new Label(portComposite, SWT.SEPARATOR | SWT.HORIZONTAL) ;
			l.setLayoutData(portGd) ;
		}

		// Registered only after every per-port array is filled, because both branches walk them.
		// Checking enables the unauthorized-mode and VLAN controls, enables the pvi-gated controls
		// when pvi is at least 1, and enables every port widget. Unchecking disables all of them,
		// including the max-MAC combos.
		this.btEnablePortAccessControl.addSelectionListener(new SelectionAdapter()
    	{
	      public void widgetSelected(SelectionEvent e)
	      {
	        if (PacSettingsPanel.this.btEnablePortAccessControl.getSelection()) {
	          PacSettingsPanel.this.comboModeUnauthorized.setEnabled(true) ;
	          PacSettingsPanel.this.textDefaultVlan.setEnabled(true) ;
	          // textDefaultVlan has just been enabled unconditionally. Firing the mode listener
	          // disables it again unless mode index 1 is selected.
	          PacSettingsPanel.this.comboModeUnauthorized.notifyListeners(SWT.Selection, null) ;
	          if (PacSettingsPanel.this.pvi >= 1)
	          {
	            PacSettingsPanel.this.btEnFallbackToMacAuthTimeout.setEnabled(true) ;
	            PacSettingsPanel.this.textRequestTimeOut.setEnabled(true) ;
	            PacSettingsPanel.this.btEnFallbackToMacAuthRejects.setEnabled(true) ;
	            PacSettingsPanel.this.textMaximumRejects.setEnabled(true) ;
	            PacSettingsPanel.this.textSupplicatnTimeout.setEnabled(true) ;
	            PacSettingsPanel.this.textReauthTime.setEnabled(true) ;
	            PacSettingsPanel.this.btEnReauth.setEnabled(true) ;
	          }
	          for (int i = 0; i < PacSettingsPanel.this.comboPortModeTab.length; i++)
	          {
	            PacSettingsPanel.this.comboPortModeTab[i].setEnabled(true) ;
	            // Lets the mode listener decide the max-MAC combo's enabled state from the current
	            // mode, because the loop below does not touch that combo.
	            PacSettingsPanel.this.comboPortModeTab[i].notifyListeners(SWT.Selection, null) ;
	            for (int x = 0; x < 4; x++)
	            {
	              PacSettingsPanel.this.btPortAllowTab[i][x].setEnabled(true) ;
	              PacSettingsPanel.this.btPortLearnTab[i][x].setEnabled(true) ;
	              PacSettingsPanel.this.textPortMacTab[i][x].setEnabled(true) ;
	            }
	          }
	        }
	        else
	        {
	          PacSettingsPanel.this.comboModeUnauthorized.setEnabled(false) ;
	          PacSettingsPanel.this.textDefaultVlan.setEnabled(false) ;
	          PacSettingsPanel.this.btEnFallbackToMacAuthTimeout.setEnabled(false) ;
	          PacSettingsPanel.this.textRequestTimeOut.setEnabled(false) ;
	          PacSettingsPanel.this.btEnFallbackToMacAuthRejects.setEnabled(false) ;
	          PacSettingsPanel.this.textMaximumRejects.setEnabled(false) ;
	          PacSettingsPanel.this.textSupplicatnTimeout.setEnabled(false) ;
	          PacSettingsPanel.this.textReauthTime.setEnabled(false) ;
	          PacSettingsPanel.this.btEnReauth.setEnabled(false) ;
	          for (int i = 0; i < PacSettingsPanel.this.comboPortModeTab.length; i++)
	          {
	            PacSettingsPanel.this.comboPortModeTab[i].setEnabled(false) ;
	            PacSettingsPanel.this.comboPortMaxMacTab[i].setEnabled(false) ;
	            for (int x = 0; x < 4; x++)
	            {
	              PacSettingsPanel.this.btPortAllowTab[i][x].setEnabled(false) ;
	              PacSettingsPanel.this.btPortLearnTab[i][x].setEnabled(false) ;
	              PacSettingsPanel.this.textPortMacTab[i][x].setEnabled(false) ;
	            }
	          }
	        }
	      }
			}) ;

		    // Keeps the VLAN field editable only for index 1. The enable listener also fires this
		    // listener after enabling the field.
		    this.comboModeUnauthorized.addSelectionListener(new SelectionAdapter()
		    {
		      public void widgetSelected(SelectionEvent e)
		      {
		        if (PacSettingsPanel.this.comboModeUnauthorized.getSelectionIndex()==1)
		        {
		          PacSettingsPanel.this.textDefaultVlan.setEnabled(true) ;
		        }
		        else
		        {
		          PacSettingsPanel.this.textDefaultVlan.setEnabled(false) ;
		        }
		      }
		    }) ;

	    
	    // Sizes parentControl to its preferred size before it becomes the ScrolledComposite
	    // content. The scroll area shows the content at that size.
	    parentControl.pack() ;
	    
		scrolledComposite.setContent(parentControl) ;
        // Makes each arrow step of the vertical bar three times its default.
        scrolledComposite.getVerticalBar().setIncrement(scrolledComposite.getVerticalBar().getIncrement() * 3);
        // Moves keyboard focus onto the scrolled composite whenever it is activated.
        scrolledComposite.addListener(SWT.Activate, new Listener()
		{
			@Override
			public void handleEvent(Event e)
			{
				((ScrolledComposite)e.widget).setFocus() ;
			}
		}) ;

		Composite panelAction = new Composite(mainControl, SWT.NONE);
		panelAction.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		panelAction.setLayout(new GridLayout(1, true));
	    
	    // Order: EN, MUP, VUP, EN_RT, RT, EN_MR, MR, QP, EN_RA, RA. Assigning this before the
	    // select-all button and the fill calls matters, because those paths end up running
	    // listeners that iterate this array.
	    this.btChangeAdditional = new Button[]{btChangeEn, btChangeUnauthMode, btChangeDefVlan, btChangeFallbackTimeout, btChangeReqTimeout, btChangeFallRej, btChangeMaxRej, btChangeSuppTimeout, btChangeEnReauth, btChangeReauthTime};

		new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		selectAllParameters[0] = new Button (panelAction, SWT.CHECK);
		selectAllParameters[0].setText(al.bundle.getString("info.txt1146"));
		selectAllParameters[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		selectAllParameters[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
		// Copies the select-all state to every basic change box, every row-select box and all
		// per-port change boxes. The null check applies only to the basic array.
		selectAllParameters[0].addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				for(Button button : btChangeAdditional)
				{
					if (button != null)
					{
						button.setSelection(((Button)e.widget).getSelection());
					}
				}
				for(Button button : selectRowSett)
				{
					button.setSelection(((Button)e.widget).getSelection());
				}
				for(Button[] row : selectRowSettingsElement)
				{
					for(Button button : row)
					{
						button.setSelection(((Button)e.widget).getSelection());
					}	
				}
			}
		});

		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		
		Label sep = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		sep.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		Composite c = new Composite(panelAction, SWT.NONE);
		c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		// Two columns when the apply button is omitted, three otherwise.
		c.setLayout(new GridLayout((disablePanelActions)?2:3, true));

		Button clearConfigurationButton = new Button(c, SWT.PUSH);
		clearConfigurationButton.setText(al.bundle.getString("info.txt721"));
		clearConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		clearConfigurationButton.addSelectionListener(new SelectionAdapter()
		{
			// Resets the widgets to the cleared defaults, then unchecks select-all and fires its
			// listener so that every change box and row box is unchecked too.
			public void widgetSelected(SelectionEvent e)
			{
				clearConfigurationData(masterDevice);
				selectAllParameters[0].setSelection(false);
				selectAllParameters[0].notifyListeners(SWT.Selection, null);
			}
		});

		Button orginalConfigurationButton = new Button(c, SWT.PUSH);
		orginalConfigurationButton.setText(al.bundle.getString("info.txt1141"));
		orginalConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		orginalConfigurationButton.addSelectionListener(new SelectionAdapter(){
			// Reloads the widget values from the original device. Change flags are left as they
			// are.
			public void widgetSelected(SelectionEvent e) {
				fillConfigurationData(orginalDevice);
			}
		});

		if(!disablePanelActions)
		{
			Button applyChangesButton = new Button(c, SWT.PUSH);
			applyChangesButton.setText(al.bundle.getString("info.txt1142"));
			applyChangesButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			applyChangesButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					
					// Checks every MAC field of every port and stops at the first one
					// al.isValidMac rejects. The inner break leaves the slot loop, and the outer
					// check then leaves the port loop, so test ends false.
					boolean test = true ;
					for(int i=1; i<=comboPortModeTab.length; i++)
					{
						for(int j=1; j<=btPortAllowTab[i-1].length; j++)
						{
							test = al.isValidMac(textPortMacTab[i-1][j-1].getText(), "-");
							if(!test)
							{
								break ;
							}
						}
						if(!test)
						{
							break ;
						}
					}
					  
					if(!test)
					{
						final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
						mb.setMessage(al.bundle.getString("info.txt521")) ;
						mb.open() ;
					}
					else
					{
						// Only proceeds when at least one change box is checked; otherwise a
						// warning box is shown and nothing is saved.
						if(anyChangesSelected(btChangeAdditional, selectRowSettingsElement))
						{
							// Flags and widget values are written into the current fields first,
							// so SwitchMasterConfigurationSender receives the updated device and
							// map.
							saveChangesMap(panelName, btChangeAdditional, selectRowSettingsElement, PacSettingsPanel.this.masterConfigurationChanges);
							saveConfiguration(PacSettingsPanel.this.masterDevice);
							
							new SwitchMasterConfigurationSender(parentControl.getShell(), panelName, PacSettingsPanel.this.masterDevice, PacSettingsPanel.this.masterConfigurationChanges);
						}
						else
						{
							final MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_WARNING);
							mb.setText(al.bundle.getString("info.txt1061"));
							mb.setMessage(al.bundle.getString("info.txt1129"));
							mb.open();   
						}
					}
				}
			});
		}
		
		// Values are filled before flags are restored. fillChangesMap fires the change-box
		// listeners, so select-all and the row boxes reflect the saved flags once construction
		// ends.
		fillConfigurationData(masterDevice);
		fillChangesMap(panelName, btChangeAdditional, selectRowSettingsElement, masterConfigurationChanges);
		
		// When the content is disposed, the owning TabItem (looked up from mainControl data under
		// "TabItem") gets the update indicator if any change box is checked and the disabled
		// indicator otherwise. Flags and values are then saved.
		parentControl.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				TabItem tabItem = (TabItem) mainControl.getData("TabItem");
				if (tabItem != null && !tabItem.isDisposed()) {
					if (anyChangesSelected(btChangeAdditional, selectRowSettingsElement))
					{
						tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator);
					}
					else
					{
						tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator_disabled);
					}
				}
				saveChangesMap(panelName, btChangeAdditional, selectRowSettingsElement, masterConfigurationChanges);
				saveConfiguration(masterDevice);
			}
		});
	}
	
	/**
	 * Returns true as soon as any checked box is found, scanning the per-port rows first and then
	 * the basic boxes. With no checked boxes it returns false. Unlike the listeners, it does not
	 * skip null entries in btChangeAdd.
	 */
	private boolean anyChangesSelected(Button[] btChangeAdd, Button[][] selectRowSettElement)
	{
		boolean change = false ;
		for(Button[] row : selectRowSettElement)
		{
			for(Button btChange : row)
			{
				if(btChange.getSelection())
				{
					change = true ;
					break ;
				}
			}
			if(change) break ;
		}
		if(!change)
		{
			for(Button btChange : btChangeAdd)
			{
				if(btChange.getSelection())
				{
					change = true ;
					break ;
				}
			}
		}
		return change ;
	}
	
	/**
	 * Does nothing when the map has no entry for panelName. Otherwise, each box whose FID frame
	 * holds any of its KIDs mapped to true gets checked. Keys absent or false leave the box
	 * unchanged, so this only ever adds checks.
	 */
	private void fillChangesMap(final String panelName, final Button[] btChangeAdd, final Button[][] selectRowSettElement, final HashMap<String, HashMap<String,HashMap<String,Boolean>>> masterConfigurationChanges) 
	{
		HashMap<String,HashMap<String,Boolean>> panelChanges = null ;
		if(masterConfigurationChanges.containsKey(panelName))
		{
			panelChanges = masterConfigurationChanges.get(panelName) ;
		}
		if(panelChanges != null)
		{
			for(Button[] row : selectRowSettElement)
			{
				for(Button btChange : row)
				{
					String fid = (String)btChange.getData("FID") ;
					String[] kid = (String[])btChange.getData("KID") ;
					if(fid != null && kid != null && kid.length > 0)
					{
						if(panelChanges.containsKey(fid))
						{
							HashMap<String,Boolean> frameChanges = panelChanges.get(fid) ;
							for(String key : kid)
							{
								if(frameChanges.containsKey(key) && frameChanges.get(key))
								{
									btChange.setSelection(true) ;
									// setSelection does not send a Selection event in SWT, so the
									// listener is fired by hand to update select-all and the
									// row-select box.
									btChange.notifyListeners(SWT.Selection, null) ;
								}
							}
						}
					}
				}
			}
			for(Button btChange : btChangeAdd)
			{
				String fid = (String)btChange.getData("FID") ;
				String[] kid = (String[])btChange.getData("KID") ;
				if(fid != null && kid != null && kid.length > 0)
				{
					if(panelChanges.containsKey(fid))
					{
						HashMap<String,Boolean> frameChanges = panelChanges.get(fid) ;
						for(String key : kid)
						{
							if(frameChanges.containsKey(key) && frameChanges.get(key))
							{
								btChange.setSelection(true) ;
								btChange.notifyListeners(SWT.Selection, null) ;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Widgets are filled in the same order as the constructor built them. Each guard only
	 * disables; the final notify of the enable listener then enables whatever the checkbox and pvi
	 * allow.
	 */
	private void fillConfigurationData(DeviceObject device)
	{
		// Füllen mit Daten von Device
		this.btEnablePortAccessControl.setSelection(device.getUdpData("A", "EN").equals("1")) ;
		// A non-numeric "MUP" leaves the previous selection in place.
		try
		{
			int mup = Integer.parseInt(device.getUdpData("A", "MUP")) ;
			// A stored 2 is shown as index 0; any other value selects that index directly. For
			// example, "1" selects the VLAN entry and "2" selects entry 0.
			if(mup == 2) {this.comboModeUnauthorized.select(0) ;}
			else {this.comboModeUnauthorized.select(mup) ;}
		}
		catch(NumberFormatException ex) {}
		
		if(!this.btEnablePortAccessControl.getSelection())
    		this.textDefaultVlan.setEnabled(false) ;
		
		if(this.comboModeUnauthorized.getSelectionIndex() != 1)
			this.textDefaultVlan.setEnabled(false) ;
		
		// setText triggers the VLAN modify listener, so a stored value outside 0..65535 or
		// non-numeric text ends up as "1", the latter after an error box.
		this.textDefaultVlan.setText(device.getUdpData("A", "VUP")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnFallbackToMacAuthTimeout.setEnabled(false) ;
		// The checkbox is checked only when the stored string is exactly "128". Any other value,
		// including "0", leaves it unchecked. The same pattern follows with "64" for EN_MR and
		// "32" for EN_RA.
		this.btEnFallbackToMacAuthTimeout.setSelection(device.getUdpData("A", "EN_RT").equals("128")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textRequestTimeOut.setEnabled(false) ;
		// Like every numeric field, this text passes through its modify listener, so an
		// out-of-range stored value is replaced by "1".
		this.textRequestTimeOut.setText(device.getUdpData("A", "RT")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnFallbackToMacAuthRejects.setEnabled(false) ;
		this.btEnFallbackToMacAuthRejects.setSelection(device.getUdpData("A", "EN_MR").equals("64")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textMaximumRejects.setEnabled(false) ;
		this.textMaximumRejects.setText(device.getUdpData("A", "MR")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textSupplicatnTimeout.setEnabled(false) ;
		this.textSupplicatnTimeout.setText(device.getUdpData("A", "QP")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnReauth.setEnabled(false) ;
		this.btEnReauth.setSelection(device.getUdpData("A", "EN_RA").equals("32")) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textReauthTime.setEnabled(false) ;
		this.textReauthTime.setText(device.getUdpData("A", "RA")) ;
		for(int i=0; i<this.portCount; i++)
		{
			for(int x=0; x<4; x++)
			{
				if(x==1)
				{
					try
					{
						int mode = Integer.parseInt(device.getUdpData("A", "AM" + (i+1))) ;
						// SWT ignores indices outside the combo's item range, so a mode that has
						// no entry on this device, such as 5 when pvi is below 2, keeps the
						// earlier selection.
						this.comboPortModeTab[i].select(mode) ;
					}
					catch(NumberFormatException ex) {}
					if(!this.btEnablePortAccessControl.getSelection())
					{
						this.comboPortModeTab[i].setEnabled(false) ;
					}
					else
					{
						this.comboPortModeTab[i].setEnabled(true) ;
					}
				}
				else if(x==3)
				{
					try
					{
						int maxMac = Integer.parseInt(device.getUdpData("A", "MC" + (i+1))) ;
						// Only counts 1..4 are shown, as index count-1. For example, "3" selects
						// index 2. Other numbers keep the current selection.
						if(1 <= maxMac && maxMac <= 4)
						{
							this.comboPortMaxMacTab[i].select(maxMac-1) ;
						}	
					}
					catch(NumberFormatException ex) {}
				    
				    // Max-MAC-Auswahl nur in den Modi 0, 3 und 5
				    if(this.comboPortModeTab[i].getSelectionIndex()==0 || this.comboPortModeTab[i].getSelectionIndex()==3 || this.comboPortModeTab[i].getSelectionIndex()==5)
				    {
				    	this.comboPortMaxMacTab[i].setEnabled(true) ;
				    }
					else
					{
						this.comboPortMaxMacTab[i].setEnabled(false) ;
					}
					if(!this.btEnablePortAccessControl.getSelection())
					{
						this.comboPortMaxMacTab[i].setEnabled(false) ;
					}
				}
				// A flag counts as set only when the stored text is exactly "1".
				this.btPortAllowTab[i][x].setSelection(device.getUdpData("A", "MLE" + (i+1) + "_" + x).equals("1")) ;
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.btPortAllowTab[i][x].setEnabled(false) ;
				}
				this.btPortLearnTab[i][x].setSelection(device.getUdpData("A", "MLL" + (i+1) + "_" + x).equals("1")) ;
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.btPortLearnTab[i][x].setEnabled(false) ;
				}
				// Reads "MAC<slot+1>_<port+1>", matching the key stored on the slot's change box.
				this.textPortMacTab[i][x].setText(device.getUdpData("A", "MAC" + (x+1) + "_" + (i+1))) ;
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.textPortMacTab[i][x].setEnabled(false) ;
				}
			}
		}
		// Applies the final enabled state of every control from the enable checkbox and pvi,
		// including the mode-driven max-MAC and VLAN rules.
		this.btEnablePortAccessControl.notifyListeners(SWT.Selection, null) ;
	}
	
	/**
	 * Puts every widget into its default state with port access control off, so the guards below
	 * disable everything. The change flags are left to the caller.
	 */
	private void clearConfigurationData(final DeviceObject device)
	{
		this.btEnablePortAccessControl.setSelection(false) ;
		this.comboModeUnauthorized.select(0) ;
		if(!this.btEnablePortAccessControl.getSelection())
    		this.textDefaultVlan.setEnabled(false) ;
		
		if(this.comboModeUnauthorized.getSelectionIndex() != 1)
			this.textDefaultVlan.setEnabled(false) ;
		
		this.textDefaultVlan.setText("0") ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnFallbackToMacAuthTimeout.setEnabled(false) ;
		this.btEnFallbackToMacAuthTimeout.setSelection(false) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textRequestTimeOut.setEnabled(false) ;
		// The request timeout listener accepts only 1..600, so this "0" is replaced by "1" right
		// away. The maximum-rejects, supplicant and reauth fields below behave the same way,
		// because their listeners also require at least 1.
		this.textRequestTimeOut.setText("0") ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnFallbackToMacAuthRejects.setEnabled(false) ;
		this.btEnFallbackToMacAuthRejects.setSelection(false) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textMaximumRejects.setEnabled(false) ;
		this.textMaximumRejects.setText("0") ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textSupplicatnTimeout.setEnabled(false) ;
		this.textSupplicatnTimeout.setText("0") ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.btEnReauth.setEnabled(false) ;
		this.btEnReauth.setSelection(false) ;
		if(!this.btEnablePortAccessControl.getSelection() || this.pvi==0)
	    	this.textReauthTime.setEnabled(false) ;
		this.textReauthTime.setText("0") ;
		for(int i=0; i<this.portCount; i++)
		{
			for(int x=0; x<4; x++)
			{
				if(x==1)
				{
					this.comboPortModeTab[i].select(0) ;
					if(!this.btEnablePortAccessControl.getSelection())
					{
						this.comboPortModeTab[i].setEnabled(false) ;
					}
				}
				else if(x==3)
				{
					this.comboPortMaxMacTab[i].select(0) ;
					
					// Max-MAC-Auswahl nur in den Modi 0, 3 und 5
				    if(this.comboPortModeTab[i].getSelectionIndex()==0 || this.comboPortModeTab[i].getSelectionIndex()==3 || this.comboPortModeTab[i].getSelectionIndex()==5)
				    {
				    	this.comboPortMaxMacTab[i].setEnabled(true) ;
				    }
					else
					{
						this.comboPortMaxMacTab[i].setEnabled(false) ;
					}
					if(!this.btEnablePortAccessControl.getSelection())
					{
						this.comboPortMaxMacTab[i].setEnabled(false) ;
					}
				}
				this.btPortAllowTab[i][x].setSelection(false) ;
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.btPortAllowTab[i][x].setEnabled(false) ;
				}
				this.btPortLearnTab[i][x].setSelection(false) ;
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.btPortLearnTab[i][x].setEnabled(false) ;
				}
				// Every MAC field gets the all-zero address in dash-separated form.
				this.textPortMacTab[i][x].setText("00-00-00-00-00-00");
				if(!this.btEnablePortAccessControl.getSelection())
				{
					this.textPortMacTab[i][x].setEnabled(false) ;
				}
			}
		}
	}
	
	/**
	 * Creates the panel entry and any FID entry that is missing. For each box, its KIDs are first
	 * removed and then put back as true only if the box is checked. So a box unchecked since the
	 * last save has its keys dropped, and unrelated keys in the same frame are kept.
	 */
	private void saveChangesMap(final String panelName, final Button[] btChangeAdditional, final Button[][] selectRowSettingsElement, final HashMap<String, HashMap<String,HashMap<String,Boolean>>> masterConfigurationChanges) 
	{
		HashMap<String,HashMap<String,Boolean>> panelChanges = null ;
		if(masterConfigurationChanges.containsKey(panelName))
		{
			panelChanges = masterConfigurationChanges.get(panelName) ;
		}
		else
		{
			panelChanges = new HashMap<String,HashMap<String,Boolean>>() ;
			masterConfigurationChanges.put(panelName, panelChanges) ;
		}
		for(Button[] row : selectRowSettingsElement)
		{
			for(Button btChange : row)
			{
				String fid = (String)btChange.getData("FID") ;
				String[] kid = (String[])btChange.getData("KID") ;
				if(fid != null && kid != null && kid.length > 0)
				{
					HashMap<String,Boolean> frameChanges = null ;
					if(panelChanges.containsKey(fid))
					{
						frameChanges = panelChanges.get(fid) ;
						for(String key : kid)
						{
							// Removing before re-adding means a cleared flag disappears rather
							// than being stored as false. fillChangesMap treats both cases the
							// same way.
							frameChanges.remove(key) ;
						}
					}
					else
					{
						frameChanges = new HashMap<String,Boolean>() ;
						panelChanges.put(fid, frameChanges) ;
					}
					if(btChange.getSelection())
					{
						for(String key : kid)
						{
							frameChanges.put(key, true) ;
						}
					}
				}
			}
		}
		for(Button btChange : btChangeAdditional)
		{
			String fid = (String)btChange.getData("FID") ;
			String[] kid = (String[])btChange.getData("KID") ;
			if(fid != null && kid != null && kid.length > 0)
			{
				HashMap<String,Boolean> frameChanges = null ;
				if(panelChanges.containsKey(fid))
				{
					frameChanges = panelChanges.get(fid) ;
					for(String key : kid)
					{
						frameChanges.remove(key) ;
					}
				}
				else
				{
					frameChanges = new HashMap<String,Boolean>() ;
					panelChanges.put(fid, frameChanges) ;
				}
				if(btChange.getSelection())
				{
					for(String key : kid)
					{
						frameChanges.put(key, true) ;
					}
				}
			}
		}
	}
	
	/**
	 * Writes every widget back into frame "A" as strings, overwriting earlier values whether or
	 * not their change box is checked. The change map alone records which keys were touched.
	 */
	private void saveConfiguration(DeviceObject device)
	{
		String setData = null ;
		if(this.btEnablePortAccessControl.getSelection()){setData="1";} else{setData="0";}
		device.setDeviceUdpData("A", "EN", setData) ;
		// The index is stored as is, so 0 or 1. fillConfigurationData also maps a stored 2 to
		// index 0.
		setData = this.comboModeUnauthorized.getSelectionIndex() + "" ;
		device.setDeviceUdpData("A", "MUP", setData) ;
		device.setDeviceUdpData("A", "VUP", this.textDefaultVlan.getText()) ;
		if(this.btEnFallbackToMacAuthTimeout.getSelection()){setData="128";} else{setData="0";}
		device.setDeviceUdpData("A", "EN_RT", setData) ;
		device.setDeviceUdpData("A", "RT", this.textRequestTimeOut.getText()) ;
		if(this.btEnFallbackToMacAuthRejects.getSelection()){setData="64";} else{setData="0";}
		device.setDeviceUdpData("A", "EN_MR", setData) ;
		device.setDeviceUdpData("A", "MR", this.textMaximumRejects.getText()) ;
		device.setDeviceUdpData("A", "QP", this.textSupplicatnTimeout.getText()) ;
		if(this.btEnReauth.getSelection()){setData="32";} else{setData="0";}
		device.setDeviceUdpData("A", "EN_RA", setData) ;
		device.setDeviceUdpData("A", "RA", this.textReauthTime.getText()) ;
		for(int i=1; i<=this.portCount; i++)
		{
			device.setDeviceUdpData("A", "AM" + i, this.comboPortModeTab[i-1].getSelectionIndex() + "") ;
			// Index plus one, so index 2 is written as "3", which fillConfigurationData maps back
			// to index 2.
			device.setDeviceUdpData("A", "MC" + i, (this.comboPortMaxMacTab[i-1].getSelectionIndex()+1) + "") ;
			for(int j=1; j<=this.btPortAllowTab[i-1].length; j++)
			{
				if(this.btPortAllowTab[i-1][j-1].getSelection()){setData="1";} else{setData="0";}
				// j runs from 1, so j-1 restores the zero-based slot used in the MLE and MLL keys,
				// e.g. i=1, j=3 gives "MLE1_2".
				device.setDeviceUdpData("A", "MLE" + i + "_" + (j-1), setData) ;
				if(this.btPortLearnTab[i-1][j-1].getSelection()){setData="1";} else{setData="0";}
				device.setDeviceUdpData("A", "MLL" + i + "_" + (j-1), setData) ;
				// MAC keys use the one-based j before the port, e.g. i=1, j=3 gives "MAC3_1", the
				// same key the slot's change box carries.
				device.setDeviceUdpData("A", "MAC" + j + "_" + i, this.textPortMacTab[i-1][j-1].getText()) ;
			}
		}
	}
	
	/**
	 * Stores the change flags and widget values into the current masterDevice and
	 * masterConfigurationChanges fields, which reloadPanel may have replaced since construction.
	 */
	@Override
	public void savePanel()
	{
		saveChangesMap(this.panelName, this.btChangeAdditional, this.selectRowSettingsElement, this.masterConfigurationChanges);
		saveConfiguration(this.masterDevice);
	}
	
	@Override
	public void reloadPanel(DeviceObject masterDevice, HashMap<String, HashMap<String,HashMap<String,Boolean>>> masterConfigurationChanges) 
	{
		// Only these references change, and only savePanel and the apply handler read them. The
		// widgets are not refilled. The dispose handler keeps using the objects passed to the
		// constructor.
		this.masterDevice = masterDevice ;
		this.masterConfigurationChanges = masterConfigurationChanges ;
	}
}
