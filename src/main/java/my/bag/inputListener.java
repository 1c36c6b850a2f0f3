package my.bag;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class inputListener implements ListDataListener {
public void contentsChanged(ListDataEvent ev){}
/**
 * Adding any entry clears F_Program.pause and wakes one thread waiting on send.
 */
public void intervalAdded(ListDataEvent ev){
	F_Program.pause = false;
	synchronized (F_Program.send) {
		F_Program.send.notify();
	}
}
public void intervalRemoved(ListDataEvent ev){}
}
