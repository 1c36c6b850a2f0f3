/*
 * Runs a line-drawing window whose strokes are saved as HP-GL plotter commands. A mouse press
 * records a line's start in draw_array, drags update its end and repaint it live, and the release
 * commits it by advancing line and refreshing the off-screen image through draw. paintComponent
 * redraws the optional grid and every stored line on each repaint, while undo and newFile clear
 * rows and redraw. saveAs and save write the committed lines scaled by mp, with a speed chosen
 * from the material label, and the frame title holds the current file path. The static fields are
 * shared with F_Preferences, whose Save button changes them.
 */
package my.bag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class F_Paint extends JPanel implements MouseListener, MouseMotionListener {
	
	// each row holds one line as x1, y1, x2, y2
	int draw_array[][];
	/**
	 * Number of committed lines, and also the row the next press fills; rows 0 to line-1 are
	 * saved, and row line is the stroke under way.
	 */
	int line = 0;
	/**
	 * Off-screen snapshot drawn under the grid and lines; null makes draw create a new one at the
	 * panel's current size.
	 */
	private Image img = null;
	JLabel posi = new JLabel("Position:");
	/**
	 * Its text is both display and state: F_Preferences sets one of four "Material: ..." strings,
	 * and saving compares it to choose the VS speed command.
	 */
	static JLabel mat = new JLabel("Material: Paper");
	public static boolean raster = false;
	/**
	 * Number of grid cells across the panel width; the grid spacing is getWidth()/fine.
	 */
	public static int fine = 100;
	/**
	 * Static so the static UpdateIt can repaint it; each new F_Paint replaces it.
	 */
	static JFrame frame;
	public static JPanel butpan;
	static Color background = Color.black;
	static Color foreground = Color.white;
	public static JLabel lblMulti = new JLabel("10x");
	/**
	 * Coordinate multiplier applied when saving; it starts at 10 to match the "10x" in lblMulti.
	 */
	public static int mp = 10;
	
	/**
	 * Builds the frame, menus and status bar, then shows the window before calling draw, so the
	 * panel has a size when draw creates its off-screen image.
	 */
	public F_Paint() {
		frame = new JFrame();
		// Fixed capacity of 5000 line rows, each starting as all zeros.
		draw_array = new int[5000][4];
		line = 0;
		img = null;
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		frame.setResizable(false);
		setBackground(background);
		addMouseListener(this);
		addMouseMotionListener(this);
		JMenuBar paintmenu = new JMenuBar();
		frame.setJMenuBar(paintmenu);
		JMenu mnFile = new JMenu("File");
		paintmenu.add(mnFile);
		JMenu mnEdit = new JMenu("Edit");
		paintmenu.add(mnEdit);
		JMenu mnSettings = new JMenu("Settings");
		paintmenu.add(mnSettings);
		mnFile.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

		JMenuItem undo = new JMenuItem("Undo");
		undo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				undo();
			}
		});
		JMenuItem newf = new JMenuItem("New");
		newf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newFile();
			}
		});
		JMenuItem save = new JMenuItem("Save");
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A write failure is reported in a dialog and leaves the title unchanged, because
				// the title is only set after the file is closed.
				try {
					save();
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Unable to save the file!", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exit disposes only this window, matching the DISPOSE_ON_CLOSE setting below.
				frame.dispose();
			}
		});
		JMenuItem saveas = new JMenuItem("Save As...");
		saveas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					saveAs();
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Unable to save the file!", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		JMenuItem prop = new JMenuItem("Preferences");
		prop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens a separate Preferences window on each click; its Save writes back into
				// this class's static fields.
				new F_Preferences();
			}
		});
		mnEdit.add(undo);	
			mnFile.add(newf);
			mnFile.add(save);
			mnFile.add(saveas);
			mnFile.add(exit);
		mnSettings.add(prop);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(this, BorderLayout.CENTER);

		butpan = new JPanel();
		butpan.setSize(1000, 200);
		butpan.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Status bar at the bottom: pointer position on the left, multiplier on the right,
		// material on the row below.
		frame.getContentPane().add(butpan, BorderLayout.PAGE_END);
		
		JLabel lblMultiplikator = new JLabel("Multiplikator:");
		
		GroupLayout gl_butpan = new GroupLayout(butpan);
		// The stretchable 838-pixel gap pushes the multiplier labels to the right edge.
		gl_butpan.setHorizontalGroup(
			gl_butpan.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_butpan.createSequentialGroup()
					.addComponent(posi)
					.addPreferredGap(ComponentPlacement.RELATED, 838, Short.MAX_VALUE)
					.addComponent(lblMultiplikator)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblMulti)
					.addContainerGap())
				.addComponent(mat, GroupLayout.PREFERRED_SIZE, 1018, GroupLayout.PREFERRED_SIZE)
		);
		gl_butpan.setVerticalGroup(
			gl_butpan.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_butpan.createSequentialGroup()
					.addGroup(gl_butpan.createParallelGroup(Alignment.LEADING)
						.addComponent(posi)
						.addGroup(gl_butpan.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblMulti)
							.addComponent(lblMultiplikator)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(mat))
		);
		butpan.setLayout(gl_butpan);

		frame.setBackground(background);
		frame.setSize(1024, 768);
		// The title doubles as the current file name; save treats "untitled.plt" as a drawing that
		// was never saved.
		frame.setTitle("untitled.plt");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		
		
		img = null;
		repaint();
		// Called after the frame is shown so that createImage gets the laid-out panel size.
		draw();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaintMode();
		g.drawImage(img, 0, 0, this);
		g2.setColor(background);

		if (raster) {
		// Example: width 1024 and fine 100 give spacing 1024/100 = 10, so lines fall at 10, 20,
		// ... 1000, and integer division drops the remainder. Horizontal lines use the same
		// width-based spacing.
		for (int i = 1; i < fine + 1; i++) {
				g2.setColor(Color.darkGray);
				g2.drawLine(getWidth() / (F_Paint.fine) * i, 0,
						getWidth() / (F_Paint.fine) * i, this.getHeight());
				g2.drawLine(0, getWidth() / (F_Paint.fine) * i, getWidth(),
						getWidth() / (F_Paint.fine) * i);
		}
		}
		// Counts down from line inclusive, so the row still being dragged is drawn too and gives
		// live feedback before release.
		for (int i = line; i >= 0; i--) {
			g2.setColor(foreground);
			g2.drawLine(draw_array[i][0], draw_array[i][1], draw_array[i][2],
					draw_array[i][3]);
		}
	}

	/**
	 * Paints the panel into the off-screen image, creating it on first use or after img was reset
	 * to null, then schedules a repaint that shows it.
	 */
	public void draw() {
		if (img == null)
			img = createImage(getWidth(), getHeight());
		Graphics2D g2d = (Graphics2D) img.getGraphics();
		paint(g2d);
		g2d.dispose();
		repaint();
	}

	/**
	 * Stores the new line color read by paintComponent and repaints the whole frame, so all
	 * existing lines change color at once.
	 */
	public static void UpdateIt(Color fore){
		foreground = fore;
		frame.setBackground(Color.black);
		frame.repaint();	
	}
	
	
	public static void main(String[] args) {
		new F_Paint();	
	}

	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	/**
	 * Only the start point is stored here; the end comes from drag and release.
	 */
	public void mousePressed(MouseEvent e) {
		draw_array[line][0] = e.getX();
		draw_array[line][1] = e.getY();
	}

	/**
	 * Fixes the end point and commits the row by advancing line; a click without a drag commits a
	 * zero-length line at the pressed point.
	 */
	public void mouseReleased(MouseEvent e) {
		draw_array[line][2] = e.getX();
		draw_array[line][3] = e.getY();
		line++;
		draw();
	}

	/**
	 * Repaints without advancing line, so each drag event overwrites the same row's end point.
	 */
	public void mouseDragged(MouseEvent e) {
		draw_array[line][2] = e.getX();
		draw_array[line][3] = e.getY();
		repaint();
	}

	public void mouseMoved(MouseEvent e) {
		posi.setText("Position: " + e.getX() + "," + e.getY());

	}

	/**
	 * Steps line back and zeros that row, so paintComponent and save both leave it out. With no
	 * lines, line stays 0 and row 0 is cleared anyway.
	 */
	private void undo() {
		if(line!=0)
		line--;
		draw_array[line][0] = 0;
		draw_array[line][1] = 0;
		draw_array[line][2] = 0;
		draw_array[line][3] = 0;
		repaint();
		draw();
	}

	/**
	 * Zeros every row, not just the used ones, resets the title so the next save asks for a name,
	 * and drops the snapshot so draw rebuilds it blank.
	 */
	private void newFile() {
		for(int i = 0; i < draw_array.length;i++){
			draw_array[i][0] = 0;
			draw_array[i][1] = 0;
			draw_array[i][2] = 0;
			draw_array[i][3] = 0;
		}
		line = 0;
		frame.setTitle("untitled.plt");
		img = null;
		repaint();
		draw();
	}

	/**
	 * Asks for a path, writes the committed lines as HP-GL and, on approval, puts the file path in
	 * the title so later save calls rewrite the same file.
	 */
	private void saveAs() throws IOException {
		JFileChooser saver = new JFileChooser();
		FileFilter filter = new FileNameExtensionFilter(
				"Hewlett Packard Graphic Language (.plt)", "plt");
		saver.setFileFilter(filter);
		int opt = saver.showSaveDialog(saver);
		// Cancel or error writes nothing.
		if (opt == JFileChooser.APPROVE_OPTION) {
			String file = saver.getSelectedFile().getAbsolutePath();
			// ".plt" is appended unless the name ends with it, so "drawing" and "drawing.plt"
			// both write "drawing.plt".
			File drawing = new File(file.endsWith(".plt") ? file : file + ".plt");
			if (!drawing.exists()) {
				drawing.createNewFile();
			}
			System.out.println(mp);
			// FileWriter truncates the file, so saving replaces its whole content.
			FileWriter writer = new FileWriter(drawing.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(writer);
			// IN initializes the plotter, VS sets the speed per material, and SP1 selects pen 1.
			bw.write("IN;");
			if(mat.getText()=="Material: Paper"){
				bw.write("VS0,1;");
			}if(mat.getText()=="Material: Sticker"){
				bw.write("VS1,1;");
			}
			if(mat.getText()=="Material: Wood"){
				bw.write("VS5,1;");
			}
			if(mat.getText()=="Material: Alu"){
				bw.write("VS20,1;");
			}
			bw.write("SP1;");
			// Each committed row becomes a pen-up move to its start and a pen-down stroke to its
			// end, scaled by mp: start (12,30) and end (40,30) at mp 10 give PU120,300;PD400,300;.
			// The row being dragged, at index line, is excluded.
			for (int i = 0; i < line; i++) {
				bw.write(("PU" + draw_array[i][0]*mp + "," + draw_array[i][1]*mp + ";"));
				bw.write(("PD" + draw_array[i][2]*mp + "," + draw_array[i][3]*mp + ";"));
			}
			// A closing IN resets the plotter after the last stroke.
			bw.write("IN;");
			bw.close();
			frame.setTitle(drawing.toString());
		}
	}

	/**
	 * Rewrites the file named by the title with the same output as saveAs; an untitled drawing
	 * falls back to saveAs to get a path.
	 */
	private void save() throws IOException {
		if(frame.getTitle()!= "untitled.plt"){
			File drw = new File(frame.getTitle());
			if (!drw.exists()) {
				drw.createNewFile();
			}
			FileWriter writer2 = new FileWriter(drw.getAbsoluteFile());
			BufferedWriter bw1 = new BufferedWriter(writer2);
			bw1.write("IN;");
			
			if(mat.getText()=="Material: Paper"){
				bw1.write("VS0,1;");
			}if(mat.getText()=="Material: Sticker"){
				bw1.write("VS1,1;");
			}
			if(mat.getText()=="Material: Wood"){
				bw1.write("VS5,1;");
			}
			if(mat.getText()=="Material: Alu"){
				bw1.write("VS20,1;");
			}
			bw1.write("SP1;");
			for (int i = 0; i < line; i++) {
				bw1.write(("PU" + draw_array[i][0]*mp + "," + draw_array[i][1]*mp + ";"));
				bw1.write(("PD" + draw_array[i][2]*mp + "," + draw_array[i][3]*mp + ";"));
			}
			bw1.write("IN;");
			bw1.close();
		}else{
			saveAs();
		}
	}

	/**
	 * Called from F_Preferences; paintComponent reads the new value on its next run, as does
	 * setFine.
	 */
	public static void setRaster(boolean raster) {
		F_Paint.raster = raster;
	}

	public static void setFine(int fine) {
		F_Paint.fine = fine;
	}
}
