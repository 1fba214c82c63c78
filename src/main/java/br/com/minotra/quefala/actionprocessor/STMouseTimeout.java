/*
 * Selects by dwelling with the mouse: entering an image panel makes it the page's current item and
 * restarts a timer thread. If the timer lasts the configured sweep time, the current item's action
 * runs as if clicked. Leaving clears the current item and interrupts the timer. start and stop do
 * nothing, so only mouse events drive it, and a click runs a Pnlitem's action directly, then
 * clears the selection.
 */
package br.com.minotra.quefala.actionprocessor;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.components.PnlBoard;
import br.com.minotra.quefala.components.Pnlimage;
import br.com.minotra.quefala.components.Pnlitem;
import br.com.minotra.quefala.components.Pnlnone;
import br.com.minotra.quefala.components.Pnlpage;

public class STMouseTimeout extends SweepTypeImplementation {
	
	private class TimeoutExecutor implements Runnable {
		@Override
		public void run() {
			try {
				// The setting is in seconds: 1.5 gives a 1500 ms wait.
				long sleep = (long) (Configuration.getInstance().getSweepTime() * 1000.0);
				Thread.sleep(sleep);
				// An interrupt during sleep throws and ends the thread below; this catches one
				// that lands just after sleep returns.
				if(Thread.interrupted()) {
					return;
				}
				PnlBoard board = Structure.getInstance().getBoard();
				if(board == null) {
					return;
				}
				Pnlpage page = board.getActualItem();
				Pnlitem item = page.getActualItem();

				if(item != null) {
					onClickedItem(item);
				}
				
				// A newer timer may stand in the field already; only this one's own entry is cleared.
				synchronized (Thread.currentThread()) {
					if(executor == Thread.currentThread()) {
						executor = null;
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}
	
	private Thread executor = null;

	private void recreate() {
		try {
			if (executor != null) {
				// The old timer is interrupted and joined before the new one is stored; failures
				// here are ignored.
				synchronized (executor) {
					executor.interrupt();
					executor.join();
				}
			}
		} catch (Throwable e) {
		}

		executor = new Thread(new TimeoutExecutor(), "STMouseTimeout");
		executor.start();
	}
	
	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onMouseEntered(Pnlnone pnlitem) {
		try {
			Pnlimage item = (Pnlimage)  pnlitem;
			PnlBoard board = Structure.getInstance().getBoard();
			if(board == null) {
				return;
			}
			Pnlpage page = board.getActualItem();
			page.setActualItem(item);
			recreate();
		} catch(Throwable e) {
			
		}
	}

	@Override
	public void onMouseExited(Pnlnone pnlitem) {
		try {
			PnlBoard board = Structure.getInstance().getBoard();
			if(board == null) {
				return;
			}
			Pnlpage page = board.getActualItem();
			page.setActualItem(null);
		} catch(Throwable e) {
			
		}
		if(executor != null) {
			executor.interrupt();
		}
		executor = null;
	}

	@Override
	public void onClickedItem(Pnlnone pnlitem) {
		try {
			Pnlitem item = (Pnlitem) pnlitem;
			item.processAction();
		} catch(ClassCastException e) {
			
		} finally {
			selectNone();
		}
	}

}
