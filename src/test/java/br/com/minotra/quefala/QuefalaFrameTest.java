/*
 * Tests the start-up licence flow and where the settings folder is placed. Declining the licence
 * leaves no frame open and no stored acceptance. Accepting stores it and opens the frame with its
 * header and library, and a later start skips the licence.
 */
package br.com.minotra.quefala;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import br.com.minotra.quefala.components.LibraryPanel;
import br.com.minotra.quefala.components.PnlHeader;
import br.com.minotra.quefala.dialogs.DialogEULA;

import java.awt.Window;
import org.junit.Test;

public class QuefalaFrameTest {

	/**
	 * True when any open window of the given type is currently showing.
	 */
	private static boolean showing(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return true;
		return false;
	}

	@Test
	public void licenceIsAskedUntilAcceptedThenTheFrameOpens() throws Exception {
		QuefalaFrame.main(new String[0]);
		click(button("Não aceito"));
		waitFor("licence closed", () -> !showing(DialogEULA.class));
		// Gives a frame time to appear, so that its absence is not checked too soon.
		sleep(500);
		assertFalse(showing(QuefalaFrame.class));
		assertNull(stored().getProperty("eula"));

		QuefalaFrame frame = start();
		assertEquals("true", stored().getProperty("eula"));
		assertNotNull(find(PnlHeader.class, p -> true));
		assertNotNull(find(LibraryPanel.class, p -> true));

		// the next start skips the licence
		frame.close();
		QuefalaFrame.main(new String[0]);
		waitFor("frame", () -> showing(QuefalaFrame.class));
		assertFalse(showing(DialogEULA.class));
	}

	@Test
	public void theSettingsStayInAHomeWhoseNameHoldsBinAndOnlyABinFolderIsCut() {
		String home = System.getProperty("user.home");
		try {
			// A home path that merely contains "bin" inside a folder name stays whole, while a
			// real bin folder is cut off with everything below it: home/app/bin/x becomes
			// home/app/quefala.
			System.setProperty("user.home", home + "/robin");
			assertEquals(home + "/robin/quefala", Structure.getInstance().getRootPath());
			System.setProperty("user.home", home + "/app/bin/x");
			assertEquals(home + "/app/quefala", Structure.getInstance().getRootPath());
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
