/*
 * Read by WSResponseParser per Response element: codigo and descripcion elements set these fields
 * with their untrimmed text.
 */
package ws;

public class Provincia {

	private String codigo;
	private String descripcion;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
