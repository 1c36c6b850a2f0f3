/*
 * Checks the shared project store in a database reached over JDBC: upload with a comment, listing,
 * details, download, duplicate names, wrong or missing login data and the settings editor.
 * settings.ini holds a section header, then host, user, database and password, one per line, and
 * each test writes or deletes it before using the menus. rows reads the table directly, so stored
 * data is checked apart from the program's messages.
 */
package my.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs against the MariaDB server that .ci/run starts, with the schema of src/main/sql. */
public class SharepointTest {
	static final String SETTINGS = "[DATABASE-SETTINGS]\nlocalhost\nlaser\nhpgl_projects\nengraver\n";

	@BeforeClass
	public static void start() throws Exception {
		User.start();
	}

	static JFrame sharepoint() throws Exception {
		Files.writeString(Paths.get("settings.ini"), SETTINGS);
		User.click(User.main, "Open Sharepoint");
		return User.frame("Sharepoint");
	}

	/**
	 * Select File opens a chooser, then Upload asks for an optional comment in an input dialog.
	 */
	static void upload(JFrame sharepoint, File file, String comment) {
		User.click(sharepoint, "Select File");
		User.choose(file);
		User.click(sharepoint, "Upload your project");
		JOptionPane input = User.message("Add a comment (optional):");
		User.in(input, JTextField.class, f -> true).setText(comment);
		User.click(input, "OK");
	}

	/**
	 * Counts the rows in projects with the given name, with the login that SETTINGS also holds.
	 */
	static int rows(String name) throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/hpgl_projects", "laser", "engraver")) {
			PreparedStatement count = db.prepareStatement("SELECT COUNT(*) FROM projects WHERE name=?");
			count.setString(1, name);
			ResultSet rs = count.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void uploadListShowAndDownload() throws Exception {
		// Time-stamped names keep these uploads from clashing with those of earlier runs, since a
		// name already in use is refused.
		String first = "first" + System.currentTimeMillis() + ".plt", second = "second" + System.currentTimeMillis() + ".plt";
		Files.writeString(Paths.get(first), "IN;SP1;\nPU0,0;PD10,10;\nIN;\n");
		Files.writeString(Paths.get(second), "IN;PU5,5;IN;");
		JFrame sharepoint = sharepoint();
		upload(sharepoint, new File(first), "two lines");
		User.answer("File-Upload successful!", "OK");
		upload(sharepoint, new File(second), "one line");
		User.answer("File-Upload successful!", "OK");

		@SuppressWarnings("unchecked")
		JComboBox<String> list = User.in(sharepoint, JComboBox.class, c -> true);
		// Emptied first so the names present after Refresh come from the database; the empty
		// invokeAndWait lets the queued click run before reading.
		SwingUtilities.invokeAndWait(list::removeAllItems);
		User.click(sharepoint, "Refresh");
		SwingUtilities.invokeAndWait(() -> {});
		DefaultComboBoxModel<String> names = (DefaultComboBoxModel<String>) list.getModel();
		assertTrue(names.getIndexOf(first) >= 0 && names.getIndexOf(second) >= 0);

		list.setSelectedItem(first);
		User.click(sharepoint, "Show Information");
		String info = String.valueOf(User.message("Name: " + first).getMessage());
		assertTrue(info, info.contains("Author: " + System.getProperty("user.name") + "\n"));
		// 27 bytes is the uploaded text with its line breaks: 8 for the first line, 15 for the
		// second and 4 for the third.
		assertTrue(info, info.contains("Size: 27Bytes\n\nComment:\ntwo lines"));
		User.answer("Name: " + first, "OK");

		Path download = Paths.get("download.plt");
		Files.deleteIfExists(download);
		User.click(sharepoint, "Download");
		User.choose(download.toFile());
		// The downloaded text has the line breaks of the upload removed.
		assertEquals("IN;SP1;PU0,0;PD10,10;IN;", User.text(download));

		upload(sharepoint, new File(second), "again");
		User.answer("The name of the file is already in use", "OK");
		// The refused upload must leave exactly one row under that name.
		assertEquals(1, rows(second));
		SwingUtilities.invokeAndWait(() -> sharepoint.dispatchEvent(new WindowEvent(sharepoint, WindowEvent.WINDOW_CLOSING)));
		assertFalse(sharepoint.isDisplayable());
	}

	@Test
	public void wrongOrMissingLoginIsRefused() throws Exception {
		// engraver appears only on the password line, so only the password becomes wrong.
		Files.writeString(Paths.get("settings.ini"), SETTINGS.replace("engraver", "wrong"));
		User.click(User.main, "Open Sharepoint");
		User.answer("Unable to connect to database!", "OK");

		List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
		// Uncaught exceptions from threads without a handler of their own are collected, so a
		// missing settings file must give only the message and throw nothing.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		Files.delete(Paths.get("settings.ini"));
		User.click(User.main, "Open Sharepoint");
		User.answer("No login-data!", "OK");
		Thread.sleep(500);
		assertEquals(List.of(), thrown);
	}

	@Test
	public void databaseSettingsShowAndSave() throws Exception {
		Files.writeString(Paths.get("settings.ini"), SETTINGS);
		User.click(User.main, "Database-Settings");
		JFrame settings = User.frame("Settings");
		JTextField host = User.in(settings, JTextField.class, f -> "localhost".equals(f.getText()));
		User.in(settings, JTextField.class, f -> "laser".equals(f.getText()));
		User.in(settings, JTextField.class, f -> "hpgl_projects".equals(f.getText()));
		assertEquals("engraver", new String(User.in(settings, JPasswordField.class, f -> true).getPassword()));
		host.setText("127.0.0.1");
		Files.delete(Paths.get("settings.ini"));
		User.click(settings, "Save");
		User.answer("Successful!", "OK");
		assertEquals(SETTINGS.replace("localhost", "127.0.0.1"), User.text(Paths.get("settings.ini")));

		Files.delete(Paths.get("settings.ini"));
		User.click(User.main, "Database-Settings");
		// Without settings.ini the settings window still opens after the message, with empty
		// fields.
		User.answer("No login-data!", "OK");
		JFrame empty = User.frame("Settings");
		User.in(empty, JTextField.class, f -> f.getText().isEmpty()).setText("localhost");
		User.click(empty, "Save");
		User.answer("Successful!", "OK");
		assertTrue(User.text(Paths.get("settings.ini")).startsWith("[DATABASE-SETTINGS]\nlocalhost\n"));
	}
}
