/*
 * Builds a modal SWT dialog for cancelling a document, and the constructor opens it at once. The
 * dialog shows the reference number and server id read-only and asks for the issuer's
 * identification, its id type and a reason. Aceptar runs setAnulacion, which checks the fields and
 * builds a JAXB Documento from them. If the document validates, it is marshalled to an XML file
 * under Util.getPATH()/mensajes. After the user confirms, envioAnulacion sends it through sms.soap
 * Start with the sms arguments.
 */
package peldatra.gui.componentes;

import aereo.util.Area;
import aereo.util.Campo;
import aereo.util.Lista;
import aereo.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Validator;

import peldatra.anulacion.schema.Documento;
import peldatra.anulacion.schema.DocumentoType;
import peldatra.anulacion.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import sms.soap.Start;

public class AnularForm
{

  private Composite parent;
  /**
   * Starts empty so the no-argument constructor still has a value to show; it is also part of the
   * output file name.
   */
  private String nroRef = "";
  private String idServ = "";
  private Campo c1, c2, c3;
  private Lista l1;
  private Area a1;
  Shell	 shell;
  /**
   * Passed as-is to Start.main when sending; the no-argument constructor leaves it null.
   */
  private String[] sms;
  
  public AnularForm(Composite parent, String nroRef, String idServ, String[] sms)
  {
    this.parent = parent;
    this.nroRef = nroRef;
    this.idServ = idServ;
    this.sms = sms;
    initForm();
  }
  
  /**
   * Opens the dialog with no parent, an empty reference and id, and null sms, so Aceptar cannot
   * produce a document from this form.
   */
  public AnularForm()
  {
	  initForm();
  }

  private void initForm()
  {
    // Falls back to the default display when no parent was given, as happens with the no-argument
    // constructor.
    Display display = parent != null ? parent.getDisplay() : Display.getDefault();
    shell = new Shell(display, SWT.APPLICATION_MODAL | SWT.CLOSE);
    shell.setSize(450, 430);
    shell.setLocation(350, 200);
    shell.setText("Anular Manifiesto");
    shell.setImage(Util.libera(shell, new Image(display, "src/img/logo.jpg")));
    
    Group comp = new Group(shell, SWT.NONE);
    comp.setBounds(new Rectangle(20, 20, 400, 90));
    comp.setText("Datos Generales");
    
    c1 = new Campo(comp);
    c1.setTamaño(90, 170);
    c1.setUbicacion(20, 30);
    c1.setEditable(false);
    c1.getCampo();
    c1.setEtiqueta("Nro. Aceptación:");
    c1.setParametro(nroRef);
    
    c2 = new Campo(comp);
    c2.setTamaño(90, 170);
    c2.setUbicacion(20, 60);
    c2.setEditable(false);
    c2.getCampo();
    c2.setEtiqueta("Id. Documento:");
    c2.setParametro(idServ);
    
    comp = new Group(shell, SWT.NONE);
    comp.setBounds(new Rectangle(20, 120, 400, 60));
    comp.setText("Emisor");
    
    c3 = new Campo(comp);
    c3.setTamaño(90, 100);
    c3.setUbicacion(20, 30);
    c3.getCampo();
    c3.setEtiqueta("Identificación:");
    
    l1 = new Lista(comp);
    l1.setTamaño(0, 70);
    l1.setUbicacion(210, 30);
    // The id types come from tipo-id.properties; setAnulacion compares the chosen text with "RUT"
    // to decide whether to check the value.
    l1.setValores(Util.getListado("tipo-id.properties"));
    l1.getLista();
	
    a1 = new Area(shell);
    a1.setTamaño(100, 300, 100);
    a1.setUbicacion(20, 200);
    a1.getArea();
    a1.setEtiqueta("Motivo Anulación:");
    
    Button aceptar = new Button(shell, SWT.NONE);
    aceptar.setSize(80, 25);
    aceptar.setLocation(110, 330);
    aceptar.setText("Aceptar");
    aceptar.setFont(Util.libera(aceptar, new Font(display,"Tahoma",8,SWT.BOLD)));
    aceptar.addMouseListener(new MouseAdapter()
    {
      public void mouseDown(MouseEvent evt) {}

      // The dialog acts on mouseUp, so releasing the button triggers it; mouseDown is left empty.
      public void mouseUp(MouseEvent evt)
      {
         setAnulacion();
      }
    });
    
    Button cancelar = new Button(shell, SWT.NONE);
    cancelar.setSize(80, 25);
    cancelar.setLocation(260, 330);
    cancelar.setText("Cancelar");
    cancelar.setFont(Util.libera(cancelar, new Font(display,"Tahoma",8,SWT.BOLD)));
    cancelar.addMouseListener(new MouseAdapter()
    {
      public void mouseDown(MouseEvent evt) {}

      public void mouseUp(MouseEvent evt)
      {
    	shell.close();
      }
    });
    
    shell.open();
  }
  
