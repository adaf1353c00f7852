/*
 * Fetches the device's snmp.html page over HTTP, cuts it into forms, tables, rows and cells by
 * plain string searches, and builds a modal SWT dialog with one Group per table holding labels,
 * text fields and checkboxes. run() probes the server on its own thread, then hands parse() to the
 * UI thread through syncExec. parse() calls parseForm() for each form, parseForm() calls
 * parseTable() for each table, and parseTable() calls maxKolSize() for each widget it creates. The
 * instance fields are shared state across these calls: verOff stacks the groups vertically,
 * widgetsVec collects the named inputs for submission, and widgetsKol and maxKolSizeVec hold
 * per-table layout data that parseTable() empties when it finishes. Apply turns the named inputs
 * plus a passwd field into a url-encoded body and passes it to a CgiContentSendThread started with
 * the device address, the form's action URL and the dialog shell.
 */
package com.selvevio.htmlTemp;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A Thread, so the connection probe in run() does not block the caller. Every widget is created
 * and changed inside display.syncExec or in listeners, which run on the UI thread.
 */
public class AgentSnmpSettingsHtml extends Thread
{
    private ApplicationLogic al;
    
    /**
     * Kept as fields only so the Close handler can set them to null.
     */
    private DataOutputStream printout;
    private BufferedReader read_data;
    /**
     * verOff is the y position where the next Group is placed: it starts at 10 and grows by each
     * group's height plus 10, and its final value also sets the y of the buttons. maxX is the
     * width computed for the most recently built group.
     */
    private int verOff=10, maxX;
    /**
     * formAction is the action path of the last form parsed, and Apply posts to it. pass comes
     * from the device's FTP password and is sent as passwd.
     */
    private String formAction, pass;
    private Vector<Group> grpVec = new Vector<Group>();
    /**
     * Holds pairs: a String "t=<name>" or "c=<name>", then the Text or Button it names. The Apply
     * handler depends on this pairing, since it reads the String and then steps i++ to reach the
     * widget.
     */
    private Vector<Object> widgetsVec = new Vector<Object>();
    /**
     * Entries of the form "<column>:<width>", one per column of the table being built, each
     * holding the widest widget width seen so far in that column.
     */
    private Vector<String> maxKolSizeVec = new Vector<String>();
    /**
     * Pairs for the table being built: a String "<column>:<type>" (l, t or c), then the widget.
     * The layout pass at the end of parseTable() walks these pairs.
     */
    private Vector<Object> widgetsKol = new Vector<Object>();
    private int inputCount=0;
    private Display display;
    private Shell parentShell;
    
    /**
     * Both are static, so every instance shares them, and each new constructor call overwrites the
     * values used by any earlier instance.
     */
    private static String url = "";
    private static String address;
    
    /**
     * Takes the password and address from the device, builds the snmp.html URL and resets all
     * parse and layout state so that an instance always starts from an empty dialog.
     */
    public AgentSnmpSettingsHtml(Shell parentShell, Display display, DeviceObject device)
    {
        al = ApplicationLogic.getApplicationLogicInstance();
        
        this.display=display;
        this.parentShell=parentShell;
        
        this.pass=device.getFtpPass();
        address=device.getDeviceAddress();
        url="http://"+address+"/snmp.html";
        
        verOff=10;
        grpVec.removeAllElements();
        widgetsVec.removeAllElements();
        inputCount=0;
        maxX=0;
        formAction="";
        maxKolSizeVec.removeAllElements();
        widgetsKol.removeAllElements();
    }
    
