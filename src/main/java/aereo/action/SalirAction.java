package aereo.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * Menu action that closes its window and ends the program.
 */
public class SalirAction extends Action {

	ApplicationWindow window; // owning window

	public SalirAction(ApplicationWindow w) {
		window = w;
		setText("Salir");
	}

	public void run() {
		window.close();
		System.exit(0);
	}
}
