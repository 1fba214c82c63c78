/*
 * Checks how PositionControl steps through a 2 by 2 grid for each increment type, and how Max
 * wraps around. The helper records the cell after each next() as col,row and reads the loop count
 * once the steps are done, so the first cell it records is the one after the start.
 */
package br.com.minotra.quefala.actionprocessor;

import static org.junit.Assert.*;

import br.com.minotra.quefala.actionprocessor.PositionControl.IncrementType;

import org.junit.Test;

public class PositionControlTest {

	private static String steps(IncrementType type, int count) {
		PositionControl pc = new PositionControl();
		pc.setLimits(2, 2);
		pc.setIncrementType(type);
		StringBuilder steps = new StringBuilder();
		for (int i = 0; i < count; i++) {
			pc.next();
			steps.append(pc.getCol()).append(',').append(pc.getRow()).append(' ');
		}
		return steps.append("loops=").append(pc.getLoops()).toString();
	}

	@Test
	public void eachIncrementTypeStepsInItsOrderAndCountsALoopAtEachWrap() {
		// Horizontally the cells go 1,0 then 0,1 then 1,1 and wrap to 0,0, which is the only loop
		// in five steps.
		assertEquals("1,0 0,1 1,1 0,0 1,0 loops=1", steps(IncrementType.HorizontalFirst, 5));
		assertEquals("0,1 1,0 1,1 0,0 0,1 loops=1", steps(IncrementType.VerticalFirst, 5));
		assertEquals("1,0 0,0 1,0 loops=1", steps(IncrementType.HorizontalOnly, 3));
		assertEquals("0,1 0,0 0,1 0,0 loops=2", steps(IncrementType.VerticalOnly, 4));
	}

	@Test
	public void maxWrapsToZeroAndTheMarkFindsTheStartAgain() {
		Max max = new Max(3);
		assertTrue(max.next());
		max.mark();
		assertTrue(max.next());
		assertFalse(max.isMark());
		// From 2 the third next wraps to 0 and returns false. One more step reaches 1, where the
		// mark was set.
		assertFalse(max.next());
		assertEquals(0, max.getValue());
		assertTrue(max.next());
		assertTrue(max.isMark());
		Max single = new Max(1);
		assertFalse(single.next());
		assertEquals(0, single.getValue());
	}
}