    /**
     * The connection opened here is only a reachability test, with a 3000 ms connect timeout.
     * Nothing is read from it, and parse() opens a fresh connection.
     */
    public void run()
    {
        boolean statWWW=true;
        
        try
        {
            URL my_url = new URL(url);
            URLConnection connection = my_url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            connection.setConnectTimeout(3000);
            connection.connect();
        }
        catch(UnknownHostException e)
        {
            statWWW=false;
        }
        catch(IOException e)
        {
            statWWW=false;
        }
        
        // syncExec does not return until the runnable ends. parse() runs its own event loop until
        // the dialog is disposed, so this thread stays blocked for the dialog's whole lifetime.
        if(statWWW==true)
        {
            display.syncExec(new Runnable()
            {
                public void run()
                {
                    parse(url);
                }
            });
        }
        else
        {
            // Failure path: an unknown host or any other IOException during the probe shows an
            // error box naming the address.
            display.syncExec(new Runnable()
            {
                public void run()
                {
                    MessageBox mb = new MessageBox(parentShell,SWT.ICON_ERROR);
                    mb.setText("Web Server connection error");
                    mb.setMessage("Check Web Server Status on "+address);
                    mb.open();
                }
            });
        }
    }
    
    /**
     * Downloads the page, builds the dialog from its forms and then runs a nested event loop until
     * the dialog closes. Any MalformedURLException or IOException while reading leads to the error
     * box and a reset of the layout state.
     */
    private void parse(final String url)
    {
        boolean success = true, stat=true;
        int max=0;
        
        // The single-space body is written to the connection's output stream. With the HTTP
        // URLConnection, writing a request body makes the request a POST.
        final String content=" ";
        final String[] htmlDoc={""};
        int timeout=4000;
        
        //get html doc from the device
        try
        {
            URL my_url = new URL(url);
            URLConnection connection = my_url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            // Only a read timeout of 4000 ms is set here. The connect timeout was applied only on
            // the probe connection in run().
            connection.setReadTimeout(timeout);
            this.printout = new DataOutputStream(connection.getOutputStream());
            this.printout.writeBytes(content);
            this.printout.flush();
            this.printout.close();
            
            read_data = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String temp_data;
            
            // readLine() strips line breaks, so the lines are joined with no separator. For
            // example, the lines "<td>a" and "</td>" become "<td>a</td>", and every later search
            // works on this single string.
            while((temp_data=read_data.readLine())!=null)
            {
                htmlDoc[0]=htmlDoc[0]+temp_data;
            }
        }
        catch(MalformedURLException e)
        {
            success = false;
        }
        catch(IOException e)
        {
            success = false;
        }
        
        if(success)
        {
            Shell sShell=new Shell(parentShell,SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
            sShell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2-150, 50);
            sShell.setMaximized(false);
            sShell.setText("SNMP "+al.bundle.getString("main.menu.appSett.sett"));
            
            // Each pass cuts from the first "<form" through the first "</form>" (the +7 is that
            // tag's length) and then drops that part from htmlDoc[0]. The loop therefore handles
            // each form in document order until no closing tag is left.
            if(htmlDoc[0].indexOf("<form")!=-1)
            {
                while(htmlDoc[0].indexOf("</form>")!=-1)
                {
                    String formTxt=htmlDoc[0].substring(htmlDoc[0].indexOf("<form"),htmlDoc[0].indexOf("</form>")+7);
                    htmlDoc[0]=htmlDoc[0].substring(htmlDoc[0].indexOf("</form>")+7);
                    
                    parseForm(sShell,formTxt);
                }
            }
            
            stat=true;
            
            // Finds the widest group so all groups can share one width. If any group is already
            // disposed, stat turns false and the resize loop below is skipped.
            for(int i=0; i<grpVec.size(); i++)
            {
                Group tmp=grpVec.get(i);
                
                if(tmp.isDisposed()==false)
                {
                    if(max<tmp.getSize().x)
                    {
                        max=tmp.getSize().x;
                    }
                }
                else
                {
                    stat=false;
                }
                
            }
            
            if(stat==true)
            {
                for(int i=0; i<grpVec.size(); i++)
                {
                    Group tmp=grpVec.get(i);
                    tmp.setSize(max,tmp.getSize().y);
                }
            }
            
            // The dialog is 25 px wider than the widest group. Its height leaves 60 px below
            // verOff, which is where the buttons sit.
            sShell.setSize(max+25,verOff+60);
            final Button btCancel=new Button(sShell,SWT.PUSH);
            final Button btOk=new Button(sShell,SWT.PUSH);
            // The buttons are centred on the dialog width. For max=300 the width is 325 and the
            // centre is 162, so Apply is placed at x=82 to 152 and Close at x=172 to 242, leaving
            // a 20 px gap.
            btOk.setBounds((max+25)/2-80, verOff, 70, 25);
            btOk.setText(al.bundle.getString("global.buttonApply"));
            btOk.addSelectionListener(new SelectionAdapter()
            {
                // Apply builds the request body in two passes over widgetsVec. The first pass only
                // checks that every paired widget and both buttons are still alive, so nothing is
                // sent if any of them has been disposed.
                public void widgetSelected(SelectionEvent e)
                {
                    String content="",temporary="", name="",type="",value="";
                    
                    widgetsKol.removeAllElements();
                    maxKolSizeVec.removeAllElements();
                    
                    //TEST IF ALL WIDGETS ARE AVAIABLE
                    boolean widgetStat=true, widgetDispose=false;
                    
                    for(int i=0; i<widgetsVec.size(); i++)
                    {
                        widgetDispose=false;
                        
                        // Every even index of widgetsVec holds a "type=name" String. The type is
                        // the part before the first "=" and the name is everything after it.
                        temporary=(String) widgetsVec.get(i);
                        name=temporary.substring(temporary.indexOf("=")+1);
                        type=temporary.substring(0,temporary.indexOf("="));
                        
                        //disposed text
                        if(type.equals("t"))
                        {
                            i++;
                            Text text=(Text) widgetsVec.get(i);
                            if(text.isDisposed())
                            {
                                widgetDispose=true;
                            }
                        } //disposed checkbox
                        else if(type.equals("c"))
                        {
                            i++;
                            Button checkbox=(Button) widgetsVec.get(i);
                            if(checkbox.isDisposed())
                            {
                                widgetDispose=true;
                            }
                        }
                        
                        
                        if(widgetDispose==true)
                        {
                            widgetStat=false;
                            break;
                        }
                    }
                    
                    //disposed button
                    if(btOk.isDisposed() || btCancel.isDisposed())
                    {
                        widgetStat=false;
                    }
                    
                    if(widgetStat==true)
                    {
                        try
                        {
                            // Second pass: a text field adds "name=value&", and a checkbox adds
                            // "name=&" only when it is selected, so unchecked boxes are left out
                            // of the body. Spaces are turned into underscores before URL encoding,
                            // so a value "my host" is sent as "my_host".
                            for(int i=0; i<widgetsVec.size(); i++)
                            {
                                temporary=(String) widgetsVec.get(i);
                                name=temporary.substring(temporary.indexOf("=")+1);
                                type=temporary.substring(0,temporary.indexOf("="));
                                value="";

                                //widget=text
                                if(type.equals("t"))
                                {
                                    i++;
                                    Text text=(Text) widgetsVec.get(i);
                                    
                                    value=text.getText().replaceAll(" ","_");
                                    value=URLEncoder.encode(value,"UTF-8");

                                    content=content+name+"="+value+"&";
                                }
                                //widget=checkbox
                                else if(type.equals("c"))
                                {
                                    i++;
                                    Button checkbox=(Button) widgetsVec.get(i);
                                    if(checkbox.getSelection()==true)
                                    {
                                        content=content+name+"="+"&";
                                    }
                                }
                            }
                        }
                        catch(UnsupportedEncodingException e1)
                        {
                            System.out.println("The named encoding is not supported");
                        }
                        // passwd is appended last and is not URL-encoded, which is why the pairs
                        // above each end with "&".
                        content=content+"passwd="+pass;

                        // This local url is separate from the static field. It uses formAction,
                        // which holds the action of the last form that parseForm() read.
                        String url="http://"+address+"/"+formAction;

                        // Both buttons are disabled before the send thread starts, so one dialog
                        // cannot start a second send.
                        btCancel.setEnabled(false);
                        btOk.setEnabled(false);

                        new CgiContentSendThread(address,url,content,sShell).start();
                    }
                }
            });
            
            btCancel.setBounds((max+25)/2+10, verOff,70,25);
            btCancel.setText(al.bundle.getString("global.buttonClose"));
            btCancel.addSelectionListener(new SelectionAdapter()
            {
                // Closing the shell disposes it, which ends the event loop in parse(). The fields
                // are then reset so that a later parse on this instance starts empty.
                public void widgetSelected(SelectionEvent e)
                {
                    sShell.close();
                    printout=null;
                    read_data=null;
                    verOff=10;
                    grpVec.removeAllElements();
                    widgetsVec.removeAllElements();
                    inputCount=0;
                    maxX=0;
                    formAction="";
                    pass="";
                    maxKolSizeVec.removeAllElements();
                    widgetsKol.removeAllElements();
                }
            });
            
            sShell.open();
            
            // This nested event loop keeps parse(), and therefore the syncExec call in run(), from
            // returning until the dialog is gone.
            while (!sShell.isDisposed())
            {
                if (!display.readAndDispatch())
                {
                    display.sleep();
                }
            }
            
        }
        else
        {
            MessageBox mb = new MessageBox(parentShell,SWT.ICON_ERROR);
            mb.setText("Web Server connection error");
            mb.setMessage("Check Web Server Status on "+address);
            mb.open();
            
            verOff=10;
            grpVec.removeAllElements();
            widgetsVec.removeAllElements();
            inputCount=0;
        }
    }
    
