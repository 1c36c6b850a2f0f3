/*
 * Opens a resizable window holding a white Panel, 40 pixels larger each way than the picture
 * C_Reader last loaded, so C_Reader.w and h must be set first.
 */
package my.bag;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class C_Draw extends JFrame
{
	Dimension d = new Dimension();
	
	public C_Draw()
	{
		d = this.getToolkit().getScreenSize();	//Settings for the new pictureframe
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		Container cont = getContentPane();
		Panel panel = new Panel();
		cont.add(panel);
		// Runs before setSize, so the frame width and height are still 0: on a 1920x1080 screen it
		// lands at (192, 135).
		this.setLocation((int)(((d.getWidth()-this.getWidth())/10)),(int) (((d.getHeight()-this.getHeight())/8)));
		panel.setBackground(Color.white);
        setTitle("Converted picture");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(true);
        setSize(C_Reader.w+40,C_Reader.h+40);
        setVisible(true);
	}
}
