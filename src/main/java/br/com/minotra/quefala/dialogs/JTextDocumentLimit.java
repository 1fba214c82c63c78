/*
 * A plain text document that refuses any insertion that would push its length past the limit.
 */
package br.com.minotra.quefala.dialogs;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento que aceita no maximo limit caracteres
 */
public class JTextDocumentLimit extends PlainDocument {
	private static final long serialVersionUID = 7340567532014853906L;

	private int limit;

	public JTextDocumentLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// The whole string is dropped, not trimmed: with a limit of 5 and 3 characters present,
		// pasting "abc" inserts nothing.
		if (str != null && getLength() + str.length() <= limit)
			super.insertString(offs, str, a);
	}
}
