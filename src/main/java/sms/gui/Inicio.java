/*
 * Shows the SWT login window of the SGDA client, prefilled from Conf. On "Iniciar" it hands the
 * entered values to Archivo, validates the user through Start and, if the user is valid, closes
 * itself and runs Principal in the chosen start mode. initGUI builds every widget and then runs
 * the event loop, so the constructor returns only after the window is gone. inicio reads the Campo
 * fields and radio buttons that initGUI stored in instance fields, and salir closes the shell and
 * display. The Display is created here and disposed when the loop ends or after Principal.main
 * returns.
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

public class Inicio {
    private Button inicioPELDATRA, salir;
    /**
     * Text fields in screen order: user, password, server, proxy IP, proxy port and the read-only
     * home path; all six go to Archivo together.
     */
    private Campo campo1, campo2, campo3, campo4, campo5, campo6;
    private Display display;
    private Shell shell;
    private MessageBox msnBox;
    private Button radios[] = new Button[3];
	
	public Inicio() {
		initGUI();
	}
	/**
	 * Este metodo inicializa todos los objetos de la ventana
	 */
	private void initGUI() {
		display = new Display();
        shell = new Shell(display, SWT.CLOSE | SWT.MIN | SWT.APPLICATION_MODAL);
        shell.setSize(370, 310);
        shell.setText("SGDAv1.0");    
        shell.setImage( new Image(display,"src/img/logo.jpg"));   
        shell.setLocation(300, 100);    
        
        campo1 = new Campo(display, shell);
        campo1.setLocation(20, 20);
        campo1.getCampo();
        campo1.getEtiqueta().setText("Usuario:");
        campo1.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        
        // The saved login is prefilled unless it is missing or equals the literal "USUARIO".
        Conf conf = new Conf(1);
        if (conf.getLogin() != null && !conf.getLogin().equals("USUARIO")){
        campo1.getParametro().setText(conf.getLogin());
        }
                       
        campo2 = new Campo(display, shell);
        campo2.setLocation(20, 50);
        campo2.setPass(true);
        campo2.getCampo();
        campo2.getEtiqueta().setText("Password:");
        campo2.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        campo2.getParametro().setText("");
        
        campo3 = new Campo(display, shell);
        campo3.setLocation(20, 80);
        campo3.getCampo();
        campo3.getEtiqueta().setText("Servidor:");
        campo3.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        // conf is replaced by a Conf(2) instance; the server, proxy IP, proxy port and home path
        // below all come from this second instance.
        conf = new Conf(2);
        
        if (conf.getUrl() != null && !conf.getUrl().equals("")){
            String serv = conf.getUrl();
            // The first seven characters of the stored URL are dropped before it is shown in the
            // field.
            serv = serv.substring(7, serv.length());
        	campo3.getParametro().setText(serv);
        }
        
        campo4 = new Campo(display, shell);
        campo4.setLocation(20, 110);
        campo4.getCampo();
        campo4.getEtiqueta().setText("Proxy IP:");
        campo4.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        if (conf.getIp() != null && !conf.getIp().equals("")){
        campo4.getParametro().setText(conf.getIp());
        }
        
        campo5 = new Campo(display, shell);
        campo5.setLocation(20, 140);
        campo5.getCampo();
        campo5.getEtiqueta().setText("Proxy Port:");
        campo5.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        if (conf.getPort() != null && !conf.getPort().equals("")){
        campo5.getParametro().setText(conf.getPort());
        }
        
        campo6 = new Campo(display, shell);
        // Placed at y=500, below the 310-pixel-high shell, and not editable; its value from
        // getPATH still reaches Archivo in inicio.
        campo6.setLocation(20, 500);
        campo6.setEditable(false);
        campo6.getCampo();
        
        campo6.getEtiqueta().setText("SGDA Home:");
        campo6.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
        campo6.getParametro().setText(conf.getPATH());        
        
        Group comp = new Group(shell, SWT.NONE);
        comp.setBounds(new Rectangle(20, 180, 100, 70));
        comp.setText("Modo Inicio");
                
        radios[0] = new Button(comp, SWT.RADIO);
        // Manifiesto starts selected, so one of the two radios is selected by default.
        radios[0].setSelection(true);
        radios[0].setText("Manifiesto");
        radios[0].setBounds(10, 20, 75, 20);
        
        radios[1] = new Button(comp, SWT.RADIO);
        radios[1].setText("Guía");
        radios[1].setBounds(10, 40, 75, 20);                        
        
        inicioPELDATRA = new Button(shell, SWT.PUSH | SWT.CENTER);
        inicioPELDATRA.setText("Iniciar");
        inicioPELDATRA.setFont(new Font(display, "Tahoma", 8, SWT.BOLD));        
        inicioPELDATRA.setSize(120, 25);
        inicioPELDATRA.setLocation(185, 200);        
        
        inicioPELDATRA.addMouseListener(new MouseAdapter() {
        public void mouseDown(MouseEvent e) {
         }
        // Login runs on mouse release with cd = 2, which lets inicio go on to the server check.
        public void mouseUp(MouseEvent e) { 
            inicio(2);
        }});
        
        salir = new Button(shell, SWT.PUSH | SWT.CENTER);
        salir.setText("Salir");
        salir.setSize(40, 25);
        salir.setLocation(320, 255);        
        
        salir.addMouseListener(new MouseAdapter() {
        	public void mouseDown(MouseEvent e) {
        	}
        	public void mouseUp(MouseEvent e) { 
        		salir();
        	}});
        shell.open();
        
        // Dispatches events until the shell is disposed, by salir, by closing the window or in
        // inicio before Principal starts, then frees the display.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
        display.dispose();
	}
	
    /**
     * Saves the form through Archivo, then validates credentials and launches Principal. A cd of 1
     * never contacts the server and ends in the "enter user and password" warning; other values
     * proceed when both user and password are non-empty.
     */
    final void inicio(int cd){
    	// Guarda datos de Acceso en Archivo
		Archivo arch = new Archivo(campo1, campo2, campo3, campo4, campo5, campo6);
        // crear returns "1" when the SGDA home is accepted; any other result is taken as the
        // rejected path and shown in the error box at the end.
        String c = arch.crear();   
        //Verifica ruta de Aplicacion SMS
        if (c.equals("1")){
        	// lee datos de Acceso de archivo
        	Vector vct = arch.leer();
        	
        	// selecciona Modo de Inicio
        	String modo = "";
        	// Maps the radio choice to the mode name given to Principal: Manifiesto gives
        	// "peldatra" and Guía gives "ga"; with neither selected it stays empty.
        	if (radios[0].getSelection()){
				modo = "peldatra";
			}else if (radios[1].getSelection()){
				modo = "ga";
			}

        	// variable de arreglo de Strings para argumentos de main de Principal
        	String[] args = new String[3];
        	// Entries 0 and 1 of the read vector fill args[0] and args[1]; in the "-1" branch only
        	// entry 1 is used, as args[0]. args[2] is never set, and an empty vector leaves all
        	// three null.
        	if (!vct.isEmpty()){
        		if (vct.get(0)!="-1"){
        			args[0] = (String)vct.get(0);
        			args[1] = (String)vct.get(1);
        		}else{
        			args[0] = (String)vct.get(1);
        		}
        	}

        	//Dispara Thread de aplicacion
        	if (cd!=1 && !campo1.getParametro().getText().equals("") && 
        			!campo2.getParametro().getText().equals("")){
        			// The same args array goes to Start.main for the check and, on success, to
        			// Principal.main.
        			Start start = new Start();
        			start.main(args);        			
        			// 1 means accepted and 0 means rejected credentials; any other value is
        			// reported as a server or network failure.
        			int valid = start.isUserValido();
        			if (valid == 1){
        				// The mode is set and the login shell closed before Principal.main runs;
        				// once it returns, this display is closed and disposed.
        				Principal.setModo(modo);
        				shell.close();
        				Principal.main(args);
        				display.close();
        				display.dispose();
        			}else if (valid == 0){
        				MessageBox userValid = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
        				userValid.setText("SGDA");
        				userValid.setMessage("Debe ingresar un Usuario y Password válido");
        				userValid.open();
        			}else{
        				MessageBox noConexion = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
        				noConexion.setText("SGDA");
        				noConexion.setMessage("Error en respuesta del Servidor. " +
        									"Posiblemente usted no tiene servicio de red en este momento");
        				noConexion.open();
        			}
        	}else{
        			MessageBox msnBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
        			msnBox.setText("SGDA");
        			msnBox.setMessage("Debe ingresar Usuario y Password");
        			msnBox.open();
        	}
            
        }else {           
            this.msnBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
            this.msnBox.setText("Error en SGDA Home");
            this.msnBox.setMessage("'"+c+"'" + " es un PATH inválido");
            this.msnBox.open();
        }
    }
    /**
     * Closing the shell ends the loop in initGUI, which then disposes the display.
     */
    final void salir(){
        shell.close();
        display.close();
    }

	public static void main(String[] args) {
		new Inicio();
	}
}
