/*
 * Holds a named pair of background and foreground colours and converts it to and from the text
 * "name,background,foreground". The colours are written as Color.getRGB integers, which parse
 * reads back with Color.decode.
 */
package br.com.minotra.quefala.dialogs;

import java.awt.Color;

public class SweepColor {
  private String name;
  private Color foreground;
  private Color background;

  public static SweepColor parse(String toParse) {
    String[] values = toParse.split(",");
    // With fewer than three comma-separated parts it falls back to "Branco", with a white
    // background and black text. A number that cannot be decoded throws NumberFormatException.
    if (values.length < 3) {
      return new SweepColor("Branco", Color.WHITE, Color.BLACK);
    }
    return new SweepColor(values[0], Color.decode(values[1]), Color.decode(values[2]));
  }

  public SweepColor(String name, Color background, Color foreground) {
    this.name = name;
    this.background = background;
    this.foreground = foreground;
  }

  public Color getBackground() {
    return background;
  }

  public Color getForeground() {
    return foreground;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object object) {
    if (object instanceof String) {
      return getName().equals(object);
    }
    return object.equals(getName());
  }

  public String toString() {
    return name + "," + background.getRGB() + "," + foreground.getRGB();
  }

}
