/*
 * Checks picture-to-HPGL conversion end to end: each test writes a PNG, picks it through the
 * Convert menu and answers the dialogs, then checks the painted result and the PLT file, or that
 * an oversized picture is refused and no PLT file appears.
 */
package my.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConvertTest {

	@BeforeClass
	public static void start() throws Exception {
		User.start();
	}

	/**
	 * Tints each listed (x, y) pair on a white w by h picture, saves it as PNG and opens it in the
	 * converter, so dark must hold an even count of values.
	 */
	static File picture(String name, int w, int h, int... dark) throws Exception {
		BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				picture.setRGB(x, y, Color.white.getRGB());
		for (int i = 0; i < dark.length; i += 2)
			picture.setRGB(dark[i], dark[i + 1], new Color(200, 128, 200).getRGB());
		File file = new File(name);
		ImageIO.write(picture, "png", file);
		User.click(User.main, "Convert to HPGL...");
		User.choose(file);
		return file;
	}

	@Test
	public void convertsDarkRunsPerColumn() throws Exception {
		// Tinted at (0,0), (0,3), (1,1) and (1,2): column 0 has two one-pixel runs and column 1
		// one run from y 1 to 2, which gives the three PU/PD pairs expected below.
		picture("two.png", 3, 4, 0, 0, 0, 3, 1, 1, 1, 2);
		User.answer("Should the following file be read?", "Start");
		JFrame converted = User.frame("Converted picture");
		Panel panel = User.in(converted, Panel.class, p -> true);
		BufferedImage shown = new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> panel.paint(shown.getGraphics()));
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 4; y++)
				assertEquals(x + "," + y, (x == 0 && y % 3 == 0) || (x == 1 && y % 3 != 0) ? Color.black.getRGB() : Color.white.getRGB(), shown.getRGB(x, y));
		Files.deleteIfExists(Paths.get("two.plt"));
		User.answer("Would you like to save this as PLT-File?", "Yes");
		User.choose(new File("two.plt"));
		assertEquals("IN;PU0,0;PD0,0;PU0,3;PD0,3;PU1,1;PD1,2;", User.text(Paths.get("two.plt")));
	}

	@Test
	public void refusesLargePictures() throws Exception {
		picture("wide.png", 5001, 1);
		User.answer("Not able to read this picture!", "OK");
		Thread.sleep(500);
		assertFalse(Files.exists(Paths.get("wide.plt")));
		assertFalse(Files.exists(Paths.get("wide.png.plt")));
	}
}
