/*
 * Builds a window that previews a project's command rows and sends them one at a time to a
 * connected device. The constructor lays out the project details, the row list, a zoom slider and
 * a preview panel. The panel draws PU/PD coordinates as green lines on black. It builds all this
 * only when the inherited inrow holds more than one row. Engrave Project starts a thread that, for
 * each row, sets pause, checks the last answer for "ER", sends the row and waits until pause is
 * cleared, then advances currentrow and the progress bar. STOP, an "ER" answer or the last row
 * ends that thread through the static flags active and pause, which every instance shares.
 */
package my.bag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class F_Program extends C_Execute {

	/**
	 * Index of the next row to report, read from outside through getCurrentrow; it is zeroed at
	 * each start and incremented once per row, only after that row's answer has cleared pause.
	 */
	static int currentrow = 0;
	/**
	 * Parse position inside a row, starting at 2 to skip the two-letter command; the preview
	 * resets it to 2 after each row, and Engrave resets it as well.
	 */
	int s = 2;
	JPanel panel;
	JFrame progress;
	JProgressBar bar;
	/**
	 * Row count of the current run, set when Engrave starts and read through getMax.
	 */
	static int max = 0;

	/**
	 * Screen size taken when the window object is created, used to center the progress window.
	 */
	final Dimension d = getToolkit().getScreenSize();

	/**
	 * True while a run may keep sending; STOP, an "ER" answer or finishing clears it, and each
	 * Engrave sets it again.
	 */
	public static boolean active = true;
	/**
	 * Set before each row is sent; the sending thread stays blocked until something else clears
	 * it.
	 */
	static boolean pause = false;
	static DefaultListModel<String> input = new DefaultListModel<String>();
	/**
	 * The thread of the current run; STOP interrupts it, and its own run() takes it as the lock it
	 * waits on.
	 */
	public static Thread send;
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Twelve-hour clock with an AM/PM marker, used for the last-modified label.
	 */
	SimpleDateFormat formater = new SimpleDateFormat("MM/dd/yyyy - hh:mm:ss aa");
	/**
	 * Static so the sending thread and STOP can re-enable it; each new instance replaces it.
	 */
	static JButton btnEngraveProject;
	/**
	 * Lets code outside this window follow the progress of the run.
	 */
	public static int getCurrentrow() {
		return currentrow;
	}

	public static int getMax() {
		return max;
	}

	public F_Program() throws IOException {
		// With one row or none the constructor builds nothing: no window, no progress bar and no
		// listener.
		if (this.inrow.getSize() > 1) {
			bar = new JProgressBar();
			// input is static and shared by every instance, so it is emptied here, and its
			// listener is attached once, so each answer wakes the sender once.
			input.clear();
			if (input.getListDataListeners().length == 0)
				input.addListDataListener(new inputListener());

			final JFrame frmExecuteProject = new JFrame();
			frmExecuteProject.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
			frmExecuteProject.setTitle("Execute Project");

			contentPane = new JPanel();
			contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

			JInternalFrame internalFrame = new JInternalFrame("Preview");
			internalFrame.setEnabled(false);
			internalFrame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
			internalFrame.setBorder(new EmptyBorder(0, 0, 0, 0));
			internalFrame.setResizable(true);
			internalFrame.setBackground(Color.white);
			internalFrame.setVisible(true);

			final JScrollPane scrollPane = new JScrollPane();

			JLabel lblProject = new JLabel("Project-Name:");
			lblProject.setFont(new Font("Arial", Font.BOLD, 12));

			frmExecuteProject.setContentPane(contentPane);
			frmExecuteProject.setVisible(true);
			frmExecuteProject.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frmExecuteProject.setBounds(100, 100, 1024, 768);
			scrollPane.setViewportView(getInlist());

			JLabel lblCommands = new JLabel("Commands:");
			lblCommands.setFont(new Font("Arial", Font.BOLD, 12));

			JLabel lblCreated = new JLabel("Created:");
			lblCreated.setFont(new Font("Arial", Font.BOLD, 12));

			JLabel lblCommandlist = new JLabel("Command-List:");
			lblCommandlist.setFont(new Font("Arial", Font.BOLD, 12));

			JButton btnOpenWithEditor = new JButton("Open with Editor");
			btnOpenWithEditor.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					try {
						// The path is one argument, spaces and all.
						Runtime.getRuntime().exec(new String[] { "notepad.exe", getOpenFile() });
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, "Unable to open Editor!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			});

			// STOP is placed in the progress window, which each Engrave creates anew, so one
			// button serves every run of this instance.
			final JButton stop = new JButton("STOP");
			stop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					btnEngraveProject.setEnabled(true);
					// active is cleared before the thread is interrupted, so the while loop in run()
					// cannot start another pass; the interrupt ends its wait for an answer.
					active = false;
					send.interrupt();
					JOptionPane.showMessageDialog(getContentPane(), "Stopped");
					progress.dispose();
				}
			});

			btnEngraveProject = new JButton("Engrave Project");
			btnEngraveProject.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Without an open connection nothing is started and the button stays enabled.
					if (C_Connection.con == false) {
						JOptionPane.showMessageDialog(null, "No connection available!\nPlease connect your device and open a new connection.", "Error", JOptionPane.ERROR_MESSAGE);
					} else {
						active = true;
						currentrow = 0;
						// An answer of an earlier run, such as its "ER", must not stop this one.
						C_Connection.message = "ON";
						s = 2;

						max = inrow.getSize();
						btnEngraveProject.setEnabled(false);
						progress = new JFrame();
						// The same bar and STOP button are moved into each new progress window, so
						// the bar's old value is carried over until it is reset just below.
						progress.add(bar, BorderLayout.CENTER);
						progress.add(stop, BorderLayout.PAGE_END);
						progress.setSize(500, 100);
						bar.setValue(0);
						// currentrow is stored into the bar before it is incremented, so the last
						// value set is size - 1. With 10 rows the bar reaches 9 on the tenth row,
						// which is also when the Finished check fires.
						bar.setMaximum(inrow.getSize() - 1);

						progress.setTitle("Progress...");
						progress.setResizable(false);
						// Centers the 500 x 100 window: on a 1920 x 1080 screen it is placed at
						// (710, 490).
						progress.setLocation((int) ((d.getWidth() - progress.getWidth()) / 2), (int) ((d.getHeight() - progress.getHeight()) / 2));
						progress.setVisible(true);

						send = new Thread() {
							public void run() {
								while (active) {
									for (int i = 0; i < inrow.getSize(); i++) {
										// The flag is set before the row is sent, so each row is
										// held until its answer clears pause, however soon it comes.
										pause();
										if (C_Connection.getMessage().contentEquals("ER")) {
											active = false;
											JOptionPane.showMessageDialog(null, "An error occured!\nPlease check the hardware and make sure the size of the picture isn't too large.", "Error", JOptionPane.ERROR_MESSAGE);
											// Nothing is sent, so no answer would come: the run ends.
											btnEngraveProject.setEnabled(true);
											progress.dispose();
											return;
										} else {
											// Each row is sent as stored, one per pass, over the
											// connection held in F_Menue.comConnection.
											F_Menue.comConnection.sendString(inrow.elementAt(i));
										}
										// block until the pause flag is cleared again
										synchronized (send) {
											while (pause == true) {
												try {
													wait();
												} catch (InterruptedException e) {
													// STOP interrupts the wait and ends the run.
													return;
												}
											}
										}
										bar.setValue(currentrow++);
										// Finishing ends the thread from within, so the for loop
										// and the outer while loop do not run again. An "ER" answer
										// to the last row is not finished: the while loop's next
										// pass shows it.
										if (currentrow == inrow.getSize() && !C_Connection.getMessage().contentEquals("ER")) {
											JOptionPane.showMessageDialog(getContentPane(), "Finished");
											btnEngraveProject.setEnabled(true);
											active = false;
											progress.dispose();
											return;
										}
									}
								}
							}
						};
						send.start();
					}
				}
			});
			btnEngraveProject.setFont(new Font("Arial", Font.PLAIN, 12));

			// The placeholder texts are replaced at once by the project values from getDname,
			// getLstmod and getDsize.
			JLabel lblName = new JLabel("name");
			lblName.setFont(new Font("Arial", Font.PLAIN, 12));
			lblName.setText(getDname());

			JLabel lblRows = new JLabel("rows");
			lblRows.setFont(new Font("Arial", Font.PLAIN, 12));
			lblRows.setText(String.valueOf(inrow.getSize()));

			JLabel lblLastModified = new JLabel("last modified");
			lblLastModified.setFont(new Font("Arial", Font.PLAIN, 12));
			lblLastModified.setText(formater.format(getLstmod()));

			JLabel lblFilesize = new JLabel("Filesize:");
			lblFilesize.setFont(new Font("Arial", Font.BOLD, 12));

			JLabel lblSize = new JLabel("size");
			lblSize.setFont(new Font("Arial", Font.PLAIN, 12));
			lblSize.setText(getDsize() + " Bytes");

			// Shows the slider's divisor; it starts at x15 to match the slider's initial value.
			final JLabel lblX = new JLabel("x15");
			lblX.setHorizontalAlignment(SwingConstants.CENTER);

			JLabel lblZoom = new JLabel("Zoom:");
			lblZoom.setFont(new Font("Arial", Font.BOLD, 12));

			// The minimum of 1 keeps the preview's divisions by the slider value away from zero;
			// at 15 a coordinate of 300 becomes 20.
			final JSlider slider = new JSlider();
			slider.setMinimum(1);
			slider.setValue(15);
			slider.setToolTipText("Select the zoom for the preview");
			slider.setMaximum(250);
			slider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent event) {
					// panel is assigned later in the constructor, but the listener reads the field
					// only when the slider moves, by which time it is set.
					panel.repaint();
					lblX.setText("x" + slider.getValue());
				}
			});
			// Horizontally the labels, list and editor button share a left column fixed at 233 to
			// 235 pixels, and the preview takes the remaining width. Below them, Engrave, the zoom
			// label, the stretching slider and its factor label sit in one row.
			GroupLayout gl_contentPane = new GroupLayout(contentPane);
			gl_contentPane.setHorizontalGroup(
					gl_contentPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_contentPane.createSequentialGroup()
										.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
													.addGroup(gl_contentPane.createSequentialGroup()
														.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblProject))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblName))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblCommands))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblRows))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblCreated))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblLastModified))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblFilesize))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addGap(14)
																.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblCommandlist))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(lblSize))
															.addGroup(gl_contentPane.createSequentialGroup()
																.addContainerGap()
																.addComponent(btnOpenWithEditor, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)))
														.addGap(18)
														.addComponent(internalFrame, GroupLayout.DEFAULT_SIZE, 2000, Short.MAX_VALUE))
													.addGroup(gl_contentPane.createSequentialGroup()
														.addContainerGap()
														.addComponent(btnEngraveProject, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
														.addGap(18)
														.addComponent(lblZoom, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(slider, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(lblX, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
			// Vertically the preview spans the full height beside the label column, whose command
			// list stretches; the bottom row sits under both, with the Engrave button 38 pixels
			// high.
			gl_contentPane.setVerticalGroup(
					gl_contentPane.createParallelGroup(Alignment.TRAILING)
					
					.addGroup(gl_contentPane.createSequentialGroup()
										.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
												.addGroup(gl_contentPane.createSequentialGroup()
														.addContainerGap()
														.addComponent(internalFrame, GroupLayout.DEFAULT_SIZE, 2000, Short.MAX_VALUE))
													.addGroup(gl_contentPane.createSequentialGroup()
														.addGap(32)
														.addComponent(lblProject)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(lblName)
														.addGap(18)
														.addComponent(lblCommands)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(lblRows)
														.addGap(18)
														.addComponent(lblCreated)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(lblLastModified)
														.addGap(18)
														.addComponent(lblFilesize)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(lblSize)
														.addGap(51)
														.addComponent(lblCommandlist)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(btnOpenWithEditor, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(gl_contentPane.createParallelGroup(Alignment.TRAILING, false)
												.addComponent(slider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblZoom, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblX, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
												.addComponent(btnEngraveProject, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
			// The preview parses every row again on each repaint, so a slider change redraws the
			// whole path at the new scale.
			panel = new JPanel() {
				private static final long serialVersionUID = 1L;

				// draws the PU/PD rows as lines, scaled down by the zoom slider
				public void paintComponent(final Graphics g) {
					super.paintComponent(g);
					setBackground(Color.black);
					g.setColor(Color.green);
					// The pen starts at (0, 0), so a PD before any PU draws from the top left
					// corner.
					int px = 0;
					int py = 0;
					StringBuilder x = new StringBuilder();
					StringBuilder y = new StringBuilder();
					for (int i = 0; i < inrow.getSize(); i++) {
						s = 2;
						// For "PU100,200;" the first loop collects "100" up to the comma, s++
						// skips it, and the second loop collects "200" up to the semicolon. With
						// zoom 15 the pen moves to (6, 13) without drawing, since integer division
						// drops the remainders.
						if (inrow.elementAt(i).contains("PU")) {
							String linePU = inrow.elementAt(i);
							// A bare "PU;" leaves the pen where it is.
							if (linePU.charAt(s) != ';') {
								char element;
								// The x value may also end at a space, so "PU100 200;" parses the
								// same as the comma form.
								while ((element = linePU.charAt(s)) != ',' && element != ' ') {
									x.append(element);
									s++;
								}
								s++;
								while ((element = linePU.charAt(s)) != ';') {
									y.append(element);
									s++;
								}
								px = Integer.parseInt(x.toString()) / slider.getValue();
								py = Integer.parseInt(y.toString()) / slider.getValue();
								// The builders are emptied after each pair so the next number
								// starts fresh, and s goes back to 2 for the PD check on the same
								// row.
								x.delete(0, x.length());
								y.delete(0, y.length());
								s = 2;
							}
						}
						// A bare "PD;" carries no coordinates and draws nothing.
						if (inrow.elementAt(i).contains("PD") && inrow.elementAt(i).charAt(s) != ';') {
							String linePD = inrow.elementAt(i);
							char element;
							while ((element = linePD.charAt(s)) != ',' && element != ' ') {
								x.append(element);
								s++;
							}
							s++;
							while ((element = linePD.charAt(s)) != ';') {
								y.append(element);
								s++;
							}
							// Draws from the last pen position to this point, then moves the pen
							// there, so consecutive PD rows form one connected line. With zoom 15
							// and the pen at (6, 13), "PD400,200;" draws to (26, 13).
							g.drawLine(px, py, Integer.parseInt(x.toString()) / slider.getValue(), Integer.parseInt(y.toString()) / slider.getValue());
							px = Integer.parseInt(x.toString()) / slider.getValue();
							py = Integer.parseInt(y.toString()) / slider.getValue();
							x.delete(0, x.length());
							y.delete(0, y.length());
							s = 2;
						}
					}
				}
			};
			// The preview panel fills the internal frame's content pane in both directions.
			GroupLayout groupLayout = new GroupLayout(internalFrame.getContentPane());
			groupLayout.setHorizontalGroup(
					groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(panel, GroupLayout.DEFAULT_SIZE, 2000, Short.MAX_VALUE));
			groupLayout.setVerticalGroup(
					groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(panel, GroupLayout.DEFAULT_SIZE, 2000, Short.MAX_VALUE));
			internalFrame.getContentPane().setLayout(groupLayout);
			contentPane.setLayout(gl_contentPane);

			// Needed because the frame was made visible before its components and layouts were
			// added.
			frmExecuteProject.validate();
		}
	}

	/**
	 * Only sets the flag; the sending thread calls this before each row, and clearing the flag and
	 * waking the thread happen elsewhere.
	 */
	public void pause() {
		pause = true;
	}
}
