/*
 * Checks the main window: full-screen size, its four menus, the red not-connected label and the
 * version, plus the Info, Help and Exit actions. The programs those actions start are scripts put
 * on the test's PATH that record how they were called, and the exit is caught before the JVM ends.
 */
package my.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Toolkit;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest {

	@BeforeClass
	public static void start() throws Exception {
		User.start();
	}

	@Test
	public void showsMenusAndState() {
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), User.main.getSize());
		for (String menu : new String[] { "File", "Sharepoint", "Connection", "?" })
			User.in(User.main, JMenu.class, m -> menu.equals(m.getText()));
		JLabel connection = User.in(User.main, JLabel.class, l -> "Not connected".equals(l.getText()));
		assertEquals(Color.red, connection.getForeground());
		User.in(User.main, JLabel.class, l -> "Version: 1.0.1".equals(l.getText()));
	}

	@Test
	public void infoShowsVersionAndOpensHomepage() throws Exception {
		Path calls = User.calls("cmd.exe");
		User.click(User.main, "Info");
		JFrame info = User.frame("Info");
		User.in(info, JLabel.class, l -> "Version: 1.0.1".equals(l.getText()));
		JLabel link = User.in(info, JLabel.class, l -> "http://projects.example".equals(l.getText()));
		// A click on the link label must start the shell with the homepage address, extended by
		// the path to index.html.
		User.mouse(link, java.awt.event.MouseEvent.MOUSE_CLICKED, 5, 5);
		assertEquals("cmd.exe /c start http://projects.example/laser/index.html\n", User.text(calls));
		info.dispose();
	}

	@Test
	public void helpOpensInTheBrowser() throws Exception {
		// The desktop entry and the mimeapps list declare browser as the text/html handler; the
		// expected call shows Help opening the absolute help.html through it.
		Path calls = User.calls("browser");
		Files.createDirectories(Paths.get("share/applications"));
		Files.writeString(Paths.get("share/applications/browser.desktop"), "[Desktop Entry]\nType=Application\nName=Browser\nExec=browser %u\nMimeType=text/html;\n");
		Files.createDirectories(Paths.get("config"));
		Files.writeString(Paths.get("config/mimeapps.list"), "[Default Applications]\ntext/html=browser.desktop\n");
		User.click(User.main, "Help");
		assertEquals("browser " + Paths.get("help.html").toAbsolutePath() + "\n", User.text(calls));
	}

	@Test
	public void exitEndsTheProgram() {
		int[] status = { -1 };
		// checkPermission allows everything so the program runs on, while checkExit notes the code
		// and throws, which stops System.exit before the JVM ends; the finally removes the manager
		// again.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit seen");
			}
		});
		try {
			User.click(User.main, "Exit");
			assertTrue(User.waitFor(() -> status[0] == 0));
		} finally {
			System.setSecurityManager(null);
		}
	}
}
