/*
 * Wrapping counter over 0..max-1 with a saved mark; next() reports false exactly when it wraps to
 * 0.
 */
package br.com.minotra.quefala.actionprocessor;

public class Max {
	private int value;
	private int max;
	private int markValue;
	
	public Max(int max) {
		this.max = max;
		value = 0;
		markValue = 0;
	}
	
	public int getMax() {
		return this.max;
	}
	public int getValue() {
		return value;
	}
	public boolean next() {
		value++;
		// Max 3: values 1, 2, 0 give true, true, false; max 0 or 1 always gives 0 and false.
		if(value >= max) {
			value = 0;
		}
		return (value != 0);
	}
	public void reset() {
		value = 0;
	}
	public void mark() {
		markValue = value;
	}
	public boolean isMark() {
		if(value == markValue) {
			return true;
		}
		return false;
	}
	public void setValue(int value) {
		this.value = value;
		if(value >= max) {
			value = max;
		}
	}
	
}
