package app.expr.eval.parse.rules;

import app.expr.eval.Node2;
import app.expr.eval.node.LiteralNode;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 空白 (跳过) 与常量 true / false / null
 */
public class TokenRule implements ParseRule {
    public static final Object NULL = new Object();

    public static Object keyword(String word) {
        if ("true".equals(word)) {
            return Boolean.TRUE;
        }
        if ("false".equals(word)) {
            return Boolean.FALSE;
        }
        return "null".equals(word) ? NULL : null;
    }

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        int end = cursor;
        while (end < src.length() && Character.isWhitespace(src.charAt(end))) {
            end++;
        }
        if (end > cursor) {
            return end;
        }
        end = VariableRule.identifierEnd(src, cursor, false);
        Object value = keyword(src.substring(cursor, end));
        if (value == null) {
            return next.match(src, cursor, stack);
        }
        stack.push(new LiteralNode(src.substring(cursor, end), value == NULL ? null : value));
        return end;
    }
}
