/*
 * Keeps a list of ActionListeners without duplicates and delivers a string action to them on the
 * AWT event thread. notifyListeners only queues a task, so callers on any thread return at once.
 * That task copies the list under the lock and calls each listener outside it, so listeners may
 * add or remove themselves during delivery.
 */
package br.com.minotra.quefala;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

public class ListenerNotify {
	private LinkedList<ActionListener> listeners = new LinkedList<ActionListener>();

	public void addListener(ActionListener listener) {
		synchronized (listeners) {
			if (listeners.contains(listener))
				return;
			listeners.add(listener);
		}
	}

	public void removeListener(ActionListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void notifyListeners(final String action) {
		synchronized (listeners) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					ActionListener[] copy;
					synchronized (listeners) {
						copy = listeners.toArray(new ActionListener[0]);
					}
					for (ActionListener r : copy) {
						r.actionPerformed(new ActionEvent(this, 0, action));
					}
				}
			}); 
		}
	}

}
