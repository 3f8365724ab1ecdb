package app.expr.eval.node;

import org.json.JSONArray;
import org.json.JSONObject;

import app.expr.eval.Node2;
import app.expr.eval.operator.OperatorType;

import java.util.Map;

/**
 * 变量 a.b.c: 第一段是 variables 的键时从该对象取 b.c, 否则从 default_key 对象取 a.b.c. 取不到为 null
 */
public class VariableNode implements Node2 {
    public static final String DEFAULT_KEY = "default_key";
    public final String symbol;

    public VariableNode(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public OperatorType getOperator() {
        return null;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> variables) {
        if (variables == null) {
            return null;
        }
        String[] path = symbol.split("\\.");
        int start = 0;
        Object current;
        if (path.length > 1 && variables.containsKey(path[0])) {
            current = variables.get(path[0]);
            start = 1;
        } else {
            current = variables.get(DEFAULT_KEY);
        }
        for (int i = start; i < path.length && current != null; i++) {
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(path[i]);
            } else if (current instanceof JSONArray && path[i].matches("\\d+")) {
                current = ((JSONArray) current).opt(Integer.parseInt(path[i]));
            } else {
                current = null;
            }
        }
        return current == JSONObject.NULL ? null : current;
    }
}
