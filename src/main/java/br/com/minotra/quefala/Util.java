/*
 * Static helpers shared across the program: one library-change notifier, Swing look and feel and
 * message dialogs, folder deletion, file extension and copy, opening a page in the desktop
 * browser, dialog centring, loggers and seconds-to-milliseconds conversion. The notifier is the
 * only shared state: listeners such as the library panel register on it and rebuild when it sends
 * a "changed" command.
 */
package br.com.minotra.quefala;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Util {

	private static ListenerNotify libraryChangeNotify = new ListenerNotify();

	/**
	 * Avisa a estante de pranchas quando uma prancha e baixada, carregada ou removida
	 */
	public static ListenerNotify getLibraryChangeNotify() {
		return libraryChangeNotify;
	}

	public static void setLookAndFeel() {
		// If the system look and feel cannot be set, the exception is ignored and the default look
		// and feel stays in place.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
	}

	public static void messageError(String title, String text) {
		messageError(null, title, text);
	}

	public static void messageError(Component parent, String title, String text) {
		JOptionPane.showMessageDialog(parent, text, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void messageInfo(String title, String text) {
		JOptionPane.showMessageDialog(null, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Apaga o conteudo do diretorio e, se deleteRoot, o proprio diretorio
	 */
	public static void deleteFolder(File folder, boolean deleteRoot) {
		// listFiles returns null for a plain file or an unreadable folder, so a file reached by
		// the recursion is simply deleted when deleteRoot is true.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// Children are always removed along with their root, so a folder is already empty
				// when its own delete runs.
				deleteFolder(file, true);
			}
		}
		if (deleteRoot)
			folder.delete();
	}

	/**
	 * Extensao do arquivo, sem o ponto, ou null quando o nome nao tem
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		// lastIndexOf takes the final dot, so "a.tar.gz" gives "gz" and "foto." gives an empty
		// string.
		int idx = name.lastIndexOf('.');
		if (idx < 0)
			return null;
		return name.substring(idx + 1);
	}

	public static void copy(File from, File to) throws IOException {
		// Missing parent folders are created first; getAbsoluteFile gives a bare relative name
		// such as "x.png" a parent folder.
		to.getAbsoluteFile().getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void gotoSite(String url) {
		try {
			// Falls through to the error message when the desktop cannot browse, or when building
			// the URI or browsing throws.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception e) {
		}
		messageError("Problema ao acessar a página", "Não foi possível abrir o navegador com o endereço:\n" + url);
	}

	public static void setCenterDialog(JDialog dialog) {
		dialog.setLocationRelativeTo(null);
	}

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}

	/**
	 * Milisegundos dos segundos informados, nunca abaixo do minimo
	 */
	public static long getMiliBySeconds(Double seconds, long minimum) {
		// Example: 0.25 seconds with a minimum of 100 rounds to 250 ms, while 0.05 gives 50, which
		// is raised to 100.
		return Math.max(Math.round(seconds * 1000d), minimum);
	}
}
