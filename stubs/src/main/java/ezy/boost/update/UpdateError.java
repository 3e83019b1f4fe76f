// Stand-in for the ezy update library's UpdateError: a failed or fruitless update check, with its code.
package ezy.boost.update;

public class UpdateError extends Exception {
    public final int code;

    public UpdateError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public UpdateError(int code) {
        this(code, null);
    }
}
