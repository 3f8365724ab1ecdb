package app.expr.eval.parse.rules;

import app.expr.eval.Node2;
import app.expr.eval.node.LiteralNode;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 字符串: 单引号或双引号, 反斜杠转义下一个字符
 */
public class StringRule implements ParseRule {

    /**
     * 从引号处找到对应的结束引号, 返回其后的位置; 没有结束引号时抛出异常
     */
    public static int stringEnd(String src, int cursor) {
        char quote = src.charAt(cursor);
        for (int i = cursor + 1; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == quote) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("字符串没有结束: " + src.substring(cursor));
    }

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        char c = src.charAt(cursor);
        if (c != '\'' && c != '"') {
            return next.match(src, cursor, stack);
        }
        int end = stringEnd(src, cursor);
        String text = src.substring(cursor + 1, end - 1).replaceAll("\\\\(.)", "$1");
        stack.push(new LiteralNode(src.substring(cursor, end), text));
        return end;
    }
}
