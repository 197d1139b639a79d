/*
 * Forwards a release on the Buscar button to GATramitadas.setFechaBusq, which opens the modal
 * date-range dialog prefilled from the current time.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class BuscarListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  BuscarListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.setFechaBusq();  
    
  }  
	
}
