/*
 * Shows a small fixed-size window for editing four database settings kept in settings.ini in the
 * working directory. On construction it reads that file, skipping the first line and filling host,
 * user, database name and password from the next four lines in that order. Save writes a header
 * line and then the four fields in the same order, so the reading and writing code must keep
 * matching layouts. The window that appears is the frame field, not the F_Options object itself;
 * Discard, or a save that succeeds, disposes it.
 */
package my.bag;

import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class F_Options extends JFrame {
	private static final long serialVersionUID = -2117721524349743261L;
	private JPanel contentPane;
	private JTextField textFieldHost;
	private JTextField textFieldUser;
	private JTextField textFieldDbname;
	private JPasswordField passwordField;
	/**
	 * This is the window that is shown and disposed; the content pane built below is added to it.
	 */
	JFrame frame = new JFrame();
	/**
	 * Used only while the constructor loads the settings; fr stays null when the file cannot be
	 * opened, and the loading step is then skipped.
	 */
	private FileReader fr;
	private BufferedReader br;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		new F_Options();
	}

	/**
	 * Create the frame.
	 */
	public F_Options() {
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(
				"icon." + "png"));
		// Fixed at 270x300 pixels at position 60,60 and not resizable, so the layout has to fit
		// within that area.
		frame.setSize(270, 300);
		frame.setResizable(false);
		frame.setTitle("Settings");
		frame.setLocation(60, 60);
		// These two calls configure the F_Options frame itself, which is never shown; frame keeps
		// the JFrame default close operation, so closing it only hides the window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		JLabel lblDatabasesettings = new JLabel("Database-Settings:");
		lblDatabasesettings.setFont(new Font("Tahoma", Font.BOLD, 13));

		JLabel lblDbhost = new JLabel("Hostname/IP:");

		textFieldHost = new JTextField();
		textFieldHost.setColumns(10);

		JLabel lblDbuser = new JLabel("User:");

		textFieldUser = new JTextField();
		textFieldUser.setColumns(10);

		JLabel lblDbname = new JLabel("DB-Name:");

		textFieldDbname = new JTextField();
		textFieldDbname.setColumns(10);

		JLabel lblDbpassword = new JLabel("Password:");

		passwordField = new JPasswordField();

		JButton btnDiscard = new JButton("Discard");
		btnDiscard.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Disposes without writing, so edits in the fields are dropped and settings.ini
				// stays unchanged.
				frame.dispose();
			}
		});

		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// saveChanges reports its own errors and keeps the window open when saving fails.
				saveChanges();
			}
		});
		btnSave.setFont(new Font("Tahoma", Font.BOLD, 13));
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		// Labels form one column and fields a second; the host and user fields prefer 162 pixels
		// and may grow, and Discard is fixed at 116 pixels, a width that linkSize below gives to
		// Save as well.
		gl_contentPane
				.setHorizontalGroup(gl_contentPane
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_contentPane
										.createSequentialGroup()
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_contentPane
																		.createParallelGroup(
																				Alignment.LEADING,
																				false)
																		.addComponent(
																				lblDatabasesettings)
																		.addGroup(
																				gl_contentPane
																						.createSequentialGroup()
																						.addGroup(
																								gl_contentPane
																										.createParallelGroup(
																												Alignment.LEADING)
																										.addComponent(
																												lblDbpassword)
																										.addComponent(
																												lblDbuser)
																										.addComponent(
																												lblDbhost)
																										.addComponent(
																												lblDbname))
																						.addPreferredGap(
																								ComponentPlacement.RELATED)
																						.addGroup(
																								gl_contentPane
																										.createParallelGroup(
																												Alignment.LEADING)
																										.addComponent(
																												textFieldHost,
																												GroupLayout.DEFAULT_SIZE,
																												162,
																												Short.MAX_VALUE)
																										.addComponent(
																												textFieldDbname)
																										.addComponent(
																												passwordField)
																										.addComponent(
																												textFieldUser,
																												GroupLayout.DEFAULT_SIZE,
																												162,
																												Short.MAX_VALUE))))
														.addGroup(
																gl_contentPane
																		.createSequentialGroup()
																		.addComponent(
																				btnDiscard,
																				GroupLayout.PREFERRED_SIZE,
																				116,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.UNRELATED)
																		.addComponent(
																				btnSave)))
										.addGap(39)));
		// Rows are baseline-aligned label and field pairs spaced 18 pixels apart, followed by a
		// 27-pixel gap and the button row; the trailing gap, up to 214 pixels, absorbs any extra
		// height.
		gl_contentPane
				.setVerticalGroup(gl_contentPane
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_contentPane
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(lblDatabasesettings)
										.addGap(18)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblDbhost)
														.addComponent(
																textFieldHost,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																textFieldUser,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(lblDbuser))
										.addGap(18)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblDbname)
														.addComponent(
																textFieldDbname,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblDbpassword)
														.addComponent(
																passwordField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(27)
										.addGroup(
												gl_contentPane
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																btnDiscard)
														.addComponent(btnSave))
										.addContainerGap(214,
												Short.MAX_VALUE)));
		gl_contentPane.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				btnDiscard, btnSave });
		// A missing file is reported but does not stop the window: it still opens with empty
		// fields, and Save will create the file.
		try {
			fr = new FileReader("settings.ini");
		} catch (FileNotFoundException e2) {
			JOptionPane
					.showMessageDialog(
							null,
							"No login-data!\nPlease check if there is a settings.ini file in the root-folder of this software.",
							"Error", JOptionPane.ERROR_MESSAGE);
		}
		if (fr != null) {
			br = new BufferedReader(fr);
			try {
				// The first line is a header, such as the one saveChanges writes; its content is
				// never checked.
				br.readLine();
				// readLine returns null past the end of the file, and setText(null) clears the
				// field, so a file with fewer than five lines leaves the remaining fields empty.
				textFieldHost.setText(br.readLine());
				textFieldUser.setText(br.readLine());
				textFieldDbname.setText(br.readLine());
				passwordField.setText(br.readLine());
				br.close();
			} catch (IOException e2) {
				JOptionPane
						.showMessageDialog(
								null,
								"No login-data!\nPlease check if there is a settings.ini file in the root-folder of this software.",
								"Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		contentPane.setLayout(gl_contentPane);
		frame.getContentPane().add(contentPane);
		frame.setVisible(true);
	}

	/**
	 * Overwrites settings.ini with a header and the four field values, one per line, in the order
	 * the constructor reads them. On any failure it shows an error and returns with the window
	 * still open; only when every write and the close succeed does it confirm and dispose the
	 * window.
	 */
	private void saveChanges() {
		Writer buw = null;
		try {
			// FileWriter creates the file if it is missing and truncates an existing one, so an
			// exception here means the path cannot be opened for writing.
			buw = new FileWriter("settings.ini");
		} catch (IOException e) {
			JOptionPane
					.showMessageDialog(
							null,
							"Unable to write data!\nPlease check if there is a settings.ini file in the root-folder of this software.",
							"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			// Every line ends with "\n" on every platform; BufferedReader.readLine in the
			// constructor accepts this ending.
			buw.write("[DATABASE-SETTINGS]\n");
			buw.write(textFieldHost.getText() + "\n");
			buw.write(textFieldUser.getText() + "\n");
			buw.write(textFieldDbname.getText() + "\n");
			buw.write(passwordField.getText() + "\n");
			// Closing flushes the text, so a failure to store it shows here too.
			buw.close();
		} catch (IOException e2) {
			JOptionPane
					.showMessageDialog(
							null,
							"No login-data!\nPlease check if there is a settings.ini file in the root-folder of this software.",
							"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only when all five lines were written and the writer closed without an
		// exception.
		JOptionPane.showMessageDialog(null, "Successful!", "Information",
				JOptionPane.INFORMATION_MESSAGE);
		frame.dispose();
	}
}
