/*
 * Pairs a label with a single-line bordered text box, 21 pixels high, on a parent composite. Size,
 * position and editability are stored first, and getCampo then creates both widgets. The label and
 * text accessors and setEnable work on those widgets, so they need getCampo to have run first.
 */
package aereo.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <p>Title: Campo</p>
 * <p>Description: Componente grafico con type Text.</p>
 *
 */
public class Campo {
	private Composite parent;
	private int x, y, l1, l2;
	private Label etiqueta;
	private Text parametro;
	private boolean editable = true;
	
	public Campo(Composite parent) {
		this.parent = parent;
	}
	
    //*****************************************
    //******* Setter & Getter Methods ********
    //**************************************
	
	public void setTamaño(int l1, int l2) {
		this.l1 = l1;
		this.l2 = l2;
	}
	
	public void setUbicacion(int x, int y) {
		this.x = x; this.y = y;
	}
	
	/**
	 * Example: setUbicacion(10, 50) and setTamaño(100, 200) give a 100x20 label at (10, 50) and a
	 * 200x21 box at (110, 47), three pixels above the label. Any exception is printed and
	 * swallowed.
	 */
	public void getCampo() {
		try {
			etiqueta = new Label(parent, SWT.LEFT);
			etiqueta.setText("$ETIQUETA$");
			etiqueta.setSize(l1, 20);
			etiqueta.setLocation(x, y);
			parametro = new Text(parent, SWT.BORDER);
			parametro.setBounds(new Rectangle(x + l1, y - 3, l2, 21));
			parametro.setEditable(editable);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public Label getEtiqueta() {
		return etiqueta;
	}
	
	public void setEtiqueta(String etiqueta) {
		this.getEtiqueta().setText(etiqueta);
	}
	
	public Text getParametro() {
		return parametro;
	}
	
	public void setParametro(String parametro) {
		this.getParametro().setText(parametro);
	}
	
	public String getText() {
		return this.getParametro().getText();
	}
	
	public boolean isEditable() {
		return editable;
	}
	
	/**
	 * Only stores the flag for the next getCampo call.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * Unlike setEditable, this changes the editability of the already built text box.
	 */
	public void setEnable(boolean editable) {
		this.getParametro().setEditable(editable);
	}
}
