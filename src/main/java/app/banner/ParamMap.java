/*
 * Its constructor accepts a map of extras but keeps none of it.
 */
package app.banner;

import java.util.HashMap;

public class ParamMap {
	public ParamMap(HashMap<String, String> extras) {
		super();
	}
}
