/*
 * Runs a scanning cycle as a ring of stages that subclasses register; actual indexes the active
 * stage, which receives every start, stop, key and click call. Stages advance with next() (stop
 * current, start following, wrap to 0) or return to the start with first(). The inner stages wait
 * for a start key, sweep a highlight over the board's grid on a single-thread timer, or run the
 * highlighted item's action. Stage switches and timer steps share one lock.
 */
package br.com.minotra.quefala.actionprocessor;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.Structure;
import br.com.minotra.quefala.Util;
import br.com.minotra.quefala.components.PnlBoard;
import br.com.minotra.quefala.components.Pnlitem;
import br.com.minotra.quefala.components.Pnlnone;
import br.com.minotra.quefala.components.Pnlpage;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

public abstract class STGeneral extends SweepTypeImplementation {

	/**
	 * Must hold at least one stage before start or any input, since every call indexes it with
	 * actual.
	 */
	private LinkedList<SweepTypeImplementation> processors;
	private Integer actual = 0;
	// One lock for the stages and their timers: a click and a timer step take it in the same order.
	private final Object lock = new Object();
	
	protected class WaitFirstClick extends SweepTypeImplementation {
		@Override
		public void onClickedItem(Pnlnone pnlitem) {
			STGeneral.this.next();
			selectFirst();
			return;
		}

		@Override
		public void onKeyPressed(char key, Pnlnone pnlitem) {
			if(key == Configuration.getInstance().getKeyStart()) {
				onClickedItem(pnlitem);
			}
			return;
		}

		@Override
		public void start() {
			selectNone();
		}

		@Override
		public void stop() {
		}
	};
	
	protected class SAExecute extends SweepTypeImplementation {

		private void doAction() {
			// Runs as soon as the stage starts; with no current item the stage stays active until
			// a later click or key finds one.
			Pnlitem item = getActualItem(); 
			if(item == null) {
				return;
			}
			item.processAction();
			STGeneral.this.next();
		}
		
		@Override
		public void onKeyPressed(char key, Pnlnone pnlitem) {
			if(key == Configuration.getInstance().getKeyClick()) {
				onClickedItem(pnlitem);
			}
		}

		@Override
		public void onClickedItem(Pnlnone pnlitem) {
			doAction();
		}

		@Override
		public void start() {
			doAction();
		}

		@Override
		public void stop() {
			selectNone();
		}
	};
	
	protected class SweepAction extends SweepTypeImplementation implements Runnable {

		private ScheduledExecutorService ex;
		/**
		 * 0: on phase, waiting onTime; 1: off phase, waiting offTime; 3: ended by a click or the
		 * loop limit, so a pending run() returns without rescheduling.
		 */
		protected Integer state = 0;
		protected int loops = Configuration.getInstance().getSweepStopLoop();
		protected boolean stopClick = Configuration.getInstance().getSweepStopLoopClick();
		protected long onTime = Util.getMiliBySeconds(Configuration.getInstance().getSweepTime(), 100L);
		protected long offTime = Util.getMiliBySeconds(Configuration.getInstance().getSweepOffTime(), 0L);
		
		private boolean setSchedule() {
			long totalTime = -1;
			switch(state) {
			case 0:
				totalTime = onTime;
				break;
			case 1:
				totalTime = offTime;
			}
			if(totalTime >= 0) {
				ex.schedule(this, totalTime, TimeUnit.MILLISECONDS);
				return true;
			}
			return false;
		}

		@Override
		public void onKeyPressed(char key, Pnlnone pnlitem) {
			if(key == Configuration.getInstance().getKeyClick()) {
				onClickedItem(pnlitem);
			}
		}

		@Override
		public void onClickedItem(Pnlnone pnlitem) {
			synchronized (lock) {
				Pnlitem item = getActualItem(); 
				if(item == null) {
					return;
				}
				// With an off phase and stopClick set, a click while the current item is not
				// selected returns to the first stage instead of accepting it.
				if(!item.getSelected() && offTime > 0 && stopClick) {
					STGeneral.this.first();
					// Set after first() or next(), whose stop() reset state to 0, so a run()
					// waiting on the lock sees 3 and does nothing.
					state = 3;
					return;
				}
				STGeneral.this.next();
				state = 3;
			}
		}

		@Override
		public void start() {
			state = 0;
			// A new executor each time, since stop() shuts the previous one down with shutdownNow
			// and it cannot schedule again.
			ex = Executors.newSingleThreadScheduledExecutor();
			setSchedule();
		}

