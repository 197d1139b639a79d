/*
 * Forwards a release on the "Detalle Anulación" button to GATramitadas.detalleAnulacion, which
 * shows the stored reason for an annulled row.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class DetalleAnulacionListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  DetalleAnulacionListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
	tramitadas.detalleAnulacion();  
    
  }
	
}
