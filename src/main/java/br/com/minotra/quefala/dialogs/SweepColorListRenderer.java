package br.com.minotra.quefala.dialogs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class SweepColorListRenderer extends JLabel implements ListCellRenderer {
  private static final long serialVersionUID = -5895196873746421350L;
  /**
   * Index 0 is the default. Names must be unique because equality is by name.
   */
  public static SweepColor[] COLORS = {
      new SweepColor("Cinza", Color.GRAY, Color.WHITE),
      new SweepColor("Cinza Escuro", Color.DARK_GRAY, Color.WHITE),
      new SweepColor("Preto", Color.BLACK, Color.WHITE),
      new SweepColor("Vermelho", Color.RED, Color.BLACK),
      new SweepColor("Verde", Color.GREEN, Color.BLACK),
      new SweepColor("Azul", Color.BLUE, Color.WHITE),
      new SweepColor("Amarelo", Color.YELLOW, Color.BLACK)
      };

  public static SweepColor getDefault() {
    return COLORS[0];
  }

  public SweepColorListRenderer() {
    setBorder(new EmptyBorder(1, 1, 2, 1));
    setOpaque(true);
  }

  /**
   * One label is reused for every cell. A null value gets a fresh empty label instead, so it does
   * not carry the last item's colours.
   */
  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    if (value == null) {
      return new JLabel("");
    }
    SweepColor sc = (SweepColor) value;
    setText(sc.getName());
    setBackground(sc.getBackground());
    setForeground(sc.getForeground());
    setFont(list.getFont());
    // A selected cell is framed in its text colour.
    setBorder(isSelected ? new MatteBorder(1, 1, 2, 1, sc.getForeground()) : new EmptyBorder(1, 1, 2, 1));
    // Only the selected cell recolours the list, including the selection colours that the combo
    // box shows its chosen item in, so painting the other cells does not change them again.
    if (isSelected) {
      list.setSelectionBackground(sc.getBackground());
      list.setSelectionForeground(sc.getForeground());
      list.setBackground(sc.getBackground());
      list.setForeground(sc.getForeground());
    }

    return this;
  }

}
