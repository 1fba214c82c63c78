/*
 * Builds the main screen: a header bar on top and a card area holding the shared board, the
 * library selection panel and an empty panel. Three private methods pick the visible card by
 * toggling visibility, and each also tells the board whether it is selected. Board reload events
 * show the board on a "changed" command and the empty panel on any other command.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.components.GradientPanel;
import br.com.minotra.quefala.components.LibraryPanel;
import br.com.minotra.quefala.components.PnlHeader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class QuefalaPanel extends GradientPanel {

	private static final long serialVersionUID = 6937007373402513375L;

	private LibraryPanel pnlSelect;
	private JPanel pnlNone; 
	
	/**
	 * Create the panel.
	 */
	public QuefalaPanel() {
		this.setBackground(Color.GRAY);
		this.setDirection(2);
		this.setForeground(Color.GREEN);
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		this.setLayout(new BorderLayout(0, 0));
		
		PnlHeader pnlHeader = new PnlHeader();
		pnlHeader.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The header button exits the process when the library is already showing, and
				// from the board or empty view it returns to the library.
				if(pnlSelect.isVisible()) {
					System.exit(0);
				}
				setSelectPanel();
			}
		});
		pnlHeader.setPreferredSize(new Dimension(0, 80));
		this.add(pnlHeader, BorderLayout.NORTH);
		
		JPanel panel = new JPanel();
		this.add(panel);
		panel.setLayout(new CardLayout(0, 0));
		
		// The board is the Structure singleton's instance, so this panel shows and listens to the
		// same board the sweep stages drive.
		panel.add(Structure.getInstance().getBoard(), "name_pnlBoard");
		Structure.getInstance().getBoard().addReloadListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(e.getActionCommand().equalsIgnoreCase("changed")) {
					setBoardPanel();
				} else {
					setNone();
				}
			}
		});
		
		pnlSelect = new LibraryPanel();
		panel.add(pnlSelect, "name_pnlSelect");
		
		pnlNone = new JPanel();
		panel.add(pnlNone, "name_pnlNone");
		
		setSelectPanel();
	}
	
	
	/**
	 * Only the other two cards are hidden; the board's own visibility is not set here.
	 */
	private void setBoardPanel() {
		Structure.getInstance().getBoard().setSelected(true);
		pnlSelect.setVisible(false);
		pnlNone.setVisible(false);
	}

	private void setSelectPanel() {
		Structure.getInstance().getBoard().setSelected(false);
		pnlSelect.setVisible(true);
		pnlNone.setVisible(false);
	}
	
	private void setNone() {
		pnlNone.setVisible(true);
		pnlSelect.setVisible(false);
		Structure.getInstance().getBoard().setSelected(false);
	}

	
}
