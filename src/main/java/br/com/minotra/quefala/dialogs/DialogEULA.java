/*
 * Modal licence dialog that shows fixed terms in a wrapped, read-only text area with accept and
 * decline buttons. showEULA builds, centres and shows it, and because the dialog is modal,
 * setVisible blocks the caller until the dialog is disposed. Only the accept button stores the
 * acceptance in the configuration. Declining or using the window's close button disposes the
 * dialog without storing anything, which the frame test relies on to find the eula setting absent.
 */
package br.com.minotra.quefala.dialogs;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Licenca de uso: so o botao Aceito grava o aceite; recusar ou fechar nao grava nada.
 */
public class DialogEULA extends JDialog {
	private static final long serialVersionUID = 2861154208312650247L;

	private static final String EULA = "Contrato de Licença de Uso do Que-fala!\n\n"
			+ "Este programa é licenciado, não vendido. Você pode instalá-lo e usá-lo para comunicação "
			+ "por pranchas de figuras.\n\n"
			+ "Não é permitido copiar, modificar, distribuir ou vender o programa sem autorização do autor.\n\n"
			+ "O programa é fornecido \"como está\", sem garantias de qualquer tipo. O autor não se "
			+ "responsabiliza por danos decorrentes de seu uso.\n\n"
			+ "Ao clicar em \"Aceito\" você concorda com estes termos.";

	public DialogEULA() {
		setModal(true);
		setTitle("Licença de Uso");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 500, 350);
		getContentPane().setLayout(new BorderLayout());

		JTextArea txtEULA = new JTextArea(EULA);
		txtEULA.setEditable(false);
		// Line and word wrapping keep the text to the dialog's width, so only vertical scrolling
		// is needed.
		txtEULA.setLineWrap(true);
		txtEULA.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(txtEULA), BorderLayout.CENTER);

		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton acceptButton = new JButton("Aceito");
		acceptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The setting is stored before dispose, so it is already set when the blocked
				// showEULA call returns.
				Configuration.getInstance().setEULA(true);
				dispose();
			}
		});
		buttonPane.add(acceptButton);

		JButton declineButton = new JButton("Não aceito");
		declineButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPane.add(declineButton);
	}

	public static void showEULA() {
		DialogEULA dialog = new DialogEULA();
		// Centring has to happen before setVisible, because a modal dialog's setVisible does not
		// return until the dialog closes.
		Util.setCenterDialog(dialog);
		dialog.setVisible(true);
	}
}
