/*
 * Exercises the library panel: listing, the per-entry buttons, removing an entry, loading a board
 * from a local file and unzipping from the command line. All of it works on the boards folder
 * under ROOT.
 */
package br.com.minotra.quefala.components;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import br.com.minotra.quefala.DirectoryBoard;
import br.com.minotra.quefala.UnzipFile;
import br.com.minotra.quefala.Util;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.junit.Test;

public class LibraryPanelTest {

	private static int entries() {
		// The rows of the list are the children of the panel that holds a board's button row, so
		// their count is the number of entries.
		return button("exemplo").getParent().getParent().getComponentCount();
	}

	private static void loadLocalFile(File file) {
		menu("Arquivo Local");
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		EventQueue.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	public void theLibraryListsUpdatesRemovesAndLoadsBoards() throws Exception {
		Util.deleteFolder(new File(ROOT, "boards"), true);
		installBoard("sample");
		// Saving credentials for this board is what gives its entry the extra update button.
		new DirectoryBoard(installBoard("ana")).setUserPass("YW5hOmFuYTEyMw==");
		new File(ROOT, "boards/ze-Vazia").mkdirs();
		start();
		assertEquals(3, entries());
		// The empty ze-Vazia folder gets an icon of a different width than a board that has
		// content.
		assertEquals(50, ((ImageIcon) button("exemplo").getIcon()).getIconWidth());
		assertEquals(32, ((ImageIcon) button("ze").getIcon()).getIconWidth());
		// the update button only for the board with saved credentials
		assertEquals(3, button("ana").getParent().getComponentCount());
		assertEquals(2, button("exemplo").getParent().getComponentCount());

		File ana = new File(ROOT, "boards/ana-Casa");
		click(find(javax.swing.JButton.class, b -> b.getParent() == button("ana").getParent()
				&& "Remove a prancha da estante.".equals(b.getToolTipText())));
		waitFor("entry removed", () -> entries() == 2);
		assertFalse(ana.exists());

		File other = new File(ROOT.getParentFile(), "downloads");
		loadLocalFile(new File(other, "ana.zip"));
		// The file is rejected for its .zip extension, before any of its content is read.
		assertEquals("Neste momento só aceitamos arquivos com extensão '.quefala'.", message());

		// The boards folder is emptied so that the entry and folder for ana must come from the
		// loaded file alone.
		Util.deleteFolder(new File(ROOT, "boards"), true);
		installBoard("sample");
		loadLocalFile(zipBoard("ana", other));
		assertEquals("Prancha ana atualizada com sucesso.", message());
		waitFor("entry added", () -> entries() == 2);
		assertTrue(new File(ana, "ana-Casa.board").exists());
		assertTrue(button("ana").isShowing());
	}

	@Test
	public void unzipFileMainExtractsTheSampleBoard() throws Exception {
		// The zip is written inside the boards folder, where UnzipFile.main extracts it and then
		// deletes it.
		File zip = zipBoard("sample", new File(ROOT, "boards"));
		UnzipFile.main(new String[0]);
		assertTrue(new File(ROOT, "boards/exemplo-Principal/images/agua.png").exists());
		assertFalse(zip.exists());
	}
}
