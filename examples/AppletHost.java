/*
 * Example host for QuefalaApplet, whose applet viewers and browser plug-ins are gone: it only
 * creates the applet and puts it in a window, as a host would.
 */
import br.com.minotra.quefala.QuefalaApplet;

import javax.swing.JFrame;

public class AppletHost {
	public static void main(String[] args) {
		JFrame frame = new JFrame("Que-fala!");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new QuefalaApplet());
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
