package app.expr.eval.parse.rules;

import app.expr.eval.Node2;
import app.expr.eval.node.VariableNode;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 变量: 字母或下划线开头, 可用点号分段 (a.b.c); 后面跟 ( 的是函数, true/false/null 是常量, 都交给后面的规则
 */
public class VariableRule implements ParseRule {

    public static int identifierEnd(String src, int cursor, boolean dots) {
        int end = cursor;
        if (end < src.length() && (Character.isLetter(src.charAt(end)) || src.charAt(end) == '_')) {
            end++;
            while (end < src.length() && (Character.isLetterOrDigit(src.charAt(end)) || src.charAt(end) == '_'
                    || (dots && src.charAt(end) == '.'))) {
                end++;
            }
        }
        return end;
    }

    public static boolean followedByParen(String src, int end) {
        while (end < src.length() && Character.isWhitespace(src.charAt(end))) {
            end++;
        }
        return end < src.length() && src.charAt(end) == '(';
    }

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        int end = identifierEnd(src, cursor, true);
        if (end == cursor || followedByParen(src, end) || TokenRule.keyword(src.substring(cursor, end)) != null) {
            return next.match(src, cursor, stack);
        }
        stack.push(new VariableNode(src.substring(cursor, end)));
        return end;
    }
}
