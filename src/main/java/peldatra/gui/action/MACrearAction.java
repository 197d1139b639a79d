package peldatra.gui.action;

import aereo.gui.principal.Principal;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Composite;

/**
 * Menu action that opens the manifest window in mode "1". It leaves the current shell open.
 */
public class MACrearAction extends Action {

   
	ApplicationWindow window;
    private Composite parent;
    
    /**
    * Create the action.
    */
    public MACrearAction(ApplicationWindow w) {
        super();
        window = w;
        this.setText("Manifiesto");
        
    }
    
    /**
     * Stored only. run() never reads it.
     */
    public void setParent(Composite parent) {
    	this.parent = parent;
    }
   
    
    /**
    * Run the action 
    */
    public void run() {
    	// The mode is set before Principal.main is called, so main starts with "peldatra" already in
    	// effect.
    	String[] args = new String[1];
		args[0] = "1";
		Principal.setModo("peldatra");
		Principal.main(args);
    }
   
	

}
