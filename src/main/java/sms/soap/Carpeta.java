package sms.soap;

/**
 * Una carpeta de documentos, conocida por su nombre.
 */
public class Carpeta {
	private String nombre;

	public Carpeta(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public String toString() {
		return nombre;
	}
}
