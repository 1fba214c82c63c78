package br.com.minotra.quefala.actionprocessor;

public class STVertiHoriz extends STGeneral {

	/**
	 * Stages: wait for start, sweep rows, sweep columns, then run the chosen item.
	 */
	public STVertiHoriz() {
		addProcessor(new WaitFirstClick());
		addProcessor(new SAVerticalOnly());
		addProcessor(new SAHorizontalOnly());
		addProcessor(new SAExecute());
	}
}
