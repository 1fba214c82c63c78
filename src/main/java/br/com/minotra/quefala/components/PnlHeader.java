package br.com.minotra.quefala.components;

import br.com.minotra.quefala.icons.Images;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Cabecalho: seu botao volta da prancha para a estante, ou sai do programa a partir da estante.
 */
public class PnlHeader extends JPanel {
	private static final long serialVersionUID = -1270541183358410426L;

	private JButton btnHome = new JButton();

	public PnlHeader() {
		setOpaque(false);
		setLayout(new BorderLayout(0, 0));
		btnHome.setIcon(Images.Home());
		btnHome.setToolTipText("Volta para a estante de pranchas, ou sai do Que-fala! a partir da estante.");
		btnHome.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(btnHome, BorderLayout.WEST);
	}

	public void addActionListener(ActionListener listener) {
		btnHome.addActionListener(listener);
	}
}
