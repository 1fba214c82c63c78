/*
 * Clicks each web-page button, found by its text, and expects a message naming that page's
 * address, which is the message shown when no browser can open it.
 */
package br.com.minotra.quefala.components;

import static br.com.minotra.quefala.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class ToolsPanelTest {

	@Test
	public void webPageButtonsReachTheirAddressesOrSayTheBrowserIsMissing() {
		start();
		String[][] pages = {
				{ "Acesso ao editor de pranchas na internet", "http://www.product.example/builder" },
				{ "Acesso a página de contados na internet", "http://www.product.example/parceiros/contato/" },
				{ "Acessa a loja virtual para compra de pacotes de edição na internet", "http://www.product.example/loja" },
				{ "Visualiza manual do Que-fala!", "http://www.product.example/Manual%20do%20Produto.pdf" } };
		for (String[] page : pages) {
			mouse(button(page[0]), MouseEvent.MOUSE_CLICKED);
			// The address follows a newline in the message, so the whole text is compared.
			assertEquals("Não foi possível abrir o navegador com o endereço:\n" + page[1], message());
		}
	}
}
