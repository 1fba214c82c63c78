package br.com.minotra.quefala.components;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;

/**
 * Pagina da prancha: grade de cols x rows celulas preenchidas da esquerda para a direita, de cima
 * para baixo; as que faltam ficam vazias.
 */
public class Pnlpage extends JPanel {
	private static final long serialVersionUID = -4172315937002215890L;

	private int mCols;
	private int mRows;
	private Pnlnone[] mItems;
	private Pnlitem mActualItem;

	public Pnlpage(String name, int cols, int rows, List<Pnlnone> items) {
		setName(name);
		mCols = cols;
		mRows = rows;
		setLayout(new GridLayout(rows, cols, 5, 5));
		mItems = new Pnlnone[cols * rows];
		for (int i = 0; i < mItems.length; i++) {
			mItems[i] = i < items.size() ? items.get(i) : new Pnlnone();
			add(mItems[i]);
		}
	}

	public int getCols() {
		return mCols;
	}

	public int getRows() {
		return mRows;
	}

	public Pnlnone getItem(int col, int row) {
		return mItems[row * mCols + col];
	}

	public Pnlitem getActualItem() {
		return mActualItem;
	}

	/**
	 * Seleciona o item, tirando a selecao do anterior; null so tira a selecao
	 */
	public void setActualItem(Pnlitem item) {
		if (mActualItem != null)
			mActualItem.setSelected(false);
		mActualItem = item;
		if (item != null)
			item.setSelected(true);
	}
}
