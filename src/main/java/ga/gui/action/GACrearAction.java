/*
 * JFace menu action labelled "Guía": running it sets Principal's mode to "ga" and then calls
 * Principal.main with the one-element argument array {"1"}, without closing any shell.
 */
package ga.gui.action;

import aereo.gui.principal.Principal;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Composite;

public class GACrearAction extends Action{
	
	ApplicationWindow window;
	
	private Composite parent;
		
	public GACrearAction(ApplicationWindow w){
		window= w;
		setText("Guía");
	}
	
	public void setParent(Composite parent) {
		this.parent = parent;
	}
	
	public void run(){
		String[] args = new String[1];
		args[0]= "1";
		Principal.setModo("ga");
		Principal.main(args);
		
	}
}
