package app.expr.eval.parse.rules;

import app.expr.eval.Node2;
import app.expr.eval.node.OperatorNode;
import app.expr.eval.operator.OperatorType;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 运算符, 先试两个字符的 (|| && == != >= <=)
 */
public class OperatorRule implements ParseRule {

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        for (int len = 2; len >= 1; len--) {
            if (cursor + len > src.length()) {
                continue;
            }
            String text = src.substring(cursor, cursor + len);
            for (OperatorType type : OperatorType.values()) {
                if (type != OperatorType.NEG && type.symbol.equals(text)) {
                    stack.push(new OperatorNode(type));
                    return cursor + len;
                }
            }
        }
        return next.match(src, cursor, stack);
    }
}
