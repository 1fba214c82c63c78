/*
 * Runs the configuration dialog from its main and configure entry points on separate threads and
 * drives it from the test. It checks three things: OK stores every field, a non-numeric value
 * keeps the dialog open, and Cancel leaves the stored properties unchanged. It also checks that
 * the open colour list does not keep repainting and that a selected cell is drawn differently from
 * an unselected one.
 */
package br.com.minotra.quefala.dialogs;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.Test;

public class DialogConfigurationTest {

	/** The sweep time, off time, loops, start key and click key fields, in that order. */
	private static List<JTextField> fields(DialogConfiguration dialog) {
		// The text fields share one parent panel, so the first field belonging to this dialog
		// leads to all of them, in layout order.
		JPanel props = (JPanel) find(JTextField.class, f -> SwingUtilities.getWindowAncestor(f) == dialog).getParent();
		return Stream.of(props.getComponents()).filter(c -> c instanceof JTextField).map(c -> (JTextField) c)
				.collect(Collectors.toList());
	}

	@Test
	public void okStoresEveryFieldBadNumberKeepsTheDialogCancelStoresNothing() throws Exception {
		// main is started on its own thread so the test can keep driving the dialog while it is
		// open.
		new Thread(() -> DialogConfiguration.main(new String[0])).start();
		DialogConfiguration dialog = find(DialogConfiguration.class, d -> true);
		List<JTextField> fields = fields(dialog);
		EventQueue.invokeAndWait(() -> fields.get(0).setText("abc"));
		click(button("OK"));
		assertEquals("Preencha os campos numéricos com valores inteiros, ou separados por ponto quando necessário.", message());
		assertTrue(dialog.isShowing());

		EventQueue.invokeAndWait(() -> {
			// Index 1 of the sweep box is stored as "Horizontal".
			find(JComboBox.class, c -> c.getItemCount() == SweepType.SWEEPS.length).setSelectedIndex(1);
			// Both colour boxes hold 7 items. Each find takes a box still at index 0, so the first
			// call changes one box and the second call changes the other.
			find(JComboBox.class, c -> c.getSelectedIndex() == 0 && c.getItemCount() == 7).setSelectedIndex(3);
			find(JComboBox.class, c -> c.getSelectedIndex() == 0 && c.getItemCount() == 7).setSelectedIndex(5);
			find(JCheckBox.class, c -> true).setSelected(true);
			String[] values = { "1.5", "0.5", "3", "b", "m" };
			for (int i = 0; i < values.length; i++)
				fields.get(i).setText(values[i]);
		});
		click(button("OK"));
		waitFor("dialog closed", () -> !dialog.isShowing());
		Properties stored = stored();
		assertEquals("Horizontal", stored.getProperty("sweep"));
		assertEquals("1.5", stored.getProperty("sweeptime"));
		assertEquals("0.5", stored.getProperty("sweepofftime"));
		assertEquals("3", stored.getProperty("sweepstoploop"));
		assertEquals("true", stored.getProperty("sweepstoploopclick"));
		assertTrue(stored.getProperty("sweepcolor").startsWith("Vermelho,"));
		assertTrue(stored.getProperty("sweepextracolor").startsWith("Azul,"));
		assertEquals("b", stored.getProperty("keystart"));
		assertEquals("m", stored.getProperty("keyclick"));

		new Thread(() -> DialogConfiguration.configure(null)).start();
		DialogConfiguration again = find(DialogConfiguration.class, d -> d != dialog);
		List<JTextField> shown = fields(again);
		assertEquals("1.5", shown.get(0).getText());
		// The start key stored as "b" is shown upper case when the dialog opens again.
		assertEquals("B", shown.get(3).getText());
		EventQueue.invokeAndWait(() -> shown.get(0).setText("2.0"));
		click(button("Cancelar"));
		waitFor("dialog closed", () -> !again.isShowing());
		// Cancel must store nothing, even though a field had been changed to 2.0.
		assertEquals(stored, stored());
	}

	private static int[] pixels(Component cell) {
		// Paints the renderer cell into a 100 by 20 image and returns its pixels row by row, so
		// two renderings can be compared.
		BufferedImage image = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		cell.setSize(100, 20);
		Graphics2D g = image.createGraphics();
		cell.paint(g);
		g.dispose();
		return image.getRGB(0, 0, 100, 20, null, 0, 100);
	}

	@Test
	public void theOpenColourListShowsItsSelectionAndSettlesDown() throws Exception {
		new Thread(() -> DialogConfiguration.main(new String[0])).start();
		DialogConfiguration dialog = find(DialogConfiguration.class, d -> true);
		try {
			JComboBox colours = find(JComboBox.class, c -> c.getItemCount() == 7);
			// The combo box popup is its first accessible child, and the list inside it shows the
			// items.
			JList list = ((ComboPopup) colours.getAccessibleContext().getAccessibleChild(0)).getList();
			EventQueue.invokeAndWait(() -> {
				find(JComboBox.class, c -> c.getItemCount() == SweepType.SWEEPS.length).setSelectedIndex(1);
				colours.setPopupVisible(true);
			});
			waitFor("colour list", list::isShowing);
			// After the popup has had time to settle, the list's background must not change at all
			// during the next half second.
			sleep(300);
			int[] repaints = { 0 };
			list.addPropertyChangeListener("background", e -> repaints[0]++);
			sleep(500);
			assertEquals(0, repaints[0]);

			int[][] cells = new int[2][];
			EventQueue.invokeAndWait(() -> {
				for (int i = 0; i < 2; i++)
					cells[i] = pixels(colours.getRenderer().getListCellRendererComponent(list, SweepColorListRenderer.COLORS[1], 1, i == 0, false));
			});
			assertFalse(Arrays.equals(cells[0], cells[1]));
		} finally {
			// Disposing in finally keeps a failed assertion from leaving the dialog open for other
			// tests.
			EventQueue.invokeAndWait(dialog::dispose);
		}
	}
}
