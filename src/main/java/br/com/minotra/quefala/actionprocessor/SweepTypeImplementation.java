package br.com.minotra.quefala.actionprocessor;

import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.components.PnlBoard;
import br.com.minotra.quefala.components.Pnlitem;
import br.com.minotra.quefala.components.Pnlnone;
import br.com.minotra.quefala.components.Pnlpage;

import javax.swing.JPanel;

/**
 * Forma de escolher as figuras da prancha: recebe os eventos das celulas e do teclado.
 */
public abstract class SweepTypeImplementation {

	public abstract void start();

	public abstract void stop();

	public abstract void onClickedItem(Pnlnone pnlitem);

	public void onKeyPressed(char key, Pnlnone pnlitem) {
	}

	public void onMouseEntered(Pnlnone pnlitem) {
	}

	public void onMouseExited(Pnlnone pnlitem) {
	}

	/**
	 * Tira o destaque do item atual, que continua sendo o atual
	 */
	protected void selectNone() {
		Pnlitem item = getActualItem();
		if (item != null)
			item.setSelected(false);
	}

	/**
	 * Volta a posicao para 0,0 e destaca o item dela
	 */
	protected void selectFirst() {
		PnlBoard board = Structure.getInstance().getBoard();
		Pnlpage page = board.getActualItem();
		if (page == null)
			return;
		board.getPositionControl().setValues(0, 0);
		JPanel pnl = page.getItem(0, 0);
		page.setActualItem(pnl instanceof Pnlitem ? (Pnlitem) pnl : null);
	}

	protected Pnlitem getActualItem() {
		Pnlpage page = Structure.getInstance().getBoard().getActualItem();
		return page == null ? null : page.getActualItem();
	}

	/**
	 * Volta para a primeira pagina da prancha
	 */
	protected void restartBoard() {
		Structure.getInstance().getBoard().showFirstPage();
	}
}
