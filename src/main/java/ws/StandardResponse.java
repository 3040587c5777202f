/*
 * The parser fills codigo and mensaje with untrimmed element text, and GeneraObleaResponseBulk
 * inherits both setters for that.
 */
package ws;

public class StandardResponse {

	private String codigo;
	private String mensaje;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
}
