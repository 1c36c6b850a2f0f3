/*
 * Reads database settings from settings.ini, opens a MySQL connection behind a progress window,
 * and then shows a small window for listing, inspecting, downloading and uploading HPGL projects
 * kept as rows of a projects table. Refresh fills the combo box with the name column of every row.
 * Show Information and Download look up the selected name, and Upload inserts the chosen file as a
 * new row unless its file name is already in the list. All query methods share the static
 * connection and reassign the static statement and result set. The main frame is shown only when
 * the connection succeeded.
 */
package my.bag;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class F_Sharepoint {
	JFrame frame = new JFrame();
	JPanel panel = new JPanel(); 
	JFrame loading = new JFrame();
	JPanel lp = new JPanel ();
	
	String name;
	String id;
	String author;
	String date;
	String size;
	String comment;
	String upfile;
	/**
	 * Set by the name check in uploadHPGL and cleared at the end of that method, so each upload
	 * starts from false.
	 */
	boolean duplicate = false;
	boolean dbstate = false;

	
	//main components
	private JTextField textFieldFile;	
	/**
	 * Used for the upload timestamp column; the pattern ends with a space, so every stored
	 * timestamp carries a trailing blank.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss ");
	JButton btnUpload = new JButton("Upload your project");
	JComboBox<String> comboBox = new JComboBox<String>();
	
	//Database connection
	static Connection dbcon;
	/**
	 * Reassigned by every query method; each method closes its statement through this field after
	 * reading its results.
	 */
	static Statement stmt;
	static ResultSet rs;
	/**
	 * True only once getConnection returned. It decides whether the frame is shown and whether the
	 * close handler closes dbcon.
	 */
	boolean constatus = false;
	static String host;
	static String dbuser;
	static String dbname;
	static String dbpasswd;
	
	//settings.ini
	private FileReader fr;
	private BufferedReader br;
	


	public static void main(String[] args) {
		new F_Sharepoint();
	}
	public F_Sharepoint() {
		//SETTINGS.INI
		try {
			fr = new FileReader("settings.ini");
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null,
					"No login-data!\nPlease check if there is a settings.ini file in the root-folder of this software.",
					"Error", JOptionPane.ERROR_MESSAGE);
			// Leaves the constructor before any window is built, so the program shows nothing
			// further.
			return;
		}
		br = new BufferedReader(fr);
		try {
			// The first line of settings.ini is skipped. Lines two to five are host, user,
			// database name and password, and any missing line leaves its field null.
			br.readLine();
			host = br.readLine();
			dbuser = br.readLine();
			dbname = br.readLine();
			dbpasswd = br.readLine();
			br.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,
					"No login-data!\nPlease check if there is a settings.ini file in the root-folder of this software.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
		
		//Loading-frame
		loading.setSize(600, 64);
		loading.setLocation(100, 100);
		loading.setResizable(false);
		loading.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		lp.setLayout(new BorderLayout());
		lp.setSize(600, 45);
		loading.setTitle("Connecting to database...");
		JProgressBar jp = new JProgressBar();
		jp.setIndeterminate(true);
		loading.add(lp);
		lp.add(jp);
		loading.setVisible(true);
		
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		frame.setLocation(50, 50);
		
		//DATABASE
		try {
			// A failure here only shows a message; the connection attempt below still runs.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			JOptionPane.showMessageDialog(frame, "Not able to load MYSQL-Driver!\nPlease restart the program.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		try {
			dbcon = DriverManager.getConnection("jdbc:mysql://" + host
					+ ":3306/" + dbname, dbuser, dbpasswd);
			constatus = true;
		} catch (SQLException e1) {
			constatus = false;
			// The progress window is closed before the error dialog. It is closed again below on
			// both paths.
			loading.dispose();
			JOptionPane.showMessageDialog(null,
					"Unable to connect to database!\nPlease check Login-Data and network.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
		loading.dispose();
		// getInfo recognises this exact text and shows nothing for it.
		comboBox.addItem("Press 'Refresh' to update list...");

		frame.getContentPane().add(panel);

		JLabel lblAvailableHpglfiles = new JLabel("Available HPGL-Files:");
		lblAvailableHpglfiles.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		JButton btnRefresh = new JButton("Refresh");
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					listupdate();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
		
		JButton btnDownload = new JButton("Download");
		btnDownload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					makeplt();
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Unable to write the file!", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btnDownload.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		JSeparator separator = new JSeparator();
		
		
		
		//UPLOAD SECTION
		JLabel lblUploadProject = new JLabel("Upload Project:");
		lblUploadProject.setFont(new Font("Arial", Font.PLAIN, 12));
		
		textFieldFile = new JTextField();
		
		// Fires when a child component is added to the field as a container. Choosing a file
		// enables the upload button directly in the chooser handler below.
		textFieldFile.addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent arg0) {
				btnUpload.setEnabled(true);
			}
		});
		// The path can only be set through the file chooser, not typed.
		textFieldFile.setEditable(false);
		textFieldFile.setColumns(10);
		
		JButton btnSelectFile = new JButton("Select File");
		btnSelectFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				FileFilter filter = new FileNameExtensionFilter(
						"HPGL-Projects (.plt, .hpgl)", "plt", "hpgl");
				chooser.setFileFilter(filter);
				int result = chooser.showOpenDialog(chooser);
				// Cancelling the chooser leaves both the path and the upload button unchanged.
				if (result == JFileChooser.APPROVE_OPTION) {
					btnUpload.setEnabled(true);
					textFieldFile.setText(chooser.getSelectedFile()
							.getAbsolutePath());
				}

			}
		});
		
		JButton btnShowInformation = new JButton("Show Information");
		btnShowInformation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getInfo();
			}
		});

		// Upload stays disabled until a file has been chosen.
		btnUpload.setEnabled(false);
		
		btnUpload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					uploadHPGL();
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Unable to read the file!", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btnUpload.setFont(new Font("Tahoma", Font.BOLD, 13));
		
	
		
		//Frame-Layout
		GroupLayout gl_panel = new GroupLayout(panel);
		// In the upper rows the combo box stretches to the shared width, with Refresh pushed right
		// and Download fixed at 137 pixels. The separator spans the whole panel, and the upload
		// button fills the width between container gaps.
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING, false)
						.addGroup(gl_panel.createSequentialGroup()
							.addComponent(lblAvailableHpglfiles)
							.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(btnRefresh))
						.addComponent(comboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(gl_panel.createSequentialGroup()
							.addComponent(btnShowInformation)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btnDownload, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addComponent(separator, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblUploadProject)
					.addContainerGap(207, Short.MAX_VALUE))
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(textFieldFile, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnSelectFile, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				.addGroup(Alignment.LEADING, gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(btnUpload, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
					.addContainerGap())
		);
		// Stacks the rows top to bottom, with 18-pixel gaps around the separator. Only the upload
		// button may grow vertically, from a preferred 60 pixels.
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnRefresh)
						.addComponent(lblAvailableHpglfiles))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnShowInformation)
						.addComponent(btnDownload))
					.addGap(18)
					.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(lblUploadProject)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(textFieldFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnSelectFile))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(btnUpload, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
					.addContainerGap())
		);
		panel.setLayout(gl_panel);

		// When connected, the connection is closed before the frame is disposed. Without a
		// connection, or if closing fails, the frame is disposed straight away.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					if (constatus) {
						dbcon.close();
						frame.dispose();
					} else {
						frame.dispose();
					}
				} catch (SQLException ex) {
					frame.dispose();
				}

			}

		});

		frame.setTitle("Sharepoint");
		frame.setSize(305, 305);
		frame.setResizable(false);
		// Without a connection the frame is disposed without ever being shown, and only the
		// earlier error dialog appears.
		if (!constatus) {
			frame.dispose();
		} else {
			frame.setVisible(true);
		}

	}
	
	//Get full infos from database
	public void getInfo() {
		// Does nothing on an empty list, where the selection is null, or on the placeholder entry.
		if (comboBox.getSelectedItem() != null && comboBox.getSelectedItem().toString() != "Press 'Refresh' to update list...") {
			try {
				PreparedStatement ps = dbcon.prepareStatement("SELECT name, author, id, date, size, comment FROM projects WHERE name=?");
				stmt = ps;
				ps.setString(1, comboBox.getSelectedItem().toString());
				rs = ps.executeQuery();
				
				// If several rows share the name, the last row's values are kept. If none match,
				// the fields keep the previous lookup's values, or null on the first call.
				while (rs.next()) {
					name = rs.getString(1);
					author = rs.getString(2);
					id = rs.getString(3);
					date = rs.getString(4);
					size = rs.getString(5);
					comment = rs.getString(6);
				}
				
				stmt.close();
				
			} catch (SQLException e) {
				JOptionPane.showMessageDialog(frame,
						"Unable to fetch projects from database!\nMaybe the DB is not reachable.",
						"Error", JOptionPane.ERROR_MESSAGE);
			}
			// Runs after the query whether or not it succeeded.
			JOptionPane.showMessageDialog(frame, "Name: " + name + "\nAuthor: " + author + "\nID: " + id + "\nCreated: " + date + "\nSize: " + size + "Bytes\n\nComment:\n" + comment, name, JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	//Refresh the project list
	public void listupdate() throws SQLException{
		try {
			stmt = dbcon.createStatement();
			rs = stmt.executeQuery("SELECT name FROM projects");
			// Runs only after the query has succeeded, so a failing query leaves the old entries,
			// including the placeholder, in place.
			comboBox.removeAllItems();
			while(rs.next()){
				comboBox.addItem(rs.getString(1));
			}
			stmt.close();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame,
					"Unable to fetch projects from database!\nMaybe the DB is not reachable.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	//Upload to database
	public void uploadHPGL() throws IOException {
		try {
			// Refreshing first makes the name check below compare against the table's current
			// names rather than a stale list.
			listupdate();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		FileReader fr = new FileReader(textFieldFile.getText());
		BufferedReader br = new BufferedReader(fr);
		String read = br.readLine();
		StringBuilder outdata = new StringBuilder();
		// readLine strips line terminators, so the lines are joined with no separator. For
		// example, "IN;" and "PU0,0;" are stored as "IN;PU0,0;".
		while (read != null) {
			outdata.append(read);
			read = br.readLine();
		}
		br.close();

		// Cancelling the dialog leaves comText null and stops the upload.
		Object comText = JOptionPane.showInputDialog(frame,
				"Add a comment (optional):");
		if (comText == null)
			return;

		File upfile = new File(textFieldFile.getText());
		Date currentTime = new Date();
		
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			// Compares the bare file name, without its folder, exactly and case-sensitively
			// against each listed name.
			if (comboBox.getItemAt(i).contentEquals(upfile.getName())) {
				duplicate = true;
			}
		}
		if (duplicate) {
			JOptionPane.showMessageDialog(frame,
					"Unable to save project to database!\nThe name of the file is already in use.\nPlease rename the file and try it again.",
					"Error", JOptionPane.ERROR_MESSAGE);
		} else {
			try {
				// The positional VALUES list follows the table's column order: a NULL first
				// column, then name, file text, timestamp, operating-system user name, comment and
				// size.
				PreparedStatement ps = dbcon.prepareStatement(
						"INSERT INTO projects VALUES (NULL, ?, ?, ?, ?, ?, ?)");
				stmt = ps;
				ps.setString(1, upfile.getName());
				ps.setString(2, outdata.toString());
				ps.setString(3, formatter.format(currentTime));
				ps.setString(4, System.getProperty("user.name"));
				ps.setString(5, String.valueOf(comText));
				// This is the byte length on disk, so it counts the line terminators dropped from
				// the stored text. For example, "IN;\nPU0,0;\n" has a length of 11 but is stored
				// as 9 characters.
				ps.setString(6, String.valueOf(upfile.length()));
				ps.executeUpdate();
				stmt.close();
			} catch (SQLException e) {
				JOptionPane.showMessageDialog(frame,
						"Unable to save project to database!\nMaybe the DB is not reachable.",
						"Error", JOptionPane.ERROR_MESSAGE);
				// A failed insert skips both the success message and the list refresh.
				return;
			}
			JOptionPane.showMessageDialog(frame, "File-Upload successful!", 
					"Information",JOptionPane.INFORMATION_MESSAGE);
			try {
				// Refreshes so the new name appears in the list and the next upload's name check
				// sees it.
				listupdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		duplicate = false;
	}
	
	//Download project form database
	public void makeplt() throws IOException{
		// An empty list has nothing selected to download.
		if (comboBox.getSelectedItem() == null)
			return;
		JFileChooser chooser = new JFileChooser();
		FileFilter filter = new FileNameExtensionFilter("HPGL-Project (.plt, .hpgl)", "plt", "hpgl");
		chooser.setFileFilter(filter);
		File file = new File(comboBox.getSelectedItem().toString());
		// Offers the selected project name as the default file name in the save dialog.
		chooser.setSelectedFile(file);
		int opt = chooser.showSaveDialog(chooser);
		 if (opt == JFileChooser.APPROVE_OPTION) {
			 file = chooser.getSelectedFile();
			 String filename = file.getAbsolutePath();
			 try {
					PreparedStatement ps = dbcon.prepareStatement("SELECT data FROM projects WHERE name=?");
					stmt = ps;
					String data = "";
					ps.setString(1, comboBox.getSelectedItem().toString());
					rs = ps.executeQuery();
					// If several rows share the name, the last row's data is written. If none
					// match, data stays "" and an empty file is written.
					while (rs.next()) {
						data = rs.getString(1);
					}
					
					if (!file.exists()) {
						file.createNewFile();
					}
				    // FileWriter replaces any existing content. An IOException here propagates to
				    // the Download handler, which shows the write-error dialog.
				    FileWriter writer = new FileWriter (filename);
				    BufferedWriter bw = new BufferedWriter (writer);
				    bw.write(data);
				    bw.close();
				    
				} catch (SQLException e) {
					JOptionPane.showMessageDialog(frame,
							"Unable to fetch projects from database!\nMaybe the DB is not reachable.",
							"Error", JOptionPane.ERROR_MESSAGE);
				}
		 }
	}
}
