/*
 * Checked exception that can carry an optional code string and a list of validation messages
 * besides its message. Both stay null unless a constructor or setter assigns them.
 */
package exception;

import java.io.Serializable;
import java.util.List;

public class FaultException extends Exception implements Serializable {

    private static final long serialVersionUID = 1L;

    public FaultException() {
        super();
    }

    public FaultException(String msg) {
        super(msg);
    }

    public FaultException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show through
     * getValidaciones.
     */
    public FaultException(String code, String msg, List<String> validaciones) {
        super(msg);
        this.code = code;
        this.validaciones = validaciones;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValidaciones(List<String> validaciones) {
        this.validaciones = validaciones;
    }

    public List<String> getValidaciones() {
        return validaciones;
    }

    private String code = null;
    List<String> validaciones = null;
}
