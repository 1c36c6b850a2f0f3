/*
 * A black panel that paints a gray status bar labelled Position, Program and Connection above a
 * 640 by 640 dark gray frame.
 */
package my.bag;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class P_Pos extends JPanel {

	public P_Pos() {
		initComponents();
	}

	private void initComponents() {
		setForeground(Color.WHITE);
		setBackground(Color.BLACK);
	}
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.darkGray);
		g.drawRect(15, 50, 640, 640);
		g.setColor(Color.gray);
		g.drawString("Position: ", 150, 32);
		g.drawString("Program: ", 350, 32);
		g.drawRect(15, 10, 640, 30);
		g.drawString("Connection: ", 510, 32);
		// The static flag is read on each repaint, so the label shows green Established or red
		// Closed as of the last paint.
		if(C_Connection.con){
			g.setColor(Color.green);
			g.drawString("Established",580, 32);
		}else{
			g.setColor(Color.red);
			g.drawString("Closed", 590, 32);
		}
	}
}
