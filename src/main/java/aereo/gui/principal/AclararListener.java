/*
 * Forwards a release on the Aclarar button to GATramitadas.aclarar, which checks the selected
 * row's state before passing the document on.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class AclararListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  AclararListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.aclarar();  
    
  }
	
}