    /**
     * Reads the form's action path and then handles each table in the form in order, skipping any
     * table whose text contains "password".
     */
    private void parseForm(Shell sShell, String formTxt)
    {
        String tableTxt="";
        
        
        // The action is taken from just after "action" up to the first ">", which closes the form
        // tag because formTxt starts at "<form". For <form action="set.cgi" method="post">, this
        // gives ="set.cgi" method="post" here and set.cgi after the step below.
        formAction=formTxt.substring(formTxt.indexOf("action")+6,formTxt.indexOf(">"));
        
        if(formAction.indexOf("method")!=-1)
        {
            formAction=formAction.substring(formAction.indexOf("=")+1,formAction.indexOf("method")).replaceAll(" ","").replaceAll("\"","");
        }
        else
        {
            formAction=formAction.substring(formAction.indexOf("=")+1).replaceAll(" ","").replaceAll("\"","");
        }
        
        // Each pass uses a title from the first "strong" tag, but only if it comes before the next
        // "<table". Only the first "strong" is renamed, so the opening tag reads "<mocny>" while
        // the closing "</strong>" still ends in "strong>", which marks the end of the title. For
        // example, "<strong>Trap Host</strong>" gives "Trap Host</", and after removing spaces,
        // "<" and "/" the title is "TrapHost".
        while(formTxt.indexOf("</table>")!=-1)
        {
            String temp=formTxt.replaceFirst("strong","mocny");
            String title="";
            
            if(temp.indexOf("mocny")!=-1 && temp.indexOf("mocny")<temp.indexOf("<table"))
            {
                title=temp.substring(temp.indexOf("<mocny>")+7,temp.indexOf("strong>")).replaceAll(" ","").replaceAll("<","").replaceAll("/","");
                
                // A title that still holds ">" came from nested markup, so it is dropped and the
                // group is shown without a title.
                if(title.indexOf(">")!=-1)
                {
                    title="";
                }
            }
            
            // Cuts out the next table and removes it from formTxt. The title search in the next
            // pass then looks only at the text after this table.
            tableTxt=formTxt.substring(formTxt.indexOf("<table"),formTxt.indexOf("</table>")+8);
            formTxt=formTxt.substring(formTxt.indexOf("</table>")+8);
            
            // Tables that mention "password" produce no widgets. The passwd sent on Apply comes
            // from the device object, not from the page.
            if(tableTxt.indexOf("password")==-1)
            {
                parseTable(sShell,tableTxt,title);
            }
        }
    }
    
