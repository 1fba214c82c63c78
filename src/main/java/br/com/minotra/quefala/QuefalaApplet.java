/*
 * Applet entry point that takes the shared board panel from Structure, reloads it and puts it in
 * the center of the content pane; on an exception it prints the error and adds nothing.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.components.PnlBoard;

import java.awt.BorderLayout;

import javax.swing.JApplet;

public class QuefalaApplet extends JApplet {
	
	private static final long serialVersionUID = -5908657217266869592L;

	public QuefalaApplet() {
		
		try {
			
			PnlBoard board = Structure.getInstance().getBoard();
			board.reload();
			getContentPane().add(board, BorderLayout.CENTER);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
