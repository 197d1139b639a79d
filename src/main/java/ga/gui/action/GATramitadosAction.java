/*
 * JFace menu action labelled "Guías": running it closes the shell that holds parent, sets
 * Principal's mode to "ga" and calls Principal.main with the arguments {"3", "0", "0"}.
 */
package ga.gui.action;

import aereo.gui.principal.Principal;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Composite;

public class GATramitadosAction extends Action{
	
	ApplicationWindow window;
	
	private Composite parent;
		
	public GATramitadosAction(ApplicationWindow w){
		window= w;
		setText("Guías");
	}
	
	public void setParent(Composite parent) {
		this.parent = parent;
	}
	
	public void run(){
		// setParent must be called before run; if parent is still null this line throws
		// NullPointerException and Principal is never started.
		parent.getShell().close();
		String[] args = new String[3];
		args[0]= "3";
		args[1]= "0";
		args[2]= "0";
		Principal.setModo("ga");
		Principal.main(args);
	}
}
