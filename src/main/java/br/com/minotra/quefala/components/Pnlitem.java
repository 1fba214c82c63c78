package br.com.minotra.quefala.components;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.dialogs.SweepColor;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Celula com acao. Selecionada, fica com o fundo da cor da varredura, ou da cor extra quando a
 * cor da varredura e a mesma da borda da celula.
 */
public abstract class Pnlitem extends Pnlnone {
	private static final long serialVersionUID = -6270318512994436118L;

	private Color mBorderColor;
	private boolean mSelected = false;

	public Pnlitem(Color borderColor) {
		mBorderColor = borderColor;
		if (borderColor != null)
			setBorder(new LineBorder(borderColor, 4));
	}

	public abstract void processAction();

	public boolean getSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
		if (!selected) {
			setBackground(null);
			return;
		}
		Configuration cfg = Configuration.getInstance();
		SweepColor color = cfg.getSweepColor();
		if (color.getBackground().equals(mBorderColor))
			color = cfg.getSweepExtraColor();
		setBackground(color.getBackground());
	}
}
