/*
 * Builds a vertical column of icon buttons for loading boards, opening settings and reaching web
 * pages. The first button carries no click listener of its own; a popup menu attached to it offers
 * three loaders in LoadFromWebClass: from the web, a sample, or a local file. Every other button
 * takes a MouseAdapter whose mouseClicked either opens the modal configuration dialog or passes a
 * fixed address to Util.gotoSite. The shared addButton helper styles each button and appends it,
 * so the order of its calls sets the top-to-bottom order.
 */
package br.com.minotra.quefala.components;

import br.com.minotra.quefala.LoadFromWebClass;
import br.com.minotra.quefala.Util;
import br.com.minotra.quefala.dialogs.DialogConfiguration;
import br.com.minotra.quefala.icons.Images;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ToolsPanel extends JPanel {
	private static final long serialVersionUID = 4612085101627582047L;
	
	public ToolsPanel(){
		// The Y_AXIS box layout stacks children in the order they are added, one per row.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The null listener is deliberate: this button's behaviour comes from the popup attached
		// next, which is why addButton returns the button.
		JButton btn = addButton("Usar", "Busca um arquivo local ou da internet e o coloca na estante de pranchas.", Images.Download(), null);
		JPopupMenu popupMenu = new JPopupMenu();
		// The popup opens on mouse release over the button, at the pointer position, for any mouse
		// button.
		addPopup(btn, popupMenu);
		
		JMenuItem mnuItem = new JMenuItem("Baixa da Internet");
		mnuItem.setToolTipText("Baixa uma prancha da internet e a coloca na estante de pranchas para ser usada.");
		mnuItem.setIcon(Images.Download32());
		mnuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LoadFromWebClass.loadFromWeb();
			}
		});
		popupMenu.add(mnuItem);

		mnuItem = new JMenuItem("Baixa Exemplo");
		mnuItem.setToolTipText("Baixa prancha de exemplo da internet e a coloca na estante de pranchas para ser usada.");
		mnuItem.setIcon(Images.Board32());
		mnuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LoadFromWebClass.loadSampleFromWeb();
			}
		});
		popupMenu.add(mnuItem);

		mnuItem = new JMenuItem("Arquivo Local");
		mnuItem.setToolTipText("Carrega uma prancha deste computador e a coloca na estante de pranchas para ser usada.");
		mnuItem.setIcon(Images.File32());
		mnuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LoadFromWebClass.loadFromFile();
			}
		});
		popupMenu.add(mnuItem);
		


		// These buttons react to mouseClicked, not to action events, so activating them from the
		// keyboard does not run these handlers.
		addButton("Configurar", "Acesso as configurações gerais da prancha", Images.Config(), new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// With no owner the dialog stands alone; since it is modal, this call returns only
				// after the dialog is closed.
				DialogConfiguration.configure(null);
			}
		});		

		addButton("Editar", "Acesso ao editor de pranchas na internet", Images.Edit(), new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Util.gotoSite("http://www.product.example/builder");
			}
		});		

		addButton("Contato", "Acesso a página de contados na internet", Images.Contact(), new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Util.gotoSite("http://www.product.example/parceiros/contato/");
			}
		});		

		addButton("Loja", "Acessa a loja virtual para compra de pacotes de edição na internet", Images.Sales(), new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Util.gotoSite("http://www.product.example/loja");
			}
		});		

		addButton("Ajuda", "Visualiza manual do Que-fala!", Images.Help(), new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Util.gotoSite("http://www.product.example/Manual%20do%20Produto.pdf");
			}
		});		
	}
	
	/**
	 * Creates a button with tooltip, hand cursor and an icon scaled through Images.ScaledIcon with
	 * 64, attaches the listener only when one is given, and appends the button to this panel.
	 */
	private JButton addButton(String title, String toolTip, Image image, MouseListener listener){
		JButton btn = new JButton();
		btn.setToolTipText(toolTip);
		btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btn.setIcon(Images.ScaledIcon(image, 64));
		if(listener != null){
			btn.addMouseListener(listener);
		}
		add(btn);
		return btn;
	}
	
    /**
     * The menu is captured by the anonymous listener, so it is shown at the event coordinates
     * relative to whichever component fired the release.
     */
    private static void addPopup(Component component, final JPopupMenu popup) {
    	component.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				showMenu(e);
			}
			private void showMenu(MouseEvent e) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}
}
