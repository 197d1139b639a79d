/*
 * On release of "Ver Estado", calls cargaDocsTramitados(1), which queries the server again for the
 * stored reference and refreshes the table.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class VerEstadoListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  VerEstadoListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.cargaDocsTramitados(1);
    
  }
    
}
