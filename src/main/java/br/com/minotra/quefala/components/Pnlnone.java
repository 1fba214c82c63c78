package br.com.minotra.quefala.components;

import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.actionprocessor.SweepTypeImplementation;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Celula vazia da pagina e base de todas as celulas: repassa o clique, a entrada e a saida do
 * mouse para a implementacao da varredura da prancha.
 */
public class Pnlnone extends JPanel {
	private static final long serialVersionUID = 3470825130167001915L;

	public Pnlnone() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getImplementation().onClickedItem(Pnlnone.this);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				getImplementation().onMouseEntered(Pnlnone.this);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				getImplementation().onMouseExited(Pnlnone.this);
			}
		});
	}

	private SweepTypeImplementation getImplementation() {
		return Structure.getInstance().getBoard().getImplementation();
	}
}
