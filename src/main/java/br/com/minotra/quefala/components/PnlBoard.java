package br.com.minotra.quefala.components;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.CurrentBoard;
import br.com.minotra.quefala.ListenerNotify;
import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.actionprocessor.PositionControl;
import br.com.minotra.quefala.actionprocessor.SweepTypeImplementation;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A prancha atual: suas paginas, a pagina mostrada e a implementacao da varredura.<br>
 * Criada durante a inicializacao de Structure: o construtor nao usa Structure nem Configuration.
 */
public class PnlBoard extends JPanel {
	private static final long serialVersionUID = -7408553806245133527L;

	private ListenerNotify mReloadNotify = new ListenerNotify();
	private LinkedHashMap<String, Pnlpage> mPages = new LinkedHashMap<String, Pnlpage>();
	private Pnlpage mActualItem;
	private PositionControl mPositionControl = new PositionControl();
	private SweepTypeImplementation mImplementation;

	public PnlBoard() {
		setLayout(new BorderLayout(0, 0));
		setFocusable(true);
		// as teclas configuradas sao maiusculas
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				Pnlpage page = getActualItem();
				getImplementation().onKeyPressed(Character.toUpperCase(e.getKeyChar()),
						page == null ? null : page.getActualItem());
			}
		});
	}

	public void addReloadListener(ActionListener listener) {
		mReloadNotify.addListener(listener);
	}

	/**
	 * Le o arquivo .board da prancha atual e mostra sua primeira pagina. Avisa "changed" quando
	 * a prancha foi lida, "none" quando nao existe ou nao pode ser lida.
	 */
	public void reload() {
		mPages.clear();
		CurrentBoard board = new CurrentBoard();
		try {
			if (board.hasCurrent()) {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(board.getBoardFile()).getDocumentElement();
				NodeList pages = root.getElementsByTagName("page");
				for (int i = 0; i < pages.getLength(); i++) {
					Pnlpage page = (Pnlpage) Structure.getInstance().getItemFactory().create((Element) pages.item(i), board);
					mPages.put(page.getName(), page);
				}
				showFirstPage();
				mReloadNotify.notifyListeners("changed");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPages.clear();
		mReloadNotify.notifyListeners("none");
	}

	public void showFirstPage() {
		showPage(mPages.keySet().iterator().next());
	}

	public void showPage(String name) {
		Pnlpage page = mPages.get(name);
		if (page == null)
			return;
		if (mActualItem != null)
			mActualItem.setActualItem(null);
		mActualItem = page;
		mPositionControl.setLimits(page.getCols(), page.getRows());
		removeAll();
		add(page, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Pagina mostrada
	 */
	public Pnlpage getActualItem() {
		return mActualItem;
	}

	public PositionControl getPositionControl() {
		return mPositionControl;
	}

	/**
	 * Mostra ou esconde a prancha; ao mostrar, cria a implementacao da varredura configurada.
	 */
	public void setSelected(boolean selected) {
		if (mImplementation != null)
			mImplementation.stop();
		mImplementation = null;
		setVisible(selected);
		if (selected) {
			getImplementation().start();
			requestFocusInWindow();
		}
	}

	SweepTypeImplementation getImplementation() {
		if (mImplementation == null)
			mImplementation = Configuration.getInstance().getSweep().createImplementation();
		return mImplementation;
	}
}
