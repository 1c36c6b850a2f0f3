package my.bag;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A user at the screen: starts the program, finds what its windows show, clicks and answers the
 * dialogs. The tests run in a scratch folder (see pom.xml), which this class fills.
 */
class User {
	static JFrame main;

	/** Starts the program as its start command does and gives its main window. */
	static JFrame start() throws IOException {
		for (String name : new String[] { "icon.png", "background_logo.png", "htl-klu.jpg", "help.html", "settings.ini" })
			Files.copy(repo(name), Paths.get(name), StandardCopyOption.REPLACE_EXISTING);
		F_Menue.main(new String[0]);
		return main = frame("Laser Engraver Control 14");
	}

	static Path repo(String name) {
		return Paths.get(System.getProperty("basedir"), name);
	}

	static <T> T waitFor(Supplier<T> what) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T found = what.get();
			if (found != null && !Boolean.FALSE.equals(found))
				return found;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		StringBuilder showing = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				showing.append(w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : w.getClass().getName()).append("; ");
		fail("not seen in time; showing: " + showing);
		return null;
	}

	/** Waits for a part of a window on the screen, menu items in closed menus included. */
	static <T> T find(Class<T> type, Predicate<T> test) {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? search(w, type, test) : null;
				if (found != null)
					return found;
			}
			return null;
		});
	}

	/** Waits for a part of the given window. */
	static <T> T in(Component window, Class<T> type, Predicate<T> test) {
		return waitFor(() -> search(window, type, test));
	}

	static <T> T search(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			T found = search(child, type, test);
			if (found != null)
				return found;
		}
		return null;
	}

	static JFrame frame(String title) {
		return find(JFrame.class, f -> title.equals(f.getTitle()));
	}

	/** Clicks a button or menu item of the given window, as the user does, without waiting. */
	static void click(Container window, String text) {
		AbstractButton button = in(window, AbstractButton.class, b -> text.equals(b.getText()));
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits for the message that holds the text and gives its dialog. */
	static JOptionPane message(String text) {
		return find(JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text));
	}

	static void answer(String text, String button) {
		click(message(text), button);
	}

	/** Picks the file in the file dialog that is open and approves it. */
	static void choose(File file) {
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file.getAbsoluteFile());
			chooser.approveSelection();
		});
	}

	static void mouse(Component c, int id, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Waits for the file to be written and gives its text. */
	static String text(Path file) {
		return waitFor(() -> {
			try {
				return Files.exists(file) && Files.size(file) > 0 ? Files.readString(file) : null;
			} catch (IOException e) {
				return null;
			}
		});
	}

	/** Puts a program of the given name on the test's PATH that notes how it was called in calls.txt. */
	static Path calls(String program) throws IOException {
		Path bin = Files.createDirectories(Paths.get("bin"));
		Path script = bin.resolve(program);
		Files.writeString(script, "#!/bin/sh\necho \"$(basename $0) $*\" >> calls.txt\n");
		script.toFile().setExecutable(true);
		Files.deleteIfExists(Paths.get("calls.txt"));
		return Paths.get("calls.txt");
	}
}
