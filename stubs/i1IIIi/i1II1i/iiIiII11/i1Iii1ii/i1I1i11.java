// Stand-in for the MiMo ad SDK's shaded Gson TypeToken (obfuscated i1IIIi.i1II1i.iiIiII11.i1Iii1ii.i1I1i11):
// a subclass captures its type argument, i1II1i() returns it.
package i1IIIi.i1II1i.iiIiII11.i1Iii1ii;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class i1I1i11<T> {
    public Type i1II1i() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