		@Override
		public void stop() {
			ex.shutdownNow();
			state = 0;
		}
		
		private void selectNext() {
			PnlBoard board = Structure.getInstance().getBoard();
			if(board == null) {
				return;
			}
			Pnlpage page = board.getActualItem();
			if(page == null) {
				return;
			}
			PositionControl pc = board.getPositionControl();
			// The starting cell is marked so a full circle can be detected: the search then stops
			// on that cell, or calls restartBoard if it holds no item. Cells whose panel is not a
			// Pnlitem are skipped.
			pc.mark();
			
			while(true) {
				pc.next();
				// Checked before the mark, so the configured loop limit wins even on the step that
				// closes a circle.
				if(pc.getLoops() == loops) {
					STGeneral.this.first();					
					state = 3;
					return;
				}
				if(pc.isMark()) {
					JPanel pnl = page.getItem(pc.getCol(), pc.getRow());
					if(pnl instanceof Pnlitem) {
						page.setActualItem((Pnlitem) pnl);
					} else {
						restartBoard();
					}
					return;
				}
				JPanel pnl = page.getItem(pc.getCol(), pc.getRow());
				if(pnl instanceof Pnlitem) {
					page.setActualItem((Pnlitem) pnl);
					return;
				}
			}
		}
		
		@Override
		public void run() {
			synchronized (lock) {
				switch(state) {
				case 0:
					state = 1;
					setSchedule();
					selectNone();
					break;
				case 1:
					state = 0;
					// selectNext comes before setSchedule so that, when it hits the loop limit and
					// sets state 3, nothing is scheduled on the executor first() has just shut
					// down, which would throw RejectedExecutionException.
					selectNext();
					setSchedule();
					break;
				default:
					return;
				}
			}
		}
		
	}

	/**
	 * Each of these four stages sets the board's walk order before its timer starts, and setting
	 * the order also zeroes the loop count.
	 */
	protected class SAHorizontal extends SweepAction {
		@Override
		public void start() {
			PnlBoard board = Structure.getInstance().getBoard();
			PositionControl pc = board.getPositionControl();
			pc.setIncrementType(PositionControl.IncrementType.HorizontalFirst);
			super.start();
		}
	};
	protected class SAVertical extends SweepAction {
		@Override
		public void start() {
			PnlBoard board = Structure.getInstance().getBoard();
			PositionControl pc = board.getPositionControl();
			pc.setIncrementType(PositionControl.IncrementType.VerticalFirst);
			super.start();
		}
	};	

	protected class SAHorizontalOnly extends SweepAction {
		@Override
		public void start() {
			PnlBoard board = Structure.getInstance().getBoard();
			PositionControl pc = board.getPositionControl();
			pc.setIncrementType(PositionControl.IncrementType.HorizontalOnly);
			super.start();
		}
	};
	
	protected class SAVerticalOnly extends SweepAction {
		@Override
		public void start() {
			PnlBoard board = Structure.getInstance().getBoard();
			PositionControl pc = board.getPositionControl();
			pc.setIncrementType(PositionControl.IncrementType.VerticalOnly);
			super.start();
		}
	};		
	
	public STGeneral() {
		processors = new LinkedList<SweepTypeImplementation>();
	}
	
	protected void addProcessor(SweepTypeImplementation st) {
		processors.add(st);
	}
	
	private void first() {
		synchronized (lock) {
			processors.get(actual).stop();
			actual = 0;
			processors.get(actual).start();
		}
	}
	
	private void next() {
		synchronized (lock) {
			processors.get(actual).stop();
			actual++;
			if(actual >= processors.size()) {
				actual = 0;
			}
			processors.get(actual).start();
		}
	}
	
	@Override
	public void start() {
		synchronized (lock) {
			processors.get(actual).start();
		}
	}

	@Override
	public void stop() {
		synchronized (lock) {
			processors.get(actual).stop();
		}
	}

	@Override
	public void onKeyPressed(char key, Pnlnone pnlitem) {
		synchronized (lock) {
			processors.get(actual).onKeyPressed(key, pnlitem);
		}
	}

	@Override
	public void onClickedItem(Pnlnone pnlitem) {
		// Stage handlers call next() or first() while this lock is held; Java monitors are
		// reentrant, so the nested lock succeeds on the same thread.
		synchronized (lock) {
			processors.get(actual).onClickedItem(pnlitem);
		}
	}
}
