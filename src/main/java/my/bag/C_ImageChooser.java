/*
 * Draws a preview of the file that a file chooser's selection-change event names, rebuilding it on
 * each change and painting it 5 pixels in from the corner.
 */
package my.bag;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of the picture chooser: shows a small preview of the picture selected in it.
 */
public class C_ImageChooser extends JComponent implements PropertyChangeListener
{
	private static final long serialVersionUID = 1L;
	Image preview;
	
	public C_ImageChooser()
	{
		setPreferredSize(new Dimension(160, 120));
	}
	
	public void propertyChange(PropertyChangeEvent e)
	{
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
		{
			File file = (File) e.getNewValue();
			// Cleared first so a null selection paints nothing; below, height -1 keeps the aspect
			// ratio and 150 plus two 5-pixel margins fills the 160 width.
			preview = null;
			if (file != null)	//Scaled to the preview's width
				preview = new ImageIcon(file.getPath()).getImage().getScaledInstance(150, -1, Image.SCALE_FAST);
			repaint();
		}
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (preview != null)
			g.drawImage(preview, 5, 5, this);
	}
}
