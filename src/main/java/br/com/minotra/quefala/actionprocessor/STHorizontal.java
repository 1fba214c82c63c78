/*
 * Cycle: start key, one row-by-row sweep of the grid, then run the item.
 */
package br.com.minotra.quefala.actionprocessor;

public class STHorizontal extends STGeneral {

	public STHorizontal() {
		addProcessor(new WaitFirstClick());
		addProcessor(new SAHorizontal());
		addProcessor(new SAExecute());
	}
}
