/*
 * Lists the ways the board can be swept, each with a display name, an icon and an implementation
 * class. getSweep finds an entry by name, and createImplementation builds a new instance of that
 * entry's class by reflection. The first entry, "Nenhuma", is both the default and the fallback.
 */
package br.com.minotra.quefala.dialogs;

import br.com.minotra.quefala.Util;
import br.com.minotra.quefala.actionprocessor.STHorizVerti;
import br.com.minotra.quefala.actionprocessor.STHorizontal;
import br.com.minotra.quefala.actionprocessor.STMouseTimeout;
import br.com.minotra.quefala.actionprocessor.STNone;
import br.com.minotra.quefala.actionprocessor.STVertiHoriz;
import br.com.minotra.quefala.actionprocessor.STVertical;
import br.com.minotra.quefala.actionprocessor.SweepTypeImplementation;
import br.com.minotra.quefala.icons.Images;

import java.util.logging.Logger;

import javax.swing.Icon;

public class SweepType {
	public static SweepType[] SWEEPS = {
			new SweepType("Nenhuma", Images.VarreNone(), STNone.class),
			new SweepType("Horizontal", Images.VarreHoriz(), STHorizontal.class),
			new SweepType("Vertical", Images.VarreVerti(), STVertical.class),
			new SweepType("Horizontal->Vertical", Images.VarreHorizVerti(), STHorizVerti.class),
			new SweepType("Vertical->Horizontal", Images.VarreVertiHoriz(), STVertiHoriz.class),
			new SweepType("Mouse Sobre Figura", Images.MouseTimeout(), STMouseTimeout.class)
	};

	/**
	 * The default is named by its text, which getSweep matches again later.
	 */
	public static String getDefault() {
		return SWEEPS[0].getName();
	}

	/**
	 * Matching ignores case, so "vertical" finds "Vertical". An unknown name, or null
	 * (equalsIgnoreCase returns false for it), gives the first entry instead of null.
	 */
	public static SweepType getSweep(String sweepName) {
		Logger logger = Util.getLogger(SweepType.class.getName());
		logger.fine("Buscando sweep type:" + sweepName);
		for (SweepType st : SWEEPS) {
			if (st.getName().equalsIgnoreCase(sweepName)) {
				logger.fine("Retornando:" + st);
				return st;
			}
		}
		logger.fine("Não encontrou. Retornando default:" + SWEEPS[0]);
		return SWEEPS[0];
	}

	public static SweepTypeImplementation getSweepImplementation(String sweepName) {
		SweepType st = getSweep(sweepName);
		return st.createImplementation();
	}

	public String name;
	public Icon icon;
	public Class<?> clazz;

	public SweepType(String name, Icon icon, Class<?> clazz) {
		this.name = name;
		this.icon = icon;
		this.clazz = clazz;
	}

	public Icon getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	/**
	 * Each call returns a new instance made with the class's no-argument constructor. Any failure,
	 * including a class that is not a SweepTypeImplementation, gives an STNone instead.
	 */
	public SweepTypeImplementation createImplementation() {
		try {
			return (SweepTypeImplementation) clazz.newInstance();
		} catch (Throwable t) {
			return new STNone();
		}
	}

	public String toString() {
		return "name=" + getName();
	}
}
