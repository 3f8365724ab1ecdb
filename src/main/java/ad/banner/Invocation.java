/*
 * Pairs an integer code with its varargs arguments; passing no arguments gives an empty array.
 */
package ad.banner;

public class Invocation {

    public int code;
    public Object[] args;

    public Invocation(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
