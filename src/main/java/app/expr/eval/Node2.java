/*
 * Defines the contract for a tree node: a symbol, an operator type, and evaluation against named
 * JSON variables.
 */
package app.expr.eval;

import java.util.Map;

import org.json.JSONObject;
import app.expr.eval.operator.OperatorType;

/**
 * 表达式中构成 AST 的节点
 */
public interface Node2 {

    String getSymbol();

    OperatorType getOperator();

    /**
     * 使用参数推演当前的节点
     */
    Object evaluate(Map<String, JSONObject> variables);
}
