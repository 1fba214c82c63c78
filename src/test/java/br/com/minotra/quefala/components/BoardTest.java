/*
 * Walks through one session with the sample board: open it from the library, check the first
 * page's layout, click an empty cell and then a picture, go back with the header button, and
 * finally open a board whose .board file was deleted.
 */
package br.com.minotra.quefala.components;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.Structure;

import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Test;

public class BoardTest {

	@Test
	public void choosingABoardShowsItsFirstPageWhereAClickPlaysTheSoundAndFollowsTheLink() throws Exception {
		File out = soundOutput();
		File folder = installBoard("sample");
		start();
		PnlBoard board = Structure.getInstance().getBoard();
		LibraryPanel library = find(LibraryPanel.class, l -> true);
		click(button("exemplo"));
		waitFor("board shown", board::isShowing);
		assertEquals("exemplo-Principal", Configuration.getInstance().getCurrentBoard());
		Pnlpage page = board.getActualItem();
		assertEquals("Principal", page.getName());
		assertTrue(page.getItem(0, 0) instanceof Pnlimage && page.getItem(1, 0) instanceof Pnlimage
				&& page.getItem(0, 1) instanceof Pnlimage);
		// Cell 1,1 is not an item, so the click below must leave the page unchanged and play no
		// sound.
		assertFalse(page.getItem(1, 1) instanceof Pnlitem);

		mouse(page.getItem(1, 1), MouseEvent.MOUSE_CLICKED);
		sleep(500);
		assertSame(page, board.getActualItem());
		assertFalse(out.exists());

		mouse(page.getItem(0, 0), MouseEvent.MOUSE_CLICKED);
		// Clicking a picture both plays its sound and follows its link to the Bebidas page.
		waitFor("sound played", () -> out.length() > 0);
		waitFor("linked page", () -> board.getActualItem().getName().equals("Bebidas"));

		// the header button goes back to the library
		click(headerButton());
		waitFor("library shown", () -> library.isShowing() && !board.isVisible());

		// a board without its .board file shows the empty panel
		new File(folder, "exemplo-Principal.board").delete();
		click(button("exemplo"));
		waitFor("empty panel", () -> !library.isVisible());
		assertFalse(board.isVisible());
	}
}
