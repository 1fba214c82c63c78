/*
 * Checks that the applet, placed in a plain frame as a host would place it, shows the current
 * board's first page, and that clicking a cell plays its sound. Sound output is first sent to a
 * file, so playback shows up as that file growing.
 */
package br.com.minotra.quefala;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import br.com.minotra.quefala.components.PnlBoard;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

public class QuefalaAppletTest {

	@Test
	public void theAppletShowsTheCurrentBoardAndAnswersClicks() throws Exception {
		File out = soundOutput();
		// The installed board is made current before the applet is created.
		new DirectoryBoard(installBoard("sample")).setCurrent();
		// the host's part, as in examples/AppletHost.java
		JFrame frame = new JFrame();
		frame.getContentPane().add(new QuefalaApplet());
		frame.setSize(400, 300);
		frame.setVisible(true);
		PnlBoard board = Structure.getInstance().getBoard();
		waitFor("board shown", board::isShowing);
		assertEquals("Principal", board.getActualItem().getName());
		// Clicks the cell at column 1, row 0, which is the second cell of the first row.
		mouse(board.getActualItem().getItem(1, 0), MouseEvent.MOUSE_CLICKED);
		waitFor("sound played", () -> out.length() > 0);
	}
}
