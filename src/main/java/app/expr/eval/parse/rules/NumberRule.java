package app.expr.eval.parse.rules;

import app.expr.eval.Node2;
import app.expr.eval.node.LiteralNode;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 数字: 整数为 Long, 带小数点为 Double
 */
public class NumberRule implements ParseRule {

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        int end = cursor;
        while (end < src.length() && (Character.isDigit(src.charAt(end)) || src.charAt(end) == '.')) {
            end++;
        }
        String text = src.substring(cursor, end);
        if (!text.matches("\\d+(\\.\\d+)?|\\.\\d+")) {
            return next.match(src, cursor, stack);
        }
        Object value = text.contains(".") ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text);
        stack.push(new LiteralNode(text, value));
        return end;
    }
}
