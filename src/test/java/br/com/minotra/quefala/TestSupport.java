package br.com.minotra.quefala;

import static org.junit.Assert.assertTrue;

import br.com.minotra.quefala.components.PnlHeader;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Each test class runs in its own JVM (see pom.xml): this class points user.home at a new folder
 * before the program's singletons read it.
 */
public class TestSupport {
	public static final File ROOT;
	static {
		try {
			File home = Files.createTempDirectory("quefala").toFile();
			System.setProperty("user.home", home.getPath());
			ROOT = new File(home, "quefala");
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Starts the program as a user does, accepting the licence; returns its frame. */
	public static QuefalaFrame start() {
		QuefalaFrame.main(new String[0]);
		click(button("Aceito"));
		return find(QuefalaFrame.class, f -> true);
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a showing component of the type that the filter accepts, in any window. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> filter) {
		Object[] found = new Object[1];
		waitFor(type.getSimpleName(), () -> {
			for (Window window : Window.getWindows())
				if ((found[0] = search(window, type, filter)) != null)
					return true;
			return false;
		});
		return type.cast(found[0]);
	}

	private static <T extends Component> T search(Component c, Class<T> type, Predicate<T> filter) {
		if (c.isShowing() && type.isInstance(c) && filter.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = search(child, type, filter);
				if (found != null)
					return found;
			}
		return null;
	}

	public static AbstractButton button(String text) {
		return find(AbstractButton.class, b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
	}

	public static void click(AbstractButton button) {
		EventQueue.invokeLater(button::doClick);
	}

	/** Sends a mouse event of the id (MouseEvent.MOUSE_CLICKED...) to the component. */
	public static void mouse(Component c, int id) {
		EventQueue.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/** Chooses the item of the "Usar" menu of the tools. */
	public static void menu(String item) {
		mouse(button("Busca um arquivo local ou da internet e o coloca na estante de pranchas."), MouseEvent.MOUSE_RELEASED);
		click(button(item));
	}

	/** The header's button: back to the library, or exit from it. */
	public static AbstractButton headerButton() {
		return find(AbstractButton.class, b -> SwingUtilities.getAncestorOfClass(PnlHeader.class, b) != null);
	}

	/** The settings stored in quefala.properties. */
	public static Properties stored() throws IOException {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(ROOT, "quefala.properties"))) {
			properties.load(in);
		}
		return properties;
	}

	/** Closes the message dialog that shows up and returns its text. */
	public static String message() {
		JOptionPane pane = find(JOptionPane.class, p -> true);
		EventQueue.invokeLater(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		waitFor("message closed", () -> !pane.isShowing());
		return String.valueOf(pane.getMessage());
	}

	/** Copies the stand-in's board of the user into the boards folder. */
	public static File installBoard(String user) throws IOException {
		Path from = board(user);
		Path to = new File(ROOT, "boards/" + from.getFileName()).toPath();
		for (Path file : files(from)) {
			Files.createDirectories(to.resolve(from.relativize(file)).getParent());
			Files.copy(file, to.resolve(from.relativize(file)));
		}
		return to.toFile();
	}

	/** The stand-in's board of the user, zipped as a .quefala file into the folder. */
	public static File zipBoard(String user, File folder) throws IOException {
		Path from = board(user);
		File zip = new File(folder, from.getFileName() + ".quefala");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Path file : files(from)) {
				out.putNextEntry(new ZipEntry(from.relativize(file).toString()));
				Files.copy(file, out);
			}
		}
		return zip;
	}

	private static Path board(String user) throws IOException {
		try (Stream<Path> boards = Files.list(Paths.get("stubs/boards", user))) {
			return boards.findFirst().get();
		}
	}

	private static List<Path> files(Path folder) throws IOException {
		try (Stream<Path> walk = Files.walk(folder)) {
			return walk.filter(Files::isRegularFile).collect(Collectors.toList());
		}
	}

	/** Sends ALSA's default device to a file ($HOME comes from pom.xml); returns the file. */
	public static File soundOutput() throws IOException {
		File home = new File(System.getenv("HOME"));
		File out = new File(home, "out.raw");
		home.mkdirs();
		Files.writeString(new File(home, ".asoundrc").toPath(),
				"pcm.!default { type file slave.pcm \"null\" file \"" + out + "\" format \"raw\" }\n");
		out.delete();
		return out;
	}
}
