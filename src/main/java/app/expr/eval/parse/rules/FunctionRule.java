package app.expr.eval.parse.rules;

import app.expr.eval.ExprParser;
import app.expr.eval.Node2;
import app.expr.eval.node.FunctionNode;
import app.expr.eval.parse.RuleMatcher;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * 函数调用 name(arg, ...): 参数在最外层逗号处分开, 各自单独解析
 */
public class FunctionRule implements ParseRule {

    @Override
    public int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next) {
        int nameEnd = VariableRule.identifierEnd(src, cursor, false);
        if (nameEnd == cursor || !VariableRule.followedByParen(src, nameEnd)) {
            return next.match(src, cursor, stack);
        }
        int open = src.indexOf('(', nameEnd);
        int close = GroupRule.closingParen(src, open);
        List<Node2> args = new ArrayList<>();
        int depth = 0;
        int start = open + 1;
        for (int i = open + 1; i < close; i++) {
            char c = src.charAt(i);
            if (c == '\'' || c == '"') {
                i = StringRule.stringEnd(src, i) - 1;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                args.add(ExprParser.parse(src.substring(start, i)).root);
                start = i + 1;
            }
        }
        if (src.substring(start, close).trim().length() > 0) {
            args.add(ExprParser.parse(src.substring(start, close)).root);
        }
        stack.push(new FunctionNode(src.substring(cursor, nameEnd), args));
        return close + 1;
    }
}
