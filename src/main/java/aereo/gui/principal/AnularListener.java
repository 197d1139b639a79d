/*
 * Forwards a release on the Anular button to GATramitadas.anular, which needs an accepted row
 * before it opens the reason dialog.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class AnularListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  AnularListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    tramitadas.anular();  
    
  }
	
}
