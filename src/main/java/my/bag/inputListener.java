package my.bag;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class inputListener implements ListDataListener {
public void contentsChanged(ListDataEvent ev){}
/**
 * Adding any entry clears F_Program.pause and wakes one thread waiting on send, once there is a
 * sender.
 */
public void intervalAdded(ListDataEvent ev){
	F_Program.pause = false;
	if (F_Program.send == null)
		return;
	synchronized (F_Program.send) {
		F_Program.send.notify();
	}
}
public void intervalRemoved(ListDataEvent ev){}
}
