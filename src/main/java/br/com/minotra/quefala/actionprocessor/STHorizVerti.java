/*
 * Cycle: start key, sweep columns, then rows of that column, then run the item.
 */
package br.com.minotra.quefala.actionprocessor;

public class STHorizVerti extends STGeneral {

	public STHorizVerti() {
		addProcessor(new WaitFirstClick());
		addProcessor(new SAHorizontalOnly());
		addProcessor(new SAVerticalOnly());
		addProcessor(new SAExecute());
	}
}
