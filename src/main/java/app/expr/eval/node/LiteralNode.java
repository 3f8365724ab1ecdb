package app.expr.eval.node;

import org.json.JSONObject;

import app.expr.eval.Node2;
import app.expr.eval.operator.OperatorType;

import java.util.Map;

/**
 * 常量: 数字, 字符串, true / false / null
 */
public class LiteralNode implements Node2 {
    public final String symbol;
    public final Object value;

    public LiteralNode(String symbol, Object value) {
        this.symbol = symbol;
        this.value = value;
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
        return value;
    }
}
