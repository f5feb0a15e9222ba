/*
 * A checked exception that carries an integer error code alongside its message.
 */
package app.oaid.error;

public class IdentifierException extends Exception {

    public int code;

    public IdentifierException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
