package app.expr.eval.parse.rules;

import app.expr.eval.ExprParser;
import app.expr.eval.Node2;
import app.expr.eval.node.GroupNode;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 括号: 找到对应的右括号, 中间部分单独解析
 */
public class GroupRule implements ParseRule {

    /**
     * 左括号处开始, 返回对应右括号的位置; 跳过字符串中的括号
     */
    public static int closingParen(String src, int open) {
        int depth = 0;
        for (int i = open; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c == '\'' || c == '"') {
                i = StringRule.stringEnd(src, i) - 1;
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return i;
            }
        }
        throw new IllegalArgumentException("括号不匹配: " + src.substring(open));
    }

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        if (src.charAt(cursor) != '(') {
            return next.match(src, cursor, stack);
        }
        int close = closingParen(src, cursor);
        stack.push(new GroupNode(src.substring(cursor, close + 1), ExprParser.parse(src.substring(cursor + 1, close)).root));
        return close + 1;
    }
}
