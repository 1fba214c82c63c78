package br.com.minotra.quefala.components;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Painel pintado em degrade da cor de fundo (background) para a cor de frente (foreground).
 * Direcao 1: da esquerda para a direita; qualquer outra: de cima para baixo.
 */
public class GradientPanel extends JPanel {
	private static final long serialVersionUID = -2507314093745306367L;

	private int direction = 1;

	public void setDirection(int direction) {
		this.direction = direction;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		int x = direction == 1 ? getWidth() : 0;
		int y = direction == 1 ? 0 : getHeight();
		g2.setPaint(new GradientPaint(0, 0, getBackground(), x, y, getForeground()));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