  /**
   * Checks the fields in this order: issuer present, RUT valid, reason present. The first failure
   * sets oblig (2 = issuer missing, 1 = RUT invalid, 3 = reason missing) and skips validation and
   * file writing.
   */
  final void setAnulacion() {
	 // The do-while runs exactly once because loop becomes 1 at its end; break works as an early
	 // exit to the oblig message.
	 int loop = 0,
	 	 oblig = 0;
	 boolean valid = false;

     try {
       ObjectFactory objFactory = new ObjectFactory();
       Documento documento = objFactory.createDocumento();
       do {
    	 // A non-numeric idServ throws NumberFormatException. The outer catch prints it and shows an
    	 // error message.
    	 documento.setIdDocumentoServidor(new BigInteger(idServ));
    	 documento.setNumeroReferencia(nroRef);
    	 documento.setTipo("PELDATRA");
    	 documento.setTipoAccion("N");
    	 documento.setVersion("2.0");
	     
    	 // Emisor obligatorio; si es RUT debe ser valido
    	 if (c3.getText().equals("") || l1.getText().equals("")){
    		 oblig = 2;
    		 break;
    	 }
    	 else if (l1.getText().equals("RUT")){
    		 if (!Util.isRutValido(c3.getText())){
	    		 oblig = 1;
	    		 break;
    		 }
    	 }
    	 
    	 // Reached only after both issuer checks pass; the issuer is stored as a single
    	 // participation named EMI.
    	 DocumentoType.ParticipacionesType.ParticipacionType partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
         partTp.setNombre("EMI");
         partTp.setTipoId(l1.getText());
         partTp.setValorId(c3.getText());
         DocumentoType.ParticipacionesType partsTp = objFactory.createDocumentoTypeParticipacionesType();
         partsTp.setParticipacion(partTp);
    	 documento.setParticipaciones(partsTp);
    	 
    	 if (a1.getText().equals("")){
    		 oblig = 3;
    		 break;
    	 }
    	 else {
    		 DocumentoType.ObservacionesType.ObservacionType obTp = objFactory.createDocumentoTypeObservacionesTypeObservacionType();
             obTp.setContenido(a1.getText());
             obTp.setNombre("MOT");
             DocumentoType.ObservacionesType obsTp = objFactory.createDocumentoTypeObservacionesType();
             obsTp.getObservacion().add(obTp);
    		 documento.setObservaciones(obsTp);
    	 }
    	 
	     
	     JAXBContext jc = JAXBContext.newInstance("peldatra.anulacion.schema");
	     Validator v = jc.createValidator();
	     // Validates the whole Documento against the schema. If false, an info message appears and
	     // the loop still ends normally; since valid stays false, no send is offered.
	     valid = v.validateRoot(documento);
	     if (valid) {
	        Marshaller m = jc.createMarshaller();
		    m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
		    // "2.0" must match setVersion above. For nroRef "123" the result is
		    // PATH/mensajes/SNA-PELDATRA-2.0-123.xml.
		    String xml = new StringBuffer()
		               .append(Util.getPATH()).append("/mensajes/SNA-PELDATRA-")
		               .append("2.0")
		               .append("-").append(nroRef).append(".xml")
					   .toString();
		    // Creates mensajes if it is missing, so the FileOutputStream below can open the file.
		    new File(Util.getPATH() + "/mensajes").mkdirs();
		    FileOutputStream salida = new FileOutputStream(xml);
		    // The finally closes the stream even when marshal throws; that exception then reaches
		    // the outer catch.
		    try { m.marshal( documento, salida ); } finally { salida.close(); }
	     }
	     else {
			MessageBox msn = new MessageBox(shell, SWT.YES | SWT.ICON_INFORMATION);
	      	msn.setText("SDA");
	      	msn.setMessage("Documento Inválido. Revise su estructura");
	      	msn.open();
	     }
	    
	     loop = 1;
	   } while (loop < 1);
       
       // Nonzero only after a break. For example, type "RUT" with an invalid value gives oblig 1
       // and the "RUT del Emisor" message, and the method returns without offering to send.
       if (oblig != 0){
    	 MessageBox msnBox = new MessageBox(shell, SWT.YES | SWT.ICON_ERROR);
    	  msnBox.setText("Participantes");
    	  switch (oblig) {
    	  	case 1: msnBox.setMessage("El RUT del Emisor es inválido"); break;
    	  	case 2: msnBox.setMessage("Debe ingresar datos del Emisor"); break;
    	  	case 3: msnBox.setMessage("Debe ingresar el(los) Motivo(s) de la Anulación"); break;
    	  }
    	  msnBox.open();
    	  return;
       }
        
       // True only after the XML file was written. Answering NO keeps the dialog open and leaves
       // the file in mensajes.
       if (valid) {
      	MessageBox msn = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
      	msn.setText("SDA");
      	msn.setMessage("¿Está seguro de enviar la Anulación del Documento al Servicio Nacional de Aduanas?");
      	if (msn.open() == SWT.YES)
      		envioAnulacion();
       }
     } catch (Exception e) {
       // Catches JAXB, file and number errors from building or writing; the dialog stays open so
       // the user can correct the input and retry.
       e.printStackTrace();
       MessageBox msn = new MessageBox(shell, SWT.YES | SWT.ICON_ERROR);
       msn.setText("SDA");
       msn.setMessage("Error al generar la Anulación del Documento");
       msn.open();
     }        
}
  
