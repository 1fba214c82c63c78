/*
 * No scanning: start and stop do nothing, and a click runs a Pnlitem's action directly while other
 * panel types are ignored.
 */
package br.com.minotra.quefala.actionprocessor;

import br.com.minotra.quefala.components.Pnlitem;
import br.com.minotra.quefala.components.Pnlnone;

public class STNone extends SweepTypeImplementation {

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onClickedItem(Pnlnone pnlitem) {
		try {
			Pnlitem item = (Pnlitem) pnlitem;
			item.processAction();
		} catch(ClassCastException e) {
			
		}
	}	
}
