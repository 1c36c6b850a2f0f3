/*
 * Checks opening a PLT file into the Execute Project window: its name, command count, byte size,
 * one-command-per-row list, preview drawing and the Open with Editor action, plus that an aborted
 * read opens no project window. open is also used by EngraveTest to build its projects.
 */
package my.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProjectTest {

	@BeforeClass
	public static void start() throws Exception {
		User.start();
	}

	/** Opens the file through File > Open HPGL/PLT... and gives the "Execute Project" window. */
	static JFrame open(String name, String text) throws Exception {
		Path file = Files.writeString(Paths.get(name), text);
		User.click(User.main, "Open HPGL/PLT...");
		User.choose(file.toFile());
		User.answer("Should the following file be read?", "Start Reading");
		return User.frame("Execute Project");
	}

	@Test
	public void opensOneCommandPerRow() throws Exception {
		Path calls = User.calls("notepad.exe");
		// 44 bytes with line breaks, yet only 6 rows: each PD5 fragment with no semicolon before a
		// line break is dropped.
		JFrame project = open("rows.plt", "IN;PU0,0;PD5\nSP1;PD;\nPD5\nPU10,20;PD300,450;\n");
		User.in(project, JLabel.class, l -> "rows.plt".equals(l.getText()));
		User.in(project, JLabel.class, l -> "6".equals(l.getText()));
		User.in(project, JLabel.class, l -> "44 Bytes".equals(l.getText()));
		JList<?> list = User.in(project, JList.class, l -> true);
		assertEquals(Arrays.asList("IN;", "PU0,0;", "SP1;", "PD;", "PU10,20;", "PD300,450;"), Collections.list(((DefaultListModel<?>) list.getModel()).elements()));

		Container inside = User.in(project, JInternalFrame.class, f -> true).getContentPane();
		// The preview is the panel with a width placed directly in the internal frame.
		JPanel preview = User.in(inside, JPanel.class, p -> p.getParent() == inside && p.getWidth() > 0);
		BufferedImage shown = new BufferedImage(preview.getWidth(), preview.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> preview.paint(shown.getGraphics()));
		// at the zoom of 15 the line runs from (0,1) to (20,30)
		assertEquals(Color.green.getRGB(), shown.getRGB(20, 30));
		// (30, 20) is off the line and keeps the black background.
		assertEquals(Color.black.getRGB(), shown.getRGB(30, 20));

		User.click(project, "Open with Editor");
		// Open with Editor runs the recorded program with the file's absolute path.
		assertEquals("notepad.exe " + new File("rows.plt").getAbsolutePath() + "\n", User.text(calls));
		project.dispose();
	}

	@Test
	public void abortReadsNothing() throws Exception {
		Files.writeString(Paths.get("aborted.plt"), "IN;PU0,0;PD5,5;IN;");
		User.click(User.main, "Open HPGL/PLT...");
		User.choose(new File("aborted.plt"));
		User.answer("Should the following file be read?", "Abort");
		User.answer("Reading of file aborted", "OK");
		// Waits half a second for a window that must not come, then checks that none titled
		// Execute Project is showing.
		Thread.sleep(500);
		for (Window w : Window.getWindows())
			assertTrue(!w.isShowing() || !(w instanceof JFrame) || !"Execute Project".equals(((JFrame) w).getTitle()));
	}
}
