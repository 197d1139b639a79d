/*
 * Pairs a label with a multi-line, wrapping, vertically scrolling text box on a parent composite.
 * The caller sets size, position and optionally editability, then calls getArea, which creates
 * both widgets. The label and text accessors work on those widgets, so they need getArea to have
 * run first.
 */
package aereo.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <p>Title: Area</p>
 * <p>Description: Componente grafico con type Text con Multi Linea.</p>
 *
 */
public class Area {
	private Composite parent;
	/**
	 * l1 is the label width and also the text box's x offset; l2 and l3 are the text box's width
	 * and height.
	 */
	private int x, y, l1, l2, l3;
	private Label etiqueta;
	private Text parametro;
	/**
	 * Read only when getArea builds the box, so changing it afterwards does not affect an existing
	 * widget.
	 */
	private boolean editable = true;

	public Area(Composite parent) {
		this.parent = parent;
	}
	
    //*****************************************
    //******* Setter & Getter Methods ********
    //**************************************
	
	public void setTamaño(int l1, int l2, int l3) {
		this.l1 = l1;
		this.l2 = l2;
		this.l3 = l3;
	}
	
	public void setUbicacion(int x, int y) {
		this.x = x; this.y = y;
	}
	
	/**
	 * Example: setUbicacion(10, 50) and setTamaño(120, 300, 60) give a 120x20 label at (10, 50)
	 * and a 300x60 box at (130, 47). Exceptions are printed and swallowed, which can leave the
	 * widget fields null.
	 */
	public void getArea() {
		try {
			etiqueta = new Label(parent, SWT.LEFT);
			// Placeholder text, meant to be replaced through setEtiqueta.
			etiqueta.setText("$ETIQUETA$");
			etiqueta.setSize(l1, 20);
			etiqueta.setLocation(x, y);
			parametro = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
			parametro.setBounds(new Rectangle(x + l1, y - 3, l2, l3));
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
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
