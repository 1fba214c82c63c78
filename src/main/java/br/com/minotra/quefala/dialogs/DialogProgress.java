/*
 * A single shared progress window driven by static progress calls from any thread. Each call is
 * queued onto the event thread. There it creates and shows the window when none exists, updates
 * the message and percentage, or, when both arguments are null, disposes the window and clears the
 * singleton.
 */
package br.com.minotra.quefala.dialogs;

import br.com.minotra.quefala.Util;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

/**
 * Janela de andamento, chamada das threads de download: uma mensagem nula mantem a anterior e
 * (null, null) fecha a janela.
 */
public class DialogProgress extends JDialog {
	private static final long serialVersionUID = -3468219746211407723L;

	/**
	 * Read and written only inside the queued runnable, so all access happens on the event thread.
	 */
	private static DialogProgress singleton;

	private JLabel lblMessage = new JLabel(" ");
	private JProgressBar progressBar = new JProgressBar(0, 100);

	public DialogProgress() {
		setTitle("Aguarde");
		setAlwaysOnTop(true);
		// The user cannot close the window; only progress(null, null) closes it.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setBounds(100, 100, 350, 90);
		getContentPane().setLayout(new BorderLayout(5, 5));
		lblMessage.setBorder(new EmptyBorder(5, 5, 0, 5));
		getContentPane().add(lblMessage, BorderLayout.NORTH);
		getContentPane().add(progressBar, BorderLayout.CENTER);
	}

	public static void progress(final String message, final Integer pct) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (message == null && pct == null) {
					if (singleton != null)
						singleton.dispose();
					singleton = null;
					return;
				}
				if (singleton == null) {
					singleton = new DialogProgress();
					Util.setCenterDialog(singleton);
					singleton.setVisible(true);
				}
				if (message != null)
					singleton.lblMessage.setText(message);
				if (pct != null)
					singleton.progressBar.setValue(pct);
			}
		});
	}
}
