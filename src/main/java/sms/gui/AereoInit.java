/*
 * Builds the SWT login window for user, password, server and proxy, prefills it from the conf
 * files through Conf, and runs the event loop until the window is disposed. Pressing Iniciar calls
 * inicio, which has Archivo rewrite the conf files from the fields, builds launcher arguments from
 * Archivo.leer and checks the credentials through Start. A valid user sets the mode on Principal,
 * closes this window and starts Principal.main with the same arguments. The constructor blocks
 * inside initGUI until the window is disposed, so main returns only after that.
 */
package sms.gui;

import aereo.gui.principal.Principal;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import sms.soap.Start;

public class AereoInit {

    private Button inicioPELDATRA;
    private Button salir;
    private Campo campo1;
    private Campo campo2;
    private Campo campo3;
    private Campo campo4;
    private Campo campo5;
    private Campo campo6;
    private Display display;
    private Shell shell;
	private MessageBox msnBox;
    private Button[] radios = new Button[3];

	
    public AereoInit(){
		initGUI();		
    }
	
	 private void initGUI(){
        
		display = new Display();

		shell = new Shell(display, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.MIN);
		
		shell.setSize(370, 310);
        shell.setText("SDA v1.0");
        shell.setImage(new Image(display, "src/img/logo.jpg"));
     	shell.setLocation(300, 100);
         
        // Location and flags such as setPass must be set before getCampo creates the widgets, and
        // setEtiqueta and setParametro work only after it.
        campo1 = new Campo(display, shell);
        campo1.setLocation(20,20);
        campo1.getCampo();
        campo1.setEtiqueta("Usuario:");
        campo1.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
     
		// Conf(1) reads privados.dat. The stored login is shown only if present and not "USUARIO", the
		// value Archivo.crear writes when the user field is left blank. Otherwise the "<Default>"
		// placeholder stays.
		Conf conf = new Conf(1);

		if(conf.getLogin() != null && !conf.getLogin().equals("USUARIO"))
			campo1.setParametro(conf.getLogin());
         
        campo2 = new Campo(display, shell);
        campo2.setLocation(20,50);
        campo2.setPass(true);
        campo2.getCampo();
        campo2.setEtiqueta("Password:");
        campo2.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        campo2.setParametro("");
         
        campo3 = new Campo(display, shell);
        campo3.setLocation(20, 80);
        campo3.getCampo();
        campo3.setEtiqueta("Servidor:");
        campo3.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        
		// Conf(2) reads datos-servidor.dat, and this one instance fills the server, proxy IP and
		// proxy port fields.
		conf = new Conf(2);
        	
			if(conf.getUrl() != null && !conf.getUrl().equals(""))
		   		{
		   			String serv = conf.getUrl();
		   			serv = serv.substring(7,serv.length());
		   			campo3.setParametro(serv);
		   		}
        
        campo4 = new Campo(display, shell);
        campo4.setLocation(20, 110);
        campo4.getCampo();
        campo4.setEtiqueta("Proxy IP:");
        campo4.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
            
			if(conf.getIp() != null && !conf.getIp().equals(""))
		   		campo4.setParametro(conf.getIp());
        
        campo5 = new Campo(display, shell);
        campo5.setLocation(20, 140);
        campo5.getCampo();
        campo5.setEtiqueta("Proxy Port:");
        campo5.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));        
        	
        	if(conf.getPort() != null && !conf.getPort().equals(""))
		   		campo5.setParametro(conf.getPort());		    
         
        campo6 = new Campo(display, shell);
        // y = 500 lies below the 310-pixel-high shell, so this read-only field is not visible, but
        // its text still gives Archivo the home path.
        campo6.setLocation(20, 500);
        campo6.setEditable(false);
        campo6.getCampo();
        campo6.setEtiqueta("SDA Home:");
        campo6.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));        
        // Holds the canonical working directory, so Archivo looks for conf files there and not
        // under the c:\SMSv3.0 fallback.
        campo6.setParametro(conf.getPATH());
                    
        // Radios in one Group exclude each other; Manifiesto starts selected and inicio maps it to
        // mode "peldatra", while Guía maps to "ga".
        Group comp = new Group(shell, SWT.NONE);
        comp.setBounds(new Rectangle(20,180,100,70));
        comp.setText(" Modo Inicio");
        
        radios[0] = new Button(comp, SWT.RADIO);
        radios[0].setSelection(true);
        radios[0].setText("Manifiesto"); //$NON-NLS-1$
        radios[0].setBounds(10,20,75,20);
        
        radios[1] = new Button(comp, SWT.RADIO);
        radios[1].setText("Guía"); //$NON-NLS-1$
        radios[1].setBounds(10,40,75,20);  
       
        inicioPELDATRA = new Button(shell, SWT.PUSH | SWT.CENTER);
        inicioPELDATRA.setText("Iniciar");
        inicioPELDATRA.setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        inicioPELDATRA.setSize(120, 25);
        inicioPELDATRA.setLocation(185, 200);
        inicioPELDATRA.addMouseListener(new MouseAdapter() {
                    public void mouseDown(MouseEvent evt) {}
                    // Login runs on mouse release with cd = 2, which passes the cd != 1 check in
                    // inicio.
                    public void mouseUp(MouseEvent evt) {inicio(2);}
                 });
            
        salir = new Button(shell, SWT.PUSH | SWT.CENTER);
        salir.setText("Salir");
        salir.setSize(40, 25);
        salir.setLocation(320, 255);
        salir.addMouseListener(new MouseAdapter() {
                    public void mouseDown(MouseEvent evt) {}
                    public void mouseUp(MouseEvent evt) {salir();}
                 });
            
        shell.open();

        // Dispatches SWT events until the shell is disposed, sleeping when none are queued; the
        // display is disposed only after the loop exits.
        while (!shell.isDisposed()) {
        	if (!display.readAndDispatch()) display.sleep();
        }
		
        display.dispose();
	} 
	
    final void inicio(int cd){
		
    	Archivo arch = new Archivo(campo1, campo2, campo3, campo4, campo5,
    			campo6);
		
    	// "1" means both conf files were found and rewritten; any other value is the home path
    	// that was tried, shown in the error box at the end.
    	String c = arch.crear();
		
    	if (c.equals("1")) {
    		
    	    // Archivo reads the fields again here, after crear has written them, to build the
    	    // arguments.
    	    Vector vct = arch.leer();
    	    String modo = "";
    		if(radios[0].getSelection())
    			modo = "peldatra";
    		else if(radios[1].getSelection())
    			modo = "ga";
    		
    		// args[2] is never set. With a proxy, leer gives {"-p", home}, so args = {"-p", home,
    		// null}. Without one it gives {"-1", home}, so args = {home, null, null}.
    		String[] args = new String[3];
    		
    		if(!vct.isEmpty())
    		{
                if(vct.get(0) != "-1")
        		{
                	args[0] = (String) vct.get(0);
                	args[1] = (String) vct.get(1);
        		}
        		else
        			args[0] = (String) vct.get(1);
    		}
    		// Tests the raw field text, so the "<Default>" placeholder counts as filled in here.
    		if(cd != 1 && !campo1.getText().equals("") && !campo2.getText().equals(""))
        	{
    			Start start = new Start();

        		start.main(args);
            
        		// 1 means the user is accepted, 0 shows the invalid-credentials warning, and any
        		// other value shows the server or network error.
        		int valid = start.isUserValido();
        		if(valid == 1)
    			{
    				// The mode is set before Principal.main runs, and the display is closed only
    				// after that call returns.
    				Principal.setModo(modo);
    				shell.close();
                    Principal.main(args);
                    display.close();
                	display.dispose();
    			}
    			else if(valid == 0)
    			{
    				MessageBox userValid = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
    				userValid.setText("SDA");
    				userValid.setMessage("Debe ingresar un Usuario y Password válido");
    				userValid.open();	
    			}
    			else
    			{
    				MessageBox noConexion = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
    				noConexion.setText("SDA");
    				noConexion.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
    				noConexion.open();	
    			}
    		    
        	}
    		else
    		{
    			MessageBox msnBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
    			msnBox.setText("SDA");
    			msnBox.setMessage("Debe ingresar Usuario y Password");
    			msnBox.open();	
    		}
    	}
    	else {
    		msnBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
    		msnBox.setText("Error en SDA Home");
    		msnBox.setMessage("'"+c+"'"+" es un PATH inválido");
    		msnBox.open();	
    	}		
	}
	
    /**
     * Closing the shell ends the loop in initGUI, which then disposes the display.
     */
    final void salir(){shell.close();display.close();}
	 
	public static void main(String[] args) {
		
		new AereoInit();
	}
	
}