  /**
   * Start.main receives the sms arguments before procesaEntrada runs. A nonzero result is reported
   * as sent and zero as a network error; exceptions are caught here and never reach setAnulacion.
   */
  private void envioAnulacion(){
	  int envioOk = 0;
	  
	  try
	  {
		  Start start = new Start();
	      start.main(sms);
	      envioOk = start.procesaEntrada();
	      if (envioOk != 0){
	    	  MessageBox msn = new MessageBox(shell, SWT.YES | SWT.ICON_INFORMATION);
	    	  msn.setText("SDA");
	    	  msn.setMessage("La Anulación del Documento ha sido enviada al Servicio Nacional de Aduanas");
	    	  msn.open(); 
	      }
	      else {
	    	  MessageBox msn = new MessageBox(shell, SWT.YES | SWT.ICON_ERROR);
	    	  msn.setText("SDA");
	    	  msn.setMessage("Error en el envío de la Anulación. Posiblemente usted no tiene servicio de red en este momento");
	    	  msn.open(); 
	      }
	      // Runs on both outcomes after the message. An exception skips it, shows the error message
	      // and leaves the dialog open.
	      Util.cleanDir("mensajes");
	      shell.close();
	  } catch (Exception e)
	  		{
			e.printStackTrace();
			MessageBox msn = new MessageBox(shell, SWT.YES | SWT.ICON_ERROR);
			msn.setText("SDA");
			msn.setMessage("Error en el envío de la Anulación. Posiblemente usted no tiene servicio de red en este momento");
			msn.open();
			}
  }
    
}