    /**
     * Builds one Group for the table. Each cell becomes a label or an input, placed first on a
     * rough 150 x 22 px grid, and a later pass then packs the columns to their widest entry.
     */
    private void parseTable(Shell sShell, String tableTxt, String title)
    {
        Group tabGrp=new Group(sShell,SWT.NONE);
        tabGrp.setText(title);
        grpVec.add(tabGrp);
        // wiersz is the row index and komorka the cell index within the row. Both feed the grid
        // position and the "<column>:" keys.
        int x=0, wiersz=0, komorka=0, a=0;
        
        while(tableTxt.indexOf("</tr>")!=-1)
        {
            String rowTxt=tableTxt.substring(tableTxt.indexOf("<tr"),tableTxt.indexOf("</tr>")+5);
            
            tableTxt=tableTxt.substring(tableTxt.indexOf("</tr>")+5);
            
            x++;
            
            // Each pass takes whichever of "<td" or "<th" comes first and sets which, so the step
            // at the end of the pass can skip past the matching closing tag.
            while(rowTxt.indexOf("</td>")!=-1 || rowTxt.indexOf("</th>")!=-1)
            {
                String tdTxt="", tmp;
                int z=rowTxt.indexOf("<th"), y=rowTxt.indexOf("<td"), which=0, b=0;
                
                if(rowTxt.indexOf("<td")!=-1 && rowTxt.indexOf("<th")==-1)
                {
                    tdTxt=rowTxt.substring(rowTxt.indexOf("<td"),rowTxt.indexOf("</td>")+5);
                }
                else if(rowTxt.indexOf("<th")!=-1 && rowTxt.indexOf("<td")==-1)
                {
                    tdTxt=rowTxt.substring(rowTxt.indexOf("<th"),rowTxt.indexOf("</th>")+5);
                    which=1;
                }
                else if(rowTxt.indexOf("<th")!=-1 && rowTxt.indexOf("<td")!=-1)
                {
                    if(y<z)
                    {
                        tdTxt=rowTxt.substring(rowTxt.indexOf("<td"),rowTxt.indexOf("</td>")+5);
                        which=0;
                    }
                    else if(z<y)
                    {
                        tdTxt=rowTxt.substring(rowTxt.indexOf("<th"),rowTxt.indexOf("</th>")+5);
                        which=1;
                    }
                }
                
                //DOESN'T CONTAIN INPUT
                if(tdTxt.indexOf("input")==-1 && tdTxt.indexOf("select")==-1 && tdTxt.indexOf("img")==-1)
                {
                    
                    tdTxt=tdTxt.replaceAll("->","-"); //arrows become a plain dash
                    
                    // Each step keeps the text between the first ">" and the last "<", peeling off
                    // one outer tag layer. "<td><b>Name</b></td>" becomes "<b>Name</b>" and then
                    // "Name". An empty cell such as "<td></td>" has b equal to a, so it becomes "
                    // ".
                    while(tdTxt.indexOf(">")!=-1 || tdTxt.indexOf("<")!=-1)
                    {   
                        a=tdTxt.indexOf(">")+1;
                        b=tdTxt.lastIndexOf("<");
                        
                        if(b>a) // >...<
                        {
                            tdTxt=tdTxt.substring(a,b).replaceAll("\"","").replaceAll("&nbsp;","");
                        }
                        else
                        {
                            tdTxt=" ";
                            break;
                        }
                    }
                    
                    Label lab=new Label(tabGrp,SWT.NONE);

                    lab.setText(tdTxt);
                    // The starting position is on the grid, 150 px per cell and 22 px per row.
                    // Cells after the first are moved again by the layout pass below.
                    lab.setLocation(10+komorka*150,20+wiersz*22);
                    lab.pack();
                    // Adds 20 px of padding after pack() and records the padded width as a
                    // candidate for the column's width.
                    lab.setSize(lab.getSize().x+20, lab.getSize().y);
                    maxKolSize(komorka, lab.getSize().x);
                    
                    widgetsKol.add(komorka+":l");
                    widgetsKol.add(lab);
                }
                else if(tdTxt.indexOf("input")!=-1)
                {
                    inputCount++;
                    
                    //INPUT=TEXT
                    if(tdTxt.indexOf("\"text\"")!=-1)
                    {
                        Text text=new Text(tabGrp,SWT.BORDER);
                        text.setLocation(10+komorka*150,20+wiersz*22);
                        text.setSize(145,20);
                        
                        // Value extraction: take the text after "value" and after the next "=",
                        // end it at the next "=" (or at ">" if there is none), remove quotes and
                        // one leading space, then cut at the first space. For value="public"
                        // name="c">, this goes "public" name, then public name, then public.
                        if(tdTxt.indexOf("value")!=-1)
                        {
                            tmp=tdTxt.substring(tdTxt.indexOf("value")+5);
                            tmp=tmp.substring(tmp.indexOf("=")+1);
                            
                            if(tmp.indexOf("=")!=-1)
                            {
                                tmp=tmp.substring(0,tmp.indexOf("=")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }
                            else
                            {
                                tmp=tmp.substring(0,tmp.indexOf(">")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }
                        
                            // readonly and the 80 px width are applied only when a value attribute
                            // was found. A field without one keeps its 145 px width and stays
                            // editable.
                            if(tdTxt.indexOf("readonly")!=-1)
                            {
								text.setEditable(false);
                            }
                            
                            text.setSize(80,20);
                            text.setText(tmp);
                        }
                        
                        maxKolSize(komorka, text.getSize().x);
                        
                        widgetsKol.add(komorka+":t");
                        widgetsKol.add(text);
                        
                        // maxlength uses the same extraction as value. The text limit is set only
                        // when every character is between 48 and 57, the codes for '0' to '9'.
                        if(tdTxt.indexOf("maxlength")!=-1)
                        {
                            tmp=tdTxt.substring(tdTxt.indexOf("maxlength")+9);
                            tmp=tmp.substring(tmp.indexOf("=")+1);

                            if(tmp.indexOf("=")!=-1)
                            {
                                tmp=tmp.substring(0,tmp.indexOf("=")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }
                            else
                            {
                                tmp=tmp.substring(0,tmp.indexOf(">")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }

                            tmp=tmp.replaceAll(" ","").replaceAll("\"","");

                            boolean result=true;
                            for(int j=0; j<tmp.length(); j++)
                            {
                                if(tmp.charAt(j)<(char)48 || tmp.charAt(j)>(char)57)
                                {
                                    result=false;
                                    break;
                                }    
                            }

                            if(result==true)
                            {
                                a=Integer.parseInt(tmp);
                                text.setTextLimit(a);
                            }
                        }
                        
                        // The field is added to widgetsVec only when a name attribute is found. An
                        // unnamed field is still shown and laid out, but it is never submitted.
                        if(tdTxt.indexOf("name")!=-1)
                        {
                            tmp=tdTxt.substring(tdTxt.indexOf("name")+4);
                            tmp=tmp.substring(tmp.indexOf("=")+1);

                            if(tmp.indexOf("=")!=-1)
                            {
                                tmp=tmp.substring(0,tmp.indexOf("=")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }
                            else
                            {
                                tmp=tmp.substring(0,tmp.indexOf(">")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }

                            String name="t="+tmp;
                            
                            widgetsVec.add(name);
                            widgetsVec.add(text);
                        }
                    }
                    //INPUT=CHECKBOX
                    else if(tdTxt.indexOf("\"checkbox\"")!=-1)
                    {
                        Button checkbox=new Button(tabGrp,SWT.CHECK);
                        checkbox.setLocation(10+komorka*150,20+wiersz*22);
                        checkbox.pack();
                        
                        maxKolSize(komorka, checkbox.getSize().x);
                        
                        widgetsKol.add(komorka+":c");
                        widgetsKol.add(checkbox);
                        
                        // The checked attribute is matched in either all upper case or all lower
                        // case.
                        if(tdTxt.indexOf("CHECKED")!=-1 || tdTxt.indexOf("checked")!=-1)
                        {
                            checkbox.setSelection(true);
                        }
                        else
                        {
                            checkbox.setSelection(false);
                        }
                        
                        if(tdTxt.indexOf("name")!=-1)
                        {
                            tmp=tdTxt.substring(tdTxt.indexOf("name")+4);
                            tmp=tmp.substring(tmp.indexOf("=")+1);

                            if(tmp.indexOf("=")!=-1)
                            {
                                tmp=tmp.substring(0,tmp.indexOf("=")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }
                            else
                            {
                                tmp=tmp.substring(0,tmp.indexOf(">")).replaceAll("\"","");
                                if(tmp.indexOf(" ")==0)
                                {
                                    tmp=tmp.replaceFirst(" ","");
                                }

                                if(tmp.indexOf(" ")!=-1)
                                {
                                    tmp=tmp.substring(0,tmp.indexOf(" "));
                                }
                            }

                            String name="c="+tmp;
                            
                            widgetsVec.add(name);
                            widgetsVec.add(checkbox);
                        }
                    }
                }
                
                // Moves past the closing tag of the cell just read, so the next pass sees the
                // following cell.
                if(which==0)
                {
                    rowTxt=rowTxt.substring(rowTxt.indexOf("</td>")+5);
                }
                else //which==1
                {
                    rowTxt=rowTxt.substring(rowTxt.indexOf("</th>")+5);
                }
                
                komorka++;
            }
            
            wiersz++;
            komorka=0;
        }
        
        // Layout pass: walks the pairs in widgetsKol and looks up each widget's column width.
        // Column 0 stays at x=10 and sets location to its width plus 20, and each later column is
        // moved to location and then advances it. With widths 0:100 and 1:80, column 1 is placed
        // at x=120 and location becomes 220.
        int location=10;
        
        for(int i=0; i<widgetsKol.size(); i++)
        {
            String kol=widgetsKol.get(i).toString().substring(0,widgetsKol.get(i).toString().indexOf(":"));
            String type=widgetsKol.get(i).toString().substring(widgetsKol.get(i).toString().indexOf(":")+1);
            int max=0;
            
            if(type.equals("l"))
            {
                i++;
                Label l=(Label) widgetsKol.get(i);
                
                //FIND MAX KOLUMN SIZE
                for(int j=0; j<maxKolSizeVec.size(); j++)
                {
                    if(maxKolSizeVec.get(j).toString().startsWith(kol))
                    {
                        max=Integer.parseInt(maxKolSizeVec.get(j).toString().substring(maxKolSizeVec.get(j).toString().indexOf(":")+1));
                        break;
                    }
                }
                
                // Labels and checkboxes are stretched to the column width. Text fields below keep
                // their own width and are only moved.
                l.setSize(max, l.getSize().y);
                
                int kolumna=Integer.parseInt(kol);
                
                if(kolumna==0)
                {
                    location=max+20;
                }
                else
                {
                    l.setLocation(location, l.getLocation().y);
                    location=location+max+20;
                }
            }
            else if(type.equals("r") || type.equals("c"))
            {
                i++;
                Button b=(Button) widgetsKol.get(i);
                
                //FIND MAX KOLUMN SIZE
                for(int j=0; j<maxKolSizeVec.size(); j++)
                {
                    if(maxKolSizeVec.get(j).toString().startsWith(kol))
                    {
                        max=Integer.parseInt(maxKolSizeVec.get(j).toString().substring(maxKolSizeVec.get(j).toString().indexOf(":")+1));
                        break;
                    }
                }
                
                b.setSize(max, b.getSize().y);
                
                int kolumna=Integer.parseInt(kol);
                
                if(kolumna==0)
                {
                    location=max+20;
                }
                else
                {
                    b.setLocation(location, b.getLocation().y);
                    location=location+max+20;
                }
            }
            else if(type.equals("t"))
            {
                i++;
                Text t=(Text) widgetsKol.get(i);
                
                //FIND MAX KOLUMN SIZE
                for(int j=0; j<maxKolSizeVec.size(); j++)
                {
                    if(maxKolSizeVec.get(j).toString().startsWith(kol))
                    {
                        max=Integer.parseInt(maxKolSizeVec.get(j).toString().substring(maxKolSizeVec.get(j).toString().indexOf(":")+1));
                        break;
                    }
                }
                
                int kolumna=Integer.parseInt(kol);
                
                if(kolumna==0)
                {
                    location=max+20;
                }
                else
                {
                    t.setLocation(location, t.getLocation().y);
                    location=location+max+20;
                }
            }
        }
        
        // The group width is the sum of the column widths plus 20 px per column, and its height is
        // 20 + rows*22 + 10. For widths 100 and 80 over 3 rows, this gives 220 x 96, and verOff
        // grows by 106.
        maxX=0;
        for(int j=0; j<maxKolSizeVec.size(); j++)
        {
            maxX=maxX+Integer.parseInt((maxKolSizeVec.get(j).toString().substring(maxKolSizeVec.get(j).toString().indexOf(":")+1)));
        }
        maxX=maxX+20*maxKolSizeVec.size();
        tabGrp.setBounds(10, verOff, maxX , 20+wiersz*22+10);
        verOff=verOff+(20+wiersz*22+10)+10;
        // Clearing these lists keeps the column data of this table from affecting the next table.
        // widgetsVec is not cleared, so named inputs collect across every table.
        widgetsKol.removeAllElements();
        maxKolSizeVec.removeAllElements();
    }

    /**
     * Keeps one "<column>:<width>" entry per column, holding the largest width passed in so far.
     * With "0:60" stored, maxKolSize(0,90) removes it and appends "0:90", while maxKolSize(0,50)
     * leaves it as is. Entries can change order, but lookups match by prefix, so order does not
     * matter to them.
     */
    private void maxKolSize(int kol, int size)
    {
        if(maxKolSizeVec.size()!=0)
        {
            boolean newKol=true;
            for(int i=0; i<maxKolSizeVec.size(); i++)
            {
                if(maxKolSizeVec.get(i).toString().startsWith(""+kol)==true)
                {
                    newKol=false;
                    break;
                }
            }

            if(newKol==true)
            {
                maxKolSizeVec.add(kol+":"+size);
            }

            if(newKol==false)
            {
                for(int i=0; i<maxKolSizeVec.size(); i++)
                {
                    if(maxKolSizeVec.get(i).toString().startsWith(""+kol)==true)
                    {
                        String tmp=maxKolSizeVec.get(i).toString().substring(maxKolSizeVec.get(i).toString().indexOf(":")+1);
                        int a=Integer.parseInt(tmp);
                        if(a<size)
                        {
                            maxKolSizeVec.removeElementAt(i);
                            maxKolSizeVec.add(kol+":"+size);
                            return;
                        }
                    }
                }
            }
        }
        else
        {
            maxKolSizeVec.add(kol+":"+size);
        }
    }
}
