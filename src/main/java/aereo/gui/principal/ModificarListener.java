/*
 * Forwards a release on the Modificar button to GATramitadas.modificar, which hands an accepted
 * document to Principal.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class ModificarListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  ModificarListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.modificar();  
    
  }
	
}
