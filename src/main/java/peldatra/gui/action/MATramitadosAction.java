/*
 * JFace action labelled "Manifiestos" that closes the host shell, then relaunches Principal in
 * "peldatra" mode with the arguments 3, 0, 0.
 */
package peldatra.gui.action;

import aereo.gui.principal.Principal;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Composite;

public class MATramitadosAction extends Action {

	ApplicationWindow window;
    private Composite parent;
    /**
     * Create the action
     */
    public MATramitadosAction(ApplicationWindow w) {
        super();
        window = w;
        this.setText("Manifiestos");

    }
    
    public void setParent(Composite parent) {
    	this.parent = parent;
    }
    
    public void run() {
    	// setParent must be called before run, because a null parent throws NullPointerException
    	// here.
    	parent.getShell().close();
    	String[] args = new String[3];
		args[0] = "3";
		args[1] = "0";
		args[2] = "0";
		Principal.setModo("peldatra");
		Principal.main(args);
	}
}
