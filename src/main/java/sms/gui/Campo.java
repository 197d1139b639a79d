/*
 * Wraps one labelled text box placed at a chosen point on the shell. The position and the flags
 * pass, editable, dir and ad are read only when getCampo creates the widgets, so they must be set
 * first. The label, text and button setters and getters work only after getCampo has run. A dir
 * field adds a "..." button that fills the box from a DirectoryDialog. An ad field adds "+" and
 * "-" buttons that step an integer in the box.
 */
package sms.gui;

import aereo.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Campo {

	private Display display;
	private Shell  shell;
	private Label  etiqueta;
	/**
	 * Package-visible; other classes go through getText and setParametro.
	 */
	Text   parametro;
	private int x;
	private int y;  
	private boolean pass;
	private boolean dir;
	private boolean ad;
	private Button directorio;
	private Button aumentar;
	private Button disminuir;
	/**
	 * Applied only when getCampo creates the Text, so changing it afterwards has no effect.
	 */
	private boolean editable = true;
	
	public Campo(Display display, Shell shell){
		
		this.display = display;
		this.shell = shell;
	}
	
	public void setLocation(int x, int y){this.x = x;this.y = y;}
	
	public void getCampo()
	{
		
		try {
		
		 	etiqueta = new Label(shell, SWT.LEFT);
            // "$ETIQUETA$" stays as the label until setEtiqueta replaces it.
            etiqueta.setText("$ETIQUETA$");
            etiqueta.setSize(80,20);
            etiqueta.setLocation(x,y);
            
            if(isPass())
               parametro = new Text(shell, SWT.BORDER | SWT.PASSWORD);
            else
            	parametro = new Text(shell, SWT.BORDER);

            // The box sits 83 pixels right of the label start and 3 pixels higher, and is 240
            // wide, so it ends at x+323.
            parametro.setBounds(new Rectangle(x+83, y-3, 240, 20));
            // "<Default>" is the placeholder that Archivo treats the same as an empty field.
            parametro.setText("<Default>");
            parametro.setEditable(editable);
            parametro.addMouseListener(new MouseAdapter() {
                    public void mouseDown(MouseEvent evt) {
                       // Selecting everything on click lets typing replace the placeholder at
                       // once.
                       parametro.selectAll();
                    }
                 });
     
            // dir takes precedence, so a field with both flags gets only the directory button.
            if(isDir())
               directorio();
            else if(isAd()){
               aumentar();
               disminuir();   
            }
            
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void directorio(){
        
	   directorio = new Button(shell, SWT.PUSH | SWT.CENTER);
	   directorio.setText("...");
	   directorio.setFont(Util.libera(directorio, new Font(display, "Tahoma", 10, SWT.BOLD)));
	   directorio.setSize(30, 20);
	   // Placed just past the end of the text box at x+323.
	   directorio.setLocation(x+330, y-3);
	   directorio.addMouseListener(new MouseAdapter() {
                public void mouseDown(MouseEvent evt) {
                	   
                }
                public void mouseUp(MouseEvent evt) {abrir();}
             });
 
	}
    
	private void aumentar(){
        
	   aumentar = new Button(shell, SWT.PUSH | SWT.CENTER);
	   aumentar.setText("+");
	   aumentar.setFont(Util.libera(aumentar, new Font(display, "Tahoma", 10, SWT.BOLD)));
	   aumentar.setSize(15, 20);
	   aumentar.setLocation(x+330, y-3);
	   aumentar.addMouseListener(new MouseAdapter() {
                public void mouseDown(MouseEvent evt) {
                	   
                }
                public void mouseUp(MouseEvent evt) {mas();}
             });
	}
    
	private void disminuir(){
        
	   disminuir = new Button(shell, SWT.PUSH | SWT.CENTER);
	   disminuir.setText("-");
	   disminuir.setFont(Util.libera(disminuir, new Font(display, "Tahoma", 10, SWT.BOLD)));
	   disminuir.setSize(15, 20);
	   // Sits beside "+", which is 15 wide and starts at x+330.
	   disminuir.setLocation(x+345, y-3);
	   disminuir.addMouseListener(new MouseAdapter() {
                public void mouseDown(MouseEvent evt) {
                	   
                }
                public void mouseUp(MouseEvent evt) {menos();}
             });
	}
	
	final void abrir(){
		
		    DirectoryDialog dd = new DirectoryDialog(shell);
	        dd.setText("SMS Home");
	        dd.setMessage("Seleccione un Directorio");
	        // The dialog starts at the current text, and on cancel (null) the box is left
	        // unchanged.
	        dd.setFilterPath(parametro.getText());
	       
	        String dir = dd.open();
	        if(dir != null)
	           parametro.setText(dir);
    }
	
	final void mas()
	{
		// The text must be a decimal integer; otherwise (placeholder, empty) the press is ignored.
		int frec;
		try {frec = Integer.parseInt(parametro.getText());}
		catch (NumberFormatException e) {return;}
		
		// At Integer.MAX_VALUE the increment wraps to a negative number and the text is left as it
		// is.
		if(++frec > 0)
			parametro.setText(String.valueOf(frec));
	}
	
	final void menos()
	{
		int frec;
		try {frec = Integer.parseInt(parametro.getText());}
		catch (NumberFormatException e) {return;}
		
		// Values never drop below 1: "2" becomes "1", but on "1" the result 0 fails the check and
		// the text stays "1".
		if(--frec > 0)
			parametro.setText(String.valueOf(frec));
	}
	
	public Label getEtiqueta() {return etiqueta;}
    public void setEtiqueta(String etiqueta) {getEtiqueta().setText(etiqueta);}
    public Text getParametro() {return parametro;}
    public String getText() {return getParametro().getText();}
    public void setParametro(String parametro) {getParametro().setText(parametro);}
    public boolean isPass() {return pass;}
	public void setPass(boolean pass) {this.pass = pass;}
	public boolean isAd() {return ad;}
	public void setAd(boolean ad) {this.ad = ad;}
	public boolean isDir() {return dir;}
	public void setDir(boolean dir) {this.dir = dir;}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
}
