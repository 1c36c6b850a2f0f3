package my.bag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class C_Reader
{
	/**
	 * Largest picture. Both are 5000, so the x-first indexing pic[x][y] fits the [ymax][xmax]
	 * allocation, which has one more column and row for the pass just past the picture.
	 */
	int xmax = 5000;  //Max pixel
	int ymax = 5000;
	int multi = F_Menue.getMulti();
	public static int[][] pic; //Saves picture
	public static int w, h;
	JProgressBar jBar;
    
    public static void main(String[] args) throws IOException
    {
    	new C_Reader();
    }
    
    public C_Reader() throws IOException
    {
    	// A new array on every run; cells outside the picture stay 0.
    	pic = new int[ymax + 1][xmax + 1];
    	JFrame frame = new JFrame();
    	JFileChooser chooser = new JFileChooser();
    	C_ImageChooser preview = new C_ImageChooser();
    	chooser.setAccessory(preview);
    	chooser.addPropertyChangeListener(preview);
    	FileFilter filter = new FileNameExtensionFilter("pictures (.jpg, .bmp, .gif, png)", "jpg", "bmp", "png", "gif");
    	chooser.setFileFilter(filter);
    	int opt = chooser.showOpenDialog(chooser);
    	if(opt==JFileChooser.APPROVE_OPTION)
    	{
    		String file = chooser.getSelectedFile().getAbsolutePath();
    		BufferedImage picreader = ImageIO.read(new File(file));
    		// Limit is 5000 pixels on each side.
    		if (picreader.getHeight()>xmax || picreader.getWidth()>ymax)
    			JOptionPane.showMessageDialog(frame, "Not able to read this picture!\nPlease make sure it's not larger than "+xmax+"x"+ymax+" pixel!", "Error", JOptionPane.ERROR_MESSAGE);
    		else
    		{
    			Object[] options = {"Start","Abort"};
        		int n = JOptionPane.showOptionDialog(frame, "Should the following file be read?\n"+file,"Proceed...",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[1]);
        		// Index 1 is "Abort". Closing the dialog returns -1 and goes on.
        		if (n==1) {}
        		else
        		{
        			w = picreader.getWidth();
        			h = picreader.getHeight();
        			int x, y, rgb;
        			Dimension d = frame.getToolkit().getScreenSize();
        			// Placed before setSize, so the frame's top-left corner lands at the screen
        			// centre.
        			frame.setLocation((int)((d.getWidth()-frame.getWidth())/2),(int) ((d.getHeight()-frame.getHeight())/2));
        			frame.setSize(512, 80);
        			// Progress runs over columns, one step per x.
        			jBar = new JProgressBar(0, w);
        			frame.add(jBar, BorderLayout.CENTER);
					jBar.setVisible(true);
					JLabel pxl = new JLabel();
					frame.add (pxl, BorderLayout.NORTH);
					frame.setVisible(true);
        			for(x = 0; x<w; x++)
        			{
        				jBar.setValue(x);
        				for(y = 0; y<h; y++)
        				{
        					rgb = picreader.getRGB(x, y);
        					Color state = new Color(rgb);
        					// Only the green channel is tested: green above 128 gives 0 (laser
        					// off), anything else gives 1. Example: grey (200,200,200) is 0 and
        					// (100,100,100) is 1.
        					if(state.getGreen()>128)
        						pic[x][y] = 0;
        					else
        						pic[x][y] = 1;
        					pxl.setText("Initializing... pixel@: "+x+"x"+y+" ");
        				}
        			}
        			frame.dispose();
        			// Built after w and h are set, since C_Draw sizes itself from them.
        			C_Draw draw1 = new C_Draw();
        			int q = JOptionPane.showConfirmDialog(null, "Would you like to save this as PLT-File?", "Question", JOptionPane.YES_NO_OPTION);
        			if (q==JOptionPane.YES_OPTION)
        				makeHPGL(pic);
        			else
        				draw1.dispose();
        		}
    		}
    	}
    }
    
    public static int getPic(int x, int y) //Returns pixel on x and y
    {
    	return pic[x][y];
    }
    
	public static void setPic(int[][] pic1)
	{
		pic = pic1;
	}
    
    /**
     * Writes "IN;", then walks each column i row by row, with a PU move to the start of each dark
     * run and a PD draw to its end. Coordinates are scaled by multi. Example: column 2, multi 1, h
     * 5, rows 0..4 = 0,0,1,1,0 gives "PU2,2;PD2,3;".
     */
    private void makeHPGL(int[][] array) throws IOException //Save file as PLT
    {
        JFileChooser cho = new JFileChooser();
        int o = cho.showSaveDialog(cho);
        if(o==JFileChooser.APPROVE_OPTION)
        {
            String fileout = cho.getSelectedFile().getAbsolutePath();
            // ".plt" is appended unless the name ends with it, so "out" and "out.plt" both
            // become "out.plt".
            File filehpgl = new File(fileout.endsWith(".plt") ? fileout : fileout+".plt");
            if (!filehpgl.exists())
                filehpgl.createNewFile();
            FileWriter writer = new FileWriter(filehpgl.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write("IN;");
            // PU holds the row where the next dark run starts and PD the row where the current
            // dark run ends. The counters are bumped before the state checks below, so the order
            // of the ifs matters.
            int PU = 0;
            int PD = 0;
            boolean laser = false;
            for(int i = 0;i<=w;i++)
            {
            	for(int e = 0;e<=h;e++)
            	{
            		if(array[i][e] == 1 && laser == true && e!=h)
            			PD++;  //Count for laser on
            		if(array[i][e] == 0 && laser == false && e!=h)
            			PU++;  //Cound for laser off
                	if(array[i][e] == 1 && laser == false && e!=h)
                	{
    	        		laser = true;
        				bw.write("PU"+i*multi+","+PU*multi+";"); //Move to laser on position
        				PD = e;
                	}
            		if(array[i][e] == 0 && laser == true && e!=h)
            		{
            			laser = false;
            			bw.write("PD"+i*multi+","+PD*multi+";"); //Draw to end of laser on segment
    					PU = e + 1;
            		}
                	// The pass with e == h reads the cell just past the picture and closes the
                	// column; every branch here resets PU to 0.
                	if(array[i][e] == 1 && laser == true && e == h) //To finish a row or the picture
                	{
            			laser = false;
        				PD = PD +1;
        				bw.write("PD"+i*multi+","+PD*multi+";");
        				PU = 0;
                	}
            		if(array[i][e] == 0 && laser == false && e == h)
            		{
            			PU+=1;
                        // A fully light column reaches PU == h and writes nothing.
                        if(PU<h)  //If there's a row skipped
                            bw.write("PU"+i*multi+","+PU*multi+";");
            			PU = 0;
            		}
                	if(array[i][e] == 1 && laser == false && e == h)
                	{
                		PU = PU + 1;
                        if (PU<h)  //If there's a row skipped
                            bw.write("PU"+i*multi+","+PU*multi+";");
        				PU = 0;
                	}
                	if(array[i][e] == 0 && laser == true && e == h)
                	{
    	        		laser = false;
        				bw.write("PD"+i*multi+","+PD*multi+";"); //Draw to last position in row
        				PU = 0;
                	}
            	}
            }
            bw.close(); //Finish writing-process
        }
    }
}
