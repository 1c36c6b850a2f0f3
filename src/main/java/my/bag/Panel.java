/*
 * Paints one black pixel, as a zero-length line, at each point within C_Reader.w by C_Reader.h
 * where C_Reader.getPic returns 1.
 */
package my.bag;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

@SuppressWarnings("serial")
class Panel extends JPanel {
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.black);
		for(int xx=0;xx<C_Reader.w;xx++){
			for(int yy=0;yy<C_Reader.h;yy++){
				if(C_Reader.getPic(xx, yy) == 1){
					g.drawLine(xx, yy, xx, yy);
				}
			}
		}
	}
}
