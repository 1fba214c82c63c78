/*
 * Builds the board library view: a scrollable vertical list with one row per installed board, and
 * the tools panel on the right. Rows are built from Structure's board list at construction and
 * rebuilt whenever the shared library notifier sends "changed". Each row's buttons act on that
 * board: choose it and reload the board view, download it again with its saved credentials, or
 * remove it.
 */
package br.com.minotra.quefala.components;

import br.com.minotra.quefala.DirectoryBoard;
import br.com.minotra.quefala.LoadFromWebClass;
import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.Util;
import br.com.minotra.quefala.icons.Images;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Estante de pranchas: cada prancha com sua foto e nome, os botoes de atualizar (se tem
 * usuario/senha salvos) e remover; as ferramentas ao lado.
 */
public class LibraryPanel extends JPanel {
	private static final long serialVersionUID = -5139412650318325694L;

	private JPanel pnlBoards = new JPanel();

	public LibraryPanel() {
		setLayout(new BorderLayout(5, 5));
		pnlBoards.setLayout(new BoxLayout(pnlBoards, BoxLayout.Y_AXIS));
		JPanel pnlTop = new JPanel(new BorderLayout(0, 0));
		// Placing the list in the NORTH of a BorderLayout panel keeps the rows at their preferred
		// height at the top, instead of stretching them to fill the scroll view.
		pnlTop.add(pnlBoards, BorderLayout.NORTH);
		add(new JScrollPane(pnlTop), BorderLayout.CENTER);
		add(new ToolsPanel(), BorderLayout.EAST);
		Util.getLibraryChangeNotify().addListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Other commands are ignored, so only a "changed" notice rebuilds the list.
				if (e.getActionCommand().equals("changed"))
					refresh();
			}
		});
		refresh();
	}

	private void refresh() {
		// All rows are discarded and rebuilt so that both added and removed boards show; the
		// revalidate and repaint at the end apply the new layout.
		pnlBoards.removeAll();
		// board is final so the anonymous listeners below can capture the board of their own row.
		for (final DirectoryBoard board : Structure.getInstance().getBoards()) {
			JPanel pnlBoard = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JButton btnBoard = new JButton(board.getSingleName(), board.getUserPhoto());
			btnBoard.setToolTipText("Usar a prancha " + board.getBoardName());
			btnBoard.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					board.setCurrent();
					// setCurrent comes first because reload reads whichever board is current at
					// that moment.
					Structure.getInstance().getBoard().reload();
				}
			});
			pnlBoard.add(btnBoard);
			// The update button appears only for boards with saved credentials, so a row holds
			// either two or three buttons.
			if (board.getUserPass() != null) {
				JButton btnUpdate = new JButton(Images.WebIcon());
				btnUpdate.setToolTipText("Baixa novamente a prancha da internet.");
				btnUpdate.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						LoadFromWebClass.loadFromWeb(board.getUserPass());
					}
				});
				pnlBoard.add(btnUpdate);
			}
			JButton btnRemove = new JButton(Images.Trash());
			btnRemove.setToolTipText("Remove a prancha da estante.");
			btnRemove.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					board.removeBoard();
				}
			});
			pnlBoard.add(btnRemove);
			pnlBoards.add(pnlBoard);
		}
		pnlBoards.revalidate();
		pnlBoards.repaint();
	}
}
