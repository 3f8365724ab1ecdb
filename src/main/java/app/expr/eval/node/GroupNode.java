package app.expr.eval.node;

import org.json.JSONObject;

import app.expr.eval.Node2;
import app.expr.eval.operator.OperatorType;

import java.util.Map;

/**
 * 括号中的子表达式
 */
public class GroupNode implements Node2 {
    public final String symbol;
    public final Node2 inner;

    public GroupNode(String symbol, Node2 inner) {
        this.symbol = symbol;
        this.inner = inner;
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
        return inner.evaluate(variables);
    }
}
