/*
 * A picture cell that holds its board folder and the picture, sound and linked-page names from the
 * .board file. It reloads its icon at the cell's inner size each time the cell is resized. When
 * its action runs, it plays the sound and switches the board to the linked page.
 */
package br.com.minotra.quefala.components;

import br.com.minotra.quefala.DirectoryBoard;
import br.com.minotra.quefala.Structure;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Figura da prancha: a imagem ajustada a celula; a acao toca o som e mostra a pagina ligada.
 */
public class Pnlimage extends Pnlitem {
	private static final long serialVersionUID = 5315016604447151624L;

	private DirectoryBoard mBoard;
	private String mPicture;
	private String mSound;
	private String mPage;
	private JLabel lblPicture = new JLabel();

	/**
	 * sound e page vazios: sem som, sem pagina ligada
	 */
	public Pnlimage(DirectoryBoard board, String picture, String sound, Color borderColor, String page) {
		super(borderColor);
		mBoard = board;
		mPicture = picture;
		mSound = sound;
		mPage = page;
		setLayout(new BorderLayout(0, 0));
		lblPicture.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblPicture, BorderLayout.CENTER);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Insets are subtracted so the picture fits inside the border; for example, a
				// 100x80 cell with a 4-pixel LineBorder asks for a 92x72 image.
				Insets insets = getInsets();
				lblPicture.setIcon(mBoard.getImage(mPicture, getWidth() - insets.left - insets.right,
						getHeight() - insets.top - insets.bottom));
			}
		});
	}

	@Override
	public void processAction() {
		// The sound is started before the page switch, and either step is skipped when its name is
		// empty.
		if (mSound.length() > 0)
			mBoard.getAudio(mSound).play();
		if (mPage.length() > 0)
			Structure.getInstance().getBoard().showPage(mPage);
	}
}
