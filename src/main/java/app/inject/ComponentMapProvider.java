/*
 * Supplies a map from a class to a SparseArray of objects keyed by int.
 */
package app.inject;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentMapProvider {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
