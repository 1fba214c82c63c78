/*
 * Drives each sweep mode through the running program on the sample board. Each test stores its
 * settings in Configuration, reopens the board from the library, then polls which cell of the
 * current page is selected. The board and the sound output file are shared by all tests and set up
 * once, so every test relies on open() to leave an earlier board and start again from its first
 * page.
 */
package br.com.minotra.quefala.actionprocessor;

import static br.com.minotra.quefala.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.components.PnlBoard;
import br.com.minotra.quefala.components.Pnlitem;
import br.com.minotra.quefala.components.Pnlpage;
import br.com.minotra.quefala.dialogs.SweepColorListRenderer;
import br.com.minotra.quefala.dialogs.SweepType;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class SweepTest {
	private static File out;
	private static PnlBoard board = Structure.getInstance().getBoard();

	@BeforeClass
	public static void startWithTheSampleBoard() throws Exception {
		out = soundOutput();
		installBoard("sample");
		start();
	}

	/** Stores the settings as the configuration dialog does and opens the board from the library. */
	private static Pnlpage open(String sweep, double time, double offTime, int loops, boolean stopClick) {
		Configuration cfg = Configuration.getInstance();
		cfg.setSweep(SweepType.getSweep(sweep));
		cfg.setSweepTime(time);
		cfg.setSweepOffTime(offTime);
		cfg.setSweepStopLoop(loops);
		cfg.setSweepStopLoopClick(stopClick);
		// A board left showing by an earlier test is closed with the header button first, because
		// the board button is only reachable in the library.
		if (board.isShowing())
			click(headerButton());
		click(button("exemplo"));
		// Waiting for the page name as well keeps open() from returning a page left over from an
		// earlier test.
		waitFor("board shown", () -> board.isShowing() && board.getActualItem().getName().equals("Principal"));
		return board.getActualItem();
	}

	private static void key(char key) {
		// The key reaches the board as a KEY_TYPED event, dispatched on the event thread.
		EventQueue.invokeLater(() -> board.dispatchEvent(new KeyEvent(board, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key)));
	}

	private static void clickBoard() {
		// Cell 1,1 of the sample page holds no picture, so a click there reaches the board without
		// choosing an item.
		mouse(board.getActualItem().getItem(1, 1), MouseEvent.MOUSE_CLICKED);
	}

	/** Starts the sweep with a click and waits for the first picture's highlight. */
	private static Pnlpage startSweep() {
		Pnlpage page = board.getActualItem();
		clickBoard();
		waitFor("first item", () -> highlighted() == page.getItem(0, 0));
		return page;
	}

	private static Pnlitem highlighted() {
		Pnlitem item = board.getActualItem().getActualItem();
		// During the off time, or after the sweep stops, no item is selected and this gives null.
		return item != null && item.getSelected() ? item : null;
	}

	/** The next cells that the sweep highlights, as "col,row", after the one highlighted now. */
	private static List<String> highlights(int count) {
		List<String> seen = new ArrayList<String>();
		// The array lets the polling lambda keep the last item it saw from one poll to the next.
		Pnlitem[] last = { highlighted() };
		waitFor(count + " highlights", () -> {
			Pnlitem item = highlighted();
			// A cell is recorded only when the highlight moves to another item. Null gaps keep the
			// previous item, so the same highlight is never counted twice.
			if (item != null && item != last[0]) {
				Pnlpage page = board.getActualItem();
				// Index i maps to column i % cols and row i / cols; with 2 columns, i = 2 gives
				// 0,1.
				for (int i = 0; i < page.getCols() * page.getRows(); i++)
					if (page.getItem(i % page.getCols(), i / page.getCols()) == item)
						seen.add(i % page.getCols() + "," + i / page.getCols());
			}
			last[0] = item == null ? last[0] : item;
			return seen.size() >= count;
		});
		return seen;
	}

	private static void assertSoundPlays() {
		// Deleting the file first means only a sound written after this point makes its length
		// positive.
		out.delete();
		waitFor("sound played", () -> out.length() > 0);
	}

	@Test
	public void horizontalSweepSkipsEmptyCellsInTheColourAndStopsAfterItsLoops() {
		Configuration.getInstance().setSweepColor(SweepColorListRenderer.COLORS[5]);
		Pnlpage page = open("Horizontal", 0.3, 0, 2, false);
		key('a');
		waitFor("first item", () -> highlighted() == page.getItem(0, 0));
		assertEquals(SweepColorListRenderer.COLORS[5].getBackground(), page.getItem(0, 0).getBackground());
		// Empty cell 1,1 is skipped, so the order after 0,0 is 1,0, 0,1, 0,0. With two loops the
		// sweep ends after the second 0,1.
		assertEquals(asList("1,0", "0,1", "0,0", "1,0", "0,1"), highlights(5));
		waitFor("stopped", () -> highlighted() == null);
		// The extra wait shows that the sweep stays stopped and does not start again by itself.
		sleep(800);
		assertNull(highlighted());
	}

	@Test
	public void verticalSweepStepsDownTheColumnsAndTheClickKeyRunsTheHighlightedPicture() {
		open("Vertical", 0.5, 0, 1, false);
		startSweep();
		assertEquals(asList("0,1", "1,0"), highlights(2));
		// A 2 second step keeps the first picture highlighted long enough for the click key to run
		// it.
		open("Vertical", 2, 0, 1, false);
		startSweep();
		key('l');
		waitFor("linked page", () -> board.getActualItem().getName().equals("Bebidas"));
	}

	@Test
	public void twoStageSweepsPickTheFirstLineThenMoveAlongTheOtherDirection() {
		// Each pair is a sweep name and the cell expected next, once the first click has fixed the
		// line of 0,0.
		String[][] sweeps = { { "Horizontal->Vertical", "0,1" }, { "Vertical->Horizontal", "1,0" } };
		for (String[] sweep : sweeps) {
			open(sweep[0], 1, 0, 1, false);
			startSweep();
			clickBoard();
			assertEquals(asList(sweep[1]), highlights(1));
			clickBoard();
			assertSoundPlays();
		}
	}

	@Test
	public void aClickDuringTheOffTimeStopsTheSweepOnlyWhenSoConfigured() {
		open("Horizontal", 0.3, 1.5, 1, true);
		startSweep();
		waitFor("off time", () -> highlighted() == null);
		clickBoard();
		// 2.5 seconds is longer than the 1.5 second off time, so a sweep that had not stopped
		// would show a highlight again.
		sleep(2500);
		assertNull(highlighted());
		assertEquals("Principal", board.getActualItem().getName());

		open("Horizontal", 0.3, 1.5, 1, false);
		startSweep();
		waitFor("off time", () -> highlighted() == null);
		clickBoard();
		waitFor("linked page", () -> board.getActualItem().getName().equals("Bebidas"));
	}

	@Test
	public void theExtraColourHighlightsAPictureWhoseBorderHasTheSweepColour() {
		Configuration cfg = Configuration.getInstance();
		cfg.setSweepColor(SweepColorListRenderer.COLORS[3]);
		cfg.setSweepExtraColor(SweepColorListRenderer.COLORS[4]);
		open("Horizontal", 0.5, 0, 1, false);
		Pnlpage page = startSweep();
		// The highlighted cell 0,0 takes the extra colour, while 1,0 is expected in the main
		// colour once the sweep reaches it.
		assertEquals(SweepColorListRenderer.COLORS[4].getBackground(), page.getItem(0, 0).getBackground());
		assertEquals(asList("1,0"), highlights(1));
		assertEquals(SweepColorListRenderer.COLORS[3].getBackground(), page.getItem(1, 0).getBackground());
	}

	@Test
	public void restingTheMouseOnAPictureForTheSweepTimeChoosesIt() {
		Pnlpage page = open("Mouse Sobre Figura", 0.6, 0, 1, false);
		out.delete();
		// Leaving after 200 ms, which is shorter than the 0.6 s sweep time, must not choose the
		// picture, so no sound file may appear.
		mouse(page.getItem(1, 0), MouseEvent.MOUSE_ENTERED);
		sleep(200);
		mouse(page.getItem(1, 0), MouseEvent.MOUSE_EXITED);
		sleep(1000);
		assertFalse(out.exists());
		mouse(page.getItem(0, 0), MouseEvent.MOUSE_ENTERED);
		waitFor("linked page", () -> board.getActualItem().getName().equals("Bebidas"));
		waitFor("sound played", () -> out.length() > 0);
	}
}
