/*
 * Starts the app on the Swing event thread: sets the look and feel, shows the EULA dialog if it
 * has not been accepted, and quits quietly if it still is not, then opens a maximized, borderless
 * frame holding one QuefalaPanel. Any Throwable during startup becomes a stack-trace text shown in
 * an error dialog, after which the process exits with -1.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.dialogs.DialogEULA;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;

public class QuefalaFrame extends JFrame {
	private static final long serialVersionUID = 4248919458645289479L;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					Util.setLookAndFeel();
					if(!Configuration.getInstance().getEULA()) {
						DialogEULA.showEULA();
					}
					// Read again after the dialog, which may have stored the acceptance; a refusal
					// ends here with no frame and no error.
					if(!Configuration.getInstance().getEULA()) {
						return;
					}
					QuefalaFrame frame = new QuefalaFrame();
					frame.open();
				} catch (Throwable t) {
					StringWriter sout = new StringWriter();
					PrintWriter out = new PrintWriter(sout);
					t.printStackTrace(out);
					out.close();
					try {
						sout.close();						
					} catch (Throwable e) {
					}
					Util.messageError("Problema no aplicativo", "Por favor informe o suporte técnico:\n"+sout.toString());
					System.exit(-1);
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public QuefalaFrame() { 
		this.setExtendedState(JFrame.MAXIMIZED_BOTH); 
		this.setUndecorated(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(50, 50, 700, 500);
		QuefalaPanel quefalaPanel = new QuefalaPanel();
		getContentPane().add(quefalaPanel, BorderLayout.CENTER);
	}
	
	public void open() {
		setVisible(true);
	}
	
	public void close() {
		this.dispose();
	}

}
