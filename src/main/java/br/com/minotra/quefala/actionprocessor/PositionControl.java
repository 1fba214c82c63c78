/*
 * Moves a column/row cursor over a grid using two Max counters, in one of four orders; next()
 * returns false when the chosen walk wraps and counts that as a loop. setLimits resets both
 * position and loop count, while setIncrementType resets only the loop count. clone copies limits
 * and order but not position, mark or loops.
 */
package br.com.minotra.quefala.actionprocessor;

public class PositionControl {
	public enum IncrementType {
		HorizontalOnly,
		HorizontalFirst,
		VerticalOnly,
		VerticalFirst
	};

	protected Max col;
	protected Max row;
	protected int loops = 0;
	protected IncrementType incrementType;
	
	public PositionControl() {
		setLimits(0,0);
		setIncrementType(IncrementType.HorizontalFirst);
	}
	
	@Override
	public PositionControl clone() {
		PositionControl ret = new PositionControl();
		ret.setLimits(col.getMax(), row.getMax());
		ret.setIncrementType(incrementType);
		return ret;
	}

	public void setIncrementType(IncrementType incrementType) {
		this.incrementType = incrementType;
		loops = 0;
	}
	public IncrementType getIncrementType() {
		return incrementType;
	}
	
	public void setLimits(int cols, int rows) {
		col = new Max(cols);
		row = new Max(rows);
		loops = 0;
	}
	
	public int getCol() {
		return col.getValue();
	}
	public int getRow() {
		return row.getValue();
	}
	
	public int getLoops() {return loops;}
	
	public void mark() {
		col.mark();
		row.mark();
	}
	
	public boolean isMark() {
		if(col.isMark() && row.isMark()) {
			return true;
		}
		return false;
	}
	
	public void setValues(int col, int row) {
		this.col.setValue(col);
		this.row.setValue(row);
	}
	
	public boolean next() {
		boolean ret = false;
		switch(incrementType) {
			case HorizontalOnly:
				ret = col.next();
				break;
			case HorizontalFirst:
				ret = nextColRow();
				break;
			case VerticalOnly:
				ret = row.next();
				break;
			case VerticalFirst:
				ret = nextRowCol();
				break;
		}
		if(!ret) {
			loops++;
		}
		return ret;
	}
	
	/**
	 * On a 3x2 grid the walk is (0,0) (1,0) (2,0) (0,1) (1,1) (2,1), and the next step back to
	 * (0,0) returns false.
	 */
	private boolean nextColRow() {
		if (!col.next()) {
			return row.next();
		}
		return true;
	}
	
	private boolean nextRowCol() {
		if (!row.next()) {
			return col.next();
		}
		return true;
	}
}
