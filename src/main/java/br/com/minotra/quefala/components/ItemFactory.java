/*
 * Turns one parsed .board XML element into its Swing cell, recursing from a page into its child
 * elements so that each page arrives with all its cells built. Any tag other than page or image
 * yields an empty cell.
 */
package br.com.minotra.quefala.components;

import br.com.minotra.quefala.DirectoryBoard;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Cria o painel de cada elemento do arquivo .board: page (Pnlpage), image (Pnlimage) e none
 * (Pnlnone).
 */
public class ItemFactory {

	public JPanel create(Element element, DirectoryBoard board) {
		if (element.getTagName().equals("page")) {
			LinkedList<Pnlnone> items = new LinkedList<Pnlnone>();
			NodeList children = element.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				// Only element nodes are used, which keeps whitespace text between tags out of the
				// grid; children fill the cells in document order.
				if (children.item(i) instanceof Element)
					items.add((Pnlnone) create((Element) children.item(i), board));
			}
			return new Pnlpage(element.getAttribute("name"), Integer.parseInt(element.getAttribute("cols")),
					Integer.parseInt(element.getAttribute("rows")), items);
		}
		if (element.getTagName().equals("image")) {
			String border = element.getAttribute("border");
			return new Pnlimage(board, element.getAttribute("picture"), element.getAttribute("sound"),
					border.length() > 0 ? Color.decode(border) : null, element.getAttribute("page"));
		}
		return new Pnlnone();
	}
}
