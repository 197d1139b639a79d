/*
 * Pairs a label with a read-only drop-down combo filled from a string array. Position, size,
 * values and the enabled flag are stored first, and getLista then creates the label and combo,
 * fills the combo and selects the first item. setSeleccion, getText and setEnable act on the built
 * combo, so they need getLista to have run first.
 */
package aereo.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * <p>Title: Lista</p>
 * <p>Description: Componente grafico con type Combo.</p>
 *
 */
public class Lista {
	private Composite parent;
    private int x, y, l1, l2;
    private Label etiqueta;
    private Combo parametro;
    private String[] valores;
    /**
     * Never changed from 0, so getLista always selects the first item; setSeleccion acts on the
     * built combo instead of this field.
     */
    private int seleccion = 0;
    private boolean editable = true;
    
    public Lista(Composite parent) {
		this.parent = parent;
	}
    
    //*****************************************
    //******* Setter & Getter Methods ********
    //**************************************
    
    public void setUbicacion(int x, int y) {
		this.x = x; this.y = y;
	}
    
    public void setTamaño(int l1, int l2) {
		this.l1 = l1;
		this.l2 = l2;
	}
	
	/**
	 * Must be set before getLista, which hands the array to the combo.
	 */
	public void setValores(String[] valores) {
		this.valores = valores;
	}
	
	public void setSeleccion(int seleccion) {
		this.getParametro().select(seleccion);
	}
	
	/**
	 * getLista applies this through setEnabled, which disables the whole combo rather than only
	 * blocking typing.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
    public void getLista() {
    	try {
	    	etiqueta = new Label(parent, SWT.LEFT);
	    	etiqueta.setText("$ETIQUETA$");
			etiqueta.setSize(l1, 20);
			etiqueta.setLocation(x, y);
			parametro = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
			// The 20-pixel height is kept when the combo is widened below; only the width can grow
			// past l2.
			parametro.setBounds(new Rectangle(x + l1, y - 3, l2, 20));
	    	parametro.setItems(valores);
	    	// GTK shows no value in a combo narrower than its items (and keeps laying it out): widen it to them.
	    	parametro.setSize(Math.max(l2, parametro.computeSize(SWT.DEFAULT, SWT.DEFAULT).x), 20);
	    	parametro.select(seleccion);
	    	parametro.setEnabled(editable);
    	} catch (Exception e) { e.printStackTrace(); }
    }
    
    public Label getEtiqueta() {
		return etiqueta;
	}
	
	public void setEtiqueta(String etiqueta) {
		this.getEtiqueta().setText(etiqueta);
	}
	
    public Combo getParametro() {
		return parametro;
	}
    
    public String getText() {
		return this.getParametro().getText();
	}
    
    /**
     * Enables or disables the existing combo directly, bypassing the stored flag.
     */
    public void setEnable(boolean editable) {
		this.getParametro().setEnabled(editable);
	}
}
