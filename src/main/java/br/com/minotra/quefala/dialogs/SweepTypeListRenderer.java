/*
 * Draws each sweep type in a list or combo box as a raised label with its name and icon.
 */
package br.com.minotra.quefala.dialogs;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class SweepTypeListRenderer extends JLabel implements ListCellRenderer {
	private static final long serialVersionUID = -827773292338876212L;

	public SweepTypeListRenderer() {
		setBorder(new SoftBevelBorder(BevelBorder.RAISED));
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		// The same label is returned for every cell, and isSelected is not used, so a selected row
		// looks the same as the others.
		SweepType st = (SweepType) value;
		setText(st.getName());
		setIcon(st.getIcon());
		setFont(list.getFont());
		return this;
	}

}
