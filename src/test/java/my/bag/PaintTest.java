/*
 * Drives the HPGL editor by sending mouse events to its canvas and checks the files it saves, each
 * test on a new editor. The first draws, undoes, saves under a chosen name and under the window's
 * own name, starts anew and exits; the second checks that discarded preferences change nothing
 * while saved ones change the line colour, the VS multiplier and the coordinate scale.
 */
package my.bag;

import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaintTest {

	@BeforeClass
	public static void start() throws Exception {
		User.start();
	}

	static JFrame editor() {
		User.click(User.main, "Create HPGL-File");
		return User.frame("untitled.plt");
	}

	/**
	 * One press, drag and release make one line from (x1, y1) to (x2, y2) in canvas pixels.
	 */
	static void line(F_Paint canvas, int x1, int y1, int x2, int y2) throws Exception {
		User.mouse(canvas, MOUSE_PRESSED, x1, y1);
		User.mouse(canvas, MOUSE_DRAGGED, x2, y2);
		User.mouse(canvas, MOUSE_RELEASED, x2, y2);
	}

	/**
	 * Deletes the target first so text waits for the newly written file; the chooser gets the bare
	 * name, and the expected .plt path shows the editor adds the suffix.
	 */
	static String saveAs(JFrame editor, String name) throws Exception {
		Path file = Paths.get(name + ".plt");
		Files.deleteIfExists(file);
		User.click(editor, "Save As...");
		User.choose(new File(name));
		return User.text(file);
	}

	@Test
	public void drawUndoNewAndSave() throws Exception {
		JFrame editor = editor();
		F_Paint canvas = User.in(editor, F_Paint.class, c -> true);
		User.mouse(canvas, MOUSE_MOVED, 12, 34);
		User.in(editor, JLabel.class, l -> "Position: 12,34".equals(l.getText()));
		line(canvas, 100, 79, 300, 179);
		line(canvas, 400, 279, 500, 379);
		// Canvas pixels appear multiplied by 10 in the file, so (100, 79) becomes PU1000,790; each
		// line is a PU to its start and a PD to its end, between the IN;VS0,1;SP1; header and the
		// IN; trailer.
		assertEquals("IN;VS0,1;SP1;PU1000,790;PD3000,1790;PU4000,2790;PD5000,3790;IN;", saveAs(editor, "drawing"));

		User.click(editor, "Undo");
		// An empty file already under the full name, given with .plt, must be overwritten without
		// the suffix added again; text waits until it has content.
		Files.writeString(Paths.get("undone.plt"), "");
		User.click(editor, "Save As...");
		User.choose(new File("undone.plt"));
		assertEquals("IN;VS0,1;SP1;PU1000,790;PD3000,1790;IN;", User.text(Paths.get("undone.plt")));

		line(canvas, 1, 2, 3, 4);
		// The title names the last saved file, so Save writes there; deleting it lets text wait
		// for that write, and (1,2) to (3,4) become PU10,20;PD30,40.
		Path titled = Paths.get(editor.getTitle());
		Files.delete(titled);
		User.click(editor, "Save");
		assertEquals("IN;VS0,1;SP1;PU1000,790;PD3000,1790;PU10,20;PD30,40;IN;", User.text(titled));

		User.click(editor, "New");
		User.waitFor(() -> "untitled.plt".equals(editor.getTitle()));
		assertEquals("IN;VS0,1;SP1;IN;", saveAs(editor, "empty"));

		User.click(editor, "Exit");
		User.waitFor(() -> !editor.isDisplayable());
	}

	@Test
	public void preferencesSetMultiplierAndMaterial() throws Exception {
		JFrame editor = editor();
		F_Paint canvas = User.in(editor, F_Paint.class, c -> true);
		line(canvas, 10, 20, 30, 40);

		User.click(editor, "Preferences");
		JFrame preferences = User.frame("Preferences");
		User.in(preferences, JComboBox.class, c -> "Wood".equals(c.getItemAt(2))).setSelectedItem("Wood");
		User.click(preferences, "Discard");
		User.waitFor(() -> !preferences.isDisplayable());
		assertEquals("IN;VS0,1;SP1;PU100,200;PD300,400;IN;", saveAs(editor, "discarded"));

		User.click(editor, "Preferences");
		JFrame saved = User.frame("Preferences");
		User.in(saved, JComboBox.class, c -> "Wood".equals(c.getItemAt(2))).setSelectedItem("Wood");
		User.in(saved, JComboBox.class, c -> "5x".equals(c.getItemAt(1))).setSelectedItem("5x");
		User.in(saved, JComboBox.class, c -> "YES".equals(c.getItemAt(1))).setSelectedItem("YES");
		User.in(saved, JComboBox.class, c -> "GREEN".equals(c.getItemAt(2))).setSelectedItem("GREEN");
		User.click(saved, "Save");
		User.waitFor(() -> !saved.isDisplayable());
		BufferedImage shown = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> canvas.paint(shown.getGraphics()));
		// The saved colour shows on the line drawn through (20, 30).
		assertEquals(Color.green.getRGB(), shown.getRGB(20, 30));
		assertEquals(Color.darkGray.getRGB(), shown.getRGB(canvas.getWidth() / 50, 300));
		User.in(editor, JLabel.class, l -> "5x".equals(l.getText()));
		User.in(editor, JLabel.class, l -> "Material: Wood".equals(l.getText()));
		// With 5x the coordinates are half the 1x ones, 100,200 becoming 50,100, and VS carries
		// the 5.
		assertEquals("IN;VS5,1;SP1;PU50,100;PD150,200;IN;", saveAs(editor, "wood"));
	}
}
