/*
 * Builds the application's main window: a maximized frame with a black content area, whose menu
 * bar creates objects of the program's other classes and manages one shared connection reference,
 * and whose lower area shows system facts, a logo and the version. Shared state sits in public
 * static fields so other classes can reach it without a reference to the frame: comConnection
 * holds the latest connection, cons and console track the debug console, and lblCon shows the
 * connection status. lblCon is assigned only when a frame runs initComponents, so setConnected and
 * setDisConnected depend on a frame having been built first. Each menu click creates a new object,
 * except the debug console, which is reused while cons is true.
 */
package my.bag;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class F_Menue extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JLabel lblLogo;

	/**
	 * Null until the first Open new Connection click; each later click replaces it, so Close
	 * Connection only reaches the most recent one.
	 */
	public static C_Connection comConnection;
	/**
	 * Created on the first Debug Console click and reused by later clicks while cons stays true.
	 */
	public static F_Debug console;

	/**
	 * Becomes true once the menu has created a console; setCons lets other code clear it, so that
	 * the next click builds a new console instead of focusing the old one.
	 */
	public static boolean cons = false;
	/**
	 * Shown in the version label in the lower right and returned by getVer.
	 */
	public static String version = "1.0.1";
	/**
	 * Starts at 1 and is not changed in this class; it is public and non-final, so any class may
	 * assign it.
	 */
	public static int multi = 1;
	/**
	 * Static so the status can be switched from any class; it stays null until an F_Menue has been
	 * constructed.
	 */
	public static JLabel lblCon;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event-dispatch thread; an exception during
		// construction is only printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					F_Menue frame = new F_Menue();
					// Asks for a maximized window on top of the screen-sized bounds already set in
					// initComponents.
					frame.setExtendedState(F_Menue.MAXIMIZED_BOTH);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public F_Menue() {
		initComponents();
	}

	/**
	 * Every component is built once here, so each info label shows values read at construction and
	 * is never refreshed.
	 */
	private void initComponents() {
		// Relative file names resolve against the working directory, so the icon, the logo and
		// help.html are found only when the program starts in the folder that holds them.
		setIconImage(Toolkit.getDefaultToolkit().getImage("icon."
				+ "png"));
		setTitle("Laser Engraver Control 14");
		Dimension d = getToolkit().getScreenSize();
		// Closing this window ends the whole JVM, together with any other window opened from its
		// menus.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Sizes the frame to the screen; a 1920x1080 screen gives 1920x1080 bounds.
		setSize((int) d.getWidth(), (int) d.getHeight());

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);

		JMenuItem mntmNewDrawing = new JMenuItem("Create HPGL-File");
		mntmNewDrawing.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new instance is created on every click, and no reference to it is kept here.
				new F_Paint();
			}
		});
		mnFile.add(mntmNewDrawing);

		JMenuItem mntmHpglFile = new JMenuItem("Open HPGL/PLT...");
		mnFile.add(mntmHpglFile);
		mntmHpglFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// The constructor can throw IOException; it is only printed to standard error,
					// so the user sees no message.
					new F_Program();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		JMenuItem mntmScanPicture = new JMenuItem("Convert to HPGL...");
		mnFile.add(mntmScanPicture);
		mntmScanPicture.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// As with the open item, an IOException from this constructor is printed and
					// not shown to the user.
					new C_Reader();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});

		JMenuItem mntmExit = new JMenuItem("Exit");
		mntmExit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ends the JVM at once with status 0, without notifying other windows.
				System.exit(0);
			}
		});
		mnFile.add(mntmExit);

		JMenu mnSharepoint = new JMenu("Sharepoint");
		menuBar.add(mnSharepoint);

		JMenuItem mntmOpenSharepoint = new JMenuItem("Open Sharepoint");
		mntmOpenSharepoint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The constructor runs on a newly started thread rather than on the event-dispatch
				// thread, so this handler returns without waiting for it to finish.
				Thread share = new Thread() {
					@Override
					public void run() {
						new F_Sharepoint();
					}
				};
				share.start();
			}
		});
		mnSharepoint.add(mntmOpenSharepoint);
		
		JMenuItem mntmDatabasesettings = new JMenuItem("Database-Settings");
		mnSharepoint.add(mntmDatabasesettings);
		mntmDatabasesettings.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each click opens a separate settings window, which reads and writes settings.ini
				// as described in F_Options.
				new F_Options();
			}
		});
		
		JMenu mnConnection = new JMenu("Connection");
		menuBar.add(mnConnection);

		JMenuItem mntmNewConnection = new JMenuItem("Open new Connection");
		mntmNewConnection.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Overwrites any earlier reference; this handler does not close the previous
				// connection.
				comConnection = new C_Connection();
			}
		});
		mnConnection.add(mntmNewConnection);

		JMenuItem mntmCloseRecentConnection = new JMenuItem("Close Connection");
		mntmCloseRecentConnection.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The null check covers the case where no connection has been opened yet; the
				// reference is kept after closing, so a second click calls closeCon on the same
				// object again.
				if (comConnection != null)
					comConnection.closeCon();
			}
		});
		mnConnection.add(mntmCloseRecentConnection);

		JMenu mnHelp = new JMenu("?");
		menuBar.add(mnHelp);

		JMenuItem mntmDebuggingConsole = new JMenuItem("Debug Console");
		mntmDebuggingConsole.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The first click creates the console and sets cons; later clicks only focus the
				// existing console, until setCons(false) resets the flag.
				if (cons == false) {
					console = new F_Debug();
					cons = true;
				} else
					console.requestFocus();
			}
		});
		mnHelp.add(mntmDebuggingConsole);
		
		JMenuItem mntmHelp = new JMenuItem("Help");
		mntmHelp.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// help.html is made absolute against the working directory and opened with the
					// desktop's default browser; an IOException, such as a missing file
					// association, is only printed.
					Desktop.getDesktop().browse( new  File("help.html").toURI());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		mnHelp.add(mntmHelp);

		JMenuItem mntmInfo = new JMenuItem("Info");
		mntmInfo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				new F_Info();
			}
		});
		mnHelp.add(mntmInfo);

		// Adds a vertical separator, coloured like the label background, between the menus and the
		// status label.
		JSeparator separator = new JSeparator();
		separator.setBackground(UIManager.getColor("Label.background"));
		separator.setForeground(UIManager.getColor("Label.background"));
		separator.setOrientation(SwingConstants.VERTICAL);
		separator.setOpaque(true);
		menuBar.add(separator);

		// Starts disconnected; setConnected and setDisConnected switch it between green
		// "Connected" and red "Not connected".
		lblCon = new JLabel("Not connected");
		lblCon.setForeground(Color.red);
		lblCon.setBounds(200, this.getHeight(), 200, this.getHeight());
		menuBar.add(lblCon);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		contentPane.setBackground(Color.black);
		setContentPane(contentPane);

		ImageIcon bild = new ImageIcon("background_logo.png");
		lblLogo = new JLabel(bild);

		JLabel lblVersion = new JLabel("Version: " + version);
		lblVersion.setFont(new Font("Arial", Font.PLAIN, 11));
		lblVersion.setForeground(Color.WHITE);

		JLabel label = new JLabel("New label");

		JLabel lblUser = new JLabel("USER");
		lblUser.setFont(new Font("Arial", Font.PLAIN, 11));
		lblUser.setText("USER: " + System.getProperty("user.name") + " | "
				+ System.getProperty("user.home"));

		JLabel lblMemory = new JLabel("MEMORY");
		lblMemory.setFont(new Font("Arial", Font.PLAIN, 11));
		// Each figure is a byte count integer-divided by 1024 twice, so 268,435,456 bytes shows as
		// 256MB and anything below 1 MB shows as 0.
		lblMemory.setText("MEMORY: \n" + "free: "
				+ Runtime.getRuntime().freeMemory() / 1024 / 1024 + "MB | max: "
				+ Runtime.getRuntime().maxMemory() / 1024 / 1024
				+ "MB | available: "
				+ Runtime.getRuntime().totalMemory() / 1024 / 1024 + "MB");

		lblUser.setForeground(Color.WHITE);
		lblMemory.setForeground(Color.WHITE);

		JLabel lblJava = new JLabel("JAVA");
		lblJava.setFont(new Font("Arial", Font.PLAIN, 11));
		lblJava.setText("JAVA: " + System.getProperty("java.vendor") + " "
				+ System.getProperty("java.version"));
		lblJava.setForeground(Color.WHITE);

		JLabel lblDestination = new JLabel("DESTINATION");
		lblDestination.setFont(new Font("Arial", Font.PLAIN, 11));
		lblDestination.setText("DESTINATION: "
				+ System.getProperty("user.dir"));
		lblDestination.setForeground(Color.WHITE);

		JLabel lblSystem = new JLabel("SYSTEM");
		lblSystem.setFont(new Font("Arial", Font.PLAIN, 11));
		lblSystem.setText("SYSTEM: " + System.getProperty("os.name") + " | build: "
				+ System.getProperty("os.version"));
		lblSystem.setForeground(Color.WHITE);
		// Horizontally, the five info labels form a left column and the logo, version and spare
		// label form a right column; the stretchable gap between them prefers 1553 pixels and can
		// grow without limit, which pushes the right column to the right edge.
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane
				.setHorizontalGroup(gl_contentPane
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_contentPane
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				lblUser)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				106,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(lblMemory)
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				lblJava)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				89,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				lblDestination)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				76,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				lblSystem)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				106,
																				GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(
												ComponentPlacement.RELATED,
												1553, Short.MAX_VALUE)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_contentPane
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				lblLogo)
																		.addComponent(
																				lblVersion,
																				Alignment.TRAILING))
														.addComponent(label,
																Alignment.TRAILING))
										.addContainerGap()));
		// Vertically, a leading gap that prefers 812 pixels and can grow pushes both columns to
		// the bottom; the info labels stack System, User, Memory, Java, Destination, and the
		// version label sits above the logo.
		gl_contentPane
				.setVerticalGroup(gl_contentPane
						.createParallelGroup(Alignment.TRAILING)
						.addGroup(
								gl_contentPane
										.createSequentialGroup()
										.addContainerGap(812,
												Short.MAX_VALUE)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				lblSystem)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				lblUser)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				lblMemory)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				lblJava)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				lblDestination))
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				lblVersion)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				gl_contentPane
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addComponent(
																								lblLogo)
																						.addComponent(
																								label))))
										.addContainerGap()));
		contentPane.setLayout(gl_contentPane);
	}

	/**
	 * Returns the latest connection, or null if none has been opened.
	 */
	public static C_Connection getComConnection() {
		return comConnection;
	}

	public static void setCons(boolean cons) {
		F_Menue.cons = cons;
	}

	public static String getVer() {
		return version;
	}

	public static int getMulti() {
		return multi;
	}

	/**
	 * Uses lblCon, so it throws NullPointerException if no F_Menue has been constructed yet.
	 */
	public static void setConnected() {
		lblCon.setText("Connected");
		lblCon.setForeground(Color.green);
	}

	/**
	 * Has the same precondition as setConnected and restores the initial red "Not connected"
	 * state.
	 */
	public static void setDisConnected() {
		lblCon.setText("Not connected");
		lblCon.setForeground(Color.red);
	}
}
