package aereo.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * Menu action that closes its window.
 */
public class CerrarAction extends Action {

	ApplicationWindow window; // owning window

	public CerrarAction(ApplicationWindow w) {
		window = w;
		setText("Cerrar");
	}

	public void run() {
		window.close();
	}
}
