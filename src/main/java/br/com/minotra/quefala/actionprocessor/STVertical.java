package br.com.minotra.quefala.actionprocessor;

public class STVertical extends STGeneral {

	/**
	 * Stages: wait for start, sweep column by column, then run the chosen item.
	 */
	public STVertical() {
		addProcessor(new WaitFirstClick());
		addProcessor(new SAVertical());
		addProcessor(new SAExecute());
	}
}
