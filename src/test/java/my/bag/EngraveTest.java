/*
 * Drives engraving over a serial link to a separate process started from the repository's stubs
 * folder, whose output lines a reader thread gathers into received and which the tests compare
 * with the commands sent. The tests run in name order and share the connection and the project
 * window: a checks refusals while no connection exists, b connects and uses the console, c
 * engraves b's project, d checks error answers, e stops a long run and f closes the link.
 */
package my.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Runs against the engraver's stand-in in stubs/, on a port of its own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EngraveTest {
	static final String PORT = "/dev/ttyUSB42";
	static Process engraver;
	/**
	 * Written by the reader thread while the tests read and clear it, hence the copy-on-write
	 * list.
	 */
	static List<String> received = new CopyOnWriteArrayList<String>();
	static JFrame project;

	@BeforeClass
	public static void start() throws Exception {
		// The size of 1000 is what d relies on: the large and last files draw to PD5000,0 and get
		// an error, while fits stays within at 900.
		engraver = new ProcessBuilder("python3", User.repo("stubs/engraver").toString(), "--link", PORT, "--size", "1000").start();
		BufferedReader out = new BufferedReader(new InputStreamReader(engraver.getInputStream()));
		// Waits for and drops the process's first output line, so that received holds only the
		// lines after it.
		out.readLine();
		new Thread(() -> out.lines().forEach(received::add)).start();
		User.start();
	}

	@AfterClass
	public static void stop() {
		engraver.destroy();
	}

	static void connect() {
		User.click(User.main, "Open new Connection");
		JOptionPane choice = User.message("Choose a port:");
		User.in(choice, JComboBox.class, c -> true).setSelectedItem(PORT);
		User.click(choice, "OK");
	}

	static JLabel connection(String text) {
		return User.in(User.main, JLabel.class, l -> text.equals(l.getText()));
	}

	@Test
	public void a_withoutConnection() throws Exception {
		JFrame project = ProjectTest.open("none.plt", "IN;PU0,0;IN;");
		User.click(project, "Engrave Project");
		User.answer("No connection available!", "OK");
		project.dispose();
		User.click(User.main, "Debug Console");
		JFrame console = User.frame("Debug-Console");
		User.in(console, JTextField.class, f -> true).setText("IN;");
		User.click(console, "Send Command");
		User.answer("No Connection!", "OK");
		console.dispose();
	}

	@Test
	public void b_debugConsole() throws Exception {
		project = ProjectTest.open("small.plt", "IN;SP1;\nPU0,0;PD100,100;PU200,0;\nPD200,200;IN;\n");
		connect();
		assertEquals(Color.green, connection("Connected").getForeground());
		User.click(User.main, "Debug Console");
		JFrame console = User.frame("Debug-Console");
		JTextField field = User.in(console, JTextField.class, f -> true);
		User.click(console, "Send Command");
		field.setText("PU5,5;");
		User.click(console, "Send Command");
		// The first, empty send must not reach the link: once the second send has answered OK,
		// exactly one command has arrived.
		User.waitFor(() -> "OK".equals(C_Connection.getMessage()));
		assertEquals(List.of("PU5,5;"), received);
		assertEquals("PU5,5;\n", User.in(console, JTextArea.class, t -> true).getText());
		// Opening the console a second time must not add a window; the empty invokeAndWait lets
		// the queued click run before the count.
		User.click(User.main, "Debug Console");
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof F_Debug).count());
		console.dispose();
	}

	/** Engraves the project of the console's test, whose answer came before this JVM's first Engrave. */
	@Test
	public void c_engraveEveryRow() throws Exception {
		received.clear();
		User.click(project, "Engrave Project");
		User.answer("Finished", "OK");
		assertEquals(List.of("IN;", "SP1;", "PU0,0;", "PD100,100;", "PU200,0;", "PD200,200;", "IN;"), received);
		project.dispose();
	}

	@Test
	public void d_errorAnswer() throws Exception {
		project = ProjectTest.open("large.plt", "IN;PU0,0;PD5000,0;PU0,0;IN;");
		User.click(project, "Engrave Project");
		JFrame progress = User.frame("Progress...");
		User.answer("An error occured!", "OK");
		// After the error the progress window closes, and the last command that arrived is the one
		// that failed.
		User.waitFor(() -> !progress.isDisplayable());
		assertEquals("PD5000,0;", received.get(received.size() - 1));
		project.dispose();
		// A file that ends on the failing command, with no closing IN;, must also end in the error
		// message.
		project = ProjectTest.open("last.plt", "IN;PU0,0;PD5000,0;");
		User.click(project, "Engrave Project");
		User.answer("An error occured!", "OK");
		project.dispose();
		// Cleared so the successful run below is compared on its own.
		received.clear();
		project = ProjectTest.open("fits.plt", "IN;PU0,0;PD900,900;IN;");
		User.click(project, "Engrave Project");
		User.answer("Finished", "OK");
		assertEquals(List.of("IN;", "PU0,0;", "PD900,900;", "IN;"), received);
		project.dispose();
	}

	@Test
	public void e_stop() throws Exception {
		// 20000 commands, so stopping once more than 5 have arrived cuts the run short; the two
		// counts taken 500 ms apart show no command is sent after Stopped.
		project = ProjectTest.open("long.plt", "PU1,1;\n".repeat(20000));
		received.clear();
		User.click(project, "Engrave Project");
		User.waitFor(() -> received.size() > 5);
		User.click(User.frame("Progress..."), "STOP");
		User.answer("Stopped", "OK");
		Thread.sleep(500);
		int sent = received.size();
		Thread.sleep(500);
		assertEquals(sent, received.size());
		assertTrue(sent < 20000);
		project.dispose();
	}

	@Test
	public void f_close() {
		User.click(User.main, "Close Connection");
		User.answer("Connection closed!", "OK");
		assertEquals(Color.red, connection("Not connected").getForeground());
	}
}
