/*
 * Lets the user pick an HPGL file, asks for confirmation, then reads the file line by line and
 * splits it into semicolon-terminated commands held in inrow, which backs inlist. All of the work
 * happens in the constructor, which also records the file's name, size and last-modified time. The
 * getters return these fields, which stay null or 0 when the user cancels either dialog.
 */
package my.bag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class C_Execute extends JFrame
{
	long lstmod; //Variables for control
	String dname;
	long dsize;
	String openfile;
	DefaultListModel<String> inrow = new DefaultListModel<String> ();
    JList<String> inlist = new JList<String>(inrow);
    private static final long serialVersionUID = 1L;
    
    public static void main(String[] args)
    {
    	try
    	{
    		new C_Execute();
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    }

    public C_Execute() throws IOException
    {
        JFileChooser chooser = new JFileChooser();  //File-explorer
    	FileFilter filter = new FileNameExtensionFilter("Hewlett Packard Graphic Language (.plt, .hpgl)", "plt", "hpgl"); //Preference for filetypes, which will be shown
    	chooser.setFileFilter(filter); //Set preference
    	int opt = chooser.showOpenDialog(chooser); //Set location
    	if(opt==JFileChooser.APPROVE_OPTION)  //If okay-button pressed
    	{
    		String file = chooser.getSelectedFile().getAbsolutePath();
    		openfile=file;
            Object[] options = {"Start Reading","Abort"};
            int n = JOptionPane.showOptionDialog(this, "Should the following file be read?\n"+file,"Proceed...",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[1]);  //Option-Panel
            // Only the Abort button (index 1) stops here; any other result, including closing the
            // dialog, goes on to read the file.
            if (n == 1)
            	JOptionPane.showMessageDialog(this, "Reading of file aborted");
            else
            {
	            FileReader filein = new FileReader(file);
	            File f = new File(file);
	            BufferedReader read = new BufferedReader(filein);  //Reader for input
	            // Taken from the File before any reading starts.
	            lstmod = f.lastModified();
		        dname = f.getName();
		        dsize = f.length(); //Get filesize
	            String rows;
		        int len = 0;
		        int charcount;
		        int startpos = 0;
	            while ((rows = read.readLine()) != null) //Read rows
	            {
	                charcount = 0;
	                startpos = 0;
	                len = rows.length();
	                for (char c : rows.toCharArray()) 
	                {
	                	if (c == ';') //Count of ";"
	                		charcount++;
	                }
	                // A row with exactly one ';' is added whole, including any text after it;
	                // other rows are cut at each ';'. Example: "IN;PU0,0;PD5,0" gives "IN;" and
	                // "PU0,0;", while the trailing "PD5,0" is not added, and a row with no ';'
	                // adds nothing.
	                if (charcount != 1) //If the row doesn't hold exactly one command
	                {
	                	for(int i = 0;i<len;i++) //Check each character
	                	{
	                		if(rows.charAt(i)==';') //If semicolon found
	                		{
	                        	inrow.addElement(rows.substring(startpos, i+1)); //Add elemet to row
            			    	// The next command starts just after this semicolon.
            			    	startpos = i+1;
	                		}
	                	}
	                }
	                else
	                	inrow.addElement(rows); //Row holds exactly one command
	            }
				read.close();
            }
    	}
    }
 //get-Methods
    
    public long getLstmod()
    {
		return lstmod;
	}

	public long getDsize()
	{
		return dsize;
	}

	public String getDname()
	{
		return dname;
	}
	
	public String getOpenFile()
	{
		return openfile;
	}

	/**
	 * The list uses inrow as its model, so it shows every command added during reading.
	 */
	public JList<String> getInlist()
	{
		return inlist;
	}
}
