package app.expr.eval.node;

import org.json.JSONArray;
import org.json.JSONObject;

import app.expr.eval.Node2;
import app.expr.eval.operator.OperatorType;

import java.util.List;
import java.util.Map;

/**
 * 函数调用: len(x), abs(x), min(a, b, ...), max(a, b, ...)
 */
public class FunctionNode implements Node2 {
    public final String name;
    public final List<Node2> args;

    public FunctionNode(String name, List<Node2> args) {
        this.name = name;
        this.args = args;
    }

    @Override
    public String getSymbol() {
        return name;
    }

    @Override
    public OperatorType getOperator() {
        return null;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> variables) {
        if ("len".equals(name)) {
            Object value = args.isEmpty() ? null : args.get(0).evaluate(variables);
            if (value instanceof JSONArray) {
                return ((JSONArray) value).length();
            }
            if (value instanceof JSONObject) {
                return ((JSONObject) value).length();
            }
            return value == null ? 0 : String.valueOf(value).length();
        }
        if ("abs".equals(name)) {
            return OperatorNode.number(Math.abs(OperatorNode.toDouble(args.get(0).evaluate(variables))));
        }
        if ("min".equals(name) || "max".equals(name)) {
            Double best = null;
            for (Node2 arg : args) {
                double v = OperatorNode.toDouble(arg.evaluate(variables));
                if (best == null || ("min".equals(name) ? v < best : v > best)) {
                    best = v;
                }
            }
            return best == null ? null : OperatorNode.number(best);
        }
        throw new IllegalArgumentException("unknown function: " + name);
    }
}
