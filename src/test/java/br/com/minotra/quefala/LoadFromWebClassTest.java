/*
 * End-to-end tests of downloading boards through the real user interface. A local server process
 * is started once on a free port, and the JVM's HTTPS proxy and trust store settings route the
 * program's HTTPS downloads to it. Helpers open the tools menu and fill the credentials dialog.
 * The main test walks through empty, wrong and correct credentials, with and without saving them,
 * then the update button and the example download.
 */
package br.com.minotra.quefala;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import br.com.minotra.quefala.dialogs.DialogUserPass;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs against the board web service stand-in, reached through the JVM's proxy settings. */
public class LoadFromWebClassTest {
	private static Process server;

	@BeforeClass
	public static void startServerAndProgram() throws Exception {
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed again so the
		// server process can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder("java", "stubs/BoardServer.java", "" + port).redirectErrorStream(true).start();
		// Blocks until the server's first output line arrives, and that line must report it is
		// listening, so the tests do not connect too early.
		assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().contains("listening"));
		// the download is HTTPS: it reaches the stand-in only as the HTTPS proxy, trusting its certificate
		System.setProperty("https.proxyHost", "localhost");
		System.setProperty("https.proxyPort", "" + port);
		System.setProperty("javax.net.ssl.trustStore", "target/boardserver.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static void fillUserPass(String user, String pass, boolean save) throws Exception {
		DialogUserPass dialog = find(DialogUserPass.class, d -> true);
		// The dialog's user field is found by excluding the password field, because a
		// JPasswordField is also a JTextField.
		JTextField txtUser = find(JTextField.class, f -> SwingUtilities.getWindowAncestor(f) == dialog && !(f instanceof JPasswordField));
		JPasswordField txtPassword = find(JPasswordField.class, f -> true);
		JCheckBox cbSave = find(JCheckBox.class, c -> true);
		// The fields are set on the event thread, as Swing components expect.
		EventQueue.invokeAndWait(() -> {
			txtUser.setText(user);
			txtPassword.setText(pass);
			cbSave.setSelected(save);
		});
		click(button("OK"));
	}

	private static void download(String user, String pass, boolean save) throws Exception {
		sleep(500); // the last download's thread ends once its message is closed
		menu("Baixa da Internet");
		fillUserPass(user, pass, save);
	}

	@Test
	public void downloadsTheUsersBoardSavesItsCredentialsOnlyWhenAskedAndUpdatesWithThem() throws Exception {
		start();
		File board = new File(ROOT, "boards/ana-Casa");
		// An empty user name is rejected, and a wrong password reports a failure; neither attempt
		// creates the board folder.
		download("", "ana123", true);
		assertEquals("Preencha o usuário/senha para acessar a prancha da internet.", message());
		download("ana", "errada", true);
		assertEquals("Verifique seu usuário/senha e a conexão com a internet.", message());
		assertFalse(board.exists());

		download("ana", "ana123", false);
		assertEquals("Prancha ana baixada com sucesso.", message());
		// Without saving, getUserPass stays null, so the board's row holds only the board and
		// remove buttons.
		assertNull(new DirectoryBoard(board).getUserPass());
		assertEquals(2, button("ana").getParent().getComponentCount());

		download("ana", "ana123", true);
		assertEquals("Prancha ana baixada com sucesso.", message());
		// With saving on, the board folder keeps an encoded form of the credentials, and the row
		// gains the update button once the library rebuilds.
		assertEquals("YW5hOmFuYTEyMw==", new DirectoryBoard(board).getUserPass());
		waitFor("update button", () -> button("ana").getParent().getComponentCount() == 3);

		File picture = new File(board, "images/cama.png");
		// Deleting a picture and then using the update button shows that the new download writes
		// the board's files again.
		picture.delete();
		click(button("Baixa novamente a prancha da internet."));
		assertEquals("Prancha ana baixada com sucesso.", message());
		assertTrue(picture.exists());

		// The same pause that download() makes before the next use of the menu.
		sleep(500);
		menu("Baixa Exemplo");
		assertEquals("Prancha exemplo baixada com sucesso.", message());
		assertTrue(new File(ROOT, "boards/exemplo-Principal/exemplo-Principal.board").exists());
		assertTrue(button("exemplo").isShowing());
	}

	@Test
	public void smallMainsRunOnTheirOwn() throws Exception {
		// FileDownload.main is called directly. DialogUserPass.main blocks on its dialog, so it
		// runs on its own thread while the test fills the fields.
		FileDownload.main(new String[0]);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured to check what DialogUserPass.main prints, and it is restored even
		// if the test fails.
		System.setOut(new PrintStream(printed, true));
		try {
			Thread main = new Thread(() -> DialogUserPass.main(new String[0]));
			main.start();
			fillUserPass("ana", "ana123", true);
			main.join(10000);
		} finally {
			System.setOut(out);
		}
		assertEquals("ana:ana123:true", printed.toString());
	}
}
